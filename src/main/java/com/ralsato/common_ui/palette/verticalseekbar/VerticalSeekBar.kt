/*
 * Draws a vertical slider: a track with rounded ends, a filled part from the bottom up to the
 * thumb, a thumb drawable and, while dragging, a value bubble beside the thumb. XML attributes are
 * read once in init. onSizeChanged then lays out progressRect, the clip path and thumbRect, which
 * onDraw later paints. Touches map a y position to a value between min and max, optionally snapped
 * to step, and report to onVerticalSeekBarChangeListener in start, change, stop order.
 * Programmatic changes go through updateProgress, and each value change ends by moving thumbRect
 * and the thumb bounds.
 */
package com.ralsato.common_ui.palette.verticalseekbar

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Path
import android.graphics.Rect
import android.graphics.RectF
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import androidx.annotation.ColorInt
import androidx.annotation.DrawableRes
import androidx.core.content.ContextCompat
import androidx.core.graphics.drawable.DrawableCompat
import app.palette2.VerticalSeekBarListener
import com.ralsato.common_ui.R
import com.ralsato.common_ui.utils.DimenUtils
import com.ralsato.common_ui.utils.LinearGradientBean
import java.text.DecimalFormat

/**
 * The value grows upward: min sits at the bottom of the track and max at the top. Constructing
 * from code without attrs skips all attribute parsing and only loads the default thumb.
 */
class VerticalSeekBar @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr) {

    companion object {
        /**
         * Marker for sizes and resource ids that were not given; negative thumb sizes are replaced
         * from the view width in updateProgressRect.
         */
        const val UNSET_VALUE = -1
    }

    /**
     * Snap interval; zero or negative means continuous values.
     */
    private var step = 0f
    var min = 0f
        private set
    var max = 100f
        private set
    /**
     * Current value, kept within min..max by every setter and touch path.
     */
    private var progress = 50f
    var onVerticalSeekBarChangeListener: VerticalSeekBarListener? = null

    /**
     * When true, a drag starts only if ACTION_DOWN lands inside thumbRect; when false, any press
     * starts a drag and jumps the value to the touch point.
     */
    private var checkDownThumb = true
    private var progressRadius = 0f
    /**
     * Negative means updateProgressRect derives it as half the thumb width.
     */
    private var progressWidth = -1f

    private var progressPath = Path()
    private var thumb: Drawable? = null
    /**
     * The drawable actually painted: thumb normally, selectThumb while pressed when one exists.
     */
    private var activeThumb: Drawable? = null
    private var selectThumb: Drawable? = null

    @DrawableRes
    private var selectThumbRes = UNSET_VALUE

    @DrawableRes
    private var thumbRes = R.drawable.vertical_seek_bar_default_thumb
    /**
     * Stays at UNSET_VALUE until updateProgressRect fills it from the view width, after which it
     * is not recomputed on resize.
     */
    private var thumbWidth = UNSET_VALUE.toFloat()
    private var thumbHeight = UNSET_VALUE.toFloat()
    var progressGradient = LinearGradientBean()
    var progressSelectGradient = LinearGradientBean()
    /**
     * Track bounds, inset by half the thumb height at top and bottom so the thumb centre can reach
     * both ends without leaving the padding.
     */
    private var progressRect = RectF()
    /**
     * Thumb bounds; its centre y is the position matching progress.
     */
    private var thumbRect = RectF()
    private var rightShowIndicator = true
    /**
     * Checkerboard paint drawn under the track, or null when no pattern was configured.
     */
    private var backgroundPaint: Paint? = null
    private val progressPaint = Paint(Paint.ANTI_ALIAS_FLAG)//进度画笔
    /**
     * Set once a drag has started; gates ACTION_MOVE handling and the stop callback.
     */
    private var isTracking = false

    @ColorInt
    private var progressColor = Color.WHITE

    @ColorInt
    private var progressStartColor = 0

    @ColorInt
    private var progressEndColor = 0

    @ColorInt
    private var progressSelectColor = Color.BLUE

    @ColorInt
    private var progressSelectStartColor = 0

