/*
 * Draws a grid of color swatches as a Compose modifier node that also sizes its content and
 * handles touch picking. measure fits the content into a box with the columns:rows ratio of square
 * cells and centers it. draw then computes float grid bounds from the draw size, fills each cell
 * from cellColor under a rounded clip, and strokes a ring around the selected cell. Touches map a
 * position to a cell and report that cell's color through onColorChange; the ring moves only when
 * a color comes back through setParams and recomputeSelection. Dirty flags defer rebuilding the
 * bounds and paths until the next draw.
 */
package com.ralsato.common_ui.colorpicker.compose

import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.CornerRadius
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Rect
import androidx.compose.ui.geometry.RoundRect
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.ClipOp
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Path
import androidx.compose.ui.graphics.drawscope.ContentDrawScope
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.graphics.drawscope.clipPath
import androidx.compose.ui.graphics.isUnspecified
import androidx.compose.ui.input.pointer.PointerEvent
import androidx.compose.ui.input.pointer.PointerEventPass
import androidx.compose.ui.input.pointer.PointerEventType
import androidx.compose.ui.input.pointer.PointerId
import androidx.compose.ui.layout.Measurable
import androidx.compose.ui.layout.MeasureResult
import androidx.compose.ui.layout.MeasureScope
import androidx.compose.ui.node.DrawModifierNode
import androidx.compose.ui.node.LayoutModifierNode
import androidx.compose.ui.node.PointerInputModifierNode
import androidx.compose.ui.node.invalidateDraw
import androidx.compose.ui.node.invalidateMeasurement
import androidx.compose.ui.unit.Constraints
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.IntSize
import androidx.compose.ui.unit.constrainHeight
import androidx.compose.ui.unit.constrainWidth
import androidx.compose.ui.unit.dp
import androidx.compose.ui.util.fastForEach
import kotlin.math.abs
import kotlin.math.min

