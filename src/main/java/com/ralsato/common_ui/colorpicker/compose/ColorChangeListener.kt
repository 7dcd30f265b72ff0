package com.ralsato.common_ui.colorpicker.compose

import androidx.compose.ui.graphics.Color

/**
 * Callbacks for a color that is still changing, a confirmed color, and dismissal.
 */
interface ColorChangeListener {
    fun onColorChanged(currentColor: Color)

    fun onColorConfirmed(confirmedColor: Color)

    fun onDismiss()
}
