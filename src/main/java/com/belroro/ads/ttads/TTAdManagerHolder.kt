/*
 * Initializes TTAdSdk once and hands out its ad manager only after initialization has reported
 * success. init builds a config from TTAdsUtil.adsConfig and passes it to TTAdSdk.init. The
 * success callback then sets the shared flag that get checks.
 */
package com.belroro.ads.ttads

import android.content.Context

import com.belroro.ads.AdsUtils
import com.bytedance.sdk.openadsdk.TTAdConfig
import com.bytedance.sdk.openadsdk.TTAdManager
import com.bytedance.sdk.openadsdk.TTAdSdk

object TTAdManagerHolder {
    private const val TAG = "TTAdManagerHolder"
    /**
     * Set only from the SDK success callback, which may run after init returns, so get can still
     * throw for a while even though init was called.
     */
    private var sInit: Boolean = false
    fun get(): TTAdManager {
        if (!sInit) {
            throw RuntimeException("TTAdSdk is not init, please check.")
        }
        return TTAdSdk.getAdManager()
    }

    /**
     * 是否初始化成功
     */
    fun isInitSDK(): Boolean {
        // Reads the SDK's own success status rather than sInit.
        return TTAdSdk.isInitSuccess()
    }

    fun init(context: Context) {
        doInit(context)
    }

    private fun doInit(context: Context) {
        if (!sInit) {
            TTAdSdk.init(context, buildConfig(context), object : TTAdSdk.InitCallback {
                override fun success() {
                    sInit = true
                }

                // A failure leaves sInit false, so a later init call runs TTAdSdk.init again.
                override fun fail(code: Int, msg: String) {
                }
            })
        }
    }

    private fun buildConfig(context: Context): TTAdConfig {
        val baseInterface = AdsUtils.adsShowUtil
        // The appName and ADS_APP_ID checks run only when AdsUtils.adsShowUtil is set; otherwise
        // the config is built from whatever TTAdsUtil.adsConfig holds.
        baseInterface?.apply {
            if (checkNull(TTAdsUtil.adsConfig.appName)) {
                throw RuntimeException("请先设置appName")
            }
            if (checkNull(TTAdsUtil.adsConfig.ADS_APP_ID)) {
                throw RuntimeException("请先设置ADS_APP_ID")
            }
        }
        return TTAdConfig.Builder()
            .appId(TTAdsUtil.adsConfig.ADS_APP_ID)
            .appName(TTAdsUtil.adsConfig.appName)
            .useTextureView(false)
            .allowShowNotify(true)
            .debug(AdsUtils.isShowLog)
            .directDownloadNetworkType(0)
            .supportMultiProcess(false)
            .needClearTaskReset()
            .build()
    }
}
