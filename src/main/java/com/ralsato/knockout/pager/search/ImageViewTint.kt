package com.ralsato.knockout.pager.search

import android.widget.ImageView
import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes
import androidx.core.content.ContextCompat
import androidx.core.graphics.drawable.DrawableCompat

/** Shows the drawable tinted with the colour resource (the drawable is mutated, not shared). */
fun ImageView.loadDrawable(@DrawableRes resId: Int, @ColorRes tintRes: Int) {
    val drawable = ContextCompat.getDrawable(context, resId)?.mutate() ?: return
    DrawableCompat.setTint(drawable, ContextCompat.getColor(context, tintRes))
    setImageDrawable(drawable)
}
