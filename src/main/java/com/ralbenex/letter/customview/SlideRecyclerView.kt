/*
 * A RecyclerView whose rows slide sideways to reveal their last child. On ACTION_DOWN,
 * onInterceptTouchEvent picks the row under the finger, closes any other open row and records the
 * menu width; a mostly horizontal move past the touch slop then claims the gesture. onTouchEvent
 * moves that row's content with the finger and snaps it open or shut on release. Both methods
 * share flingView, menuWidth and lastX as set by the intercept step.
 */
package com.ralbenex.letter.customview

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.ViewConfiguration
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import kotlin.math.abs

/**
 * 侧滑删除列表：每行的最后一个子 View 是菜单，左滑露出，右滑或 closeMenu() 收起
 */
class SlideRecyclerView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0
) : RecyclerView(context, attrs, defStyle) {
    private val touchSlop = ViewConfiguration.get(context).scaledTouchSlop
    private var flingView: ViewGroup? = null
    private var menuWidth = 0
    private var firstX = 0f
    private var firstY = 0f
    private var lastX = 0f
    /**
     * Set once a drag is claimed and cleared on release or cancel; until then, onTouchEvent falls
     * through to RecyclerView's own scrolling.
     */
    private var isSliding = false

    override fun onInterceptTouchEvent(e: MotionEvent): Boolean {
        when (e.action) {
            MotionEvent.ACTION_DOWN -> {
                firstX = e.x
                firstY = e.y
                lastX = e.x
                // A row that is not a ViewGroup counts as no row, which gives menuWidth 0 and
                // turns sliding off.
                val row = findChildViewUnder(e.x, e.y) as? ViewGroup
                if (flingView != null && flingView != row) closeMenu()
                flingView = row
                // A row with a single child has no menu and stays still.
                menuWidth = if (row != null && row.childCount > 1) row.getChildAt(row.childCount - 1).width else 0
            }
            MotionEvent.ACTION_MOVE -> {
                val dx = e.x - firstX
                // With a slop of 8, dx 20 and dy 5 start a slide, while dx 20 and dy 25 leave the
                // gesture to vertical scrolling.
                if (menuWidth > 0 && abs(dx) > touchSlop && abs(dx) > abs(e.y - firstY)) {
                    isSliding = true
                    return true
                }
            }
        }
        return super.onInterceptTouchEvent(e)
    }

    override fun onTouchEvent(e: MotionEvent): Boolean {
        val row = flingView
        if (isSliding && row != null) {
            when (e.action) {
                MotionEvent.ACTION_MOVE -> {
                    // Moving the finger 10 px left from scrollX 50 gives 60. The result is held
                    // between 0 and menuWidth, so the row can neither open past its menu nor move
                    // right of its resting place.
                    row.scrollTo((row.scrollX + (lastX - e.x).toInt()).coerceIn(0, menuWidth), 0)
                    lastX = e.x
                }
                MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                    // With menuWidth 120, a release at scrollX 70 opens the menu fully and a
                    // release at 50 closes it.
                    row.scrollTo(if (row.scrollX > menuWidth / 2) menuWidth else 0, 0)
                    isSliding = false
                }
            }
            return true
        }
        return super.onTouchEvent(e)
    }

    fun closeMenu() {
        flingView?.scrollTo(0, 0)
    }
}
