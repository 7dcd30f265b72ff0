/*
 * Lays out a row of tabs that split the available width evenly, with a divider and an indicator
 * aligned to the bottom edge. SimpleTabRow puts three content slots (tabs, divider, indicator)
 * into one multi-content Layout. Its measure policy sizes and arranges the tabs, then stores their
 * positions in a remembered TabRowState. Only after that does it measure the divider and the
 * indicator, so the indicator reads positions from the same pass. SimpleTab draws one selectable
 * tab whose content color follows its selection state.
 */
package com.ralsato

import androidx.compose.animation.core.spring
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.selection.selectableGroup
import androidx.compose.foundation.selection.selectable
import androidx.compose.material3.LocalContentColor
import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.Layout
import androidx.compose.ui.layout.Measurable
import androidx.compose.ui.layout.MeasureResult
import androidx.compose.ui.layout.MeasureScope
import androidx.compose.ui.layout.MultiContentMeasurePolicy
import androidx.compose.ui.layout.Placeable
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.unit.Constraints
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.constrainHeight
import androidx.compose.ui.unit.constrainWidth
import androidx.compose.ui.unit.dp
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.ColumnScope

/**
 * The order of the slot list fixes the indices the measure policy reads: 0 is tabs, 1 is divider
 * and 2 is indicator. The spring spec and the state are remembered, so the indicator keeps the
 * same state across recompositions.
 */
@Composable
public fun SimpleTabRow(
    modifier: Modifier,
    containerColor: Color,
    contentColor: Color,
    horizontalArrangement: Arrangement.Horizontal = Arrangement.Start,
    spacing: Dp = 0.dp,
    indicator: @Composable (TabIndicatorHost.() -> Unit),
    divider: @Composable () -> Unit,
    tabs: @Composable () -> Unit
) {
    // The selectableGroup modifier marks the row's tabs as one selection group for accessibility.
    Surface(
        modifier = modifier.selectableGroup(),
        color = containerColor,
        contentColor = contentColor,
        content = {
            val spec = remember { spring<Dp>() }
            val state = remember { TabRowState(spec) }
            val layoutId = listOf<@Composable () -> Unit>(tabs, divider, { state.indicator() })
            val measurePolicy = remember(spacing, horizontalArrangement) {
                // The policy is rebuilt only when spacing or the arrangement changes; the state it
                // captures is itself remembered, so it stays stable.
                object : MultiContentMeasurePolicy {
                    override fun MeasureScope.measure(
                        subComposeMeasurables: List<List<Measurable>>,
                        constraints: Constraints
                    ): MeasureResult {
                        val totalWidth = constraints.maxWidth
                        var height = 0
                        // Each tab gets an equal share of the width left after the gaps. For
                        // example, 300px with 3 tabs and 6px spacing gives (300 - 2*6) / 3 = 96.
                        // The share is floored at 0 when the gaps exceed the width, and it is 0
                        // when there are no tabs.
                        val tabWidth = (if (subComposeMeasurables[0].size > 0) {
                            val childWidth = ((totalWidth - (subComposeMeasurables[0].size - 1) * spacing.roundToPx())
                                    / subComposeMeasurables[0].size)
                            (childWidth).coerceAtLeast(0)
                        } else {
                            0
                        })
                        // The total starts with the gaps alone and then adds each measured width,
                        // so 3 tabs of 96px with 6px spacing give 12 + 288 = 300.
                        var placeableTotalWidth = if (subComposeMeasurables[0].isNotEmpty()) (subComposeMeasurables[0].size - 1) * spacing.roundToPx() else 0
                        val tabPlaceables: List<Placeable> = mutableListOf<Placeable>().apply {
                            // Measure every tab within its share of the available width (minus spacing);
                            // the tallest tab gives the height of the row
                            subComposeMeasurables[0].forEach { measurable ->
                                val placeable = measurable.measure(constraints.copy(minWidth = 0, maxWidth = tabWidth, minHeight = 0))
                                // Because minWidth is 0, a tab can be narrower than its share, and
                                // only its real width is counted.
                                placeableTotalWidth += placeable.width
                                height = maxOf(height, placeable.height)
                                add(placeable)
                            }
                        }
                        // The tallest tab's height is kept before clamping, so it can serve as the
                        // maximum height for the divider and the indicator.
                        val minTabHeight = height

                        height = constraints.constrainHeight(height)
                        val totalWidthConstrained = constraints.constrainWidth(placeableTotalWidth)
                        val placeableXArray = IntArray(tabPlaceables.size)
                        // With no spacing, the caller's arrangement is used as given, including
                        // its layout-direction behaviour.
                        if (spacing.roundToPx() == 0) {
                            with(horizontalArrangement) { arrange(
                                totalWidthConstrained,
                                IntArray(tabPlaceables.size) { tabPlaceables[it].width },
                                layoutDirection,
                                placeableXArray,
                            ) }
                        } else {
                            // If we have spacing then space tabs up to [spacing] interval
                            with(mapToAbsoluteArrangement(horizontalArrangement)) { arrange(
                                totalWidthConstrained,
                                IntArray(tabPlaceables.size) {
                                    // Every tab except the last is widened by the spacing, so the
                                    // arrangement leaves that gap after it. With widths of 96px
                                    // and 6px spacing, the sizes are [102, 102, 96], which sum to
                                    // 300. The absolute arrangement computes these offsets without
                                    // regard to layout direction.
                                    tabPlaceables[it].width + if (it < tabPlaceables.size - 1) spacing.roundToPx() else 0
                                },
                                layoutDirection,
                                placeableXArray
                            ) }
                        }



                        val tabPositions = mutableListOf<TabPosition>().apply {
                            placeableXArray.forEachIndexed { i, x ->
                                val width = tabPlaceables[i].width.toDp()
                                // The third argument is the tab width floored at 24dp, so a 10dp
                                // tab yields 24dp.
                                add(TabPosition(x.toDp(), width, maxOf(width, 24.dp)))
                            }
                        }
                        // The positions are written during measurement, before the indicator slot
                        // is measured below. That slot's layout modifier reads this state, so it
                        // sees this pass's positions.
                        state.setTabPositions(tabPositions)


                        // The divider and indicator may be at most as wide as the arranged tabs
                        // and as tall as the tallest tab, and each may shrink to zero.
                        val childConstraints = constraints.copy(minWidth = 0, maxWidth = totalWidthConstrained, minHeight = 0, maxHeight = minTabHeight)
                        val dividerPlaceables = subComposeMeasurables[1].map { divider ->
                            divider.measure(childConstraints)
                        }
                        val indicatorPlaceables = subComposeMeasurables[2].map { indicator ->
                            indicator.measure(childConstraints)
                        }
                        height = constraints.constrainHeight(height)
                        // The row takes the arranged width and the tab height clamped to the
                        // incoming constraints.
                        return layout(constraints.constrainWidth(totalWidthConstrained), height) {
                            tabPlaceables.forEachIndexed { i, tab -> tab.placeRelative(placeableXArray[i], 0) }
                            // Each divider is bottom-aligned, so with a 48px row a 1px divider
                            // sits at y 47. A child taller than the row is pinned at y 0.
                            dividerPlaceables.forEach { divider ->
                                val yOffset = (height - divider.height).coerceAtLeast(0)
                                divider.placeRelative(0, yOffset)
                            }
                            // The indicator is placed after the divider, so it draws on top of it.
                            indicatorPlaceables.forEach { indicator ->
                                val yOffset = (height - indicator.height).coerceAtLeast(0)
                                indicator.placeRelative(0, yOffset)
                            }
                        }


                    }
                }
            }
            Layout(
                contents = layoutId,
                modifier = Modifier.fillMaxWidth(),
                measurePolicy = measurePolicy
            )
        }
    )
}


