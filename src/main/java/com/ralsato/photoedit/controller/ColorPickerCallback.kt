/*
 * Routes a colour-picker event by two flags: pick a colour from the image, open the palette, or
 * apply the given colour straight to the target that castEditText identifies.
 */
package com.ralsato.photoedit.controller

import androidx.compose.ui.graphics.Color

/**
 * 取色器颜色回调。
 */
internal class ColorPickerCallback(
    private val controller: PhotoWatermarkController,
) : Function4<Int, Color, Boolean, Boolean, Unit> {

    /**
     * Compose Color.value is a packed ULong, and toLong keeps the same bits for applyPickedColor.
     */
    override fun invoke(
        castEditText: Int,
        color: Color,
        watermark: Boolean,
        applyTo: Boolean
    ) = onColorSelected(castEditText, color.value.toLong(), watermark, applyTo)

    fun onColorSelected(castEditText: Int, color: Long, watermark: Boolean, applyTo: Boolean) {
        // watermark wins over applyTo; only when both are false is the incoming colour applied
        // as-is.
        if (watermark) {
            controller.pickColorView.startPickColor { newColor ->
                applyTextColor(controller, castEditText, newColor)
            }
        } else if (applyTo) {
            controller.openColorPalette(castEditText)
        } else {
            PhotoWatermarkController.applyPickedColor(controller, castEditText, color)
        }
    }

    companion object {

        /**
         * Turns an ARGB Int from the eyedropper into the same packed Long form that
         * applyPickedColor gets from invoke.
         */
        @JvmStatic
        fun applyTextColor(controller: PhotoWatermarkController, castEditText: Int, color: Int) {
            PhotoWatermarkController.applyPickedColor(controller, castEditText, Color(color).value.toLong())
        }
    }
}
