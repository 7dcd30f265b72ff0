/*
 * Size and offset of a home banner bar, all in Dp.
 */
package com.ralsato.knockout.newMain.ui.home.component

import androidx.compose.ui.unit.Dp

data class HomeBannerBarSize(
    val width: Dp,
    val height: Dp,
    val offsetX: Dp,
    val offsetY: Dp
)
