package com.ralsato.common_ui.colorpicker.widget

import com.ralsato.common_ui.databinding.ItemPickerColorBinding

/** The name the colour list adapter uses for the item binding's ColorListView. */
val ItemPickerColorBinding.colorView get() = colorList
