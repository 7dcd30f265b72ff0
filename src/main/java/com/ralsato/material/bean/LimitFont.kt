package com.ralsato.material.bean

import com.google.errorprone.annotations.Keep

/**
 * 限免字体
 */
@Keep
data class LimitFont(
    val id: Int,
    val name: String,
    val type: String,
    val coverUrl: String,
    val fontUrl: String,
    val viewNum: Int,
    val likeNum: Int,
)
