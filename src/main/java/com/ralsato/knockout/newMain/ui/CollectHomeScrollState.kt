/*
 * Suspends while collecting, copying each new anchored value of the home scroll state into the
 * view model. It only pushes values that differ from the one uiState already holds.
 */
package com.ralsato.knockout.newMain.ui

import androidx.compose.runtime.snapshotFlow
import com.ralsato.knockout.newMain.ui.home.HomeTopScrollState

suspend fun collectHomeScrollState(
    homeMainScrollState: HomeTopScrollState,
    viewModel: MainViewModel,
) {
    snapshotFlow { homeMainScrollState.anchoredState.currentValue }
        .collect { newScrollState ->
            val currentState = viewModel.uiState.value.homeScrollState
            if (newScrollState != currentState) {
                viewModel.updateHomeScrollState(newScrollState)
            }
        }
}
