/*
 * Walks every screen reachable from the first one by dispatching real touch events on a 360 by 740
 * dp configuration, starting from the dialog shown at launch and following each path back to the
 * main screen. Before every tap, `tap` runs `checkShown` over the whole window, so each visit also
 * checks that visible, non-empty texts and pictures have a size and fit the window. `next` takes
 * the activity started by the last tap and checks its type, and `close` taps a dialog button and
 * requires that no dialog is left. Screens must be idle before and after each tap, which `tap`
 * handles itself.
 */
package com.ralbenex.letter

import android.app.Activity
import android.graphics.Rect
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.belroro.ads.net.MyOkhttp
import com.ralbenex.letter.mailbox.MailboxContentActivity
import com.ralbenex.letter.mine.UserAgreeActivity
import com.ralbenex.letter.writeletters.WriteLetterMailboxActivity
import com.ralbenex.letter.writeletters.WriteLettersActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowLooper
import java.util.concurrent.TimeUnit

/** Every way in from the first screen, followed by touch on a phone of 360 by 740 dp. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h740dp")
class ScreenWalkTest {
    private fun root(activity: Activity) = activity.window.decorView
    /**
     * Assumes a dialog is showing; the `!!` calls throw if `Screens.dialog()` or its window is
     * null.
     */
    private fun dialog() = Screens.dialog()!!.window!!.decorView

    /** Each text and picture shown outside a list has a size and lies on the screen. */
    private fun checkShown(view: View, root: View) {
        // Hidden views and everything inside a RecyclerView are skipped, so list rows are never
        // checked.
        if (!view.isShown || view is RecyclerView) return
        if ((view is TextView && view.text.isNotEmpty()) || (view is ImageView && view.drawable != null)) assertOnScreen(view, root)
        if (view is ViewGroup) for (i in 0 until view.childCount) checkShown(view.getChildAt(i), root)
    }

    /**
     * Screen rectangle of the view, built from `getLocationOnScreen` plus its current width and
     * height.
     */
    private fun place(view: View) = IntArray(2).also(view::getLocationOnScreen).let { Rect(it[0], it[1], it[0] + view.width, it[1] + view.height) }

    /**
     * The rectangle must have area and fit inside one of the root's width and height anchored at
     * 0,0.
     */
    private fun assertOnScreen(view: View, root: View) =
        assertTrue("$view at ${place(view)} is not on the screen", place(view).let { !it.isEmpty && Rect(0, 0, root.width, root.height).contains(it) })

    /** A finger on the middle of the control, given to the window that holds it. */
    private fun tap(root: View, id: Int, within: Int = View.NO_ID) {
        Screens.idle()
        checkShown(root, root)
        // `findViewById` returns the first match, so `within` limits the search to one container
        // when an id such as `iv_bottom_right` may occur in several bars.
        val control = (if (within == View.NO_ID) root else root.findViewById<View>(within)).findViewById<View>(id)
        assertOnScreen(control, root)
        val at = place(control)
        val origin = IntArray(2).also(root::getLocationOnScreen)
        val now = SystemClock.uptimeMillis()
        for (action in listOf(MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP)) {
            // Screen coordinates are made relative to the root window. A control at
            // (100,200)-(200,260) in a root at (20,100) is hit at (150,230) minus (20,100), giving
            // (130,130).
            val event = MotionEvent.obtain(now, now, action, at.exactCenterX() - origin[0], at.exactCenterY() - origin[1], 0)
            root.dispatchTouchEvent(event)
            event.recycle()
        }
        Screens.idle()
    }

    private fun close(id: Int) {
        tap(dialog(), id)
        assertEquals(null, Screens.dialog())
    }

    private fun <T : Activity> next(type: Class<T>) = Screens.next()!!.also { assertEquals(type, it.javaClass) }

    @Test
    fun eachScreenIsReachedByTouchAndItsControlsLieOnTheScreen() {
        System.setProperty(MyOkhttp.HOST_PROPERTY, "http://127.0.0.1:1")
        Screens.launch()
        tap(dialog(), R.id.tv_ok)
        // Advances the main looper by one second, so that work posted with a delay after accepting
        // the first dialog runs before `next`.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS)
        val main = root(next(MainActivity::class.java))

        tap(main, R.id.ll_main_letters)
        val write = next(WriteLettersActivity::class.java)
        tap(root(write), R.id.iv_bottom_middle, R.id.bbv_write_letter)
        tap(dialog(), R.id.fl_add)
        close(R.id.btn_ok)
        // After the dialog is closed, the letter field must have a letter spacing of 0.1, within
        // 0.001.
        assertEquals(0.1f, write.findViewById<EditText>(R.id.letv_write_letter).letterSpacing, 0.001f)
        tap(root(write), R.id.iv_bottom_right, R.id.bbv_write_letter)
        assertTrue(write.findViewById<View>(R.id.ll_sender).isShown)
        // Forty repeated lines make the letter taller than the screen before the toolbar button is
        // tapped.
        write.findViewById<EditText>(R.id.letv_write_letter).setText("十年后的你好吗\n".repeat(40))
        write.findViewById<EditText>(R.id.et_sender).setText("小明")
        tap(root(write), R.id.iv_toolbar_right, R.id.tbv_write_letter)

        val mail = next(WriteLetterMailboxActivity::class.java)
        tap(root(mail), R.id.iv_write_email)
        mail.findViewById<EditText>(R.id.et_mailbox_email).setText("me@mail.example")
        tap(root(mail), R.id.cb_mailbox)
        tap(root(mail), R.id.tv_mail_year20)
        tap(root(mail), R.id.tv_confirm_mail)
        close(R.id.tx_cancel)
        tap(root(mail), R.id.iv_write_return)
        assertTrue(mail.isFinishing)

        tap(main, R.id.ll_main_mailbox)
        // The mailbox and mine screens are taken as the next activity without a type check.
        val mailbox = root(Screens.next()!!)
        tap(mailbox, R.id.ll_item)
        val letter = next(MailboxContentActivity::class.java)
        tap(root(letter), R.id.iv_bottom_left, R.id.bbv_content_letter)
        close(R.id.tv_dialog_no)

        tap(main, R.id.iv_main_mine)
        val mine = root(Screens.next()!!)
        tap(mine, R.id.cl_mine_service)
        close(R.id.ll_close)
        tap(mine, R.id.cl_mine_privacy)
        val page = next(UserAgreeActivity::class.java)
        tap(root(page), R.id.im_back)
        // Tapping `im_back` must finish the agreement page, as `iv_write_return` did for the
        // mailbox screen.
        assertTrue(page.isFinishing)
    }
}
