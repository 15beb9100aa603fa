/*
 * Holds two mutable integer settings, defaulting to 5 and 100.
 */
package com.belroro.ads.bean

data class Chief(
    var notLoadAfterSeveralTimesClose: Int = 5,
    var loadProgram: Int = 100
)
