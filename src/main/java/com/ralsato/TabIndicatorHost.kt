package com.ralsato

import androidx.compose.foundation.pager.PagerState
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.Measurable
import androidx.compose.ui.layout.MeasureResult
import androidx.compose.ui.layout.MeasureScope
import androidx.compose.ui.unit.Constraints
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

/**
 * Receiver of SimpleTabRow's indicator slot. Kotlin form of the waiting TabIndicatorHost.java
 * (its defaults: matchContentSize false, indicatorWidth 0dp), which Kotlin callers cannot use as
 * member extensions.
 */
interface TabIndicatorHost {
    fun Modifier.pagerTabIndicatorOffset(state: PagerState): Modifier

    fun Modifier.tabIndicatorLayout(
        measure: MeasureScope.(Measurable, Constraints, List<TabPosition>) -> MeasureResult
    ): Modifier

    fun Modifier.tabIndicatorOffset(
        selectedTabIndex: Int,
        matchContentSize: Boolean = false,
        indicatorWidth: Dp = 0.dp
    ): Modifier
}
