package com.ralsato.common_ui.utils

import android.graphics.Paint

/**
 * Pairs a Paint with the pixel size and two colors it was built for, so a caller can check with
 * isMatch whether to reuse the Paint or replace it with updateChessBoardPaint.
 */
data class ChessBoardPaint(
    var pixelSize: Int,
    var color1: Int,
    var color2: Int,
    var paint: Paint
) {
    /**
     * Compares only the three parameters and ignores paint, unlike the data-class equals.
     */
    fun isMatch(pixelSize: Int, color1: Int, color2: Int): Boolean =
        pixelSize == this.pixelSize && color1 == this.color1 && color2 == this.color2

    val paintValue: Paint
        get() = paint

    /**
     * Same result as isMatch, as update is the same as updateChessBoardPaint.
     */
    fun matches(pixelSize: Int, color1: Int, color2: Int): Boolean = isMatch(pixelSize, color1, color2)

    fun update(pixelSize: Int, color1: Int, color2: Int, paint: Paint) =
        updateChessBoardPaint(pixelSize, color1, color2, paint)

    fun updateChessBoardPaint(pixelSize: Int, color1: Int, color2: Int, paint: Paint) {
        this.pixelSize = pixelSize
        this.color1 = color1
        this.color2 = color2
        this.paint = paint
    }
}
