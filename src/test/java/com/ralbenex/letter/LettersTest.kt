/*
 * Walks the letter-writing and mailing screens under Robolectric with the ad host pointed at a
 * closed port, so no ad config arrives and ad steps fail fast. Helpers open the write screen from
 * main and the mail screen after saving a letter, then each test types into fields, taps
 * bottom-bar, toolbar and dialog buttons, and checks toasts, dialogs, view state and the letters
 * saved through LitePal. Field checks run in a fixed order, so each test fills fields one at a
 * time to reach the next message. The picture test fakes the permission answer and the picker's
 * result intent.
 */
package com.ralbenex.letter

import android.Manifest
import android.app.Activity
import android.content.ClipData
import android.content.Intent
import android.net.Uri
import android.view.KeyEvent
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.belroro.ads.net.MyOkhttp
import com.google.gson.Gson
import com.luck.picture.lib.config.PictureConfig
import com.ralbenex.letter.bean.Letter
import com.ralbenex.letter.customview.LinedEditTextView
import com.ralbenex.letter.mailbox.MailboxContentActivity
import com.ralbenex.letter.util.ShareUtils
import com.ralbenex.letter.writeletters.WriteLetterMailboxActivity
import com.ralbenex.letter.writeletters.WriteLettersActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.litepal.crud.DataSupport
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import java.text.SimpleDateFormat
import java.util.Date

@RunWith(RobolectricTestRunner::class)
class LettersTest {
    private val app get() = RuntimeEnvironment.getApplication()

    /**
     * A closed port makes any config pull fail at once instead of waiting on a network.
     */
    @Before
    fun noConfigServer() {
        System.setProperty(MyOkhttp.HOST_PROPERTY, "http://127.0.0.1:1")
    }

    private fun Activity.click(id: Int) = findViewById<View>(id).performClick()
    private fun Activity.type(id: Int, text: String) = findViewById<EditText>(id).setText(text)
    /**
     * Reads only the newest toast, so each check must come right after the action that raised it.
     */
    private fun toast() = ShadowToast.getTextOfLatestToast()
    private fun dialogClick(id: Int) = Screens.dialog()!!.findViewById<View>(id).performClick()

    /**
     * Tapping the letters entry on main must open the write screen.
     */
    private fun writeScreen(): Activity {
        Screens.main().click(R.id.ll_main_letters)
        return Screens.next()!!.also { assertEquals(WriteLettersActivity::class.java, it.javaClass) }
    }

    /**
     * Bottom buttons are looked up inside the bottom bar, since their ids are reused in other
     * bars.
     */
    private fun bottom(activity: Activity, id: Int) = activity.findViewById<View>(R.id.bbv_write_letter).findViewById<View>(id).performClick()

    @Test
    fun writeALetterSavesItAndOpensTheMailScreen() {
        val write = writeScreen()
        write.type(R.id.et_write_zhanxinjia, "亲爱的\n未来")
        // The title field drops line breaks from typed text.
        assertEquals("亲爱的未来", write.findViewById<EditText>(R.id.et_write_zhanxinjia).text.toString())
        assertTrue(write.findViewById<View>(R.id.letv_write_letter) is LinedEditTextView)
        write.type(R.id.letv_write_letter, "十年后的你好吗")
        // The right bottom button shows the sender row, stamped with today's date in the
        // year-month-day form below.
        bottom(write, R.id.iv_bottom_right)
        assertEquals(View.VISIBLE, write.findViewById<View>(R.id.ll_sender).visibility)
        val today = SimpleDateFormat("yyyy年MM月dd日").format(Date())
        assertEquals(today, write.findViewById<TextView>(R.id.tv_sender_time).text.toString())
        write.type(R.id.et_sender, "小明")
        // The toolbar's right button saves the letter and moves on to the mail screen.
        write.findViewById<View>(R.id.tbv_write_letter).findViewById<View>(R.id.iv_toolbar_right).performClick()

        val letter = DataSupport.findAll(Letter::class.java).single()
        // Fields as saved; no pictures picked gives the empty JSON list "[]".
        assertEquals(listOf("小明", "亲爱的未来", "十年后的你好吗", today, "[]"),
            listOf(letter.sender, letter.zhanXinJia, letter.letterContent, letter.mailingTime, letter.imageSelectListString))
        // The saved-letter count goes from 0 to 1.
        assertEquals(1, ShareUtils.letterCount)
        assertEquals(WriteLetterMailboxActivity::class.java, Screens.next()!!.javaClass)
    }

