/*
 * Builds ratio and pixel option lists from the injected source and origin-size lambdas. It returns
 * updated CropUiState copies when the mode changes or an option's orientation flips, and does not
 * modify the state passed in.
 */
package com.ralbenex.newcrop.ui.ratio

import androidx.compose.ui.unit.IntSize
import com.ralbenex.newcrop.ui.BatchModeOption
import com.ralbenex.newcrop.ui.BatchModeOptions
import com.ralbenex.newcrop.ui.CropMode
import com.ralbenex.newcrop.ui.CropUiState
import com.ralbenex.newcrop.ui.toRatioUiModel
import com.ralsato.common_ui.crop.RatioOptionId
import com.ralsato.common_ui.crop.RatioUiModel
import com.ralsato.common_ui.crop.SizeData

internal class CropRatioCoordinator(
    private val sourceItems: (CropMode, IntSize) -> List<SizeData>,
    private val originSize: () -> IntSize,
) {

    /**
     * Both lists are rebuilt from the current origin size on every call, and only the id and kind
     * of each option are kept.
     */
    fun batchModeOptions(): BatchModeOptions {
        fun List<RatioUiModel>.toBatchOptions(): List<BatchModeOption> {
            return map { item ->
                BatchModeOption(
                    ratioId = item.ratioId,
                    ratioKind = item.ratioKind,
                )
            }
        }
        return BatchModeOptions(
            ratioOptions = items(CropMode.Ratio).toBatchOptions(),
            pixelOptions = items(CropMode.Pixel).toBatchOptions(),
        )
    }

    fun changeMode(state: CropUiState, mode: CropMode, defaultIndex: Int): CropUiState {
        // The current list is reused only when the mode is unchanged and the list is non-empty, so
        // reversed flags survive; otherwise the items are regenerated.
        val targetItems = if (state.mode == mode && state.ratioItems.isNotEmpty()) {
            state.ratioItems
        } else {
            items(mode)
        }
        // An out-of-range defaultIndex leaves nothing selected (null) instead of throwing.
        val selectedId = targetItems.getOrNull(defaultIndex)?.ratioId
        return state.copy(
            mode = mode,
            ratioItems = targetItems,
            selectedRatioId = selectedId,
        )
    }

    fun items(mode: CropMode): List<RatioUiModel> {
        // Each item's position in the source list is passed to toRatioUiModel along with the mode.
        return sourceItems(mode, originSize()).mapIndexed { index, item ->
            item.toRatioUiModel(mode, index)
        }
    }

    fun toggleOrientation(
        state: CropUiState,
        id: RatioOptionId,
    ): Pair<CropUiState, RatioUiModel?> {
        var changedItem: RatioUiModel? = null
        // Only an item with a matching id and canReverse true is flipped. The id is selected
        // either way, and the returned item is null when nothing flipped.
        val updatedItems = state.ratioItems.map { item ->
            if (item.ratioId == id && item.canReverse) {
                item.copy(
                    isReversedState = !item.isReversedState,
                ).also { changedItem = it }
            } else {
                item
            }
        }
        return state.copy(
            ratioItems = updatedItems,
            selectedRatioId = id,
        ) to changedItem
    }
}
