/*
 * Adds a suffix string, drawn right after the typed text on the same baseline, and centers text
 * plus suffix horizontally by changing only the left padding. onDraw paints the suffix with the
 * view's own text paint, switching its alpha and, if given, its color. setSuffix and setText
 * recompute the left padding as half of the width the text and suffix leave free. setSuffix
 * re-posts itself until the view has a width.
 */
package com.ralsato.common_ui.colorpicker.widget

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Canvas
import android.graphics.Rect
import android.util.AttributeSet
import android.widget.TextView
import androidx.appcompat.widget.AppCompatEditText
import kotlin.math.roundToInt

/**
 * 带有一个额外的后缀的编辑框
 */
open class SuffixEditText @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : AppCompatEditText(context, attrs) {

    companion object {
        fun createClipBound(): Rect {
            return Rect()
        }
    }

    /**
     * When empty, nothing visible is drawn and the padding is never adjusted.
     */
    private var suffix: String = ""

    private var suffixTextAlpha: Int = 255

    private val clipBound: Rect by lazy(LazyThreadSafetyMode.NONE) { createClipBound() }

    private var suffixTextColor: ColorStateList? = null

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        val temp = suffix
        // The suffix is drawn only when some text is present.
        text?.run {
            if (isNotEmpty()) {
                val paint = paint
                // Picks the color for the current drawable state, or 0 if the list has no match.
                suffixTextColor?.run {
                    // 更新绘制字体的颜色
                    val textColor = this.getColorForState(
                        drawableState,
                        0
                    )
                    paint.color = textColor
                }
                val oldTextAlpha = paint.alpha
                paint.alpha = suffixTextAlpha
                // Baseline of the first line, added to the clip top so the suffix follows
                // scrolling.
                val baseline = getLineBounds(0, null)
                canvas.getClipBounds(clipBound)
                // The x position is the measured width of the whole text plus the left padding,
                // which places the suffix right after a single line of text.
                canvas.drawText(
                    temp,
                    paint.measureText(toString()) + paddingLeft,
                    (clipBound.top + baseline).toFloat(),
                    paint
                )
                paint.alpha = oldTextAlpha
            }
        }
    }

    fun setSuffix(suffix: String) {
        this.suffix = suffix
        // Before layout the width is 0, so the call is retried from the message queue.
        if (width == 0) {
            post {
                setSuffix(suffix)
            }
        } else {
            if (width != 0 && this.suffix.length > 0) {
                // Half of the free width becomes the left padding. For example, width 300 with
                // text plus suffix measuring 100 gives a left padding of 100.
                val remainedWidth = width - paint.measureText(
                    text.toString() + this.suffix
                )
                setPadding(
                    (remainedWidth / 2).roundToInt(),
                    paddingTop,
                    paddingRight,
                    paddingBottom
                )
            }
        }
    }

    fun setSuffixTextAlpha(alpha: Int) {
        suffixTextAlpha = alpha
    }

    fun setSuffixTextColor(suffixTextColor: ColorStateList?) {
        this.suffixTextColor = suffixTextColor
    }

    override fun setText(text: CharSequence?, type: TextView.BufferType?) {
        super.setText(text, type)
        // Recomputed on every text change so that text and suffix stay centered.
        if (width != 0 && suffix.length > 0) {
            val remainedWidth = width - paint.measureText(text.toString() + suffix)
            setPadding(
                (remainedWidth / 2).roundToInt(),
                paddingTop,
                paddingRight,
                paddingBottom
            )
        }
    }
}
