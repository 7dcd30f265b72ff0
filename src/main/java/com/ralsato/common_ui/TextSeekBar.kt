/*
 * Compound view that inflates a title text view next to an IndicatorSeekBar and sets up both from
 * TextSeekBar XML attributes in its constructor. The title gets its weight, line count, fixed or
 * auto text size, drawables, tints and selected state. The seek bar gets colors, sizes, value
 * range, balance point, starting progress, indicator styling and an optional number pattern. After
 * construction, callers reach the two children through isbSeekBar and selTextView. A listener
 * assigned to onSeekBarChangeListener is passed on to the seek bar.
 */
package com.ralsato.common_ui

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.util.TypedValue
import android.view.LayoutInflater
import android.widget.LinearLayout

import com.ralsato.common_ui.databinding.ViewLayoutTextSeekbarBinding
import com.ralsato.common_ui.seekbar.IndicatorSeekBar
import com.ralsato.common_ui.selection.SelTextView

@SuppressLint("RestrictedApi")
class TextSeekBar : LinearLayout {

    val binding: ViewLayoutTextSeekbarBinding

    constructor(context: Context) : this(context, null)
    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)
    /**
     * The two shorter constructors end here. The binding is inflated and attached to this layout
     * before any attribute is applied, and every attribute is read from t before it is recycled at
     * the end.
     */
    constructor(context: Context, attrs: AttributeSet?, defStyle: Int) : super(context, attrs, defStyle) {
        val inflater = LayoutInflater.from(context)
        binding = ViewLayoutTextSeekbarBinding.inflate(inflater, this, true)

        val t = context.obtainStyledAttributes(attrs, R.styleable.TextSeekBar)


        // The seek bar's tag is this view's id as read by the super constructor, or View.NO_ID. A
        // later setId does not update the tag.
        binding.seekBar.setTag(getId())

        val title = t.getString(R.styleable.TextSeekBar_tsb_title)
        val titleTextSize = t.getDimensionPixelSize(R.styleable.TextSeekBar_tsb_title_textSize, 0)
        val dSelected = t.getBoolean(R.styleable.TextSeekBar_tsb_title_dSelected, false)
        // A weight of 0.25 is both the default and the value that keeps the title's layout params
        // from the inflated layout.
        val weight = t.getFloat(R.styleable.TextSeekBar_tsb_title_weight, 0.25f)
        val lines = t.getInteger(R.styleable.TextSeekBar_tsb_title_lines, 2)
        binding.seekBarTitle.apply {
            // Weight 0 makes the title wrap its content, and the seek bar too further below. Any
            // weight other than 0 and 0.25 gives the title width 0 with that weight.
            if (weight == 0f) {
                layoutParams = LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT)
            } else if (weight != 0.25f) {
                layoutParams = LayoutParams(0, LayoutParams.WRAP_CONTENT, weight)
            }
            // setLines below sets both the minimum and maximum line count, so this maxLines of 1
            // is replaced by lines, which defaults to 2.
            maxLines = 1
            // Without a title text size, auto-size ranges from 5 to 15 sp in 1 sp steps.
            if (titleTextSize == 0)
                setAutoSizeTextTypeUniformWithConfiguration(5, 15, 1, TypedValue.COMPLEX_UNIT_SP)
            this.setLines(lines)
            text = title
            // The two titleTextSize checks exclude each other: either auto-size or this fixed
            // pixel size applies.
            if (titleTextSize != 0)
                setTextSize(TypedValue.COMPLEX_UNIT_PX, titleTextSize.toFloat())
            // The chained setters build on the current bean and the result is assigned back. When
            // an attribute is unset, drawable ids and drawable sizes default to -1, while
            // background ids and colors default to 0.
            bean = bean
                .srcDrawTop(t.getResourceId(R.styleable.TextSeekBar_tsb_title_srcDrawTop, -1))
                .selectDrawTop(t.getResourceId(R.styleable.TextSeekBar_tsb_title_selectDrawTop, -1))
                .srcDrawRight(t.getResourceId(R.styleable.TextSeekBar_tsb_title_srcDrawRight, -1))
                .selectDrawRight(t.getResourceId(R.styleable.TextSeekBar_tsb_title_selectDrawRight, -1))
                .srcDrawBottom(t.getResourceId(R.styleable.TextSeekBar_tsb_title_srcDrawBottom, -1))
                .selectDrawBottom(t.getResourceId(R.styleable.TextSeekBar_tsb_title_selectDrawBottom, -1))
                .srcDrawLeft(t.getResourceId(R.styleable.TextSeekBar_tsb_title_srcDrawLeft, -1))
                .selectDrawLeft(t.getResourceId(R.styleable.TextSeekBar_tsb_title_selectDrawLeft, -1))
                .drawableWidth(t.getDimensionPixelSize(R.styleable.TextSeekBar_tsb_title_stv_drawable_Width, -1))
                .drawableHeight(t.getDimensionPixelSize(R.styleable.TextSeekBar_tsb_title_stv_drawable_Height, -1))
                .backgroundResId(t.getResourceId(R.styleable.TextSeekBar_tsb_title_backgroundResId, 0))
                .selectBackgroundResId(t.getResourceId(R.styleable.TextSeekBar_tsb_title_selectBackgroundResId, 0))
                .srcDTint(t.getColor(R.styleable.TextSeekBar_tsb_title_srcDTint, 0))
                .selectDTint(t.getColor(R.styleable.TextSeekBar_tsb_title_selectDTint, 0))
                .srcTTint(t.getColor(R.styleable.TextSeekBar_tsb_title_srcTTint, 0))
                .selectTTint(t.getColor(R.styleable.TextSeekBar_tsb_title_selectTTint, 0))
                .enableFit(t.getBoolean(R.styleable.TextSeekBar_tsb_title_enableFit, false))
            isSelected = dSelected
        }

        // Only weight 0 replaces the seek bar's layout params; with any other weight it keeps the
        // inflated ones.
        if (weight == 0f) {
            binding.seekBar.apply {
                layoutParams = LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT)
            }
        }
        // Each default is read from the seek bar's current state, so the order matters
        binding.seekBar.apply {
            progressDefaultColor = t.getColor(R.styleable.TextSeekBar_tsb_isb_progressDefaultColor, Color.parseColor("#e1e1e1"))
            progressColor = t.getColor(R.styleable.TextSeekBar_tsb_isb_progressColor, Color.LTGRAY)
            progressTextColor = t.getColor(R.styleable.TextSeekBar_tsb_isb_progressTextColor, Color.WHITE)
            progressTextSize = t.getDimension(R.styleable.TextSeekBar_tsb_isb_progressTextSize, progressTextSize)
            progressBarColor = t.getColor(R.styleable.TextSeekBar_tsb_isb_progressBarColor, Color.WHITE)
            progressBarShadowColor = t.getColor(R.styleable.TextSeekBar_tsb_isb_progressBarShadowColor, Color.BLACK)
            progressHeight = t.getDimension(R.styleable.TextSeekBar_tsb_isb_progressHeight, dpToPx(context, 2F))
            // Unlike the two heights, the bar width default is a raw 20 px and is not converted
            // from dp.
            progressBarWidth = t.getDimension(R.styleable.TextSeekBar_tsb_isb_progressBarWidth, 20f)
            progressBarHeight = t.getDimension(R.styleable.TextSeekBar_tsb_isb_progressBarHeight, dpToPx(context, 18F))
            // The range is set before balanceProgress and progress because their defaults read
            // minValue and maxValue. With the 0 to 100 defaults, balance starts at 0 and progress
            // at 50.
            setValueRange(
                t.getFloat(R.styleable.TextSeekBar_tsb_isb_minValue, 0f),
                t.getFloat(R.styleable.TextSeekBar_tsb_isb_maxValue, 100f)
            )
            balanceProgress = t.getFloat(R.styleable.TextSeekBar_tsb_isb_balance_progress, minValue)
            updateProgress(t.getFloat(R.styleable.TextSeekBar_tsb_isb_progress, (minValue + maxValue) / 2), true)
            isShowRightProgressText = t.getBoolean(R.styleable.TextSeekBar_tsb_isb_show_right_progress_text, isShowRightProgressText)
            isShowIndicator = t.getBoolean(R.styleable.TextSeekBar_tsb_isb_show_indicator, isShowIndicator)
            indicatorBgWidth = t.getDimension(R.styleable.TextSeekBar_tsb_isb_indicator_width, indicatorBgWidth)
            indicatorBgHeight = t.getDimension(R.styleable.TextSeekBar_tsb_isb_indicator_height, indicatorBgHeight)
            indicatorBgRadius = t.getDimension(R.styleable.TextSeekBar_tsb_isb_indicator_radius, indicatorBgRadius)
            indicatorDistance = t.getDimension(R.styleable.TextSeekBar_tsb_isb_indicator_distance, indicatorDistance)
            indicatorTextSize = t.getDimension(R.styleable.TextSeekBar_tsb_isb_indicator_text_size, indicatorTextSize)
            indicatorTextColor = t.getColor(R.styleable.TextSeekBar_tsb_isb_indicator_text_color, indicatorTextColor)
            indicatorBgColor = t.getColor(R.styleable.TextSeekBar_tsb_isb_indicator_color, indicatorBgColor)
            // The indicator pattern is applied only when the attribute is present; otherwise
            // decimalFormat keeps the pattern it already has.
            t.getString(R.styleable.TextSeekBar_tsb_isb_indicator_pattern)?.let {
                decimalFormat.applyPattern(it)
            }
        }

        // Called after the last attribute read; t must not be read after this.
        t.recycle()
    }

    /**
     * The setter stores the listener and forwards it to the seek bar. The getter returns only the
     * stored field, so a listener set directly on isbSeekBar does not show up here.
     */
    var onSeekBarChangeListener: IndicatorSeekBar.OnSeekBarChangeListener? = null
        set(onChangeListener) {
            field = onChangeListener
            binding.seekBar.setOnSeekBarChangeListener(onChangeListener)
        }
    /**
     * Exposes the inflated children so callers can configure them further after construction.
     */
    val isbSeekBar: IndicatorSeekBar
        get() = binding.seekBar
    val selTextView: SelTextView
        get() = binding.seekBarTitle

}