/**
 * The tab responds to clicks with the Tab role and no visual indication. The unselected color
 * defaults to the selected one, so the color only changes when a distinct unselected color is
 * passed.
 */
@Composable
public fun SimpleTab(
    selected: Boolean,
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
    enabled: Boolean = true,
    selectedContentColor: Color = LocalContentColor.current,
    unselectedContentColor: Color = selectedContentColor,
    interactionSource: MutableInteractionSource? = null,
    content: @Composable ColumnScope.() -> Unit
) {
    // The color is provided around the selectable Column, so everything inside the content lambda
    // reads it from LocalContentColor.
    CompositionLocalProvider(
        LocalContentColor provides if (selected) selectedContentColor else unselectedContentColor,
        content = {
            val selectModifier = modifier.selectable(
                selected = selected,
                interactionSource = interactionSource,
                indication = null,
                enabled = enabled,
                role = Role.Tab,
                onClick = onClick
            )
            Column(
                modifier = selectModifier,
                verticalArrangement = Arrangement.Center,
                horizontalAlignment = Alignment.CenterHorizontally,
                content = content
            )
        }
    )
}

private val TabPadding = 16.dp

// Maps a layout-direction-relative arrangement to its absolute counterpart
private fun mapToAbsoluteArrangement(horizontal: Arrangement.Horizontal): Arrangement.Horizontal {

    // Start and End become Left and Right whatever the layout direction, so in right-to-left
    // layouts Start still packs tabs to the left. The Space variants pass through unchanged, and
    // so does any arrangement not listed here.
    return when (horizontal) {
        Arrangement.Start, Arrangement.Absolute.Left -> Arrangement.Absolute.Left
        Arrangement.End, Arrangement.Absolute.Right -> Arrangement.Absolute.Right
        Arrangement.Center, Arrangement.Absolute.Center -> Arrangement.Absolute.Center
        Arrangement.SpaceBetween -> Arrangement.SpaceBetween
        Arrangement.SpaceAround -> Arrangement.SpaceAround
        Arrangement.SpaceEvenly -> Arrangement.SpaceEvenly
        else -> horizontal
    }
}
