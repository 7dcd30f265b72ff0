/*
 * Picks the discount countdown's width and text sizes. Compact and wide layouts share the smaller
 * text sizes and differ only in width. The default layout gets the larger text, so create(false,
 * false) gives a width of 100.dp with 40, 124, 46 and 30 sp.
 */
package com.ralsato.account.utils

import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

object TextSizeFactory {
    @JvmStatic
    fun create(isWide: Boolean, isCompact: Boolean): DiscountCountDownTheme {
        val titleSize: androidx.compose.ui.unit.TextUnit
        val numberSize: androidx.compose.ui.unit.TextUnit
        val unitSize: androidx.compose.ui.unit.TextUnit
        val hintSize: androidx.compose.ui.unit.TextUnit
        // Compact wins over wide: create(true, true) gives 16.dp, while create(false, true) gives
        // 110.dp.
        val width = if (isCompact) 16.dp else if (isWide) 110.dp else 100.dp
        if (isCompact || isWide) {
            titleSize = 26.sp
        } else {
            titleSize = 40.sp
        }
        if (isCompact || isWide) {
            numberSize = 80.sp
        } else {
            numberSize = 124.sp
        }
        if (isCompact || isWide) {
            unitSize = 22.sp
        } else {
            unitSize = 46.sp
        }
        if (isCompact || isWide) {
            hintSize = 22.sp
        } else {
            hintSize = 30.sp
        }
        return DiscountCountDownTheme(width, titleSize, numberSize, unitSize, hintSize)
    }
}
