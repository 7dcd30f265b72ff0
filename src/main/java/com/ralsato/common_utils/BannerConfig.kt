/*
 * Gson-mapped banner settings holding one list of BannerBean entries per JSON key: hw, oppo, tt,
 * xiaomi and vungle.
 */
package com.ralsato.common_utils

import com.google.gson.annotations.SerializedName

data class BannerConfig(
    @SerializedName("hw")
    val hw: List<BannerBean>,
    @SerializedName("oppo")
    val oppo: List<BannerBean>,
    @SerializedName("tt")
    val tt: List<BannerBean>,
    @SerializedName("xiaomi")
    val xiaomi: List<BannerBean>,
    @SerializedName("vungle")
    val vungle: List<BannerBean>
)
