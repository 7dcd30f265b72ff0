/*
 * Applies the same updates as the type callback in CutoffPanelContent: it selects the type,
 * records it as the last visible one and enables the overlay.
 */
package com.ralbenex.newcrop.ui

import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState

internal class CutoffTypeSelected(
    private val selectedCutoffType: MutableIntState,
    private val lastVisibleCutoffType: MutableIntState,
    private val cutoffEnabled: MutableState<Boolean>,
) : (Int) -> Unit {
    override fun invoke(type: Int) {
        selectedCutoffType.intValue = type
        lastVisibleCutoffType.intValue = type
        cutoffEnabled.value = true
    }
}