class ColorGridNode(
    private var color: Color,
    private var rows: Int,
    private var columns: Int,
    private var cornerRadius: Dp,
    private var strokeWidth: Dp,
    private var strokeColor: Color,
    private var onColorChange: (Color) -> Unit,
) :
    Modifier.Node(),
    DrawModifierNode,
    PointerInputModifierNode,
    LayoutModifierNode {
    /**
     * Set by a press this node consumed and cleared on release or cancel; Move and Release are
     * acted on only while it is true.
     */
    private var dragging = false

    /**
     * Turned off so that node updates do not invalidate every phase; setParams chooses between
     * remeasuring and redrawing itself.
     */
    override val shouldAutoInvalidate: Boolean = false

    override fun MeasureScope.measure(
        measurable: Measurable,
        constraints: Constraints,
    ): MeasureResult {
        // Without a positive grid size there is no ratio to keep, so the content is measured and
        // placed unchanged.
        if (columns <= 0 || rows <= 0) {
            val p = measurable.measure(constraints)
            return layout(p.width, p.height) { p.place(0, 0) }
        }

        // Width-to-height ratio of a grid of square cells, e.g. 10 columns by 5 rows gives 2.
        val targetRatio = columns.toFloat() / rows
        val availableWidth: Int
        val availableHeight: Int

        if (constraints.hasFixedWidth) {
            // Given a fixed width, compute the required height.
            val width = constraints.maxWidth
            // Example: fixed width 300 with ratio 2 needs height 150; if maxHeight is at least 150
            // the box is 300x150, otherwise the width shrinks to maxHeight * 2.
            val requiredHeight = width / targetRatio
            val finalWidth: Int
            val finalHeight: Int

            if (requiredHeight <= constraints.maxHeight) {
                // The width is the limiting factor, so we use it directly.
                finalWidth = width
                finalHeight = requiredHeight.toInt()
            } else {
                // The height is the limiting factor, so we constrain by height
                // and calculate the final width.
                finalHeight = constraints.maxHeight
                finalWidth = (finalHeight * targetRatio).toInt()
            }

            availableWidth = finalWidth
            // constrainHeight can also raise the height to minHeight, making the box taller than
            // the ratio; the content is then centered inside it below.
            availableHeight = constraints.constrainHeight(finalHeight)
        } else if (constraints.hasFixedHeight) {
            // Given a fixed height, compute the required width.
            val height = constraints.maxHeight
            val requiredWidth = height * targetRatio
            val finalWidth: Int
            val finalHeight: Int

            if (requiredWidth <= constraints.maxWidth) {
                // The height is the limiting factor, so we use it directly.
                finalWidth = requiredWidth.toInt()
                finalHeight = height
            } else {
                // The width is the limiting factor, so we constrain by width
                // and calculate the final height.
                finalWidth = constraints.maxWidth
                finalHeight = (finalWidth / targetRatio).toInt()
            }

            availableWidth = constraints.constrainWidth(finalWidth)
            availableHeight = finalHeight
        } else {
            // If neither dimension is fixed, we calculate a preferred size
            // based on the grid's intrinsic size (or cell size).
            val cellSize: Float = 30.dp.toPx()

            val requiredWidth = columns * cellSize
            val requiredHeight = rows * cellSize

            availableWidth = constraints.constrainWidth(requiredWidth.toInt())
            availableHeight = constraints.constrainHeight(requiredHeight.toInt())
        }

        // 在单元格算法中,一个网格单元的大小是其宽度和高度中的较小的那一个,
        // 以确保单元格是正方形.

        // 首先，计算单元格的实际尺寸，以适应当前约束下的可用空间。
        val cellWidth = availableWidth / columns
        // Integer division drops the remainder, e.g. 305 px over 10 columns gives 30 px cells, so
        // the grid can be a few pixels smaller than the box.
        val cellHeight = availableHeight / rows

        val finalCellSize = minOf(cellWidth, cellHeight)

        // 然后基于这个单元格尺寸计算网格占据的总宽度和高度。
        val gridContentWidth = finalCellSize * columns
        val gridContentHeight = finalCellSize * rows

        // The content is forced to exactly the grid's pixel size, whatever constraints it was
        // given.
        val placeable =
            measurable.measure(
                Constraints.fixed(
                    gridContentWidth,
                    gridContentHeight
                )
            )

        // Report the size constrained by the provided constraints.
        val finalWidth = constraints.constrainWidth(placeable.width)
        val finalHeight = constraints.constrainHeight(placeable.height)

        // Space left over from minimum constraints or rounding is split evenly on each side, which
        // centers the content.
        return layout(finalWidth, finalHeight) {
            placeable.place((finalWidth - placeable.width) / 2,
                (finalHeight - placeable.height) / 2)
        }
    }

    /**
     * Rounded outline of the whole grid, reused across draws and rebuilt only when the bounds are
     * dirty; it clips the cells.
     */
    private val roundedPath = Path()

    /**
     * Must run after updateGridBounds, because the outline is taken from gridBounds.
     */
    private fun buildGridPath(density: Density) {
        roundedPath.reset()
        val cornerRadiusPx = with(density) { cornerRadius.toPx() }
        val rrect = RoundRect(gridBounds, CornerRadius(cornerRadiusPx))
        roundedPath.addRoundRect(rrect)
    }

    override fun ContentDrawScope.draw() {
        // Content is drawn first, so the cells and the ring paint over it.
        drawContent()

        if (columns <= 0 || rows <= 0) return

        // Float bounds are recomputed from the real draw size only when a measure change or a
        // parameter update has marked them dirty.
        prepareGrid(this, size)

        // Draw each cell rectangle, clipped to the rounded grid outline.
        val clippingPath = roundedPath
        clipPath(clippingPath, ClipOp.Intersect) {
            for (col in 0 until columns) {
                for (row in 0 until rows) {
                    // The horizontal index is passed as cellColor's first argument and the
                    // vertical index as its second, the same order handleTouch and
                    // recomputeSelection use.
                    val cellColor = cellColor(col, row)
                    val left = gridBounds.left + col * cellSize.width
                    val top = gridBounds.top + row * cellSize.height
                    drawRect(
                        color = cellColor,
                        topLeft = Offset(left, top),
                        size = cellSize
                    )
                }
            }
        }

        // Rebuilt only when selectionDirty is set; this also refreshes selectionStroke from
        // strokeWidth.
        buildSelectionPath()

        // Draw a highlight ring if a color is selected.
        if (selectedRow >= 0 && selectedColumn >= 0) {
            // selectionStroke starts at width 0, so nothing is stroked until buildSelectionPath
            // has applied a positive strokeWidth.
            if (selectionStroke.width > 0f) {
                val selectionPath = selectionPath
                drawPath(selectionPath, strokeColor, style = selectionStroke)
            }
        }
    }

    /**
     * Last picked cell, together with the bounds and cell size it was picked under; it lets
     * recomputeSelection skip the search when that color comes back with an unchanged layout.
     */
    private var cachedTouchResult: CachedTouchResult? = null

    /**
     * selectedRow holds the horizontal index (0 until columns) and selectedColumn the vertical
     * index (0 until rows); -1 means no selection.
     */
    private var selectedRow = -1
    private var selectedColumn = -1
    private var gridBounds = Rect.Zero
    private var cellSize = Size.Zero
    /**
     * Scratch hue, saturation and value buffer that every cellColor call overwrites.
     */
    private val hsv = FloatArray(3)

    /**
     * Float counterpart of measure: fits the largest columns:rows box into width by height and
     * centers it.
     */
    private fun updateGridBounds(width: Float, height: Float) {
        // Cell size is derived from the grid size
        val desiredAspectRatio = columns.toFloat() / rows
        // Example: 300x200 with ratio 2 gives height 150, which fits, so the grid is 300x150 and
        // sits 25 px down.
        val heightFromWidth = width / desiredAspectRatio

        val gridSize: Size =
            if (heightFromWidth <= height) {
                // Width is the limiting dimension
                Size(width, heightFromWidth)
            } else {
                // Height is the limiting dimension
                Size(desiredAspectRatio * height, height)
            }

        val actualWidth = gridSize.width
        val actualHeight = gridSize.height

        // The box already has the grid ratio, so both quotients agree up to float error; min keeps
        // the cells square and inside the bounds.
        val cellSize = min(actualWidth / columns, actualHeight / rows)
        this.cellSize = Size(cellSize, cellSize)

        val layoutLeft = (width - actualWidth) / 2
        val layoutTop = (height - actualHeight) / 2

        this.gridBounds =
            Rect(
                left = layoutLeft,
                top = layoutTop,
                right = layoutLeft + actualWidth,
                bottom = layoutTop + actualHeight
            )
    }

    /**
     * row is the horizontal index and col the vertical one. Vertical position 0 is a gray ramp,
     * and every other position sweeps hue horizontally.
     */
    private fun cellColor(row: Int, col: Int): Color {
        if (col == 0) {
            hsv[0] = 0f
            hsv[1] = 0f
            // Gray value falls from white at row 0 to black at row columns-1, e.g. row 9 of 10
            // gives value 0; a single column stays white.
            val ratio = if (columns > 1) row.toFloat() / (columns - 1) else 0f
            hsv[2] = 1f - ratio
        } else {
            // Hue starts at 180 and wraps, e.g. row 3 of 10 columns gives 3/10*360+180 = 288.
            hsv[0] = (row.toFloat() / columns * 360f + 180) % 360f

            val halfRows = rows / 2

            // Up to halfRows the value rises at full saturation; beyond it the saturation fades at
            // full value. With 10 rows, col 3 gives value 0.6 and col 7 gives saturation 1-2/5 =
            // 0.6.
            if (col <= halfRows) {
                hsv[1] = 1f
                hsv[2] = col.toFloat() / halfRows

            } else {
                val saturation = 1.0f - (col - halfRows).toFloat() / (rows - halfRows)
                hsv[1] = saturation
                hsv[2] = 1f
            }
        }

        return Color.hsv(hsv[0], hsv[1], hsv[2])
    }

    /**
     * bounds and gridSize are compared with the current gridBounds and cellSize to tell whether
     * row and col still point at the same cell.
     */
    data class CachedTouchResult(
        val bounds: Rect,
        val gridSize: Size,
        val row: Int,
        val col: Int,
        val color: Color,
    )

    private fun recomputeSelection() {
        selectedRow = -1
        selectedColumn = -1
        /**
         * An unspecified color leaves the selection cleared.
         */
        if (color.isUnspecified) return

        val cached = cachedTouchResult
        /**
         * The cached indices are reused only if both the layout and the color match what was
         * recorded when the cell was touched.
         */
        if (cached != null && cached.bounds == gridBounds &&
            cached.gridSize == cellSize &&
            cached.color == color
        ) {
            selectedRow = cached.row
            selectedColumn = cached.col
            return
        }

        // Search the grid for a cell whose color matches
        for (row in 0 until columns) {
            for (col in 0 until rows) {
                val cellColor = cellColor(row, col)
                if (this.colorsMatch(cellColor, color)) {
                    selectedRow = row
                    selectedColumn = col
                    return
                }
            }
        }
    }

    // --- Color Matching ---
    private fun colorsMatch(first: Color, second: Color): Boolean {
        // Tolerance per channel on red, green and blue only; alpha is not compared, so a
        // translucent copy of a cell color still matches.
        val epsilon = 0.01f
        return (abs(first.red - second.red) < epsilon) &&
                (abs(first.green - second.green) < epsilon) &&
                (abs(first.blue - second.blue) < epsilon)
    }

    // --- Color Selection ---
    private fun handleTouch(position: Offset) {
        // cellSize is zero before the first draw, so touches are ignored until the bounds exist.
        if (cellSize.width <= 0f || cellSize.height <= 0f) return

        // Positions outside the grid clamp to the nearest edge cell, e.g. x = 95 with left 0 and
        // 30 px cells gives 3, and x = -10 gives 0.
        val row = ((position.x - gridBounds.left) / cellSize.width).toInt()
            .coerceIn(0, columns - 1)
        val column = ((position.y - gridBounds.top) / cellSize.height).toInt().coerceIn(0, rows - 1)

        // Moving within the cell that is already selected reports nothing.
        if (row == selectedRow && column == selectedColumn) return

        val newColor = cellColor(row, column)
        // Only a color different from the current one is reported.
        if (newColor != color) {
            // Cache the grid layout the new color was picked in
            cachedTouchResult = CachedTouchResult(
                gridBounds,
                cellSize,
                row,
                column,
                newColor
            )
            onColorChange.invoke(newColor)
        }
    }

    /**
     * -1 means no tracked pointer; the field is set on a consumed press and compared on Move and
     * Release.
     */
    private var activePointerId: PointerId = PointerId(-1)

    override fun onPointerEvent(
        pointerEvent: PointerEvent,
        pass: PointerEventPass,
        bounds: IntSize,
    ) {
        // Events on the Initial and Final passes are ignored.
        if (pass != PointerEventPass.Main) return

        pointerEvent.changes.fastForEach { change ->
            val pointerId = change.id
            when (pointerEvent.type) {
                PointerEventType.Press -> {
                    // A press that arrives with more than one change is skipped, so multi-touch
                    // cannot start a pick.
                    if (pointerEvent.changes.size != 1) return@fastForEach
                    if (!change.isConsumed) {
                        activePointerId = pointerId
                        handleTouch(position = change.position)
                        change.consume()
                        dragging = true
                    } else {
                        // A press that another handler has already consumed ends any drag in
                        // progress.
                        dragging = false
                    }
                }

                PointerEventType.Move -> {
                    // Only the pointer that started the drag can move the pick, and only while its
                    // change is unconsumed.
                    if (dragging && pointerId == activePointerId && !change.isConsumed) {
                        handleTouch(position = change.position)
                        change.consume()
                    }
                }

                PointerEventType.Release -> {
                    // The release picks a final cell unless something else has consumed it, and it
                    // always ends the drag for the tracked pointer.
                    if (dragging && pointerId == activePointerId) {
                        if (!change.isConsumed) {
                            handleTouch(position = change.position)
                            change.consume()
                        }
                        dragging = false
                    }
                }
            }
        }
    }

    /**
     * Cancelling ends the drag without reporting a color; activePointerId keeps its value but has
     * no effect while dragging is false.
     */
    override fun onCancelPointerInput() {
        dragging = false
    }

    /**
     * Both flags start dirty so that the first draw builds the bounds, the outline and the ring.
     */
    private var boundsDirty = true
    private var selectionDirty = true

    private val selectionPath = Path()
    /**
     * Replaced by buildSelectionPath with the pixel value of strokeWidth.
     */
    private var selectionStroke =
        Stroke(0f)

    private fun invalidateBounds() {
        boundsDirty = true
    }

    private fun markSelectionDirty() {
        selectionDirty = true
    }

    override fun onAttach() {
        super.onAttach()
        // Matches the initial color against the cells once the node is attached; the search itself
        // does not depend on the grid bounds.
        recomputeSelection()
    }

    override fun onMeasureResultChanged() {
        // Both supertypes declare this callback, so one is named explicitly; a new measure result
        // forces draw to recompute the bounds and the ring.
        super<DrawModifierNode>.onMeasureResultChanged()
        invalidateBounds()
        markSelectionDirty()
    }

    /**
     * Called from draw with the draw size, so the bounds are ready before the cell loop and the
     * ring read them.
     */
    private fun prepareGrid(density: Density, size: Size) {
        if (boundsDirty) {
            boundsDirty = false
            updateGridBounds(size.width, size.height)
            buildGridPath(density)
        }
    }

    /**
     * The Density receiver converts cornerRadius and strokeWidth to pixels.
     */
    private fun Density.buildSelectionPath() {
        if (!selectionDirty) return
        selectionDirty = false
        val radiusPx = cornerRadius.toPx()
        selectionStroke = Stroke(strokeWidth.toPx())

        val left = gridBounds.left + selectedRow * cellSize.width
        val top = gridBounds.top + selectedColumn * cellSize.height

        val cornerX = CornerRadius(radiusPx)

        // Only a selected cell at a grid corner gets that corner rounded, so the ring follows the
        // clipped outline; e.g. the top-right corner needs selectedRow columns-1 and
        // selectedColumn 0.
        val topLeft = if (selectedRow == 0 && selectedColumn == 0) cornerX else CornerRadius.Zero
        val topRight =
            if (selectedRow == columns - 1 && selectedColumn == 0) cornerX else CornerRadius.Zero
        val bottomRight = if (selectedRow == columns - 1 && selectedColumn == rows -
            1
        ) cornerX else CornerRadius.Zero
        val bottomLeft =
            if (selectedRow == 0 && selectedColumn == rows - 1) cornerX else CornerRadius.Zero

        val ringRect = RoundRect(
            Rect(
                left,
                top,
                left + cellSize.width,
                top + cellSize.height
            ),
            topLeft, topRight, bottomRight, bottomLeft
        )

        selectionPath.reset()
        selectionPath.addRoundRect(ringRect)
    }

    fun setParams(
        color: Color,
        rows: Int,
        columns: Int,
        cornerRadius: Dp,
        strokeWidth: Dp,
        strokeColor: Color,
        onColorChange: (Color) -> Unit,
    ) {
        // Old and new values are compared before the fields are overwritten, so the change flags
        // must be computed first.
        val layoutChanged = this.columns != columns || this.rows != rows
        val cornerChanged = this.cornerRadius != cornerRadius
        // A shape change counts as a color change, because cell colors depend on rows and columns.
        val colorChanged = layoutChanged || this.color != color
        val selectionChanged =
            colorChanged || !(this.cornerRadius == cornerRadius && this.strokeWidth ==
                strokeWidth && this.strokeColor == strokeColor)

        this.color = color
        this.columns = columns
        this.rows = rows
        this.cornerRadius = cornerRadius
        this.strokeWidth = strokeWidth
        this.strokeColor = strokeColor
        this.onColorChange = onColorChange

        // Always marked, so a moved selection or a new stroke or corner is rebuilt on the next
        // draw.
        markSelectionDirty()
        if (colorChanged) {
            // Cached indices refer to the old grid shape, so the cache is dropped before
            // searching.
            if (layoutChanged) cachedTouchResult = null
            recomputeSelection()
        }
        if (layoutChanged || cornerChanged) invalidateBounds()

        // A shape change needs a new measure, which is requested only while attached; other
        // visible changes need only a redraw.
        if (layoutChanged) {
            if (isAttached) invalidateMeasurement()
        } else if (selectionChanged) {
            invalidateDraw()
        }
    }
}
