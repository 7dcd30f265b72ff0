/*
 * Paints a brush stroke into a cutout layer's mask from touch events and saves each finished
 * stroke as an undo entry. handleTouch drives the flow. ACTION_DOWN runs startStroke. Each
 * accepted ACTION_MOVE runs extendStroke, which maps the point, updates strokePath and calls
 * renderMask to redraw the preview mask. ACTION_UP runs finishStroke, which hands the stroke to
 * commitStroke; that builds a mask transition on an IO thread and pushes it onto the layer's
 * TransitionHistory stack on the main thread. Shape type 0 draws a plain round stroke, while types
 * 1 and 2 stamp a triangle or square along the path through a cached PathDashPathEffect.
 */
package com.ralsato.cutout.mode

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.DrawFilter
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.Path
import android.graphics.PathDashPathEffect
import android.graphics.PathEffect
import android.graphics.PointF
import android.graphics.PorterDuffXfermode
import android.view.MotionEvent

import io.reactivex.rxjava3.schedulers.Schedulers

import com.ralsato.common_utils.CommonHelpers
import com.ralsato.common_utils.ImageUtils3
import com.ralsato.common_utils.operate.BitmapDoubleBuffer
import com.ralsato.cutout.transitions.Transition
import com.ralsato.cutout.transitions.TransitionFactory
import com.ralsato.cutout.transitions.TransitionHistory

import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.ObservableEmitter

import kotlin.math.abs
import kotlin.math.sqrt

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers

import app.render.BaseCutoutLayer
import app.render.isPositiveCutout
import app.render.maskBitmap
import app.render.clearMode
import app.render.effectiveScale
import app.undo.TransitionInfo

// 遮罩画笔工具，支持圆形、三角形和方形笔刷
class MaskBrushTool(private val renderContent: BaseCutoutLayer) : CutoutMode {
    companion object {
        /**
         * Runs inside Observable.create on the IO thread. The finally block recycles the copied
         * bitmap whether createMask returns or throws, so a throw reaches the subscriber's error
         * handler with the copy already freed.
         */
        private fun createTransition(
            bitmap: Bitmap,
            tool: MaskBrushTool,
            s: String?,
            e: ObservableEmitter<Transition>
        ) {
            val maskTransition = try {
                TransitionFactory.factory.createMask(
                    bitmap, tool.renderContent.stackKey, s
                )
            } finally {
                if (!bitmap.isRecycled) bitmap.recycle()
            }
            // 存储全量Mask
            e.onNext(maskTransition)
        }
    }

    // 工具的几种形状
    internal var shapeType: Int = 0

    /**
     * When set, commitStroke passes it the stack's transitionInfo after each push. When null, that
     * info goes to renderContent.hideLoading instead.
     */
    override var listener: ((TransitionInfo) -> Unit)? = null

    /**
     * Backing field of isDrawing. It is set by the first ACTION_MOVE of a gesture, not by
     * ACTION_DOWN, so a tap without movement never commits anything.
     */
    private var drawing: Boolean = false

    /**
     * Cached stamp effect, stored with the thickness and advance it was built from;
     * createDashEffect rebuilds it when either value differs.
     */
    private var dashEffect: PathDashPathEffect? = null

    private var dashThickness: Float = 0F

    private var dashAdvance: Float = 0F

    /**
     * Subtracted from 255 to give the stroke layer's alpha in renderMask, and halved for the
     * cursor. 0 gives full strength; 255 makes the stroke invisible in the mask.
     */
    internal var opacity: Int = 0

    // 三角形笔刷的旋转角度
    private var primaryScale: Float = 0.0F

    // 方形笔刷的旋转角度
    private var secondaryScale: Float = 0.0F

    // 笔刷图形的附加旋转角度
    internal var spacing = 0F

    /**
     * Points added since startStroke, including the first one; extendStroke compares it with
     * bufferSize to choose between appending to the path and rebuilding it.
     */
    protected var pointCount: Int = 0

    /**
     * Slot in pointBuffer that the next point will overwrite; once the buffer is full, this is
     * also the oldest point.
     */
    protected var pointIndex: Int = 0

    /**
     * Set by release. Commit results that arrive afterwards only update pendingTasks and the
     * controller, not the undo stack.
     */
    private var released: Boolean = false

