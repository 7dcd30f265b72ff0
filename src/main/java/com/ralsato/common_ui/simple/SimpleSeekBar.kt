/*
 * Implements a horizontal seek bar whose Float value lies in a Range. It draws a filled segment
 * from an origin value to the current progress, plus a thumb, an optional centre line and the
 * formatted value above the thumb. The view hands measuring, sizing, drawing and drawable-state
 * changes to a nested Config2, which holds the geometry, the paints and the progress, range and
 * origin values. Touch moves turn the x coordinate into a value through positionToValue, and
 * updateProgress clamps it, stores it, notifies the listener and redraws. layoutTrack runs from
 * onSizeChanged and must come before draw, because drawing maps values onto trackRect.
 */
package com.ralsato.common_ui.simple

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Rect
import android.graphics.RectF
import android.graphics.drawable.Drawable
import android.graphics.drawable.PaintDrawable
import android.os.Looper
import android.text.TextPaint
import android.util.AttributeSet
import android.util.Range
import android.view.MotionEvent
import android.view.View

import androidx.annotation.ColorInt
import androidx.core.content.ContextCompat

import com.ralsato.common_ui.R

import java.text.DecimalFormat

import kotlin.jvm.JvmOverloads
import kotlin.math.ceil
import kotlin.math.roundToInt
import kotlin.ranges.coerceAtLeast

class SimpleSeekBar @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr) {

    /**
     * Setting this goes through updateProgress with fromUser false, so the value is clamped to the
     * range and the listener sees fromTouch false.
     */
    var progress: Float
        get() = currentConfig.progress
        set(value) = updateProgress(value, false)

    /**
     * The filled segment is drawn between this value and progress, so setting it equal to progress
     * leaves the segment empty.
     */
    var originValues: Float
        get() = currentConfig.originValue
        set(value) {
            if (currentConfig.originValue == value) return
            currentConfig.originValue = value
        }

    var range: Range<Float>
        get() = currentConfig.range
        set(value) {
            // An equal range skips the clamp and the redraw.
            if (currentConfig.range == value) return
            currentConfig.range = value
            //修正进度，因为进度可能不在新的范围内
            currentConfig.progress = currentConfig.range.clamp(currentConfig.progress)
            invalidate()
        }

    /**
     * The lambda gets the shared DecimalFormat and the current progress; when it is null, the
     * DecimalFormat alone formats the value.
     */
    var progressTextFormat: ((DecimalFormat, Float) -> String)?
        get() = currentConfig.progressTextFormat
        set(value) {
            currentConfig.progressTextFormat = value
        }

    var progressDrawable: Drawable?
        get() = currentConfig.progressDrawable
        set(value) {
            if (value == currentConfig.progressDrawable) return
            currentConfig.progressDrawable = value
            invalidate()
        }

    var progressBackgroundDrawable: Drawable?
        get() = currentConfig.progressBackgroundDrawable
        set(value) {
            if (value == currentConfig.progressBackgroundDrawable) return
            currentConfig.progressBackgroundDrawable = value
            invalidate()
        }

    /**
     * Setters may run off the main thread, so those calls post the redraw instead of invalidating
     * directly.
     */
    override fun invalidate() {
        if (Looper.getMainLooper() != Looper.myLooper()) {
            postInvalidate()
        } else {
            super.invalidate()
        }
    }

    interface OnSeekBarChangeListener {
        fun onStartTrackingTouch(seekBar: SimpleSeekBar)

        fun onStopTrackingTouch(seekBar: SimpleSeekBar)

        fun onProgressChanged(
            seekBar: SimpleSeekBar, progress: Float, fromTouch: Boolean
        )
    }

    /**
     * The init block below touches this property during construction, so Config2 is built at once
     * and its dp sizes use this view's resources.
     */
    private val currentConfig: Config2 by lazy { Config2(this) }

    init {
        currentConfig.initDrawables()
    }

    var onSeekBarChangeListener: OnSeekBarChangeListener? = null

    var move: Boolean = false
        set(value) {
            if (field != value) {
                field = value
            }
        }

    override fun onDraw(canvas: Canvas) {
        currentConfig.draw(canvas)
    }

