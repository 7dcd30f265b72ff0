/*
 * Interactive tone-curve editor: four curves (combined RGB plus red, green and blue) each keep
 * their own control points, smoothed path and filled histogram, and only the one chosen by
 * currentCurvesType is edited and drawn on top. A touch selects a nearby control point or inserts
 * one on the curve. Dragging moves it between its neighbours, and dragging it far past the top or
 * bottom edge takes it out of the list until it comes back. Edits only set a dirty flag; the next
 * onDraw runs updateCurvesPath, which fits a cubic spline through the points, samples it into
 * linePointFList and reports it to OnCurvesChangeListener. CurveConfig holds sizes and colours,
 * clamps drags, draws every layer and calls back into the view when a dragged point's visibility
 * changes.
 */
package com.ralsato.photoedit.widget.curve

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.Path
import android.graphics.PointF
import android.graphics.RectF
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View

import androidx.annotation.ColorInt
import androidx.annotation.ColorRes
import androidx.core.content.ContextCompat

import com.blankj.utilcode.util.SizeUtils
import com.ralsato.common_utils.CUtils
import com.ralsato.graft.R

import kotlin.annotation.AnnotationRetention
import kotlin.annotation.Retention
import kotlin.math.abs
import kotlin.properties.Delegates

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * onSizeChanged must run before touches or drawing matter, since it seeds every curve with its two
 * end points and installs the visibility callback and histogram matrix in CurveConfig.
 */
