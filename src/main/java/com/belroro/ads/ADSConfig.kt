package com.belroro.ads

/**
 * The three resource-ID Ints have no default and must be passed; the String IDs and the banner
 * bean may be null.
 */
class ADSConfig(
    var appName: String? = null,
    var appNameResId: Int,
    var copyrightResId: Int,
    var appIconResID: Int,

    var ADS_APP_ID: String? = null,
    var ADS_OS_ID: String? = null,
    var ADS_REWARDED_ID: String? = null,
    var ADS_INTERACTION_ID: String? = null,
    var ADS_NATIVE_NOTIFICATION_ID: String? = null,
    var adsBannerConfigBean: ADSBannerConfigBean? = null,

    var ADS_FULL_SCREEN: String? = null,
    var ADS_EXPRESS_ID: String? = null
) {

    class Builder {
        var appName: String? = null
        /**
         * Resource IDs start at 0, so calling build() without setAppInfo passes 0 for all three.
         */
        var appNameResId: Int = 0
        var copyrightResId: Int = 0
        var appIconResID: Int = 0

        var ADS_APP_ID: String? = null
        var ADS_OS_ID: String? = null
        var ADS_REWARDED_ID: String? = null
        var ADS_INTERACTION_ID: String? = null
        var ADS_NATIVE_NOTIFICATION_ID: String? = null
        var adsBannerConfigBean: ADSBannerConfigBean? = null
        var ADS_FULL_SCREEN: String? = null
        var ADS_EXPRESS_ID: String? = null

        /**
         * @param appName   应用名称
         * @param appNameResId   应用名称资源ID
         * @param copyrightResId   版权描述名称资源ID
         * @param appIconResID  应用的icon图标
         */
        fun setAppInfo(
            appName: String,
            appNameResId: Int,
            copyrightResId: Int,
            appIconResID: Int
        ): Builder {
            // All four app fields are set together; setAppInfo has no way to set only some of
            // them.
            this.appName = appName
            this.appNameResId = appNameResId
            this.copyrightResId = copyrightResId
            this.appIconResID = appIconResID
            return this
        }

        fun setAdsAppID(ADS_APP_ID: String): Builder {
            this.ADS_APP_ID = ADS_APP_ID
            return this
        }

        fun setAdsOSID(ADS_OS_ID: String): Builder {
            this.ADS_OS_ID = ADS_OS_ID
            return this
        }

        fun setAdsRewardedID(ADS_REWARDED_ID: String): Builder {
            this.ADS_REWARDED_ID = ADS_REWARDED_ID
            return this
        }

        fun setAdsInteractionID(ADS_INTERACTION_ID: String): Builder {
            this.ADS_INTERACTION_ID = ADS_INTERACTION_ID
            return this
        }

        fun setAdsNativeNotificationID(ADS_NATIVE_NOTIFICATION_ID: String): Builder {
            this.ADS_NATIVE_NOTIFICATION_ID = ADS_NATIVE_NOTIFICATION_ID
            return this
        }

        /**
         * @param codeId     banner_code_id
         */
        fun setAdsBannerID(codeId: String): Builder {
            // The single-argument form picks TT_600_90 (code 0) as the size. Either overload
            // replaces any earlier banner bean entirely instead of merging with it.
            this.adsBannerConfigBean = ADSBannerConfigBean(codeId,ADSBannerConfigBean.BannerSize.TT_600_90)
            return this
        }

        /**
         * @param codeId     banner_code_id
         * @param bannerSize     banner_size
         */
        fun setAdsBannerID(codeId: String, bannerSize : Int): Builder {
            // bannerSize is stored as given, without checking that it is one of the BannerSize
            // constants.
            this.adsBannerConfigBean = ADSBannerConfigBean(codeId,bannerSize)
            return this
        }

        fun setAdsFullScreen(ADS_FULL_SCREEN: String): Builder {
            this.ADS_FULL_SCREEN = ADS_FULL_SCREEN
            return this
        }

        fun setAdsExpressID(ADS_EXPRESS_ID: String): Builder {
            this.ADS_EXPRESS_ID = ADS_EXPRESS_ID
            return this
        }

        fun build(): ADSConfig {
            // Positional order has to match the constructor exactly; the Strings and the Ints
            // would each swap silently if reordered.
            return ADSConfig(this.appName,
                this.appNameResId,
                this.copyrightResId,
                this.appIconResID,
                this.ADS_APP_ID,
                this.ADS_OS_ID,
                this.ADS_REWARDED_ID,
                this.ADS_INTERACTION_ID,
                this.ADS_NATIVE_NOTIFICATION_ID,
                this.adsBannerConfigBean,
                this.ADS_FULL_SCREEN,
                this.ADS_EXPRESS_ID)
        }
    }
}
