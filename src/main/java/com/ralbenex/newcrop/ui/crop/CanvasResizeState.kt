/*
 * Snapshot of the crop canvas's matrices and rectangles, mapped together when the canvas size
 * changes.
 */
package com.ralbenex.newcrop.ui.crop

data class CanvasResizeState(
    val contentMatrixValues: FloatArray,
    val initMatrixValues: FloatArray,
    val originalMatrixValues: FloatArray,
    val preMatrixValues: FloatArray?,
    val cropRect: CanvasResizeRect,
    val frameRect: CanvasResizeRect,
)
