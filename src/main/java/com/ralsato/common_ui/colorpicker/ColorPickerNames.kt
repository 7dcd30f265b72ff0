package com.ralsato.common_ui.colorpicker

import app.color.ColorChangeListener2
import com.ralsato.common_ui.colorpicker.widget.ColorGridView
import com.ralsato.common_ui.colorpicker.widget.PickColorView
import com.ralsato.common_ui.colorpicker.widget.PreviewColorView
import com.ralsato.common_ui.colorpicker.widget.SpectrumView
import com.ralsato.common_ui.databinding.DialogColorPickerBinding

/** Names that the colour picker's callers use for the given bindings' views and the views' members. */
val DialogColorPickerBinding.sbRed get() = redSeekBar
val DialogColorPickerBinding.sbGreen get() = greenSeekBar
val DialogColorPickerBinding.sbBlue get() = blueSeekBar
val DialogColorPickerBinding.edRed get() = redEditText
val DialogColorPickerBinding.edGreen get() = greenEditText
val DialogColorPickerBinding.edBlue get() = blueEditText
val DialogColorPickerBinding.edRgb get() = rgbEditText
val DialogColorPickerBinding.alphaEd get() = alphaEditText

val PreviewColorView.rgbaColor get() = getRGBAColor()

/** Channel 0..2 = red, green, blue (0..255), 3 = alpha in percent. */
fun PreviewColorView.updateChannel(value: Any?, percent: Int, channel: Int) = updateColor(value, percent, channel)

/** A picked colour replaces the whole ARGB colour. */
fun PreviewColorView.updateColor(value: Any?, color: Int) = updateBackgroundColor(value, color)

/** A typed RGB colour keeps the alpha. */
fun PreviewColorView.updateRGBColor(value: Any?, color: Int) = updateTriangleColor(value, color)

fun ColorGridView.setOnColorChangeListener(l: ColorChangeListener2?) { onColorChangeListener = l }
fun SpectrumView.setOnColorChangeListener(l: ColorChangeListener2?) { onColorChangeListener = l }
fun PickColorView.setOnColorChangeListener(l: ColorChangeListener2?) { onColorChangeListener = l }
