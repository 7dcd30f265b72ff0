/*
 * Holds one string value per platform, each read by Gson from the JSON field named in its
 * SerializedName annotation.
 */
package com.ralsato.common_utils

import com.google.gson.annotations.SerializedName

/**
 * Field order only affects the constructor, because Gson matches fields by their annotated names.
 */
data class LoadAdsConfig(
    @SerializedName("hw") val hw: String,
    @SerializedName("oppo") val oppo: String,
    @SerializedName("tt") val tt: String,
    @SerializedName("xiaomi") val xiaomi: String,
    @SerializedName("vivo") val vivo: String,
    @SerializedName("flyme") val flyme: String,
    @SerializedName("umeng") val umeng: String,
    @SerializedName("google") val google: String
)
