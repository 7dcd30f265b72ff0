/*
 * Gson-mapped pair of a JSON name and its update time.
 */
package com.ralsato.common_utils

import com.google.gson.annotations.SerializedName

data class JsonUpdateTimeBean(
    @SerializedName("jsonName")
    var jsonName:String,
    @SerializedName("updateTime")
    var updateTime:Long,
)
