/*
 * Gson-mapped root of the ads settings, grouping the load, banner, interaction and main-banner
 * configs, each read from its matching JSON key.
 */
package com.ralsato.common_utils

import com.google.gson.annotations.SerializedName

data class AdsConfig(
    @SerializedName("loadAdsConfig")
    val loadAdsConfig: LoadAdsConfig,
    @SerializedName("bannerConfig")
    val bannerConfig: BannerConfig,
    @SerializedName("interactionConfig")
    val interactionConfig: InteractionConfig,
    @SerializedName("mainBannerConfig")
    val mainBannerConfig: MainBannerConfig
)
