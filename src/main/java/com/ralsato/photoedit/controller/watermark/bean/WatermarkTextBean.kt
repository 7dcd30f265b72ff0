package com.ralsato.photoedit.controller.watermark.bean

import androidx.compose.ui.Alignment

/**
 * 水印文字
 */
data class WatermarkTextBean(
    var text: String,
    val fontSize: Float,
    val fontColor: String,
    val textAlign: Alignment,
    val width: Float,
    var offsetY: Int,
    val offsetXPer: Float = 0f,
    val offsetYPer: Float? = null,
    val maxLines: Int = 1,
    val rotate: Float = 0f
) {
    /** The basic watermark templates' form: size, colour, alignment, width share, rotation and x offset share. */
    constructor(text: String, textSize: Float, textColor: String, alignment: Alignment, width: Float, rotation: Int = 0, offX: Float = 0f) :
        this(text, textSize, textColor, alignment, width, 0, offX, rotate = rotation.toFloat())
}
