package com.ralsato.common_ui.compose

import androidx.compose.ui.Modifier

/** Ripple-free clicks as a Modifier extension, in scope through with(ComposeModifiers) (see [ClickableBox]). */
object ComposeModifiers {
    fun Modifier.withClick(onClick: () -> Unit): Modifier = ClickableBox.noAnimClickable(this, onClick)
}
