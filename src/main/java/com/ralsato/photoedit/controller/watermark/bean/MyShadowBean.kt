/*
 * Parcelable shadow settings kept from code shrinking; by default the shadow is hidden and white,
 * with zero offsets and zero radius.
 */
package com.ralsato.photoedit.controller.watermark.bean

import android.os.Parcelable
import androidx.annotation.Keep
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.toArgb
import kotlinx.parcelize.Parcelize

@Parcelize
@Keep
data class MyShadowBean(
    var color: Int = Color.White.toArgb(),
    var offsetX: Float = 0f,
    var offsetY: Float = 0f,
    var radius: Float = 0f,
    var isShow: Boolean = false
) : Parcelable