    /**
     * Counts commits that have started but have not yet been answered by success or error; each
     * branch of commitStroke's subscriber decrements it once.
     */
    @Volatile
    protected var pendingTasks: Int = 0

    override var enabled = true

    // 移动阈值
    private val touchSlop = 4F

    /**
     * Base image redrawn into the mask on every renderMask call, and the source of the bitmap
     * saved by commitStroke; startStroke refreshes it from resultBitmap.
     */
    protected var originalBitmap: Bitmap = renderContent.resultBitmap

    // 画笔垂直偏移（避免手指遮挡）
    override var verticalOffset = 200
        set(value) {
            field = value
            renderContent.pauseController()
        }

    // 画笔颜色（蓝色）
    private val defaultColor: Int = -0xffff01

    // 遮罩缓冲（双缓冲机制）
    private var maskBuffer: BitmapDoubleBuffer =
        BitmapDoubleBuffer(renderContent.maskBitmap, renderContent.maskBitmap)

    // 当前工作遮罩（用于最终蒙版输出）
    private var maskBitmap: Bitmap = renderContent.maskBitmap

    /**
     * Given in view pixels. renderMask divides it by effectiveScale to get bitmap space, while
     * drawCursor uses it unchanged.
     */
    override var brushSize = 100 // 实际视觉效果将乘以缩放系数
        set(value) {
            // Only a real change marks the stamp shape dirty and updates the paint, so assigning
            // the same size does nothing.
            if (field != value) {
                markShapeDirty()
                field = value
                strokePaint.strokeWidth = value.toFloat()
                renderContent.pauseController()
            }
        }

    // 画笔绘制画笔（实时预览用）
    private var strokePaint: Paint = Paint(Paint.DITHER_FLAG or Paint.ANTI_ALIAS_FLAG)

    // 触摸跟踪点
    private val dotPaint: Paint = Paint().apply {
        isAntiAlias = true
        isDither = true
        color = defaultColor
        strokeWidth = 5F
    }

    // 路径管理
    protected val strokePath: Path = Path()

    // 上一次的触摸点
    protected val lastPoint = PointF(
        (renderContent.viewSize.x / 2).toFloat(),
        (renderContent.viewSize.y / 2).toFloat(),
    )

    // 橡皮擦或保留模式
    private val xferMode: PorterDuffXfermode = renderContent.clearMode

    /**
     * Taken once at construction and applied to the shared canvas in each renderMask call.
     */
    private var drawFilter: DrawFilter = renderContent.drawFilter()

    // 图形路径形状
    private val shapePath: Path = Path()

    /**
     * Cleared only when createDashEffect rebuilds the stamp effect.
     */
    var shapeDirty = true
    /**
     * Maps touch coordinates in addPoint. startStroke passes it to renderContent.invertTransform
     * before recording the first point of each stroke.
     */
    private var transform: Matrix = Matrix()
    // 点缓冲区（索引 + 数组）
    private val bufferSize: Int = 3
    private val pointBuffer = FloatArray(bufferSize * 2)
    /**
     * Holds the most recent mapped point after addPoint; startStroke and extendStroke read it
     * right after that call.
     */
    private val tempPoint = FloatArray(2)
    /**
     * Scratch matrix shared by the triangle and square builders, which both reset it before use.
     */
    private val tempMatrix = Matrix()

    init {
        strokePaint.apply {
            isAntiAlias = true
            isDither = true
            style = Paint.Style.STROKE // 确保是描边
            strokeJoin = Paint.Join.ROUND // 圆角连接
            strokeCap = Paint.Cap.ROUND // 圆角端点
            strokeMiter = 0f
            strokeWidth = brushSize.toFloat()
            // 设置默认画笔颜色（蓝色）
            color = defaultColor
        }
    }

    // 添加点到缓冲区（循环覆盖）
    fun addPoint(x: Float, y: Float) {
        tempPoint[0] = x
        tempPoint[1] = y
        // Mapping happens before storing, so the ring buffer and the path both hold mapped
        // coordinates.
        transform.mapPoints(tempPoint)
        pointBuffer[pointIndex * 2] = tempPoint[0]
        pointBuffer[pointIndex * 2 + 1] = tempPoint[1]
        // The ring wraps. With size 3, the slots fill in the order 0, 1, 2, 0, so after the fourth
        // point pointIndex is 1, and slot 1 holds the oldest of the three kept points.
        pointIndex = (pointIndex + 1) % bufferSize
        pointCount++
    }

