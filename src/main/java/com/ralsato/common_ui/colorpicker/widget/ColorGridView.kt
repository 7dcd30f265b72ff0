/*
 * Draws a grid of colour swatches and lets the user pick one by touch, or has one chosen from a
 * colour set elsewhere. onSizeChanged fixes cellSize, the grid bounds and the rounded clip path.
 * onDraw then recomputes every cell's colour with colorAt, reusing one Grid to paint cells and
 * another to hold the selected cell and its outline path. Touches pass through handleTouch to
 * updateCell, which moves the selection and tells onColorChangeListener. A colour from setColor or
 * onValueChanged is only stored and matched against the cells at the next draw, which either moves
 * the selection there or hides it.
 */
package com.ralsato.common_ui.colorpicker.widget

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Path
import android.graphics.RectF
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import androidx.annotation.ColorInt
import com.ralsato.common_ui.R
import com.ralsato.common_ui.utils.DrawUtils
import java.util.Observable
import app.color.ColorChangeListener
import app.color.ColorChangeListener2
import app.color.ColorObservable
import app.color.RgbaColor

class ColorGridView
@JvmOverloads
constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) :
    View(context, attrs, defStyleAttr), ColorChangeListener {

    // Side of one square cell in pixels; it stays 0 until onSizeChanged runs.
    var cellSize: Float = 0f

    // Colour waiting to be matched to a cell at the next draw. TRANSPARENT means nothing is
    // pending, and it can never match because HSVToColor always gives opaque cells.
    @ColorInt
    var selectedColor: Int = Color.TRANSPARENT

    var onColorChangeListener: ColorChangeListener2? = null

    // rowCount is the number of cells across (the x index) and columnCount the number down (the y
    // index), as colorAt, updateCell and handleTouch use them.
    var rowCount = 12
    var columnCount = 12

    var selectStrokeColor: Int = 0xFFFFFFFF.toInt()

    // Whether the selection outline is drawn. It is cleared when a pending colour matches no cell,
    // or when another source starts changing the colour.
    var hasSelection = true

    // Scratch objects reused on every draw and touch, so onDraw allocates nothing; lazy in NONE
    // mode takes no lock.
    private val hsvColor by lazy(LazyThreadSafetyMode.NONE) { newHsvArray() }
    private val selectGrid by lazy(LazyThreadSafetyMode.NONE) { newSelectGrid() }
    private val drawGrid by lazy(LazyThreadSafetyMode.NONE) { newGrid() }
    private val gridRangeRectF by lazy(LazyThreadSafetyMode.NONE) { newRectF() }
    private val selectStokeRadii by lazy(LazyThreadSafetyMode.NONE) { newSelectStokeRadii() }
    private val paint by lazy(LazyThreadSafetyMode.NONE) { newPaint() }
    var selectStokeRadius = 0f
    var selectStrokeWidth = 0f
    // These flags are set only from attributes. When false, onSizeChanged derives the radius and
    // stroke width from cellSize, so an attribute of 0 also means automatic.
    private var hasCustomRadius = false
    private var hasStrokeWidth = false

    init {
        if (attrs != null) {
            val styledAttrs = context.obtainStyledAttributes(attrs, R.styleable.ColorGridView)
            rowCount = styledAttrs.getInt(R.styleable.ColorGridView_cg_raw, rowCount)
            columnCount = styledAttrs.getInt(R.styleable.ColorGridView_cg_column, columnCount)
            selectStokeRadius = styledAttrs.getDimension(
                R.styleable.ColorGridView_customizeRadius,
                selectStokeRadius
            )
            selectStrokeWidth = styledAttrs.getDimension(
                R.styleable.ColorGridView_cg_selectStokeWidth,
                selectStrokeWidth
            )
            selectStrokeColor =
                styledAttrs.getColor(R.styleable.ColorGridView_cg_selectStokeColor, 0xFFFFFFFF.toInt())

            hasCustomRadius = selectStokeRadius > 0
            hasStrokeWidth = selectStrokeWidth > 0

            styledAttrs.recycle()
        }
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        // The style is reset on each draw because the outline step below leaves the paint in
        // STROKE.
        paint.style = Paint.Style.FILL
        canvas.save()
        // Clipping to the rounded grid outline rounds the four outer corner cells.
        canvas.clipPath(drawGrid.path)

        for (row in 0 until rowCount) {
            for (col in 0 until columnCount) {
                updateCell(row, col, drawGrid)
                // A matching pending colour moves the selection here without notifying the
                // listener. It also clears the pending value, so later cells are no longer
                // compared.
                if (selectedColor == drawGrid.color) {
                    hasSelection = true
                    updateCell(row, col, selectGrid, false)
                    selectedColor = Color.TRANSPARENT
                }
                paint.color = drawGrid.color
                canvas.drawRect(drawGrid, paint)
            }
        }

        canvas.restore()
        // A colour still pending after every cell means no cell has it, so the outline is hidden.
        if (selectedColor != Color.TRANSPARENT) {
            hasSelection = false
            selectedColor = Color.TRANSPARENT
        }
        if (hasSelection) {
            paint.color = selectStrokeColor
            paint.style = Paint.Style.STROKE
            paint.strokeWidth = selectStrokeWidth
            canvas.drawPath(selectGrid.path, paint)
        }
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        // Asks DrawUtils for a size with width to height at rowCount to columnCount; a null result
        // keeps the default measure.
        val newMeasure = DrawUtils.measureWithAspectRatio(
            this,
            rowCount / columnCount.toFloat(),
            widthMeasureSpec, heightMeasureSpec,
            measuredWidth, measuredHeight
        )
        if (newMeasure != null) setMeasuredDimension(newMeasure.width, newMeasure.height)
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        val contentW = w - paddingStart - paddingEnd
        val contentH = h - paddingTop - paddingBottom

        // The extra eighth of a cell leaves room for the default stroke of cellSize/8. For
        // example, 500 by 500 content with 12 by 12 cells gives 500 / 12.125 ≈ 41.24.
        cellSize = (contentW / (rowCount + 0.125f)).coerceAtMost(contentH / (columnCount + 0.125f))
        if (!hasStrokeWidth) selectStrokeWidth = cellSize / 8
        if (!hasCustomRadius) selectStokeRadius = cellSize / 8

        // Centres the grid. With the numbers above, (500 − 12 × 41.24) / 2 ≈ 2.58, which is half
        // the default stroke, so an outline on the outer edge stays inside the content.
        val offsetX = (contentW - rowCount * cellSize) / 2 + paddingStart
        val offsetY = (contentH - columnCount * cellSize) / 2 + paddingTop
        gridRangeRectF.set(offsetX, offsetY, offsetX + rowCount * cellSize, offsetY + columnCount * cellSize)
        drawGrid.path.reset()
        drawGrid.path.addRoundRect(gridRangeRectF, selectStokeRadius, selectStokeRadius, Path.Direction.CCW)
        // Selects the top-right cell, which is black at the end of the grey row, and notifies the
        // listener. The position is cleared first so the rect and path are rebuilt at the new size;
        // the listener hears it only when the cell changed, as before.
        val moved = selectGrid.row != rowCount - 1 || selectGrid.column != 0
        selectGrid.setPosition(-1, -1)
        updateCell(rowCount - 1, 0, callChange = moved)
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        val x = event.x
        val y = event.y
        when (event.actionMasked) {
            MotionEvent.ACTION_DOWN -> {
                // A down outside the grid returns false, so the view receives no further events of
                // that gesture.
                if (gridRangeRectF.contains(x, y)) {
                    hasSelection = true
                    handleTouch(x, y)
                    onColorChangeListener?.onStartTrackingTouch(null)
                } else {
                    return false
                }
            }

            MotionEvent.ACTION_MOVE -> handleTouch(x, y)
            // A cancel ends tracking without moving the selection.
            MotionEvent.ACTION_CANCEL -> onColorChangeListener?.onStopTrackingTouch(null)
            MotionEvent.ACTION_UP -> {
                performClick()
                handleTouch(x, y)
                onColorChangeListener?.onStopTrackingTouch(null)
            }
        }
        return true
    }

    override fun performClick(): Boolean {
        return super.performClick()
    }

    fun setColor(color: Int) {
        // Nothing is done when the shown selection already has this colour; otherwise the match is
        // made in the next onDraw.
        if (hasSelection && selectGrid.color == color) return
        selectedColor = color
        invalidate()
    }

    override fun update(o: Observable?, arg: Any?) {
        // Forwards to the default implementation in ColorChangeListener.
        super<ColorChangeListener>.update(o, arg)
    }

    fun handleTouch(x: Float, y: Float) {
        // The x offset picks the across index and the y offset the down index; both are clamped so
        // drags past an edge stay on the border cells. For example, x 100 px right of the left
        // edge with cellSize 41.24 gives 2.42, so index 2.
        val col = ((x - gridRangeRectF.left) / cellSize).toInt().coerceIn(0, rowCount - 1)
        val row = ((y - gridRangeRectF.top) / cellSize).toInt().coerceIn(0, columnCount - 1)
        // updateCell returns false for the same cell, so dragging within one cell neither redraws
        // nor notifies.
        if (updateCell(col, row)) invalidate()
    }

    fun colorAt(m: Int, n: Int): Int {
        // m is the across index and n the down index.
        if (n == 0) {
            // first line is a grey scale from white to black
            hsvColor[0] = 0f
            hsvColor[1] = 0f
            hsvColor[2] = 1 - (m.toFloat() / (rowCount - 1))
        } else {
            // Hue steps evenly across, starting at 180°. With 12 across, m = 0 gives 180 and m = 6
            // gives (180 + 180) % 360 = 0.
            hsvColor[0] = (360 * (m.toFloat() / rowCount) + 180) % 360

            val separator = columnCount / 2
            // Down to the middle row the brightness rises at full saturation; below it, saturation
            // fades at full brightness. With 12 down the separator is 6, so n = 3 gives value 0.5
            // and n = 9 gives saturation 1 − 3/6 = 0.5.
            if (n <= separator) {
                hsvColor[1] = 1f
                hsvColor[2] = (n.toFloat() / separator)
            } else {
                hsvColor[1] = 1f - (n.toFloat() - separator) / (columnCount - separator)
                hsvColor[2] = 1f
            }
        }
        return Color.HSVToColor(hsvColor)
    }

    fun updateCell(xIndex: Int, yIndex: Int, grid: Grid = selectGrid, callChange: Boolean = true): Boolean {
        // Returns false and changes nothing when the grid already sits at this cell; that lets
        // onSizeChanged force a rebuild by first setting the position to −1, −1.
        if (!grid.setPosition(xIndex, yIndex)) return false

        val left = gridRangeRectF.left + xIndex * cellSize
        val top = gridRangeRectF.top + yIndex * cellSize
        grid.set(left, top, left + cellSize, top + cellSize)
        grid.color = colorAt(xIndex, yIndex)
        // Only the selection grid keeps an outline path and notifies the listener; the drawing
        // grid just needs its rect and colour.
        if (grid === selectGrid) {
            grid.path.reset()
            // The eight radii are x/y pairs for the top-left, top-right, bottom-right and
            // bottom-left corners. Only a corner that meets the grid's own rounded corner is
            // rounded, so the outline follows the clip.
            for (index in selectStokeRadii.indices) selectStokeRadii[index] = 0f

            if (xIndex == 0 && yIndex == 0) {
                // top left
                selectStokeRadii[0] = selectStokeRadius
                selectStokeRadii[1] = selectStokeRadius
            }
            if (xIndex == rowCount - 1 && yIndex == 0) {
                // top right
                selectStokeRadii[2] = selectStokeRadius
                selectStokeRadii[3] = selectStokeRadius
            }
            if (xIndex == rowCount - 1 && yIndex == columnCount - 1) {
                // bottom right
                selectStokeRadii[4] = selectStokeRadius
                selectStokeRadii[5] = selectStokeRadius
            }
            if (xIndex == 0 && yIndex == columnCount - 1) {
                // bottom left
                selectStokeRadii[6] = selectStokeRadius
                selectStokeRadii[7] = selectStokeRadius
            }
            grid.path.addRoundRect(grid, selectStokeRadii, Path.Direction.CCW)
            if (callChange) onColorChangeListener?.onColorChanged(this, grid.color, true)
        }
        return true
    }

    override fun onValueChanged(observable: ColorObservable, rgbaColor: RgbaColor) {
        // Updates whose observable value is this view are ignored.
        if (observable.value !== this) {
            // While another source is changing the colour, the selection is hidden; the final
            // colour is then matched through setColor.
            if (observable.isChanging) {
                if (hasSelection) {
                    hasSelection = false
                    selectedColor = Color.TRANSPARENT
                    invalidate()
                }
            } else {
                setColor(rgbaColor.rgbColor)
            }
        }
    }

    // A cell rect that also holds its grid position, colour and, for the selection, outline path.
    class Grid(
        var row: Int = -1,
        var column: Int = -1,
        var color: Int = 0xFF000000.toInt(),
        val path: Path = Path()
    ) : RectF() {
        fun setPosition(row: Int, column: Int): Boolean {
            // Reports whether the position changed; the same row and column give false.
            if (this.row == row && this.column == column) return false
            this.row = row
            this.column = column
            return true
        }
    }

    companion object {

        /**
         * Round caps and joins smooth the selection outline's corners.
         */
        private fun newPaint() = Paint(Paint.ANTI_ALIAS_FLAG or Paint.FILTER_BITMAP_FLAG).apply {
            strokeCap = Paint.Cap.ROUND
            strokeJoin = Paint.Join.ROUND
        }

        private fun newRectF() = RectF()

        private fun newHsvArray() = FloatArray(3)

        private fun newSelectStokeRadii() = FloatArray(8)

        private fun newGrid() = Grid()

        private fun newSelectGrid() = Grid()
    }

}