class CurveView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0,
) : View(context, attrs, defStyle) {

    companion object {
        /**
         * Upper bound on control points per curve; tryAddPoint refuses to insert once a curve
         * holds this many, and the pools and buffers are sized from it.
         */
        const val MAX_POINT_COUNT = 12
    }

    /**
     * These values are indices into beanArray, and the channel loop in setHistogramBitmap relies
     * on the same order.
     */
    @Retention(AnnotationRetention.SOURCE)
    annotation class CurvesType {
        companion object {
            const val RGB = 0
            const val RED = 1
            const val GREEN = 2
            const val BLUE = 3
        }
    }

    /**
     * Called from updateCurvesPath, which runs inside onDraw, so it fires after a dirty redraw
     * rather than on every touch event.
     */
    var onCurvesChangeListener: OnCurvesChangeListener? = null
    /**
     * Drawable area inside the padding, set in onSizeChanged; control points and sampled curve
     * points are stored in view pixels within it, with y growing downwards.
     */
    val boundRectF = RectF()

    private val paint by lazy { Paint(Paint.ANTI_ALIAS_FLAG) }
    private val config by lazy { CurveConfig() }

    /**
     * Each buffer holds up to MAX_POINT_COUNT doubles, one per control point; one spline solve
     * acquires pLen + 2 buffers, releases pLen + 1 of them inside computeSplineCoefficients and
     * leaves the last to updateCurvesPath.
     */
    private val doubleArrayPool by lazy {
        ObjectPool(
            120,
            { DoubleBuffer(MAX_POINT_COUNT) },
            { it.reset(); false },
        )
    }
    /**
     * Sampled points of the current curve, refilled by each updateCurvesPath and read by
     * tryAddPoint to find the curve's height under a touch.
     */
    private val linePointFList by lazy { PointFList(MAX_POINT_COUNT) }
    /**
     * Pool for short-lived neighbour points, which callers release right after reading their
     * coordinates, and for the end points seeded on resize and reset.
     */
    private val pointFPool by lazy { ObjectPool(MAX_POINT_COUNT * 2, { PointF() }) }
    /**
     * Built in index order so beanArray[type] is that type's curve; the combined curve is drawn in
     * gray.
     */
    val beanArray by lazy {
        Array(4) {
            when (it) {
                CurvesType.RGB -> CurveBean(Color.GRAY)
                CurvesType.RED -> CurveBean(colorOf(R.color.red_curve_color))
                CurvesType.GREEN -> CurveBean(colorOf(R.color.green_curve_color))
                CurvesType.BLUE -> CurveBean(colorOf(R.color.blue_curve_color))
                else -> throw RuntimeException("not such curves type : $it")
            }
        }
    }

    /**
     * 当前显示的曲线类型
     */
    var currentCurvesType: Int = 0
        set(value) {
            // Values must be 0 to 3, since beanArray is indexed directly. The bean is swapped
            // before the selection is cleared so setSelectIndex looks in the new curve's points,
            // and the path is marked dirty so the next draw rebuilds it for the new type.
            if (value != field) {
                field = value
                setCurrentBean(beanArray[value])
                setSelectIndex(-1)
                markPathDirty()
                invalidate()
            }
        }

    /**
     * Initialised at construction, which also copies the curve colour into config; curvesPath and
     * pointArray below read through whichever bean is current.
     */
    private var currentBean = beanArray[currentCurvesType].also { config.curveColor = it.curvesColor }
    private val curvesPath get() = currentBean.curvesPath
    private val pointArray get() = currentBean.pointArray

    private fun setCurrentBean(bean: CurveBean) {
        currentBean = bean
        config.curveColor = bean.curvesColor
    }

    /**
     * Only sets the flag; the spline is rebuilt lazily during the next onDraw, so several edits
     * between frames cost one rebuild.
     */
    internal fun markPathDirty() {
        needsPathUpdate = true
    }

    private var needsPathUpdate = false
    /**
     * Set by drags and cleared by resetCurves; while false, a two-point curve rebuild does not
     * notify the listener.
     */
    private var modified = false
    /**
     * True while a touch that hit or created a point is down; cleared on ACTION_UP.
     */
    private var showGrid = false
    /**
     * A point dragged off the graph: it is out of pointArray but kept here, with its former slot
     * in removedIndex, so onPointChange can put it back; the next ACTION_DOWN releases it to the
     * pool, making the removal final.
     */
    private var removedPoint: PointF? = null
    /**
     * Index into the current bean's pointArray, -1 for none; selectedPoint stays in sync with it
     * only through setSelectIndex.
     */
    private var selectIndex: Int = -1
    private var selectedPoint: PointF? = null
    private var removedIndex: Int = 0

    private fun recyclePoint(f: PointF) {
        pointFPool.release(f)
    }

    private fun makePoint(x: Float, y: Float): PointF {
        return pointFPool.acquire().apply { set(x, y) }
    }

    private fun copyPoint(f: PointF): PointF {
        return f.run { makePoint(x, y) }
    }

    /**
     * For the first point the left neighbour is a virtual point on the left edge at the first
     * point's height, so clamping treats the edge as the neighbour. The result is pooled and must
     * be recycled.
     */
    private fun previousPoint(list: List<PointF>, i: Int): PointF {
        return if (i == 0) {
            makePoint(boundRectF.left, list.first().y)
        } else {
            copyPoint(list[i - 1])
        }
    }

    /**
     * For the last index or beyond, the right neighbour is a virtual point on the right edge at
     * the last point's height. Passing i - 1 returns the point now at index i, which callers use
     * to find the point after an empty insertion slot.
     */
    private fun nextPoint(list: List<PointF>, selectIndex: Int): PointF {
        return if (selectIndex >= list.size - 1) {
            makePoint(boundRectF.right, list.last().y)
        } else {
            copyPoint(list[selectIndex + 1])
        }
    }

    private fun acquireDoubleBuffer(n: Int) = doubleArrayPool.acquire()
        .apply { this.setSize(n) }

    private fun recycleDoubleBuffer(buffer: DoubleBuffer) {
        doubleArrayPool.release(buffer)
    }

    /**
     * Invoked by CurveConfig when isShowSelectPoint flips. false removes the selected point and
     * remembers it with its index; true reinserts the remembered point at that index and reselects
     * it. Each branch returns early when there is nothing to act on.
     */
    private fun onPointChange(show: Boolean) {
        if (show) {
            removedPoint?.let { point ->
                pointArray.add(removedIndex, point)
                setSelectIndex(removedIndex)
                removedIndex = -1
                removedPoint = null
            } ?: return
        } else {
            // removeAt uses selectIndex, which setSelectIndex keeps consistent with selectedPoint.
            selectedPoint ?: return
            removedPoint = pointArray.removeAt(selectIndex)
            removedIndex = selectIndex
            setSelectIndex(-1)
        }
        markPathDirty()
        invalidate()
    }

    /**
     * Runs on every size change and discards edited curves: each bean is reset to the bottom-left
     * to top-right diagonal within the new bounds.
     */
    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        boundRectF.set(
            paddingStart.toFloat(),
            paddingTop.toFloat(),
            w - paddingEnd.toFloat(),
            h - paddingBottom.toFloat()
        )
        beanArray.forEach { curvesArray ->
            curvesArray.pointArray.clear()
            curvesArray.pointArray.add(makePoint(boundRectF.left, boundRectF.bottom))
            curvesArray.pointArray.add(makePoint(boundRectF.right, boundRectF.top))

            curvesArray.curvesPath.reset()
            curvesArray.curvesPath.moveTo(boundRectF.left, boundRectF.bottom)
            curvesArray.curvesPath.lineTo(boundRectF.right, boundRectF.top)
        }
        markPathDirty()
        // The callback is installed only here, so visibility changes before the first layout do
        // not reach onPointChange.
        config.pointChangeCallback = ::onPointChange
        // Maps the 256 by 256 histogram space onto the new bounds and sets the curve sampling step
        // to one histogram unit; a 512 px wide bound samples every 2 px.
        config.updateMatrix(boundRectF)
    }

    /**
     * 将所有曲线重置为对角直线
     */
    fun resetCurves() {
        // Same seeding as onSizeChanged, keeping the current bounds; clearing modified means the
        // next rebuild of these two-point curves stays silent.
        beanArray.forEach { curvesArray ->
            curvesArray.pointArray.clear()
            curvesArray.pointArray.add(makePoint(boundRectF.left, boundRectF.bottom))
            curvesArray.pointArray.add(makePoint(boundRectF.right, boundRectF.top))

            curvesArray.curvesPath.reset()
            curvesArray.curvesPath.moveTo(boundRectF.left, boundRectF.bottom)
            curvesArray.curvesPath.lineTo(boundRectF.right, boundRectF.top)
        }
        modified = false
        setSelectIndex(-1)
        markPathDirty()
        invalidate()
    }

    /**
     * Selects the first point, in list order, whose hit box contains the touch, otherwise clears
     * the selection; ACTION_DOWN only tries to add a point when this fails.
     */
    private fun hitAnyPoint(xi: Float, yi: Float): Boolean {
        pointArray.forEachIndexed { index, point ->
            if (config.hitTestPoint(point, xi, yi)) {
                setSelectIndex(index)
                return true
            }
        }
        setSelectIndex(-1)
        return false
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onTouchEvent(event: MotionEvent): Boolean {
        super.onTouchEvent(event)
        val currX = event.x
        val currY = event.y
        when (event.actionMasked) {
            MotionEvent.ACTION_DOWN -> {
                // A point removed in the previous gesture is released for good. removedPoint is
                // cleared before isShowSelectPoint is set back to true, so the callback that
                // setter may trigger finds nothing to reinsert.
                removedPoint?.let { recyclePoint(it) }
                removedPoint = null
                config.isShowSelectPoint = true
                // The grid shows only when the touch grabbed an existing point or inserted one on
                // the curve.
                showGrid = if (hitAnyPoint(currX, currY)) {
                    true
                } else {
                    tryAddPoint(currX, currY)
                }
                invalidate()
            }

            MotionEvent.ACTION_MOVE -> {
                // Any move, even with nothing selected, marks the curves as user-edited.
                modified = true
                val selectedPoint = selectedPoint
                val removedPoint = removedPoint
                if (selectedPoint != null) {
                    // Neighbour x values bound the drag horizontally so points keep their
                    // left-to-right order; the temporary neighbour points go straight back to the
                    // pool.
                    val previousPoint = previousPoint(pointArray, selectIndex)
                    val nextPoint = nextPoint(pointArray, selectIndex)
                    val previousX = previousPoint.x
                    val nextX = nextPoint.x
                    recyclePoint(previousPoint)
                    recyclePoint(nextPoint)
                    selectedPoint.x = config.clampPointX(
                        currX, previousX, nextX, selectIndex, pointArray.size
                    )
                    // clampPointY may flip isShowSelectPoint, which removes this point from
                    // pointArray through onPointChange; the local selectedPoint still refers to
                    // it, now held as removedPoint.
                    selectedPoint.y = config.clampPointY(
                        currY, boundRectF.top, boundRectF.bottom, pointArray.size
                    )
                    markPathDirty()
                    invalidate()
                } else if (removedPoint != null) {
                    // The removed point is out of pointArray, so the point before its slot is at
                    // removedIndex - 1 and the one after is at removedIndex; the count passed to
                    // clampPointX adds it back so first and last slots still clamp to the edges.
                    // Its position is only recorded, without a redraw, until it returns.
                    val previousPoint = previousPoint(pointArray, removedIndex)
                    val nextPoint = nextPoint(pointArray, removedIndex - 1)
                    val previousX = previousPoint.x
                    val nextX = nextPoint.x
                    recyclePoint(previousPoint)
                    recyclePoint(nextPoint)
                    removedPoint.x = config.clampPointX(
                        currX, previousX, nextX, removedIndex, pointArray.size + 1
                    )
                    removedPoint.y = config.clampPointY(
                        currY, boundRectF.top, boundRectF.bottom, pointArray.size
                    )
                }
            }

            MotionEvent.ACTION_UP -> {
                showGrid = false
                invalidate()
            }

        }
        // Consuming every event keeps the rest of the gesture coming to this view.
        return true
    }

    /**
     * Layers back to front: grid and border, the current curve's histogram, the other curves
     * faded, the current curve, its unselected points, then the selected point. The path rebuild
     * runs before any curve is drawn so the current curve is drawn from fresh geometry.
     */
    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        config.drawGrid(canvas, paint, boundRectF, showGrid)
        config.drawHistogram(canvas, paint, currentBean, beanArray, currentCurvesType)
        updateCurvesPath()
        beanArray.forEach {
            if (it != currentBean) {
                config.drawCurveBean(canvas, paint, it)
            }
        }
        config.drawCurveOutline(canvas, paint, curvesPath)
        pointArray.forEach {
            if (it != selectedPoint) {
                config.drawPoint(canvas, paint, it, selected = false)
            }
        }
        selectedPoint?.let {
            config.drawPoint(canvas, paint, it, selected = true)
        }
    }

    /**
     * Counts are computed off the main thread, while the per-bean Paths are rebuilt on Main, where
     * onDraw reads them. Paths use a 0 to 255 space, bin index across and 255 minus the scaled
     * count down, and drawHistogram maps them onto the bounds. Nothing changes when
     * getRGBHistogram gives null.
     */
    suspend fun setHistogramBitmap(bitmap: Bitmap) = withContext(Dispatchers.Default) {
        val histogramArray = CUtils.getRGBHistogram(bitmap) ?: return@withContext
        // Red, green and blue counts occupy the first three 256-entry blocks and the last three
        // entries are read as their maxima; size is the index of the first of those.
        val size = histogramArray.size - 3
        withContext(Dispatchers.Main) {
            // Each maximum is capped at a fiftieth of the pixel count; bins above the cap compute
            // a negative y, which coerceAtLeast(0f) below pins to the top.
            val histogramMax = bitmap.width * bitmap.height / 50f
            val max = floatArrayOf(
                histogramArray[size].coerceAtMost(histogramMax),
                histogramArray[size + 1].coerceAtMost(histogramMax),
                histogramArray[size + 2].coerceAtMost(histogramMax)
            )
            // The combined curve scales all three channels by the largest capped maximum so they
            // share one vertical scale.
            val valuePerPixel = max[0].coerceAtLeast(max[1]).coerceAtLeast(max[2])
            val histogramPaths = beanArray.map { it.resetHistogramPath() }
            (0..255).forEach { p ->
                var channel = 0
                for (path in histogramPaths) {
                    // The channel counter follows CurvesType order. 0 is the combined RGB path,
                    // and 1 to 3 index the 256-entry blocks of red, green and blue.
                    val px = channel++
                    if (p == 0) path.moveTo(p.toFloat(), 255f)
                    // Smallest y means the tallest of the three channel bars at this bin; with
                    // valuePerPixel 1000 and counts 200, 500 and 300, y is 204, 127.5 and 178.5,
                    // so 127.5 is used.
                    val py = if (px == 0) {
                        val yR = 255 - (histogramArray[p] / valuePerPixel) * 255f
                        val yG = 255 - (histogramArray[p + 256] / valuePerPixel) * 255f
                        val yBlue = 255 - (histogramArray[p + 512] / valuePerPixel) * 255f
                        yR.coerceAtMost(yG).coerceAtMost(yBlue)
                    } else {
                        // A single channel is scaled by its own capped maximum, so a count equal
                        // to that maximum reaches y = 0, the top.
                        255 - (histogramArray[(px - 1) * 256 + p] / (max[px - 1]) * 255f)
                    }
                    path.lineTo(p.toFloat(), py.coerceAtLeast(0f))
                    // After the last bin the outline drops back to the baseline and closes, so the
                    // path fills as an area.
                    if (p == 255) {
                        path.lineTo(p.toFloat(), 255f)
                        path.close()
                    }
                }
            }
            invalidate()
        }
    }

    /**
     * 更新曲线路径数据
     *
     * @param notifyChangeEvent 是否通知用户曲线变化的事件
     */
    internal fun updateCurvesPath(notifyChangeEvent: Boolean = true) {
//      路径是否变化才会刷新
        if (!needsPathUpdate) {
            return
        }
        needsPathUpdate = false

        curvesPath.reset()
        linePointFList.clear()

        // Two points need no spline: the path runs flat from the left edge to the first point,
        // straight to the second, then flat to the right edge, and the two control points stand in
        // for samples in linePointFList. Unlike the spline branch, this one notifies only after
        // the user has dragged.
        if (pointArray.size == 2) {
            curvesPath.moveTo(boundRectF.left, pointArray[0].y)
            curvesPath.lineTo(pointArray[0].x, pointArray[0].y)
            curvesPath.lineTo(pointArray[1].x, pointArray[1].y)
            curvesPath.lineTo(boundRectF.right, pointArray[1].y)
            linePointFList.addAll(pointArray)
//          如果用户修改曲线
            if (notifyChangeEvent && modified) {
                onCurvesChangeListener?.onCurvesChanged(
                    currentCurvesType, pointArray, linePointFList, boundRectF
                )
            }
            return
        }

//      三次样条的二阶导数
        val secondDerivative = computeSplineCoefficients()

        // Each segment is sampled every samplingStep px from its left x up to, but not including,
        // its right x, where the next segment starts; the curve extends flat to both edges from
        // the end points.
        for (n in 0 until pointArray.size - 1) {
            val leftPoint = pointArray[n]
            val rightPoint = pointArray[n + 1]
            var currentX = leftPoint.x

            if (n == 0) {
                curvesPath.moveTo(boundRectF.left, leftPoint.y)
            }

            while (currentX < rightPoint.x) {
                // m runs from 0 towards 1 across the segment. The value is the straight line
                // between the two points plus a correction from the second derivatives at both
                // ends, which vanishes at m = 0 and m = 1, so the curve passes through the control
                // points; results are clamped to the bounds.
                val m = ((currentX - leftPoint.x) / (rightPoint.x - leftPoint.x)).toDouble()
                val oneMinusM = 1 - m
                val segmentWidth = (rightPoint.x - leftPoint.x).toDouble()
                val actualYPoint = clampToBound(
                    leftPoint.y * oneMinusM + rightPoint.y * m +
                        segmentWidth * segmentWidth / 6 *
                        ((oneMinusM * oneMinusM * oneMinusM - oneMinusM) * secondDerivative.get(n) +
                            (m * m * m - m) * secondDerivative.get(n + 1))
                )
                curvesPath.lineTo(currentX, actualYPoint)
                linePointFList.addPoint(currentX, actualYPoint)
                // With samplingStep 2 a segment 100 px wide yields 50 samples.
                currentX += config.samplingStep
            }

            if (n == pointArray.size - 2) {
                curvesPath.lineTo(boundRectF.right, rightPoint.y)
            }
        }

        // The buffer is back in the pool from here and must not be read again.
        recycleDoubleBuffer(secondDerivative)

        if (notifyChangeEvent) {
            onCurvesChangeListener?.onCurvesChanged(
                currentCurvesType, pointArray, linePointFList, boundRectF
            )
        }
    }

    /**
     * The lookup is in the current bean's list; any index outside it, including -1, clears the
     * selection.
     */
    private fun setSelectIndex(i: Int) {
        selectIndex = i
        selectedPoint = pointArray.getOrNull(selectIndex)
    }

    /**
     * Keeps sampled y inside the drawable area where the spline overshoots between points.
     */
    private fun clampToBound(other: Double): Float {
        return other.toFloat().coerceIn(boundRectF.top, boundRectF.bottom)
    }

    /**
     * 尝试在触摸位置附近的曲线上新增点
     *
     * @return 是否新增了点
     */
    private fun tryAddPoint(xi: Float, yi: Float): Boolean {
        if (pointArray.size == MAX_POINT_COUNT) return false

        var leftX = boundRectF.left
        // Reads the sampled curve from the last rebuild, so linePointFList must have been filled
        // by updateCurvesPath during an earlier draw.
        var leftY = linePointFList.first().y
        var lostIndex = 0

        // lostIndex becomes the number of control points at or left of the touch, the slot where a
        // new point keeps the list ordered by x.
        for (point in pointArray) {
            if (xi >= point.x) {
                lostIndex++
            } else {
                break
            }
        }
//      获取小于xi的最大值的linePoint
//      以及位于此linePoint右侧的linePoint
        var lineIndex = 0
        // Finds the last sample at or left of the touch; when the touch is left of every sample,
        // leftX stays on the left edge with the first sample's height.
        for (point in linePointFList) {
            if (xi >= point.x) {
                leftX = point.x
                leftY = point.y
                lineIndex++
            } else {
                break
            }
        }
        // The sample just right of the touch, or a virtual one on the right edge when the touch is
        // past the last sample.
        val nextPoint = nextPoint(linePointFList, lineIndex - 1)
        val rightX: Float = nextPoint.x
        val rightY: Float = nextPoint.y
        recyclePoint(nextPoint)

//      新增点须与相邻点保持间距
        val previousPoint = previousPoint(pointArray, lostIndex)
        val nextPoint2 = nextPoint(pointArray, lostIndex - 1)
        // The new point must lie more than totalPadding + edgeGap from both neighbours, 12.5 dp
        // each side with the defaults.
        if (config.isInsideRange(xi, previousPoint, nextPoint2)) {
            recyclePoint(previousPoint)
            recyclePoint(nextPoint2)
        } else {
            return false
        }
        // Linear interpolation between the two samples gives the curve height under the touch;
        // samples (100, 200) and (102, 196) give slope -2, intercept 400 and y = 198 at x = 101.
        val m = (rightY - leftY) / (rightX - leftX)
        val b = leftY - m * leftX
        val y = m * xi + b
        // The point is inserted at the interpolated curve height, not at the touch y.
        if (abs(y - yi) < config.hitTolerance) {
            pointArray.add(lostIndex, PointF(xi, y))
            setSelectIndex(lostIndex)
            invalidate()
            return true
        }
        return false
    }

    /**
     * Solves for the cubic spline's second derivatives M. Interior row i reads h(i-1)/6·M(i-1) +
     * (x(i+1) − x(i-1))/3·M(i) + h(i)/6·M(i+1) = slope right of point i minus slope left of it,
     * with h the x gap between neighbours; the first and last rows only put 1 on the diagonal.
     * Neighbouring x values must differ, since their differences are divisors.
     */
    private fun computeSplineCoefficients(): DoubleBuffer {
        val pLen = pointArray.size
//  系数矩阵,用一个 n 行 3 列的数组来存储
        val coefficients = Array(pLen) { acquireDoubleBuffer(3) }
//  结果向量
        val result = acquireDoubleBuffer(pLen)
        var mm: Double
//  设置系数矩阵
//  第一行单独处理
        coefficients[0].set(1, 1.0)
        for (i in 1 until pLen - 1) {
            coefficients[i].set(0, (pointArray[i].x - pointArray[i - 1].x).toDouble() / 6)
            coefficients[i].set(1, (pointArray[i + 1].x - pointArray[i - 1].x).toDouble() / 3)
            coefficients[i].set(2, (pointArray[i + 1].x - pointArray[i].x).toDouble() / 6)
            result.set(
                i,
                ((pointArray[i + 1].y - pointArray[i].y) / (pointArray[i + 1].x - pointArray[i].x)).toDouble() -
                    ((pointArray[i].y - pointArray[i - 1].y) / (pointArray[i].x - pointArray[i - 1].x)).toDouble()
            )
        }
//  最后一行单独处理
        coefficients[pLen - 1].set(1, 1.0)

        // Forward pass: zeroes the sub-diagonal by folding each row into the next.
        for (i in 1 until pLen) {
//  消去系数矩阵中a(i，i-1)
            mm = coefficients[i].get(0) / coefficients[i - 1].get(1)
            coefficients[i].set(1, coefficients[i].get(1) - coefficients[i - 1].get(2) * mm)
            coefficients[i].set(0, 0.0)
            result.set(i, result.get(i) - mm * result.get(i - 1))
        }

        // Backward pass: zeroes the super-diagonal. The sub-diagonal is already zero, so the
        // diagonal update subtracts zero and only the right-hand side changes, leaving a diagonal
        // system.
        for (i in (pLen - 2) downTo 0) {
//  消去系数矩阵中a(i，i+1)
            mm = coefficients[i].get(2) / coefficients[i + 1].get(1)
            coefficients[i].set(1, coefficients[i].get(1) - coefficients[i + 1].get(0) * mm)
            coefficients[i].set(2, 0.0)
            result.set(i, result.get(i) - mm * result.get(i + 1))
        }

        // Each second derivative is its right-hand side over its diagonal; the returned buffer is
        // the caller's to release.
        val secondDerivatives = acquireDoubleBuffer(pLen)
        for (i in 0 until pLen) {
            secondDerivatives.set(i, result.get(i) / coefficients[i].get(1))
            recycleDoubleBuffer(coefficients[i])
        }
        recycleDoubleBuffer(result)
        return secondDerivatives
    }

    @ColorInt
    fun colorOf(@ColorRes resId: Int): Int {
        return ContextCompat.getColor(context, resId)
    }

    /**
     * Per-curve state in view pixels, plus a histogram path in 0 to 255 space that stays null
     * until setHistogramBitmap runs.
     */
    class CurveBean(
        val curvesColor: Int = Color.WHITE,
        val curvesPath: Path = Path(),
        val pointArray: ArrayList<PointF> = ArrayList(MAX_POINT_COUNT),
        var histogramPath: Path? = null,
    ) {
        override fun toString(): String {
            return "Bean(curvesColor=$curvesColor, curvesPath=$curvesPath, pointArray=$pointArray, histogramPath=$histogramPath)"
        }

        /**
         * Reuses the existing Path when there is one, so the Path drawHistogram reads keeps its
         * identity across histogram updates.
         */
        fun resetHistogramPath(): Path {
            histogramPath?.run {
                reset()
            } ?: run {
                histogramPath = Path()
            }
            return histogramPath!!
        }
    }

    /**
     * Pixel sizes converted from dp at construction, the histogram matrix and the drag rules; it
     * shares point visibility with the view through isShowSelectPoint and pointChangeCallback.
     */
    class CurveConfig {
        private val matrix = Matrix()
        /**
         * Space one point's radius, stroke and edge gap take up, 2.5 + 6 + 1.5 = 10 dp with the
         * defaults; it is the gap dragged points keep from neighbours and the unit of the
         * off-graph distance in clampPointY.
         */
        val totalPadding: Float get() = edgeGap + pointRadius + pointStrokeWidth

        //点采样间隔
        var samplingStep = 1f
        fun dp(number: Number): Float = SizeUtils.dp2px(number.toFloat()).toFloat()

        var pointRadius = dp(6)
        var pointStrokeWidth = dp(1.5)
        //曲线的间隔边距
        var edgeGap = dp(2.5)
        //触摸容差
        var hitPadding = dp(5)
        //曲线宽度
        var curveStrokeWidth = dp(2)
        var curveOutlineWidth = dp(0.5)

        //点颜色
        var pointFillColor = Color.WHITE
        var pointStrokeColor = Color.BLACK
        var selectedPointFill = Color.parseColor("#B25EFF")
        var selectedPointStroke = Color.WHITE
        //曲线描边颜色
        var outlineColor = Color.parseColor("#99e0e0e0")
        //曲线颜色
        var curveColor = Color.WHITE
        //触摸容差
        var hitTolerance = dp(10)

        var pointChangeCallback: ((show: Boolean) -> Unit)? = null

        /**
         * Set false by clampPointY when a drag goes far past the top or bottom and true again on
         * return or on ACTION_DOWN; only real changes reach the callback, which removes or
         * restores the point in the view.
         */
        var isShowSelectPoint by Delegates.observable(true) { _, oldValue, newValue ->
            if (oldValue != newValue) {
                pointChangeCallback?.invoke(newValue)
            }
        }

        var borderColor = Color.argb(138, 210, 210, 210)
        var borderWidth = dp(2)
        var gridColor = Color.argb(187, 223, 223, 223)
        var gridStrokeWidth = dp(1.5)
        var gridCount = 3


        /**
         * FILL scales x and y independently, so the histogram space stretches to any bound shape.
         */
        fun updateMatrix(boundRectF: RectF) {
            val rect = RectF(0.0f, 0.0f, 256f, 256f)
            matrix.setRectToRect(rect, boundRectF, Matrix.ScaleToFit.FILL)
            samplingStep = boundRectF.width() / 256
        }

        fun isInsideRange(
            xi: Float,
            previous: PointF,
            next: PointF
        ): Boolean {
            // This margin is wider than the totalPadding gap clampPointX keeps while dragging.
            return xi > previous.x + totalPadding + edgeGap
                && xi < next.x - totalPadding - edgeGap
        }

        fun hitTestPoint(
            pointF: PointF,
            xi: Float,
            yi: Float
        ): Boolean {
            // A square box, not a circle: half-size is twice the radius plus stroke plus
            // hitPadding, 12 + 1.5 + 5 = 18.5 dp with the defaults, a 37 dp square.
            val hitPadding = pointRadius * 2 + pointStrokeWidth + this.hitPadding
            return xi >= pointF.x - hitPadding
                && xi <= pointF.x + hitPadding
                && yi >= pointF.y - hitPadding
                && yi <= pointF.y + hitPadding
        }

        /**
         * The first point may reach the left edge (previousX is that edge) and the last the right
         * edge, while points keep totalPadding from a real neighbour. When neighbours are closer
         * than twice totalPadding the bounds are swapped, because coerceIn throws when its minimum
         * exceeds its maximum, holding the point where the two margins overlap.
         */
        fun clampPointX(
            currX: Float,
            previousX: Float,
            nextX: Float,
            selectIndex: Int,
            pointCount: Int,
        ): Float {
//          第一个点
            return when {
                selectIndex == 0 -> {
                    currX.coerceIn(
                        previousX,
                        nextX - totalPadding
                    )
                }

//          最后一个点
                selectIndex == pointCount - 1 -> {
                    currX.coerceIn(
                        previousX + totalPadding,
                        nextX
                    )
                }

//          中间的点
                previousX + totalPadding < nextX - totalPadding -> {
                    currX.coerceIn(
                        previousX + totalPadding,
                        nextX - totalPadding
                    )
                }

                else -> {
                    currX.coerceIn(
                        nextX - totalPadding,
                        previousX + totalPadding
                    )
                }
            }
        }

        /**
         * Pins y to the bounds. Going past an edge by more than 4 × totalPadding, 40 dp with the
         * defaults, sets isShowSelectPoint false and coming back within it sets true, so the point
         * disappears and returns mid-drag. With two or fewer points a visible point is never
         * hidden.
         */
        fun clampPointY(
            currY: Float,
            top: Float,
            bottom: Float,
            pointCount: Int,
        ): Float {
            return when {
                currY < top -> {
                    if (pointCount <= 2 && isShowSelectPoint) {
//                      当点数小于三个点时 到达极限 指示点不再消失
                    } else {
                        isShowSelectPoint = currY > top - totalPadding * 4
                    }
                    top
                }

                currY > bottom -> {
                    if (pointCount <= 2 && isShowSelectPoint) {
//                      当点数小于三个点时 到达极限 指示点不再消失
                    } else {
                        isShowSelectPoint = currY < totalPadding * 4 + bottom
                    }
                    bottom
                }

                else -> currY
            }
        }

        fun drawPath(path: Path, canvas: Canvas, paint: Paint) {
            with(canvas) {
                drawPath(path, paint)
            }
        }

        /**
         * The wider outline stroke goes first and the curve over it, leaving curveOutlineWidth
         * showing each side: 0.5 dp either side of a 2 dp line with the defaults.
         */
        fun drawCurveOutline(canvas: Canvas, paint: Paint, path: Path) {
            paint.style = Paint.Style.STROKE
            paint.color = outlineColor
            paint.strokeWidth = curveOutlineWidth * 2 + curveStrokeWidth
            canvas.drawPath(path, paint)
            paint.color = curveColor
            paint.strokeWidth = curveStrokeWidth
            canvas.drawPath(path, paint)
        }

        fun drawCurveBean(
            canvas: Canvas,
            paint: Paint,
            bean: CurveBean
        ) {
            paint.style = Paint.Style.STROKE
            paint.color = outlineColor
            paint.strokeWidth = curveOutlineWidth * 2 + curveStrokeWidth
            canvas.drawPath(bean.curvesPath, paint)
            paint.color = bean.curvesColor
            // Alpha comes from the colour just set, so an opaque colour draws at 127.
            paint.alpha = paint.alpha / 2
            paint.strokeWidth = curveStrokeWidth
            canvas.drawPath(bean.curvesPath, paint)
        }


        fun drawHistogram(
            canvas: Canvas,
            paint: Paint,
            currentBean: CurveBean,
            beanArray: Array<CurveBean>,
            currentCurveType: Int,
        ) {
            paint.style = Paint.Style.FILL

            paint.color = currentBean.curvesColor
            paint.alpha = paint.alpha / 2
            // The matrix applies only between save and restore, so just the histogram is drawn in
            // 0 to 255 units, filled in the current curve's colour at half alpha.
            canvas.save()
            canvas.concat(matrix)
            currentBean.histogramPath?.let {
                drawPath(it, canvas, paint)
            }

            canvas.restore()
        }

        fun drawPoint(
            canvas: Canvas,
            paint: Paint,
            pointF: PointF,
            selected: Boolean,
        ) {
            // A hidden selected point, one dragged off the graph, is skipped; unselected points
            // are always drawn.
            if (!isShowSelectPoint && selected) return
            paint.style = Paint.Style.STROKE
            paint.color = if (selected) selectedPointStroke else pointStrokeColor
            paint.strokeWidth = pointStrokeWidth
            with(canvas) {
                // The stroke is centred on its radius, so pointRadius plus half the stroke width
                // puts the ring just outside the fill circle drawn next.
                drawCircle(
                    pointF.x,
                    pointF.y,
                    pointRadius + pointStrokeWidth / 2,
                    paint
                )
            }

            paint.style = Paint.Style.FILL
            paint.color = if (selected) selectedPointFill else pointFillColor
            with(canvas) {
                drawCircle(pointF.x, pointF.y, pointRadius, paint)
            }
        }

        fun drawGrid(canvas: Canvas, paint: Paint, rectF: RectF, showGrid: Boolean) {
            with(paint) {
                style = Paint.Style.STROKE
                if (showGrid) {
                    // gridCount inner lines each way split the bounds into gridCount + 1 equal
                    // parts, a 4 by 4 grid for the default 3; the border is drawn whether or not
                    // the grid is.
                    val currentGridWidth = rectF.width() / (gridCount + 1)
                    val currentGridHeight = rectF.height() / (gridCount + 1)
                    color = gridColor
                    strokeWidth = gridStrokeWidth
                    for (i in 1..gridCount) {
                        canvas.drawLine(
                            rectF.left, rectF.top + currentGridHeight * i,
                            rectF.right, rectF.top + currentGridHeight * i, paint
                        )
                        canvas.drawLine(
                            rectF.left + currentGridWidth * i, rectF.top,
                            rectF.left + currentGridWidth * i, rectF.bottom, paint
                        )
                    }
                }
                color = borderColor
                strokeWidth = borderWidth
                canvas.drawRect(rectF, paint)
            }
        }
    }

    /**
     * The lists passed are the view's own objects, not copies, and linePointFList is cleared and
     * refilled on the next rebuild; the bounds allow converting the pixel coordinates.
     */
    fun interface OnCurvesChangeListener {
        fun onCurvesChanged(
            curvesType: Int,
            pointArray: ArrayList<PointF>,
            linePointFList: PointFList,
            boundRectF: RectF,
        )
    }
}