    /* 实时描边效果（主线程） */
    private fun extendStroke(x: Float, y: Float) {
        // 添加新点（累积式渲染）
        addPoint(x, y - verticalOffset)
                // The start point and the next two points are simply appended. From the fourth
                // point on, the path is rebuilt from only the three buffered points, oldest first.
                // Earlier segments stay visible because renderMask paints each path onto
                // maskBuffer's current bitmap, which this code clears only in startStroke.
                if (pointCount <= bufferSize) {
                    strokePath.lineTo(tempPoint[0], tempPoint[1])
                }
                else {
                    strokePath.reset()
                    // pointIndex starts at the oldest slot. The moveTo and the two lineTo calls
                    // advance it three times, leaving it where it began.
                    strokePath.moveTo(pointBuffer[pointIndex * 2], pointBuffer[pointIndex * 2 + 1])
                    pointIndex++
                    pointIndex %= bufferSize
                    for (i in 0 until bufferSize - 1) {
                        strokePath.lineTo(pointBuffer[pointIndex * 2], pointBuffer[pointIndex * 2 + 1])
                        pointIndex++
                        pointIndex %= bufferSize
                    }
        }
        // 累积式渲染
        // 实时预览（覆盖到预览图层）
        renderContent.setMask(renderMask())
    }

    // 结束描边
    private fun finishStroke(x: Float, y: Float) {
        // Without the drawing flag no stroke was extended, so there is nothing to commit.
        if (!isDrawing) return

        commitStroke()
    }

    // 指定缓冲的Bitmap绘制路径
    private fun renderMask(): Bitmap {
        // Width and dash advance are scaled by 1/effectiveScale. With brushSize 100 and
        // effectiveScale 2, the stroke is 50 wide and shapes are stamped every 0.5 units.
        strokePaint.apply {
            style = Paint.Style.STROKE
            val inverseScale = 1 / renderContent.effectiveScale
            strokeWidth = brushSize * inverseScale
            pathEffect = createDashEffect(this.strokeWidth, inverseScale)
        }
        // drawTarget accumulates the stroke. maskBitmap is cleared on every call and rebuilt from
        // originalBitmap plus drawTarget.
        val drawTarget = maskBuffer.getCurrent()
        val renderCanvas = ImageUtils3.obtainCanvas()
        // 渲染目标 -> 图层层 -> 合并后提交
        with(renderCanvas) {
            drawFilter = this@MaskBrushTool.drawFilter
            setBitmap(drawTarget)
            strokePaint.alpha = 255
            drawPath(strokePath, strokePaint)

            // 更新mask图层（涂抹缓冲区仅绘制描边路径）
            if (maskBitmap.isRecycled) {
                // A recycled mask is replaced with renderContent.maskBitmap, which is used without
                // clearing.
                maskBitmap = renderContent.maskBitmap
            } else {
                // eraseColor needs a mutable bitmap, so an immutable mask is swapped for a mutable
                // copy and the old one is recycled.
                val newBitmap = if (!maskBitmap.isMutable) {
                    maskBitmap.copy(maskBitmap.config ?: Bitmap.Config.ARGB_8888, true)
                        .also {
                            maskBitmap.recycle()
                        }
                } else {
                    maskBitmap
                }
                newBitmap.eraseColor(Color.TRANSPARENT)
                maskBitmap = newBitmap
            }
            setBitmap(maskBitmap)
            // 初始时绘制原图或者绘制最新的遮罩
            CommonHelpers.drawBitmapAtOrigin(
                originalBitmap, this, strokePaint
            )
            // 根据操作模式决定是擦除还是涂抹
            val flag = isEnabled && renderContent.isPositiveCutout ||
                    !isEnabled && !renderContent.isPositiveCutout
            // The xfermode applies when isEnabled equals isPositiveCutout, whether both are true
            // or both false. Otherwise drawTarget is composited with the default mode.
            if (flag) {
                strokePaint.xfermode = xferMode
            }
            // Opacity 0 draws the stroke layer at full alpha; opacity 128 draws it at alpha 127.
            strokePaint.alpha = 255 - opacity
            CommonHelpers.drawBitmapAtOrigin(
                drawTarget, this, strokePaint
            )
            // Alpha and xfermode are reset because strokePaint is shared with drawCursor and with
            // later renderMask calls.
            strokePaint.alpha = 255
            strokePaint.xfermode = null
        }
        ImageUtils3.releaseCanvas(renderCanvas)
        return maskBitmap
    }

