/*
 * Holds two optional lists of BannerBeanDto entries, read from the JSON keys main1 and main2.
 */
package app.dto

import com.google.gson.annotations.SerializedName

data class BannerBeansDto(
    @SerializedName("main1")
    val main1: List<BannerBeanDto>? = null,
    @SerializedName("main2")
    val main2: List<BannerBeanDto>? = null
)
