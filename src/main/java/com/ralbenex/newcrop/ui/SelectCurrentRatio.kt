/*
 * When invoked, sends the state's current selection again as a SelectRatio intent.
 */
package com.ralbenex.newcrop.ui

import kotlinx.coroutines.CoroutineScope

internal class SelectCurrentRatio(
    private val cropUiState: CropUiState,
    private val onIntent: (CropIntent) -> Unit
) {
    suspend operator fun invoke(scope: CoroutineScope) {
        // No intent is sent when nothing is selected.
        val selected = cropUiState.selectedRatioId ?: return
        onIntent(CropIntent.SelectRatio(selected))
    }
}
