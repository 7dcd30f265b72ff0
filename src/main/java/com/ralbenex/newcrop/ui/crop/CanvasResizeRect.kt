/*
 * Rectangle given by its four float edges, with value equality.
 */
package com.ralbenex.newcrop.ui.crop

data class CanvasResizeRect(
    val left: Float,
    val top: Float,
    val right: Float,
    val bottom: Float,
)
