/*
 * Callback that sets cutoffPanelVisible to false; repeated calls leave it false.
 */
package com.ralbenex.newcrop.ui

import androidx.compose.runtime.MutableState

internal class HidePanelAction2(
    private val cutoffPanelVisible: MutableState<Boolean>,
) : () -> Unit {
    override fun invoke() {
        cutoffPanelVisible.value = false
    }
}
