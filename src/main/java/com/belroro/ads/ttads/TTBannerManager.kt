/*
 * Loads one express banner ad from the TT ad SDK into a caller's FrameLayout and reports load,
 * render, click and close events to an optional listener. showBannerAds stores the activity,
 * container and listener. It then registers the manager as a lifecycle observer on the UI thread
 * and calls loadExpressAd, which builds an AdSlot sized from bannerSize and requests a single ad.
 * The loaded ad goes to bindAdListener, which hooks render callbacks, starts rendering and
 * attaches dislike handling. Only onRenderSuccess puts the ad view into the container. On
 * ON_DESTROY the activity and container fields are cleared, so later load and render callbacks
 * skip their container work.
 */
package com.belroro.ads.ttads

import android.content.Context
import android.view.View
import android.widget.FrameLayout
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent
import com.belroro.ads.ADSBannerConfigBean
import com.belroro.ads.AdsUtils
import com.belroro.ads.ttads.dialog.DislikeDialog
import com.bytedance.sdk.openadsdk.AdSlot
import com.bytedance.sdk.openadsdk.FilterWord
import com.bytedance.sdk.openadsdk.PersonalizationPrompt
import com.bytedance.sdk.openadsdk.TTAdDislike
import com.bytedance.sdk.openadsdk.TTAdLoadType
import com.bytedance.sdk.openadsdk.TTAdNative
import com.bytedance.sdk.openadsdk.TTNativeExpressAd

/**
 * Construction tries to create the TTAdNative at once. If that fails, the error is logged and
 * creation is retried on the next load.
 */
class TTBannerManager(var context: Context) : LifecycleObserver {

    /**
     * Holds the ad from the latest non-empty load result. It is destroyed and cleared on
     * ON_DESTROY.
     */
    private var mTTAd: TTNativeExpressAd? = null

    private var mTTAdDislike: TTAdDislike? = null
    var mExpressContainer: FrameLayout? = null
    var activity: FragmentActivity? = null
    /**
     * Set to System.currentTimeMillis() when a non-empty ad list arrives.
     */
    var startTime = 0L
    var bannerAdsListener: AdsUtils.BannerAdsListener? = null
    /**
     * Stays null if SDK creation threw. loadExpressAd tries creating it again before each request.
     */
    private var mTTAdNative: TTAdNative? = null

    init {
        initTTSDKConfig(context)
    }

    /**
     * Any Exception from the holder is caught and logged, so construction continues with
     * mTTAdNative left null.
     */
    private fun initTTSDKConfig(context: Context) {
        try {
            mTTAdNative =
                TTAdManagerHolder.get().createAdNative(context)
        } catch (e: Exception) {
            AdsUtils.loge("ERROR:TTAdManagerHolder.get().createAdNative(context)  " + e.message)
        }
    }

    /**
     * Reads the shared banner config. If that config is null, nothing loads and the listener is
     * never called.
     */
    fun showBannerAds(
        activity: FragmentActivity,
        mExpressContainer: FrameLayout,
        bannerAdsListener: AdsUtils.BannerAdsListener?
    ) {
        val banner = TTAdsUtil.adsConfig.adsBannerConfigBean
        if (banner != null) {
            showBannerAds(activity,mExpressContainer, banner,bannerAdsListener)
        }
    }

    /**
     * The fields are assigned on the calling thread. Observer registration, clearing and loading
     * run later on the UI thread, which is where the container's views must be changed.
     */
    fun showBannerAds(
        activity: FragmentActivity,
        mExpressContainer: FrameLayout,
        adsBannerConfigBean: ADSBannerConfigBean,
        bannerAdsListener: AdsUtils.BannerAdsListener?
    ) {
        this.activity = activity
        this.mExpressContainer = mExpressContainer
        this.bannerAdsListener = bannerAdsListener
        activity.runOnUiThread {
            activity.lifecycle.addObserver(this)
            mExpressContainer.removeAllViews()
            loadExpressAd(adsBannerConfigBean)
        }

    }

