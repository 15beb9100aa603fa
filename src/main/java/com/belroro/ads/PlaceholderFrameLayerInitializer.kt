/*
 * Implements a no-argument function that, on each call, returns a new FrameLayout with a red
 * background sized to fill its parent.
 */
package com.belroro.ads

import android.content.Context
import android.graphics.Color
import android.view.Gravity
import android.view.ViewGroup
import android.widget.FrameLayout

internal class PlaceholderFrameLayerInitializer(private val context: Context) : () -> FrameLayout {

    override fun invoke(): FrameLayout {
        val placeholderLayout = FrameLayout(context)
        // The solid red background makes this layout visibly stand out wherever it is shown.
        placeholderLayout.setBackgroundColor(Color.RED)
        // Since both dimensions match the parent, the centering gravity has no visible effect
        // unless margins are added.
        placeholderLayout.layoutParams = FrameLayout.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.MATCH_PARENT,
            Gravity.CENTER
        )
        return placeholderLayout
    }
}
