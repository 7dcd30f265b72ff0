/*
 * Holds one icon-and-title card's resources; textSize 0f and textColor 0 tell ImageTitleBinder to
 * keep the layout's default title style.
 */
package com.ralsato.album.adapter.classification.binder

import androidx.annotation.ColorInt
import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes
import androidx.annotation.Px
import androidx.annotation.StringRes
import com.ralsato.material.R

data class ImageTitleItem(
    @DrawableRes
    val imageRes: Int,
    @StringRes
    val titleRes: Int,
    @Px
    val textSize: Float = 0f,
    @ColorInt
    val textColor: Int = 0,
    @ColorRes
    val bgColor: Int = R.color.white_black,
)
