/*
 * Composable wrapper that draws CropCutoffPanel from shared state and writes the user's choices
 * back into that state. The four list and grid states are passed in rather than created here, so
 * scroll positions stay with whoever owns this object. Tapping a category only updates
 * cutoffCategory, while tapping a type changes three pieces of state together.
 */
package com.ralbenex.newcrop.ui

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.grid.LazyGridState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import com.ralbenex.newcrop.ui.cutoff.CropCutoffPanel
import com.ralbenex.newcrop.ui.cutoff.CutoffCategory

internal class CutoffPanelContent(
    private val generalCutoffListState: LazyListState,
    private val photoCutoffListState: LazyListState,
    private val generalCutoffGridState: LazyGridState,
    private val photoCutoffGridState: LazyGridState,
    private val cutoffCategory: MutableState<CutoffCategory>,
    private val selectedCutoffType: MutableIntState,
    private val lastVisibleCutoffType: MutableIntState,
    private val cutoffEnabled: MutableState<Boolean>,
) {
    @Composable
    operator fun invoke(scope: AnimatedVisibilityScope) {
        CropCutoffPanel(
            cutoffCategory.value,
            selectedCutoffType.intValue,
            true,
            generalCutoffListState,
            photoCutoffListState,
            generalCutoffGridState,
            photoCutoffGridState,
            { category -> cutoffCategory.value = category },
            { type ->
                selectedCutoffType.intValue = type
                // Keeping lastVisibleCutoffType in step means that if the overlay is later
                // disabled and then re-enabled through CutoffEnabledToggle, this type comes back.
                lastVisibleCutoffType.intValue = type
                // Choosing a type always enables the overlay, so a choice made while it is off
                // shows at once.
                cutoffEnabled.value = true
            },
        )
    }
}
