/*
 * Models a crop frame confined to a bounds rectangle: it keeps cropRect inside bounds, turns touch
 * gestures into moving the frame or dragging one of four corners, draws a dimmed backdrop, a grid
 * and corner drawables, and maps the frame onto bitmaps to cut them out. On ACTION_DOWN,
 * findHandleAt picks activeHandle and, through computeHandleRect, fills the shared limitRect and
 * anchor points that the following ACTION_MOVE events read in dragHandle or moveCropRect.
 * Aspect-ratio changes compute a centred target rect and either apply it at once or interpolate to
 * it with the shared animator. Visible changes are reported through the single optional onChange
 * callback.
 */
package com.ralsato.common_utils.operate

import android.animation.ValueAnimator
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.PointF
import android.graphics.Rect
import android.graphics.RectF
import android.graphics.Region
import android.graphics.drawable.Drawable
import android.os.Build
import android.view.MotionEvent
import android.view.animation.LinearInterpolator
import androidx.annotation.ColorInt
import androidx.annotation.DrawableRes
import androidx.core.content.ContextCompat
import com.blankj.utilcode.util.LogUtils
import com.ralsato.common_utils.BaseApp
import com.ralsato.common_utils.CanvasPool
import com.ralsato.common_utils.GeometryUtils
import com.ralsato.common_utils.R
import ui.shadow.ShadowLayerBean

/**
 * The constructor rect is kept as bounds itself rather than copied, so setBounds later writes into
 * the caller's RectF.
 */
