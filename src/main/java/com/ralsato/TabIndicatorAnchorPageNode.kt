/*
 * Positions a tab indicator under a row of tabs so that it follows a horizontal pager. As a layout
 * modifier node, it measures its child with the incoming constraints and takes the child's size.
 * It then shifts the child only horizontally when placing it. The x position comes from the
 * pager's current page and fractional offset, combined with the tab bounds held in a State.
 */
package com.ralsato

import androidx.compose.foundation.pager.PagerState
import androidx.compose.runtime.State
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.Measurable
import androidx.compose.ui.layout.MeasureResult
import androidx.compose.ui.layout.MeasureScope
import androidx.compose.ui.layout.Placeable
import androidx.compose.ui.node.LayoutModifierNode
import androidx.compose.ui.unit.Constraints

internal data class TabIndicatorAnchorPageNode(
    var pagerState: PagerState,
    var tabPositionsState: State<List<TabPosition>>,
) : Modifier.Node(), LayoutModifierNode {

    override fun MeasureScope.measure(
        measurable: Measurable,
        constraints: Constraints,
    ): MeasureResult {
        val placeable = measurable.measure(constraints)
        // Pager and tab state are read only inside this placement block, so changes to them re-run
        // placement without re-measuring the child.
        return layout(placeable.width, placeable.height) {
            placeIndicator(placeable, this)
        }
    }

    // Centers the indicator on the current tab and, while the pager is scrolling,
    // moves it toward the neighbouring tab in proportion to the page offset.
    private fun placeIndicator(placeable: Placeable, placementScope: Placeable.PlacementScope): Unit = with(placementScope) {
        val pagerPage = pagerState.currentPage
        val pagerPageOffset = pagerState.currentPageOffsetFraction
        val tabPositions = tabPositionsState.value
        // When the tab bounds are empty or the current page has no tab, the indicator rests at the
        // origin.
        if (tabPositions.isNotEmpty() && tabPositions.size > pagerPage) {
            if (pagerPageOffset == 0f) {
                // This centers the child over the tab. A 40px child on a 100px tab gives 20 - 50 =
                // -30, so the child sits 30px right of the tab's left edge.
                val indicatorOffset = placeable.width / 2 - tabPositions[pagerPage].width.roundToPx() / 2
                placeable.place(
                    (
                        tabPositions[pagerPage].left - indicatorOffset.toDp()
                    ).roundToPx(),
                    0
                )
            } else {
                if (pagerPageOffset < 0) {
                    // On the first page, prevIndex clamps to 0, so the indicator does not move.
                    val prevIndex = (pagerPage - 1).coerceAtLeast(0)
                    val current = tabPositions[pagerPage].left
                    val prev = tabPositions[prevIndex].left
                    val indicatorOffset = placeable.width / 2 - tabPositions[pagerPage].width.roundToPx() / 2
                    // With page 2 at 200dp, page 1 at 100dp and an offset of -0.25, the left edge
                    // becomes 200 + (100 - 200) * 0.25 = 175dp. Centering still uses the current
                    // tab's width.
                    placeable.place(
                        ((current + (prev - current) * -pagerPageOffset) - indicatorOffset.toDp()).roundToPx(),
                        0
                    )
                } else {
                    // nextIndex is clamped like prevIndex, so on the last page the indicator stays
                    // on the final tab.
                    val nextIndex = (pagerPage + 1).coerceAtMost(tabPositions.size - 1)
                    val current = tabPositions[pagerPage].left
                    val next = tabPositions[nextIndex].left
                    val indicatorOffset = placeable.width / 2 - tabPositions[pagerPage].width.roundToPx() / 2
                    placeable.place(
                        (
                            (current + (next - current) * pagerPageOffset) - indicatorOffset.toDp()
                        ).roundToPx(),
                        0
                    )
                }
            }
        } else {
            placeable.place(0, 0)
        }
    }

}
