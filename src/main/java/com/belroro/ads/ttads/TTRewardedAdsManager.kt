/*
 * Loads and shows rewarded video ads through the TT SDK's ad-native object. Construction creates
 * the TTAdNative, and each showRewardedAds call builds a slot for an ad code and requests a load.
 * On success it stores the ad in mttRewardVideoAd, then either hands display to the caller's
 * listener through an AdProcess or shows the ad at once. The AdProcess links the ad's interaction
 * callbacks to the caller's RewardedAdsListener before showing it on the UI thread. Because every
 * successful load overwrites mttRewardVideoAd, a later showAds call shows whichever ad loaded most
 * recently.
 */
package com.belroro.ads.ttads

import android.content.Context
import android.os.Bundle
import androidx.fragment.app.FragmentActivity
import com.belroro.ads.AdsUtils.AdProcess
import com.belroro.ads.AdsUtils.RewardedAdsListener
import com.belroro.ads.AdsUtils.adsShowUtil
import com.belroro.ads.AdsUtils.loge
import com.belroro.ads.ttads.TTAdsUtil.Companion.adsConfig
import com.bytedance.sdk.openadsdk.AdSlot
import com.bytedance.sdk.openadsdk.TTAdConstant
import com.bytedance.sdk.openadsdk.TTAdNative
import com.bytedance.sdk.openadsdk.TTRewardVideoAd
import java.util.UUID

/**
 * Ads 广告位管理类
 */
class TTRewardedAdsManager(context: Context) {
    /**
     * Stays null if createAdNative throws, since the failure is only logged; showRewardedAds tries
     * creation again while it is still null.
     */
    private var mTTAdNative: TTAdNative? = null
    /**
     * Shared by every load request and the AdProcess closures, so a newer load replaces the ad an
     * earlier closure would show.
     */
    var mttRewardVideoAd: TTRewardVideoAd? = null

    init {
        initTTSDKConfig(context)
    }

    private fun initTTSDKConfig(context: Context) {
        try {
            mTTAdNative = TTAdManagerHolder.get().createAdNative(context)
        } catch (e: Exception) {
            loge("ERROR:TTAdManagerHolder.get().createAdNative(context)  ${e.message}")
        }
    }

    fun getRewardedAdsSlot(codeId: String): AdSlot {
        // Throws rather than returning false when checkNull flags the code; if adsShowUtil is null
        // the check is skipped.
        if (adsShowUtil?.checkNull(codeId) == true)
            throw IllegalArgumentException("请先设置ADS_REWARDED_ID")
        // A fresh random UUID is used as the user ID for each slot, so repeated requests never
        // reuse one.
        val adSlot: AdSlot = AdSlot.Builder()
                .setCodeId(codeId)
                .setUserID(UUID.randomUUID().toString())
                .setMediaExtra("media_extra")
                .setOrientation(TTAdConstant.VERTICAL)
                .build()
        return adSlot
    }

    //激励视频
    fun showRewardedAds(activity: FragmentActivity, listener: RewardedAdsListener, vararg params: Any?): Boolean {
        // Returns false without requesting a load when the configured rewarded ID is flagged by
        // checkNull.
        if (adsShowUtil?.checkNull(adsConfig.ADS_REWARDED_ID) == true) {
            loge("警告：请先设置ADS_REWARDED_ID")
            return false
        }
        return showRewardedAds(activity, adsConfig.ADS_REWARDED_ID!!, listener, *params)
    }

    //激励视频
    fun showRewardedAds(activity: FragmentActivity, code: String, listener: RewardedAdsListener, vararg params: Any?): Boolean {
        if (mTTAdNative == null) {
            initTTSDKConfig(activity)
        }
        // Defers display so the listener can decide when to show; cancel does nothing.
        val adProcess: AdProcess = object : AdProcess {
            override fun showAds() {
                // The interaction listener is attached before showing, so show, close and reward
                // events reach the caller.
                mttRewardVideoAd?.setRewardAdInteractionListener(object : TTRewardVideoAd.RewardAdInteractionListener {
                    override fun onAdShow() {
                        loge("广告位：$code -> 激励视频开始显示")
                        listener.onAdShow()
                    }

                    override fun onAdVideoBarClick() {
                        loge("广告位：$code -> 激励视频Bar点击")
                    }

                    override fun onAdClose() {
                        loge("广告位：$code -> 激励视频关闭")
                        listener.onAdClose()
                    }

                    override fun onVideoComplete() {
                        loge("广告位：" + code + " -> 激励视频播放完成")
                        listener.onVideoComplete()
                    }

                    override fun onVideoError() {
                        loge("广告位：" + code + " -> 激励视频播放失败")
                        listener.onVideoError()
                    }

                    override fun onRewardVerify(rewardVerify: Boolean, rewardAmount: Int, rewardName: String, errorCode: Int, errorMsg: String) {
                        loge(
                                "广告位：$code -> 激励视频发放奖励 ： $rewardVerify  $rewardAmount  $rewardName  $errorCode  $errorMsg")
                        listener.onRewardVerify(rewardVerify, rewardAmount, rewardName, errorCode, errorMsg)
                    }

                    // Only logged; this callback is not forwarded to the caller's listener.
                    override fun onRewardArrived(isRewardValid: Boolean, rewardType: Int, extraInfo: Bundle?) {
                        loge(
                                "广告位：" +
                                        code +
                                        " -> onRewardArrived ： "
                                        + isRewardValid +
                                        "  " +
                                        rewardType +
                                        "  " +
                                        extraInfo
                        )
                    }

                    override fun onSkippedVideo() {
                        loge("广告位：$code -> 激励视频-跳过")
                        listener.onSkippedVideo()
                    }
                })

                //展示广告
                mttRewardVideoAd?.let {
                    // The show call runs through runOnUiThread, so it executes on the main thread
                    // whichever thread calls showAds.
                    activity.runOnUiThread {
                        it.showRewardVideoAd(activity)
                    }
                }
            }

            override fun cancel() {
            }
        }
        //加载广告，并在回调的时候给出奖励验证的结果
        mTTAdNative?.loadRewardVideoAd(getRewardedAdsSlot(code), object : TTAdNative.RewardVideoAdListener {
            override fun onError(errorCode: Int, message: String) {
                loge("广告位：$code -> 激励视频加载失败： $errorCode  $message")
                // After a load error the ad field is left unchanged and showAds is never
                // triggered.
                listener.onRewardAdFailedToLoad(errorCode, message)
            }

            override fun onRewardVideoCached() {
                loge("广告位：$code -> 激励视频加载的视频文件缓存到本地")
            }

            override fun onRewardVideoCached(ad: TTRewardVideoAd) {
                loge("广告位：$code -> 激励视频加载的视频文件缓存到本地1")
            }

            override fun onRewardVideoAdLoad(ad: TTRewardVideoAd) {
                loge("广告位：$code -> 激励视频加载成功")
                try {
                    // Stored before the listener is called, because showAds reads this field
                    // rather than the ad parameter.
                    mttRewardVideoAd = ad
                    // The plain overload is a notification; the AdProcess overload's return value
                    // decides who displays the ad.
                    listener.onRewardedLoaded()
                    // If the listener doesn't take over the display, show the ad right away
                    if (!listener.onRewardedLoaded(adProcess))
                        adProcess.showAds()
                } catch (e: java.lang.Exception) {
                    // Exceptions from the listener or from showing are only printed and are not
                    // reported to the listener.
                    e.printStackTrace()
                }
            }
        })
        // True only means the ID check passed; the outcome of the load arrives through the
        // listener callbacks.
        return true
    }
}
