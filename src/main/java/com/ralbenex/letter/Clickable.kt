/*
 * ClickableSpan that forwards clicks to the given listener and draws its text in a fixed color
 * with no underline.
 */
package com.ralbenex.letter

import android.text.TextPaint
import android.text.style.ClickableSpan
import android.view.View

/**
 * 可点击的文字，颜色为 color，无下划线
 */
class Clickable(private val color: Int, private val onClickListener: View.OnClickListener) : ClickableSpan() {

    override fun onClick(widget: View) {
        onClickListener.onClick(widget)
    }

    /**
     * Overriding updateDrawState replaces the default link color and underline.
     */
    override fun updateDrawState(ds: TextPaint) {
        ds.color = color
        ds.isUnderlineText = false
    }
}
