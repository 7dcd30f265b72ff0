/*
 * Draws a circular progress ring with an optional percentage label centered inside it. The init
 * block reads XML attributes, clamps progress into the range and resolves starting colors from any
 * color state lists. onSizeChanged calls updateBounds, which fits a square into the padded view
 * and rebuilds the arc path. onDraw then draws the label, a full background circle and the
 * progress arc, all with one shared paint that is reconfigured before each step. setProgress and
 * drawableStateChanged update state and redraw only when something changed.
 */
package com.ralsato.longpictures.fragment.save

import android.annotation.SuppressLint
import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Path
import android.graphics.Rect
import android.graphics.RectF
import android.text.TextPaint
import android.util.AttributeSet
import android.util.Range
import android.view.View
import com.ralsato.longpictures.R
import kotlin.math.roundToInt

class CircleProgressBar @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr) {

    /** 当前进度 */
    private var progress = 50

    /** 进度文本的大小 */
    var textSize = 50f
    /** 是否显示文本 */
    var showText = true

    /** 进度范围 */
    var progressRange: Range<Int> = Range.create(0, 100)

    /** 进度条方向 */
    @Suppress("MemberVisibilityCanBePrivate")
    var direction = Path.Direction.CW

    /** 圆形进度条的宽度 */
    @Suppress("MemberVisibilityCanBePrivate")
    var progressWidth = 50f

    /** 圆形进度条的背景颜色 */
    private var backgroundColor: Int = Color.GRAY

    /** 圆形进度条的颜色 */
    var progressColor: Int = Color.RED

    /** 进度文本颜色 */
    var textColor: Int = Color.BLACK

    /**
     * Paint and path are reused on every draw; rectF holds the square bounds shared by the
     * background circle and the arc.
     */
    private val progressPath by lazy { createProgressPath() }
    private val progressPaint by lazy { createProgressPaint() }
    private val rectF = RectF()
    private val textBounds = Rect()

    /**
     * Kept after init so colors can be resolved again for each new drawable state.
     */
    private var backgroundColorList: ColorStateList? = null
    private var progressColorList: ColorStateList? = null
    private var textColorList: ColorStateList? = null

    /**
     * Degrees where the arc begins, in Canvas angles, where 0 points to three o'clock.
     */
    @Suppress("MemberVisibilityCanBePrivate")
    var startAngle = 0f

    init {
        if (attrs != null) {
            context.obtainStyledAttributes(attrs, R.styleable.CircleProgressBar).apply {
                progress = getInt(R.styleable.CircleProgressBar_cpb_progress, progress)
                val minValue = getInt(R.styleable.CircleProgressBar_cpb_min, progressRange.lower)
                val maxValue = getInt(R.styleable.CircleProgressBar_cpb_max, progressRange.upper)
                // The range is rebuilt only when XML overrides a bound.
                if (minValue != progressRange.lower || maxValue != progressRange.upper) {
                    progressRange = Range.create(minValue, maxValue)
                }
                // Clamping comes after the range is final, so XML progress outside min..max lands
                // on the nearest bound.
                progress = progressRange.clamp(progress)
                backgroundColorList = getColorStateList(R.styleable.CircleProgressBar_cpb_progress_background_color)
                progressColorList = getColorStateList(R.styleable.CircleProgressBar_cpb_progress_color)
                progressWidth = getDimension(R.styleable.CircleProgressBar_cpb_progress_width, progressWidth)
                // The XML angle is shifted by -90 so 0 means the top: an attribute of 0 gives -90,
                // and 90 gives 0 (three o'clock).
                startAngle = (getInt(R.styleable.CircleProgressBar_cpb_start_angle, startAngle.roundToInt()) - 90).toFloat()
                // Any nonzero value selects counterclockwise; otherwise the clockwise default
                // stays.
                direction = if (getInt(R.styleable.CircleProgressBar_cpb_direction, 0) != 0) Path.Direction.CCW else direction
                textColorList = getColorStateList(R.styleable.CircleProgressBar_cpb_text_color)
                textSize = getDimension(R.styleable.CircleProgressBar_cpb_text_size, textSize)
                showText = getBoolean(R.styleable.CircleProgressBar_cpb_show_text, showText)
                recycle()
            }
            // Starts from each list's default color; state-specific colors are applied later by
            // refreshColors.
            backgroundColor = backgroundColorList.getColorOrDefault(backgroundColor)
            progressColor = progressColorList.getColorOrDefault(progressColor)
            textColor = textColorList.getColorOrDefault(textColor)
        }
    }

    /**
     * Integer percent of the range, so 50 in 0..200 gives 50*100/200 = 25%; an empty range shows
     * 0%.
     */
    private val progressText: String get() =
        "${if (progressRange.size <= 0) 0 else (progress - progressRange.lower) * 100 / progressRange.size}%"

