/*
 * Records finger strokes as erase paths and turns them into alpha masks that cut away or keep
 * parts of a bitmap. Touch events pass through onTouchEvent to startStroke, moveStroke and
 * endStroke, which build a single Path in view coordinates. endStroke maps that path back through
 * the inverse of transform and adds it to the PathHistory, but only when isPendingCommit was set
 * and the press lasted or moved enough. renderMask and renderPaths draw the history into one
 * shared ALPHA_8 maskBitmap using pooled Canvas objects and one shared Paint, and each caller
 * resets the Paint's xfermode and mask filter after drawing. applyMaskTo, eraseWithPaths and
 * composeMask blend a mask into an image, while onStart and onEnd bracket a running job during
 * which touches and area changes are refused.
 */
package com.ralsato.common_utils.effect

import android.graphics.Bitmap
import android.graphics.BlurMaskFilter
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.Path
import android.graphics.Point
import android.graphics.PointF
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import android.graphics.RectF
import android.os.Build
import android.view.MotionEvent
import android.view.ViewConfiguration
import androidx.annotation.ColorInt
import com.ralsato.common_utils.effect.bean.ObjectPool
import app.path.PathHistory
import kotlin.math.max
import kotlin.math.sqrt

/**
 * 擦除特效
 */
class EraseEffect2(private val processingArea: RectF = RectF()/*处理区域*/) : EraseEffectCallback {

    // Canvas 对象池
    val canvasPool by lazy(createCanvasPool())
    /**
     * Renamed on the JVM so the property getter does not clash with the explicit getPathGroup()
     * function below.
     */
    @get:JvmName("_pathGroup") val pathGroup by lazy(createPathGroup())
    /**
     * Filled by startStroke from transform and used by endStroke to map a finished stroke and its
     * radius back to untransformed coordinates.
     */
    @get:JvmName("_inverseMatrix") private val inverseMatrix by lazy(createMatrix())// 逆矩阵
    /**
     * The stroke being drawn, in view coordinates; endStroke resets it, so the next startStroke
     * can moveTo without clearing it first.
     */
    private val path = Path()
    val tempRect by lazy(createTempRect())// 临时 rect
    private val lastPoint = PointF()// 最后一个点
    private val startPoint = PointF()// 开始<按下>点
    /**
     * Time in milliseconds that a stationary press must exceed before endStroke keeps it.
     */
    val multiPressTimeout by lazy(queryMultiPressTimeout())

    /**
     * Set by renderMask and renderPaths from the stroke widths, then read by buildBlurFilter.
     */
    private var blurRadius = 0f
    private var blurFilter: BlurMaskFilter? = null
    private var lastBlurRadius = 0f

    @get:JvmName("_paint") private val paint by lazy(createPaint())
    @get:JvmName("_dstOutXfermode") private val dstOutXfermode by lazy(createDstOutXfermode())
    @get:JvmName("_dstInXfermode") private val dstInXfermode by lazy(createDstInXfermode())
    var listener: EraseEffectCallback? = null
        set(value) {
            // Throws IllegalArgumentException if another EraseEffect2 is given, so callbacks
            // cannot be forwarded from one instance into another.
            require(value !is EraseEffect2)// 禁止链式调用
            field = value
        }

    // 蒙版
    private var lastStateHash: Int? = null
    private var maskBitmap: Bitmap? = null

    @ColorInt
    var fillColor = Color.WHITE// 颜色填充
    val isEnabled = true
    var radius = 0f
    val pathCount get() = getPathGroup().changeCount// 获取做了几笔
    var transform: Matrix? = null
    var isRunning: Boolean = false// 是否正在运行
    /**
     * Must be set to true before a stroke ends for endStroke to commit it; endStroke clears it
     * again, so it applies to one stroke only.
     */
    var isPendingCommit = false
    var shapeType = SHAPE_FREE
    private var pointCount = 0 // 点数
    var isMoved = false // 是否移动了

    var downTime = System.currentTimeMillis()// 记录开始擦除的时间，用于防抖
    var lastMoveTime = System.currentTimeMillis() // 记录抬起的时间

