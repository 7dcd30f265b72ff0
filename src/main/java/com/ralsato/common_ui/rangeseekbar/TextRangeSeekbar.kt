/*
 * Wraps a RangeSeekBar in a LinearLayout with a title, a progress text and plus/less image
 * buttons, inflating that layout and reading its styled attributes in initView, which each
 * constructor calls. The inner seek bar reports range changes to this view, which rewrites the
 * progress text from the first thumb state and then forwards the event to rangeChangedListener.
 * Taps on plus or less step the left thumb by one. A long press starts a pool task that keeps
 * stepping every 50 ms while onTouch keeps the volatile onLongClicked flag true, posting each
 * value through ProgressHandler. The progress text goes through the decimal pattern first, then
 * through either the TextFormatter callback or the string format.
 */
package com.ralsato.common_ui.rangeseekbar

import android.annotation.SuppressLint
import android.content.Context
import android.content.res.Configuration
import android.os.Handler
import android.os.Message
import android.text.TextUtils
import android.util.AttributeSet
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.widget.LinearLayout
import androidx.annotation.ColorRes
import androidx.annotation.StringRes
import androidx.core.content.res.ResourcesCompat
import com.ralsato.common_ui.R
import com.ralsato.common_ui.selection.SelImageView
import com.ralsato.common_ui.selection.SelTextView
import java.text.DecimalFormat
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors

class TextRangeSeekbar : LinearLayout, OnRangeChangedListener, View.OnClickListener,
    View.OnLongClickListener, View.OnTouchListener {

    /**
     * Assigned from the inflated layout in initView; since these are lateinit, reading them before
     * that throws.
     */
    lateinit var tsProgressText: SelTextView
    lateinit var tsProgressLess: SelImageView
    lateinit var tsProgressPlus: SelImageView
    lateinit var seekBar: RangeSeekBar
    /**
     * Kept alongside the seek bar's own pattern so getFormatProgress can format the raw thumb
     * value itself; initView sets it to the pattern "0".
     */
    var indicatorTextDecimalFormat: DecimalFormat? = null
    private var progressTextStringFormat: String? = null
    private var textFormatCallback: TextFormatter<String>? = null
    /**
     * The setter dereferences tsTitle, so it may only be assigned after initView has found the
     * title view.
     */
    var showTitle = false
        set(value) {
            field = value
            if (value) {
                tsTitle!!.visibility = View.VISIBLE
            } else {
                tsTitle!!.visibility = View.GONE
            }
        }
    var showProgressText = false
        set(value) {
            field = value
            if (value) {
                tsProgressText.visibility = View.VISIBLE
            } else {
                tsProgressText.visibility = View.GONE
            }
        }
    /**
     * Shows or hides both buttons together; one of them cannot be shown alone through this flag.
     */
    var showPlusLessIcon = false
        set(value) {
            field = value
            if (value) {
                tsProgressLess.visibility = View.VISIBLE
                tsProgressPlus.visibility = View.VISIBLE
            } else {
                tsProgressLess.visibility = View.GONE
                tsProgressPlus.visibility = View.GONE

            }
        }
    /**
     * Reused by every read of progress, so a caller holding an earlier result sees it overwritten
     * by the next read.
     */
    private val progressValues = FloatArray(2)
    var tsTitle: SelTextView? = null
    var progressHandler: ProgressHandler? = null
    var leftFormat: String? = null
    var rightFormat: String? = null
    var isLeftInstead = false
    var rangeChangedListener: OnRangeChangedListener? = null

    /**
     * Created lazily by the first long click and then reused for all later ones.
     */
    var cachedThreadPool: ExecutorService? = null
    /**
     * Stores the resource id rather than the resolved color so onConfigurationChanged can resolve
     * it again against the new configuration.
     */
    private var progressTextColorRes: Int? = null
    /**
     * Written by onTouch on the UI thread and read by the long-click loop on a pool thread;
     * volatile makes each write visible to that loop.
     */
    @Volatile
    var onLongClicked = false

    constructor (context: Context?) : super(context) {
        initView(null)
    }

    constructor (context: Context?, attrs: AttributeSet?) : super(context, attrs) {
        initView(attrs)
    }

    constructor (context: Context?, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    ) {
        initView(attrs)
    }

    /**
     * Builds the text only from the first entry of the seek bar state. Example: with the pattern
     * "0" and a value of 12.6, the decimal step gives "13", and a progress string format "%s km"
     * then yields "13 km". When a TextFormatter is set, it receives "13" and its result is
     * returned without the string format. Without a decimal format the state's indicatorText is
     * used instead.
     */
    private fun getFormatProgress(): String {
        this.seekBar.getLeftSeekBar()?.getProgress()
        val state = this.seekBar.getRangeSeekBarState()
        val decimalFormat = indicatorTextDecimalFormat
        var value = if (decimalFormat != null) decimalFormat.format(
            state[0].value.toDouble()
        ) else state[0].indicatorText!!

        val callback = textFormatCallback
        if (callback != null)
            return callback.format(value)
        val stringFormat = progressTextStringFormat
        if (stringFormat != null)
            value = String.format(stringFormat, value)
        return value
    }

    val leftProgress: Float
        get() = seekBar.getLeftSeekBar()!!.getProgress()

    /**
     * When leftFormat or rightFormat is null or empty, the order is left thumb then right thumb.
     * Otherwise the left thumb comes first only if its value format equals leftFormat, else the
     * pair is swapped. Example: with formats "from" and "to" and the left thumb reporting "to",
     * the result is [right, left].
     */
    val progress: FloatArray
        get() {
            val progresses = progressValues
            if (TextUtils.isEmpty(this.leftFormat)
                || TextUtils.isEmpty(rightFormat)
            ) {
                progresses[0] = seekBar.getLeftSeekBar()!!.getProgress()
                progresses[1] = seekBar.getRightSeekBar()!!.getProgress()
            } else {
                if (TextUtils.equals(this.leftFormat, seekBar.getLeftSeekBar()!!.getValueFormat())) {
                    progresses[0] = seekBar.getLeftSeekBar()!!.getProgress()
                    progresses[1] = seekBar.getRightSeekBar()!!.getProgress()
                } else {
                    progresses[0] = seekBar.getRightSeekBar()!!.getProgress()
                    progresses[1] = seekBar.getLeftSeekBar()!!.getProgress()
                }
            }
            return progressValues
        }

    @SuppressLint("ClickableViewAccessibility")
    fun initView(attrs: AttributeSet?) {
        // Inflation attaches the children to this layout, which must happen before the
        // findViewById calls below.
        LayoutInflater.from(context)
            .inflate(R.layout.view_layout_text_range_seekbar, this, true)
        tsTitle = findViewById<SelTextView>(R.id.seekbar_title)
        tsProgressText = findViewById<SelTextView>(R.id.stv_progress)!!
        tsProgressLess = findViewById<SelImageView>(R.id.progress_less)!!
        tsProgressPlus = findViewById<SelImageView>(R.id.progress_plus)!!
        seekBar = findViewById<RangeSeekBar>(R.id.seekBar)!!
        // At this point id is whatever the view constructor read from the attributes, or
        // View.NO_ID when none was given.
        seekBar.tag = id

        progressHandler = ProgressHandler()
        // Done before applyAttributes so the progress text has a formatter from the start; the
        // pattern "0" prints whole numbers, e.g. 7.4 becomes "7".
        setIndicatorTextDecimalFormat("0")
        this.seekBar.setOnRangeChangedListener(this)
        // With no attributes (the one-argument constructor), the show flags keep their false field
        // values and their setters never run, so the views keep the visibility they were inflated
        // with.
        attrs?.let {
            applyAttributes(it)
        }

        // Each button gets all three listeners: click for single steps, long click to start
        // repeating, and touch to track whether the press continues.
        tsProgressPlus.setOnClickListener(this)
        tsProgressLess.setOnClickListener(this)
        tsProgressPlus.setOnLongClickListener(this)
        tsProgressLess.setOnLongClickListener(this)
        tsProgressPlus.setOnTouchListener(this)
        tsProgressLess.setOnTouchListener(this)
    }

    /**
     * Re-resolves the stored color resource so that resources with configuration-specific variants
     * take the new value; nothing happens when setProgressTextColor was never called.
     */
    override fun onConfigurationChanged(newConfig: Configuration?) {
        super.onConfigurationChanged(newConfig)
        val progressTextColorRes = progressTextColorRes
        if (progressTextColorRes != null) {
            val color = ResourcesCompat.getColor(context.resources, progressTextColorRes, null)
            tsProgressText.setTextColor(color)
            if (tsTitle != null) tsTitle!!.setTextColor(color)
            tsProgressPlus.setSrcTint(color)
            tsProgressLess.setSrcTint(color)
        }
    }

    /**
     * Reads the TextRangeSeekbar styleable in three groups (title look, progress text look, seek
     * bar settings) and then applies the show flags. Seek bar attributes default to the bar's
     * current values, so an unset attribute leaves that setting as it was.
     */
    fun applyAttributes(attrs: AttributeSet) {
        val typedArray = context.obtainStyledAttributes(attrs, R.styleable.TextRangeSeekbar)
        var title = typedArray.getString(R.styleable.TextRangeSeekbar_trsb_title)
        val titleTextSizePx = typedArray.getDimensionPixelSize(
            R.styleable.TextRangeSeekbar_trsb_title_textSize,
            0
        )
        val titleSelected =
            typedArray.getBoolean(R.styleable.TextRangeSeekbar_trsb_title_dSelected, false)
        tsTitle!!.text = title
        // A size of 0 means the attribute is absent, so the layout's text size stays.
        if (titleTextSizePx != 0) {
            tsTitle!!.setTextSize(TypedValue.COMPLEX_UNIT_PX, titleTextSizePx.toFloat())
        }
        // Unset drawable ids and sizes are passed as -1, and backgrounds and tints as 0;
        // SelTextView's bean decides what those values mean.
        tsTitle!!.bean = tsTitle!!.bean.setSrcDrawTopResId(
            typedArray.getResourceId(R.styleable.TextRangeSeekbar_trsb_title_srcDrawTop, -1)
        ).setSelectDrawTopResId(
            typedArray.getResourceId(R.styleable.TextRangeSeekbar_trsb_title_selectDrawTop, -1)
        ).setSrcDrawRightResId(
            typedArray.getResourceId(R.styleable.TextRangeSeekbar_trsb_title_srcDrawRight, -1)
        ).setSelectDrawRightResId(
            typedArray.getResourceId(R.styleable.TextRangeSeekbar_trsb_title_selectDrawRight, -1)
        ).setSrcDrawBottomResId(
            typedArray.getResourceId(R.styleable.TextRangeSeekbar_trsb_title_srcDrawBottom, -1)
        ).setSelectDrawBottomResId(
            typedArray.getResourceId(R.styleable.TextRangeSeekbar_trsb_title_selectDrawBottom, -1)
        ).setSrcDrawLeftResId(
            typedArray.getResourceId(R.styleable.TextRangeSeekbar_trsb_title_srcDrawLeft, -1)
        ).setSelectDrawLeftResId(
            typedArray.getResourceId(R.styleable.TextRangeSeekbar_trsb_title_selectDrawLeft, -1)
        ).setDrawableWidth(
            typedArray.getDimensionPixelSize(
                R.styleable.TextRangeSeekbar_trsb_title_stv_drawable_Width,
                -1
            )
        ).setDrawableHeight(
            typedArray.getDimensionPixelSize(
                R.styleable.TextRangeSeekbar_trsb_title_stv_drawable_Height,
                -1
            )
        ).setBackgroundResId(
            typedArray.getResourceId(R.styleable.TextRangeSeekbar_trsb_title_backgroudResId, 0)
        ).setSelectBackgroundResId(
            typedArray.getResourceId(
                R.styleable.TextRangeSeekbar_trsb_title_selectBackgroudResId,
                0
            )
        ).setSrcDTint(
            typedArray.getColor(R.styleable.TextRangeSeekbar_trsb_title_srcDTint, 0)
        ).setSelectDTint(
            typedArray.getColor(R.styleable.TextRangeSeekbar_trsb_title_selectDTint, 0)
        ).setSrcTTint(
            typedArray.getColor(R.styleable.TextRangeSeekbar_trsb_title_srcTTint, 0)
        ).setSelectTTint(
            typedArray.getColor(R.styleable.TextRangeSeekbar_trsb_title_selectTTint, 0)
        )
        tsTitle!!.isSelected = titleSelected

        title = typedArray.getString(R.styleable.TextRangeSeekbar_trsb_progress)
        val progressTextSizePx = typedArray.getDimensionPixelSize(
            R.styleable.TextRangeSeekbar_trsb_progress_textSize,
            0
        )
        val progressBackgroundResId = typedArray.getResourceId(
            R.styleable.TextRangeSeekbar_trsb_progress_backgroudResId,
            0
        )
        val progressSelectBackgroundResId = typedArray.getResourceId(
            R.styleable.TextRangeSeekbar_trsb_progress_selectBackgroudResId,
            0
        )
        val progressTextTint = typedArray.getColor(
            R.styleable.TextRangeSeekbar_trsb_progress_srcTTint,
            0
        )
        val progressSelectTextTint = typedArray.getColor(
            R.styleable.TextRangeSeekbar_trsb_progress_selectTTint,
            0
        )
        val progressSelected =
            typedArray.getBoolean(R.styleable.TextRangeSeekbar_trsb_progress_dSelected, false)
        tsProgressText.text = title
        if (progressTextSizePx != 0) {
            tsProgressText.setTextSize(TypedValue.COMPLEX_UNIT_PX, progressTextSizePx.toFloat())
        }
        tsProgressText.bean = tsProgressText.bean.setBackgroundResId(progressBackgroundResId)
            .setSelectBackgroundResId(progressSelectBackgroundResId)
            .setSrcTTint(progressTextTint)
            .setSelectTTint(progressSelectTextTint)
        tsProgressText.isSelected = progressSelected

        val color = typedArray.getColor(
            R.styleable.TextRangeSeekbar_trsb_plus_less_srcTint, 0
        )
        // Zero is treated as unset, so a fully transparent plus/less tint cannot be chosen through
        // this attribute.
        if (color != 0) {
            tsProgressPlus.setSrcTint(color)
            tsProgressLess.setSrcTint(color)
        }
        var defValue = seekBar.getLeftSeekBar()!!.getIndicatorShowMode()
        val showIndicatorMode = typedArray.getInt(
            R.styleable.TextRangeSeekbar_trsb_rsb_indicator_show_mode, defValue
        )
        defValue = seekBar.progressColor
        val progressColor = typedArray.getColor(
            R.styleable.TextRangeSeekbar_trsb_rsb_progress_color, defValue
        )
        defValue = seekBar.progressDefaultColor
        val progressDefaultColor = typedArray.getColor(
            R.styleable.TextRangeSeekbar_trsb_rsb_progress_default_color, defValue
        )
        defValue = seekBar.progressDrawableId
        val progressDrawableId = typedArray.getResourceId(
            R.styleable.TextRangeSeekbar_trsb_rsb_progress_drawable, defValue
        )
        defValue = seekBar.progressDefaultDrawableId
        val progressDefaultDrawableId = typedArray.getResourceId(
            R.styleable.TextRangeSeekbar_trsb_rsb_progress_drawable_default, defValue
        )
        val max = typedArray.getFloat(R.styleable.TextRangeSeekbar_trsb_rsb_max, seekBar.getMaxProgress())
        val min = typedArray.getFloat(R.styleable.TextRangeSeekbar_trsb_rsb_min, seekBar.getMinProgress())
        // The initial progress falls back to the resolved min, not to the bar's current progress.
        val progress = typedArray.getFloat(R.styleable.TextRangeSeekbar_trsb_rsb_progress, min)
        defValue = seekBar.seekBarMode
        val seekBarMode = typedArray.getInt(R.styleable.TextRangeSeekbar_trsb_rsb_mode, defValue)

        seekBar.getLeftSeekBar()!!.setIndicatorShowMode(showIndicatorMode)
        seekBar.progressDrawableId = progressDrawableId
        seekBar.progressDefaultDrawableId = progressDefaultDrawableId
        seekBar.progressColor = progressColor
        seekBar.progressDefaultColor = progressDefaultColor
        // The range is applied before the progress so that the progress is set against the new min
        // and max.
        seekBar.setRange(min, max)
        seekBar.seekBarMode = seekBarMode
        seekBar.setProgress(progress)
        setSeekBarHsvColor(
            typedArray.getBoolean(R.styleable.TextRangeSeekbar_trsb_rsb_hsv_color_progress, false)
        )
        // Unlike the field defaults of false, each show flag defaults to true when its attribute
        // is missing.
        showTitle = typedArray.getBoolean(R.styleable.TextRangeSeekbar_trsb_show_title, true)
        showProgressText =
            typedArray.getBoolean(R.styleable.TextRangeSeekbar_trsb_show_progress, true)
        showPlusLessIcon =
            typedArray.getBoolean(R.styleable.TextRangeSeekbar_trsb_show_plus_less_icon, true)
        // The TypedArray must be recycled once all values are read; no typedArray access may
        // follow.
        typedArray.recycle()
    }

    /**
     * Created in initView, so it delivers messages on the thread that constructed the view,
     * normally the main thread. This lets the pool thread in onLongClick move the seek bar without
     * touching the view from a background thread. msg.obj must hold a Float.
     */
    inner class ProgressHandler : Handler() {
        override fun handleMessage(msg: Message) {
            super.handleMessage(msg)
            seekBar?.setProgress(msg.obj as Float, true)
        }
    }

    /**
     * The text ignores leftValue and rightValue because getFormatProgress rebuilds it from the bar
     * state. It is updated before the outer listener is called, so that listener already sees the
     * new text.
     */
    override fun onRangeChanged(
        view: RangeSeekBar,
        leftValue: Float,
        rightValue: Float,
        isFromUser: Boolean
    ) {
        tsProgressText.text = getFormatProgress()
        rangeChangedListener?.onRangeChanged(view, leftValue, rightValue, isFromUser)
    }

    override fun onStartTrackingTouch(view: RangeSeekBar, isLeft: Boolean) {
        rangeChangedListener?.onStartTrackingTouch(view, isLeft)
    }

    override fun onStopTrackingTouch(view: RangeSeekBar, isLeft: Boolean) {
        rangeChangedListener?.onStopTrackingTouch(view, isLeft)
    }

    /**
     * Steps the left thumb by exactly 1 and notifies listeners, e.g. 5 becomes 6 on plus. Any
     * exception from the bar is printed and swallowed.
     */
    override fun onClick(v: View) {
        try {
            if (v.id == R.id.progress_plus) {
                seekBar.setProgress(seekBar.getLeftSeekBar()!!.getProgress() + 1, true)
            } else if (v.id == R.id.progress_less) {
                seekBar.setProgress(seekBar.getLeftSeekBar()!!.getProgress() - 1, true)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Each long press submits a new task, which reads the left thumb on the pool thread and sends
     * the next value every 50 ms. That is about 20 steps per second, so a two-second hold moves
     * the thumb about 40. Returning true consumes the long click, so no single-step onClick
     * follows the release.
     */
    override fun onLongClick(v: View): Boolean {
        if (cachedThreadPool == null) {
            cachedThreadPool = Executors.newCachedThreadPool()
        }
        // Steps the progress every 50 ms while the plus/less button stays pressed
        cachedThreadPool!!.execute(Runnable {
            while (onLongClicked) {
                try {
                    Thread.sleep(50)
                } catch (e: InterruptedException) {
                    e.printStackTrace()
                }
                // Skips a tick without sending while no handler exists, but keeps looping as long
                // as the flag is set.
                if (progressHandler == null) {
                    continue
                }
                val msg = Message()
                if (v.id == R.id.progress_plus) {
                    msg.obj = seekBar.getLeftSeekBar()!!.getProgress() + 1
                } else if (v.id == R.id.progress_less) {
                    msg.obj = seekBar.getLeftSeekBar()!!.getProgress() - 1
                }
                progressHandler!!.sendMessage(msg)
            }
        })
        return true
    }

    /**
     * As a touch listener this runs before the button's own touch handling, so the flag is updated
     * before long-click detection. The flag is true only for the listed action codes plus
     * ACTION_POINTER_DOWN and ACTION_MOVE. ACTION_UP and ACTION_CANCEL are not listed, so
     * releasing or cancelling clears it and the loop ends at its next check. Returning false lets
     * click and long-click handling still run.
     */
    override fun onTouch(v: View, event: MotionEvent): Boolean {
        onLongClicked =
            event.action == 11 || event.action == 0 || event.action == 9 || event.action == 0xFF
                    || event.action == MotionEvent.ACTION_POINTER_DOWN || event.action == MotionEvent.ACTION_MOVE
        return false
    }

    /**
     * Sets both thumbs, whereas the show-mode attribute in applyAttributes reaches only the left
     * thumb.
     */
    fun setIndicatorShowMode(@SeekBarSide.IndicatorShowMode mode: Int) {
        seekBar.getLeftSeekBar()!!.setIndicatorShowMode(mode)
        seekBar.getRightSeekBar()!!.setIndicatorShowMode(mode)
    }

    /**
     * Keeps its own DecimalFormat for the progress text and hands the same pattern to the seek bar
     * for its indicator.
     */
    fun setIndicatorTextDecimalFormat(format: String?) {
        this.indicatorTextDecimalFormat = DecimalFormat(format)
        seekBar.setIndicatorTextDecimalFormat(format)
    }

    fun setIndicatorTextStringFormat(format: String?) {
        seekBar.setIndicatorTextStringFormat(format)
    }

    /**
     * Used by getFormatProgress only when no TextFormatter is set; it takes effect at the next
     * range change, not immediately.
     */
    fun setProgressTextStringFormat(format: String?) {
        progressTextStringFormat = format
    }

    /**
     * Takes priority over the progress string format; as with that format, the text is only
     * rebuilt at the next range change.
     */
    fun setTextFormatCallback(callback: TextFormatter<String>?) {
        textFormatCallback = callback
    }

    /**
     * Receives every range and tracking event after this view has handled it.
     */
    fun setOnRangeChangedListener(listener: OnRangeChangedListener?) {
        rangeChangedListener = listener
    }

    fun setProgress(progress: Float) {
        seekBar.setProgress(progress)
    }

    /**
     * Tints the progress text, the title and both buttons with one color, and remembers the
     * resource for onConfigurationChanged.
     */
    fun setProgressTextColor(@ColorRes resId: Int) {
        progressTextColorRes = resId
        val color = ResourcesCompat.getColor(context.resources, resId, null)
        tsProgressText.setTextColor(color)
        if (tsTitle != null) tsTitle!!.setTextColor(color)
        tsProgressPlus.setSrcTint(color)
        tsProgressLess.setSrcTint(color)
    }

    fun setSeekBarHsvColor(hsvColor: Boolean) {
        seekBar.setHSVColor(hsvColor)
    }

    fun setSeekBarMode(mode: Int) {
        seekBar.seekBarMode = mode
    }

    fun setTitle(title: String?) {
        tsTitle!!.text = title
    }

    fun setTitle(@StringRes resId: Int) {
        tsTitle!!.setText(resId)
    }

    /**
     * The same pair also decides the order of the values returned by progress.
     */
    fun setLeftRightFormat(leftFormat: String?, rightFormat: String?) {
        this.leftFormat = leftFormat
        this.rightFormat = rightFormat
        seekBar.setObserveValueFormat(leftFormat, rightFormat)
    }

    fun setRangeValues(minValue: Float, maxValue: Float) {
        seekBar.setRangeValues(minValue, maxValue)
    }

    /**
     * Passes an explicit notify flag, unlike setProgress, which calls the seek bar's one-argument
     * form.
     */
    fun setProgressNotify(value: Float, notify: Boolean) {
        seekBar.setProgress(value, notify)
    }

    fun setMinMaxRange(min: Float, max: Float) {
        seekBar.setRange(min, max)
    }

    /**
     * Receives the progress text after the decimal pattern has been applied and returns the final
     * text.
     */
    interface TextFormatter<Type> {
        fun format(progress: Type): String
    }
}
