/*
 * Loads one interstitial express ad and shows it either as the SDK's own popup or inside the
 * container given as InteractionAdsConfig.showViewGroup. One overload reads the slot id from the
 * ads config and delegates to the other, which takes the id directly and builds the request with
 * the config's w and h. On load, the first ad goes to bindAdListener, which attaches interaction
 * listeners, adds a dislike handler only in the container case, and calls render. The view is
 * shown on render success. As in the other managers, TTAdNative comes from the constructor with
 * one retry per show call.
 */
package com.belroro.ads.ttads

import android.content.Context
import android.view.View
import androidx.fragment.app.FragmentActivity
import com.belroro.ads.AdsUtils
import com.belroro.ads.InteractionAdsConfig
import com.bytedance.sdk.openadsdk.AdSlot
import com.bytedance.sdk.openadsdk.TTAdDislike
import com.bytedance.sdk.openadsdk.TTAdNative
import com.bytedance.sdk.openadsdk.TTNativeExpressAd

/**
 * 插屏广告：模板插屏，有 showViewGroup 时放进该容器，否则以弹窗展示
 */
class TTInteractionAdsManager(var context: Context) {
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
        interactionAdsConfig: InteractionAdsConfig?,
        listener: AdsUtils.InteractionListener?,
        vararg params: Any?
    ): Boolean {
        val codeId = TTAdsUtil.adsConfig.ADS_INTERACTION_ID
        // A missing or blank ADS_INTERACTION_ID reports a failure with a message and returns
        // false.
        if (codeId.isNullOrBlank()) {
            AdsUtils.loge("警告：请先设置ADS_INTERACTION_ID")
            listener?.onAdFailed("请先设置ADS_INTERACTION_ID")
            return false
        }
        // The spread operator forwards the same varargs to the overload that takes an explicit
        // slot id.
        return showInteractionAds(activity, codeId, interactionAdsConfig, listener, *params)
    }

    fun showInteractionAds(
        activity: FragmentActivity,
        codeId: String,
        interactionAdsConfig: InteractionAdsConfig?,
        listener: AdsUtils.InteractionListener?,
        vararg params: Any?
    ): Boolean {
        if (mTTAdNative == null) {
            initTTSDKConfig(activity)
        }
        val adNative = mTTAdNative ?: run {
            AdsUtils.loge("警告：mTTAdNative 不能为空 请先初始化穿山甲SDK")
            listener?.onAdFailed("穿山甲SDK未初始化")
            return false
        }
        // A null config falls back to a default-constructed InteractionAdsConfig, whose w and h
        // then size the request.
        val config = interactionAdsConfig ?: InteractionAdsConfig()
        val adSlot = AdSlot.Builder()
            .setCodeId(codeId)
            .setSupportDeepLink(true)
            .setAdCount(1)
            .setExpressViewAcceptedSize(config.w, config.h)
            .build()
        adNative.loadInteractionExpressAd(adSlot, object : TTAdNative.NativeExpressAdListener {
            override fun onError(code: Int, message: String) {
                AdsUtils.loge("广告位：$codeId -> 插屏广告加载失败：$code   $message")
                listener?.onAdFailed(code, message)
            }

            override fun onNativeExpressAdLoad(ads: List<TTNativeExpressAd>) {
                AdsUtils.loge("广告位：$codeId -> 插屏广告加载成功")
                // An empty result is only logged, and the listener is not told.
                if (ads.isEmpty()) {
                    return
                }
                listener?.onAdReady()
                bindAdListener(activity, ads[0], config, listener)
            }
        })
        // True only means the request was sent; whether an ad shows is reported through the
        // listener.
        return true
    }

    private fun bindAdListener(
        activity: FragmentActivity,
        ad: TTNativeExpressAd,
        config: InteractionAdsConfig,
        listener: AdsUtils.InteractionListener?
    ) {
        // Read once, so the render callback and the dislike handler use the same container.
        val showViewGroup = config.showViewGroup
        ad.setExpressInteractionListener(object : TTNativeExpressAd.AdInteractionListener {
            override fun onAdDismiss() {
                AdsUtils.loge("插屏广告关闭")
                listener?.onAdClose()
            }

            override fun onAdClicked(view: View, type: Int) {
                AdsUtils.loge("插屏广告被点击")
                listener?.onAdClick()
            }

            override fun onAdShow(view: View, type: Int) {
                AdsUtils.loge("插屏广告展示")
                listener?.onAdShow()
            }

            override fun onRenderFail(view: View, msg: String, code: Int) {
                AdsUtils.loge("插屏广告渲染失败: $code   $msg")
                listener?.onAdFailed(code, msg)
            }

            override fun onRenderSuccess(view: View, width: Float, height: Float) {
                AdsUtils.loge("插屏广告渲染成功", "$width * $height")
                // A finishing activity gets neither the popup nor the view.
                if (activity.isFinishing) {
                    return
                }
                if (showViewGroup == null) {
                    ad.showInteractionExpressAd(activity)
                } else {
                    showViewGroup.removeAllViews()
                    showViewGroup.addView(view)
                }
            }
        })
        // Popup ads get no dislike callback here; only container ads do.
        if (showViewGroup != null) {
            //放在容器里的广告：用户选择不喜欢原因后移除
            ad.setDislikeCallback(activity, object : TTAdDislike.DislikeInteractionCallback {
                override fun onSelected(position: Int, value: String?, enforce: Boolean) {
                    AdsUtils.loge("点击 " + value)
                    showViewGroup.removeAllViews()
                    listener?.onAdClose()
                }

                override fun onCancel() {
                    AdsUtils.loge("点击取消 ")
                }

                override fun onShow() {
                }
            })
        }
        // render is called after all listeners are set, so its success or failure reaches them.
        ad.render()
    }
}
