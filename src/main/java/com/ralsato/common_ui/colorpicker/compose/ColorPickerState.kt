/*
 * Holds the Compose state of a color picker and routes its results to one caller at a time.
 * requestColor stores the listener and shows the picker; onColorChanged and onDismiss forward to
 * that listener, then drop it and hide the picker, while onColorConfirmed records the color and
 * forwards it without closing.
 */
package com.ralsato.common_ui.colorpicker.compose

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.ui.graphics.Color

class ColorPickerState : ColorPickerHost,ColorChangeListener {
    var visible by mutableStateOf(false)
    var color by mutableStateOf(Color.Black)
    var selectedIndex by mutableIntStateOf(0)
    val overlayState = PickerColorStore()

    var listener: ColorChangeListener? = null

    override fun onColorChanged(currentColor: Color) {
        listener?.onColorChanged(currentColor)
        listener = null
        visible = false
    }

    override fun onColorConfirmed(confirmedColor: Color) {
        color = confirmedColor
        listener?.onColorConfirmed(confirmedColor)
    }

    override fun onDismiss() {
        listener?.onDismiss()
        listener = null
        visible = false
    }

    override fun requestColor(color: Color, listener: ColorChangeListener) {
        this.listener = listener
        // Passing Color.Unspecified keeps the last color shown instead of overwriting it.
        if (color != Color.Unspecified) {
            this.color = color
        }
        selectedIndex = 0
        visible = true
    }
}
