/*
 * Scrolls the lazy list with an animation to two items before the selected index, so for index 5
 * item 3 is at the top, and indices 0 to 2 all scroll to 0.
 */
package com.ralbenex.newcrop.ui

import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.MutableIntState

internal suspend fun scrollToSelectedFormat(
    scrollState: LazyListState,
    selectedIndex: MutableIntState
) {
    val index = selectedIndex.intValue
    val adjustedIndex = (index - 2).takeIf { t -> t > 0 } ?: 0
    scrollState.animateScrollToItem(adjustedIndex)
}
