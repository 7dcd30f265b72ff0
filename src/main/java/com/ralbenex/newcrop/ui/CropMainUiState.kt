/*
 * Reduces the full crop screen state to the four flags the main crop view reads, built through
 * from.
 */
package com.ralbenex.newcrop.ui

data class CropMainUiState(
    val isTransforming: Boolean,
    val showPrevious: Boolean,
    val showNext: Boolean,
    val showWheel: Boolean,
) {
    companion object {
        fun from(state: CropUiState): CropMainUiState {
            return CropMainUiState(
                isTransforming = state.isTransforming,
                showPrevious = state.batchCropState.hasPrevious,
                showNext = state.batchCropState.hasNext,
                showWheel = !state.isScaleHandleActive,
            )
        }
    }
}
