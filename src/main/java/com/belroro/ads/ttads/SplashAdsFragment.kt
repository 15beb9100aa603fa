/*
 * Loads one splash ad for the inherited codeId through the ad SDK and puts its view into the
 * inherited splash container. SDK load and interaction events are translated into calls on the
 * inherited listener. The request asks for an image sized to the full display in pixels and gives
 * the SDK 3000 ms before onTimeout fires. Skip and countdown end both end in onAdDismissed, while
 * clicks are only logged.
 */
package com.belroro.ads.ttads

import android.view.View
import com.belroro.ads.AdsUtils
import com.belroro.ads.BaseSplashAdsFragment
import com.bytedance.sdk.openadsdk.AdSlot
import com.bytedance.sdk.openadsdk.TTAdNative
import com.bytedance.sdk.openadsdk.TTSplashAd

/**
 * 穿山甲开屏广告
 */
class SplashAdsFragment : BaseSplashAdsFragment() {
    companion object {
        //开屏广告加载超时时间
        private const val AD_TIME_OUT = 3000
    }

    override fun startAds(rootLayout: View) {
        // requireActivity throws if the fragment is not attached, so startAds must run while it
        // is.
        val adNative = TTAdManagerHolder.get().createAdNative(requireActivity())
        val displayMetrics = resources.displayMetrics
        val adSlot = AdSlot.Builder()
            .setCodeId(codeId)
            .setSupportDeepLink(true)
            .setImageAcceptedSize(displayMetrics.widthPixels, displayMetrics.heightPixels)
            .build()
        adNative.loadSplashAd(adSlot, object : TTAdNative.SplashAdListener {
            override fun onError(code: Int, message: String) {
                AdsUtils.loge("广告位：$codeId -> 开屏广告加载失败：$code   $message")
                listener?.onAdFailedToLoad(code, message)
            }

            override fun onTimeout() {
                AdsUtils.loge("广告位：$codeId -> 开屏广告加载超时")
                listener?.onTimeout()
            }

            override fun onSplashAdLoad(ad: TTSplashAd) {
                AdsUtils.loge("广告位：$codeId -> 开屏广告加载成功")
                listener?.onAdLoaded()
                ad.setSplashInteractionListener(object : TTSplashAd.AdInteractionListener {
                    override fun onAdClicked(view: View, type: Int) {
                        AdsUtils.loge("开屏广告被点击")
                    }

                    override fun onAdShow(view: View, type: Int) {
                        AdsUtils.loge("开屏广告展示")
                        listener?.onAdShow()
                    }

                    override fun onAdSkip() {
                        AdsUtils.loge("开屏广告跳过")
                        listener?.onAdDismissed()
                    }

                    override fun onAdTimeOver() {
                        AdsUtils.loge("开屏广告倒计时结束")
                        listener?.onAdDismissed()
                    }
                })
                // Clearing first leaves only this ad's view in the container, even if startAds
                // runs again.
                mSplashContainer.removeAllViews()
                mSplashContainer.addView(ad.splashView)
            }
        }, AD_TIME_OUT)
    }
}
