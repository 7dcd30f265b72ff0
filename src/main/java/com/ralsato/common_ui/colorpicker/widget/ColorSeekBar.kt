/*
 * Draws a horizontal colour-channel slider: a rounded track filled with a left-to-right gradient,
 * with a ring thumb on top that shows the currently picked colour. The colour mode sets the value
 * range and the gradient ends. Red, green and blue use 0..255, and alpha uses 0..100 over a
 * chessboard track. onSizeChanged lays out the track, then applies the mode and the progress.
 * Touches, setProgress and updateProgress all move the thumb by mapping between value and x,
 * recompute the thumb colour and notify the listener.
 */
package com.ralsato.common_ui.colorpicker.widget

import android.annotation.SuppressLint
import android.content.Context
import android.content.res.Configuration
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.LinearGradient
import android.graphics.Paint
import android.graphics.Path
import android.graphics.RectF
import android.graphics.Shader
import android.util.AttributeSet
import android.util.Range
import android.view.MotionEvent
import android.view.View
import androidx.annotation.ColorInt
import androidx.annotation.FloatRange
import androidx.annotation.IntRange
import androidx.core.content.res.ResourcesCompat
import com.blankj.utilcode.util.SizeUtils
import com.ralsato.common_ui.utils.DrawUtils
import com.ralsato.material.R
import app.color.ColorSeekBarListener
import kotlin.math.roundToInt

/**
 * 色彩模式滑动条
 */