    @ColorInt
    private var progressSelectEndColor = 0

    @ColorInt
    private var selectThumbTint = 0

    @ColorInt
    private var thumbTint = 0
    /**
     * True only between the first ACTION_MOVE of a drag and its UP or CANCEL, so the indicator
     * shows only while the finger moves.
     */
    private var onMove = false
    private val indicatorPaint by lazy { Paint(Paint.ANTI_ALIAS_FLAG or Paint.DITHER_FLAG) }
    private val indicatorPadding: RectF = RectF()
    private val indicatorBgPath by lazy { Path() }
    private val textBounds by lazy { Rect() }
    /**
     * Pattern "#" prints the value with no fraction digits, e.g. 37.6 shows as 38;
     * vsb_indicator_pattern or setPattern replace it.
     */
    private val decimalFormat by lazy { DecimalFormat("#") }
    private val defaultThumbRes = R.drawable.vertical_seek_bar_default_thumb

    private var showIndicator = false
    var indicatorDistance = 20f
    var indicatorBgRadius = 80f
    /**
     * When zero or less, the bubble width comes from the text width plus horizontal padding;
     * otherwise it is fixed and the text is centred in it. Height follows the same rule.
     */
    var indicatorBgWidth = 0f
    var indicatorBgHeight = 0f
    var indicatorTextSize = 0f

    @ColorInt
    var indicatorTextColor = Color.WHITE

    @ColorInt
    var indicatorBgColor = Color.BLACK

    /**
     * Thumb width in pixels
     */
    fun getThumbWidth(): Int {
        return thumbWidth.toInt()
    }

    /**
     * Thumb height in pixels
     */
    fun getThumbHeight(): Int {
        return thumbHeight.toInt()
    }


