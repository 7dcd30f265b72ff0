/*
 * Hides the cutoff panel by clearing its visibility state; calling it again changes nothing.
 */
package com.ralbenex.newcrop.ui

import androidx.compose.runtime.MutableState

internal class HidePanelAction(
    private val cutoffPanelVisible: MutableState<Boolean>,
) : () -> Unit {
    override fun invoke() {
        cutoffPanelVisible.value = false
    }
}
