/*
 * Application start-up: it records itself in the companion's app field, then initializes Utils,
 * LitePal and MMKV. UMConfigure is started at once only when ShareUtils.firstStartApp is false; on
 * a first start, initUMeng is left for a later caller.
 */
package com.ralbenex.letter.app

import android.app.Application
import android.content.Context

import com.blankj.utilcode.util.Utils
import com.ralbenex.letter.util.ShareUtils
import com.tencent.mmkv.MMKV
import com.umeng.commonsdk.UMConfigure
import org.litepal.LitePal

class App : Application() {

    companion object {
        var app: Context? = null

        /**
         * 友盟统计，同意隐私政策后初始化
         */
        fun initUMeng() {
            UMConfigure.init(app, UMConfigure.DEVICE_TYPE_PHONE, "")
        }
    }

    override fun onCreate() {
        super.onCreate()
        // Set before initUMeng can run, because that call passes app as its context.
        app = this
        Utils.init(this)
        LitePal.initialize(this)
        MMKV.initialize(this)
        if (!ShareUtils.firstStartApp) {
            initUMeng()
        }
    }
}