    /**
     * Range is read first because the default progress is the midpoint and is clamped and snapped
     * against min, max and step before anything else uses it.
     */
    init {
        if (attrs != null) {
            val array = context.obtainStyledAttributes(attrs, R.styleable.VerticalSeekBar)

            min = array.getFloat(R.styleable.VerticalSeekBar_vsb_min, min)
            max = array.getFloat(R.styleable.VerticalSeekBar_vsb_max, max)
            // An inverted range is rejected here, unlike setRange, which reorders it.
            if (min > max) {
                throw RuntimeException("min > max")
            }
            step = array.getFloat(R.styleable.VerticalSeekBar_vsb_step, step)
            progress =
                array.getFloat(R.styleable.VerticalSeekBar_vsb_progress, (min + max) / 2)
            when {
                progress < min -> {
                    progress = min
                }

                progress > max -> {
                    progress = max
                }
            }

            if (step > 0) {
                //对齐步长
                progress = min + step * ((progress - min) / step).toInt()
                if (progress > max) {
                    progress -= step
                }
            }

            //设置进度条
            progressWidth = array.getDimension(
                R.styleable.VerticalSeekBar_vsb_progress_width,
                progressWidth
            )
            progressColor = array.getColor(
                R.styleable.VerticalSeekBar_vsb_progress_color,
                progressColor
            )
            progressStartColor =
                array.getColor(
                    R.styleable.VerticalSeekBar_vsb_progress_start_color,
                    progressStartColor
                )
            progressEndColor =
                array.getColor(
                    R.styleable.VerticalSeekBar_vsb_progress_end_color,
                    progressEndColor
                )
            progressSelectColor =
                array.getColor(
                    R.styleable.VerticalSeekBar_vsb_progress_select_color,
                    progressSelectColor
                )
            progressSelectStartColor =
                array.getColor(
                    R.styleable.VerticalSeekBar_vsb_progress_select_start_color,
                    progressSelectStartColor
                )
            progressSelectEndColor =
                array.getColor(
                    R.styleable.VerticalSeekBar_vsb_progress_select_end_color,
                    progressSelectEndColor
                )
            // Read as a layout dimension so an integer default can be passed; negative or too
            // large values are reset in updateProgressRect.
            progressRadius = array.getLayoutDimension(
                R.styleable.VerticalSeekBar_vsb_progress_radius, progressRadius.toInt()
            ).toFloat()

            //设置滑块
            thumbWidth = array.getDimension(
                R.styleable.VerticalSeekBar_vsb_thumb_width, thumbWidth
            )
            thumbHeight = array.getDimension(
                R.styleable.VerticalSeekBar_vsb_thumb_height, thumbHeight
            )
            thumbTint = array.getColor(R.styleable.VerticalSeekBar_vsb_thumb_tint, thumbTint)
            selectThumbTint =
                array.getColor(
                    R.styleable.VerticalSeekBar_vsb_select_thumb_tint,
                    selectThumbTint
                )
            // When vsb_select_thumb is absent, selectThumbRes stays UNSET_VALUE and loadThumbs
            // reuses thumbRes for the pressed thumb.
            thumbRes = array.getResourceId(R.styleable.VerticalSeekBar_vsb_thumb, defaultThumbRes)
            selectThumbRes =
                array.getResourceId(R.styleable.VerticalSeekBar_vsb_select_thumb, UNSET_VALUE)
            // The chessboard settings are not stored; they only build backgroundPaint below.
            val patternSize =
                array.getDimensionPixelSize(R.styleable.VerticalSeekBar_vsb_chess_board_size, 0)
            val colorOne =
                array.getColor(R.styleable.VerticalSeekBar_vsb_chess_board_color_one, 0)
            val colorTwo =
                array.getColor(R.styleable.VerticalSeekBar_vsb_chess_board_color_two, 0)
            checkDownThumb =
                array.getBoolean(R.styleable.VerticalSeekBar_vsb_check_down_thumb, checkDownThumb)
            showIndicator =
                array.getBoolean(R.styleable.VerticalSeekBar_vsb_show_indicator, showIndicator)
            indicatorBgWidth =
                array.getDimension(
                    R.styleable.VerticalSeekBar_vsb_indicator_width,
                    indicatorBgWidth
                )
            indicatorBgHeight =
                array.getDimension(
                    R.styleable.VerticalSeekBar_vsb_indicator_height,
                    indicatorBgHeight
                )
            indicatorBgRadius = array.getDimension(
                R.styleable.VerticalSeekBar_vsb_indicator_radius, indicatorBgRadius
            )
            indicatorDistance = array.getDimension(
                R.styleable.VerticalSeekBar_vsb_indicator_distance, indicatorDistance
            )
            indicatorTextSize = array.getDimension(
                R.styleable.VerticalSeekBar_vsb_indicator_text_size, indicatorTextSize
            )
            indicatorTextColor = array.getColor(
                R.styleable.VerticalSeekBar_vsb_indicator_text_color, indicatorTextColor
            )
            indicatorBgColor =
                array.getColor(R.styleable.VerticalSeekBar_vsb_indicator_color, indicatorBgColor)
            rightShowIndicator = array.getBoolean(
                R.styleable.VerticalSeekBar_vsb_indicator_is_right_show,
                rightShowIndicator
            )
            array.getString(R.styleable.VerticalSeekBar_vsb_indicator_pattern)?.also {
                decimalFormat.applyPattern(it)
            }
            // Padding around the indicator text; drawIndicator overwrites left or bottom when a
            // fixed bubble width or height is set.
            indicatorPadding.set(
                array.getDimension(
                    R.styleable.VerticalSeekBar_vsb_indicator_padding_left, 0f
                ),
                array.getDimension(R.styleable.VerticalSeekBar_vsb_indicator_padding_top, 0f),
                array.getDimension(
                    R.styleable.VerticalSeekBar_vsb_indicator_padding_right, 0f
                ),
                array.getDimension(
                    R.styleable.VerticalSeekBar_vsb_indicator_padding_bottom, 0f
                )
            )
            updateBackgroundPaint(patternSize, colorOne, colorTwo)
            // Recycled after the last read; the typed array must not be touched after this.
            array.recycle()
        }
        // Runs with or without attrs, so a thumb is always loaded from thumbRes.
        loadThumbs()
    }


