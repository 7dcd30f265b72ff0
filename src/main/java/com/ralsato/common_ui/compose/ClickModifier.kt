package com.ralsato.common_ui.compose

import androidx.compose.ui.Modifier

/** Ripple-free clicks for the watermark font list (see [ClickableBox]). */
object ClickModifier {
    fun onClick(modifier: Modifier, onClick: () -> Unit): Modifier = ClickableBox.noAnimClickable(modifier, onClick)
}
