/*
 * Holds settings for an interaction ad: an IMAGE or VIDEO type, a width and height that both
 * default to 300, and an optional view group to show it in.
 */
package com.belroro.ads

import android.view.ViewGroup
import kotlin.annotation.AnnotationRetention
import kotlin.annotation.Retention

data class InteractionAdsConfig(
    var type: Int = InteractionAdsType.IMAGE,
    var w: Float = 300f,
    var h: Float = 300f,
    var showViewGroup: ViewGroup? = null,
) {
    @Retention(AnnotationRetention.SOURCE)
    annotation class InteractionAdsType {
        companion object {
            // 图片广告
            const val IMAGE = 1

            // 视频广告
            const val VIDEO = 2
        }
    }
}
