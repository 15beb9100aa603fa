/*
 * Holds a set of optional identifier strings for an app and its ad slots, with every field
 * defaulting to null. An instance can be made directly through the data class constructor or
 * through the nested Builder. The Builder keeps its own private copy of each field, and each
 * setter stores one value and returns the same Builder so calls can be chained in any order.
 * build() then copies all eight values into a new instance, and any field never set stays null.
 */
package com.belroro.ads

data class ABChildAdsConfig(
    var APPID: String? = null,
    var SplashID: String? = null,
    var BannerID: String? = null,
    var InsertID: String? = null,
    var NativeID: String? = null,
    var FullID: String? = null,
    var RewardID: String? = null,
    var ExpressID: String? = null
) {

    /**
     * Every setter takes a non-null String, so once a field is set it cannot be set back to null;
     * reusing the Builder means overwriting values.
     */
    class Builder {
        private var APPID: String? = null
        private var SplashID: String? = null
        private var BannerID: String? = null
        private var InsertID: String? = null
        private var NativeID: String? = null
        private var FullID: String? = null
        private var RewardID: String? = null
        private var ExpressID: String? = null

        fun setAPPID(appid: String): Builder {
            this.APPID = appid
            return this
        }

        fun setSplashID(SplashID: String): Builder {
            this.SplashID = SplashID
            return this
        }

        fun setBannerID(BannerID: String): Builder {
            this.BannerID = BannerID
            return this
        }

        fun setInsertID(InsertID: String): Builder {
            this.InsertID = InsertID
            return this
        }

        fun setNativeID(NativeID: String): Builder {
            this.NativeID = NativeID
            return this
        }

        fun setFullID(FullID: String): Builder {
            this.FullID = FullID
            return this
        }

        fun setRewardID(RewardID: String): Builder {
            this.RewardID = RewardID
            return this
        }

        fun setExpressID(ExpressID: String): Builder {
            this.ExpressID = ExpressID
            return this
        }

        /**
         * Arguments are passed by position, and all eight are String?, so reordering them would
         * silently swap IDs without a compile error. Each call returns a fresh instance, so later
         * setter calls do not change configs already built.
         */
        fun build(): ABChildAdsConfig {
            return ABChildAdsConfig(
                APPID,
                SplashID,
                BannerID,
                InsertID,
                NativeID,
                FullID,
                RewardID,
                ExpressID
            )
        }
    }
}
