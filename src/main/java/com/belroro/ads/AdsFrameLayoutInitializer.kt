/*
 * Implements a no-argument function type that builds a new wrap-content FrameLayout on each
 * invoke, so an instance can be passed anywhere a () -> FrameLayout is accepted.
 */
package com.belroro.ads

import android.content.Context
import android.view.Gravity
import android.view.ViewGroup
import android.widget.FrameLayout

internal class AdsFrameLayoutInitializer(private val context: Context) : () -> FrameLayout {

    override fun invoke(): FrameLayout {
        val adsContainer = FrameLayout(context)
        // Gravity here is the layout gravity, which only a FrameLayout parent honors.
        adsContainer.layoutParams = FrameLayout.LayoutParams(
            ViewGroup.LayoutParams.WRAP_CONTENT,
            ViewGroup.LayoutParams.WRAP_CONTENT,
            Gravity.CENTER
        )
        return adsContainer
    }
}
