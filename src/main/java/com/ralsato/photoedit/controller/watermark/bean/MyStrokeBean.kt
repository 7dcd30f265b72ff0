/*
 * Parcelable stroke settings kept from shrinking; by default the stroke is hidden and white, with
 * zero width and alpha 255.
 */
package com.ralsato.photoedit.controller.watermark.bean

import android.os.Parcelable
import androidx.annotation.Keep
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.toArgb
import kotlinx.parcelize.Parcelize

@Parcelize
@Keep
data class MyStrokeBean(var color: Int = Color.White.toArgb(), var width: Float = 0f, var alpha: Int = 255,var isShow: Boolean = false) :Parcelable
