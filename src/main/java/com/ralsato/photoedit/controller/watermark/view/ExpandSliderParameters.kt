/*
 * Holds the thumb size and track height, in dp, that the slider drawing reads.
 */
package com.ralsato.photoedit.controller.watermark.view

import androidx.compose.ui.unit.Dp

data class ExpandSliderParameters(val thumbSize: Dp, val trackHeight: Dp)
