package com.ralsato.photoedit.controller.watermark.view

import androidx.compose.runtime.Composable
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.unit.dp
import com.ralsato.common_ui.R

/**
 * The slider's default colours and sizes (the Kotlin copy of the decompiled ExpandSliderDefaults.java,
 * which calls Compose's name-mangled members); each reads colour resources, so only in composition.
 */
object ExpandSliderDefaults {

    @Composable
    fun defaultColors(): ExpandSliderColor = ExpandSliderColor(
        colorResource(R.color.gray_600), colorResource(R.color.gray_300), colorResource(R.color.seek_bar_progress_color)
    )

    @Composable
    fun defaultColorsWhiteGray(): ExpandSliderColor = ExpandSliderColor(
        colorResource(R.color.seek_bar_progress_color), colorResource(R.color.gray_300), colorResource(R.color.gray_600)
    )

    @Composable
    fun defaultParameters(): ExpandSliderParameters = ExpandSliderParameters(5.dp, 3.dp)
}
