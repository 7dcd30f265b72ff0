/*
 * Holds the immutable state of the crop screen, with defaults describing a fresh, uninitialized
 * screen; the selected ratio is kept only as an id and resolved against ratioItems on every read.
 */
package com.ralbenex.newcrop.ui

import androidx.compose.ui.unit.IntSize
import com.ralbenex.newcrop.data.CropSize
import com.ralsato.common_ui.crop.RatioOptionId
import com.ralsato.common_ui.crop.RatioUiModel

data class CropUiState(
    val initialized: Boolean = false,
    val showGuide: Boolean = false,
    val bottomCtlOnlyReset: Boolean = false,
    val mode: CropMode = CropMode.Ratio,
    val loading: Boolean = false,
    val batchCropState: BatchCropState = BatchCropState(),
    val cropSize: CropSize = CropSize(1, 1),
    val originSize: IntSize = IntSize.Zero,
    val ratioItems: List<RatioUiModel> = emptyList(),
    // Id of the selected ratio item, if any.
    val selectedRatioId: RatioOptionId? = null,
    val isTransforming: Boolean = false,
    val isScaleHandleActive: Boolean = false,
    val dialog: DialogState = DialogState(),
) {
    val selectedRatio: RatioUiModel?
        get() = ratioItems.firstOrNull { selectedRatioId != null && it.ratioId == selectedRatioId }

    /**
     * Falls back to 0 when no item matches or no id is selected, so a null id with three items
     * gives 0, the same index as selecting the first item.
     */
    val selectedRatioIndex: Int
        get() = ratioItems.indexOfFirst {
            selectedRatioId != null && it.ratioId == selectedRatioId
        }.coerceAtLeast(0)
    /**
     * Only Ratio mode counts as crop mode.
     */
    val isCropMode: Boolean
        get() = mode == CropMode.Ratio
}
