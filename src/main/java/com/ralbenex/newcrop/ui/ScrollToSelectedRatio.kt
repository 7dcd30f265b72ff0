/*
 * A suspending action that centres a lazy list on the state's selected ratio index, using a shared
 * scroll extension.
 */
package com.ralbenex.newcrop.ui

import androidx.compose.foundation.lazy.LazyListState
import com.ralbenex.newcrop.util.animateScrollToItemCenterEx
import kotlinx.coroutines.CoroutineScope

internal class ScrollToSelectedRatio(
    private val cropUiState: CropUiState,
    private val lazyState: LazyListState
) {
    suspend operator fun invoke(scope: CoroutineScope) {
        val i = cropUiState.selectedRatioIndex
        // An index below 0, or at or beyond the item count, causes no scroll.
        if (i in 0 until cropUiState.ratioItems.size) {
            lazyState.animateScrollToItemCenterEx(i)
        }
    }
}
