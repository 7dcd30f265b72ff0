/*
 * Lays out the editor screen's panels with a SubcomposeLayout, measuring each slot on its own so
 * later sizes can depend on earlier ones. Every slot is first wrapped by rememberContent into a
 * single Box, and the measure policy is rebuilt whenever any slot, orientation, widthFraction or
 * gap changes. The top bar is measured first, and its height sets the space left for everything
 * else. In landscape a side column sized by widthFraction fixes the content width before
 * placeLandscape positions the panels; in portrait the content fills the width above a gap and
 * placePortrait pins the other panels to the bottom. The erase/undo slot is composed only in
 * landscape.
 */
package com.ralsato.batch.ui.compose

import androidx.compose.foundation.layout.Box
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.Placeable
import androidx.compose.ui.layout.MeasureResult
import androidx.compose.ui.layout.SubcomposeLayout
import androidx.compose.ui.layout.SubcomposeMeasureScope
import androidx.compose.ui.unit.Constraints
import androidx.compose.ui.unit.dp
import kotlin.math.roundToInt

@Composable
fun EditorScaffold(
    modifier: Modifier = Modifier,
    widthFraction: Float,
    topBar: @Composable () -> Unit,
    content: @Composable () -> Unit,
    controller: @Composable () -> Unit,
    funcList: @Composable () -> Unit,
    eraseUndoButton: @Composable () -> Unit,
    paletteLayout: @Composable () -> Unit,
    isLandscape: Boolean
) {
    // Portrait reserves 50dp under the content so the bottom panels have room; landscape reserves
    // nothing.
    val gap = if (isLandscape) 0.dp else 50.dp
    val topBarContent = rememberContent(topBar)
    val mainContent = rememberContent(content)
    val controllerContent = rememberContent(controller)
    val funcListContent = rememberContent(funcList)
    val eraseUndoButtonContent = rememberContent(eraseUndoButton)
    val paletteLayoutContent = rememberContent(paletteLayout)
    // 编辑页的主体由多个独立面板组合而成，这里统一负责测量与落点；横竖屏使用不同的排布。
    SubcomposeLayout(
        modifier = modifier,
        measurePolicy = remember<SubcomposeMeasureScope.(Constraints) -> MeasureResult>(
            topBarContent,
            isLandscape,
            widthFraction,
            controllerContent,
            paletteLayoutContent,
            funcListContent,
            mainContent,
            eraseUndoButtonContent,
            gap
        ) {
            { constraints ->
                val topBarPlaceable = subcompose("topBar", topBarContent).first().measure(
                    constraints.copy(minWidth = 0, minHeight = 0)
                )
                // Height left under the top bar, for example 1850 when maxHeight is 2000 and the
                // bar is 150px tall.
                val remainingHeight = remainingHeight(constraints.maxHeight, topBarPlaceable.height)

                if (isLandscape) {
                    // For example, a maxWidth of 2400 and a widthFraction of 0.3 cap the side
                    // column at 720px.
                    val landscapePanelWidth = (constraints.maxWidth * widthFraction).roundToInt()
                    // Controller and palette share these constraints, so both stay within the side
                    // column's width and below the top bar.
                    val sidePanelConstraints = constraints.copy(
                        minWidth = 0,
                        maxWidth = landscapePanelWidth,
                        minHeight = 0,
                        maxHeight = remainingHeight
                    )
                    val controllerPlaceable = subcompose("controller", controllerContent)
                        .first()
                        .measure(sidePanelConstraints)
                    val paletteLayoutPlaceable = subcompose("paletteLayout", paletteLayoutContent)
                        .first()
                        .measure(sidePanelConstraints)
                    // funcList is measured against the whole screen because it is anchored to the
                    // bottom-left corner rather than kept in the side column.
                    val funcListPlaceable = subcompose("funcList", funcListContent)
                        .first()
                        .measure(constraints.copy(minWidth = 0, minHeight = 0))
                    // Content gets exactly the width the controller leaves, so a 720px controller
                    // on a 2400px screen leaves 1680. The coercion keeps the width at zero when
                    // the controller is wider than the screen.
                    val contentSize = (constraints.maxWidth - controllerPlaceable.width).coerceAtLeast(0)

                    val contentPlaceable = subcompose("content", mainContent).first().measure(
                        constraints.copy(
                            minWidth = contentSize,
                            maxWidth = contentSize,
                            minHeight = 0,
                            maxHeight = remainingHeight
                        )
                    )
                    // The slot id only has to be unique within this layout and the same on every
                    // pass; it does not have to match the parameter name.
                    val eraseUndoButtonPlaceable = subcompose(
                        "undoPlaceable",
                        eraseUndoButtonContent
                    ).first().measure(
                        constraints.copy(minWidth = 0, minHeight = 0)
                    )

                    layout(constraints.maxWidth, constraints.maxHeight) {
                        // contentSize is passed as the x where the side column starts, so that
                        // column begins at the content's right edge.
                        placeLandscape(
                            topBarPlaceable,
                            contentPlaceable,
                            controllerPlaceable,
                            contentSize,
                            paletteLayoutPlaceable,
                            eraseUndoButtonPlaceable,
                            constraints,
                            funcListPlaceable
                        )
                    }
                } else {
                    val controllerPlaceable = subcompose("controller", controllerContent)
                        .first()
                        .measure(constraints.copy(minWidth = 0, minHeight = 0))
                    val paletteLayoutPlaceable = subcompose("paletteLayout", paletteLayoutContent)
                        .first()
                        .measure(constraints.copy(minWidth = 0, minHeight = 0))
                    val funcListPlaceable = subcompose("funcList", funcListContent)
                        .first()
                        .measure(constraints.copy(minWidth = 0, minHeight = 0))
                    // roundToPx uses the density of the current measure scope.
                    val gapPx = gap.roundToPx()

                    // Content is fixed to the full width and to the height left after the top bar
                    // and gap, for example 2000 − 150 − 150 = 1700 when 50dp is 150px.
                    val contentPlaceable = subcompose("content", mainContent).first().measure(
                        Constraints(
                            constraints.maxWidth,
                            constraints.maxWidth,
                            (constraints.maxHeight - topBarPlaceable.height - gapPx).coerceAtLeast(0),
                            (constraints.maxHeight - topBarPlaceable.height - gapPx).coerceAtLeast(0)
                        )
                    )

                    layout(constraints.maxWidth, constraints.maxHeight) {
                        placePortrait(
                            topBarPlaceable,
                            contentPlaceable,
                            controllerPlaceable,
                            funcListPlaceable,
                            paletteLayoutPlaceable,
                            constraints
                        )
                    }
                }
            }
        }
    )
}

