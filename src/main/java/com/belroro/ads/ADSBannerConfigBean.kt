/*
 * Pairs a banner code id with an Int size code. The nested annotation's companion lists the
 * accepted size codes as constants numbered consecutively from 0 to 25, grouped by prefix. Nothing
 * here checks bannerSize against those constants, so any Int is stored as given.
 */
package com.belroro.ads

data class ADSBannerConfigBean(
    var codeId: String,
    var bannerSize: Int
){
    /**
     * SOURCE retention means the compiler discards the annotation, so it cannot be seen through
     * reflection at runtime; only its companion constants are used as values.
     */
    @Retention(AnnotationRetention.SOURCE)
    annotation class BannerSize{
        companion object {
            /**
             * The codes run 0..25 with no gaps and no repeats, so a new size needs the next unused
             * number, or two sizes would become indistinguishable.
             */
            const val TT_600_90: Int = 0
            const val TT_600_150: Int = 1
            const val TT_600_260: Int = 2
            const val TT_600_300: Int = 3
            const val TT_600_400: Int = 4
            const val TT_640_100: Int = 5
            const val TT_690_388: Int = 6
            const val TT_600_500: Int = 7
            const val HW_BANNER_SIZE_360_57: Int = 8
            const val HW_BANNER_SIZE_360_144: Int = 9
            const val HW_BANNER_SIZE_320_50: Int = 10
            const val HW_BANNER_SIZE_DYNAMIC: Int = 11
            const val HW_BANNER_SIZE_468_60: Int = 12
            const val HW_BANNER_SIZE_INVALID: Int = 13
            const val HW_BANNER_SIZE_320_100: Int = 14
            const val HW_BANNER_SIZE_728_90: Int = 15
            const val HW_BANNER_SIZE_300_250: Int = 16
            const val HW_BANNER_SIZE_SMART: Int = 17
            const val HW_BANNER_SIZE_160_600: Int = 18
            const val GOOGLE_BANNER: Int = 19
            const val GOOGLE_FULL_BANNER: Int = 20
            const val GOOGLE_LARGE_BANNER: Int = 21
            const val GOOGLE_LEADERBOARD: Int = 22
            const val GOOGLE_MEDIUM_RECTANGLE: Int = 23
            const val GOOGLE_WIDE_SKYSCRAPER: Int = 24
            const val GOOGLE_SMART_BANNER: Int = 25
        }
    }
}
