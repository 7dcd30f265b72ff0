/*
 * Implements a sticker that draws a drawable under its transform matrix, with an optional shadowed
 * outline through its four corners and a row of control items drawn on top. Touch input goes first
 * to a control item hit at pointer-down. Otherwise one finger translates the sticker, and a
 * two-finger pinch scales about the previous midpoint and translates by how far that midpoint
 * moved. Before each translation, the first item's public data may supply a filter; returning true
 * from it takes over the move. The handlers share lastTouch, selectedIcon and isScaling, so a down
 * event must come before moves for the deltas to be meaningful.
 */
package com.ralsato.photoedit.controller.watermark.window

import android.graphics.Canvas
import android.graphics.Color
import android.graphics.DashPathEffect
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.PointF
import android.graphics.RectF
import android.graphics.drawable.Drawable
import android.view.MotionEvent
import androidx.annotation.ColorInt
import androidx.core.graphics.withMatrix
import com.blankj.utilcode.util.SizeUtils
import app.callback.DetectorRect
import app.base.WatermarkItem
import kotlin.math.hypot
import kotlin.math.min

/**
 * Control items are hit-tested in array order, and the first hit wins, while drawIcons paints them
 * in reverse. The first item is therefore drawn last, on top, which matches its hit priority.
 */
open class WatermarkSticker(
    viewWidth: Int,
    viewHeight: Int,
    var drawable: Drawable? = null,
    matrix: Matrix,
    vararg var icons: WatermarkItem,
) : DetectorRect(viewWidth, viewHeight, matrix) {
    open fun getDrawableRef(): Drawable? = drawable
    /**
     * Reads 0 and ignores writes while there is no drawable.
     */
    open var alpha: Int
        get() = drawable?.alpha ?: 0
        set(value) {
            drawable?.alpha = value
        }
    /**
     * Captured once at construction, so it stays fixed even if the drawable or flags change later.
     */
    val hashId: Int = hashCode()

    /**
     * The control item that owns the current gesture; it is cleared at every down, when a pinch
     * starts, and at the end of onTouchEvent's up handling.
     */
    open var selectedIcon: WatermarkItem? = null
    /**
     * Pointer distance at the previous pinch step; it is the divisor of the next scale factor.
     */
    private var lastPinchDistance = 0f
    private var isScaling = false
    /**
     * Time of the last accepted body tap; reset to 0 after a double tap so a third quick tap
     * starts a new pair instead of chaining.
     */
    private var lastTapTime = 0L
    var doubleTapListener: (() -> Unit)? = null

    var visible = true
    var controlsEnabled = true
    var strokeWidth: Float = SizeUtils.dp2px(1f).toFloat()
    private val shadowDx = 1f
    private val shadowDy: Float = SizeUtils.dp2px(2f).toFloat()
    private val shadowRadius: Float = SizeUtils.dp2px(4f).toFloat()
    private val shadowColor = Color.parseColor("#4D000000")
    var showBorder = false
    var dashed = false
    var locked = false
    var flipped = false
    var boundsRect: RectF? = null

    /**
     * Copies the display flags and data below. When this sticker has a drawable, the target gets a
     * new, mutated instance from its constant state, so alpha changes on the copy leave the source
     * alone. If the constant state is null, the target's drawable becomes null; if this sticker
     * has no drawable, the target keeps its own.
     */
    open fun copyStateTo(window: WatermarkSticker) {
        window.locked = locked
        window.dashed = dashed
        window.showBorder = showBorder
        window.controlsEnabled = controlsEnabled
        window.visible = visible
        window.strokeWidth = strokeWidth
        window.color = color
        window.label = label
        window.userData = userData

        drawable?.let { source ->
            window.drawable = source.constantState?.newDrawable()?.mutate()
            window.drawable?.alpha = source.alpha
            // Copies the already-fitted bounds so the copy draws at the same rectangle without
            // refitting.
            window.drawable?.bounds = source.bounds
        }
    }
    @ColorInt
    var color: Int = Color.WHITE
    var label: String? = null
    var userData: Any? = null
    private val lastTouch = PointF()

    /**
     * Fits the drawable centred inside the base width and height, keeping its aspect ratio. For a
     * 200x100 area and a 50x50 drawable: scaleX 4, scaleY 2, scale 2, size 100x100, left 50, top
     * 0, giving bounds (50,0,150,100). A non-positive intrinsic size falls back to the current
     * bounds, and a zero size leaves the bounds untouched.
     */
    init {
        drawable?.let { drawable ->
            val drawableWidth =
                drawable.intrinsicWidth.takeIf { it > 0 } ?: drawable.bounds.width()
            val drawableHeight =
                drawable.intrinsicHeight.takeIf { it > 0 } ?: drawable.bounds.height()
            if (drawableWidth > 0 && drawableHeight > 0) {
                val scaleX = width.toFloat() / drawableWidth
                val scaleY = height.toFloat() / drawableHeight
                val scale = min(scaleX, scaleY)
                val widthScaled = (drawableWidth * scale).toInt()
                val heightScaled = (drawableHeight * scale).toInt()
                val left = (width - widthScaled) / 2
                val top = (height - heightScaled) / 2
                drawable.setBounds(left, top, left + widthScaled, top + heightScaled)
            }
        }
    }

    /**
     * Dash pattern of 1dp drawn and 2dp skipped, created on first dashed border.
     */
    val dashEffect: DashPathEffect by lazy {
        DashPathEffect(floatArrayOf(SizeUtils.dp2px(1f).toFloat(), SizeUtils.dp2px(2f).toFloat()), 0f)
    }

    /** Replaces the drawable and fits it, centered, into the sticker bounds. */
    fun updateDrawable(drawable: Drawable?) {
        // A null argument just clears the drawable. Otherwise the same centred fit as the init
        // block is applied.
        this.drawable = drawable
        drawable?.let { newDrawable ->
            val drawableWidth =
                newDrawable.intrinsicWidth.takeIf { it > 0 } ?: newDrawable.bounds.width()
            val drawableHeight =
                newDrawable.intrinsicHeight.takeIf { it > 0 } ?: newDrawable.bounds.height()
            if (drawableWidth > 0 && drawableHeight > 0) {
                val scaleX = width.toFloat() / drawableWidth
                val scaleY = height.toFloat() / drawableHeight
                val scale = min(scaleX, scaleY)
                val widthScaled = (drawableWidth * scale).toInt()
                val heightScaled = (drawableHeight * scale).toInt()
                val left = (width - widthScaled) / 2
                val top = (height - heightScaled) / 2
                newDrawable.setBounds(left, top, left + widthScaled, top + heightScaled)
            }
        }
    }

    /**
     * Only the first item's public data is ever consulted for move and scale filtering.
     */
    fun getFirstIconCallback(): WindowGroup.PublicData? = icons.firstOrNull()?.publicData

    /**
     * The order puts the icons over the border and the border over the image.
     */
    open fun drawContent(canvas: Canvas, paint: Paint) {
        if (!visible) return

        drawImage(canvas, paint)
        drawBorder(canvas, paint)
        drawIcons(canvas, paint)
    }

    open fun drawImage(canvas: Canvas, paint: Paint) {
        drawable?.let {
            canvas.withMatrix(matrix) {
                // Mirrors around the drawable's centre, after the sticker matrix is applied.
                if (flipped) {
                    val cx = it.bounds.exactCenterX()
                    val cy = it.bounds.exactCenterY()
                    canvas.scale(-1f, 1f, cx, cy)
                }
                it.draw(this)
            }
        }
    }

    /**
     * Writes to the shared paint. Shadow and dash are undone afterwards, but the colour, stroke
     * width and STROKE style stay set for later draws.
     */
    open fun drawBorder(canvas: Canvas, paint: Paint) {
        if (showBorder) {
            paint.color = color
            paint.strokeWidth = strokeWidth
            paint.style = Paint.Style.STROKE

            paint.setShadowLayer(shadowRadius, shadowDx, shadowDy, shadowColor)

            // Refreshes the corner array before it is read. Corner k occupies entries 2k and 2k+1.
            // The four lines join corners 0-1, 1-3, 3-2 and 2-0, so corners 0 and 3, and 1 and 2,
            // are diagonal pairs.
            updateCorners()
            if (dashed) paint.pathEffect = dashEffect
            canvas.drawLine(
                cornerPoints()[0],
                cornerPoints()[1],
                cornerPoints()[2],
                cornerPoints()[3],
                paint
            )

            canvas.drawLine(
                cornerPoints()[2],
                cornerPoints()[3],
                cornerPoints()[6],
                cornerPoints()[7],
                paint
            )

            canvas.drawLine(
                cornerPoints()[4],
                cornerPoints()[5],
                cornerPoints()[6],
                cornerPoints()[7],
                paint
            )

            canvas.drawLine(
                cornerPoints()[4],
                cornerPoints()[5],
                cornerPoints()[0],
                cornerPoints()[1],
                paint
            )

            paint.clearShadowLayer()
            if (dashed) paint.pathEffect = null
        }
    }

    open fun drawIcons(canvas: Canvas, paint: Paint) {
        if (controlsEnabled) {
            for (i in icons.indices.reversed()) {
                icons[i].draw(canvas, paint)
            }
        }
    }

    private var lastPoint = PointF()
    /**
     * Only ACTION_DOWN is examined. Unlike onTouchDown, it hit-tests the items even when
     * controlsEnabled is false.
     */
    fun isPressOnIcon(event: MotionEvent): Boolean {
        val x = event.x
        val y = event.y

        when (event.actionMasked) {
            MotionEvent.ACTION_DOWN -> {
                selectedIcon = null
                for (icon in icons) {
                    if (icon.hitTest(x, y)) {
                        selectedIcon = icon
                        break
                    }
                }
                return selectedIcon != null
            }
        }
        return false
    }

    /**
     * A non-null result from the selected item's onMove is returned as is, and lastTouch is not
     * updated. Otherwise the sticker moves by the delta from lastTouch, e.g. from (10,10) to
     * (15,12) it moves by (5,2). A missing filter yields null, which counts as not accepted, so it
     * translates.
     */
    fun dragSelected(x: Float, y: Float): Boolean {
        selectedIcon?.onMove(x, y)?.run {
            return this
        }

        val dx = x - lastTouch.x
        val dy = y - lastTouch.y

        getFirstIconCallback()?.onMoveScaleFilter?.acceptMoveScale(this, dx, dy).let {
            if (it != true) {
                translate(dx, dy)
            }
        }
        lastTouch.set(x, y)
        return true
    }

    override fun onDown(x: Float, y: Float): Boolean {
        return super.onDown(x, y)
    }

    /**
     * The JVM getter is named rotationOf.
     */
    @get:JvmName("rotationOf")
    val rotation: Float get() = getRotate()

    /** The handles' anchor: handle type 0 to 3 is the corner of that index in [cornerPoints]. */
    fun mapHandlePoint(handleType: Int, out: PointF) = getCornerInto(handleType, out)

    fun invalidate() = refresh()

    fun setPosition(x: Float, y: Float) {
        setTranslateX(x)
        setTranslateY(y)
    }

    fun rotateBy(degrees: Float, px: Float, py: Float) = rotate(degrees, px, py)

    /** Scales by [factor] about (px, py), keeping the resulting scale within [min] and [max]. */
    fun scaleBy(factor: Float, px: Float, py: Float, min: Float, max: Float) {
        val current = getScale()
        if (current == 0f) return
        val f = (current * factor).coerceIn(min, max) / current
        scaleAround(f, f, px, py)
    }

    /**
     * Same flow as dragSelected, but the selected item is offered onUp instead of onMove.
     */
    fun moveBy(cx: Float, cy: Float): Boolean {
        selectedIcon?.onUp(cx, cy)?.run {
            return@moveBy this
        }

        val dx = cx - lastTouch.x
        val dy = cy - lastTouch.y

        getFirstIconCallback()?.onMoveScaleFilter?.acceptMoveScale(this, dx, dy).let {
            if (it != true) {
                translate(dx, dy)
            }
        }
        lastTouch.set(cx, cy)
        return true
    }

    /**
     * Scratch points reused by distanceToEdge, so each call overwrites them.
     */
    private val cornerA = PointF()
    private val cornerB = PointF()
    private val tempPoint = PointF()

    /**
     * Distance from (cx, cy) to the edge between two corners. Take the edge (0,0)-(10,0). For the
     * point (4,3), the projection (4,0) lies on the edge, so the result is 3. For (15,3), the
     * projection (15,0) is 15 from A, which exceeds the length 10, so the nearer end B gives
     * hypot(5,3) ≈ 5.83.
     */
    fun distanceToEdge(startIdx: Int, endIdx: Int, cx: Float, cy: Float): Float {
        getCornerInto(startIdx, cornerA)
        getCornerInto(endIdx, cornerB)
        Line2.fromTwoPoints(cornerA, cornerB).projectInto(cx, cy, tempPoint)
        val edgeLen = distanceBetween(cornerA, cornerB)
        val projToA = distanceBetween(tempPoint, cornerA)
        val projToB = distanceBetween(tempPoint, cornerB)
        // The projection falls outside the edge: use the nearer end point
        if (projToA > edgeLen || projToB > edgeLen) {
            return if (projToA > projToB) distanceTo(cornerB, cx, cy) else distanceTo(
                cornerA,
                cx,
                cy
            )
        }
        return distanceTo(tempPoint, cx, cy)
    }

    fun distanceTo(anchor: PointF, cx: Float, cy: Float): Float =
        hypot((anchor.x - cx).toDouble(), (anchor.y - cy).toDouble()).toFloat()

    fun distanceBetween(anchor: PointF, other: PointF): Float =
        distanceTo(anchor, other.x, other.y)

    /**
     * Items are hit-tested only when controls are enabled. A body touch stores lastTouch as the
     * start for moveBy and dragSelected, then defers to onDown.
     */
    fun onTouchDown(x: Float, y: Float): Boolean {
        selectedIcon = null

        if (controlsEnabled) {
            for (icon in icons) {
                if (icon.hitTest(x, y)) {
                    selectedIcon = icon
                    break
                }
            }
        }

        if (selectedIcon == null) {
            lastTouch.set(x, y)
            return onDown(x, y)
        } else {
            return selectedIcon?.onDown(x, y) ?: false
        }
    }

    /**
     * Returns true only when the hit item accepts both onDown and onUp; onUp is skipped if onDown
     * returns false. The selection stays set either way.
     */
    fun hitTestAndSelect(touchX: Float, touchY: Float): Boolean {
        if (!visible || !controlsEnabled) return false
        selectedIcon = null
        for (icon in icons) {
            if (icon.hitTest(touchX, touchY)) {
                selectedIcon = icon
                break
            }
        }
        return selectedIcon?.let { it.onDown(touchX, touchY) && it.onUp(touchX, touchY) } ?: false
    }

    /**
     * Returns the selection even when the item rejected the down or up.
     */
    fun selectAt(x: Float, y: Float): WatermarkItem? {
        hitTestAndSelect(x, y)
        return selectedIcon
    }

    open fun onTouchEvent(event: MotionEvent): Boolean {
        val x = event.x
        val y = event.y

        when (event.actionMasked) {
            // When an item is hit, control falls through to the final line, which hands it the
            // down event.
            MotionEvent.ACTION_DOWN -> {
                selectedIcon = null
                isScaling = false
                if (controlsEnabled) {
                    for (icon in icons) {
                        if (icon.hitTest(x, y)) {
                            selectedIcon = icon
                            break
                        }
                    }
                }

                if (selectedIcon == null) {
                    lastTouch.set(x, y)
                    return onDown(x, y)
                }
            }

            MotionEvent.ACTION_POINTER_DOWN -> {
                // Only the second pointer starts a pinch; further pointers are ignored.
                if (event.pointerCount == 2) {
                    isScaling = true
                    selectedIcon = null
                    lastPinchDistance = TouchGestureHelper.distance(event)
                    TouchGestureHelper.midpoint(event, lastPoint)
                }
            }

            MotionEvent.ACTION_MOVE -> {
                // Suppose lastPinchDistance is 100 and curDist is 120. The sticker scales by 1.2
                // about the old midpoint. If the midpoint moved from (50,50) to (60,55), the
                // filter is offered (10,5), and the sticker translates by that when the filter
                // does not accept.
                if (isScaling && event.pointerCount == 2) {
                    val curDist = TouchGestureHelper.distance(event)
                    val cur = PointF()
                    TouchGestureHelper.midpoint(event, cur)

                    val scaleFactor = curDist / lastPinchDistance

                    val rawDx = cur.x - lastPoint.x
                    val rawDy = cur.y - lastPoint.y

                    scaleAround(scaleFactor, scaleFactor, lastPoint.x, lastPoint.y)

                    val allowed =
                        getFirstIconCallback()?.onMoveScaleFilter?.acceptMoveScale(
                            this,
                            rawDx,
                            rawDy
                        )
                    if (allowed != true) {
                        translate(rawDx, rawDy)
                    }
                    lastPinchDistance = curDist
                    lastPoint.set(cur)
                    return true
                } else if (!isScaling) {
                    selectedIcon?.onTouchEvent(event)?.run {
                        return@onTouchEvent this
                    }
                    translate(x - lastTouch.x, y - lastTouch.y)
                    lastTouch.set(x, y)
                    return true
                }
            }

            MotionEvent.ACTION_POINTER_UP -> {
                // The count still includes the lifting pointer. lastTouch jumps to the remaining
                // pointer's index so the next single-finger move does not jump.
                if (event.pointerCount == 2) {
                    isScaling = false
                    // Continue tracking the pointer that stays down
                    val pid = if (event.actionIndex == 0) 1 else 0
                    lastTouch.set(event.getX(pid), event.getY(pid))
                }
            }

            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                if (!isScaling) {
                    selectedIcon?.onTouchEvent(event)?.run {
                        return@onTouchEvent this
                    }
                }
                if (event.pointerCount == 1) {
                    isScaling = false
                } else if (event.pointerCount == 2) {
                    // Continue tracking the pointer that stays down
                    val pid = if (event.actionIndex == 0) 1 else 0
                    lastTouch.set(event.getX(pid), event.getY(pid))
                }

                // A body release counts as a tap when onDown accepts the up position. For taps at
                // 1000 ms and 1250 ms, the gap of 250 is under 300, so the listener fires. The
                // first tap ever compares against 0, so it only records its time.
                if (selectedIcon == null) {
                    if (onDown(x, y)) {
                        // Two taps within 300 ms count as a double tap
                        val now = System.currentTimeMillis()
                        if (now - lastTapTime < 300) {
                            doubleTapListener?.invoke()
                            lastTapTime = 0
                        } else {
                            lastTapTime = now
                        }
                    }
                }
                // Clearing here makes the final line return false for up and cancel events that
                // the item did not consume.
                selectedIcon = null
            }
        }
        // Events an item did not handle above go to the selected item; with none selected, the
        // result is false.
        return selectedIcon?.onTouchEvent(event) ?: false
    }
}
