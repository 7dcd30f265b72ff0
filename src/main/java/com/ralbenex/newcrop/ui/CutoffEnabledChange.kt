/*
 * Callback that stores the given flag in the shared cutoffEnabled state and touches no other
 * state.
 */
package com.ralbenex.newcrop.ui

import androidx.compose.runtime.MutableState

internal class CutoffEnabledChange(
    private val cutoffEnabled: MutableState<Boolean>,
) : (Boolean) -> Unit {
    override fun invoke(enabled: Boolean) {
        cutoffEnabled.value = enabled
    }
}
