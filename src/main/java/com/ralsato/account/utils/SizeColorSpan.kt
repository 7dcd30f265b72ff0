/*
 * A marker holding a parsed color, size and unit for LayerDelegate.
 */
package com.ralsato.account.utils

import androidx.annotation.ColorInt

class SizeColorSpan(
    @param:ColorInt val color: Int, val size: Float,
    val sizeUnit: String
)
