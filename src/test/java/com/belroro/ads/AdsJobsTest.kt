/*
 * Drives the app's ad flows end to end under Robolectric. Each test gets a ConfigServing rule that
 * serves the ad config from a local server and resets AdsUtils, then starts screens with the
 * Screens helper and checks which ad views, texts, toasts and activities appear. The main looper
 * is moved on in whole seconds, since the splash and rewarded flows only finish after time passes,
 * so most checks compare state before and after seconds(3). MMKV values survive reset, so tests
 * that count interstitial closes set the counter first.
 */
package com.belroro.ads

import android.app.AlertDialog
import android.content.Intent
import android.util.Size
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.FragmentActivity
import com.belroro.ads.ConfigServing.Companion.agreeOnFirstStart
import com.belroro.ads.ConfigServing.Companion.click
import com.belroro.ads.ConfigServing.Companion.seconds
import com.belroro.ads.net.MyOkhttp
import com.belroro.ads.ttads.SplashAdsFragment
import com.ralbenex.letter.MainActivity
import com.ralbenex.letter.R
import com.ralbenex.letter.Screens
import com.ralbenex.letter.SplashActivity
import com.ralbenex.letter.util.ShareUtils
import com.ralbenex.letter.writeletters.WriteLetterMailboxActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowToast

/** The app's ads from its start, with the ad-config stand-in serving and the TT stand-in loading the ads. */
@RunWith(RobolectricTestRunner::class)
class AdsJobsTest {
    /**
     * A fresh config server and cleared AdsUtils state for each test.
     */
    @get:Rule
    val serving = ConfigServing()

    private val app get() = RuntimeEnvironment.getApplication()

    /**
     * Agrees to the privacy dialog, lets the three-second splash count-down run out and returns
     * the main screen it opens.
     */
    private fun startToMain(): MainActivity {
        agreeOnFirstStart()
        seconds(3)
        return Screens.next() as MainActivity
    }

    /** Closes the stand-in ad in [container] by its close text and the first dislike reason. */
    private fun dislike(container: FrameLayout) {
        // The close text opens a dialog of reasons; clicking item 0 picks the first, and idling
        // lets the ad remove itself.
        click(container, "×")
        (Screens.dialog() as AlertDialog).listView.performItemClick(null, 0, 0)
        Screens.idle()
    }

    @Test
    fun splashAdShowsIconNameAndCopyrightThenOpensMain() {
        val splash = agreeOnFirstStart() as FragmentActivity
        assertTrue(splash.supportFragmentManager.findFragmentById(R.id.fl_splash) is SplashAdsFragment)
        assertEquals(
            listOf("广告 887100001", "跳过 3", app.getString(R.string.app_name), app.getString(com.belroro.ads.R.string.app_copyright)),
            Screens.texts(splash.window.decorView)
        )
        assertTrue(splash.findViewById<ImageView>(com.belroro.ads.R.id.iv_app_icon).drawable != null)
        // Nothing is started until the count-down ends; three seconds later the main screen opens.
        assertNull(Screens.next())
        seconds(3)
        assertEquals(MainActivity::class.java, Screens.next()!!.javaClass)
    }

    @Test
    fun laterStartShowsTheSplashFromTheCachedConfigAndOpensMainOnce() {
        startToMain()
        // Clears the in-memory ad state, as a new process would have it, while the config cached
        // in MMKV stays.
        serving.reset()
        // a new process with no server: only the config cached in MMKV by the first start
        System.setProperty(MyOkhttp.HOST_PROPERTY, "http://127.0.0.1:1")
        val launch = app.packageManager.getLaunchIntentForPackage(app.packageName)!!
        val splash = Robolectric.buildActivity(SplashActivity::class.java, launch).setup()
        Screens.idle()
        assertTrue(splash.get().supportFragmentManager.findFragmentById(R.id.fl_splash) is SplashAdsFragment)
        // leaving the ad and coming back dismisses it; its count-down ending later dismisses it again
        splash.pause().stop().restart().start().resume()
        assertEquals(MainActivity::class.java, Screens.next()!!.javaClass)
        seconds(3)
        assertNull(Screens.next())
    }

    @Test
    fun splashAdSwitchedOffGoesStraightToMain() {
        // Turning showOs off in the served config skips the splash ad and finishes the splash
        // screen.
        serving.serve(ConfigServing.OPPO_JSON.replace("\"showOs\": true", "\"showOs\": false"))
        val splash = agreeOnFirstStart()
        assertEquals(MainActivity::class.java, Screens.next()!!.javaClass)
        assertTrue(splash.isFinishing)
    }

    @Test
    fun vipGoesStraightToMain() {
        // A VIP user gets no splash ad even with it switched on.
        ShareUtils.setIsVip(true)
        agreeOnFirstStart()
        assertEquals(MainActivity::class.java, Screens.next()!!.javaClass)
    }

    @Test
    fun interstitialOnMainClosesAndCountsTheClose() {
        // Zeroing the close counter keeps an earlier test's closes from reaching the limit; one
        // dislike raises it to 1.
        AdsUtils.mmkv.encode("main_interstitial_ads_close_num", 0)
        val container = startToMain().findViewById<FrameLayout>(R.id.fl_main_Interaction)
        assertEquals(listOf("广告 945100003", "×"), Screens.texts(container))
        dislike(container)
        assertEquals(0, container.childCount)
        assertEquals(1, AdsUtils.mmkv.decodeInt("main_interstitial_ads_close_num"))
    }

