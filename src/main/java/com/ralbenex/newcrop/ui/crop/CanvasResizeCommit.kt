/*
 * Immutable pair of a container size and an eliminateHeight value, compared by value.
 */
package com.ralbenex.newcrop.ui.crop

import androidx.compose.ui.geometry.Size

internal data class CanvasResizeCommit(
    val containerSize: Size,
    val eliminateHeight: Float,
)
