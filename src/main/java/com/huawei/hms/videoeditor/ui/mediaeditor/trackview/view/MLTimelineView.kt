/*
 * Draws a horizontal time ruler for the editor timeline, with a mm:ss label for every two seconds
 * of duration and a small dot midway between neighbouring labels. setDuration and updateOffset
 * both run refreshConfig to rebuild the labels, then resize the view from realWidth. realWidth
 * scales the duration by the current label spacing intervalWidth1. Pinch zoom reaches
 * updateOffset, which stretches that spacing. Once the spacing passes twice or half the base
 * spacing, updateOffset steps intervalLevel, resets the spacing and reports both to the view
 * model. setViewModel must run before updateOffset, and updateOffset acts only after
 * onScaleStatedChanged(true).
 */
package com.huawei.hms.videoeditor.ui.mediaeditor.trackview.view

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Rect
import android.util.AttributeSet
import android.util.Log
import android.view.View

import androidx.compose.runtime.internal.StabilityInferred
import androidx.core.content.ContextCompat

import com.huawei.hms.videoeditor.ui.common.utils.BigDecimalUtil
import com.huawei.hms.videoeditor.ui.common.utils.BigDecimalUtils
import com.huawei.hms.videoeditor.ui.common.utils.ScreenUtil
import com.huawei.hms.videoeditor.ui.mediaeditor.trackview.viewmodel.EditPreviewViewModel
import com.huawei.hms.videoeditor.utils.SmartLog
import com.huawei.hms.videoeditorkit.sdkdemo.R

import java.text.SimpleDateFormat
import java.util.Calendar

@StabilityInferred(parameters = 0)
class MLTimelineView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr) {

    /**
     * Total length in milliseconds; setDuration accepts only positive values.
     */
    private var duration: Long = 0
    private var itemSize: Int = 0
    var rect: Rect

    private val paint = Paint()

    @SuppressLint("SimpleDateFormat")
    private val simpleDateFormat = SimpleDateFormat("mm:ss")

    /**
     * Dot diameter in pixels; onDraw uses half of it as the radius.
     */
    private val circle = ScreenUtil.dp2px(3f).toFloat()

    /**
     * Half the duration in milliseconds, so that realWidth gives one label spacing per 2000 ms.
     */
    private var count: Double = 0.0

    private val texts: ArrayList<String> = ArrayList()

    private var intervalLevel = 5   // 刻度值，范围【1- 9】
    private val intervalWidth = ScreenUtil.dp2px(70f).toFloat()

    private var lowerWidthThreshold = 0f

    private var upperWidthThreshold = 0f

    /**
     * Current pixel spacing between labels; it starts at intervalWidth and changes with each
     * accepted zoom step.
     */
    private var intervalWidth1 = 0.0
    /**
     * Gate for updateOffset: zoom factors are ignored while this is false.
     */
    private var scaleStatedChanged = false

    private var editPreviewViewModel: EditPreviewViewModel? = null

    /**
     * 设置总时间长短
     */
    fun setDuration(duration: Long) {
        // Non-positive or unchanged durations leave labels and size untouched.
        if (duration <= 0 || this.duration == duration) {
            return
        }
        this.duration = duration

        refreshConfig()
        // Posted so that layoutParams is read once the view is attached. For example, 10000 ms at
        // a 210 px spacing gives count 5000 and a width of 5000 * 0.21 = 1050 px.
        post {
            val layoutParams = layoutParams
            layoutParams.width = realWidth.toInt()
            this.layoutParams = layoutParams
            requestLayout()
            invalidate()
        }
    }

    fun getDuration(): Long {
        return duration
    }

    /**
     * 刷新布局
     */
    private fun refreshConfig() {
        if (duration <= 0) {
            texts.clear()
            return
        }
        val cd = Calendar.getInstance()
        SmartLog.d("MLTimelineView", "intervalLevel :$intervalLevel")
        // Labels and count are rebuilt at level 5, or at any level once count no longer matches
        // the duration. Otherwise texts and count keep their earlier contents.
        if (intervalLevel == 5 || count != BigDecimalUtil.div(duration, 2.0)) {
            count = BigDecimalUtil.div(duration, 2.0)
            texts.clear()
            // One label per two whole seconds plus the zero label, using integer division: 10000
            // ms gives 10000/1000/2+1 = 6 labels (00:00 to 00:10), and 9500 ms gives 9/2+1 = 5.
            val textCount: Int = (duration / 1000 / 2 + 1).toInt()
            for (i in 0 until textCount) {
                // Each label is the time i*2000 ms formatted as mm:ss.
                cd.timeInMillis = i * 1000L * 2
                texts.add(simpleDateFormat.format(cd.time))
            }
        }

        // onDraw loops over itemSize, so it must be kept equal to the label count.
        itemSize = texts.size
    }

