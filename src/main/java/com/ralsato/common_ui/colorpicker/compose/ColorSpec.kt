package com.ralsato.common_ui.colorpicker.compose

import androidx.annotation.StringRes
import androidx.compose.runtime.Stable
import androidx.compose.ui.graphics.Color

/**
 * One channel of a color for the sliders: its label, its value in a color, and a color with the
 * channel set.
 */
@Stable
interface ColorSpec {
    @Stable
    @StringRes
    fun getLabelResId(): Int

    @Stable
    fun getLuminance(color: Color): Float

    @Stable
    fun withAlpha(color: Color, alpha: Float): Color
}
