/*
 * Holds the most recently measured tab positions in snapshot state and exposes them to indicator
 * modifiers. The row's measure policy writes them through setTabPositions. tabIndicatorLayout
 * reads the current value each time it measures. The offset modifiers receive the MutableState
 * itself, along with the spring spec for TabIndicatorOffsetModifier.
 */
package com.ralsato

import androidx.compose.animation.core.SpringSpec
import androidx.compose.foundation.pager.PagerState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.layout
import androidx.compose.ui.layout.Measurable
import androidx.compose.ui.layout.MeasureResult
import androidx.compose.ui.layout.MeasureScope
import androidx.compose.ui.unit.Constraints
import androidx.compose.ui.unit.Dp

internal class TabRowState(private val spec: SpringSpec<Dp>) : TabIndicatorHost, TabPositionsListener {

    val tabPositions: MutableState<List<TabPosition>> = mutableStateOf(emptyList())

    override fun setTabPositions(positions: List<TabPosition>) {
        this.tabPositions.value = positions
    }

    override fun Modifier.tabIndicatorLayout(
        measure: MeasureScope.(Measurable, Constraints, List<TabPosition>) -> MeasureResult
    ): Modifier = this.layout { measurable, constraints ->
        with(this) {
            // Positions are read at measure time rather than captured when the modifier is built,
            // so each layout pass uses the latest list.
            measure(this, measurable, constraints, tabPositions.value)
        }
    }

    override fun Modifier.pagerTabIndicatorOffset(state: PagerState): Modifier {
        return then(PagerTabIndicatorModifier(state, tabPositions))
    }

    override fun Modifier.tabIndicatorOffset(
        selectedTabIndex: Int,
        matchContentSize: Boolean,
        indicatorWidth: Dp
    ): Modifier =
        then(
            TabIndicatorOffsetModifier(
                tabPositions,
                selectedTabIndex,
                matchContentSize,
                indicatorWidth,
                spec
            )
        )
}
