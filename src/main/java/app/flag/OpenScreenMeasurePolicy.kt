/*
 * Measures and places four children found by layoutId 0 to 3, and takes the whole max size
 * whenever all four are present and both bounds are finite. measure sorts the children by id and
 * falls back to an empty layout if one is missing. Otherwise it picks one of two modes from count.
 * Both modes measure the navigation bar first and shrink the remaining constraints by each height
 * already used, so later children only get leftover space. Each mode then passes its placeables to
 * a matching placement helper.
 */
package app.flag

import androidx.compose.runtime.Stable
import androidx.compose.ui.layout.Measurable
import androidx.compose.ui.layout.MeasurePolicy
import androidx.compose.ui.layout.MeasureResult
import androidx.compose.ui.layout.MeasureScope
import androidx.compose.ui.layout.Placeable
import androidx.compose.ui.layout.layoutId
import androidx.compose.ui.unit.Constraints
import androidx.compose.ui.unit.offset
import com.ralsato.SwipeDirection

/**
 * 按 layoutId 0..3 测量并摆放四个子元素，count 决定并排摆放还是纵向堆叠。
 */
@Stable
internal class OpenScreenMeasurePolicy(
    val count: Int,
) : MeasurePolicy {
    override fun MeasureScope.measure(
        measurables: List<Measurable>,
        constraints: Constraints,
    ): MeasureResult {
        // Filled by the loop below. A later child with the same id replaces an earlier one, and
        // children with any other id are never measured or placed.
        var widgetMeasurable: Measurable? = null
        var hotKeyMeasurable: Measurable? = null
        var statusBarMeasurable: Measurable? = null
        var navigationBarMeasurable: Measurable? = null

        for (index in measurables.indices) {
            val it = measurables[index]
            when (it.layoutId) {
                0 -> widgetMeasurable = it
                1 -> statusBarMeasurable = it
                2 -> navigationBarMeasurable = it
                3 -> hotKeyMeasurable = it
            }
        }

        return when {
            // The other branches call layout at maxWidth and maxHeight, which need finite bounds.
            // So this case reports the minimum size and places nothing.
            widgetMeasurable == null || statusBarMeasurable == null || navigationBarMeasurable == null || hotKeyMeasurable == null ||
                    !constraints.hasBoundedWidth || !constraints.hasBoundedHeight -> {
                layout(constraints.minWidth, constraints.minHeight) {
                    placeEmpty(this)
                }
            }

            // The choice depends only on what isActive returns for count. True selects the
            // side-by-side mode, and anything else the single column.
            SwipeDirection.DEFAULT_STATE.isActive(count) -> {
                measureBottomAligned(
                    scope = this,
                    widgetMeasurable = widgetMeasurable,
                    hotKeyMeasurable = hotKeyMeasurable,
                    statusBarMeasurable = statusBarMeasurable,
                    navigationBarMeasurable = navigationBarMeasurable,
                    constraints = constraints,
                )
            }

            else -> {
                measureStacked(
                    scope = this,
                    widgetMeasurable = widgetMeasurable,
                    hotKeyMeasurable = hotKeyMeasurable,
                    statusBarMeasurable = statusBarMeasurable,
                    navigationBarMeasurable = navigationBarMeasurable,
                    constraints = constraints,
                )
            }
        }
    }

    /**
     * The order matters because each child's room depends on earlier results. The navigation bar
     * is measured first, then the widget in a column capped by maxPanelHeight, then the hot key
     * and status bar in the space to the widget's right.
     */
    fun measureBottomAligned(
        scope: MeasureScope,
        widgetMeasurable: Measurable,
        statusBarMeasurable: Measurable,
        navigationBarMeasurable: Measurable,
        hotKeyMeasurable: Measurable,
        constraints: Constraints,
    ): MeasureResult = with(scope) {
        // Zeroing the minimums lets children be smaller than the container, and keeps offset from
        // carrying a forced minimum into later children.
        val borderConstraints = constraints.copy(minWidth = 0, minHeight = 0)
        val navigationBarPlaceable = navigationBarMeasurable.measure(borderConstraints)
        // With 1080x2400 bounds, a 360 px cap and a 100 px navigation bar, the widget may be up to
        // 360 wide and 2300 tall. offset clamps at zero if the bar is taller than the container.
        val widgetConstraints = Constraints(
            maxWidth = maxPanelHeight(
                maxWidth = constraints.maxWidth,
                maxHeight = constraints.maxHeight,
                panelWidthPx = PanelWidth.roundToPx(),
            ),
            maxHeight = constraints.maxHeight,
        ).offset(vertical = -navigationBarPlaceable.height)
        val widgetPlaceable = widgetMeasurable.measure(widgetConstraints)
        // With a 360 px wide widget, the hot key and status bar share 720 px of width and 2300 px
        // of height.
        val bottomConstraints = borderConstraints.offset(
            horizontal = -widgetPlaceable.width,
            vertical = -navigationBarPlaceable.height,
        )
        val hotKeyPlaceable = hotKeyMeasurable.measure(bottomConstraints)
        // The status bar gets only the height left under the hot key.
        val statusBarPlaceable = statusBarMeasurable.measure(
            bottomConstraints.offset(vertical = -hotKeyPlaceable.height),
        )

        // Always reports the full max size, however much the children use.
        layout(constraints.maxWidth, constraints.maxHeight) {
            placeMixedColumns(
                navigationBarPlaceable = navigationBarPlaceable,
                widgetPlaceable = widgetPlaceable,
                hotKeyPlaceable = hotKeyPlaceable,
                statusBarPlaceable = statusBarPlaceable,
                placementScope = this@layout,
            )
        }
    }

    /**
     * All four children span the width and share the height in turn: navigation bar, hot key,
     * widget, then status bar. Each is bounded by the height left after the ones before it.
     */
    fun measureStacked(
        scope: MeasureScope,
        widgetMeasurable: Measurable,
        statusBarMeasurable: Measurable,
        navigationBarMeasurable: Measurable,
        hotKeyMeasurable: Measurable,
        constraints: Constraints,
    ): MeasureResult = with(scope) {
        val borderConstraints = constraints.copy(minWidth = 0, minHeight = 0)
        val navigationBarPlaceable = navigationBarMeasurable.measure(borderConstraints)
        val bottomConstraints = borderConstraints.offset(vertical = -navigationBarPlaceable.height)
        val hotKeyPlaceable = hotKeyMeasurable.measure(bottomConstraints)
        val widgetPlaceable = widgetMeasurable.measure(bottomConstraints.offset(vertical = -hotKeyPlaceable.height))

        // With a 2400 max height and heights of 100, 200 and 1500, the status bar may be up to 600
        // tall. Because it uses constraints rather than borderConstraints, any incoming minimum
        // still applies, lowered by the same 1800 and clamped at zero.
        val statusBarPlaceable = statusBarMeasurable.measure(
            constraints.offset(
                vertical = -navigationBarPlaceable.height - hotKeyPlaceable.height - widgetPlaceable.height,
            ),
        )

        layout(constraints.maxWidth, constraints.maxHeight) {
            placeVerticalStack(
                navigationBarPlaceable = navigationBarPlaceable,
                hotKeyPlaceable = hotKeyPlaceable,
                widgetPlaceable = widgetPlaceable,
                statusBarPlaceable = statusBarPlaceable,
                placementScope = this@layout,
            )
        }
    }

    /**
     * Puts the navigation bar across the top and the widget under it at the left edge. The hot key
     * goes to the widget's right with the status bar directly below it, matching the space each
     * was measured in.
     */
    private fun placeMixedColumns(
        navigationBarPlaceable: Placeable,
        widgetPlaceable: Placeable,
        hotKeyPlaceable: Placeable,
        statusBarPlaceable: Placeable,
        placementScope: Placeable.PlacementScope,
    ) {
        with(placementScope) {
            navigationBarPlaceable.place(0, 0)

            widgetPlaceable.place(0, navigationBarPlaceable.height)
            hotKeyPlaceable.place(
                x = widgetPlaceable.width,
                y = navigationBarPlaceable.height,
            )
            statusBarPlaceable.place(
                x = widgetPlaceable.width,
                y = navigationBarPlaceable.height + hotKeyPlaceable.height,
            )
        }
    }

    /**
     * Stacks the children top to bottom at x = 0, in the same order their heights were subtracted
     * during measuring.
     */
    private fun placeVerticalStack(
        navigationBarPlaceable: Placeable,
        hotKeyPlaceable: Placeable,
        widgetPlaceable: Placeable,
        statusBarPlaceable: Placeable,
        placementScope: Placeable.PlacementScope,
    ) {
        with(placementScope) {
            navigationBarPlaceable.place(0, 0)
            hotKeyPlaceable.place(0, navigationBarPlaceable.height)
            widgetPlaceable.place(0, navigationBarPlaceable.height + hotKeyPlaceable.height)
            statusBarPlaceable.place(
                x = 0,
                y = navigationBarPlaceable.height + hotKeyPlaceable.height + widgetPlaceable.height,
            )
        }
    }

    private fun placeEmpty(placementScope: Placeable.PlacementScope) {
        // 缺少子元素或约束无界时不放置任何内容
    }
}
