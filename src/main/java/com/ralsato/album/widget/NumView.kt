/*
 * A plain View that always draws numText centered in a filled oval spanning the whole view, with
 * no image or mask beneath. onSizeChanged rebuilds circlePath from the full size and sets bounds
 * to the padded area. updateTextSize then fits textPaint's size inside that padded area, not
 * inside the oval. In transparent mode the digits are cut out of the oval in an offscreen layer,
 * so whatever was drawn beneath the view shows through; otherwise they are painted in textColor.
 */
package com.ralsato.album.widget

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Path
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import android.graphics.Rect
import android.text.TextPaint
import android.util.AttributeSet
import android.view.View
import androidx.annotation.ColorInt
import com.ralsato.album.R

class NumView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyle: Int = 0) :
    View(context, attrs, defStyle) {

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
            // Only a real change rebuilds numText, refits its size against the current bounds and
            // redraws.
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
     * Built in onSizeChanged over the full width and height, so a non-square view gives an
     * ellipse.
     */
    val circlePath = Path()

    /**
     * 文字文本
     */
    private var numText = numValues.toString()

    /**
     * 繪圖 Paint
     */
    val textPaint = TextPaint()

    /**
     * 當前尺寸大小
     */
    private var textSize = textPaint.textSize

    private val xferModeLazy = lazy { createXfermode() }
    private val mode by xferModeLazy

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        // The layer confines DST_OUT to the oval and text drawn here, so the erase cannot reach
        // pixels drawn before it.
        if (transparentTextEnabled) {
            // 透明文字
            val sl = canvas.saveLayer(0f, 0f, width.toFloat(), height.toFloat(), textPaint)
            // 畫出圓圈
            textPaint.color = bgColor
            // 繪製圓形背景
            canvas.drawPath(circlePath, textPaint)
            // 繪製文字
            textPaint.xfermode = mode
            // Full alpha makes the text clear the oval completely, whatever alpha bgColor carried.
            textPaint.alpha = 255 // 不透明
            textPaint.textAlign = Paint.Align.CENTER
            val fm = textPaint.fontMetrics
            val top = fm.top
            val bottom = fm.bottom
            // Offsetting by the average of the font's top and bottom centers the font box
            // vertically on bounds.
            canvas.drawText(numText, bounds.centerX().toFloat(), bounds.centerY() - top / 2 - bottom / 2, textPaint)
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
            canvas.drawText(numText, bounds.centerX().toFloat(), bounds.centerY() - top / 2 - bottom / 2, textPaint)
        }
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        // The oval ignores padding while bounds excludes it, so padding only shrinks the room the
        // text must fit in.
        circlePath.reset()
        circlePath.addArc(0f, 0f, w.toFloat(), h.toFloat(), 0f, 360f)
        bounds.set(paddingLeft, paddingTop, w - paddingRight, h - paddingBottom)
        updateTextSize()
    }

    override fun setPadding(left: Int, top: Int, right: Int, bottom: Int) {
        super.setPadding(left, top, right, bottom)
        // bounds follows the new padding at once, while the oval keeps its shape until the next
        // size change.
        bounds.set(left, top, width - right, height - bottom)
        updateTextSize()
    }

    /**
     * 更新文字大小
     */
    private fun updateTextSize() {
        // Each call starts from textSize, centers the measured box in bounds and drops 1px while
        // it overflows and a positive size remains. With autoAdjustTextSize off, only one pass
        // runs.
        var calcTextSize = textSize
        do {
            textPaint.textSize = calcTextSize
            textPaint.getTextBounds(numText, 0, numText.length, textBounds)
            val centerX = bounds.centerX()
            val centerY = bounds.centerY()
            textBounds.offsetTo(centerX - textBounds.width() / 2, centerY - textBounds.height() / 2)
            calcTextSize -= 1
        } while (autoAdjustTextSize && !bounds.contains(textBounds) && calcTextSize > 0)
    }

    companion object {
        private fun createXfermode() = PorterDuffXfermode(PorterDuff.Mode.DST_OUT)
    }

    init {
        attrs?.let {
            context.obtainStyledAttributes(it, R.styleable.NumView).apply {
                textColor = getColor(R.styleable.NumView_nv_textColor, textColor)
                bgColor = getColor(R.styleable.NumView_nv_bgColor, bgColor)
                textSize = getDimension(R.styleable.NumView_nv_textSize, textPaint.textSize)
                transparentTextEnabled =
                    getBoolean(R.styleable.NumView_nv_transparentTextEnabled, transparentTextEnabled)
                autoAdjustTextSize =
                    getBoolean(R.styleable.NumView_nv_autoAdjustTextSize, autoAdjustTextSize)
                // This is read after textSize, so a number that differs from the default is
                // measured at the XML size.
                numValues = getInt(R.styleable.NumView_nv_num, numValues)
                recycle()
            }
        }
    }
}
