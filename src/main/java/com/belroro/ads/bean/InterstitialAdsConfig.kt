/*
 * Wraps an optional Chief, which is null unless the parser assigns one.
 */
package com.belroro.ads.bean

data class InterstitialAdsConfig(
    var Chief: Chief? = null,
)
