package com.ralsato.common_ui.colorpicker.compose

import androidx.compose.ui.graphics.Color

interface ColorPickerHost {
    /**
     * Asks the host for a color starting from color. Answers go to the listener.
     */
    fun requestColor(color: Color, listener: ColorChangeListener)
}
