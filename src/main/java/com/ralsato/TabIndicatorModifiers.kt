/*
 * Two modifier elements for the tab row's indicator: one anchors it under the pager's page through
 * TabIndicatorAnchorPageNode, the other sizes and slides it under the selected tab. Each element
 * is a data class that Compose compares across recompositions. When a new one differs, update
 * hands its values to the existing node rather than creating another, so animations already
 * running on the node carry on. TabIndicatorOffsetNode keeps two Animatables, offset and width,
 * creates them at its first measure and retargets them on later measures from the tab positions
 * state.
 */
package com.ralsato

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationSpec
import androidx.compose.animation.core.AnimationVector1D
import androidx.compose.animation.core.VectorConverter
import androidx.compose.foundation.pager.PagerState
import androidx.compose.runtime.State
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.Measurable
import androidx.compose.ui.layout.MeasureResult
import androidx.compose.ui.layout.MeasureScope
import androidx.compose.ui.node.LayoutModifierNode
import androidx.compose.ui.node.ModifierNodeElement
import androidx.compose.ui.unit.Constraints
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.coerceAtLeast
import androidx.compose.ui.unit.dp
import kotlinx.coroutines.launch

/** Places the indicator under the pager's page (TabIndicatorAnchorPageNode). */
internal data class PagerTabIndicatorModifier(
    val pagerState: PagerState,
    val tabPositionsState: State<List<TabPosition>>,
) : ModifierNodeElement<TabIndicatorAnchorPageNode>() {
    override fun create() = TabIndicatorAnchorPageNode(pagerState, tabPositionsState)

    override fun update(node: TabIndicatorAnchorPageNode) {
        node.pagerState = pagerState
        node.tabPositionsState = tabPositionsState
    }
}

/**
 * Sizes the indicator to the selected tab (its content width when matchContentSize), widened by
 * indicatorWidth, centred on the tab; moves between tabs with spec.
 */
internal data class TabIndicatorOffsetModifier(
    val tabPositionsState: State<List<TabPosition>>,
    val selectedTabIndex: Int,
    val matchContentSize: Boolean,
    val indicatorWidth: Dp,
    val spec: AnimationSpec<Dp>,
) : ModifierNodeElement<TabIndicatorOffsetNode>() {
    override fun create() = TabIndicatorOffsetNode(this)

    override fun update(node: TabIndicatorOffsetNode) {
        // Swapping the whole element lets the next measure read the new index, widths and spec
        // while offset and width keep their current animated values.
        node.element = this
    }
}

internal class TabIndicatorOffsetNode(var element: TabIndicatorOffsetModifier) : Modifier.Node(), LayoutModifierNode {
    private var offset: Animatable<Dp, AnimationVector1D>? = null
    private var width: Animatable<Dp, AnimationVector1D>? = null

    /**
     * A null animatable is created already at target, so the first layout jumps there without
     * animating. An existing one is animated to target with spec in a coroutine only when its
     * target changed, so repeated measures for the same tab do not restart the animation.
     */
    private fun animate(anim: Animatable<Dp, AnimationVector1D>?, target: Dp): Animatable<Dp, AnimationVector1D> {
        if (anim == null) return Animatable(target, Dp.VectorConverter)
        if (anim.targetValue != target) coroutineScope.launch { anim.animateTo(target, element.spec) }
        return anim
    }

    override fun MeasureScope.measure(measurable: Measurable, constraints: Constraints): MeasureResult {
        val positions = element.tabPositionsState.value
        // With no tab positions yet the indicator takes zero size and the animatables stay unset.
        if (positions.isEmpty()) return layout(0, 0) {}
        // An index outside the list is clamped, e.g. 7 with 3 tabs picks the last tab.
        val tab = positions[element.selectedTabIndex.coerceIn(0, positions.size - 1)]
        // Example: a 100dp tab with content width 60dp, matchContentSize and indicatorWidth 8dp
        // gives 68dp; a negative indicatorWidth larger than the width clamps to 0dp.
        val targetWidth = ((if (element.matchContentSize) tab.contentWidth else tab.width) + element.indicatorWidth).coerceAtLeast(0.dp)
        // Centres the indicator in the tab: left 200dp, width 100dp and target 68dp give an offset
        // of 216dp.
        offset = animate(offset, tab.left + (tab.width - targetWidth) / 2)
        width = animate(width, targetWidth)
        // Measures at the current animated width rather than the target, and the equal min and max
        // force the child to exactly that width.
        val w = width!!.value.roundToPx()
        val placeable = measurable.measure(constraints.copy(minWidth = w, maxWidth = w))
        return layout(placeable.width, placeable.height) {
            placeable.place(offset!!.value.roundToPx(), 0)
        }
    }
}
