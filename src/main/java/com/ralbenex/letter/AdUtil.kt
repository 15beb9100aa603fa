package com.ralbenex.letter

import android.app.Activity
import android.widget.FrameLayout
import androidx.fragment.app.FragmentActivity
import com.belroro.ads.ADSConfig
import com.belroro.ads.AdsUtils
import com.belroro.ads.InteractionAdsConfig
import com.belroro.ads.ttads.TTAdsUtil

/**
 * 广告：穿山甲的 app id 与广告位 id 配置在 AndroidManifest 的 meta-data 中
 */
object AdUtil {

    fun init(activity: Activity) {
        val context = activity.applicationContext
        // A missing meta-data key becomes an empty string, not null.
        val meta = { key: String -> AdsUtils.getMetaDataInApp(context, key) ?: "" }
        val adsConfig = ADSConfig.Builder()
            .setAppInfo(
                activity.getString(R.string.app_name),
                R.string.app_name,
                com.belroro.ads.R.string.app_copyright,
                R.mipmap.htl
            )
            .setAdsAppID(meta("TT_APP_ID"))
            .setAdsOSID(meta("TT_OS_ID"))
            .setAdsRewardedID(meta("TT_REWARDED_ID"))
            .setAdsInteractionID(meta("TT_INTERACTION_ID"))
            .setAdsBannerID(meta("TT_BANNER_ID"))
            .setAdsFullScreen(meta("TT_FULL_SCREEN_ID"))
            .setAdsExpressID(meta("TT_EXPRESS_ID"))
            .build()
        // The cache is enabled before the remote pull, and the pull is keyed by the app's package
        // name.
        AdsUtils.enabledRemoteConfigCache()
        AdsUtils.init(context, adsConfig, TTAdsUtil())
        AdsUtils.pullRemoteConfig(context, context.packageName)
    }

    /**
     * 插屏广告，cid 为广告位在远程配置中的名称
     */
    fun loadInteractionAds(activity: FragmentActivity, cid: String, container: FrameLayout): Boolean {
        // The container goes in as the config's showViewGroup, and the boolean from AdsUtils is
        // returned unchanged.
        return AdsUtils.showInteractionWithProbabilityNumLimit(
            cid = cid,
            activity = activity,
            interactionAdsConfig = InteractionAdsConfig(showViewGroup = container)
        )
    }
}
