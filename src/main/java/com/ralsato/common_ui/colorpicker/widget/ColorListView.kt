/*
 * Draws one page of a color list as a two-row grid of round swatches and turns taps into listener
 * callbacks. onSizeChanged works out the column count, the spacing and the circle and half-disc
 * paths from the view height. onDraw then walks the page's cells, using getCellRect to place each
 * one and getColorAt to map it to a list entry offset by layoutPosition pages. After the last
 * color it draws one plus cell. onTouchEvent turns a quick tap into select, cancel or reset, and a
 * press held over 200 ms into a pending cell drawn as an x; a second tap on that cell reports it
 * through onItemClicked.
 */
package com.ralsato.common_ui.colorpicker.widget

import android.annotation.SuppressLint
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
import app.color.ColorListListener

/**
 * Until the first onSizeChanged, columnCount is 0, so onDraw draws nothing and indexAt finds no
 * cell.
 */
class ColorListView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr) {

    companion object {
        /**
         * All drawing helpers share this paint; each helper that switches it to STROKE sets it
         * back to FILL afterwards, and the round cap shapes the ends of the plus strokes.
         */
        fun createColorPaint(): Paint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
            style = Paint.Style.FILL
            strokeCap = Paint.Cap.ROUND
            strokeJoin = Paint.Join.ROUND
        }

