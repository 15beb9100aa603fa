/*
 * Requests one native express (template) feed ad and renders it into a caller-supplied
 * FrameLayout, forwarding load, render, click and close events to an optional ExpressListener. The
 * TTAdNative is created in the constructor and, if that failed, once more from the activity on
 * each show call. showNativeExpressAd only starts the request, and the load callback hands the
 * first ad to bindAdListener. bindAdListener attaches the listeners and then calls render, and the
 * rendered view replaces the container contents on success.
 */
package com.belroro.ads.ttads

import android.content.Context
import android.view.View
import android.widget.FrameLayout
import androidx.fragment.app.FragmentActivity
import com.belroro.ads.AdsUtils
import com.belroro.ads.utils.DisplayUtils
import com.bytedance.sdk.openadsdk.AdSlot
import com.bytedance.sdk.openadsdk.TTAdDislike
import com.bytedance.sdk.openadsdk.TTAdNative
import com.bytedance.sdk.openadsdk.TTNativeExpressAd

/**
 * 信息流（原生模板）广告
 */
class TTAdExpressAdsManager(var context: Context) {
    /**
     * Null when createAdNative threw; each show call retries creation before giving up.
     */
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

    fun showNativeExpressAd(
        activity: FragmentActivity,
        mExpressContainer: FrameLayout,
        listener: AdsUtils.ExpressListener?,
        vararg params: Any?
    ): Boolean {
        // A missing or blank ADS_EXPRESS_ID fails at once with a message, before any SDK work.
        val codeId = TTAdsUtil.adsConfig.ADS_EXPRESS_ID
        if (codeId.isNullOrBlank()) {
            AdsUtils.loge("警告：请先设置ADS_EXPRESS_ID")
            listener?.onAdFailed("请先设置ADS_EXPRESS_ID")
            return false
        }
        if (mTTAdNative == null) {
            initTTSDKConfig(activity)
        }
        // If the retry also failed, the listener gets a failure and the method returns false.
        val adNative = mTTAdNative ?: run {
            AdsUtils.loge("警告：mTTAdNative 不能为空 请先初始化穿山甲SDK")
            listener?.onAdFailed("穿山甲SDK未初始化")
            return false
        }
        //宽度取容器宽度（未布局时取屏幕宽度），高度自适应
        val widthPx = if (mExpressContainer.width > 0) mExpressContainer.width
        else activity.resources.displayMetrics.widthPixels
        val adSlot = AdSlot.Builder()
            .setCodeId(codeId)
            .setSupportDeepLink(true)
            .setAdCount(1)
            .setExpressViewAcceptedSize(DisplayUtils.px2dp(activity, widthPx.toFloat()).toFloat(), 0f)
            .build()
        adNative.loadNativeExpressAd(adSlot, object : TTAdNative.NativeExpressAdListener {
            override fun onError(code: Int, message: String) {
                AdsUtils.loge("广告位：$codeId -> 信息流广告加载失败：$code   $message")
                // A load error also clears whatever the container showed before.
                mExpressContainer.removeAllViews()
                listener?.onAdFailed(code, message)
            }

            override fun onNativeExpressAdLoad(ads: List<TTNativeExpressAd>) {
                AdsUtils.loge("广告位：$codeId -> 信息流广告加载成功")
                // An empty result is only logged, and the listener hears nothing, not even a
                // failure.
                if (ads.isEmpty()) {
                    return
                }
                listener?.onAdLoad()
                bindAdListener(activity, ads[0], mExpressContainer, listener)
            }
        })
        // True means the request was sent, not that an ad loaded or showed; those outcomes arrive
        // through the listener.
        return true
    }

    private fun bindAdListener(
        activity: FragmentActivity,
        ad: TTNativeExpressAd,
        mExpressContainer: FrameLayout,
        listener: AdsUtils.ExpressListener?
    ) {
        // Listeners are attached before render is called at the end, so its success or failure
        // reaches them.
        ad.setExpressInteractionListener(object : TTNativeExpressAd.ExpressAdInteractionListener {
            override fun onAdClicked(view: View, type: Int) {
                AdsUtils.loge("信息流广告被点击")
                listener?.onAdClick()
            }

            override fun onAdShow(view: View, type: Int) {
                AdsUtils.loge("信息流广告展示")
                listener?.onAdShow()
            }

            override fun onRenderFail(view: View, msg: String, code: Int) {
                AdsUtils.loge("信息流广告渲染失败: $code   $msg")
                listener?.onAdFailed(code, msg)
            }

            override fun onRenderSuccess(view: View, width: Float, height: Float) {
                AdsUtils.loge("信息流广告渲染成功", "$width * $height")
                // Removing old views first keeps a single ad view in the container when a new ad
                // renders.
                mExpressContainer.removeAllViews()
                mExpressContainer.addView(view)
            }
        })
        //用户选择不喜欢原因后，移除广告展示
        ad.setDislikeCallback(activity, object : TTAdDislike.DislikeInteractionCallback {
            // A dislike choice empties the container and reports onAdClose, while cancelling
            // leaves the ad in place.
            override fun onSelected(position: Int, value: String?, enforce: Boolean) {
                AdsUtils.loge("点击 " + value)
                mExpressContainer.removeAllViews()
                listener?.onAdClose()
            }

            override fun onCancel() {
                AdsUtils.loge("点击取消 ")
            }

            override fun onShow() {
            }
        })
        ad.render()
    }
}
