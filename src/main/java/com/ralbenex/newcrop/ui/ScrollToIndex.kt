/*
 * A suspending action that animates a lazy list to the fixed index it was built with, each time it
 * is invoked.
 */
package com.ralbenex.newcrop.ui

import androidx.compose.foundation.lazy.LazyListState
import kotlinx.coroutines.CoroutineScope

internal class ScrollToIndex(
    private val lazyState: LazyListState,
    private val resetIndex: Int
) {
    suspend operator fun invoke(scope: CoroutineScope) {
        lazyState.animateScrollToItem(resetIndex)
    }
}