    /**
     * Example: progress 25 in 0..100 gives 90 degrees; CCW negates it so addArc sweeps the other
     * way.
     */
    private val sweepAngle: Float get(){
        val rangeSize = progressRange.size
        if (rangeSize <= 0)
            return 0f
        val range = (progress.toFloat() - progressRange.lower.toFloat()) / rangeSize * 360
        return if (direction == Path.Direction.CW) range else -range
    }

    @SuppressLint("RestrictedApi")
    override fun drawableStateChanged() {
        super.drawableStateChanged()
        refreshColors()
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        drawProgressText(canvas)

        // drawProgressText left the paint in FILL with text color, so style, width and color are
        // reset here.
        progressPaint.style = Paint.Style.STROKE
        progressPaint.strokeWidth = progressWidth
        progressPaint.color = backgroundColor
        // Full background ring first, so the progress arc is painted on top of it.
        canvas.drawCircle(rectF.centerX(), rectF.centerY(), rectF.width() / 2, progressPaint)

        progressPaint.color = progressColor
        canvas.drawPath(progressPath, progressPaint)
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        // Bounds depend on size and padding, so the arc path must be rebuilt whenever size
        // changes.
        updateBounds()
    }

    fun setProgress(value: Int){
        val clamp = progressRange.clamp(value)
        // Redraws only when the clamped value differs from the current progress.
        if (clamp == null || clamp != progress) {
            progress = clamp
            updatePath()
            invalidate()
        }
    }

    @SuppressLint("RestrictedApi")
    private fun ColorStateList?.applyColorState(defaultColor: Int, function: (color: Int, changed: Boolean) -> Unit) {
        val tmpColor = this?.run {
            if (isStateful){
                getColorForState(drawableState, defaultColor).let {
                    function(it, it != defaultColor)
                    true
                } == true
            } else
                false
        }
        if (tmpColor != true)
            function(defaultColor, false)
    }

    private fun drawProgressText(canvas: Canvas) {
        if (!showText) return

        val text = progressText
        progressPaint.color = textColor
        progressPaint.textSize = textSize
        progressPaint.style = Paint.Style.FILL
        // Subtracting the bounds' left and top offsets moves the baseline so the measured text
        // box, not its baseline, is centered.
        progressPaint.getTextBounds(text, 0, text.length, textBounds)
        canvas.drawText(
            text,
            -textBounds.left + rectF.centerX() - textBounds.width() / 2,
            -textBounds.top + rectF.centerY() - textBounds.height() / 2,
            progressPaint
        )
    }

    /**
     * Returns the list's default color, or value when no list was given.
     */
    private fun ColorStateList?.getColorOrDefault(value: Int) = this?.defaultColor ?: value

    private val Range<Int>.size get() = upper - lower

    private fun updateBounds() {
        // Insets by half the stroke width so the stroke stays inside the padding.
        val half = progressWidth / 2
        rectF[
            paddingLeft + half,
            paddingTop + half,
            width - paddingRight - half
        ] = height - paddingBottom - half
        val centerX = rectF.centerX()
        val centerY = rectF.centerY()
        // Shrinks to a centered square on the smaller side: a 300x200 rect becomes 200x200
        // centered on the same point.
        val halfSize = rectF.width().coerceAtMost(rectF.height()) / 2
        rectF[
            centerX - halfSize,
            centerY - halfSize,
            centerX + halfSize
        ] = centerY + halfSize
        updatePath()
    }

    private fun refreshColors() {
        // One flag collects changes from all three lists so invalidate runs at most once.
        var invalidate = false

        // Plain assignment, not OR, because this is the first list checked.
        backgroundColorList.applyColorState(backgroundColor) { color, changed ->
            invalidate = changed
            backgroundColor = color
        }
        progressColorList.applyColorState(progressColor) { color, changed ->
            invalidate = invalidate || changed
            progressColor = color
        }
        textColorList.applyColorState(textColor) { color, changed ->
            invalidate = invalidate || changed
            textColor = color
        }
        if (invalidate)
            invalidate()
    }

    /**
     * Callers that change startAngle, direction or progressRange must call this and then
     * invalidate, since it only rebuilds the path.
     */
    @Suppress("MemberVisibilityCanBePrivate")
    fun updatePath() {
        progressPath.apply {
            reset()
            addArc(rectF, startAngle, sweepAngle)
        }
    }

    companion object{

        @JvmStatic
        fun createProgressPaint() = TextPaint(Paint.ANTI_ALIAS_FLAG).apply {
            style = Paint.Style.STROKE
            strokeJoin = Paint.Join.ROUND
            strokeCap = Paint.Cap.ROUND
        }

        @JvmStatic
        fun createProgressPath() = Path()

    }

}