    /**
     * Builds an equilateral triangle with its first vertex directly above the centre at distance
     * radius and the other two at ±120 degrees. The whole path is then rotated by primaryScale
     * minus rot degrees about the centre. It appends to the given path rather than resetting it.
     */
    fun addTrianglePath(path: Path, cx: Float, cy: Float, radius: Float, rot: Float): Path {
        tempMatrix.reset()
        val p1 = floatArrayOf(cx, cy - radius)
        val dst = FloatArray(2)
        path.moveTo(p1[0], p1[1])
        tempMatrix.setRotate(120F, cx, cy)
        tempMatrix.mapPoints(dst, p1)
        path.lineTo(dst[0], dst[1])
        tempMatrix.setRotate(-120F, cx, cy)
        tempMatrix.mapPoints(dst, p1)
        path.lineTo(dst[0], dst[1])
        path.close()
        val dA = primaryScale - rot
        tempMatrix.setRotate(dA, cx, cy)
        path.transform(tempMatrix)
        return path
    }

    /**
     * Reuses the single shapePath, so each call overwrites the path returned by the previous one.
     * Shape type 0, or any value other than 1 or 2, gives an empty path.
     */
    fun buildShapePath(cX: Float, cY: Float, size: Float, rot: Float = 0F): Path {
        shapePath.reset()
        when (shapeType) {
            // triR is the distance from centre to vertex. For size 100 it is about 43.3, which
            // gives sides of about 75.
            1 -> {
                // 元素尺寸计算
                val triR = sqrt(3.0).toFloat() * size / 4F
                // 初始方向向上
                addTrianglePath(shapePath, cX, cY, triR, rot)
            }

            2 -> {
                addRectPath(shapePath, cX, cY, size, rot)
            }
        }
        return shapePath
    }

    /**
     * Adds a size-by-size square centred on (cX, cY), rotated by secondaryScale minus rot degrees.
     */
    fun addRectPath(path: Path, cX: Float, cY: Float, size: Float, rot: Float = 0F): Path {
        val left = cX - size / 2
        val right = cX + size / 2
        val top = cY - size / 2
        val bottom = cY + size / 2
        tempMatrix.reset()
        path.addRect(left, top, right, bottom, Path.Direction.CW)
        path.close()
        val dA = secondaryScale - rot
        tempMatrix.setRotate(dA, cX, cY)
        path.transform(tempMatrix)
        return path
    }


    override fun reset() {}

    // 提交缓冲层到最上方的预览层，持久存储，处理耗时较长（后台）
    fun commitStroke(clearPreview: Boolean = true) {
        // Clearing isDrawing first makes the call one-shot per stroke, so finishStroke and commit
        // cannot both save the same stroke.
        if (!isDrawing) return

        // 结束描边时强制合并（如果缓冲层有未保存的内容）
        isDrawing = false
        // Incremented before the async work starts, so hasPendingTasks reports true until the
        // subscriber runs.
        pendingTasks++
        val capturedOriginal = originalBitmap.copy(Bitmap.Config.ALPHA_8, false)
        // The layer name and an ALPHA_8 copy of originalBitmap are captured on the calling thread.
        // The background task owns that copy and recycles it.
        val fileName = renderContent.name
        // commit passes false here, which leaves the preview bitmap in place.
        if (clearPreview) {
            renderContent.setPreviewBitmap(null)
        }
        // subscribeOn puts createTransition on the IO scheduler, and observeOn delivers the
        // transition, or any error, on the main thread.
        Observable.create<Transition> { e ->
            createTransition(capturedOriginal, this@MaskBrushTool, fileName, e)
        }.observeOn(AndroidSchedulers.mainThread())
            .subscribeOn(Schedulers.io())
            .subscribe({ maskTransition ->
                if (!released) {
                    // Each finished stroke becomes one undo entry on the stack keyed by
                    // renderContent.stackKey.
                    val stack = TransitionHistory.getOrCreateStack(renderContent.stackKey)
                    stack.pushUndo(maskTransition)
                    pendingTasks--
                    val callback = listener
                    if (callback != null) {
                        callback.invoke(stack.transitionInfo)
                        renderContent.pauseController()
                    } else {
                        renderContent.hideLoading(stack.transitionInfo)
                    }
                } else {
                    pendingTasks--
                    renderContent.pauseController()
                }
            }, {
                // Error path: the counter is still decremented, so hasPendingTasks does not stay
                // true after a failed save.
                pendingTasks--
                renderContent.pauseController()
            })
    }

