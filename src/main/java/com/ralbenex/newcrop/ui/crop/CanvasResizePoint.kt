/*
 * Plain x and y float pair with value equality and copy.
 */
package com.ralbenex.newcrop.ui.crop

data class CanvasResizePoint(
    val x: Float,
    val y: Float,
)