    /**
     * Drops the activity and container so they are not held after destroy. bannerAdsListener is
     * kept, so it can still be called.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)   //可以配合activity用
    fun onActivityDestroy() {
        mTTAd?.destroy()
        mTTAd = null
        activity = null
        mExpressContainer = null
    }


    //TT广告申请
    private fun loadExpressAd(adsBannerConfigBean: ADSBannerConfigBean) {
        // A val with no initializer: every branch of the when below assigns it exactly once.
        val bannerWidth: Float
        var bannerHeight = 50f
        // Returns silently when there is no activity or it is finishing. The listener gets neither
        // success nor error.
        if (activity == null || activity!!.isFinishing) {
            return;
        }

        // 广告Slot构造器
        mExpressContainer?.removeAllViews()
        val adSlot =
            AdSlot.Builder()
                    //广告位id
                .setCodeId(adsBannerConfigBean.codeId)
                    //是否支持DeepLink
                .setSupportDeepLink(true)
                    //设置广告加载类型
                .setAdLoadType(TTAdLoadType.LOAD)

                //广告个数
                .setAdCount(1)

        // The dp sizes are half of the pixel sizes in the comments; for example, case 0 turns
        // 600*90 into 300 x 45, and case 6 turns 690*388 into 345 x 194. Case 5 is used as is. Any
        // other value sends a 0 x 0 accepted size.
        when (adsBannerConfigBean.bannerSize) {
            0 -> {  //横向标准banner 600*90
                bannerWidth = 300.0F
                bannerHeight = 45F
            }

            1 -> {  //大尺寸banner 600*150
                bannerWidth = 300.0F
                bannerHeight = 75F
            }
            2 -> {  //中尺寸banner 600*260
                bannerWidth = 300.0F
                bannerHeight = 130F
            }
            3 -> {  //小尺寸banner 600*300
                bannerWidth = 300.0F
                bannerHeight = 150F
            }
            4 -> {  //竖向弹窗 600*400
                bannerWidth = 300.0F
                bannerHeight = 200F
            }
            5 -> {  //320*50
                bannerWidth = 320.0F
                bannerHeight = 50F
            }
            6 -> {  //竖向弹窗 690*388
                bannerWidth = 345.0F
                bannerHeight = 194F
            }

            7 -> {  //巨幅封面广告 600*500
                bannerWidth = 300.0F
                bannerHeight = 250F
            }
            else -> {  //未知尺寸
                bannerWidth = 0F
                bannerHeight = 0F
            }
        }


        adSlot.setExpressViewAcceptedSize(
            bannerWidth, bannerHeight
        )

        val adSlot1 = adSlot.build()
        //请求Banner广告
        if (mTTAdNative == null) {
            initTTSDKConfig(context)
        }
        // The elvis part runs only when mTTAdNative is null, because a completed
        // loadBannerExpressAd call yields Unit, which is not null.
        mTTAdNative?.loadBannerExpressAd(adSlot1, object : TTAdNative.NativeExpressAdListener {


            override fun onError(code: Int, message: String) {
                AdsUtils.loge("广告位：${adsBannerConfigBean.codeId} -> Banner广告加载失败：" + code + "   " + message)
                // Clears the container, so a load failure leaves nothing on screen.
                mExpressContainer?.removeAllViews()
                bannerAdsListener?.onAdLoadError(code, message)
            }

            override fun onNativeExpressAdLoad(ads: List<TTNativeExpressAd>) {
                AdsUtils.loge("广告位：${adsBannerConfigBean.codeId} -> Banner广告加载成功")
                // An empty list returns before any listener call, so the caller hears neither
                // loaded nor error.
                if (ads.isEmpty()) {
                    return
                }
                // onAdLoaded fires before rendering. onAdShow comes only after onRenderSuccess,
                // and a render failure can still follow.
                bannerAdsListener?.onAdLoaded()
                mTTAd = ads[0]

                //广告切换时间 30秒
                mTTAd!!.setSlideIntervalTime(30 * 1000)
                bindAdListener(mTTAd!!)
                startTime = System.currentTimeMillis()
            }
        }) ?: AdsUtils.loge("警告：mTTAdNative 不能为空 请调用TTBannerManager.init()")
    }

    private fun bindAdListener(ad: TTNativeExpressAd) {
        AdsUtils.loge("bindAdListener")
        // If the activity has gone, the ad is kept in mTTAd but is never rendered or shown.
        if (activity == null || activity!!.isFinishing) {
            return;
        }
        //广告连接互动过程回调
        ad.setExpressInteractionListener(object : TTNativeExpressAd.ExpressAdInteractionListener {
            override fun onAdClicked(view: View, type: Int) {
                AdsUtils.loge("Banner广告被点击")
                bannerAdsListener?.onAdClick()
            }

            override fun onAdShow(view: View, type: Int) {
                AdsUtils.loge("Banner广告展示")
            }

            // Render failures use the same onAdLoadError as load failures, so the listener sees
            // both kinds through one callback.
            override fun onRenderFail(view: View, msg: String, code: Int) {
                AdsUtils.loge("Banner广告渲染失败: " + code + "   " + msg)
                bannerAdsListener?.onAdLoadError(code, msg)
            }

            override fun onRenderSuccess(view: View, width: Float, height: Float) {
                AdsUtils.loge("Banner广告渲染成功", "$width * $height")
                // Replaces whatever the container held with the rendered ad view.
                mExpressContainer?.removeAllViews()
                mExpressContainer?.addView(view)
                bannerAdsListener?.onAdShow()
            }

        })
        AdsUtils.loge("Banner广告开始展示")
        //调用render开始渲染广告
        ad.render()

        //设置广告的不喜欢
        bindDislike(ad, false)
        ad.interactionType
    }


    /**
     * 设置广告的不喜欢，用户选择后移除广告
     *
     * @param customStyle 是否自定义样式
     */
    private fun bindDislike(ad: TTNativeExpressAd, customStyle: Boolean) {
        if (activity == null || activity!!.isFinishing) {
            return;
        }
        // Keeps the container in a local so the dislike callbacks can still clear it after
        // onActivityDestroy nulls the field.
        val container = mExpressContainer ?: return
        if (customStyle) {
            val dislikeInfo = ad.dislikeInfo
            // Without filter words no custom dialog is attached, and the SDK default below is not
            // set up either.
            if (dislikeInfo == null || dislikeInfo.filterWords == null || dislikeInfo.filterWords.isEmpty()) {
                return
            }
            val dislikeDialog = DislikeDialog(activity!!, dislikeInfo)
            dislikeDialog.setOnDislikeItemClick(object : DislikeDialog.OnDislikeItemClick {
                override fun onItemClick(filterWord: FilterWord) {
                    AdsUtils.loge("点击 " + filterWord.name)
                    bannerAdsListener?.onAdClosed()
                    //用户选择不喜欢原因后，移除广告展示
                    container.removeAllViews()
                }
            })
            dislikeDialog.setOnPersonalizationPromptClick(object :
                DislikeDialog.OnPersonalizationPromptClick {
                override fun onClick(personalizationPrompt: PersonalizationPrompt?) {
                    AdsUtils.loge("点击了为什么看到此广告")
                }
            })
            ad.setDislikeDialog(dislikeDialog)
            return
        }
        //使用SDK默认的dislike弹窗
        ad.setDislikeCallback(
            activity,
            object : TTAdDislike.DislikeInteractionCallback {
                // Choosing a dislike reason tells the listener the ad closed and empties the
                // container. mTTAd itself is kept until ON_DESTROY.
                override fun onSelected(position: Int, value: String?, enforce: Boolean) {
                    AdsUtils.loge("点击 " + value)
                    bannerAdsListener?.onAdClosed()
                    //用户选择不喜欢原因后，移除广告展示
                    container.removeAllViews()
                }

                // Cancelling the dislike dialog leaves the ad in place and calls no listener.
                override fun onCancel() {
                    AdsUtils.loge("点击取消 ")
                }

                override fun onShow() {

                }
            }
        )
    }
}
