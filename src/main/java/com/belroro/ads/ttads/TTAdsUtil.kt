/*
 * Adapts TTAdSdk-backed managers to the AdsUtils.BaseAds contract, so callers can request splash,
 * rewarded, banner, interaction, full-screen and express ads through one object. init must run
 * first. It fills the shared companion config that TTAdManagerHolder reads while building the SDK
 * config, starts SDK initialization and creates the rewarded manager. The availability flags
 * follow the SDK's success status. Banner, interaction, full-screen and express calls each build a
 * fresh manager, while rewarded ads reuse the single instance made in init.
 */
package com.belroro.ads.ttads

import android.content.Context
import android.widget.FrameLayout

import androidx.fragment.app.FragmentActivity

import com.belroro.ads.ADSBannerConfigBean
import com.belroro.ads.ADSConfig
import com.belroro.ads.AdsUtils
import com.belroro.ads.InteractionAdsConfig

class TTAdsUtil : AdsUtils.BaseAds() {
    companion object {
        /**
         * Shared across instances, and read both by TTAdManagerHolder's config builder and by the
         * splash path, so it must be assigned before either runs.
         */
        lateinit var adsConfig: ADSConfig
    }

    /**
     * Created in init and kept for the object's life; calling showRewardedAds before init throws
     * because this lateinit property is still unset.
     */
    lateinit var rewardedAdsManager: TTRewardedAdsManager
    /**
     * These four flags all read the SDK's success status, so they stay false while initialization
     * is pending or after it has failed.
     */
    override val isHaveOSAds: Boolean get() = TTAdManagerHolder.isInitSDK()
    override val isHaveRewardedAds: Boolean get() = TTAdManagerHolder.isInitSDK()
    override val isHaveBannerAds: Boolean get() = TTAdManagerHolder.isInitSDK()
    override val isHaveInteractionAds: Boolean get() = TTAdManagerHolder.isInitSDK()
    /**
     * Native notification ads are not offered here, and showNativeNotificationAd likewise returns
     * false.
     */
    override val isHaveNativeNotificationAd: Boolean get() = false

    override fun init(context: Context) {
        super.init(context)
        // This assignment has to come before TTAdManagerHolder.init, because buildConfig reads
        // TTAdsUtil.adsConfig, and reading an unset lateinit throws.
        TTAdsUtil.adsConfig = adsConfig
        TTAdManagerHolder.init(context)
        rewardedAdsManager = TTRewardedAdsManager(context)
        AdsUtils.loge(
            "项目将使用穿山甲广告================",
            "文档地址："
                    + "https://www.pangle.cn/union/media/union/download/detail?id=4&docId=5de8d9b3b1afac0012933105&osType=android"
        )
    }

    override val adsType: String get() {
        return "TT_ADS"
    }

    override fun showOSAd(
        activity: FragmentActivity,
        fragmentContainerId: Int,
        listener: AdsUtils.SplashAdsListener,
        vararg params: Any?
    ): Boolean {
        // Hosts the splash in a fragment that replaces whatever is in the container. The
        // back-stack entry named "os" lets it be popped later, and commitAllowingStateLoss lets
        // the transaction go through even after the activity has saved its state.
        val splashAdsFragment = SplashAdsFragment()
        splashAdsFragment.adsConfig = adsConfig
        splashAdsFragment.listener = listener
        // Takes the slot from the configured ADS_OS_ID, whereas the overload below takes it from
        // the caller.
        splashAdsFragment.codeId = TTAdsUtil.adsConfig.ADS_OS_ID
        activity.supportFragmentManager.beginTransaction()
            .replace(fragmentContainerId, splashAdsFragment)
            .addToBackStack("os")
            .commitAllowingStateLoss()
        // Always true: the result only means the fragment transaction was scheduled, not that an
        // ad loaded or showed.
        return true
    }

