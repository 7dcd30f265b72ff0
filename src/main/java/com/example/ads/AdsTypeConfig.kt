/*
 * Holds parsed ad settings: one string per key with an empty default, plus interstitial settings
 * as an object and raw JSON text.
 */
package com.example.ads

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
        var interstitialAdsConfigJsonStr: String? = null,
)
