package com.belroro.ads

import adsconfig.AdsConfigServer
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.belroro.ads.net.MyOkhttp
import com.ralbenex.letter.R
import com.ralbenex.letter.Screens
import org.junit.rules.ExternalResource
import org.robolectric.shadows.ShadowLooper
import java.io.File
import java.nio.file.Files
import java.util.concurrent.TimeUnit

/**
 * Runs the ad-config stand-in for one test on a copy of its data (which [serve] may replace), points the app at it,
 * and clears what the AdsUtils object keeps between tests.
 */
class ConfigServing : ExternalResource() {
    private lateinit var folder: File
    private lateinit var server: AdsConfigServer

    override fun before() {
        // Reset comes first, so nothing a previous test left in AdsUtils reaches this server's
        // first pull.
        reset()
        folder = Files.createTempDirectory("ads-config").toFile()
        // Only the .json files are copied; serve writes into the copy and never into the shared
        // data.
        AdsConfigServer.DATA.listFiles { file -> file.name.endsWith(".json") }!!.forEach { it.copyTo(File(folder, it.name)) }
        server = AdsConfigServer(folder)
        // MyOkhttp reads its host from this property.
        System.setProperty(MyOkhttp.HOST_PROPERTY, server.address())
    }

    override fun after() {
        server.stop()
        folder.deleteRecursively()
        System.clearProperty(MyOkhttp.HOST_PROPERTY)
        // Reset again so the next test starts with nothing from this one.
        reset()
    }

    /** Serves [json] as the config of the app's channel. */
    fun serve(json: String) = File(folder, "oppo.json").writeText(json)

    /** Clears the ad layer's state as a new process would have it (MMKV keeps its values). */
    fun reset() {
        AdsUtils.disabledRemoteConfigCache()
        // isFirstGet is private, so reflection sets it back to true as on a fresh process.
        AdsUtils::class.java.getDeclaredField("isFirstGet").apply { isAccessible = true }.setBoolean(null, true)
        AdsUtils.adsRemoteConfig = null
        // NONE lets the next pull choose the ad type anew.
        AdsUtils.setAdsShowUtil(AdsUtils.BaseAds.ADSType.NONE)
        AdsUtils.adsShowUtilMap.clear()
        AdsUtils.currentChannel = null
        AdsUtils.adBannerDelegate = null
    }

    companion object {
        val OPPO_JSON get() = File(AdsConfigServer.DATA, "oppo.json").readText()

        fun awaitConfig() {
            // The pull returns off the main thread, so this polls every 10 ms for up to 10 s and
            // then fails.
            val end = System.currentTimeMillis() + 10_000
            while (!AdsUtils.isPullRemoteConfigSuccess()) {
                check(System.currentTimeMillis() < end) { "no remote config pulled" }
                Thread.sleep(10)
            }
        }

        /** Runs the main looper [count] seconds on, one second at a time (count-downs post again each second). */
        fun seconds(count: Int) = repeat(count) { ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS) }

        /** First start: agrees to the privacy dialog, which inits the ads and pulls the config, then waits 1 s. */
        fun agreeOnFirstStart() = Screens.launch().also {
            Screens.dialog()!!.findViewById<TextView>(R.id.tv_ok).performClick()
            awaitConfig()
            seconds(1)
        }

        /** Clicks the view under [root] that shows [text]. */
        fun click(root: View, text: String) {
            // A depth-first search for the first TextView whose text equals [text]. If none
            // exists, the !! below throws.
            fun find(view: View): View? = if (view is TextView && view.text == text) view
            else (0 until ((view as? ViewGroup)?.childCount ?: 0)).firstNotNullOfOrNull { find((view as ViewGroup).getChildAt(it)) }
            find(root)!!.performClick()
            Screens.idle()
        }
    }
}