/**
 * The controllerWidth parameter receives the content width and serves as the x of the side column.
 */
private fun Placeable.PlacementScope.placeLandscape(
    topBarPlaceable: Placeable,
    contentPlaceable: Placeable,
    controllerPlaceable: Placeable,
    controllerWidth: Int,
    paletteLayoutPlaceable: Placeable,
    eraseUndoButtonPlaceable: Placeable,
    constraints: Constraints,
    funcListPlaceable: Placeable
) {
    topBarPlaceable.place(0, 0)
    contentPlaceable.place(0, topBarPlaceable.height)
    controllerPlaceable.place(controllerWidth, topBarPlaceable.height)
    // The palette gets the same origin as the controller, so the two overlap; the one placed later
    // draws on top.
    paletteLayoutPlaceable.place(controllerWidth, topBarPlaceable.height)
    // The button sits on the bottom edge with its right side at maxWidth minus the controller
    // width, which is the content's right edge.
    eraseUndoButtonPlaceable.place(
        constraints.maxWidth - controllerPlaceable.width - eraseUndoButtonPlaceable.width,
        constraints.maxHeight - eraseUndoButtonPlaceable.height
    )
    // Anchored to the bottom-left of the whole layout, so it is drawn over the lower part of the
    // content.
    funcListPlaceable.place(0, constraints.maxHeight - funcListPlaceable.height)
}

/**
 * Stacks the top bar and content from the top, and aligns the controller, funcList and palette to
 * the bottom edge.
 */
private fun Placeable.PlacementScope.placePortrait(
    topBarPlaceable: Placeable,
    contentPlaceable: Placeable,
    controllerPlaceable: Placeable,
    funcListPlaceable: Placeable,
    paletteLayoutPlaceable: Placeable,
    constraints: Constraints
) {
    topBarPlaceable.place(0, 0)
    contentPlaceable.place(0, topBarPlaceable.height)
    // Controller and funcList both sit at the bottom-left, so they overlap.
    controllerPlaceable.place(0, constraints.maxHeight - controllerPlaceable.height)
    funcListPlaceable.place(0, constraints.maxHeight - funcListPlaceable.height)
    // Centered horizontally, for example x = 540 − 200 = 340 for a 400px palette on a 1080px
    // width.
    paletteLayoutPlaceable.place(
        constraints.maxWidth / 2 - paletteLayoutPlaceable.width / 2,
        constraints.maxHeight - paletteLayoutPlaceable.height
    )
}

/**
 * An unbounded height is passed through unchanged, because subtracting from Infinity would give a
 * huge finite bound. Otherwise the result is clamped at zero, so 100 − 150 gives 0.
 */
private fun remainingHeight(maxHeight: Int, usedHeight: Int): Int =
    if (maxHeight == Constraints.Infinity) {
        Constraints.Infinity
    } else {
        (maxHeight - usedHeight).coerceAtLeast(0)
    }

// 按插槽记住一个把插槽包进 TopStart 容器的 Composable 闭包，供 SubcomposeLayout 组合。
@Composable
private fun rememberContent(content: @Composable () -> Unit): @Composable () -> Unit =
    remember(content) {
        @Composable {
            // The Box gives each slot a single root node, so the first() calls in measurement find
            // one measurable however many nodes the slot emits.
            Box(contentAlignment = Alignment.TopStart, content = { content() })
        }
    }
