/*
 * Gson-mapped holder of a banner's size and code id, with Java getters renamed by a Value suffix.
 */
package com.ralsato.common_utils

import com.google.gson.annotations.SerializedName

data class BannerBean(
    @get:JvmName("getBannerSizeValue")
    @SerializedName("bannerSize")
    val bannerSize: String,
    @get:JvmName("getCodeIdValue")
    @SerializedName("codeId")
    val codeId: String
)
