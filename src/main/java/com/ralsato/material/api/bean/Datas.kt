/*
 * Wraps a list of video tutorial records in one object.
 */
package com.ralsato.material.api.bean

import androidx.annotation.Keep

@Keep
data class Datas(
    val list: List<VideoTutorialData>,
)