    override fun showOSAd(
        activity: FragmentActivity,
        fragmentContainerId: Int,
        codeId: String,
        listener: AdsUtils.SplashAdsListener,
        vararg params: Any?
    ): Boolean {
        val splashAdsFragment = SplashAdsFragment()
        splashAdsFragment.codeId = codeId
        splashAdsFragment.adsConfig = adsConfig
        splashAdsFragment.listener = listener
        activity.supportFragmentManager.beginTransaction()
            .replace(fragmentContainerId, splashAdsFragment)
            .addToBackStack("os")
            .commitAllowingStateLoss()
        return true
    }

    override fun showRewardedAds(
        activity: FragmentActivity,
        listener: AdsUtils.RewardedAdsListener,
        vararg params: Any?
    ): Boolean {
        // The spread operator forwards the caller's extra params unchanged as varargs.
        return rewardedAdsManager.showRewardedAds(activity, listener, *params)

    }

    override fun showRewardedAds(
        activity: FragmentActivity,
        codeId: String,
        listener: AdsUtils.RewardedAdsListener,
        vararg params: Any?
    ): Boolean {
        return rewardedAdsManager.showRewardedAds(activity, codeId, listener, *params)
    }

    override fun showBanner(
        activity: FragmentActivity,
        mExpressContainer: FrameLayout,
        bannerAdsListener: AdsUtils.BannerAdsListener?,
    ) {
        // A new manager is built per call, so no banner manager state carries over between calls
        // here.
        val bannerManager = TTBannerManager(activity)
        bannerManager.showBannerAds(activity, mExpressContainer, bannerAdsListener)
    }

    override fun showBanner(
        activity: FragmentActivity,
        mExpressContainer: FrameLayout,
        bannerConfig: ADSBannerConfigBean,
        bannerAdsListener: AdsUtils.BannerAdsListener?,
    ) {
        val bannerManager = TTBannerManager(activity)
        bannerManager.showBannerAds(activity, mExpressContainer, bannerConfig, bannerAdsListener)
    }

    override fun showInteraction(
        activity: FragmentActivity,
        interactionAdsConfig: InteractionAdsConfig?,
        listener: AdsUtils.InteractionListener?,
        vararg params: Any?
    ): Boolean {
        // Interaction managers are likewise built per call, and the manager's own result is
        // returned.
        val interactionAdsManager = TTInteractionAdsManager(activity)
        return interactionAdsManager.showInteractionAds(
            activity,
            interactionAdsConfig,
            listener,
            *params
        )
    }

    override fun showInteraction(
        activity: FragmentActivity,
        interactionAdsConfig: InteractionAdsConfig?,
        codeId: String,
        listener: AdsUtils.InteractionListener?,
        vararg params: Any?
    ): Boolean {
        val interactionAdsManager = TTInteractionAdsManager(activity)
        return interactionAdsManager.showInteractionAds(
            activity,
            codeId,
            interactionAdsConfig,
            listener,
            *params
        )
    }

    /**
     * Returns false, typed as Any, in line with isHaveNativeNotificationAd.
     */
    override fun showNativeNotificationAd(
        activity: FragmentActivity,
        listener: AdsUtils.NativeNotificationAdListener,
    ): Any = false

    override fun showFullScreenAds(
        activity: FragmentActivity,
        listener: AdsUtils.FullScreenListener,
        vararg params: Any?
    ) {
        val fullScreenAdsManager = TTFullScreenAdsManager(activity)
        fullScreenAdsManager.showInteractionAds(activity, listener, *params)
    }

    override fun showNativeExpressAd(
        activity: FragmentActivity,
        mExpressContainer: FrameLayout,
        listener: AdsUtils.ExpressListener?,
        vararg params: Any?
    ): Boolean {
        // Express ads also get a new manager per call, and the manager's result is passed back to
        // the caller.
        val nativeExpressAdsManager = TTAdExpressAdsManager(activity)
        return nativeExpressAdsManager.showNativeExpressAd(
            activity,
            mExpressContainer,
            listener,
            *params
        )
    }

}
