package com.ralsato.knockout.newMain.ui

/**
 * 打开功能页面所需参数：功能类型、来源页面、来源及附加值
 */
data class FeatureTypeInfo(
    val type: FeatureType,
    val fromPageValue: String? = null,
    val fromValue: String? = null,
    val value: Any? = null,
) {
    /**
     * Null or empty fromValue both yield an empty string; the result is never null.
     */
    val fromValueOrEmpty: String
        get() = if (fromValue.isNullOrEmpty()) "" else fromValue


    val fromPageValueOrEmpty: String
        get() = if (fromPageValue.isNullOrEmpty()) "" else fromPageValue

    val rawValue: Any?
        get() = value

    companion object {
        /** What the main screen's pull-down past its end opens: search, as [SwipeProgressCollector] does. */
        val None = FeatureTypeInfo(FeatureType.FunSearch, fromValue = "下滑唤起")
    }
}
