/*
 * Draws an image and, while showNum is on, covers it with maskColor and paints a circle holding
 * numText at one padded corner or in the center. onSizeChanged and setPadding reset bounds to the
 * padded area. updateLayout then shrinks bounds to the circle's square, moves it, rebuilds
 * circlePath and calls updateTextSize to fit textPaint's size in that square. onDraw only reads
 * this state, so the circle depends on a layout pass having run. In transparent mode the digits
 * are cut out of the circle in an offscreen layer instead of being painted in textColor.
 */
package com.ralsato.album.widget

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Path
import android.graphics.Point
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import android.graphics.Rect
import android.text.TextPaint
import android.util.AttributeSet
import androidx.annotation.ColorInt
import androidx.appcompat.widget.AppCompatImageView
import com.blankj.utilcode.util.SizeUtils
import com.ralsato.album.R
import kotlin.math.abs
import kotlin.math.roundToInt

class NumImageView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyle: Int = 0) :
    AppCompatImageView(context, attrs, defStyle) {

    /**
     * 透明文字開擊
     */
    var transparentTextEnabled = true

    /**
     * 文字自動縮小調降開關，當無法繪製完整的數字文字時生效
     */
    var autoAdjustTextSize = true

    /**
     * 當前數值
     */
    var numValues = 100
        set(value) {
            // Only a real change rebuilds numText and refits the size. While bounds is still
            // empty, as when the init block sets it, nothing fits and the loop steps down to its
            // smallest size until the next layout refits from textSize.
            if (value != field) {
                field = value
                numText = value.toString()
                updateTextSize()
                invalidate()
            }
        }

    /**
     * 文字顏色
     */
    @ColorInt
    var textColor: Int = Color.BLACK

    /**
     * 圓圈顏色
     */
    @ColorInt
    var bgColor: Int = Color.WHITE

    /**
     * 文字邊界
     */
    val textBounds = Rect()

    /**
     * 圓形邊界
     */
    val bounds = Rect()

    /**
     * 圓形路徑
     */
    val circlePath = Path()

    /**
     * 文字文本
     */
    private var numText = numValues.toString()

    /**
     * 繪圖 Paint
     */
    val textPaint = TextPaint(Paint.ANTI_ALIAS_FLAG or Paint.FILTER_BITMAP_FLAG)

    /**
     * 當前尺寸大小
     */
    private var textSize = textPaint.textSize

    /**
     * 圓圈尺寸大小
     * > 0 按 dp 處理，< 0 按 百分比例 處理
     */
    private var bgSize = -1f

    /**
     * 透明背景顏色 (當 showNum = true 時生效)
     */
    @ColorInt
    var maskColor: Int = Color.parseColor("#8AB25EFF")

    /**
     * 圓圈位置 0左上角 1右上角 2左下角 3右下角
     */
    var positionType: Int = 0

    /**
     * 圓圈偏移
     */
    private val position = Point()

    /**
     * 是否顯示
     */
    var showNum: Boolean = false
        set(value) {
            // Both branches only invalidate and the image itself is untouched, so hiding just
            // drops the mask and circle on the next draw.
            if (value != field) {
                field = value
                if (!field) {
                    // 重置圖片
                    invalidate()
                } else {
                    invalidate()
                }
            }
        }

    private val xferModeLazy = lazy { createXfermode() }
    private val mode by xferModeLazy

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        // The mask covers the whole canvas, padding included, on top of the image super has drawn.
        if (showNum) {
            canvas.drawColor(maskColor)
            if (transparentTextEnabled) {
                // 透明文字
                val sl = canvas.saveLayer(0f, 0f, width.toFloat(), height.toFloat(), textPaint)
                // 畫出圓圈
                textPaint.color = bgColor
                // 繪製圓形背景
                canvas.drawPath(circlePath, textPaint)
                // 繪製文字
                textPaint.xfermode = mode
                // bgColor may carry its own alpha. Forcing 255 makes DST_OUT clear the circle
                // fully under the text rather than partly.
                textPaint.alpha = 255 // 不透明
                textPaint.textAlign = Paint.Align.CENTER
                // The baseline is centerY minus the average of the font's top and bottom, which
                // centers the font box. For example, top -40 and bottom 10 put the baseline 15px
                // below centerY.
                val fm = textPaint.fontMetrics
                val top = fm.top
                val bottom = fm.bottom
                canvas.drawText(
                    numText,
                    bounds.centerX().toFloat(),
                    bounds.centerY() - top / 2 - bottom / 2,
                    textPaint
                )
                // The xfermode is cleared so the next pass paints the circle normally. Restoring
                // the layer composites the punched circle onto the masked image.
                textPaint.xfermode = null
                canvas.restoreToCount(sl)
            } else {
                // 正常文字
                textPaint.color = bgColor
                canvas.drawPath(circlePath, textPaint)
                textPaint.color = textColor
                textPaint.textAlign = Paint.Align.CENTER
                val fm = textPaint.fontMetrics
                val top = fm.top
                val bottom = fm.bottom
                canvas.drawText(
                    numText,
                    bounds.centerX().toFloat(),
                    bounds.centerY() - top / 2 - bottom / 2,
                    textPaint
                )
            }
        }
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        // bounds is reset to the padded area first because updateLayout overwrites it with the
        // circle's square.
        bounds.set(paddingStart, paddingTop, w - paddingEnd, h - paddingBottom)
        updateLayout()
    }

    override fun setPadding(left: Int, top: Int, right: Int, bottom: Int) {
        super.setPadding(left, top, right, bottom)
        // An empty bounds means no size is known yet, so this leaves the work to onSizeChanged.
        if (!bounds.isEmpty) {
            bounds.set(left, top, width - right, height - bottom)
            updateLayout()
        }
    }

    /**
     * 更新文字大小
     */
    private fun updateTextSize() {
        // Each call starts again from textSize. It measures numText and centers that box in
        // bounds, then, while autoAdjustTextSize is on, drops 1px until the box fits or no
        // positive size remains. The body runs at least once, so textPaint keeps the last size
        // tried.
        var calcTextSize = textSize
        do {
            textPaint.textSize = calcTextSize
            textPaint.getTextBounds(numText, 0, numText.length, textBounds)
            val centerX = bounds.centerX()
            val centerY = bounds.centerY()
            // 居中繪製文字
            textBounds.offsetTo(centerX - textBounds.width() / 2, centerY - textBounds.height() / 2)
            calcTextSize -= 1
        } while (autoAdjustTextSize && !bounds.contains(textBounds) && calcTextSize > 0)
    }

    /**
     * 更新繪圖偏移
     */
    private fun updateLayout() {
        // Side is the shorter padded edge. A positive bgSize is in dp and is capped at that side;
        // any other value scales the side by its magnitude. For example, a 200x120 area gives 120,
        // and both bgSize 30 at density 2 and bgSize -0.5 give 60. The default -1 fills the side,
        // and 0 gives an empty circle.
        var calcSize = bounds.width().coerceAtMost(bounds.height())
        calcSize = if (bgSize > 0) {
            calcSize.coerceAtMost(SizeUtils.dp2px(bgSize))
        } else {
            (calcSize * abs(bgSize)).roundToInt()
        }
        // A square of that side is centered in the padded area, and it stays there when
        // positionType is outside 0..3.
        bounds.apply {
            val centerX = this.centerX()
            val centerY = this.centerY()
            set(
                centerX - calcSize / 2,
                centerY - calcSize / 2,
                centerX - calcSize / 2 + calcSize,
                centerY - calcSize / 2 + calcSize
            )
        }

        // Types 0-3 pin the square to the top-left, top-right, bottom-left or bottom-right padded
        // corner, with position moving it inward. None of positionType, position or bgSize
        // relayouts when changed, so later changes apply at the next size or padding change.
        when (positionType) {
            1 -> bounds.offsetTo(
                width - paddingEnd - bounds.width() - position.x,
                paddingTop + position.y
            )
            2 -> bounds.offsetTo(
                paddingStart + position.x,
                height - paddingBottom - bounds.height() - position.y
            )
            3 -> bounds.offsetTo(
                width - paddingEnd - bounds.width() - position.x,
                height - paddingBottom - bounds.height() - position.y
            )
            0 -> bounds.offsetTo(
                paddingStart + position.x,
                paddingTop + position.y
            )
        }

        // The path follows the final square, and the text is refit afterwards because its limit is
        // this square.
        circlePath.reset()
        circlePath.addArc(
            bounds.left.toFloat(), bounds.top.toFloat(),
            bounds.right.toFloat(), bounds.bottom.toFloat(), 0f, 360f
        )
        updateTextSize()
    }

    companion object {
        /**
         * DST_OUT removes destination pixels wherever the source is opaque, so text drawn with it
         * leaves a hole in the circle.
         */
        private fun createXfermode() = PorterDuffXfermode(PorterDuff.Mode.DST_OUT)
    }

    /**
     * These are read only when inflated with attributes. textSize is read before numValues, so a
     * changed number is measured from the XML size, and the layout values are set before the first
     * onSizeChanged uses them.
     */
    init {
        attrs?.let {
            context.obtainStyledAttributes(it, R.styleable.NumImageView).apply {
                textColor = getColor(R.styleable.NumImageView_niv_textColor, textColor)
                bgColor = getColor(R.styleable.NumImageView_niv_bgColor, bgColor)
                textSize = getDimension(R.styleable.NumImageView_niv_textSize, textPaint.textSize)
                transparentTextEnabled =
                    getBoolean(R.styleable.NumImageView_niv_transparentTextEnabled, transparentTextEnabled)
                autoAdjustTextSize =
                    getBoolean(R.styleable.NumImageView_niv_autoAdjustTextSize, autoAdjustTextSize)
                numValues = getInt(R.styleable.NumImageView_niv_num, numValues)
                bgSize = getFloat(R.styleable.NumImageView_niv_bgSize, bgSize)
                maskColor = getColor(R.styleable.NumImageView_niv_maskColor, maskColor)
                showNum = getBoolean(R.styleable.NumImageView_niv_show, showNum)
                positionType = getInt(R.styleable.NumImageView_niv_position_type, 0)
                position.set(
                    getDimension(R.styleable.NumImageView_niv_positionX, 0f).roundToInt(),
                    getDimension(R.styleable.NumImageView_niv_positionY, 0f).roundToInt()
                )
                recycle()
            }
        }
    }
}