    /**
     * Painting order is track background, base fill, selected fill, thumb, indicator, so each
     * later layer covers the earlier ones.
     */
    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)

        // An empty path means the size was not usable yet, so only the thumb and indicator are
        // drawn.
        if (!progressPath.isEmpty) {
            canvas.save()
            // Clipping to the path gives both rectangles the track's rounded ends.
            canvas.clipPath(progressPath)
            backgroundPaint?.also {
                canvas.drawPaint(it)
            }
            val defaultProgressColor = progressColor
            // If the gradient bean yields a shader it takes over the fill; with a null shader the
            // plain colour set next is used.
            progressPaint.shader = progressGradient.createGradient()
            progressPaint.color = defaultProgressColor
            canvas.drawRect(progressRect, progressPaint)
            // The selected part runs from the thumb centre down to the track bottom, since the
            // value grows upward.
            if (progressSelectColor != 0 || progress != min) {
                progressPaint.shader = progressSelectGradient.createGradient()
                progressPaint.color = progressSelectColor
                canvas.drawRect(
                    progressRect.left,
                    thumbRect.centerY(),
                    progressRect.right,
                    progressRect.bottom,
                    progressPaint
                )
            }
            canvas.restore()
        }
        activeThumb?.draw(canvas)
        drawIndicator(canvas)
    }

    /**
     * Layout depends on the final size, so the rect, path, thumb position and gradients are
     * rebuilt on each size change.
     */
    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        updateProgressRect()
        updateGradients()
    }

    /**
     * Always returns true so the view keeps receiving MOVE and UP events for the gesture, even
     * when the press missed the thumb.
     */
    @SuppressLint("ClickableViewAccessibility")
    override fun onTouchEvent(event: MotionEvent): Boolean {
        super.onTouchEvent(event)
        when (event.actionMasked) {
            MotionEvent.ACTION_DOWN -> if (checkDownThumb) {
                // A press outside the thumb leaves isTracking false, so the rest of that gesture
                // is ignored.
                if (thumbRect.contains(event.x, event.y)) {
                    isTracking = true
                    updateActiveThumb(true)
                    onVerticalSeekBarChangeListener?.onStartTrackingTouch(this)
                    invalidate()
                }
            } else {
                isTracking = true
                updateActiveThumb(true)
                onVerticalSeekBarChangeListener?.onStartTrackingTouch(this)
                // Jump to touch: the value is set at once, and a change callback follows
                // onStartTrackingTouch only when the value actually moved.
                if (updateProgressFromTouch(event.y)) {
                    onVerticalSeekBarChangeListener?.onProgressChanged(
                        this, this.progress, true
                    )
                }
                invalidate()
            }

            MotionEvent.ACTION_MOVE -> {
                if (isTracking) {
                    onMove = true
                    // Redraws only when the mapped value changed, e.g. moving within the same step
                    // bucket draws nothing.
                    if (updateProgressFromTouch(event.y)) {
                        onVerticalSeekBarChangeListener?.onProgressChanged(
                            this, this.progress, true
                        )
                        invalidate()
                    }
                }
            }

            // UP and CANCEL are handled alike: the indicator hides, the normal thumb returns and
            // onStopTrackingTouch fires.
            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> if (isTracking) {
                onMove = false
                isTracking = false
                updateActiveThumb(false)
                onVerticalSeekBarChangeListener?.onStopTrackingTouch(this)
                invalidate()
            }
        }
        return true
    }

    fun setCheckDownThumb(checkDownThumb: Boolean) {
        this.checkDownThumb = checkDownThumb
    }

    fun setRightShowIndicator(rightShowIndicator: Boolean) {
        this.rightShowIndicator = rightShowIndicator
    }

    fun setShowIndicator(showIndicator: Boolean) {
        this.showIndicator = showIndicator
    }

    /**
     * Takes effect at the next indicator draw; no invalidate is issued here.
     */
    fun setPattern(pattern: String) {
        decimalFormat.applyPattern(pattern)
    }

    fun getProgress(): Float {
        return progress
    }

    /**
     * Reported with fromUser false, and only when the clamped, snapped value differs from the
     * current one.
     */
    fun setProgress(progress: Float) {
        updateProgress(progress, false)
    }

    fun getProgressRadius(): Float {
        return progressRadius
    }

    /**
     * The radius is re-checked against half the track width, so a too large or negative value
     * becomes that maximum.
     */
    fun setProgressRadius(radius: Float) {
        progressRadius = radius
        updateProgressRect()
    }

    fun getProgressWidth(): Float {
        return progressWidth
    }

    fun setProgressWidth(width: Float) {
        progressWidth = width
        updateProgressRect()
    }

    fun getSelectThumb(): Drawable? {
        return selectThumb
    }

    /**
     * Tint 0 skips tinting, so the drawable is used as given.
     */
    fun setSelectThumb(drawable: Drawable) {
        applySelectThumb(drawable, 0)
    }

    @ColorInt
    fun getSelectThumbTint(): Int {
        return selectThumbTint
    }

    fun setSelectThumbTint(@ColorInt color: Int) {
        selectThumbTint = color
        // Tints the current selectThumb; when none exists, only the colour is stored.
        applySelectThumb(selectThumb, color)
    }

    fun getStep(): Float {
        return step
    }

    fun setStep(step: Float) {
        this.step = step
        // Re-snaps the current value to the new grid, notifying the listener if it moved.
        setProgress(progress)
    }

    fun getThumb(): Drawable? {
        return thumb
    }

    fun setThumb(@DrawableRes drawableRes: Int) {
        val drawable = loadDrawable(drawableRes)
        // Only a non-null result replaces the thumb.
        if (drawable != null) {
            setThumb(drawable)
        }
    }

    fun setThumb(drawable: Drawable) {
        applyThumb(drawable, 0)
    }

    @ColorInt
    fun getThumbTint(): Int {
        return thumbTint
    }

    fun setThumbTint(@ColorInt color: Int) {
        thumbTint = color
        // Without a thumb there is nothing to tint; the colour is still stored for later.
        thumb?.let {
            applyThumb(it, color)
        }
    }

    private fun loadDrawable(@DrawableRes resId: Int): Drawable? {
        return ContextCompat.getDrawable(context, resId)
    }

    /**
     * Fills unset sizes from the view, e.g. width 100 with no padding gives a 100x100 thumb, track
     * width 50 and radius capped at min(height, 50)/2 = 25. It then builds progressRect, the
     * gradient endpoints, thumbRect and the clip path.
     */
    private fun updateProgressRect() {
        if (thumbWidth < 0) {
            // Once assigned, these sizes stay fixed; a later resize does not recompute them.
            thumbWidth = width.toFloat() - paddingStart.toFloat() - paddingEnd.toFloat()
        }
        if (thumbHeight < 0) {
            thumbHeight = thumbWidth
        }
        if (progressWidth < 0) {
            progressWidth = (thumbWidth / 2).toFloat()
        }
        // Half the smaller of height and track width is the largest radius that still fits a round
        // end.
        val maxRadius = height.toFloat().coerceAtMost(progressWidth) / 2
        if (progressRadius > maxRadius || progressRadius < 0) {
            progressRadius = maxRadius
        }
        progressPath.reset()
        // Before layout the sizes are zero, so the path stays empty and onDraw skips the track.
        if (progressWidth <= 0) {
            // width is not initialized yet
            invalidate()
            return
        }
        // width / 2 is integer division before the float subtraction, so odd widths centre on the
        // lower pixel.
        val startX = width / 2 - progressWidth / 2
        val endX = width / 2 + progressWidth / 2
        val startY = paddingTop + thumbHeight / 2
        val endY = height - paddingBottom - thumbHeight / 2
        val maxProgressHeight = height - paddingTop - paddingBottom
        progressRect.set(startX, startY, endX, endY)
        // Both gradients run from the track bottom to its top along the centre line.
        progressGradient.setValues(
            progressRect.centerX(),
            progressRect.bottom,
            progressRect.centerX(),
            progressRect.top
        )
        progressSelectGradient.setValues(
            progressRect.centerX(),
            progressRect.bottom,
            progressRect.centerX(),
            progressRect.top
        )
        updateThumbPosition()
        // The thumb is placed even when height is not usable yet; only the path and text size
        // wait.
        if (maxProgressHeight <= 0) {
            // height is not initialized yet
            invalidate()
            return
        }

        if (progressRadius > 0) {
            progressPath.addRoundRect(
                progressRect, progressRadius, progressRadius, Path.Direction.CW
            )
        } else {
            progressPath.addRect(progressRect, Path.Direction.CW)
        }

        // Without a configured size, the indicator text is a third of the view height.
        indicatorPaint.textSize =
            if (indicatorTextSize > 0) indicatorTextSize else height / 3f
        invalidate()
    }

    private fun updateGradients() {
        updateProgressGradient(progressStartColor, progressEndColor)
        updateSelectGradient(progressSelectStartColor, progressSelectEndColor)
    }

    /**
     * mutate is called before setTint so the tint does not change other users of the same resource
     * drawable. selectThumb is created only when a select tint is set; otherwise it stays null and
     * a press keeps the normal thumb.
     */
    private fun loadThumbs() {
        thumb = loadDrawable(thumbRes)
        if (thumbTint != 0 && thumb != null) {
            thumb?.mutate()
            DrawableCompat.setTint(thumb!!, thumbTint)
        }
        // Starts with the normal thumb; updateActiveThumb switches it during drags.
        activeThumb = thumb
        if (selectThumbTint != 0) {
            if (selectThumbRes != UNSET_VALUE) {
                selectThumb = loadDrawable(selectThumbRes)
            } else {
                // Without a separate resource, the pressed thumb is the normal thumb resource
                // loaded again and tinted with the select tint.
                selectThumb = loadDrawable(thumbRes)
            }
            if (selectThumb != null) {
                selectThumb?.mutate()
                DrawableCompat.setTint(selectThumb!!, selectThumbTint)
            }
        }
    }

    /**
     * Whether the SeekBar enters the drag state only after the user presses on the thumb.
     *
     *
     * The default value is true
     */
    fun isCheckDownThumb(): Boolean {
        return checkDownThumb
    }

    fun isRightShowIndicator(): Boolean {
        return rightShowIndicator
    }

    fun isShowIndicator(): Boolean {
        return showIndicator
    }

    /**
     * The bubble is centred vertically on the thumb: with text height 20, top and bottom padding 5
     * and thumb centre 70, it spans 55 to 85 and the baseline sits at 80.
     */
    private fun drawIndicator(canvas: Canvas) {
        if (showIndicator && onMove) {
            indicatorPaint.color = indicatorBgColor
            val text = decimalFormat.format(progress)
            indicatorPaint.getTextBounds(text, 0, text.length, textBounds)
            val indicatorTop: Float
            val indicatorBottom: Float
            if (indicatorBgHeight <= 0f) {
                indicatorTop =
                    thumbRect.centerY() - textBounds.height() / 2f - indicatorPadding.top
                indicatorBottom =
                    thumbRect.centerY() + textBounds.height() / 2f + indicatorPadding.bottom
            } else {
                indicatorTop = thumbRect.centerY() - indicatorBgHeight / 2f
                indicatorBottom = indicatorTop + indicatorBgHeight
                // For a fixed height, the bottom padding is replaced with the gap that centres the
                // text, and the field keeps that value afterwards.
                indicatorPadding.bottom = (indicatorBgHeight - textBounds.height()) / 2f
            }
            val indicatorLeft: Float
            val indicatorRight: Float
            if (indicatorBgWidth <= 0f) {
                // Auto width: on the right the bubble starts indicatorDistance past the thumb; on
                // the left it ends that far before the thumb.
                if (rightShowIndicator) {
                    indicatorLeft = thumbRect.right + indicatorDistance
                } else {
                    indicatorLeft =
                        thumbRect.left - indicatorDistance - textBounds.width() - indicatorPadding.left - indicatorPadding.right
                }
                indicatorRight =
                    indicatorLeft + textBounds.width() + indicatorPadding.left + indicatorPadding.right
            } else {
                if (rightShowIndicator) {
                    indicatorLeft = thumbRect.right + indicatorDistance
                } else {
                    indicatorLeft = thumbRect.left - indicatorDistance - indicatorBgWidth
                }
                indicatorRight = indicatorLeft + indicatorBgWidth
                // Fixed width: the left padding becomes the gap that centres the text
                // horizontally.
                indicatorPadding.left = (indicatorBgWidth - textBounds.width()) / 2
            }
            indicatorBgPath.reset()
            indicatorBgPath.addRoundRect(
                indicatorLeft,
                indicatorTop,
                indicatorRight,
                indicatorBottom,
                indicatorBgRadius,
                indicatorBgRadius,
                Path.Direction.CW
            )
            canvas.drawPath(indicatorBgPath, indicatorPaint)
            indicatorPaint.color = indicatorTextColor
            // Text is drawn from its baseline, placed padding.bottom above the bubble bottom.
            canvas.drawText(
                text,
                indicatorLeft + indicatorPadding.left,
                indicatorBottom - indicatorPadding.bottom,
                indicatorPaint
            )
        }
    }

    /**
     * No paint is built when both colours are zero or the cell size is not positive, so onDraw
     * skips the background.
     */
    private fun updateBackgroundPaint(
        patternSize: Int, colorOne: Int, colorTwo: Int
    ) {
        backgroundPaint =
            if ((colorOne == 0 && colorTwo == 0) || patternSize <= 0) {
                null
            } else {
                DimenUtils.getCachedChessboardPaint(patternSize, colorOne, colorTwo)
            }
    }

    /**
     * Clamps to the range and snaps to the step as in init. The redraw and the listener run only
     * when the stored value differs from the previous one.
     */
    private fun updateProgress(progress: Float, fromUser: Boolean) {
        val oldProgress = this.progress
        this.progress = progress.coerceIn(min, max)
        // E.g. min 0, max 100, step 30 and a request of 120: clamped to 100, then snapped to 90.
        if (step > 0) {
            this.progress = min + step * ((this.progress - min) / step).toInt()
            if (this.progress > max) {
                this.progress -= step
            }
        }
        if (this.progress == oldProgress) {
            return
        }
        updateThumbPosition()
        invalidate()
        onVerticalSeekBarChangeListener?.onProgressChanged(this, this.progress, fromUser)
    }

    /**
     * Maps a y coordinate to a value and reports whether it changed without calling the listener;
     * callers notify and redraw. With track top 20, bottom 220 and range 0..100, y 70 gives 100 *
     * 150 / 200 = 75.
     */
    private fun updateProgressFromTouch(position: Float): Boolean {
        var newPosition = position
        val lastProgress = this.progress
        // Above the track pins to max and below it to min; the thumb follows the clamped edge.
        if (newPosition < progressRect.top) {
            this.progress = max
            newPosition = progressRect.top
        } else if (newPosition > progressRect.bottom) {
            this.progress = min
            newPosition = progressRect.bottom
        } else {
            this.progress =
                (max - min) * (progressRect.bottom - newPosition) / progressRect.height() + min
        }
        // With a step the thumb jumps to the snapped position through updateThumbPosition; without
        // one it follows the finger at newPosition. E.g. step 10 and raw 37.5 give 30.
        if (step > 0) {
            val calSteps = ((this.progress - min) / step).toInt()
            if (calSteps > 0) {
                this.progress = min + calSteps * step
                if (this.progress >= min && this.progress > max) {
                    this.progress -= step
                }
                if (this.progress == lastProgress) {
                    return false
                }
                updateThumbPosition()
                return true
            } else {
                // Anything below the first step collapses to min, with the thumb at the track
                // bottom.
                this.progress = min
                newPosition = progressRect.bottom
            }
        }

        if (lastProgress == this.progress) {
            return false
        }
        updateThumbRect(newPosition)
        return true
    }

    /**
     * gradientColors
     *
     * @param startColor Starting color
     * @param endColor   endColor
     */
    protected fun updateProgressGradient(@ColorInt startColor: Int, @ColorInt endColor: Int) {
        // Both colours zero clears the gradient, so onDraw uses the flat progressColor.
        if (progressStartColor == 0 && progressEndColor == 0) {
            progressGradient.gradient = null
            return
        }
        progressGradient.setColors(startColor, endColor)
    }

    private fun updateSelectGradient(@ColorInt startColor: Int, @ColorInt endColor: Int) {
        if (progressSelectStartColor == 0 && progressSelectEndColor == 0) {
            progressSelectGradient.gradient = null
            return
        }
        progressSelectGradient.setColors(startColor, endColor)
    }

    /**
     * Calculate the center point position of the thumb Rect
     */
    private fun updateThumbPosition() {
        // Inverse of the touch mapping: progress 75 on a 0..100 range with track 20..220 gives 220
        // - 0.75 * 200 = 70. An empty range puts the thumb at the top, avoiding division by zero.
        val cy: Float
        if (max == min) {
            cy = progressRect.top
        } else {
            cy =
                progressRect.bottom - (progress - min) / (max - min) * progressRect.height()
        }
        updateThumbRect(cy)
    }

    /**
     * Centres the thumb on the track's x and on cy, then pushes its bounds to both drawables.
     */
    private fun updateThumbRect(cy: Float) {
        thumbRect.set(
            progressRect.centerX() - thumbWidth / 2f,
            cy - thumbHeight / 2f,
            progressRect.centerX() + thumbWidth / 2f,
            cy + thumbHeight / 2f
        )
        applyThumbBounds()
    }

    /**
     * Both drawables get the same bounds, so switching activeThumb never moves the thumb.
     */
    private fun applyThumbBounds() {
        thumb?.setBounds(
            thumbRect.left.toInt(),
            thumbRect.top.toInt(),
            thumbRect.right.toInt(),
            thumbRect.bottom.toInt()
        )
        selectThumb?.setBounds(
            thumbRect.left.toInt(),
            thumbRect.top.toInt(),
            thumbRect.right.toInt(),
            thumbRect.bottom.toInt()
        )
    }

    /**
     * Dynamically set the range of values for the SeekBar
     */
    fun setRange(min: Float, max: Float) {
        // Reorders a swapped pair rather than failing: min 10, max 5 yields the range 5..10. An
        // out-of-range value resets to the midpoint without notifying the listener.
        this.min = min.coerceAtMost(max)
        this.max = max.coerceAtLeast(min)
        if (this.progress < this.min || this.progress > this.max) {
            this.progress = (max + min) / 2
        }
        updateThumbPosition()
        invalidate()
    }

    /**
     * Ends with updateActiveThumb(false), so activeThumb becomes the normal thumb even if a drag
     * is under way.
     */
    private fun applySelectThumb(drawable: Drawable?, @ColorInt color: Int) {
        tintDrawable(drawable, color)
        selectThumb = drawable
        applyThumbBounds()
        updateThumbPosition()
        updateActiveThumb(false)
        invalidate()
    }

    private fun applyThumb(drawable: Drawable, @ColorInt color: Int) {
        tintDrawable(drawable, color)
        thumb = drawable
        applyThumbBounds()
        updateThumbPosition()
        updateActiveThumb(false)
        invalidate()
    }

    /**
     * Set thumb size using pixels
     */
    fun setThumbSize(width: Int, height: Int) {
        // Bounds are reapplied from the current thumbRect; the new size reaches thumbRect at the
        // next thumb position update.
        thumbWidth = width.toFloat()
        thumbHeight = height.toFloat()
        applyThumbBounds()
        invalidate()
    }

    /**
     * Pressing switches only when a select thumb exists; releasing always restores the normal
     * thumb.
     */
    private fun updateActiveThumb(isPress: Boolean) {
        if (isPress) {
            if (selectThumb != null) {
                activeThumb = selectThumb
            }
            return
        }
        activeThumb = thumb
    }

    /**
     * Colour 0 means no tint; mutate keeps the tint from reaching other holders of the same
     * drawable state.
     */
    private fun tintDrawable(drawable: Drawable?, @ColorInt color: Int) {
        if (drawable != null && color != 0) {
            drawable.mutate()
            DrawableCompat.setTint(drawable, color)
        }
    }
}