class ColorSeekBar @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) :
    View(context, attrs, defStyleAttr) {

    /**
     * 颜色模式
     */
    @Retention(AnnotationRetention.SOURCE)
    annotation class ColorModeAnnotation {

        /**
         * Integer mode values accepted by setColorMode; any other value makes setColorMode return
         * without changing state.
         */
        companion object {
            // 红色
            const val MODE_RED = 0

            // 绿色
            const val MODE_GREEN = 1

            // 蓝色
            const val MODE_BLUE = 2

            // 透明度
            const val MODE_ALPHA = 3
        }
    }

    /**
     * Receives start and stop tracking callbacks from touch (with a null argument) and
     * onProgressChanged from every updateProgress call.
     */
    private var onColorSeekBarChangeListener: ColorSeekBarListener? = null

    /**
     * 获取Progress改变监听
     */
    fun getOnColorSeekBarChangeListener(): ColorSeekBarListener? {
        return onColorSeekBarChangeListener
    }

    /**
     * 设置Progress改变监听
     * @param listener 监听
     */
    fun setOnColorSeekBarChangeListener(listener: ColorSeekBarListener?) {
        this.onColorSeekBarChangeListener = listener
    }

    /**
     * 画笔
     */
    private val paint: Paint by lazy(LazyThreadSafetyMode.NONE) {
        // Shared for both the gradient track and the thumb; onDraw swaps its shader in and out
        // around the track drawing. NONE laziness has no locking, so it relies on use from one
        // thread.
        val paintValue = Paint(Paint.ANTI_ALIAS_FLAG or Paint.FILTER_BITMAP_FLAG)
        paintValue.strokeCap = Paint.Cap.ROUND
        paintValue.strokeJoin = Paint.Join.ROUND
        paintValue.style = Paint.Style.FILL
        paintValue
    }

    /**
     * Built by setGradient from the current track bounds, so it must be rebuilt after layout;
     * onSizeChanged does this via setColorMode.
     */
    private var progressShader: Shader? = null
    /**
     * Only set to a paint in alpha mode; it is drawn under the gradient so transparent parts show
     * the chessboard.
     */
    private var trackPaint: Paint? = null
    /**
     * Track thickness in pixels, which can be overridden by csb_progressHeight. It also sets the
     * track corner radius, the thumb size and the inset that keeps the thumb centre inside the
     * track.
     */
    private var progressHeight: Float = 60.0f

    /**
     * 颜色
     */
    @ColorInt
    private var progressColor = Color.BLACK

    /**
     * 渐变开始颜色
     */
    @ColorInt
    private var gradientStartColor = Color.BLACK

    /**
     * 渐变结束颜色
     */
    @ColorInt
    private var gradientEndColor = Color.RED

    /**
     * 进度条路径
     */
    private val progressPath: Path by lazy(LazyThreadSafetyMode.NONE) { Path() }

    /**
     * 进度条区域
     */
    private val progressRectF: RectF by lazy(LazyThreadSafetyMode.NONE) { RectF() }

    /**
     * 圆环
     */
    private val thumb: CircularRing by lazy {
        // Sized from progressHeight when first used. Because this happens after init has read
        // attributes, it picks up a custom height.
        val circularRing = CircularRing(
            innerRadius = 0.75f * (progressHeight / 2),
            outerRadius = progressHeight / 2 - SizeUtils.dp2px(1.0f),
        )
        circularRing.setShadow(
            0.1f * (progressHeight / 2),
            0f, 0F, ResourcesCompat.getColor(
                resources,
                R.color.main_bg_color_white,
                null
            )
        )
        circularRing.color = ResourcesCompat.getColor(resources, R.color.main_bg_color_white, null)
        circularRing
    }

    /**
     * 当前进度值
     */
    @IntRange(from = 0, to = 255)
    fun getProgress(): Int {
        // Rounds the float progress, so 127.5 reports as 128.
        return progress.roundToInt()
    }

    /**
     * 值区间
     */
    private var valueRange: Range<Float> = Range.create(0.0f, 255.0f)

    /**
     * 当前进度值
     */
    private var progress = 0.0f

    /**
     * Assigned directly in init without setColorMode. The matching range and gradient are only
     * applied on the first onSizeChanged.
     */
    private var colorMode = ColorModeAnnotation.MODE_RED

    /**
     * 颜色模式
     */
    @ColorModeAnnotation
    fun getColorMode(): Int {
        return colorMode
    }

    init {
        if (attrs != null) {
            val typedArray =
                context.obtainStyledAttributes(attrs, com.ralsato.common_ui.R.styleable.ColorSeekBar)
            progressHeight =
                typedArray.getDimension(
                    com.ralsato.common_ui.R.styleable.ColorSeekBar_csb_progressHeight,
                    progressHeight
                )
            // Not clamped here; updateProgress in onSizeChanged clamps it to the mode's range.
            progress = typedArray.getFloat(com.ralsato.common_ui.R.styleable.ColorSeekBar_csb_progress, progress)
            colorMode = typedArray.getInt(com.ralsato.common_ui.R.styleable.ColorSeekBar_csb_colorMode, colorMode)
            typedArray.recycle()
        }
    }


    /**
     * 分发配置变化
     */
    override fun onConfigurationChanged(newConfig: Configuration?) {
        super.onConfigurationChanged(newConfig)
        // Re-reads the resource colour after a configuration change, so a colour that varies by
        // configuration is applied to the thumb again.
        thumb.setShadow(0.1f * (progressHeight / 2), 0f, 0F, ResourcesCompat.getColor(resources, R.color.main_bg_color_white, null));
        thumb.color = ResourcesCompat.getColor(resources, R.color.main_bg_color_white, null);
    }

    /**
     * 绘制
     */
    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)

        // Drawn first so the gradient, which fades to transparent in alpha mode, sits over the
        // chessboard.
        trackPaint?.let {
            canvas.drawPath(progressPath, it)
        }

        paint.shader = progressShader
        canvas.drawPath(progressPath, paint)
        // Cleared before the thumb is drawn, so the thumb does not pick up the track gradient.
        paint.shader = null
        thumb.draw(canvas, paint)
    }

    /**
     * 测量
     */
    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)

        // Keeps the width chosen by super and asks DrawUtils to settle a height of at least
        // padding plus track thickness. For example, paddings of 8 and 8 with a thickness of 60
        // give 76.
        setMeasuredDimension(
            measuredWidth,
            DrawUtils.resolveMeasuredSize(
                suggestedMinimumHeight.coerceAtLeast(
                    (paddingTop + paddingBottom + progressHeight + 0.5f).toInt()
                ),
                measuredHeight,
                heightMeasureSpec,
            ),
        )
    }

    /**
     * 大小变更
     */
    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)

        val left = paddingStart.toFloat()
        val top = paddingTop.toFloat()
        val right = (w - paddingEnd).toFloat()
        val bottom = (h - paddingBottom).toFloat()

        // Starts from the padded content box; the next lines then shrink it vertically to
        // progressHeight, centred on that box.
        progressRectF.set(left, top, right, bottom)

        val cy = progressRectF.centerY()
        progressRectF.top = cy - progressHeight / 2
        progressRectF.bottom = cy + progressHeight / 2

        progressPath.reset()
        progressPath.addRoundRect(
            progressRectF,
            progressHeight,
            progressHeight,
            Path.Direction.CCW,
        )

        thumb.cy = progressRectF.centerY()

        // Layout is now known, so the mode is reapplied to rebuild the gradient over the real
        // bounds. The progress is also reapplied to place the thumb and report it with isUser
        // false.
        setColorMode(colorMode)
        updateProgress(progress, false)
    }

    /**
     * 触摸事件
     */
    @SuppressLint("ClickableViewAccessibility")
    override fun onTouchEvent(event: MotionEvent): Boolean {
        super.onTouchEvent(event)

        val x = event.x
        val y = event.y
        when (event.actionMasked) {
            MotionEvent.ACTION_DOWN -> {
                // Rejecting a down outside the track returns false, so the rest of that gesture is
                // not delivered here.
                if (!progressRectF.contains(x, y)) {
                    return false
                }
                onColorSeekBarChangeListener?.onStartTrackingTouch(null)
                handleTouch(x, y)
            }

            MotionEvent.ACTION_MOVE -> {
                handleTouch(x, y)
            }

            MotionEvent.ACTION_UP -> {
                // On release, the final position is applied before onStopTrackingTouch fires, so
                // the stop callback sees the last value.
                performClick()
                handleTouch(x, y)
                onColorSeekBarChangeListener?.onStopTrackingTouch(null)
            }

            else -> {}
        }

        return true
    }

    /**
     * handle touch event, update progress if touched
     * @param x finger x location in view
     * @param y finger y location in view
     */
    fun handleTouch(x: Float, y: Float) {
        // 新位置对应的进度值
        val progressVal = xToValue(x).roundToInt().toFloat()
        // Positions are rounded to whole steps first, so moves within one step cause no update or
        // callback.
        if (progressVal == progress) {
            return
        }
        updateProgress(progressVal, true)
    }


    /**
     * 更新进度回调
     *
     * @param progressVal 当前进度
     * @param isUser 是否是用户操作
     */
    fun updateProgress(
        @FloatRange(from = 0.0, to = 255.0) progressVal: Float,
        isUser: Boolean,
    ) {
        // Every path that changes progress ends here: it clamps to the mode's range, moves the
        // thumb, recomputes the colour, notifies the listener and redraws.
        progress = valueRange.clamp(progressVal)
        thumb.cx = progressToX(progress)
        updateProgressColor()
        onColorSeekBarChangeListener?.onProgressChanged(
            this,
            getProgress(),
            colorMode,
            isUser,
        )
        invalidate()
    }


    /**
     * 设置色彩模式
     * @param colorMode 色彩模式
     */
    fun setColorMode(@ColorModeAnnotation colorMode: Int) {
        // These defaults are only used if a matched branch leaves them unchanged; an unknown mode
        // returns before anything is assigned.
        var leftColor = Color.BLACK
        var rightColor = Color.RED
        when (colorMode) {
            ColorModeAnnotation.MODE_RED -> {
                valueRange = Range.create(0.0f, 255.0f)
                leftColor = Color.BLACK
                rightColor = Color.RED
                trackPaint = null
            }
            ColorModeAnnotation.MODE_GREEN -> {
                valueRange = Range.create(0.0f, 255.0f)
                leftColor = Color.BLACK
                rightColor = Color.GREEN
                trackPaint = null
            }
            ColorModeAnnotation.MODE_BLUE -> {
                valueRange = Range.create(0.0f, 255.0f)
                leftColor = Color.BLACK
                rightColor = Color.BLUE
                trackPaint = null
            }
            ColorModeAnnotation.MODE_ALPHA -> {
                valueRange = Range.create(0.0f, 100.0f)
                leftColor = Color.TRANSPARENT
                rightColor = Color.BLACK
                // In the layout preview the chessboard paint is skipped and trackPaint keeps its
                // previous value.
                if (!isInEditMode) {
                    trackPaint = DrawUtils.getChessboardPaint()
                }
            }
            else -> return
        }
        this.colorMode = colorMode
        // Switching from a 0..255 mode to alpha clamps the old value, so 200 becomes 100. Unlike
        // updateProgress, this path does not notify the listener.
        progress = valueRange.clamp(progress)
        thumb.cx = progressToX(progress)
        // Passing false forces the shader to be rebuilt even when the colours are unchanged, which
        // is needed after a resize.
        setGradient(leftColor, rightColor, false)
    }

    /**
     * 更新进度取色
     */
    fun updateProgressColor() {
        // In the RGB modes, the thumb colour takes the end colour and replaces one channel with
        // the progress. With red mode and an end colour of RED, progress 128 gives rgb(128, 0, 0).
        progressColor = when (colorMode) {
            ColorModeAnnotation.MODE_RED -> {
                Color.rgb(
                    getProgress(),
                    Color.green(gradientEndColor),
                    Color.blue(gradientEndColor),
                )
            }
            ColorModeAnnotation.MODE_GREEN -> {
                Color.rgb(
                    Color.red(gradientEndColor),
                    getProgress(),
                    Color.blue(gradientEndColor),
                )
            }
            ColorModeAnnotation.MODE_BLUE -> {
                Color.rgb(
                    Color.red(gradientEndColor),
                    Color.green(gradientEndColor),
                    getProgress(),
                )
            }
            else -> {
                // Alpha mode scales 0..100 to 0..255 with integer division: progress 50 gives
                // 12750 / 100 = 127.
                Color.argb(
                    255 * getProgress() / 100,
                    Color.red(gradientEndColor),
                    Color.green(gradientEndColor),
                    Color.blue(gradientEndColor),
                )
            }
        }
        thumb.innerColor = progressColor
    }

    /**
     * 获取整个范围
     */
    fun rangeSpan(range: Range<Float>): Float {
        return range.upper - range.lower
    }

    /**
     * 进度转坐标
     */
    fun progressToX(progressVal: Float): Float {
        // A zero span would make the fraction undefined, so the thumb is pinned to the left end
        // instead.
        val rangeSpan = rangeSpan(valueRange)
        if (rangeSpan == 0f) {
            return progressRectF.left + progressHeight / 2
        }
        val progressValue = valueRange.clamp(progressVal)
        // The thumb centre travels from left + h/2 to right - h/2. With left 0, width 560, h 60
        // and range 0..255, progress 0 maps to 30 and 255 maps to 30 + 500 = 530.
        return (progressRectF.left + progressHeight / 2) + ((progressValue - valueRange.lower) / rangeSpan) *
                (progressRectF.width() - progressHeight)
    }

    /**
     * 坐标转值
     */
    fun xToValue(x1: Float): Float {
        val span = rangeSpan(valueRange)
        if (span == 0f) {
            return valueRange.lower
        }
        // This is the inverse of progressToX, clamped to the range. With the same numbers, x = 280
        // gives (280 - 30) / 500 * 255 = 127.5, which handleTouch rounds to 128.
        val x = valueRange.clamp(
            (x1 - progressRectF.left - progressHeight / 2) /
                    (progressRectF.width() - progressHeight) * span + valueRange.lower,
        )
        return x
    }

    /**
     * 设置渐变色彩
     * @param gradientStartColor 渐变开始颜色值
     * @param gradientEndColor 渐变结束颜色值
     */
    fun setGradient(
        gradientStartColor: Int,
        gradientEndColor: Int,
        forUserOperation: Boolean = true,
    ) {
        // A repeated request with the same colours is skipped only for user calls once a shader
        // exists; internal calls pass false to force a rebuild.
        if (gradientStartColor == this.gradientStartColor &&
            gradientEndColor == this.gradientEndColor &&
            progressShader != null &&
            forUserOperation
        ) {
            return
        }
        this.gradientStartColor = gradientStartColor
        this.gradientEndColor = gradientEndColor

        progressShader = LinearGradient(
            progressRectF.left,
            progressRectF.centerY(),
            progressRectF.right,
            progressRectF.centerY(),
            gradientStartColor,
            gradientEndColor,
            Shader.TileMode.CLAMP,
        )
        // The RGB and alpha thumb colours read gradientEndColor, so the thumb is recoloured
        // whenever the ends change.
        updateProgressColor()
        invalidate()
    }

    /**
     * 设置进度
     * @param progressVal 进度值
     * @param forUserOperation true为用户操作
     */
    fun setProgress(
        @IntRange(from = 0, to = 255) progressVal: Int,
        forUserOperation: Boolean = false,
    ) {
        // Compares against the rounded progress, so a value equal to it is a no-op and sends no
        // callback.
        if (progressVal == getProgress()) {
            return
        }
        updateProgress(progressVal.toFloat(), forUserOperation)
    }


}
