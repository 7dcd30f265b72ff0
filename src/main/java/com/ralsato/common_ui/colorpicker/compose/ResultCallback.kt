package com.ralsato.common_ui.colorpicker.compose

/** A colour picker handed to the palette that answers with the picked colour. */
interface ResultCallback : ColorPicker
