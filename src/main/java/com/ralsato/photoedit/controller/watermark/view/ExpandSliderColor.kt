/*
 * Groups three slider colors: active track, disabled state and inactive track.
 */
package com.ralsato.photoedit.controller.watermark.view

import androidx.compose.ui.graphics.Color

data class ExpandSliderColor(
        val activeTrackColor: Color,
        val notEnabledColor :Color,
        val inactiveTrackColor:Color
)
