/*
 * Draws a rounded-rectangle bubble that fills its bounds, with a text label on top. Colors, corner
 * radius and text are public mutable fields read on every draw call. The intrinsic size reported
 * to layouts is bubbleWidth by bubbleHeight, 28dp each by default, and the text is centred using
 * those same dimensions rather than the bounds.
 */
package com.ralsato.common_ui.seekbar

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.ColorFilter
import android.graphics.Paint
import android.graphics.Path
import android.graphics.PixelFormat
import android.graphics.Rect
import android.graphics.drawable.Drawable
import androidx.core.graphics.withSave
import com.ralsato.common_utils.CommonHelpers

class BubbleDrawable(
    var context: Context,
    var bubbleWidth: Int = CommonHelpers.dpToPx(28f, context),
    var bubbleHeight: Int = CommonHelpers.dpToPx(28f, context)
) : Drawable() {

    var cornerRadius: Float = 80f
    /**
     * Every assignment is copied into the paint, since getTextBounds and drawText measure and
     * render with the paint's size, not this field.
     */
    var textSize: Float=0f
        set(value) {
            field=value
            paint.setTextSize(value)
        }
    var spacing: Float = 0f
    private val paint = Paint(
        Paint.ANTI_ALIAS_FLAG
                or Paint.DITHER_FLAG)
    var text: CharSequence?=null
    var textColor: Int = Color.WHITE
    var backgroundColor: Int = Color.BLACK

    private val path = Path()
    var padding = 20.0f
    private val textBounds = Rect()

    /**
     * The property initializer does not run the setter, so the starting size is copied to the
     * paint here.
     */
    init {
        paint.textSize=textSize
    }

    override fun draw(canvas: Canvas) {
        canvas.withSave {
            path.reset()
            path.addRoundRect(bounds.left.toFloat(),
                bounds.top.toFloat(),
                bounds.right.toFloat(),
                bounds.bottom.toFloat(),
                cornerRadius,
                cornerRadius,
                Path.Direction.CW)
            paint.color = backgroundColor
            canvas.drawPath(path, paint)
            paint.color = textColor
            // A negative-zero label is rewritten in the text field itself, so it shows as "0" on
            // this and later draws.
            if (text == "-0") text="0"
            text?.let{
                paint.getTextBounds(it.toString(), 0, it.length, textBounds)
                // Centred within bubbleWidth from the left edge: with bubbleWidth 84 and text
                // width 40, x is left + 22.
                val drawTextX: Int = bounds.left + (bubbleWidth-textBounds.width()) / 2
                // The baseline sits above the bottom by half the unused height: with bubbleHeight
                // 84 and text height 30, y is bottom - 27.
                val drawTextY: Int = bounds.bottom - (bubbleHeight-textBounds.height()) / 2
                canvas.drawText(it, 0, it.length, drawTextX.toFloat(), drawTextY.toFloat(), paint)
            }
        }
    }

    override fun setAlpha(alpha: Int) {
    }

    override fun setColorFilter(colorFilter: ColorFilter?) {
    }

    override fun getOpacity(): Int {
        return PixelFormat.UNKNOWN
    }

    override fun getIntrinsicWidth(): Int {
        return bubbleWidth
    }

    override fun getIntrinsicHeight(): Int {
        return bubbleHeight
    }
}