class CropOverlay(
    cropRangRectF: RectF
) {

    private val bounds: RectF = cropRangRectF

    // ---------------- 状态配置 ----------------

    var visible = true
        set(value) {
            // Assigning the current value returns early, so no redundant change callback is sent.
            if (value == field) return
            field = value
            notifyChanged()
        }
    /**
     * Built on first use; when shadowEnabled is true, its paint replaces the shared paint for the
     * grid lines.
     */
    val shadow by lazy { createShadow() }
    var shadowEnabled = true
        set(value) {
            if (value == field) return
            field = value
            notifyChanged()
        }
    /**
     * Only the aspectRatio setter reads this; callers of applyAspectRatio pass the animate flag
     * themselves.
     */
    var animateEnabled = true

    /**
     * No duration is set, so the ValueAnimator default applies; frames use animatedFraction
     * (0..1), not the 0..100 int value.
     */
    var animator: ValueAnimator = ValueAnimator.ofInt(0, 100).apply {
        interpolator = LinearInterpolator()
        addUpdateListener {
            applyAnimationFrame(this@CropOverlay, it)
        }
    }

    companion object {
        fun doNothing() {}
        /**
         * Shadow with radius 10 and zero offset.
         */
        private fun createShadow(): ShadowLayerBean {
            return ShadowLayerBean(
                10f,
                0f,
                0f,
                Color.parseColor("#26000000")
            )
        }

        /**
         * Interpolates each edge linearly from startRect to targetRect. For example, start left 0,
         * target left 100 and fraction 0.25 give left 25. It writes cropRect directly and notifies
         * on every frame.
         */
        fun applyAnimationFrame(overlay: CropOverlay, it: ValueAnimator) {
            val l = overlay.startRect.left + (overlay.targetRect.left - overlay.startRect.left) * it.animatedFraction
            val t = overlay.startRect.top + (overlay.targetRect.top - overlay.startRect.top) * it.animatedFraction
            val r = overlay.startRect.right + (overlay.targetRect.right - overlay.startRect.right) * it.animatedFraction
            val b = overlay.startRect.bottom + (overlay.targetRect.bottom - overlay.startRect.bottom) * it.animatedFraction
            overlay.cropRect.set(l, t, r, b)
            overlay.notifyChanged()
        }
    }

    /**
     * Source-retained annotation used only to group constants; values 0..3 double as indices into
     * handleResIds, handleDrawables and computeHandleRect, in the order top-left, top-right,
     * bottom-right, bottom-left.
     */
    @Retention(AnnotationRetention.SOURCE)
    annotation class CropHandle {
        companion object {
            // 各手柄对应的整型常量
            const val HANDLE_NONE = -1
            const val HANDLE_TOP_LEFT = 0
            const val HANDLE_TOP_RIGHT = 1
            const val HANDLE_BOTTOM_RIGHT = 2
            const val HANDLE_BOTTOM_LEFT = 3
            const val HANDLE_MOVE = 4
        }
    }

    // ---------------- 样式配置 ----------------
    @ColorInt
    var lineColor: Int = Color.WHITE
    /**
     * Unlike the properties with setters, changing lineColor or lineWidth sends no change
     * callback; the new value shows on the next draw.
     */
    var lineWidth: Float = 7f
    var backgroundColor: Int = Color.parseColor("#66000000")
        set(value) {
            if (value == field) return
            field = value
            notifyChanged()
        }

    /**
     * The shadow is updated even while disabled, but a callback is sent only when enabled, because
     * otherwise nothing drawn changes.
     */
    fun setShadowLayer(radius: Float, dx: Float, dy: Float, @ColorInt color: Int) {
        shadow.update(radius, dx, dy, color)
        if (shadowEnabled) {
            notifyChanged()
        }
    }


    // ---------------- 手柄配置 ----------------
    var edgeInsetX: Float = 0f
    /**
     * Extra gap added to the handle size when computing drag limits. With handleWidth 120 and
     * edgeInsetX 0, a corner drag cannot make the frame narrower than 120.
     */
    var edgeInsetY: Float = 0f
    /**
     * True when the ratio is zero or negative; in that case corner drags are clamped per axis
     * instead of being mapped onto the anchor line.
     */
    private var freeAspect = false
    private var currentAspectRatio: Float = 0f
    /**
     * Assigning it, even to its own value, recomputes and re-centres cropRect, discarding any user
     * edits.
     */
    var aspectRatio: Float
        get() = currentAspectRatio
        set(value) {
            // 设置新的宽高比，是否动画由 animateEnabled 决定
            applyAspectRatio(value, animate = animateEnabled)
        }

    // 手柄触摸区域的缩放倍数
    val touchScale: Float = 1f

    /**
     * Counts interior lines: drawGrid draws gridRows + 2 horizontal lines, including the top and
     * bottom edges.
     */
    var gridRows: Int = 2
        set(value) {
            if (value == field) return
            field = value
            notifyChanged()
        }

    var gridColumns: Int = 2
        set(value) {
            if (value == field) return
            field = value; notifyChanged()
        }

    /**
     * Changed only through setHandleSize; used both for handle drawing size and for the
     * minimum-size drag limits.
     */
    var handleWidth: Float = 120f
        private set
    var handleHeight: Float = 120f
        private set

    /**
     * Default drawables in CropHandle index order, loaded lazily by getHandleDrawable.
     */
    private val handleResIds: Array<Int> = arrayOf(
        R.drawable.ic_left_top,
        R.drawable.ic_right_top,
        R.drawable.ic_right_bottom,
        R.drawable.ic_left_bottom
    )

    /**
     * Cache filled on demand; a null slot means the default resource is loaded on the next lookup.
     */
    private val handleDrawables = arrayOfNulls<Drawable?>(4)

    // ---------------- 绘制相关 ----------------
    private val paint = Paint(Paint.ANTI_ALIAS_FLAG or Paint.DITHER_FLAG)

    // ---------------- 内部状态 ----------------
    private val handleRect = RectF()
    val cropRect = RectF()
    /**
     * Shared gesture limit whose meaning depends on the mode: for a corner drag it bounds the
     * corner point, for a frame move it bounds the touch point.
     */
    private val limitRect = RectF()
    /**
     * Last touch point used as the baseline for move deltas; dragHandle also reuses it as scratch
     * input for the projection.
     */
    private val lastTouch = PointF()
    /**
     * anchorMin and anchorMax hold the dragged corner and its opposite corner captured at gesture
     * start, and are set only in fixed-ratio mode.
     */
    private val anchorMin = PointF()
    private val anchorMax = PointF()
    private val mappedPoint = PointF()
    /**
     * HANDLE_NONE outside a gesture; it is set on ACTION_DOWN and reset on ACTION_UP.
     */
    var activeHandle = CropHandle.HANDLE_NONE

    // target RectF used for applying aspect ratio, reused to avoid allocations
    private val targetRect = RectF()
    /**
     * Snapshot of cropRect when an animation starts, so each frame interpolates from a fixed
     * origin.
     */
    private val startRect = RectF()

    // ---------------- 构造函数 ----------------
    init {
        // 初始化裁剪框
        applyAspectRatio(aspectRatio, animate = false)
    }

    /**
     * Holds one listener only; setting another replaces it.
     */
    private var onChange: (() -> Unit)? = null

    /**
     * Loads the drawable immediately from BaseApp.context; index must be 0..3 or the array access
     * throws.
     */
    fun setHandleResource(index: Int, @DrawableRes resId: Int) {
        setHandleDrawable(index, ContextCompat.getDrawable(BaseApp.context, resId))
    }

    /**
     * Passing null does not hide the handle: the empty slot makes getHandleDrawable reload the
     * default resource.
     */
    fun setHandleDrawable(index: Int, drawable: Drawable?) {
        handleDrawables[index] = drawable
        notifyChanged()
    }

    fun getHandleDrawable(index: Int): Drawable? {
        val cached = handleDrawables[index]
        if (cached != null) return cached
        val resId = handleResIds[index]
        if (resId <= 0) return null
        val d = ContextCompat.getDrawable(BaseApp.context, resId)
        handleDrawables[index] = d
        return d
    }

    // ---------------- 设置手柄尺寸 ----------------
    fun setHandleSize(width: Float, height: Float) {
        handleWidth = width
        handleHeight = height
        // 重新生成比例
        aspectRatio = aspectRatio
    }

    // ---------------- 设置宽高比（可选平滑动画） ----------------
    fun applyAspectRatio(ratio: Float, animate: Boolean) {
        currentAspectRatio = ratio

        if (ratio <= 0f) {
            freeAspect = true
            targetRect.set(bounds)
        } else {
            freeAspect = false
            // 计算居中的目标矩形
            var w = bounds.width()
            var h = bounds.height()
            // Bounds wider than the ratio need trims the width; otherwise the height is trimmed.
            // For example, bounds 600x1000 with ratio 2 give h = 300 and top = 350.
            if (w >= (h * ratio)) {
                w = h * ratio
            } else {
                h = w / ratio
            }
            val l = bounds.left + (bounds.width() - w) / 2
            val t = bounds.top + (bounds.height() - h) / 2
            targetRect.set(l, t, l + w, t + h)
        }

        if (animate) {
            // Cancelling first and then capturing cropRect lets a new animation start from
            // wherever an interrupted one left the frame.
            if (animator.isRunning) animator.cancel()
            startRect.set(cropRect)

            animator.start()
        } else {
            // 非动画直接应用
            cropRect.set(targetRect)
            notifyChanged()
        }
    }

    // ---------------- 手势辅助方法 ----------------
    fun findHandleAt(x: Float, y: Float) {
        // Corners are tested in index order and the first hit wins where handle rects overlap on a
        // small frame. Each test also rewrites limitRect and the anchors, so the values kept are
        // those of the hit corner.
        activeHandle = CropHandle.HANDLE_NONE
        // 优先检查角点手柄
        for (i in 0 until 4) {
            computeHandleRect(i, updateDrag = true, scale = touchScale)
            if (handleRect.contains(x, y)) {
                activeHandle = i
                break
            }
        }
        if (activeHandle == CropHandle.HANDLE_NONE && cropRect.contains(x, y)) {
            activeHandle = CropHandle.HANDLE_MOVE
            // Range of touch points that keeps the frame inside bounds. For bounds 0..1000, a
            // frame 200..800 and a touch at 500, x may go from 300 to 700; reaching 300 shifts the
            // frame left by 200, to 0.
            limitRect.set(
                x - cropRect.left + bounds.left,
                y - cropRect.top + bounds.top,
                x + bounds.right - cropRect.right,
                y + bounds.bottom - cropRect.bottom
            )
        }
    }

    fun moveCropRect(x: Float, y: Float) {
        var x1 = x
        var y1 = y
        // Clamps the touch into limitRect and stores the clamped point, so overshoot beyond an
        // edge is not accumulated and moving back shifts the frame at once.
        if (!limitRect.contains(x1, y1)) {
            if (x1 < limitRect.left) {
                x1 = limitRect.left
            } else if (x1 > limitRect.right) {
                x1 = limitRect.right
            }
            if (y1 < limitRect.top) {
                y1 = limitRect.top
            } else if (y1 > limitRect.bottom) {
                y1 = limitRect.bottom
            }
        }
        // An unchanged clamped point returns early, so no callback is sent.
        if (x1 == lastTouch.x && y1 == lastTouch.y) return
        cropRect.offset(x1 - lastTouch.x, y1 - lastTouch.y)
        lastTouch.set(x1, y1)
        notifyChanged()
    }

    fun dragHandle(x: Float, y: Float) {
        val left = cropRect.left
        val top = cropRect.top
        val right = cropRect.right
        val bottom = cropRect.bottom

        var tx = x
        var ty = y
        // With a fixed ratio, the touch point and the two anchors go to the projection helper, and
        // its result in mappedPoint replaces the raw touch.
        if (!freeAspect) {
            // 映射到固定宽高比
            lastTouch.set(x, y)
            GeometryUtils.projectOntoLineThrough(anchorMin, anchorMax, lastTouch, mappedPoint)
            tx = mappedPoint.x
            ty = mappedPoint.y
        }

        // RectF.contains excludes the right and bottom edges and is false for an empty limit, so
        // such points fall through to the out-of-range path.
        if (limitRect.contains(tx, ty)) {
            // 没有越界的情况
            // 根据手势剪切框
            when (activeHandle) {
                CropHandle.HANDLE_TOP_LEFT -> {
                    setCropRect(tx, ty, right, bottom)
                }

                CropHandle.HANDLE_TOP_RIGHT -> {
                    setCropRect(left, ty, tx, bottom)
                }

                CropHandle.HANDLE_BOTTOM_RIGHT -> {
                    setCropRect(left, top, tx, ty)
                }

                CropHandle.HANDLE_BOTTOM_LEFT -> {
                    setCropRect(tx, top, right, ty)
                }
            }
            return
        }


        // 越界时特殊处理
        // 自由宽高比时，夹紧到边界内
        if (freeAspect) {
            if (tx < limitRect.left) tx = limitRect.left
            else if (tx > limitRect.right) tx = limitRect.right
            if (ty < limitRect.top) ty = limitRect.top
            else if (ty > limitRect.bottom) ty = limitRect.bottom

            when (activeHandle) {
                CropHandle.HANDLE_TOP_LEFT -> {
                    setCropRect(tx, ty, right, bottom)
                }

                CropHandle.HANDLE_TOP_RIGHT -> {
                    setCropRect(left, ty, tx, bottom)
                }

                CropHandle.HANDLE_BOTTOM_RIGHT -> {
                    setCropRect(left, top, tx, ty)
                }

                CropHandle.HANDLE_BOTTOM_LEFT -> {
                    setCropRect(tx, top, right, ty)
                }
            }
        }
    }

    // ---------------- 绘制 ----------------
    fun draw(canvas: Canvas) {
        if (!visible) return
        // Clipping out the frame and filling bounds dims only the area outside it; save and
        // restore keep the clip off the grid and handles.
        canvas.save()
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            canvas.clipOutRect(cropRect)
        } else {
            canvas.clipRect(cropRect, Region.Op.DIFFERENCE)
        }
        // The shared paint is also used for bitmap cropping, which is why the crop methods reset
        // its alpha.
        paint.color = backgroundColor
        canvas.drawRect(bounds, paint)
        canvas.restore()
        drawGrid(canvas, paint)
        drawHandles(canvas)
    }

    private fun drawGrid(canvas: Canvas, p: Paint) {
        // The chosen paint's stroke width and colour are rewritten on every draw.
        val pp: Paint = if (shadowEnabled) shadow.getPaint() else p
        pp.strokeWidth = lineWidth
        pp.color = lineColor
        // For a 900-wide frame with gridColumns 2, colStep is 300 and lines fall at left - 3.5,
        // left + 300, left + 600 and right + 3.5 with lineWidth 7; the edge lines are pushed
        // outward by half a stroke so they sit outside the frame.
        val colStep = cropRect.width() / (gridColumns + 1)
        val rowStep = cropRect.height() / (gridRows + 1)

        // 垂直线
        for (i in 0..gridColumns + 1) {
            val offset: Float = when (i) {
                0 -> (-lineWidth / 2)
                gridColumns + 1 -> (lineWidth / 2)
                else -> 0f
            }
            val x = cropRect.left + i * colStep + offset
            val startY = cropRect.top - lineWidth / 2
            val endY = cropRect.bottom + lineWidth / 2 // 将此线延长 lineWidth 长度，使其效果跟背景盒子（未被剪切）的四个边角看起来对齐
            canvas.drawLine(x, startY, x, endY, pp)
        }
        // 水平线
        for (i in 0..gridRows + 1) {
            val offset: Float = when (i) {
                0 -> (-lineWidth / 2)
                gridRows + 1 -> (lineWidth / 2)
                else -> 0f
            }
            val y = cropRect.top + i * rowStep + offset
            val startX = cropRect.left - lineWidth / 2
            val endX = cropRect.right + lineWidth / 2 // 将此线延长 lineWidth 长度，使其效果跟背景盒子（未被剪切）的四个边角看起来对齐
            canvas.drawLine(startX, y, endX, y, pp)
        }
    }

    private fun drawHandles(canvas: Canvas) {
        // 绘制四个角的手柄

        for (i in 0 until 4) {

            // 计算该手柄的绘制区域 handleRect
            computeHandleRect(i, false)

            val d = getHandleDrawable(i)
            if (d != null) {
                // Float edges are truncated to ints for the drawable bounds.
                d.bounds = Rect(
                    handleRect.left.toInt(),
                    handleRect.top.toInt(),
                    handleRect.right.toInt(),
                    handleRect.bottom.toInt()
                )
                d.draw(canvas)
            }

        }
    }

    // ---------------- 手势分发 ----------------
    fun onTouchEvent(event: MotionEvent): Boolean {
        val x = event.x
        val y = event.y
        when (event.actionMasked) {
            // ACTION_DOWN returns true even off the frame, so the rest of the gesture is still
            // delivered; lastTouch becomes the move baseline.
            MotionEvent.ACTION_DOWN -> {
                findHandleAt(x, y)
                lastTouch.set(x, y)
            }

            MotionEvent.ACTION_UP -> {
                activeHandle = CropHandle.HANDLE_NONE
            }

            MotionEvent.ACTION_MOVE -> {
                when {
                    // A move with no active handle returns false; all other cases return true.
                    activeHandle == CropHandle.HANDLE_NONE -> return false
                    activeHandle != CropHandle.HANDLE_MOVE -> dragHandle(x, y)
                    else -> moveCropRect(x, y)
                }
            }
        }
        return true
    }

    // ---------------- 工具 ----------------
    fun computeHandleRect(
        index: Int,
        updateDrag: Boolean,
        scale: Float = 1f
    ) {
        // 先取出手柄所在的角（start）与其对角（end），共 4 种组合，再配合 handleWidth handleHeight 换算到 Rect
        // lt --------- rt
        // |             |
        // lb - -- -- - rb
        /**
         * limit 为拖动该手柄时允许的范围：由 bounds 与对角减去手柄尺寸后的位置共同决定
         **/
        var startX: Float = 0f
        var startY: Float = 0f
        var endX: Float = 0f
        var endY: Float = 0f
        var limitLeft: Float = 0f
        var limitTop: Float = 0f
        var limitRight: Float = 0f
        var limitBottom: Float = 0f
        // Limits keep the dragged corner between the bounds edge and the opposite corner minus
        // handle size plus inset. For a frame (100, 100, 700, 500) with handle 120 and inset 0,
        // the top-left limit is bounds.left and bounds.top to (580, 380).
        when (index) {
            CropHandle.HANDLE_TOP_LEFT -> {
                startX = cropRect.left
                startY = cropRect.top
                endX = cropRect.right
                endY = cropRect.bottom
                limitLeft = bounds.left
                limitTop = bounds.top
                limitRight = endX - (handleWidth + edgeInsetX)
                limitBottom = endY - (handleHeight + edgeInsetY)
            }

            CropHandle.HANDLE_TOP_RIGHT -> {
                startX = cropRect.right
                startY = cropRect.top
                endX = cropRect.left
                endY = cropRect.bottom
                limitLeft = handleWidth + edgeInsetX + endX
                limitTop = bounds.top
                limitRight = bounds.right
                limitBottom = endY - (handleHeight + edgeInsetY)
            }

            CropHandle.HANDLE_BOTTOM_RIGHT -> {
                startX = cropRect.right
                startY = cropRect.bottom
                endX = cropRect.left
                endY = cropRect.top
                limitLeft = handleWidth + edgeInsetX + endX
                limitTop = handleHeight + edgeInsetY + endY
                limitRight = bounds.right
                limitBottom = bounds.bottom
            }

            CropHandle.HANDLE_BOTTOM_LEFT -> {
                startX = cropRect.left
                startY = cropRect.bottom
                endX = cropRect.right
                endY = cropRect.top
                limitLeft = bounds.left
                limitTop = handleHeight + edgeInsetY + endY
                limitRight = endX - (handleWidth + edgeInsetX)
                limitBottom = bounds.bottom
            }
        }

        if (updateDrag) {
            if (!freeAspect) {
                anchorMin.set(startX, startY)
                anchorMax.set(endX, endY)
            }
            limitRect.set(limitLeft, limitTop, limitRight, limitBottom)
        }


        // The handle rect is centred on its corner and sized handleWidth x handleHeight times
        // scale.
        handleRect.set(
            startX - handleWidth / 2 * scale,
            startY - handleHeight / 2 * scale,
            startX + handleWidth / 2 * scale,
            startY + handleHeight / 2 * scale
        )
    }

    /**
     * This in-place form works because rectF is only read while building the matrix, before the
     * result is written.
     */
    fun mapRectInPlace(rectF: RectF) {
        mapRect(rectF, rectF)
    }

    /**
     * Maps cropRect from bounds' space into rectF's space by translating by the centre difference,
     * then scaling about rectF's centre by the size ratio. For bounds (0, 0, 1000, 500), rectF (0,
     * 0, 2000, 1000) and cropRect (250, 0, 750, 500), the translation gives (750, 250, 1250, 750)
     * and the scale gives (500, 0, 1500, 1000).
     */
    fun mapRect(rectF: RectF, outRectF: RectF) {

        val params = Matrix()

        val translatedX = rectF.centerX() - bounds.centerX()
        val translatedY = rectF.centerY() - bounds.centerY()
        val scaledX = rectF.width() / bounds.width()
        val scaledY = rectF.height() / bounds.height()

        // Translate the frame to the new origin.
        params.postTranslate(
            translatedX,
            translatedY
        )
        // Scale the frame around the center of rectF.
        params.postScale(scaledX, scaledY, rectF.centerX(), rectF.centerY())
        params.mapRect(outRectF, cropRect)

    }

    /**
     * resultRect gets the rounded mapped region, and outRectF is moved to the origin to serve as a
     * same-size destination rect.
     */
    fun mapRectRounded(rectF: RectF, outRectF: RectF, resultRect: Rect) {
        mapRect(rectF, outRectF)
        outRectF.round(resultRect)
        outRectF.offsetTo(0f, 0f)
    }

    private fun notifyChanged() {
        onChange?.invoke()
    }

    fun getOnChangeListener(): (() -> Unit)? {
        return onChange
    }

    fun setOnChangeListener(listener: (() -> Unit)?) {
        onChange = listener
    }

    /**
     * No bounds check is made here; identical values return early without a callback.
     */
    fun setCropRect(left: Float, top: Float, right: Float, bottom: Float) {
        if (cropRect.left == left && cropRect.top == top && cropRect.right == right && cropRect.bottom == bottom) return
        cropRect.set(left, top, right, bottom)
        notifyChanged()
    }

    /**
     * RectF.contains is edge-inclusive and false for empty bounds; a rejected rect is ignored
     * silently.
     */
    fun setCropRectIfInside(left: Float, top: Float, right: Float, bottom: Float) {
        if (bounds.contains(left, top, right, bottom)) {
            setCropRect(
                left,
                top,
                right,
                bottom
            )
        }
    }

    fun getBounds(): RectF {
        return bounds
    }

    /**
     * Mutates the shared bounds object and re-applies the aspect ratio, which resets the frame.
     */
    fun setBounds(left: Float, top: Float, right: Float, bottom: Float) {
        bounds.set(left, top, right, bottom)
        aspectRatio = aspectRatio
    }

    fun setBoundsSize(width: Float, height: Float) {
        setBounds(0f, 0f, width, height)
    }

    fun setBoundsRect(rectF: RectF) {
        setBounds(rectF.left, rectF.top, rectF.right, rectF.bottom)
    }

    /**
     * 裁剪框是否改变
     */
    fun isCropChanged(): Boolean {
        // Uses exact float comparison; with a ratio that does not match the bounds, this is true
        // even before any gesture.
        return cropRect.left != bounds.left
                || cropRect.top != bounds.top
                || cropRect.right != bounds.right
                || cropRect.bottom != bounds.bottom
    }

    /**
     * 按同一区域批量裁剪
     */
    fun cropBitmapsRegion(
        srcRect: Rect, cropRect: RectF, vararg bitmaps: Bitmap
    ): ArrayList<Bitmap> {
        val outs = ArrayList<Bitmap>(bitmaps.size)
        if (bitmaps.isEmpty()) {
            return outs
        }

        val first = bitmaps[0]
        // One pooled canvas is retargeted to each result with setBitmap and returned to the pool
        // at the end.
        val c = CanvasPool.obtainCanvas()
        // The shared paint may still carry backgroundColor's alpha from draw; resetting it to 255
        // keeps crops from being drawn translucent.
        paint.alpha = 255
        for (bmp in bitmaps) {
            val result = Bitmap.createBitmap(
                cropRect.width().toInt(),
                cropRect.height().toInt(),
                bmp.config ?: Bitmap.Config.ARGB_8888
            )
            c.setBitmap(result)

            c.drawBitmap(bmp, srcRect, cropRect, paint)

            outs.add(result)
        }
        CanvasPool.releaseCanvas(c)
        return outs
    }


    /**
     * 按裁剪框映射到图片上的区域批量裁剪
     */
    fun cropBitmapsFull(vararg bitmaps: Bitmap): ArrayList<Bitmap> {

        val outs = ArrayList<Bitmap>(bitmaps.size)
        if (bitmaps.isEmpty()) {
            return outs
        }

        // The region is computed from the first bitmap's size and applied to every bitmap in the
        // list.
        val outRectF =
            RectF(0f, 0f, bitmaps[0].width.toFloat(), bitmaps[0].height.toFloat())

        mapRectInPlace(outRectF)
        val src = Rect()

        LogUtils.e("-outRectF: $outRectF  ")

        // Rounding gives the integer source region, and moving outRectF to the origin makes it the
        // destination filling the whole result bitmap.
        outRectF.round(src)
        outRectF.offsetTo(0f, 0f)

        LogUtils.e("-src: $src   $outRectF")

        val c = CanvasPool.obtainCanvas()
        paint.alpha = 255
        for (bmp in bitmaps) {
            val result = Bitmap.createBitmap(
                outRectF.width().toInt(),
                outRectF.height().toInt(),
                bmp.config ?: Bitmap.Config.ARGB_8888
            )
            c.setBitmap(result)

            c.drawBitmap(bmp, src, outRectF, paint)

            outs.add(result)
        }
        CanvasPool.releaseCanvas(c)
        return outs
    }

}
