/*
 * Holds the picked media and crop flag. firstMedia is null when the list is empty.
 */
package com.ralsato.album.launcher

import androidx.annotation.Keep

import com.ralsato.material.bean.ImageBean

@Keep
data class PickMediaResult(
    val selectedMedia: List<ImageBean>,
    val isCrop: Boolean,
) {
    val firstMedia: ImageBean?
        get() = selectedMedia.firstOrNull()
}