    /**
     * isRunning makes onTouchEvent and setProcessingArea ignore input until onEnd.
     */
    override fun onStart(clazz: Class<in EraseEffect>) {
        isRunning = true
        listener?.onStart(clazz)
    }

    override fun onEnd(clazz: Class<in EraseEffect>) {
        // The listener is notified before the strokes are cleared, so it still sees the full path
        // group.
        listener?.onEnd(clazz)
        getPathGroup().clear()
        isRunning = false
    }

    override fun onFail(clazz: Class<in EraseEffect>, e: Exception?) {
        listener?.onFail(clazz, e)
    }

    override fun onSuccess(clazz: Class<in EraseEffect>, result: Bitmap) {
        listener?.onSuccess(clazz, result)
    }

    fun startStroke(x: Float, y: Float) {
        downTime = System.currentTimeMillis()
        // A count of 1 at the end tells endStroke that no move arrived.
        pointCount = 1
        // Only the inverse of the current transform is kept; if transform is null, inverseMatrix
        // is left as it was.
        transform?.invert(inverseMatrix)
        startPoint.set(x, y)
        lastPoint.set(x, y)
        when (shapeType) {
            SHAPE_FREE, SHAPE_SMOOTH_PATH -> {
                path.moveTo(x, y)
            }

            SHAPE_RECT -> {
                tempRect.set(x, y, x, y)
                path.reset()
                path.addRect(tempRect, Path.Direction.CW)
            }

            SHAPE_OVAL -> {
                tempRect.set(x, y, x, y)
                path.reset()
                path.addOval(tempRect, Path.Direction.CW)
            }
        }
    }

    fun moveStroke(left: Float, top: Float) {

        if (!isMoved) {
            // Becomes true once the finger is more than 20 px from the start point and stays true
            // until endStroke; a start at (0,0) and a move to (15,16) gives about 21.9, so the
            // stroke counts as moved. The move point is truncated to whole pixels first.
            isMoved = distance(startPoint, Point(left.toInt(), top.toInt())) > 20
        }

        when (shapeType) {
            SHAPE_RECT, SHAPE_OVAL -> {
                // Normalizes the rectangle so left ≤ right and top ≤ bottom: starting at (100,50)
                // and moving to (40,80) gives left 40, top 50, right 100, bottom 80.
                val rect = tempRect
                if (left < startPoint.x) {
                    rect.left = left
                    rect.right = startPoint.x
                } else {
                    rect.left = startPoint.x
                    rect.right = left
                }
                if (top < startPoint.y) {
                    rect.top = top
                    rect.bottom = startPoint.y
                } else {
                    rect.top = startPoint.y
                    rect.bottom = top
                }
                path.reset()
                if (shapeType == SHAPE_RECT) {
                    path.addRect(tempRect, Path.Direction.CW)
                } else {
                    path.addOval(tempRect, Path.Direction.CW)
                }
                lastPoint.set(left, top)
                pointCount++
            }

            SHAPE_FREE, SHAPE_SMOOTH_PATH -> {
                if (path.isEmpty) {
                    path.moveTo(left, top)
                } else {
                    // The previous point becomes the control point of a quadratic segment.
                    path.quadTo(lastPoint.x, lastPoint.y, left, top)
                }

                lastPoint.set(left, top)
                pointCount++
            }

            else -> {
                // SHAPE_POLYGON lands here; it only tracks the point, and the path is not changed.
                lastPoint.set(left, top)
                pointCount++
            }

        }

    }

