/*
 * Builds a RemoteConfig from JSON by reading each field under its own key. A missing or mistyped
 * key falls back to false, 0 or an empty string, and interstitialJson falls back to null. Only
 * text that does not parse as an object yields no config.
 */
package remoteconfig

import org.json.JSONObject

/** Reads a [RemoteConfig] from its JSON (keys named as its fields); null when the text is no JSON object. */
object RemoteConfigLoader {
    @JvmStatic
    fun load(json: String): RemoteConfig? {
        // Any parse failure returns null from the whole call instead of throwing.
        val o = try { JSONObject(json) } catch (e: Exception) { return null }
        fun b(k: String) = o.optBoolean(k, false)
        fun i(k: String) = o.optInt(k, 0)
        // The arguments are positional, so their order must match the RemoteConfig constructor
        // field for field.
        return RemoteConfig(
            b("isShowAds"), o.optString("adsType", ""), if (o.has("interstitialJson")) o.optString("interstitialJson") else null,
            b("isOsEnabled"), i("osOpenTimes"), i("osIntervalTimes"),
            b("isBannerEnabled"), i("bannerOpenTimes"), i("bannerIntervalTimes"),
            b("isInterstitialEnabled"), i("interstitialOpenTimes"), i("interstitialIntervalTimes"),
            b("isRewardEnabled"), i("rewardOpenTimes"), i("rewardIntervalTimes"),
            b("isInfoFlowEnabled"), i("infoFlowOpenTimes"), i("infoFlowIntervalTimes"),
            b("isAllScreenEnabled"), i("allScreenOpenTimes"), i("allScreenIntervalTimes"),
            b("isContentEnabled"), i("contentOpenTimes"), i("contentIntervalTimes"),
            b("isFloatEnabled")
        )
    }
}
