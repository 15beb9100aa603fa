/*
 * Loads a vertical full-screen video ad for the configured ADS_FULL_SCREEN slot and shows it as
 * soon as it loads. Load failure, load success, show and close are reported to a required
 * FullScreenListener. The TTAdNative is made in the constructor and made again from the activity
 * when a show call finds it still null. Clicks, completion, skips and cache events are only
 * logged.
 */
package com.belroro.ads.ttads

import android.content.Context
import androidx.fragment.app.FragmentActivity
import com.belroro.ads.AdsUtils
import com.bytedance.sdk.openadsdk.AdSlot
import com.bytedance.sdk.openadsdk.TTAdConstant
import com.bytedance.sdk.openadsdk.TTAdNative
import com.bytedance.sdk.openadsdk.TTFullScreenVideoAd

/**
 * 全屏视频广告
 */
class TTFullScreenAdsManager(var context: Context) {
    private var mTTAdNative: TTAdNative? = null

    init {
        initTTSDKConfig(context)
    }

    private fun initTTSDKConfig(context: Context) {
        try {
            mTTAdNative = TTAdManagerHolder.get().createAdNative(context)
        } catch (e: Exception) {
            AdsUtils.loge("ERROR:TTAdManagerHolder.get().createAdNative(context)  " + e.message)
        }
    }

    fun showInteractionAds(
        activity: FragmentActivity,
        listener: AdsUtils.FullScreenListener,
        vararg params: Any?
    ) {
        // A missing or blank slot id reports onLoadFail and stops before the SDK is touched.
        val codeId = TTAdsUtil.adsConfig.ADS_FULL_SCREEN
        if (codeId.isNullOrBlank()) {
            AdsUtils.loge("警告：请先设置ADS_FULL_SCREEN")
            listener.onLoadFail()
            return
        }
        if (mTTAdNative == null) {
            initTTSDKConfig(activity)
        }
        val adSlot = AdSlot.Builder()
            .setCodeId(codeId)
            .setSupportDeepLink(true)
            .setOrientation(TTAdConstant.VERTICAL)
            .build()
        // loadFullScreenVideoAd returns Unit, so the run branch below runs only when mTTAdNative
        // is still null after the retry.
        mTTAdNative?.loadFullScreenVideoAd(adSlot, object : TTAdNative.FullScreenVideoAdListener {
            override fun onError(code: Int, message: String) {
                AdsUtils.loge("广告位：$codeId -> 全屏广告加载失败：$code   $message")
                listener.onLoadFail()
            }

            override fun onFullScreenVideoAdLoad(ad: TTFullScreenVideoAd) {
                AdsUtils.loge("广告位：$codeId -> 全屏广告加载成功")
                // onLoadSuccess fires before the ad is shown; the show itself is reported later
                // through onAdShow.
                listener.onLoadSuccess()
                ad.setFullScreenVideoAdInteractionListener(object :
                    TTFullScreenVideoAd.FullScreenVideoAdInteractionListener {
                    override fun onAdShow() {
                        AdsUtils.loge("广告位：$codeId -> 全屏广告展示")
                        listener.onAdShow()
                    }

                    override fun onAdVideoBarClick() {
                        AdsUtils.loge("广告位：$codeId -> 全屏广告被点击")
                    }

                    override fun onAdClose() {
                        AdsUtils.loge("广告位：$codeId -> 全屏广告关闭")
                        listener.onAdClose()
                    }

                    override fun onVideoComplete() {
                        AdsUtils.loge("广告位：$codeId -> 全屏广告播放完成")
                    }

                    override fun onSkippedVideo() {
                        AdsUtils.loge("广告位：$codeId -> 全屏广告跳过")
                    }
                })
                // The ad is shown on the activity passed to this call, the same one used for the
                // retry.
                ad.showFullScreenVideoAd(activity)
            }

            override fun onFullScreenVideoCached() {
                AdsUtils.loge("广告位：$codeId -> 全屏广告视频缓存到本地")
            }

            // This overload does nothing; only the overload without arguments logs the cache
            // event.
            override fun onFullScreenVideoCached(ad: TTFullScreenVideoAd) {
            }
        }) ?: run {
            AdsUtils.loge("警告：mTTAdNative 不能为空 请先初始化穿山甲SDK")
            listener.onLoadFail()
        }
    }
}