    /**
     * Width follows the normal default-size rule, while height comes from Config2 so the thumb and
     * the text above it fit.
     */
    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)

        setMeasuredDimension(
            View.getDefaultSize(suggestedMinimumWidth, widthMeasureSpec),
            currentConfig.measureHeight(suggestedMinimumHeight, heightMeasureSpec)
        )
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        // This sets trackRect, which every later value-to-position mapping in draw depends on.
        currentConfig.layoutTrack(w, h)
    }

    override fun drawableStateChanged() {
        super.drawableStateChanged()
        currentConfig.refreshDrawableState()
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onTouchEvent(event: MotionEvent): Boolean {
        // The result of super is ignored; returning true keeps the move and up events of this
        // gesture coming to this view.
        super.onTouchEvent(event)
        when (event.actionMasked) {
            // Down only starts tracking; the value changes on ACTION_MOVE, so a tap with no
            // movement leaves progress as it was.
            MotionEvent.ACTION_DOWN -> {
                move = true
                currentConfig.touching = true
                onSeekBarChangeListener?.onStartTrackingTouch(this)
            }

            MotionEvent.ACTION_MOVE -> {
                updateProgress(currentConfig.positionToValue(event.x), true)
            }

            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                move = false
                currentConfig.touching = false
                // While touching, the label replaces the progress text, so a redraw is needed to
                // swap them back once the finger lifts.
                if (currentConfig.showLabel) {
                    invalidate()
                }
                onSeekBarChangeListener?.onStopTrackingTouch(this)
            }
        }
        return true
    }

    fun setIsShowOriginPoint(isShow: Boolean) {
        currentConfig.showCenterLine = isShow
    }

    /**
     * The pattern goes into the DecimalFormat shared by the label and the progress text, for
     * example "#.0" shows one decimal place.
     */
    fun setPattern(pattern: String) {
        try {
            currentConfig.decimalFormat.applyPattern(pattern)
        } catch (exception: Exception) {
            // an invalid pattern leaves the current format unchanged
        }
    }

    /**
     * Range.create throws IllegalArgumentException when rangeFrom is greater than rangeTo.
     */
    fun setRangeValues(rangeFrom: Float, rangeTo: Float) {
        val range = Range.create(rangeFrom, rangeTo)
        this.range = range
    }

    /**
     * With the same bounds this behaves like updateProgress and notifies the listener. With new
     * bounds the progress is stored and clamped without calling onProgressChanged, for example
     * progress 80 with a new range of -50 to 50 is stored as 50.
     */
    fun setRangeAndProgress(rangeFrom: Float, rangeTo: Float, progress: Float) {
        val oldRange = currentConfig.range
        if (oldRange.lower == rangeFrom && oldRange.upper == rangeTo) {
            updateProgress(progress, false)
            return
        }
        currentConfig.progress = progress
        val range = Range.create(rangeFrom, rangeTo)
        currentConfig.range = range
        //修正进度，因为进度可能不在新的范围内
        currentConfig.progress = currentConfig.range.clamp(currentConfig.progress)
        invalidate()
    }

    fun updateProgress(progress: Float, fromUser: Boolean) {
        // The value is stored clamped to the range, and touch values arrive already clamped by
        // positionToValue.
        val clampedProgress = currentConfig.range.clamp(progress)
        // Repeated move events past an end clamp to the same value, and this check keeps them from
        // firing the listener again.
        if (clampedProgress == currentConfig.progress) return
        currentConfig.progress = clampedProgress
        onSeekBarChangeListener?.onProgressChanged(this, currentConfig.progress, fromUser)
        invalidate()
    }

    /**
     * Holds everything needed to lay out and paint the bar. All text and the centre line share one
     * TextPaint, so each draw step sets the colour and size it needs before using it.
     */
    class Config2(private val view: View) {
        @ColorInt
        var centerLineColor = Color.parseColor("#CDCDCD")

        var trackHeight = dpToPx(4f)

        var centerLineWidth = dpToPx(2f)

        var showCenterLine = true

        var progressTextFormat: ((DecimalFormat, Float) -> String)? = null

        val cornerRadius = Float.MAX_VALUE

        var progressDrawable: Drawable? = null

        var thumbDrawable : Drawable? = null

        var progressBackgroundDrawable: Drawable? = null

        /**
         * The thumb keeps this fixed size; drawing only moves it with offsetTo.
         */
        val thumbRect = RectF(0f, 0f, dpToPx(14f), dpToPx(22f))

        val trackRect = RectF()
        val progressRect = RectF()

        @ColorInt var progressColor = Color.parseColor("#F5F5F5")

        @ColorInt var labelBackgroundColor = Color.parseColor("#B2B2B3")

        var labelOffset = dpToPx(16f)

        var labelWidth = dpToPx(28f)

        /**
         * Width, height and corner radius start equal, which gives a round label background.
         */
        var labelHeight = labelWidth

        var labelCornerRadius = labelWidth

        var labelTextColor = Color.WHITE

        var labelTextSize = dpToPx(12f)

        @ColorInt var originTextColor = Color.parseColor("#969597")

        var originTextSize = dpToPx(12f)

        var originTextOffset = 0f

        @ColorInt var secondaryColor = Color.parseColor("#F5F5F5")

        private var initialized = false

        var touching = false

        /**
         * The defaults put progress and origin at the middle of 0 to 100, so the filled segment
         * starts empty.
         */
        var progress = 50f

        var range: Range<Float> = Range.create(0f, 100f)

        var originValue = 50f

        var showLabel: Boolean = true

        var showProgressText: Boolean = true

        var showOriginText: Boolean = true

        /**
         * Runs once. It fills only drawables still null, giving the track the centre-line colour
         * and the fill the progress colour.
         */
        fun initDrawables() {
            if (initialized) return
            initialized = true
            if (progressBackgroundDrawable == null) {
                progressBackgroundDrawable =
                    PaintDrawable(centerLineColor).also {
                        it.setCornerRadius(cornerRadius)
                    }
            }
            if (progressDrawable == null) {
                progressDrawable =
                    PaintDrawable(progressColor).also {
                        it.setCornerRadius(cornerRadius)
                    }
            }
            if (thumbDrawable == null) {
                thumbDrawable = ContextCompat.getDrawable(view.context, R.drawable.ic_simple_thump)
            }
        }

        val decimalFormat: DecimalFormat get() = decimalFormatLazy.value
        /**
         * Pattern "#" shows whole numbers, so progress 37.6 is shown as "38".
         */
        private val decimalFormatLazy: Lazy<DecimalFormat> = lazy {
            DecimalFormat().also {
                //0表示指定位数的0，#表示指定位数上的数不为0才进行显示
                it.applyPattern("#")
            }
        }

        private val textBounds: Rect get() = textBoundsLazy.value
        private val textBoundsLazy: Lazy<Rect> = lazy { Rect() }

        private val textPaint: TextPaint get() = textPaintLazy.value
        private val textPaintLazy: Lazy<TextPaint> = lazy {
            TextPaint(Paint.ANTI_ALIAS_FLAG or Paint.FILTER_BITMAP_FLAG).also {
                it.strokeCap = Paint.Cap.ROUND
                it.strokeJoin = Paint.Join.ROUND
                it.style = Paint.Style.FILL
            }
        }

        /**
         * Maps a value to an x coordinate on the track, for example range 0 to 100, track left 20
         * and width 200 put value 25 at 20 + 0.25 * 200 = 70. A zero-width range returns the left
         * edge and never divides by zero.
         */
        private fun valueToPosition(value: Float): Float {
            val rangeSpan = rangeSpan(range)
            if (rangeSpan == 0f) return trackRect.left
            val clampedValue = range.clamp(value)
            return trackRect.left + ((clampedValue - range.lower) / rangeSpan) * trackRect.width()
        }

        /**
         * This inverts valueToPosition, so with the same track x 120 gives (100 / 200) * 100 = 50.
         * A finger beyond either end is clamped to the range bounds.
         */
        fun positionToValue(position: Float): Float {
            val rangeSpan = rangeSpan(range)
            if (rangeSpan == 0f) return range.lower
            val value = ((((position - trackRect.left) / trackRect.width()) * rangeSpan) + range.lower)
            return range.clamp(value)
        }

        /**
         * The 0.5 rounding offset is added but the result stays a Float, so 4 dp at density 2
         * gives 8.5 px.
         */
        fun dpToPx(dp: Float) = dp * view.resources.displayMetrics.density + 0.5f

        private fun setDrawableBounds(drawable: Drawable?, rect: RectF) {
            drawable?.setBounds(
                rect.left.roundToInt(),
                rect.top.roundToInt(),
                rect.right.roundToInt(),
                rect.bottom.roundToInt(),
            )
        }

        /**
         * Moves the rect so its centre lands on the point and keeps its size.
         */
        private fun centerRectAt(rect: RectF, centerX: Float, centerY: Float) {
            rect.offsetTo(
                centerX - rect.width() / 2f,
                centerY - rect.height() / 2f,
            )
        }

        private fun rangeSpan(range: Range<Float>): Float = range.upper - range.lower

        /**
         * Returns true only when a stateful drawable reports that its appearance changed for the
         * new state.
         */
        private fun updateDrawableState(
            drawable: Drawable?,
            state: IntArray,
        ): Boolean {
            drawable ?: return false
            return if (drawable.isStateful) drawable.setState(state) else false
        }

        /**
         * Only left and right change. Sorting keeps the width positive when progress is below the
         * origin, for example origin 50 and progress 20 give a fill from the position of 20 to the
         * position of 50.
         */
        private fun setRectSorted(rect: RectF, a: Float, b: Float) {
            if (a < b) {
                rect.set(a, rect.top, b, rect.bottom)
            } else {
                rect.set(b, rect.top, a, rect.bottom)
            }
        }

        private fun formatProgressText(): String {
            val formatter = progressTextFormat
            if (formatter == null) return decimalFormat.format(progress)
            return formatter.invoke(decimalFormat, progress)
        }

        /**
         * Fill and thumb positions are recomputed on each frame from the current values. The thumb
         * is centred on the fill's vertical centre, which layoutTrack copied from the track.
         * Painting order puts the thumb over the centre line and the fill.
         */
        fun draw(canvas: Canvas) {
            setRectSorted(progressRect, valueToPosition(originValue), valueToPosition(progress))
            centerRectAt(thumbRect, valueToPosition(progress), progressRect.centerY())

            setDrawableBounds(progressBackgroundDrawable, trackRect)
            setDrawableBounds(progressDrawable, progressRect)
            setDrawableBounds(thumbDrawable, thumbRect)

            progressBackgroundDrawable?.draw(canvas)
            progressDrawable?.draw(canvas)
            drawCenterLine(canvas)
            thumbDrawable?.draw(canvas)

            drawProgressText(canvas)
            drawLabel(canvas)
        }

        /**
         * Shown only while a finger is down. The text sits centred on the thumb with its visible
         * bottom labelOffset above the thumb top, and its left edge is clamped so the text stays
         * within the track ends.
         */
        private fun drawLabel(canvas: Canvas) {
            if (!showLabel || !touching) return
            textPaint.textSize = labelTextSize
            val text = formatProgressText()
            textPaint.getTextBounds(text, 0, text.length, textBounds)
            val textLeft = thumbRect.centerX() - textBounds.width() / 2
            val textTop = thumbRect.top - textBounds.height() - textBounds.top - labelOffset
            val textLeftInRect =
                when {
                    textLeft < trackRect.left -> trackRect.left
                    textLeft > trackRect.right - textBounds.width() -> trackRect.right - textBounds.width()
                    else -> textLeft
                }
            // Subtracting textBounds.left turns the left edge of the glyph bounds into the x
            // origin that drawText expects.
            val drawLeft = textLeftInRect.toFloat() - textBounds.left

            textPaint.color = labelBackgroundColor
            // The label's centre is the visual centre of the text, and its size is fixed whatever
            // the text width.
            val labelCenterX = drawLeft + textBounds.left + textBounds.width() / 2
            val labelCenterY = textTop + textBounds.top + textBounds.height() / 2
            canvas.drawRoundRect(
                labelCenterX - labelWidth / 2,
                labelCenterY - labelHeight / 2,
                labelCenterX + labelWidth / 2,
                labelCenterY + labelHeight / 2,
                labelCornerRadius,
                labelCornerRadius,
                textPaint,
            )

            textPaint.color = labelTextColor
            textPaint.textSize = labelTextSize
            canvas.drawText(
                text,
                drawLeft,
                textTop,
                textPaint,
            )
        }

        /**
         * The line sits at the track's horizontal centre and runs one track height above and below
         * it.
         */
        private fun drawCenterLine(canvas: Canvas) {
            if (!showCenterLine) return
            textPaint.color = centerLineColor
            textPaint.strokeWidth = centerLineWidth
            canvas.drawLine(trackRect.centerX(), trackRect.centerY() - trackRect.height(), trackRect.centerX(), trackRect.centerY() + trackRect.height(), textPaint)
        }

        private fun drawProgressText(canvas: Canvas) {
            if (!showProgressText) return
            // The label takes the place of this text while touching, so the two never show
            // together.
            if (touching && showLabel) return
            textPaint.color = originTextColor
            textPaint.textSize = originTextSize
            val text = formatProgressText()
            textPaint.getTextBounds(text, 0, text.length, textBounds)
            val textLeft = thumbRect.centerX() - textBounds.width() / 2
            // With the default originTextOffset of 0, the text's visible bottom rests on the top
            // of the thumb.
            val textTop = thumbRect.top - textBounds.height() - textBounds.top - originTextOffset
            val textLeftInRect =
                when {
                    textLeft < trackRect.left -> trackRect.left
                    textLeft > trackRect.right - textBounds.width() -> trackRect.right - textBounds.width()
                    else -> textLeft
                }
            canvas.drawText(
                text,
                textLeftInRect.toFloat() - textBounds.left,
                textTop,
                textPaint,
            )
        }

        /**
         * Invalidates only when at least one drawable's appearance changed for the view's new
         * state.
         */
        fun refreshDrawableState() {
            val state = view.drawableState
            val trackChanged = updateDrawableState(progressBackgroundDrawable, state)
            val progressChanged = updateDrawableState(progressDrawable, state)
            val thumbChanged = updateDrawableState(thumbDrawable, state)
            if (trackChanged || progressChanged || thumbChanged) {
                view.invalidate()
            }
        }

        /**
         * An EXACTLY spec returns its size unchanged. Otherwise the height is the largest of
         * padding plus track, the suggested minimum, and thumb plus text height plus offset. At
         * density 2 the thumb is 44.5 px, rounded up to 45, and a text height of about 17 gives
         * about 62.
         */
        fun measureHeight(
            suggestedMinimumHeight: Int,
            heightMeasureSpec: Int
        ) : Int {
            val specMode = View.MeasureSpec.getMode(heightMeasureSpec)
            val specSize = View.MeasureSpec.getSize(heightMeasureSpec)
            if (specMode != View.MeasureSpec.AT_MOST && specMode != View.MeasureSpec.UNSPECIFIED) return specSize

            val contentHeight =
                ceil(
                    view.paddingTop +
                            view.paddingBottom +
                            trackHeight,
                ).roundToInt()
            var thumbHeight = ceil(thumbRect.height()).roundToInt()
            if (showOriginText) {
                textPaint.color = originTextColor
                textPaint.textSize = originTextSize
                // The height of "0" stands in for the height of the text drawn above the thumb.
                textPaint.getTextBounds("0", 0, 1, textBounds)
                thumbHeight += textBounds.height() + ceil(originTextOffset).roundToInt()
            }
            // The result is the largest of padding plus track, the suggested minimum, and thumb
            // plus text, capped at the size of an AT_MOST spec.
            val measured = contentHeight.coerceAtLeast(suggestedMinimumHeight).coerceAtLeast(thumbHeight)
            return if (specMode == View.MeasureSpec.AT_MOST) measured.coerceAtMost(specSize) else measured
        }

        /**
         * Places the track vertically at the centre of the padded area and insets it horizontally
         * by half the thumb width, so the thumb stays inside the padding at both ends.
         */
        fun layoutTrack(w: Int, h: Int) {
            var trackTop = h / 2f + view.paddingTop / 2f - view.paddingBottom / 2f
            if (showOriginText) {
                textPaint.color = originTextColor
                textPaint.textSize = originTextSize
                textPaint.getTextBounds("0", 0, 1, textBounds)
                val mainHeight = thumbRect.height().coerceAtLeast(trackHeight)
                val textOffset = textBounds.height() + originTextOffset
                // When the space left beside the thumb is less than twice the text height, the
                // track moves down by half the text height to make room above it. For example,
                // with no padding, h 62, thumb 44.5 and text 17, 17.5 is less than 34, so the
                // track moves down 8.5.
                if (h - view.paddingTop - view.paddingBottom - mainHeight < textOffset * 2) {
                    trackTop += (textOffset / 2f)
                }
            }
            trackRect.set(
                view.paddingStart.toFloat() + thumbRect.width() / 2,
                trackTop - trackHeight / 2f,
                w - view.paddingEnd - thumbRect.width() / 2,
                trackTop + trackHeight / 2f,
            )
            // The fill takes the track's top and bottom here; only its left and right change from
            // then on.
            progressRect.set(trackRect)
            setRectSorted(progressRect, valueToPosition(originValue), valueToPosition(progress))
        }
    }
}
