/*
 * Fetches the channel's remote ad config, loads it into AdsUtils and reports the result through
 * the optional callbacks. A null or blank result calls failed. Otherwise, if AdsUtils is
 * initialized and the config enables ads, every ads object is configured again and loaded. If the
 * config disables ads, the current ad is cleared. Any exception, including one thrown from
 * success, also calls failed.
 */
package com.example.ads

import android.content.Context
import remote.RemoteConfigApi

/**
 * Not a suspend function, so the fetch and all reloading run on the caller's thread.
 */
fun pullRemoteConfigBody(privacyName:String, version:String?,  success: (()->Unit)?, failed: (()->Unit)?, context: Context) {
    try {
        val result = RemoteConfigApi.fetchChannelConfig(
            "https://privacy.example/advChannelConfig/findJson",
            privacyName,
            AdsUtils.channel, version
        )
        AdsUtils.logDebug("AdsUtils", "pullRemoteConfig privacyName:$privacyName  channel:${AdsUtils.channel} version:$version $result")
        if (result.isNullOrBlank()) {
            AdsUtils.logDebug("run:pull RemoteConfig error :is null !")
            failed?.invoke()
        } else {
            AdsUtils.loadRemoteConfig(result)
            AdsUtils.logDebug("run:pull RemoteConfig success :$result  ${AdsUtils.isInitialized()} ${AdsUtils.remoteConfig?.isShowAds}")
            // Both checks are needed: before initialization there are no ads objects to
            // reconfigure, and a null remoteConfig compares unequal to true.
            if (AdsUtils.isInitialized() && AdsUtils.remoteConfig?.isShowAds == true) {
                for ((k, va) in AdsUtils.adsByType) {
                    (va as AdsUtils.BaseAds).apply {
                        initWithConfig(context, adsConfig)
                        load()
                    }
                }
            }
            // A null remoteConfig matches neither this test nor the one above, so currentAds stays
            // as it was.
            if (AdsUtils.remoteConfig?.isShowAds == false) {
                AdsUtils.currentAds = null
            }
            success?.invoke()
        }
    } catch (e: Exception) {
        AdsUtils.logDebug("拉取失败：e:${e.message}")
        failed?.invoke()
        e.printStackTrace()
    }
}
