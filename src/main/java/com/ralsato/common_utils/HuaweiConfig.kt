/*
 * Gson-mapped settings holding two nullable lists of distance IDs, a required show-distance flag
 * and two optional distance tag strings.
 */
package com.ralsato.common_utils

import com.google.gson.annotations.SerializedName

data class  HuaweiConfig(
    @SerializedName("distancePermanentID")
    var distancePermanentID: List<String>? = null,

    @SerializedName("distanceSubID")
    var distanceSubID: List<String>? = null,

    @SerializedName("isShowDistance")
    var isShowDistance: Boolean,

    @SerializedName("distanceTagCN")
    var distanceTagCN: String? = null,

    @SerializedName("distanceTagEN")
    var distanceTagEN:String?=null
)
