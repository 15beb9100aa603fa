/*
 * Two screen helpers: a watcher that keeps an EditText's text free of line breaks, and a tips
 * dialog that runs a callback only from its OK button.
 */
package com.ralbenex.letter.base

import android.app.Activity
import android.app.Dialog
import android.text.Editable
import android.text.TextWatcher
import android.widget.EditText
import android.widget.TextView
import com.ralbenex.letter.R

object PublicHelp {

    /**
     * 展信佳输入监听：称呼只占一行，输入的换行被去掉
     */
    fun mTextWatcher(activity: Activity, editText: EditText) {
        editText.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

            override fun afterTextChanged(s: Editable) {
                // Only the first newline is removed here, but deleting from the Editable calls
                // afterTextChanged again. A pasted "a\nb\nc" therefore loses one break per pass
                // until "abc" is left.
                val index = s.indexOf('\n')
                if (index >= 0) s.delete(index, index + 1)
            }
        })
    }

    /**
     * 提示弹窗，确定后执行 runnable
     */
    fun dialogTips(activity: Activity, content: String, runnable: () -> Unit) {
        val dialog = Dialog(activity)
        // Touching outside closes the dialog the same way the no button does; runnable runs from
        // OK alone.
        dialog.setCanceledOnTouchOutside(true)
        dialog.setContentView(R.layout.dialog_tips)
        dialog.window?.setBackgroundDrawableResource(R.color.trans)
        dialog.findViewById<TextView>(R.id.tv_dialog_content).text = content
        dialog.findViewById<TextView>(R.id.tv_dialog_no).setOnClickListener { dialog.dismiss() }
        dialog.findViewById<TextView>(R.id.tv_dialog_ok).setOnClickListener {
            // The dialog is dismissed before runnable, so the callback can open a new screen or
            // another dialog with this one already gone.
            dialog.dismiss()
            runnable()
        }
        dialog.show()
    }
}
