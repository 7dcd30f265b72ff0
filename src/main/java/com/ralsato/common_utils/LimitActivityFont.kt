/*
 * Gson-mapped timing of a limited-time font event: the font JSON update time plus the start and
 * end times, each with a constructor default of 1.
 */
package com.ralsato.common_utils

import com.google.gson.annotations.SerializedName

data class LimitActivityFont(

    /**
     * 字体更新时间
     */
    @SerializedName("fontJsonUpdateTime")
    var fontJsonUpdateTime:Long = 1,
    /**
     * 字体限时活动开始时间
     */
    @SerializedName("limitStartTime")
    var limitStartTime:Long = 1,
    /**
     * 字体限时活动结束时间
     */
    @SerializedName("limitEndTime")
    var limitEndTime:Long = 1
)
