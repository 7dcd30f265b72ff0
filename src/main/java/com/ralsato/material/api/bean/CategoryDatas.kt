/*
 * Wraps a list of video tutorial category records in one object.
 */
package com.ralsato.material.api.bean

import androidx.annotation.Keep

@Keep
data class CategoryDatas(
    val list: List<VideoTutorialCategoryData>,
)