    @Test
    fun bannerOnMainHasItsConfiguredSizeDislikeClosesItAndAdBannerViewShowsOne() {
        val main = startToMain()
        val container = main.findViewById<FrameLayout>(R.id.fl_main_banner)
        val density = main.resources.displayMetrics.density
        // The banner is sized in dp from the config: 300 by 45, times density and rounded, so at
        // density 2.0 it would be 600 by 90 pixels.
        assertEquals(Math.round(300 * density), container.getChildAt(0).layoutParams.width)
        assertEquals(Math.round(45 * density), container.getChildAt(0).layoutParams.height)
        dislike(container)
        assertEquals(0, container.childCount)

        // This delegate returns no size and hands the load straight to AdsUtils.showBanner, gated
        // by the banner switch.
        AdsUtils.adBannerDelegate = object : AdBannerView.AdBannerViewDelegate {
            override fun isSwitchAd() = AdsUtils.isAdOpen(AdsUtils.KEY_SHOW_BANNER)
            override fun getCodeSize(tag: Int): Size? = null
            override fun showBannerAd(
                tag: Int, activity: AppCompatActivity, container: FrameLayout, listener: AdsUtils.BannerAdsListener
            ): Size? = null.also { AdsUtils.showBanner(activity, container, listener) }
        }
        // Attributes as a layout would give them: ad tag 2, a placeholder inflated up front, and
        // its layout.
        val attrs = Robolectric.buildAttributeSet()
            .addAttribute(com.belroro.ads.R.attr.adTag, "2")
            .addAttribute(com.belroro.ads.R.attr.isPreLoadPlaceholder, "true")
            .addAttribute(com.belroro.ads.R.attr.placeholderLayout, "@layout/dialog_tips")
            .build()
        val bannerView = AdBannerView(main, attrs)
        // The placeholder is inflated in the constructor, before the view is attached.
        val placeholder = bannerView.getChildAt(0) as ViewGroup
        assertEquals(1, placeholder.childCount)
        // Attaching starts the load; after idling the ad sits in adsFrameLayout and the
        // placeholder is hidden.
        container.addView(bannerView)
        Screens.idle()
        assertEquals(listOf("广告 945100004", "×"), Screens.texts(bannerView.adsFrameLayout))
        assertEquals(View.GONE, placeholder.visibility)
    }

    @Test
    fun rewardedVideoFromTheMailScreenVerifiesTheRewardAndCloses() {
        startToMain()
        val mail = Screens.start(Intent(app, WriteLetterMailboxActivity::class.java))
        mail.findViewById<View>(R.id.iv_write_email).performClick()
        mail.findViewById<TextView>(R.id.et_mailbox_email).text = "me@example.com"
        mail.findViewById<CheckBox>(R.id.cb_mailbox).isChecked = true
        mail.findViewById<View>(R.id.tv_mail_year1).performClick()
        mail.findViewById<View>(R.id.tv_confirm_mail).performClick()
        Screens.dialog()!!.findViewById<View>(R.id.open_ad).performClick()
        Screens.idle()
        // The reward toast waits for the video's three seconds; after them both toasts show and
        // the mail screen finishes.
        assertFalse(ShadowToast.showedToast(app.getString(R.string.the_ad_is_played)))
        seconds(3)
        assertTrue(ShadowToast.showedToast(app.getString(R.string.the_ad_is_played)))
        assertTrue(ShadowToast.showedToast(app.getString(R.string.confirm_mail_success)))
        assertTrue(mail.isFinishing)

        var failure: List<Any?>? = null
        // An empty ad id fails at once with a single error message, before anything loads.
        AdsUtils.showRewardedAds(mail as FragmentActivity, "", object : AdsUtils.RewardedAdsListener {
            override fun onRewardAdFailedToLoad(vararg error: Any?) {
                failure = error.toList()
            }
        })
        assertEquals(listOf("error : 请先设置ADS_REWARDED_ID"), failure)
    }

    @Test
    fun fullScreenAndExpressAdsShowWhileFloatAndNotificationAdsAreNotOffered() {
        val main = startToMain()
        val events = mutableListOf<String>()
        // The full-screen ad shows in a dialog; its close text closes it, giving events in the
        // order loaded, show, close.
        AdsUtils.showFullScreenAd(main, object : AdsUtils.FullScreenListener {
            override fun onLoadFail() { events += "fail" }
            override fun onLoadSuccess() { events += "loaded" }
            override fun onAdClose() { events += "close" }
            override fun onAdShow() { events += "show" }
            override fun onAdError(code: Int, msg: String) { events += "error" }
        })
        Screens.idle()
        click(Screens.dialog()!!.window!!.decorView, "×")
        assertEquals(listOf("loaded", "show", "close"), events)

        // A holder added to the content view, full width and wrap-content height (-1, -2).
        val box = FrameLayout(main).also { main.addContentView(it, ViewGroup.LayoutParams(-1, -2)) }
        AdsUtils.showNativeExpressAd(main, box, object : AdsUtils.ExpressListener {
            override fun onAdShow() { events += "express" }
        })
        Screens.idle()
        assertEquals(listOf("广告 945100006", "×"), Screens.texts(box))
        assertEquals("express", events.last())
        // Float and notification ads are not offered, so both calls return false without showing
        // anything.
        assertEquals(false, AdsUtils.showFloatAd(main, box))
        assertEquals(false, AdsUtils.showNativeNotificationAd(main, object : AdsUtils.NativeNotificationAdListener {
            override fun onAdClosed() {}
            override fun onAdShown() {}
            override fun onAdClick() {}
            override fun onAdFailed(code: Int) {}
        }))
    }
}
