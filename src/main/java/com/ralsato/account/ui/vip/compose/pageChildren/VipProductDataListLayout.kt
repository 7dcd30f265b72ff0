/*
 * Shows the product plans as a horizontally scrolling row. The top padding and the gap between
 * items change with the small-width and short-height flags. Tapping a plan passes its index and
 * item to the view model, then scrolls the row so the chosen plan is easier to see.
 */
package com.ralsato.account.ui.vip.compose.pageChildren

import androidx.compose.foundation.gestures.animateScrollBy
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

import com.ralsato.account.ui.vip.compose.item.VipSubPlanItem
import com.ralsato.account.viewmodel.VipPageUiState
import com.ralsato.account.viewmodel.VipPageViewModel

import kotlinx.coroutines.launch

@Composable
fun VipProductDataListLayout(
    isSmallWidth: Boolean,
    isShortHeight: Boolean,
    uiState: VipPageUiState,
    viewModel: VipPageViewModel,
) {
    // One state object serves both the row's layout and the click handler, so the scroll code can
    // read live item positions and drive the same row.
    val listState = rememberLazyListState()
    // Scrolling suspends, so each click starts a coroutine in a scope tied to this composition.
    val scope = rememberCoroutineScope()

    LazyRow(
        modifier = Modifier
            .fillMaxWidth()
            .padding(
                start = 0.dp,
                top = if (isSmallWidth) 30.dp else 10.dp,
                end = 0.dp,
                bottom = 10.dp
            ),
        state = listState,
        contentPadding = PaddingValues(horizontal = 10.dp),
        reverseLayout = false,
        horizontalArrangement = Arrangement.spacedBy(if (isShortHeight) 15.dp else 30.dp)
    ) {
        // Each item's position in the list is used both for the selection call and for choosing
        // how to scroll.
        itemsIndexed(uiState.productItemsList) { index, item ->
            VipSubPlanItem(
                isSmallWidth,
                isShortHeight,
                uiState,
                item,
                onClick = {
                    viewModel.setSelectedProductIndex(index, item)
                    // Scroll so the selected item ends up centred; first and last items snap to their edge
                    scope.launch {
                        // Branch order matters: with a single item, index 0 is also lastIndex, and
                        // the first branch wins.
                        when (index) {
                            0 -> {
                                listState.animateScrollToItem(0, 0)
                            }

                            // The last item is requested at offset 0, and the row scrolls only as
                            // far as its end allows.
                            uiState.productItemsList.lastIndex -> {
                                listState.animateScrollToItem(index, 0)
                            }

                            else -> {
                                val layoutInfo = listState.layoutInfo
                                val visibleItems = layoutInfo.visibleItemsInfo

                                // Only items that are on screen have layout info; if the tapped
                                // item is not among them, nothing scrolls.
                                val itemInfo = visibleItems.firstOrNull { info -> info.index == index } ?: return@launch
                                val itemCenter = itemInfo.offset + itemInfo.size / 2
                                val viewportStart = layoutInfo.viewportStartOffset
                                val viewportEnd = layoutInfo.viewportEndOffset
                                val viewportCenter = (viewportStart + viewportEnd) / 2
                                // Values are in pixels. For example, an item at offset 400 with
                                // size 200 has its centre at 500. A viewport from 0 to 720 has its
                                // centre at 360, giving a delta of 140, which scrolls forward.
                                val delta = itemCenter - viewportCenter
                                // If the row is already at the edge in the needed direction, the
                                // animation is skipped.
                                if (delta < 0 && !listState.canScrollBackward) {
                                    return@launch
                                }
                                if (delta > 0 && !listState.canScrollForward) {
                                    return@launch
                                }
                                listState.animateScrollBy(delta.toFloat())
                            }
                        }
                    }
                })
        }
    }
}
