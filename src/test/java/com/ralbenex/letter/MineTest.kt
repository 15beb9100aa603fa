/*
 * Robolectric tests for the Mine screen: its account header, the feedback and share choosers, the
 * about dialog, the two agreement pages, and Huawei sign-in and purchase. The header is driven by
 * values stored through ShareUtils. The purchase result depends on Iap's owned-purchase list,
 * which one test fills and the @After hook empties again.
 */
package com.ralbenex.letter

import android.app.Activity
import android.content.Intent
import android.view.View
import android.webkit.WebView
import android.widget.TextView
import com.belroro.ads.net.MyOkhttp
import com.huawei.hms.iap.Iap
import com.ralbenex.letter.mine.MineActivity
import com.ralbenex.letter.mine.UserAgreeActivity
import com.ralbenex.letter.util.ShareUtils
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class MineTest {
    private val app get() = RuntimeEnvironment.getApplication()

    @Before
    fun noConfigServer() {
        System.setProperty(MyOkhttp.HOST_PROPERTY, "http://127.0.0.1:1")
    }

    /**
     * Empties the owned purchases after every test, so a purchase set in one test cannot make a
     * later one read as paid.
     */
    @After
    fun nothingBought() = Iap.setOwnedPurchasesForTest(emptyList())

    private fun mine(): Activity {
        Screens.main().findViewById<View>(R.id.iv_main_mine).performClick()
        return Screens.next()!!.also { assertEquals(MineActivity::class.java, it.javaClass) }
    }

    /**
     * Returns the name label and the membership label, in that order.
     */
    private fun header(mine: Activity) = listOf(R.id.tv_name, R.id.tv_isvip).map { mine.findViewById<TextView>(it).text.toString() }

    @Test
    fun theHeaderShowsTheAccountStateAndRefreshesOnReturn() {
        assertEquals(listOf(R.string.unlogin, R.string.not_opened_membership).map(app::getString), header(mine()))
        // A second instance built directly, so its lifecycle can be stepped by hand.
        val controller = Robolectric.buildActivity(MineActivity::class.java).setup()
        ShareUtils.setLogin(true)
        ShareUtils.setMemberName("小明")
        // Three cases: not VIP gives ordinary_users; VIP with an empty expiry gives permanent; VIP
        // with the date 2030-01-01 gives ordinary_member.
        for ((vip, expiry, label) in listOf(Triple(false, "", R.string.ordinary_users), Triple(true, "", R.string.permanent),
                Triple(true, "2030-01-01", R.string.ordinary_member))) {
            ShareUtils.setIsVip(vip)
            ShareUtils.setVipExpireDate(expiry)
            // Leaving and returning to the screen must reread the stored values, since they change
            // only after the screen has been set up.
            controller.pause().stop().restart().start().resume()
            assertEquals(listOf("小明", app.getString(label)), header(controller.get()))
        }
    }

    @Test
    fun feedbackAndShareOpenChoosersAndAboutUsOpensAndCloses() {
        val mine = mine()
        mine.findViewById<View>(R.id.cl_mine_feedback).performClick()
        // The app's shadow hands back the last intent started, here the chooser.
        val chooser = shadowOf(app).nextStartedActivity
        assertEquals(Intent.ACTION_CHOOSER, chooser.action)
        // The one-argument getParcelableExtra is deprecated on newer API levels.
        @Suppress("DEPRECATION")
        val mail = chooser.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertEquals("mailto:feedback@app.example", mail.data.toString())

        mine.findViewById<View>(R.id.cl_mine_service).performClick()
        val about = Screens.dialog()!!
        about.findViewById<View>(R.id.ll_close).performClick()
        assertTrue(!about.isShowing)

        mine.findViewById<View>(R.id.cl_mine_share).performClick()
        @Suppress("DEPRECATION")
        val share = shadowOf(app).nextStartedActivity.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertEquals(listOf(Intent.ACTION_SEND, "text/plain", app.getString(R.string.app_name)),
                listOf(share.action, share.type, share.getStringExtra(Intent.EXTRA_TEXT)))
        // Both the login row and the VIP row are hidden on this screen.
        assertEquals(listOf(View.GONE, View.GONE), listOf(R.id.cl_mine_login, R.id.cl_mine_vip).map { mine.findViewById<View>(it).visibility })
    }

    @Test
    fun privacyAndUserAgreementOpenTheirPages() {
        val mine = mine()
        // Each row is paired with the asset page it must load; the update row opens the user
        // agreement.
        for ((row, page) in listOf(R.id.cl_mine_privacy to "privacy_policy.html", R.id.cl_mine_update to "user_agreement.html")) {
            mine.findViewById<View>(row).performClick()
            val agreement = Screens.next()!!
            assertEquals(UserAgreeActivity::class.java, agreement.javaClass)
            assertEquals("file:///android_asset/$page", shadowOf(agreement.findViewById<WebView>(R.id.web_view)).lastLoadedUrl)
            // Opening the asset proves the page is bundled and not empty of content.
            assertTrue(app.assets.open(page).reader().readText().contains("写信"))
            agreement.findViewById<View>(R.id.im_back).performClick()
            assertTrue(agreement.isFinishing)
        }
    }

    @Test
    fun huaweiSignInAndPurchaseAnswerNotSignedInAndUnpaid() {
        val mine = mine()
        // With no signed-in account, sign-in ends in the login_fail toast.
        Huawei.huaweiLogin(mine)
        assertEquals(app.getString(R.string.login_fail), ShadowToast.getTextOfLatestToast())
        // With no owned purchases, the check reports no membership and leaves the VIP flag false.
        Huawei.huaweiVip(mine)
        assertEquals(app.getString(R.string.not_opened_membership), ShadowToast.getTextOfLatestToast())
        assertEquals(false, ShareUtils.getIsVip())

        // One owned purchase with a productId makes the same call report success and set the VIP
        // flag.
        Iap.setOwnedPurchasesForTest(listOf("{\"productId\":\"vip_year\"}"))
        Huawei.huaweiVip(mine)
        assertEquals(app.getString(R.string.pay_success), ShadowToast.getTextOfLatestToast())
        assertEquals(true, ShareUtils.getIsVip())
    }
}
