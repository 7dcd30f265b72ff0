/*
 * Draws a ring filled with a hue sweep gradient and a round thumb, and turns the thumb position
 * into an HSV color. The thumb's angle around the ring center gives the hue, and its distance from
 * the center divided by the ring's mid radius gives the value. Saturation and alpha come only from
 * setters. Touch moves the thumb through moveThumbTo. Setters go the other way: they snap hue and
 * value to their steps, recompute the color and place the thumb with positionThumb. The ring,
 * gradient and first thumb position are built in onSizeChanged, so thumb handling depends on a
 * layout having happened.
 */
package com.ralsato.common_ui.palette

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.RectF
import android.graphics.SweepGradient
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import androidx.annotation.ColorInt
import androidx.annotation.FloatRange
import androidx.annotation.IntRange
import androidx.annotation.Size
import com.ralsato.common_ui.R
import app.palette2.RoundColorSelectListener
import app.palette.RingShape
import kotlin.math.atan2
import kotlin.math.cos
import kotlin.math.pow
import kotlin.math.sin
import kotlin.math.sqrt

class RoundColorSelectView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr) {
    //非滤镜Paint
    private val paint = Paint(Paint.ANTI_ALIAS_FLAG)

    //圆环宽度
    private var ringWidth = DEFAULT_RING_WIDTH
    /**
     * Built around the view center in onSizeChanged and null until the first layout.
     */
    private var hueGradient: SweepGradient? = null

    //色相步进
    private var hueStep = 1.0

    //明度步进
    private var valueStep = 0.01

    @ColorInt
    private var strokeColor = Color.BLACK
    /**
     * Holds the ring center and radii that hue angles and thumb placement are measured against;
     * onSizeChanged, setRingWidth and setStrokeWidth rebuild it.
     */
    private val ringGeometry = RingShape()
    /**
     * Empty until onSizeChanged makes it a square 2 * ringWidth on a side; later moves use
     * offsetTo, so its size stays fixed while its center marks the thumb position.
     */
    private val thumbBounds = RectF()

    /**
     * 按下时，是否需要在拖拽手柄区域内才关联HS
     */
    private var checkDownThumb = true
    /**
     * The boolean passed to onColorChanged is true for touch-driven changes and false for
     * setter-driven ones.
     */
    var onColorChangeListener: RoundColorSelectListener? = null
    /**
     * ACTION_MOVE is ignored unless a down in the same gesture started a drag.
     */
    private var dragging = false

    /**
     * 色相[0-360].
     */
    @FloatRange(from = 0.0, to = 360.0)
    private var hue = 270.0

    /**
     * 饱和度[0-1].
     */
    @FloatRange(from = 0.0, to = 1.0)
    private var saturation = 1.0

    /**
     * 明度[0-1].
     */
    @FloatRange(from = 0.0, to = 1.0)
    private var value = 1.0

    /**
     * 颜色透明度.
     */
    @IntRange(from = 0L, to = 255L)
    private var colorAlpha = 255

    /**
     * 当前选择的颜色,包含透明度.
     */
    @ColorInt
    private var color = Color.rgb(0x7f, 0x00, 0xfe)
    /**
     * Thumb outline width in px; it also shrinks the outer ring radius, and 0 turns the outline
     * off in onDraw.
     */
    private var strokeWidth = 0.0f

    /**
     * @return 当前选择的颜色.
     */
    @ColorInt
    fun getColor(): Int {
        return color
    }

    /**
     * @return 透明度
     */
    fun getColorAlpha(): Int {
        return colorAlpha
    }

    /**
     * @return HSV
     */
    @Size(3)
    fun getHSV(): FloatArray {
        return floatArrayOf(hue.toFloat(), saturation.toFloat(), value.toFloat())
    }

    /**
     * @return 色相.
     */
    fun getHue(): Double {
        return hue
    }

    fun getHueStep(): Double {
        return hueStep
    }

    /**
     * @return 圆环宽度.
     */
    fun getRingWidth(): Float {
        return ringWidth
    }

    /**
     * @return 饱和度
     */
    fun getSaturation(): Double {
        return saturation
    }