        /**
         * The paths start empty and get their shape in onSizeChanged, once the cell size is known.
         */
        fun createCirclePath(): Path = Path()
        fun createTrianglePath() = Path()
        fun createTrianglePath1() = Path()
    }

    private val colorPaint: Paint by lazy { createColorPaint() }
    private val circleRect = RectF()
    private val circlePath: Path by lazy(LazyThreadSafetyMode.NONE, ::createCirclePath)
    private val contentRect = RectF()
    private val cellRect = RectF()
    private val trianglePath: Path by lazy { createTrianglePath() }
    private val trianglePath1: Path by lazy { createTrianglePath1() }

    private var cellSpacing: Float = 0f
    private var columnCount: Int = 0
    private val rowCount: Int = 2

    /**
     * Every assignment clears the pending cell, even when the value is unchanged, and that case
     * returns without a redraw.
     */
    var selectColor: Int? = null
        @ColorInt get
        set(@ColorInt value) {
            pendingIndex = -1
            if (value == field)
                return
            if (null == value && null != field) {
                field = null
                invalidate()
                return
            }
            if (null == value) return

            val old = field
            field = value
            // Redraws only when the old or new color appears on the current page.
            if (containsColor(value) || (null != old && containsColor(old))) invalidate()
        }

    /**
     * Page index: cell i on screen shows list position layoutPosition * fullNum + i.
     */
    var layoutPosition: Int = 0
    var colors: List<Int>? = null

    var onColorListListener: ColorListListener? = null

    private val borderColor = Color.parseColor("#DADADC")

    /**
     * Cells per page; with 6 columns this is 12, so page 1 covers positions 12 to 23 and
     * maxPosition is 23.
     */
    val fullNum: Int get() = columnCount * rowCount

    /**
     * 最大的列表位置,颜色列表最后一个位置
     */
    val maxPosition: Int
        get() = layoutPosition * columnCount * rowCount + columnCount * rowCount - 1


    /**
     * Holds the cell index under ACTION_DOWN, or -1 when the press missed every cell.
     */
    private var pressedIndex: Int = -1
    /**
     * Holds the cell index marked by a long press, or -1 when no cell is pending.
     */
    private var pendingIndex: Int = -1
    private var lastTouchTime: Long = 0

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        // Also skips drawing while columnCount is still 0 before layout.
        if (columnCount <= 0 || rowCount <= 0) return
        for (row in 0 until rowCount) {
            for (column in 0 until columnCount) {
                val cellRect = getCellRect(column, row)
                val l = cellRect.left
                val t = cellRect.top
                // The canvas is moved to the cell's top-left corner so the helpers draw in
                // cell-local coordinates; finally restores it even on continue, which also undoes
                // drawNullCell's rotation.
                val checkpoint = canvas.save()
                canvas.translate(l, t)
                try {
                    val index = row * columnCount + column
                    val color: Int? = getColorAt(index)
                    // A pending cell shows the plus rotated into an x instead of its swatch.
                    if (index == pendingIndex) {
                        if (!drawNullCell(canvas, color)) {
                            drawEmptyCell(canvas)
                        }
                        continue
                    }
                    // A false result means the page has no color at this index.
                    if (drawColorCell(canvas, color))
                        continue
                    drawEmptyCell(canvas)
                } finally {
                    canvas.restoreToCount(checkpoint)
                }
                // Only one empty cell is drawn, right after the last color
                return
            }
        }
    }


    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        contentRect.set(
            paddingStart.toFloat(),
            paddingTop.toFloat(),
            w.toFloat() - paddingEnd,
            h.toFloat() - paddingBottom
        )

        // Example: height 100 with no padding gives cellSize 50, and a width of 320 then gives 6
        // columns.
        val cellSize = contentRect.height() / rowCount
        // If the truncated count times cellSize is wider than the content, the count is lowered by
        // one.
        columnCount = (contentRect.width() / cellSize).toInt().run {
            if (contentRect.width() < this * cellSize) this - 1 else this
        }

        // The leftover width is split evenly per column: (320 - 300) / 6 is about 3.33.
        cellSpacing = (contentRect.width() - (columnCount * cellSize)) / columnCount

        // Gives (0, 0, cellSize, cellSize); getCellRect later moves this rect to each cell's
        // place.
        cellRect.apply {
            left = cellSize / 2 - cellSize / 2
            top = cellSize / 2 - cellSize / 2
            right = cellSize / 2 + cellSize / 2
            bottom = cellSize / 2 + cellSize / 2
        }

        // The swatch radius is 80% of half the cell: 25 * 0.8 = 20, so circleRect spans 5 to 45.
        val diff = cellSize / 2 * 0.8f
        circleRect.apply {
            left = cellSize / 2 - diff
            top = cellSize / 2 - diff
            right = cellSize / 2 + diff
            bottom = cellSize / 2 + diff
        }

        circlePath.reset()
        circlePath.addCircle(
            cellSize / 2,
            cellSize / 2,
            circleRect.width() / 2,
            Path.Direction.CCW
        )


        trianglePath.reset()
        trianglePath1.reset()
        // Android arc angles run clockwise from the positive x-axis, so trianglePath is the
        // lower-right half-disc and trianglePath1 is the upper-left half.
        trianglePath.addArc(circleRect, 315F, 180F)
        trianglePath1.addArc(circleRect, 135F, 180F)
        trianglePath.close()
        trianglePath1.close()

    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onTouchEvent(event: MotionEvent): Boolean {
        // The result of super is ignored; the method decides the return value itself.
        super.onTouchEvent(event)
        when (event.actionMasked) {
            MotionEvent.ACTION_DOWN -> {
                pressedIndex = indexAt(event.x, event.y)
                // Returning false on ACTION_DOWN means this view gets no further events for that
                // gesture.
                if (pressedIndex < 0) return false
                lastTouchTime = System.currentTimeMillis()
                return true
            }

            MotionEvent.ACTION_UP -> {
                val index = indexAt(event.x, event.y)
                // A release counts only if it lands on the same cell as the press.
                if (index == pressedIndex && pressedIndex >= 0) {
                    val color: Int? = getColorAt(pressedIndex)
                    if (null != color) {
                        // A second tap on the pending cell reports the absolute list position, not
                        // the cell index.
                        if (pressedIndex == pendingIndex) {
                            val offset = layoutPosition * columnCount * rowCount
                            val position = offset + pendingIndex
                            onColorListListener?.onItemClicked(this, position, color)
                            pendingIndex = -1

                            return true
                        }
                    }

                    pendingIndex = -1

                    // A press held longer than 200 ms on a colored cell marks it pending and does
                    // not select it.
                    if (System.currentTimeMillis() - lastTouchTime > 200
                        && null != color
                    ) {
                        pendingIndex = pressedIndex
                        invalidate()
                        return true
                    }

                    // Any cell past the list end has no color, including the plus cell, so tapping
                    // it asks for a reset.
                    if (null == color) {
                        //重置颜色列表
                        onColorListListener?.onListReset(this)
                    } else {
                        // Tapping the color that is already selected sends onCancel.
                        if (null == selectColor || color != selectColor)
                            onColorListListener?.onColorSelected(color)
                        else onColorListListener?.onCancel()
                    }
                }
            }
        }

        return true
    }

    /**
     * Scans the cells in row-major order; a point in the spacing between cells, or outside the
     * grid, gives -1.
     */
    fun indexAt(x: Float, y: Float): Int {
        for (row in 0 until rowCount) {
            for (column in 0 until columnCount) {
                val cellRect = getCellRect(column, row)
                if (cellRect.contains(x, y)) {
                    return row * columnCount + column
                }
            }
        }
        return -1
    }

    /**
     * Stops at the first empty cell, because every later cell on the page is also past the list
     * end.
     */
    fun containsColor(@ColorInt color: Int): Boolean {
        val count = columnCount * rowCount
        for (i in 0..<count) {
            val colorAt = getColorAt(i) ?: return false
            if (colorAt == color) return true
        }
        return false
    }

    /**
     * Fills the swatch with color unless it is transparent, then draws a black plus whose arms
     * reach 30% of the circle width from the center, with strokes one tenth of the circle width.
     */
    fun drawEmptyCell(canvas: Canvas, @ColorInt color: Int = borderColor) {
        colorPaint.color = color
        if (color != Color.TRANSPARENT)
            canvas.drawPath(circlePath, colorPaint)

        colorPaint.style = Paint.Style.STROKE
        colorPaint.color = Color.BLACK
        colorPaint.strokeWidth = circleRect.width() / 2 * 0.2f
        canvas.drawLine(
            circleRect.centerX(), circleRect.centerY() - circleRect.width() * 0.3f,
            circleRect.centerX(), circleRect.centerY() + circleRect.height() * 0.3f,
            colorPaint
        )
        canvas.drawLine(
            circleRect.centerX() - circleRect.width() * 0.3f, circleRect.centerY(),
            circleRect.centerX() + circleRect.width() * 0.3f, circleRect.centerY(),
            colorPaint
        )
        colorPaint.style = Paint.Style.FILL

    }

    /**
     * Returns false for null so that onDraw can fall back to the plus cell.
     */
    fun drawColorCell(canvas: Canvas, @ColorInt color: Int?, selected: Boolean = true): Boolean {
        if (null == color) {
            return false
        }

        // For a translucent color, half-discs of black and white are drawn underneath so the
        // transparency can be seen.
        val alphaV = Color.alpha(color)
        if (alphaV != 255) {
            colorPaint.color = Color.BLACK
            canvas.drawPath(trianglePath1, colorPaint)

            colorPaint.color = Color.WHITE
            canvas.drawPath(trianglePath, colorPaint)
        }

        colorPaint.color = color
        canvas.drawPath(circlePath, colorPaint)

        // The selected color gets a white ring at 80% of the swatch radius.
        if (selected
            && null != selectColor && selectColor == color
        ) {
            colorPaint.style = Paint.Style.STROKE
            colorPaint.color = Color.WHITE
            colorPaint.strokeWidth = circleRect.width() / 2 * 0.2f

            canvas.drawCircle(
                circleRect.centerX(),
                circleRect.centerY(),
                circleRect.width() / 2 * 0.8f,
                colorPaint
            )
            colorPaint.style = Paint.Style.FILL
        }

        return true
    }

    /**
     * Rotating by 45 degrees around the swatch center turns the plus into an x; onDraw's restore
     * undoes the rotation.
     */
    fun drawNullCell(canvas: Canvas, @ColorInt color: Int?): Boolean {
        if (null == color) {
            return false
        }

        canvas.rotate(
            45f,
            circleRect.centerX(),
            circleRect.centerY()
        )

        drawEmptyCell(canvas)

        return true;
    }

    /**
     * Returns null when there is no list or when the page offset plus index is past its end.
     */
    @ColorInt
    fun getColorAt(index: Int): Int? {
        if (null == colors) {
            return null
        }
        val offset = layoutPosition * columnCount * rowCount
        val position = offset + index
        if (position >= colors!!.size) {
            return null
        }
        return colors!![position]
    }

    /**
     * Moves and returns the single shared cellRect, so each call overwrites the previous result.
     * Example: x = 2, spacing 3.33 and width 50 give left = 1.67 + 6.67 + 100 = 108.33, measured
     * from the view's top-left corner.
     */
    fun getCellRect(x: Int, y: Int): RectF {
        val paddingHalf = cellSpacing / 2
        val l = paddingHalf + x * cellSpacing + x * cellRect.width()
        val t = y * cellRect.height()
        cellRect.offsetTo(l, t)
        return cellRect
    }
}
