/*
 * Applies a uniform scale followed by a translation to points and to 3x3 matrices, as produced by
 * the resize helpers.
 */
package com.ralbenex.newcrop.ui.crop

data class CanvasResizeTransform(
    val scale: Float,
    val translateX: Float,
    val translateY: Float,
) {
    fun mapPoint(x: Float, y: Float): CanvasResizePoint {
        return CanvasResizePoint(
            x = x * scale + translateX,
            y = y * scale + translateY,
        )
    }

    // Applies this scale/translation on top of a row-major 3x3 matrix.
    fun mapMatrixValues(values: FloatArray): FloatArray {
        // The result is T·M with T = [[s,0,tx],[0,s,ty],[0,0,1]], so the resize is applied after
        // the existing matrix and the bottom row is kept.
        if (values.size != 9) throw IllegalArgumentException("矩阵值数量必须为 9")
        return floatArrayOf(
            values[0] * scale + translateX * values[6],
            values[1] * scale + translateX * values[7],
            values[2] * scale + translateX * values[8],
            values[3] * scale + translateY * values[6],
            values[4] * scale + translateY * values[7],
            values[5] * scale + translateY * values[8],
            values[6],
            values[7],
            values[8],
        )
    }
}
