/*
 * Holds on/off flags read from JSON keys of the same names; openSubC is the only mutable flag, and
 * select and notSelect are the only ones defaulting to false.
 */
package com.ralsato.common_utils

import com.google.gson.annotations.SerializedName

data class SubC(

    @SerializedName("openSubC")//是否开启
    var openSubC: Boolean = true,
    @SerializedName("gender")//性別
    val gender: Boolean = true,
    @SerializedName("skip")//スキップ
    val skip: Boolean = true,

    @SerializedName("other")//その他
    val other: Boolean = true,

    @SerializedName("select")//選択
    val select: Boolean = false,
    @SerializedName("notSelect")//選択しない
    val notSelect: Boolean = false,

)