    private fun init(attrs: AttributeSet?) {
        // Zoom may stretch the spacing to between half and double the base before the level
        // changes.
        lowerWidthThreshold = intervalWidth * 0.5f
        upperWidthThreshold = intervalWidth * 2

        intervalWidth1 = intervalWidth.toDouble()
        // Half a screen of start padding puts the first label half a screen in; onMeasure adds a
        // screen width on top of realWidth to make room for it.
        setPaddingRelative(ScreenUtil.getScreenWidth(context) / 2, 0, 20, 0)
        val typedArray = context.obtainStyledAttributes(attrs, R.styleable.MLTimelineView)

        paint.setStrokeWidth(3f)
        paint.setColor(
            typedArray.getColor(
                R.styleable.MLTimelineView_textColor,
                ContextCompat.getColor(context, R.color.white)
            )
        )
        typedArray.recycle()

        paint.setTextSize(ScreenUtil.dp2px(9f).toFloat())
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)

        // Each label is centred on offset, which starts at the start padding and advances by
        // intervalWidth1 per label. The dot lands at offset + intervalWidth1/2 because the
        // half-text-width terms cancel.
        var offset = paddingStart.toFloat()
        for (i in 0 until itemSize) {
            val timeStr = texts[i]
            paint.getTextBounds(timeStr, 0, timeStr.length, rect)
            val height: Float = rect.height().toFloat()
            val width: Float = BigDecimalUtil.div(rect.width(), 2.0).toFloat()
            // 画时间线
            canvas.drawText(
                timeStr,
                offset - width,
                BigDecimalUtil.div(height, 2f) + ScreenUtil.dp2px(13f),
                paint
            )
            // 画点
            canvas.drawCircle(
                (offset - width + BigDecimalUtil.div(intervalWidth1,2.0) + width).toFloat(),
                ScreenUtil.dp2px(13f).toFloat(),
                circle / 2,
                paint
            )
            offset = (offset - width + intervalWidth1 + width).toFloat()
        }
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        // Keeps the measured height and widens the view to realWidth plus one screen width.
        setMeasuredDimension(
            (realWidth + ScreenUtil.getScreenWidth(context)).toInt(),
            measuredHeight
        )
    }

    /**
     * 获取实际宽度
     */
    val realWidth: Double
        get() = BigDecimalUtil.mul(
            count,
            BigDecimalUtil.div(intervalWidth1, 1000.0)
        )

    val timeLineWidth: Double
        get() = realWidth

    // 控制确定刻度线是否需要重新刷新
    fun onScaleStatedChanged(scaleStatedChanged: Boolean) {
        this.scaleStatedChanged = scaleStatedChanged
        Log.i("MLTimelineView", "onScaleStatedChanged: $scaleStatedChanged")
    }

    fun setViewModel(editPreviewViewModel: EditPreviewViewModel) {
        this.editPreviewViewModel = editPreviewViewModel
        this.editPreviewViewModel?.setIntervalLevel(intervalLevel)
        this.editPreviewViewModel?.setIntervalWidth(intervalWidth1)
    }

    /**
     * 更新刻度线宽度
     */
    fun updateOffset(offset: Double) {
        SmartLog.i("MLTimelineView", "updateOffset:  $offset")
        // At level 1 or level 9 the factor is dropped, depending on how it compares with 1.0, so
        // the level does not step past those bounds below.
        if (intervalLevel == 1 && BigDecimalUtils.compareTo(offset, 1.0)) {
            return
        } else if (intervalLevel == 9 && BigDecimalUtils.compareTo(1.0, offset)) {
            return
        }
        if (!scaleStatedChanged) {
            return
        }
        // Example with a base spacing of 210 px: the thresholds are 105 and 420. A factor of 1.1
        // turns 210 into 231. Once growth reaches 420, the level drops by one and the spacing
        // resets to 210.
        intervalWidth1 = BigDecimalUtils.mul(intervalWidth1, offset)
        SmartLog.i("MLTimelineView", "updateOffset width:  $intervalWidth1")
        if (intervalWidth1 >= upperWidthThreshold) {
            intervalLevel--
            intervalWidth1 = intervalWidth.toDouble()
        } else if (intervalWidth1 <= lowerWidthThreshold) {
            intervalLevel++
            intervalWidth1 = intervalWidth.toDouble()
        }
        // The new width is applied through layoutParams. The view model is dereferenced with !!,
        // so setViewModel must have run first.
        refreshConfig()
        val layoutParams = layoutParams
        layoutParams.width = realWidth.toInt()
        this.layoutParams = layoutParams
        editPreviewViewModel!!.setIntervalLevel(intervalLevel)
        editPreviewViewModel!!.setIntervalWidth(intervalWidth1)
    }

    // interval count [1,9]
    fun getIntervalLevel(): Int {
        return intervalLevel
    }

    /**
     * Runs after the property initialisers, so intervalWidth and paint exist when init(attrs) uses
     * them; rect is assigned here, before any onDraw.
     */
    init {
        init(attrs)
        rect = Rect()
    }
}