    override fun apply() {}

    val isEnabled: Boolean
        get() = enabled

    override var isDrawing: Boolean
        get() = drawing
        set(value) {
            drawing = value
        }

    /**
     * The identity checks keep renderContent.resultBitmap from being recycled here.
     */
    override fun release() { // 释放所有缓冲区
        maskBuffer.recycleAll()
        if (maskBitmap != renderContent.resultBitmap) {
            maskBitmap.recycle()
        }
        if (originalBitmap != renderContent.resultBitmap) {
            originalBitmap.recycle()
        }
        // Commits still in flight check this flag before touching the undo stack.
        released = true
    }

    override fun drawCursor(canvas: Canvas, renderContent: BaseCutoutLayer): Boolean {
        // 显示工具外观状态
        strokePaint.apply {
            style = Paint.Style.FILL
            // The cursor shape is drawn filled at view size brushSize, centred verticalOffset
            // above the finger. Stamps in the mask also rotate by spacing; this preview does not.
            val radius = brushSize / 2F
            strokePaint.pathEffect = null
            // The cursor is more opaque than the stroke: opacity 100 gives alpha 205.
            strokePaint.alpha = 255 - opacity / 2
            when (shapeType) {
                // 图形笔刷预览路径
                1, 2 -> {
                    canvas.drawPath(
                        buildShapePath(
                            lastPoint.x, lastPoint.y - verticalOffset, brushSize.toFloat()
                        ), this
                    )
                }

                0 -> { // 单圆工具模式
                    canvas.drawCircle(
                        lastPoint.x, lastPoint.y - verticalOffset, radius, this
                    )
                }
            }
        }
        // 触摸点位置
        canvas.drawCircle(
            lastPoint.x, lastPoint.y, 7F, dotPaint
        )
        // Restores the stroke style for renderMask, which also rebuilds the pathEffect cleared
        // above.
        strokePaint.style = Paint.Style.STROKE
        return true
    }

    /* 触摸事件处理（主线程） */
    override fun handleTouch(event: MotionEvent, renderContent: BaseCutoutLayer): Boolean {
        val currentX = event.x
        val currentY = event.y
        when (event.action) {
            // Recording the down point lets the slop test on the first move measure from it.
            MotionEvent.ACTION_DOWN -> {
                lastPoint.x = currentX
                lastPoint.y = currentY
                // 开始画线
                startStroke(currentX, currentY)
            }
            // isDrawing turns on at the first move event, even one that falls below the slop.
            MotionEvent.ACTION_MOVE -> {
                if (!isDrawing) {
                    isDrawing = true
                    strokePaint.color = defaultColor
                }
                val distanceX = abs(currentX - lastPoint.x)
                val distanceY = abs(currentY - lastPoint.y)

                // 超过阈值才触发绘制
                if (distanceX >= touchSlop || distanceY >= touchSlop) {
                    // lastPoint moves only for accepted events, so the slop is measured from the
                    // last drawn point. Starting from (100,100), a move to (102,103) is ignored
                    // and a move to (104,100) is drawn.
                    lastPoint.x = currentX
                    lastPoint.y = currentY
                    extendStroke(event.x, event.y)
                }
            }
            // finishStroke commits only if a move happened during the gesture.
            MotionEvent.ACTION_UP -> {
                // 完成画线
                finishStroke(event.x, event.y)
                isDrawing = false
            }
            else -> {
                // Other actions, such as cancel, are not consumed and leave isDrawing unchanged.
                return false
            }
        }
        return true
    }

    /**
     * Rebuilds only when resultBitmap's width or height differs from the buffer's.
     */
    override fun updateMaskSize() { // 尺寸变化时重建缓冲区（双缓冲机制）
        val bitmap = renderContent.resultBitmap
        if (bitmap.width != maskBuffer.getWidth() || bitmap.height != maskBuffer.getHeight()) {
            maskBuffer.recycleAll()
            maskBuffer = BitmapDoubleBuffer(
                renderContent.maskBitmap, renderContent.maskBitmap
            )
            maskBitmap = renderContent.maskBitmap
        }
    }

