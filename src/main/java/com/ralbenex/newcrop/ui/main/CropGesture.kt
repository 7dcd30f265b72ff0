/*
 * Holds one frame of a transform gesture, which is passed to the canvas controller's operate.
 */
package com.ralbenex.newcrop.ui.main

import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.unit.IntSize

data class CropGesture(
    val pan: Offset,
    val zoom: Float,
    val centroid: Offset?,
    val position: Offset,
    val viewportSize: IntSize,
)
