package com.ralsato.common_ui.colorpicker.compose

/** The palette's state under the name the batch editor uses. */
typealias PaletteState = ColorPickerState