    fun endStroke(left: Float, top: Float) {
        lastMoveTime = System.currentTimeMillis()
        // A press with no move events is dropped without committing anything.
        if (pointCount == 1) {
            path.reset()
            return
        }
        // drawType is stored with the path: 1 for free strokes and polygons, 2 for smooth paths, 0
        // for rectangles and ovals.
        var drawType = 1 // 默认描边
        pointCount++
        when (shapeType) {
            SHAPE_FREE -> {
                path.quadTo(lastPoint.x, lastPoint.y, left, top)
            }

            SHAPE_SMOOTH_PATH -> {
                drawType = 2 // 路径
                path.quadTo(lastPoint.x, lastPoint.y, left, top)
            }

            SHAPE_RECT, SHAPE_OVAL -> {
                drawType = 0 // 矩形或椭圆
                val rect = tempRect
                if (left < startPoint.x) {
                    rect.left = left
                    rect.right = startPoint.x
                } else {
                    rect.left = startPoint.x
                    rect.right = left
                }
                if (top < startPoint.y) {
                    rect.top = top
                    rect.bottom = startPoint.y
                } else {
                    rect.top = startPoint.y
                    rect.bottom = top
                }
                path.reset()
                if (shapeType == SHAPE_RECT) {
                    path.addRect(tempRect, Path.Direction.CW)
                } else {
                    path.addOval(tempRect, Path.Direction.CW)
                }

            }
        }
        // For example, with a 200 ms timeout, a 150 ms tap that moved less than 20 px is
        // discarded, while the same tap held for 250 ms is kept.
        if (isPendingCommit &&
            (lastMoveTime - downTime > multiPressTimeout || isMoved)
        ) {
            // 防误触
            val outPath = Path()
            var scaleRadius = radius
            // 外部矩阵变化，获取原本坐标的路径
            if (transform != null) {
                // The radius is scaled with the path: if transform scales by 2, the inverse halves
                // it, so a radius of 30 is stored as 15.
                scaleRadius = inverseMatrix.mapRadius(scaleRadius)
                path.transform(inverseMatrix, outPath)
            } else {
                outPath.set(path)
            }

            pathGroup.addPath(outPath, scaleRadius, pointCount, drawType)

        }
        isMoved = false
        isPendingCommit = false
        path.reset()
    }

    fun release2() {
        getPathGroup().clear()
        // 释放蒙版
        maskBitmap?.recycle()
        maskBitmap = null
    }


