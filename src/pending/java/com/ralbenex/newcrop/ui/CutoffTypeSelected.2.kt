/*
 * Selection callback for a cutoff type index: it stores the index as both the selected type and
 * the last visible type, and turns cutoff on whatever its earlier state.
 */
package com.ralbenex.newcrop.ui

import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState

private class CutoffTypeSelected(private val selectedCutoffType: MutableIntState, private val lastVisibleCutoffType: MutableIntState, private val cutoffEnabled: MutableState<Boolean>) : Function1<Int, Unit> {
  override fun invoke(
    it: Int
  ) {
    selectedCutoffType.intValue = it
    lastVisibleCutoffType.intValue = it
    cutoffEnabled.value = true
  }
}