    /**
     * @return 边框颜色.
     */
    @ColorInt
    fun getStrokeColor(): Int {
        return strokeColor
    }

    /**
     * @return 边框宽度.
     */
    fun getStrokeWidth(): Float {
        return strokeWidth
    }

    /**
     * 明度.
     */
    fun getValue(): Double {
        return value
    }

    fun getValueStep(): Double {
        return valueStep
    }

    /**
     * The ring is drawn first so the thumb covers it; the shader is cleared so the thumb is filled
     * with the solid current color, alpha included.
     */
    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        paint.style = Paint.Style.FILL
        paint.shader = hueGradient
        ringGeometry.drawRing(canvas, paint)
        paint.shader = null
        paint.color = color
        canvas.drawArc(thumbBounds, 0.0f, 360.0f, true, paint)
        if (strokeWidth > 0.0f) {
            paint.style = Paint.Style.STROKE
            paint.color = strokeColor
            paint.strokeWidth = strokeWidth
            canvas.drawArc(thumbBounds, 0.0f, 360.0f, true, paint)
        }
    }

    /**
     * Example: a 300 x 400 view with strokeWidth 0 and ringWidth 40 gives center (150, 200),
     * maxRadius 150, and radii 130 and 90 passed to updateBounds.
     */
    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        //view最小尺寸的一半
        val minRound = (w.coerceAtMost(h)) / 2.0f
        //外圈半径
        val maxRadius = minRound - strokeWidth / 2
        val centerX = w / 2.0f
        val centerY = h / 2.0f
        // SweepGradient starts on the positive x axis and turns clockwise on screen, the same way
        // atan2 measures angles when y grows downward, so the color under the thumb matches its
        // hue.
        hueGradient = SweepGradient(centerX, centerY, createHueColors(), null)
        paint.shader = hueGradient
        ringGeometry.updateBounds(centerX, centerY, maxRadius - ringWidth / 2, maxRadius - ringWidth / 2 * 3)
        // Only the first layout places the thumb; later size changes keep its pixel position and
        // re-read hue and value from it.
        if (thumbBounds.isEmpty) {
            val x = ringGeometry.centerX
            val y = ringGeometry.getMidRect().top
            // At the top of the ring atan2 gives -90 degrees, which applyHue wraps to 270.
            thumbBounds.set(x - ringWidth, y - ringWidth, x + ringWidth, y + ringWidth)
        }
        //更新颜色
        refreshColor(updateHue = true, updateValue = true)
        invalidate()
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onTouchEvent(event: MotionEvent): Boolean {
        super.onTouchEvent(event)
        when (event.actionMasked) {
            MotionEvent.ACTION_DOWN -> {
                // With the check on, a down outside the thumb starts no drag, so the rest of that
                // gesture does nothing; a down on the thumb starts a drag without changing the
                // color.
                if (checkDownThumb) {
                    if (thumbBounds.contains(event.x, event.y)) {
                        dragging = true
                        onColorChangeListener?.onColorSelectStart(this)
                    }
                } else {
                    // Without the check, any down starts a drag and jumps the thumb to the touch
                    // point at once.
                    dragging = true
                    onColorChangeListener?.onColorSelectStart(this)
                    if (moveThumbTo(
                            event.x,
                            event.y
                        )
                    ) {
                        invalidate()
                        onColorChangeListener?.onColorChanged(
                            this,
                            getColor(),
                            true
                        )
                    }
                }
            }

            MotionEvent.ACTION_MOVE -> {
                // Short-circuiting means the thumb moves only while dragging, and the listener
                // fires only when hue or value really changed.
                if (dragging && moveThumbTo(
                        event.x,
                        event.y
                    )
                ) {
                    invalidate()
                    onColorChangeListener?.onColorChanged(
                        this,
                        getColor(),
                        true
                    )
                }
            }

            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                if (dragging) {
                    dragging = false
                    onColorChangeListener?.onColorSelectStop(this)
                }
            }
        }
        // Returning true for every event keeps the rest of the gesture coming to this view even
        // when no drag started.
        return true
    }

    fun setCheckDownThumb(checkDownThumb: Boolean) {
        this.checkDownThumb = checkDownThumb
    }

    fun isCheckDownThumb(): Boolean {
        return checkDownThumb
    }

    /**
     * 指定颜色设置.
     *
     * @param color Color (ARGB).
     */
    fun setColor(@ColorInt color: Int) {
        if (getColor() == color) {
            return
        }
        val alpha = Color.alpha(color)
        val red = Color.red(color)
        val green = Color.green(color)
        val blue = Color.blue(color)
        val hsv = FloatArray(3)
        // Because hue and value are then snapped to their steps, getColor may afterwards differ
        // from the argument.
        Color.RGBToHSV(red, green, blue, hsv)
        colorAlpha = alpha
        setHsv(hsv[0].toDouble(), hsv[1].toDouble(), hsv[2].toDouble())
        // Alpha was stored before setHsv, so any color setHsv rebuilt already carries it. This
        // branch covers setHsv returning early on unchanged HSV, leaving the old alpha in the
        // cached color.
        if (Color.alpha(getColor()) != colorAlpha) {
            updateColor()
            invalidate()
            onColorChangeListener?.onColorChanged(
                this,
                getColor(),
                false
            )
        }
    }

    fun setColorAlpha(@IntRange(from = 0L, to = 255L) alpha: Int) {
        if (colorAlpha == alpha) {
            return
        }
        colorAlpha = alpha
        updateColor()
        invalidate()
        onColorChangeListener?.onColorChanged(
            this,
            getColor(),
            false
        )
    }

    /**
     * // 设置色相
     *
     * @param hue 色相[0-360].
     */
    fun setHue(@FloatRange(from = 0.0, to = 360.0) hue: Double) {
        val oldHue = this.hue
        // A request that snaps to the current step sends no callback, e.g. 30.7 with hueStep 1
        // while hue is 30.
        applyHue(hue)
        if (this.hue == oldHue) {
            return
        }
        updateThumbAndColor()
        onColorChangeListener?.onColorChanged(
            this,
            getColor(),
            false
        )
    }

    /**
     * // 设置色相步进
     *
     * @param hueStep 色相步进.
     */
    fun setHueStep(hueStep: Double) {
        // Re-applies the current values so they snap to the new step; if they already sit on it,
        // setHsv returns early without a redraw or callback.
        this.hueStep = hueStep
        setHsv(hue, saturation, value)
    }

    /**
     * // 设置圆环宽度
     *
     * @param ringWidth 圆环宽度.
     */
    fun setRingWidth(ringWidth: Float) {
        // Only the ring bounds are rebuilt around the existing center; the thumb is neither moved
        // nor resized and the color is not recomputed.
        this.ringWidth = ringWidth
        val minSize = width.coerceAtMost(height)
        //外圈半径
        val maxRadius = (minSize) / 2.0f - strokeWidth
        ringGeometry
            .updateBounds(
                ringGeometry.centerX,
                ringGeometry.centerY,
                maxRadius - ringWidth / 2,
                maxRadius - ringWidth / 2 * 3
            )
        invalidate()
    }

    /**
     * // 设置饱和度
     *
     * @param saturation 饱和度[0-1].
     */
    fun setSaturation(@FloatRange(from = 0.0, to = 1.0) saturation: Double) {
        // Saturation has no step and no clamping, and it does not move the thumb, whose placement
        // uses only hue and value.
        if (this.saturation == saturation) {
            return
        }
        this.saturation = saturation
        updateThumbAndColor()
        onColorChangeListener?.onColorChanged(
            this,
            getColor(),
            false
        )
    }

    /**
     * 设置边框颜色.
     *
     * @param strokeColor Color (ARGB).
     */
    fun setStrokeColor(@ColorInt strokeColor: Int) {
        this.strokeColor = strokeColor
        invalidate()
    }

    /**
     * 设置边框宽度.
     *
     * @param strokeWidth 边框宽度 (px).
     */
    fun setStrokeWidth(strokeWidth: Float) {
        this.strokeWidth = strokeWidth
        val minSize = width.coerceAtMost(height)
        //外圈半径
        val maxRadius = (minSize) / 2.0f - strokeWidth
        ringGeometry
            .updateBounds(
                ringGeometry.centerX,
                ringGeometry.centerY,
                maxRadius - ringWidth / 2,
                maxRadius - ringWidth / 2 * 3
            )
        invalidate()
    }

    /**
     * // 设置明度
     *
     * @param value 明度[0-1].
     */
    fun setValue(@FloatRange(from = 0.0, to = 1.0) value: Double) {
        val oldValue = this.value
        applyValue(value)
        if (this.value == oldValue) {
            return
        }
        updateThumbAndColor()
        onColorChangeListener?.onColorChanged(
            this,
            getColor(),
            false
        )
    }

    /**
     * // 设置明度步进
     *
     * @param valueStep 明度步进.
     */
    fun setValueStep(valueStep: Double) {
        this.valueStep = valueStep
        setHsv(hue, saturation, value)
    }

    fun createHueColors(): IntArray {
        return IntArray(360) { hue ->
            Color.HSVToColor(floatArrayOf(hue.toFloat(), 1.0f, 1.0f))
        }
    }

    /**
     * Snaps by truncating toward zero and then wraps once: with hueStep 15, 37.9 becomes 30 and
     * -100 becomes -90, then 270. One wrap covers atan2's [-180, 180] range, and a step of 0 or
     * less skips snapping.
     */
    fun applyHue(@FloatRange(from = 0.0, to = 360.0) hue: Double) {
        this.hue = if (hueStep > 0) {
            (hue / hueStep).toInt() * hueStep
        } else {
            hue
        }
        if (this.hue < 0.0) {
            this.hue += 360.0f
        } else if (this.hue > 360.0) {
            this.hue -= 360.0f
        }
    }

    /**
     * 移动手柄到指定坐标
     *
     * @param x 指定x坐标.
     * @param y 指定y坐标.
     */
    fun moveThumbTo(x: Float, y: Float): Boolean {
        // Centers the thumb on the touch point and derives hue from its angle. A point outside the
        // mid circle puts the thumb on the mid radius with value 1; inside, value comes from the
        // distance. If neither changed, the thumb goes back and false tells callers to skip the
        // redraw and callback.
        val oldHue = this.hue
        val oldValue = this.value
        val oldCenterX = thumbBounds.centerX()
        val oldCenterY = thumbBounds.centerY()
        thumbBounds.offsetTo(x - ringWidth, y - ringWidth)
        updateHueFromThumb()
        if (!ringGeometry.isInsideMidCircle(x, y)) {
            // Example: hue 90, mid radius 100 and center (150, 200) put the thumb center at (150,
            // 300).
            val xRadians = Math.toRadians(this.hue)
            val cx =
                ringGeometry.centerX + ringGeometry.getMidRadius() * cos(xRadians).toFloat()
            val cy = ringGeometry.centerY + ringGeometry.getMidRadius() * sin(xRadians)
                .toFloat()
            thumbBounds.offsetTo(cx - ringWidth, cy - ringWidth)
            value = 1.0
            // Value was just set directly, so the color is built from the stored fields without
            // re-reading the thumb.
            updateColor()
        } else {
            // Hue was already read above, so only value is re-read here.
            refreshColor(updateHue = false, updateValue = true)
        }
        return if (this.hue == oldHue && value == oldValue) {
            thumbBounds.offsetTo(oldCenterX - ringWidth, oldCenterY - ringWidth)
            false
        } else {
            true
        }
    }

    /**
     * Snaps by truncation and caps at 1: with step 0.01, 0.537 becomes 0.53 and a distance ratio
     * of 1.2 becomes 1.0. Thumb distances are never negative.
     */
    fun applyValue(@FloatRange(from = 0.0, to = 1.0) value: Double) {
        this.value = if (valueStep > 0) {
            (value / valueStep).toInt() * valueStep
        } else {
            value
        }
        if (this.value > 1.0) {
            this.value = 1.0
        } else if (this.value < 0.0) {
            this.value += valueStep
        }
    }

    @ColorInt
    fun computeColor(updateHue: Boolean, updateValue: Boolean): Int {
        if (updateHue) {
            //更新色相
            updateHueFromThumb()
        }
        if (updateValue) {
            //更新明度
            updateValueFromThumb()
        }
        return Color.HSVToColor(
            colorAlpha, floatArrayOf(
                hue.toFloat(),
                saturation.toFloat(),
                value.toFloat()
            )
        )
    }

    fun setHsv(hue: Double, saturation: Double, value: Double) {
        // The first check compares raw arguments. The second repeats it after snapping, so a
        // request differing only within a step changes nothing.
        if (this.hue == hue && this.saturation == saturation && this.value == value) {
            return
        }
        val oldHue = this.hue
        val oldValue = this.value
        applyHue(hue)
        applyValue(value)
        if (this.hue == oldHue && this.saturation == saturation && this.value == oldValue) {
            return
        }
        this.saturation = saturation
        updateThumbAndColor()
        onColorChangeListener?.onColorChanged(
            this,
            getColor(),
            false
        )
    }

    fun updateColor() {
        refreshColor(updateHue = false, updateValue = false)
    }

    fun refreshColor(updateHue: Boolean, updateValue: Boolean) {
        this.color = computeColor(updateHue, updateValue)
    }

    /**
     * Position thumb according to the current [hue] and [value].
     */
    fun positionThumb() {
        // Polar placement at angle hue and radius midRadius * value: with center (150, 150), mid
        // radius 100, hue 0 and value 0.5, the thumb center lands at (200, 150).
        val rHue = Math.toRadians(this.hue)
        val cx = ringGeometry.centerX + ringGeometry.getMidRadius() * value * cos(rHue).toFloat()
        val cy =
            ringGeometry.centerY + ringGeometry.getMidRadius() * value * sin(rHue).toFloat()
        thumbBounds.offsetTo((cx - ringWidth).toFloat(), (cy - ringWidth).toFloat())
    }

    /**
     * Update [hue].
     */
    fun updateHueFromThumb() {
        val centerX = ringGeometry.centerX
        val centerY = ringGeometry.centerY
        val dX = (thumbBounds.centerX() - centerX).toDouble()
        val dY = (thumbBounds.centerY() - centerY).toDouble()
        applyHue(
            Math.toDegrees(
                atan2(
                    y = dY,
                    x = dX
                )
            )
        )
    }

    /**
     * Position thumb and update [color].
     */
    fun updateThumbAndColor() {
        // The color comes from the stored fields before the thumb moves and is not re-read from
        // its pixel position.
        updateColor()
        positionThumb()
        invalidate()
    }

    /**
     * Update [value].
     */
    fun updateValueFromThumb() {
        // Distance is measured from the view middle, using integer division of width and height.
        val centerX = width / 2
        val centerY = height / 2
        val dX = (thumbBounds.centerX() - centerX).toDouble()
        val dY = (thumbBounds.centerY() - centerY).toDouble()
        val distance = sqrt(dX.pow(2.0) + dY.pow(2.0))
        // Example: a distance of 50 with mid radius 100 gives 0.5 before snapping.
        applyValue(distance / ringGeometry.getMidRadius())
    }

    companion object {
        const val DEFAULT_RING_WIDTH = 40.0f
    }

    /**
     * Runs after the property initializers above, so XML attributes override those defaults.
     * getDimension returns pixels.
     */
    init {
        if (null != attrs) {
            val array = context.obtainStyledAttributes(attrs, R.styleable.RoundColorSelectView)
            ringWidth = array.getDimension(R.styleable.RoundColorSelectView_rcsv_ring_width, DEFAULT_RING_WIDTH)
            strokeWidth = array.getDimension(R.styleable.RoundColorSelectView_rcsv_stroke_width, strokeWidth)
            strokeColor = array.getColor(R.styleable.RoundColorSelectView_rcsv_stroke_color, strokeColor)
            hueStep = array.getFloat(R.styleable.RoundColorSelectView_rcsv_hue_step, hueStep.toFloat()).toDouble()
            valueStep = array.getFloat(R.styleable.RoundColorSelectView_rcsv_value_step, valueStep.toFloat()).toDouble()
            checkDownThumb = array.getBoolean(R.styleable.RoundColorSelectView_rcsv_check_down_thumb, checkDownThumb)
            array.recycle()
        }
    }
}