    fun onTouchEvent(event: MotionEvent) {
        // Nothing is drawn while the brush has no size or while a job is running.
        if (radius <= 0f || isRunning) {
            return
        }
        val moveX = event.x
        val moveY = event.y
        when (event.actionMasked) {
            MotionEvent.ACTION_DOWN -> {
                startStroke(moveX, moveY)
            }

            MotionEvent.ACTION_MOVE -> {
                moveStroke(moveX, moveY)
            }

            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                endStroke(moveX, moveY)
            }
        }

    }

    /** A tap: one dot of the brush's radius at (x, y), kept in source coordinates like a stroke. */
    fun addPoint(x: Float, y: Float) {
        // With the paint's round cap, a zero-length segment renders as a filled circle of the
        // stroke width.
        val dot = Path().apply { moveTo(x, y); lineTo(x, y) }
        var scaleRadius = radius
        // Converts to source coordinates only when a transform exists and can be inverted;
        // otherwise the dot keeps view coordinates and the raw radius.
        if (transform?.invert(inverseMatrix) == true) {
            scaleRadius = inverseMatrix.mapRadius(scaleRadius)
            dot.transform(inverseMatrix)
        }
        // Stored like a one-point free stroke (point count 1, draw type 1); no timeout or movement
        // check applies here.
        pathGroup.addPath(dot, scaleRadius, 1, 1)
    }

    /** Forgets the cached mask state, so the next renderMask draws the path group again. */
    fun refresh() {
        lastStateHash = null
    }

    fun getInverseMatrix() = inverseMatrix
    fun getPaint() = paint
    fun getPathGroup() = pathGroup
    fun getPath() = path
    fun getDstOutXfermode() = dstOutXfermode
    fun getDstInXfermode() = dstInXfermode

    fun getProcessingArea(): RectF {
        return processingArea
    }

    /**
     * Returns false and changes nothing while a job runs; otherwise replaces the area and drops
     * every recorded stroke.
     */
    fun setProcessingArea(left: Float, top: Float, right: Float, bottom: Float): Boolean {
        if (isRunning) {
            return false
        }
        processingArea.set(left, top, right, bottom)
        getPathGroup().clear()
        return true
    }

    fun setProcessingArea(rectF: RectF): Boolean {
        return setProcessingArea(rectF.left, rectF.top, rectF.right, rectF.bottom)
    }

    /**
     * Plain Euclidean distance between a float point and an integer point.
     */
    fun distance(p1: PointF, p2: Point): Double {
        val dx = p1.x - p2.x
        val dy = p1.y - p2.y
        return sqrt((dx * dx + dy * dy).toDouble())
    }

    /**
     * Pair of values written by setCachedState and read by checkGeneration.
     */
    private var cachedGenerationId = Int.MIN_VALUE
    private var cachedResult = Int.MIN_VALUE    // 缓存的结果

    companion object {
        const val SHAPE_FREE = 0        // 自由裁剪
        const val SHAPE_RECT = 1        // 矩形裁剪
        const val SHAPE_OVAL = 2        // 椭圆裁剪
        const val SHAPE_SMOOTH_PATH = 3 // 圆滑路径
        const val SHAPE_POLYGON = 4     // 多边形
        private fun createPaint(): () -> Paint = {
            Paint(Paint.ANTI_ALIAS_FLAG or Paint.FILTER_BITMAP_FLAG).apply {
                style = Paint.Style.STROKE
                strokeCap = Paint.Cap.ROUND
                strokeJoin = Paint.Join.ROUND
            }
        }

        private fun createPathGroup(): () -> PathHistory = {
            PathHistory()
        }

        private fun createTempRect(): () -> RectF = {
            RectF()
        }


        // 性能优化：对象池（复用内存）
        private fun createCanvasPool(): () -> ObjectPool<Canvas> = {
            ObjectPool(5, ::createCanvas, ::resetCanvas)
        }

        private fun createCanvas(): Canvas = Canvas()

        /**
         * Detaches the bitmap, matrix and draw filter so a pooled Canvas does not keep the
         * previous target or state.
         */
        private fun resetCanvas(canvas: Canvas): Boolean {
            canvas.setBitmap(null)
            canvas.setMatrix(null)
            canvas.drawFilter = null
            return true
        }

        /**
         * Returns a lazy initializer: the system multi-press timeout on Android S and later, and
         * 200 ms on older versions.
         */
        fun queryMultiPressTimeout(): () -> Int = {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                ViewConfiguration.getMultiPressTimeout()
            } else {
                200
            }
        }

        fun createDstOutXfermode() = {
            PorterDuffXfermode(PorterDuff.Mode.DST_OUT)
        }

        fun createDstInXfermode() = {
            PorterDuffXfermode(PorterDuff.Mode.DST_IN)
        }

        fun createMatrix(): () -> Matrix = {
            Matrix()
        }
    }

    fun isSameSize(a: Bitmap, b: Bitmap): Boolean {
        return a.width == b.width && a.height == b.height
    }

    /**
     * Stores the bitmap's current generation id, together with the given value as the result to
     * return while the bitmap stays unchanged.
     */
    fun setCachedState(bitmap: Bitmap, generationId: Int) {
        cachedGenerationId = bitmap.generationId
        cachedResult = generationId
    }

    /**
     * Returns the cached value when this bitmap has not changed since setCachedState; otherwise it
     * drops the cache and returns the bitmap's current generation id.
     */
    fun Bitmap.checkGeneration(): Int {
        val currentGenerationId = this.generationId
        return if (currentGenerationId == cachedGenerationId) {
            cachedResult
        } else {
            cachedGenerationId = Int.MIN_VALUE
            currentGenerationId
        }
    }


    /**
     * 生成 alpha8 蒙版
     */
    fun renderMask(input: Bitmap, isErase: Boolean = true): Bitmap {
        val bitmap: Bitmap
        // The mask is reallocated when it is missing, recycled or a different size than the input;
        // the old one is recycled first.
        if (maskBitmap == null || maskBitmap!!.isRecycled || !isSameSize(input, maskBitmap!!)) {
            maskBitmap?.recycle()
            bitmap = Bitmap.createBitmap(input.width, input.height, Bitmap.Config.ALPHA_8)
            maskBitmap = bitmap
        } else {
            maskBitmap!!.run {
                // When the reused mask was drawn for the same change count and mode, it is
                // returned as is without drawing.
                val newHash = if (isErase) getPathGroup().changeCount else -getPathGroup().changeCount
                if (lastStateHash == newHash) {
                    // 如果生成了相同的 Hash 就不生新的了
                    return this
                }
                eraseColor(Color.TRANSPARENT)
                bitmap = this
            }
        }
        val canvas = canvasPool.acquire()
        canvas.setBitmap(bitmap)

        // Float.MIN_VALUE is the smallest positive float, so an empty group leaves blurRadius
        // slightly above zero rather than at zero.
        var maxRadius = Float.MIN_VALUE
        for (entry in getPathGroup()) {
            getPaint().style = Paint.Style.STROKE
            // Each stroke is widened by 20% and that extra becomes the blur radius: a width of 30
            // draws at 36 and gives a blur of 6.
            val offset = entry.strokeWidth * 0.2F
            getPaint().strokeWidth = offset + entry.strokeWidth
            maxRadius = max(maxRadius, offset)
            canvas.drawPath(entry.path, getPaint())
        }
        blurRadius = maxRadius
        if (isErase) {
            // SRC_OUT fills only the pixels the strokes left empty with fillColor's alpha, leaving
            // stroked pixels transparent, which inverts the mask.
            canvas.drawColor(fillColor, PorterDuff.Mode.SRC_OUT)
        }
        canvasPool.release(canvas)
        lastStateHash = if (isErase) getPathGroup().changeCount else -getPathGroup().changeCount
        return bitmap
    }

    // 生成一个带透明的，用于擦除
    fun renderPaths(source: Bitmap, paths: PathHistory): Bitmap {
        val bitmap: Bitmap
        if (maskBitmap == null || maskBitmap!!.isRecycled || !isSameSize(source, maskBitmap!!)) {
            maskBitmap?.recycle()
            bitmap = Bitmap.createBitmap(source.width, source.height, Bitmap.Config.ALPHA_8)
            maskBitmap = bitmap
        } else {
            maskBitmap!!.run {
                eraseColor(0x000000)
                bitmap = this
            }
        }
        val canvas = canvasPool.acquire()
        canvas.setBitmap(bitmap)
        // The blur comes only from non-free entries and is 80% of their largest 20% widening: a
        // width of 50 gives 10 and then a blur of 8.
        var maxRadius = Float.MIN_VALUE
        for (entry in paths) {
            if (entry.style != SHAPE_FREE) {
                maxRadius = max(maxRadius, (entry.strokeWidth) * 0.2F)
            }
        }
        blurRadius = maxRadius * 0.8F
        for (entry in paths) {
            // Free entries are filled as closed areas; other entries are stroked 20% wider.
            if (entry.style == SHAPE_FREE) {
                getPaint().style = Paint.Style.FILL
            } else {
                getPaint().style = Paint.Style.STROKE
                val offset = entry.strokeWidth * 0.2F
                getPaint().strokeWidth = offset + entry.strokeWidth
            }
            getPaint().maskFilter = buildBlurFilter()
            // Entries with style 2 are cut out of the mask with DST_OUT instead of being added to
            // it; the xfermode is cleared after each draw so it does not affect the next entry.
            if (entry.style == 2) {
                getPaint().xfermode = getDstOutXfermode()
            } else {
                getPaint().maskFilter = buildBlurFilter()
            }
            canvas.drawPath(entry.path, getPaint())
            getPaint().xfermode = null
        }
        getPaint().maskFilter = null
        canvasPool.release(canvas)

        // The shared mask now holds different content, so renderMask's hash check must not reuse
        // it.
        lastStateHash = Int.MIN_VALUE
        return bitmap
    }


    /**
     * 应用蒙版到源图像
     */
    fun applyMaskTo(input: Bitmap): Bitmap {
        // Works in place and only for a mutable input with recorded strokes; otherwise the input
        // is returned untouched.
        if (input.isMutable && !getPathGroup().isEmpty() && isEnabled) {
            val canvas = canvasPool.acquire()
            if (!input.hasAlpha()) {
                // Without an alpha channel, the DST_OUT draw below could not leave transparent
                // pixels.
                input.setHasAlpha(true)
            }
            canvas.setBitmap(input)
            getPaint().alpha = 255
            val bitmap = renderMask(input)
            getPaint().maskFilter = buildBlurFilter()
            getPaint().xfermode = getDstOutXfermode()
            // DST_OUT clears the input wherever the blurred mask is opaque.
            canvas.drawBitmap(bitmap, 0f, 0f, getPaint())
            getPaint().maskFilter = null
            // 释放资源
            getPaint().xfermode = null
            canvasPool.release(canvas)

        }
        return input
    }

    private fun buildBlurFilter(): BlurMaskFilter? {
        if (blurRadius <= 0f) return null
        // The filter is rebuilt only when the radius changes; a radius of zero or less means no
        // blur.
        if (blurFilter != null && blurRadius == lastBlurRadius) {
            return blurFilter
        }
        lastBlurRadius = blurRadius
        blurFilter = BlurMaskFilter(blurRadius, BlurMaskFilter.Blur.NORMAL)
        return blurFilter
    }

    /**
     * 按路径组擦除输入图像，内存不足时直接在原图上擦除
     */
    fun eraseWithPaths(input: Bitmap, pathGroup: PathHistory): Bitmap {
        if (input.isMutable && !pathGroup.isEmpty()) {
            val canvas = canvasPool.acquire()
            try {

                // Output goes to a new ARGB bitmap; on success the input is recycled, so callers
                // must use only the returned bitmap.
                val bitmap: Bitmap = Bitmap.createBitmap(
                    input.width,
                    input.height, Bitmap.Config.ARGB_8888
                )
                canvas.setBitmap(bitmap)

                val bitmap1 = renderPaths(input, pathGroup)
                getPaint().alpha = 255
                // An ALPHA_8 bitmap draws with the paint's color at the mask's alpha, which gives
                // the coverage that SRC_IN keeps.
                canvas.drawBitmap(bitmap1, 0f, 0f, getPaint())

                getPaint().xfermode = PorterDuffXfermode(PorterDuff.Mode.SRC_IN)
                // SRC_IN keeps input pixels only where the mask was drawn.
                canvas.drawBitmap(input, 0f, 0f, getPaint())
                getPaint().xfermode = null
                canvasPool.release(canvas)
                input.recycle()
                return bitmap

            } catch (e: OutOfMemoryError) {

                // When an allocation runs out of memory, the same pooled canvas is pointed at the
                // input, and DST_IN keeps its pixels only where the mask covers them.
                canvas.setBitmap(input) // 绘制到就图层
                getPaint().alpha = 255
                val bitmap = renderPaths(input, pathGroup)
                getPaint().xfermode = getDstInXfermode()
                canvas.drawBitmap(bitmap, 0f, 0f, getPaint())
                getPaint().xfermode = null
                canvasPool.release(canvas)
                return input
            }
        }
        return input
    }

    /**
     * 把蒙版贴【input】将贴到源【result】图像上
     */
    fun composeMask(input: Bitmap, result: Bitmap): Bitmap {
        // Recycled bitmaps or an immutable result leave the result as it is.
        if (input.isRecycled || result.isRecycled || !result.isMutable) return result
        val canvas = canvasPool.acquire()
        canvas.setBitmap(result)
        getPaint().alpha = 255
        // DST_IN keeps the result's pixels only where the input has alpha, scaled by that alpha.
        getPaint().xfermode = getDstInXfermode()
        canvas.drawBitmap(input, 0f, 0f, getPaint())
        getPaint().xfermode = null
        canvasPool.release(canvas)
        return result
    }
}
