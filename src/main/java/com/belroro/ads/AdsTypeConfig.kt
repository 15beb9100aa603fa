package com.belroro.ads

/**
 * 渠道——广告平台对应表
 */
data class AdsTypeConfig(
        var xiaomi: String = "",
        var oppo: String = "",
        var hw: String = "",
        var vivo: String = "",
        var flyme: String = "",
        var umeng: String = "",
        var qq: String = "",
        var baidu: String = "",
        var google: String = "",
        var interstitialAdsConfig: InterstitialAdsConfig? = null,
        var interstitialAdsConfigJsonStr: String? = null
) {
}
