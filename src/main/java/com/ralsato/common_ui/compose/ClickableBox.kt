/*
 * Turns a Modifier into a click handler with no indication; noAnimClickable is the plain-call form
 * of the clickableBox extension for callers outside this object's scope.
 */
package com.ralsato.common_ui.compose

import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.composed

/**
 * Clicks without the ripple.
 */
object ClickableBox {

    fun Modifier.clickableBox(onClick: () -> Unit): Modifier = composed {
        // remember keeps one interaction source per composition point, and indication = null drops
        // the ripple.
        clickable(interactionSource = remember { MutableInteractionSource() }, indication = null, onClick = onClick)
    }

    fun noAnimClickable(modifier: Modifier, onClick: () -> Unit): Modifier = modifier.clickableBox(onClick)
}
