/*
 * Robolectric tests for the mailbox screens. Each test saves its letters with LitePal's
 * DataSupport before opening the mailbox from the main screen. It then checks the list,
 * swipe-to-delete, the reading screen and its bottom bar, and what the database holds afterwards.
 * The helpers build on each other: save fills the table, mailbox reaches the list, row picks an
 * item, and read chains all three to reach the reading screen.
 */
package com.ralbenex.letter

import android.app.Activity
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.belroro.ads.net.MyOkhttp
import com.ralbenex.letter.bean.Letter
import com.ralbenex.letter.mailbox.MailboxActivity
import com.ralbenex.letter.mailbox.MailboxContentActivity
import com.ralbenex.letter.writeletters.WriteLetterMailboxActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.litepal.crud.DataSupport
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class MailboxTest {
    private val app get() = RuntimeEnvironment.getApplication()

    /**
     * Runs before each test, so the ad layer's host property is already set when any screen
     * starts.
     */
    @Before
    fun twoLetters() {
        System.setProperty(MyOkhttp.HOST_PROPERTY, "http://127.0.0.1:1")
    }

    /**
     * Uses a fixed greeting and mailing time so row and reading-screen assertions can compare
     * exact strings; read() overrides images with a one-element JSON array.
     */
    private fun save(sender: String, content: String, images: String = " ") = Letter().apply {
        this.sender = sender
        zhanXinJia = "展信佳"
        letterContent = content
        mailingTime = "2026年12月10日"
        imageSelectListString = images
    }.save()

    /**
     * Screens.main marks the first start as done and returns the main screen; Screens.next then
     * starts whatever the click asked for.
     */
    private fun mailbox(): Activity {
        Screens.main().findViewById<View>(R.id.ll_main_mailbox).performClick()
        return Screens.next()!!.also { assertEquals(MailboxActivity::class.java, it.javaClass) }
    }

    private fun rows(mailbox: Activity) = mailbox.findViewById<RecyclerView>(R.id.rv_mailbox)

    /**
     * findViewHolderForAdapterPosition gives null for a position that is not laid out, so the !!
     * fails the test there.
     */
    private fun row(mailbox: Activity, position: Int) = rows(mailbox).findViewHolderForAdapterPosition(position)!!.itemView

    /**
     * Looks the button up inside the bottom bar view, so the click reaches that bar's button.
     */
    private fun bottom(activity: Activity, id: Int) =
        activity.findViewById<View>(R.id.bbv_content_letter).findViewById<View>(id).performClick()

    @Test
    fun anEmptyMailboxShowsItsEmptyView() {
        val mailbox = mailbox()
        assertEquals(View.VISIBLE, mailbox.findViewById<View>(R.id.ll_mailbox).visibility)
        assertEquals(0, rows(mailbox).adapter!!.itemCount)
    }

    @Test
    fun theMailboxListsTheLettersAndATapOpensOne() {
        save("小明", "第一封")
        save("小红", "第二封")
        val mailbox = mailbox()
        assertEquals(View.GONE, mailbox.findViewById<View>(R.id.ll_mailbox).visibility)
        // Screens.texts gathers visible, non-blank texts in screen order; position 1 holds 小红, the
        // second letter saved, so the list keeps save order.
        assertEquals(listOf("小红", "第二封", "2026年12月10日", "删除"), Screens.texts(row(mailbox, 1)))
        row(mailbox, 1).findViewById<View>(R.id.ll_item).performClick()
        val content = Screens.next()!!
        assertEquals(MailboxContentActivity::class.java, content.javaClass)
        // The count extra is the tapped adapter position, here 1.
        assertEquals(1, content.intent.getIntExtra("count", -1))
        assertTrue(mailbox.isFinishing)
    }

    @Test
    fun aSwipeShowsTheDeleteButtonWhichDeletesTheLetterAfterAsking() {
        save("小明", "第一封")
        save("小红", "第二封")
        val mailbox = mailbox()
        val list = rows(mailbox)
        val row = row(mailbox, 0)
        // Touches go to the list at the vertical middle of row 0, so the row under them is the
        // first letter.
        val y = row.top + row.height / 2f
        val time = SystemClock.uptimeMillis()
        // Drags left from x=300 through 250 to 100 and releases there, 200 px in all; every event
        // shares one time stamp.
        for ((action, x) in listOf(MotionEvent.ACTION_DOWN to 300f, MotionEvent.ACTION_MOVE to 250f,
                MotionEvent.ACTION_MOVE to 100f, MotionEvent.ACTION_UP to 100f)) {
            list.dispatchTouchEvent(MotionEvent.obtain(time, time, action, x, y, 0))
        }
        // The row ends scrolled by exactly the delete button's width; the check below stops a
        // zero-width button from passing as 0 == 0.
        assertEquals(row.findViewById<View>(R.id.iv_item_delete).width, row.scrollX)
        assertTrue(row.scrollX > 0)

        row.findViewById<View>(R.id.iv_item_delete).performClick()
        Screens.dialog()!!.findViewById<View>(R.id.tv_dialog_ok).performClick()
        // Row 0 was 小明, so only 小红 is left in the table.
        assertEquals(listOf("小红"), DataSupport.findAll(Letter::class.java).map { it.sender })
        // Runs queued main-looper work before the adapter count is read.
        Screens.idle()
        assertEquals(1, list.adapter!!.itemCount)
        assertEquals(0, row(mailbox, 0).scrollX)
    }

    /**
     * Opens the second letter, the one saved with one image URI, and returns its reading screen.
     */
    private fun read(): Activity {
        save("小明", "第一封")
        save("小红", "第二封", "[\"android.resource://com.ralbenex.letter/mipmap/htl\"]")
        val mailbox = mailbox()
        row(mailbox, 1).findViewById<View>(R.id.ll_item).performClick()
        return Screens.next()!!
    }

    @Test
    fun readingShowsTheLetterAndEditUnlocksItAndReplyOpensTheMailScreen() {
        val content = read()
        assertEquals(listOf("展信佳", "第二封", "小红", "2026年12月10日"),
            listOf(R.id.et_mailbox_zhanxinjia, R.id.letv_content_letter, R.id.tv_sender, R.id.tv_sender_time)
                .map { content.findViewById<TextView>(it).text.toString() })
        // The one-element image array gives one item in the image list.
        assertEquals(1, content.findViewById<RecyclerView>(R.id.recycler_mailbox_image).adapter!!.itemCount)

        val text = content.findViewById<EditText>(R.id.letv_content_letter)
        // Before editing is turned on, a tap on the content only shows a toast; the middle button
        // then makes the text focusable.
        text.performClick()
        assertEquals(app.getString(R.string.please_turn_editing), ShadowToast.getTextOfLatestToast())
        bottom(content, R.id.iv_bottom_middle)
        assertEquals(app.getString(R.string.edit_function), ShadowToast.getTextOfLatestToast())
        assertTrue(text.isFocusableInTouchMode)
        bottom(content, R.id.iv_bottom_right)
        assertEquals(WriteLetterMailboxActivity::class.java, Screens.next()!!.javaClass)

        // The toolbar back button asks for confirmation first, and the screen finishes only after
        // OK.
        content.findViewById<View>(R.id.tbv_content_letter).findViewById<View>(R.id.iv_toolbar_left).performClick()
        assertEquals(app.getString(R.string.sure_you_out), Screens.dialog()!!.findViewById<TextView>(R.id.tv_dialog_content).text)
        Screens.dialog()!!.findViewById<View>(R.id.tv_dialog_ok).performClick()
        assertTrue(content.isFinishing)
    }

    @Test
    fun deletingTheReadLetterAsksThenRemovesIt() {
        val content = read()
        // After confirming, only the first letter remains and the reading screen finishes.
        bottom(content, R.id.iv_bottom_left)
        Screens.dialog()!!.findViewById<View>(R.id.tv_dialog_ok).performClick()
        assertEquals(listOf("小明"), DataSupport.findAll(Letter::class.java).map { it.sender })
        assertTrue(content.isFinishing)
    }
}