    override fun hasPendingTasks(): Boolean {
        return pendingTasks > 0
    }

    override fun isTransformable(): Boolean {
        return false
    }

    /**
     * Alias for brushSize, so setting it goes through the brushSize setter.
     */
    override var radius: Int
        get() = brushSize
        set(value) {
            brushSize = value
        }

    /**
     * Saves the current stroke without clearing the preview bitmap. It does nothing when no stroke
     * is in progress.
     */
    override fun commit() {
        commitStroke(false)
    }

    /**
     * Spacing is the rotation passed to the stamps, so a change forces the stamp effect to be
     * rebuilt.
     */
    override fun setSpacing(value: Float) {
        if (value == spacing) return
        spacing = value
        markShapeDirty()
    }

    fun setScales(prime: Float, second: Float) {
        this.primaryScale = prime
        this.secondaryScale = second
        markShapeDirty()
        renderContent.pauseController()
    }

    fun setShapeType(shapeType: Int) {
        if (shapeType != this.shapeType) {
            markShapeDirty()
            this.shapeType = shapeType
            renderContent.pauseController()
        }
    }

    /**
     * Returns the rotation of the active shape, or 0 for the round brush.
     */
    fun getShapeScale(): Float {
        return when (shapeType) {
            1 -> primaryScale
            2 -> secondaryScale
            else -> 0F
        }
    }

    /**
     * For shape types other than 1 and 2 no angle is stored, but the shape is still marked dirty.
     */
    fun setShapeScale(value: Float) {
        when (shapeType) {
            1 -> primaryScale = value
            2 -> secondaryScale = value
        }
        markShapeDirty()
        renderContent.pauseController()
    }

    fun setOpacity(opacity: Int) {
        this.opacity = opacity
    }

    /**
     * Keeps a reference to the caller's matrix rather than a copy.
     */
    fun setTransform(transform: Matrix) {
        this.transform = transform
    }

    fun markShapeDirty() {
        shapeDirty = true
    }

    /**
     * Returns null for the round brush, so the stroke relies on round caps and joins. Other types
     * stamp buildShapePath's shape, sized by thickness and rotated by spacing, every advance units
     * along the path. TRANSLATE style keeps the shape from turning with the path.
     */
    fun createDashEffect(thickness: Float, advance: Float = 1F): PathEffect? {
        return when (shapeType) {
            0 -> {
                dashEffect = null
                // 普通画笔不应用
                this@MaskBrushTool.dashEffect
            }

            else -> {
                // The stamp effect is cached until markShapeDirty or a thickness or advance change;
                // brush size, shape, scale and spacing changes mark it dirty.
                if (shapeDirty || thickness != dashThickness || advance != dashAdvance) {
                    shapeDirty = false
                    dashThickness = thickness
                    dashAdvance = advance
                    dashEffect = PathDashPathEffect(
                        buildShapePath(0F, 0F, thickness, spacing), advance, 0F,
                        PathDashPathEffect.Style.TRANSLATE
                    )
                }
                this@MaskBrushTool.dashEffect
            }
        }
    }

    // 处理触摸事件
    fun onTouchEvent(event: MotionEvent) {
        handleTouch(event, renderContent)
    }

    // 绘制光标
    fun draw(canvas: Canvas) {
        drawCursor(canvas, renderContent)
        return
    }

    fun getOpacity(): Int {
        return opacity
    }

    fun getTransform(): Matrix {
        return transform
    }

    fun getShapeType(): Int {
        return shapeType
    }

    protected fun startStroke(x: Float, y: Float) {
        // The matrix is prepared before the first addPoint, so every point of the stroke is mapped
        // the same way.
        renderContent.invertTransform(transform)
        pointIndex = 0
        pointCount = 0
        strokePath.reset()
        addPoint(x, y - verticalOffset)
        strokePath.moveTo(
            tempPoint[0], tempPoint[1]
        )
        // The stroke preview must not paint into resultBitmap, so a shared mask becomes a mutable
        // copy at the start of a stroke.
        if (maskBitmap == renderContent.resultBitmap) {
            maskBitmap = maskBitmap.copy(maskBitmap.config ?: Bitmap.Config.ARGB_8888, true)
        }
        // Clears the stroke accumulator so that renderMask starts from an empty layer.
        maskBuffer.getCurrent().eraseColor(0)
        originalBitmap = renderContent.resultBitmap
    }
}
