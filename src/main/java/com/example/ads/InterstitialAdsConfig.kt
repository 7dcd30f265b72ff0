/*
 * Holds two interstitial settings as mutable integers that default to 5 and 100.
 */
package com.example.ads

data class InterstitialAdsConfig(
        var notLoadAfterSeveralTimesClose: Int  =5,
        var loadProgram:Int  =100,
)
