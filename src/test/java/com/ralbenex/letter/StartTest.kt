/*
 * Robolectric tests for app start. On a first start the splash screen shows the privacy dialog,
 * whose links open the agreement pages. Agreeing reaches the main screen, while declining kills
 * the process. Whether the dialog appears depends on the first-start flag in ShareUtils, so the
 * agreeing test checks that flag before the main screen is started.
 */
package com.ralbenex.letter

import android.text.Spanned
import android.widget.TextView
import com.belroro.ads.net.MyOkhttp
import com.ralbenex.letter.mailbox.MailboxActivity
import com.ralbenex.letter.mine.MineActivity
import com.ralbenex.letter.mine.UserAgreeActivity
import com.ralbenex.letter.util.ShareUtils
import com.ralbenex.letter.writeletters.WriteLettersActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowProcess
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class StartTest {
    private val app get() = RuntimeEnvironment.getApplication()

    @Before
    fun noConfigServer() {
        // Set before each test, ahead of the first screen start.
        System.setProperty(MyOkhttp.HOST_PROPERTY, "http://127.0.0.1:1")
    }

    @Test
    fun firstStartShowsPrivacyDialogAndAgreeingReachesMain() {
        assertEquals(SplashActivity::class.java, Screens.launch().javaClass)
        val dialog = Screens.dialog()!!
        val content = dialog.findViewById<TextView>(R.id.privacy_content_text)
        // The dialog text is a Spanned, so its links can be found as spans.
        val text = content.text as Spanned
        assertTrue(text.contains(app.getString(R.string.app_name)))
        // For each link name, the span on its first character is clicked, and single() needs
        // exactly one such span there.
        for ((name, isUserAgree) in listOf(R.string.user_agreement to true, R.string.privacy_policy to false)) {
            val start = text.indexOf(app.getString(name))
            text.getSpans(start, start + 1, Clickable::class.java).single().onClick(content)
            val intent = shadowOf(app).nextStartedActivity
            assertEquals(UserAgreeActivity::class.java.name, intent.component!!.className)
            // The default is the opposite of the expected value, so a missing extra fails the
            // check.
            assertEquals(isUserAgree, intent.getBooleanExtra("IS_USER_AGREE", !isUserAgree))
        }

        dialog.findViewById<TextView>(R.id.tv_ok).performClick()
        // Runs main-looper work due within one second, so work delayed after agreeing has run
        // before the flag is read.
        ShadowLooper.idleMainLooper(1, java.util.concurrent.TimeUnit.SECONDS)
        assertFalse(ShareUtils.firstStartApp)
        assertEquals(MainActivity::class.java, Screens.next()!!.javaClass)
    }

    @Test
    fun disagreeingEndsTheProcess() {
        Screens.launch()
        // The decline button kills the process and leaves the first-start flag set.
        Screens.dialog()!!.findViewById<TextView>(R.id.tv_not).performClick()
        assertTrue(ShadowProcess.wasKilled(android.os.Process.myPid()))
        assertTrue(ShareUtils.firstStartApp)
    }

    @Test
    fun laterStartGoesStraightToMainWhichOpensEachScreen() {
        // Marks the first start as done, so the launch skips the privacy dialog.
        ShareUtils.setFirstStartApp()
        Screens.launch()
        assertEquals(null, Screens.dialog())
        val main = Screens.next()!!
        assertEquals(MainActivity::class.java, main.javaClass)
        // Each main-screen entry must start its own screen, and Screens.next starts and returns
        // it.
        for ((id, screen) in listOf(
            R.id.ll_main_letters to WriteLettersActivity::class.java,
            R.id.ll_main_mailbox to MailboxActivity::class.java,
            R.id.iv_main_mine to MineActivity::class.java
        )) {
            main.findViewById<android.view.View>(id).performClick()
            assertEquals(screen, Screens.next()!!.javaClass)
        }
    }
}
