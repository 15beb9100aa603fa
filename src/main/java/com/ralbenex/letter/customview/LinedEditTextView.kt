/*
 * EditText that fills its background with the paper color and draws a horizontal rule under each
 * text line, then draws the text on top. The number of rules is the larger of two counts: the
 * lines that fit in the view height and the lines the text actually has. This fills an empty box
 * with rules and keeps adding them as the text grows.
 */
package com.ralbenex.letter.customview

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.util.AttributeSet
import android.widget.EditText
import com.blankj.utilcode.util.SizeUtils

class LinedEditTextView(
    paramContext: Context?,
    paramAttributeSet: AttributeSet?

) : EditText(paramContext, paramAttributeSet) {


    private var margin = 0f//距离左边的像素
    private var paperColor = 0//纸张颜色
    private val linePaint = Paint()

    //错误修正偏移量
    private val offset = SizeUtils.dp2px(-14f)

    override fun onDraw(paramCanvas: Canvas) {
        paramCanvas.drawColor(paperColor) // 纸张颜色
        val count = this.lineCount
        val height = this.height
        val lienHeight = this.lineHeight
        // For example, a height of 600 and a line height of 50 give 13 rules, while text with 20
        // lines raises this to 20.
        var tempCount = height / lienHeight + 1
        if (count > tempCount) {
            tempCount = count
        }
        var baseline = this.compoundPaddingTop

        for (i in 0 until tempCount) {
            baseline += lienHeight
            paramCanvas.drawLine(
                0f, baseline + offset + 0.toFloat(),
                this.right.toFloat(), baseline + offset + 0.toFloat(), linePaint
            )
            paramCanvas.save()
        }
        this.setPadding(margin.toInt() + 10, 0, 0, 0)
        super.onDraw(paramCanvas) // 绘制文本
        paramCanvas.restore()
    }


}
