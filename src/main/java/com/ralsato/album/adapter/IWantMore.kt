/*
 * Plain holder of an adapt type and two colour ints, both white by default.
 */
package com.ralsato.album.adapter

import android.graphics.Color
import androidx.annotation.ColorInt

class IWantMore(
    var adaptType: Int = 1,
    @ColorInt
    var backgroundColor: Int = Color.WHITE,
    @ColorInt
    var textColor: Int = Color.WHITE,
)
