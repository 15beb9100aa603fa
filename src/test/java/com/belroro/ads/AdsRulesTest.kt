/*
 * Checks the rules the ad layer applies to its remote config, each test against a fresh served
 * config and cleared AdsUtils state. pull() serves a given JSON, drops the config held in memory,
 * pulls it again and blocks until AdsUtils reports success, so later assertions see only that
 * config. The tests cover the defaults of fields absent from the JSON, the master switch over each
 * ad type, mapping channel numbers to names, interstitial probability and close limits, and how
 * each ad call fails without a server.
 */
package com.belroro.ads

import android.content.Intent
import android.widget.FrameLayout
import com.belroro.ads.bean.PullAdsRemoteConfigUtil
import com.belroro.ads.net.MyOkhttp
import com.ralbenex.letter.AdUtil
import com.ralbenex.letter.MainActivity
import com.ralbenex.letter.Screens
import com.tencent.mmkv.MMKV
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit

/** The rules the app's ads rest on: the remote config, its switches, the interstitial limits and the channel. */
@RunWith(RobolectricTestRunner::class)
class AdsRulesTest {
    @get:Rule
    val serving = ConfigServing()

    private val app get() = RuntimeEnvironment.getApplication()

    /**
     * Clearing adsRemoteConfig first makes awaitConfig wait for this pull rather than pass on an
     * earlier one.
     */
    private fun pull(json: String) {
        serving.serve(json)
        AdsUtils.adsRemoteConfig = null
        AdsUtils.pullRemoteConfig(app, app.packageName)
        ConfigServing.awaitConfig()
    }

    @Test
    fun configFromTheManifestChannelWithMissingFieldsDefaultedGatesEachAdType() {
        // A config with only three fields: the channel comes from the manifest, showFloat defaults
        // on, showOs and showRewatd default off, and channelNo is 8.
        pull("""{"data":{"adsType":"TT_ADS","showAds":true,"showBanner":true}}""")
        assertEquals("oppo", AdsUtils.currentChannel)
        assertTrue(AdsUtils.isAdOpen(AdsUtils.KEY_SHOW_BANNER))
        assertTrue(AdsUtils.isAdOpen(AdsUtils.KEY_SHOW_FLOAT))
        assertFalse(AdsUtils.isAdOpen(AdsUtils.KEY_SHOW_OS))
        assertFalse(AdsUtils.isAdOpen(AdsUtils.KEY_SHOW_REWATD))
        assertEquals(8, AdsUtils.adsRemoteConfig!!.channelNo)
        assertNull(AdsUtils.adsRemoteConfig!!.interstitialAdsConfigJsonStr)
        // Nothing is cached in MMKV because the rule disabled the config cache.
        assertNull(MMKV.defaultMMKV().getString("RemoteConfigCache", null))

        // showAds false turns off the banner even with showBanner true.
        pull("""{"data":{"adsType":"TT_ADS","showAds":false,"showBanner":true}}""")
        assertFalse(AdsUtils.isAdOpen(AdsUtils.KEY_SHOW_BANNER))
        // JSON without a data object parses to null.
        assertNull(PullAdsRemoteConfigUtil.PullRemoteJson("""{"adsConfig":{}}"""))
    }

    @Test
    fun setChannelMapsChannelNumbersToNames() {
        // A numeric channel is mapped to a name ("8" gives "huawei"); a name is kept as it is.
        AdsUtils.setChannel("8")
        assertEquals("huawei", AdsUtils.currentChannel)
        AdsUtils.setChannel("xiaomi")
        assertEquals("xiaomi", AdsUtils.currentChannel)
    }

    @Test
    fun interstitialFollowsItsProbabilityAndStopsAfterTheCloseLimit() {
        val main = Screens.start(Intent(app, MainActivity::class.java)) as MainActivity
        // The main placement gets probability 0 and close limit -1 while the other placements keep
        // the served values.
        serving.serve(ConfigServing.OPPO_JSON.replace(
            """"main": {"loadProgram": 100, "notLoadAfterSeveralTimesClose": 3}""",
            """"main": {"loadProgram": 0, "notLoadAfterSeveralTimesClose": -1}"""
        ))
        AdUtil.init(main)
        ConfigServing.awaitConfig()
        val container = FrameLayout(main)
        val key = "WriteLettersActivity_interstitial_ads_close_num"
        AdsUtils.mmkv.encode(key, 0)
        // Thirty calls each way: one placement loads every time and main, at probability 0, never.
        assertTrue((1..30).all { AdUtil.loadInteractionAds(main, "WriteLettersActivity", container) })
        assertTrue((1..30).none { AdUtil.loadInteractionAds(main, "main", container) })
        // With three closes counted the placement is refused, so its close limit is at most 3.
        AdsUtils.mmkv.encode(key, 3)
        assertFalse(AdUtil.loadInteractionAds(main, "WriteLettersActivity", container))
    }

    @Test
    fun withoutAReachableServerEveryAdFailsAtOnce() {
        // Port 1 on localhost refuses connections, so the pull fails quickly; either callback
        // releases the latch.
        System.setProperty(MyOkhttp.HOST_PROPERTY, "http://127.0.0.1:1")
        val pulled = CountDownLatch(1)
        AdsUtils.pullRemoteConfig(app, app.packageName, { pulled.countDown() }, { pulled.countDown() })
        assertTrue(pulled.await(10, TimeUnit.SECONDS))
        assertFalse(AdsUtils.isPullRemoteConfigSuccess())
        val main = Screens.start(Intent(app, MainActivity::class.java)) as MainActivity
        val failures = mutableListOf<String>()
        AdsUtils.showOSAd(main, android.R.id.content, object : AdsUtils.SplashAdsListener {
            override fun onAdFailedToLoad(vararg error: Any?) { failures += "splash" }
        })
        AdsUtils.showRewardedAds(main, object : AdsUtils.RewardedAdsListener {
            override fun onRewardAdFailedToLoad(vararg error: Any?) { failures += "rewarded" }
        })
        AdsUtils.showBanner(main, FrameLayout(main), object : AdsUtils.BannerAdsListener {
            override fun onAdLoadError(vararg error: Any?) { failures += "banner" }
        })
        // Each ad call reports failure at once, in the order made, with no config pulled.
        assertEquals(listOf("splash", "rewarded", "banner"), failures)
    }
}
