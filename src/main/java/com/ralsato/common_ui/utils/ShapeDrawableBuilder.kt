package com.ralsato.common_ui.utils

import android.content.Context
import android.graphics.drawable.Drawable
import android.graphics.drawable.GradientDrawable

/** Builds a rectangle shape drawable; with gradient colours set it fills left to right from the first to the last. */
class ShapeDrawableBuilder(private val context: Context) {
    private val drawable = GradientDrawable()

    fun setGradientColors(vararg colors: Int): ShapeDrawableBuilder = apply {
        drawable.orientation = GradientDrawable.Orientation.LEFT_RIGHT
        drawable.colors = colors
    }

    fun getShape(): Drawable = drawable
}
