package com.ralbenex.permissions

import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.composed

/**
 * Compose helpers of the permission screens.
 */
object ComposeUtils1 {
    /** A click without the ripple. */
    fun Modifier.noAnimClickable(onClick: () -> Unit): Modifier = composed {
        clickable(interactionSource = remember { MutableInteractionSource() }, indication = null, onClick = onClick)
    }
}
