package com.ralsato.common_ui.colorpicker.compose

import androidx.compose.ui.graphics.Color

/**
 * A palette caller's listener: onColorChanged takes the chosen colour (the picker then closes),
 * onColorPreview each colour confirmed while the picker stays open.
 */
interface PaletteListener : ColorChangeListener {
    fun onColorPreview(color: Color)

    override fun onColorConfirmed(confirmedColor: Color) = onColorPreview(confirmedColor)
}

