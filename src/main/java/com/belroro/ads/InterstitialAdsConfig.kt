/*
 * Interstitial ad settings, with defaults of 5 and 100.
 */
package com.belroro.ads

data class InterstitialAdsConfig(
    var notLoadAfterSeveralTimesClose: Int = 5,
    var loadProgram: Int = 100,
)