    @Test
    fun aLetterWithoutSenderOrContentIsNotSavedAndLeavingAsksFirst() {
        val write = writeScreen()
        val ok = write.findViewById<View>(R.id.tbv_write_letter).findViewById<View>(R.id.iv_toolbar_right)
        write.type(R.id.letv_write_letter, "内容")
        ok.performClick()
        // Sender is checked before content: with content but no sender the sender message shows;
        // with sender but no content, the content one.
        assertEquals(app.getString(R.string.please_) + app.getString(R.string.sender), toast())
        write.type(R.id.letv_write_letter, "")
        write.type(R.id.et_sender, "小明")
        ok.performClick()
        assertEquals(app.getString(R.string.please_) + app.getString(R.string.letter_content), toast())
        // Neither failed attempt saves a row.
        assertEquals(0, DataSupport.findAll(Letter::class.java).size)

        // Back asks first; "no" keeps the screen, and the toolbar's left button asks the same
        // question, where "ok" finishes.
        write.onKeyDown(KeyEvent.KEYCODE_BACK, KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK))
        assertEquals(app.getString(R.string.sure_you_out), Screens.dialog()!!.findViewById<TextView>(R.id.tv_dialog_content).text)
        dialogClick(R.id.tv_dialog_no)
        assertTrue(!write.isFinishing)
        write.findViewById<View>(R.id.tbv_write_letter).findViewById<View>(R.id.iv_toolbar_left).performClick()
        dialogClick(R.id.tv_dialog_ok)
        assertTrue(write.isFinishing)
    }

    @Test
    fun letterSpacingStepsByATenthAndNeverBelowZero() {
        val write = writeScreen()
        // Spacing moves in steps of 0.1: add, add, minus gives 0.1; two more minuses reach 0.0,
        // then the next is refused with a toast and the value stays 0.0.
        bottom(write, R.id.iv_bottom_middle)
        dialogClick(R.id.fl_add)
        dialogClick(R.id.fl_add)
        dialogClick(R.id.fl_minus)
        assertEquals("0.1", Screens.dialog()!!.findViewById<EditText>(R.id.et_spacing).text.toString())
        dialogClick(R.id.fl_minus)
        dialogClick(R.id.fl_minus)
        assertEquals(app.getString(R.string.cannot_be_negative), toast())
        assertEquals("0.0", Screens.dialog()!!.findViewById<EditText>(R.id.et_spacing).text.toString())
        dialogClick(R.id.fl_add)
        dialogClick(R.id.btn_ok)
        // Only pressing ok applies the dialog's value to the letter text.
        assertEquals(0.1f, write.findViewById<EditText>(R.id.letv_write_letter).letterSpacing, 0.001f)
    }

    /**
     * The German locale writes decimals with a comma, but the field must still show "0.1", so
     * formatting does not follow the locale.
     */
    @Test
    @Config(qualifiers = "de")
    fun letterSpacingStepsInACommaDecimalLocaleAndAnEmptyFieldChangesNothing() {
        val write = writeScreen()
        bottom(write, R.id.iv_bottom_middle)
        dialogClick(R.id.fl_add)
        val spacing = Screens.dialog()!!.findViewById<EditText>(R.id.et_spacing)
        assertEquals("0.1", spacing.text.toString())
        // With the field emptied, add changes nothing and ok leaves the spacing at its default 0.
        spacing.setText("")
        dialogClick(R.id.fl_add)
        dialogClick(R.id.btn_ok)
        assertEquals(0f, write.findViewById<EditText>(R.id.letv_write_letter).letterSpacing, 0.001f)
    }

    @Test
    fun picturesArePickedShownPreviewedAndSavedWithTheLetter() {
        val write = writeScreen()
        val storage = arrayOf(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)
        bottom(write, R.id.iv_bottom_left)
        // The left bottom button asks for both storage permissions before picking.
        assertEquals(storage.toList(), shadowOf(write).lastRequestedPermission.requestedPermissions.toList())
        // Request code 100 answered with -1 for each, which is PERMISSION_DENIED, gives the
        // refusal toast and no picker.
        write.onRequestPermissionsResult(100, storage, intArrayOf(-1, -1))
        assertEquals(app.getString(R.string.permission_not_passed), toast())

        shadowOf(app).grantPermissions(*storage)
        bottom(write, R.id.iv_bottom_left)
        // With permissions granted the picker starts for a result with GET_CONTENT and the picture
        // library's request code.
        val pick = shadowOf(write).nextStartedActivityForResult
        assertEquals(Intent.ACTION_GET_CONTENT, pick.intent.action)
        assertEquals(PictureConfig.CHOOSE_REQUEST, pick.requestCode)
        val picked = Intent().setType("image/jpeg")
        // Two pictures come back as clip data items, in this order.
        picked.clipData = ClipData.newRawUri("", Uri.parse("android.resource://com.ralbenex.letter/mipmap/htl")).apply { addItem(ClipData.Item(Uri.parse("android.resource://com.ralbenex.letter/mipmap/write_ok"))) }
        shadowOf(write).receiveResult(pick.intent, Activity.RESULT_OK, picked)
        Screens.idle()

        val images = write.findViewById<RecyclerView>(R.id.recycler_write_image)
        assertEquals(View.VISIBLE, write.findViewById<View>(R.id.ll_image).visibility)
        assertEquals(2, images.adapter!!.itemCount)
        // Measuring and laying out is needed before view holders exist to click.
        images.measure(0, 0); images.layout(0, 0, 1000, 300)
        // Tapping the second picture opens a VIEW intent on its own URI.
        images.findViewHolderForAdapterPosition(1)!!.itemView.performClick()
        val preview = shadowOf(app).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, preview.action)
        assertEquals("android.resource://com.ralbenex.letter/mipmap/write_ok", preview.data.toString())

        write.type(R.id.letv_write_letter, "带图的信")
        write.type(R.id.et_sender, "小明")
        write.findViewById<View>(R.id.tbv_write_letter).findViewById<View>(R.id.iv_toolbar_right).performClick()
        // The saved letter keeps the picked URIs as a JSON list, in picking order.
        assertEquals(listOf("android.resource://com.ralbenex.letter/mipmap/htl", "android.resource://com.ralbenex.letter/mipmap/write_ok"),
            Gson().fromJson(DataSupport.findAll(Letter::class.java).single().imageSelectListString, List::class.java))
    }

    /**
     * Saves a letter with content and sender, the least that passes the checks, and returns the
     * mail screen.
     */
    private fun mailScreen(): Activity {
        val write = writeScreen()
        write.type(R.id.letv_write_letter, "内容")
        write.type(R.id.et_sender, "小明")
        write.findViewById<View>(R.id.tbv_write_letter).findViewById<View>(R.id.iv_toolbar_right).performClick()
        return Screens.next()!!.also { assertEquals(WriteLetterMailboxActivity::class.java, it.javaClass) }
    }

    @Test
    fun mailingChecksEachFieldInOrderThenTheAdEndsInSuccess() {
        val mail = mailScreen()
        // Each confirm tap reports the first empty field; filling it with "x" moves the check to
        // the next one.
        val checks = listOf(
            R.id.et_mailbox_send_name to R.string.please_your_real_name,
            R.id.et_mailbox_send_phone to R.string.please_fill_in_cell_phone_number,
            R.id.et_mailbox_receive_name to R.string.please_your_real_name,
            R.id.et_mailbox_receive_phone to R.string.please_fill_in_cell_phone_number,
            R.id.et_mailbox_receive_address to R.string.please_mailing_address
        )
        for ((field, message) in checks) {
            mail.click(R.id.tv_confirm_mail)
            assertEquals(app.getString(message), toast())
            mail.type(field, "x")
        }
        mail.click(R.id.tv_confirm_mail)
        // After the fields come the agreement checkbox, then a delivery time.
        assertEquals(app.getString(R.string.agree_use_commitment), toast())
        mail.click(R.id.cb_mailbox)
        mail.click(R.id.tv_confirm_mail)
        assertEquals(app.getString(R.string.please_select_delivery_time), toast())
        mail.click(R.id.tv_mail_year3)
        mail.click(R.id.tv_mail_year5)
        // Year buttons are exclusive: picking 5 unselects 3.
        assertEquals(listOf(false, true), listOf(R.id.tv_mail_year3, R.id.tv_mail_year5).map { mail.findViewById<View>(it).isSelected })
        mail.click(R.id.tv_confirm_mail)

        assertEquals(View.GONE, Screens.dialog()!!.findViewById<View>(R.id.vip_up).visibility)
        // With no config the ad fails at once, and the mail still ends in success right after
        // idling.
        dialogClick(R.id.open_ad)
        Screens.idle()
        assertEquals(app.getString(R.string.confirm_mail_success), toast())
        assertTrue(mail.isFinishing)
    }

    @Test
    fun mailingByEmailNeedsTheAddressAndAVipMailsAtOnce() {
        val mail = mailScreen()
        mail.click(R.id.iv_write_email)
        // The email button hides the postal fields and shows the email row, whose address is then
        // required.
        assertEquals(listOf(View.GONE, View.VISIBLE), listOf(R.id.cl_gone, R.id.ll_shou_mail).map { mail.findViewById<View>(it).visibility })
        mail.click(R.id.tv_confirm_mail)
        assertEquals(app.getString(R.string.fill__your_email_address), toast())
        mail.type(R.id.et_mailbox_email, "me@mail.example")
        mail.click(R.id.cb_mailbox)
        mail.click(R.id.tv_mail_year20)
        // Becoming VIP just before confirming mails at once, with no ad dialog.
        ShareUtils.setIsVip(true)
        mail.click(R.id.tv_confirm_mail)
        assertEquals(app.getString(R.string.confirm_mail_success), toast())
        assertEquals(null, Screens.dialog())
        assertTrue(mail.isFinishing)
    }
}
