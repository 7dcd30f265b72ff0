/*
 * Draws a checkerboard-filled rectangle with a hint label that asks the user to replace the image.
 * The background variant right-aligns the text near the top. The foreground variant centres it
 * vertically and adds a white 2dp border. All layout work is done once in the initializer from the
 * given size, and draw only paints the prepared paints and text layout.
 */
package com.ralsato.graft.blend.delegate

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.ColorFilter
import android.graphics.Paint
import android.graphics.PixelFormat
import android.graphics.drawable.Drawable
import android.text.Layout
import android.text.StaticLayout
import android.text.TextPaint

import androidx.core.content.ContextCompat

import com.ralsato.common_utils.CommonHelpers
import com.ralsato.common_utils.DensityUtils
import com.ralsato.common_utils.ImageUtils3
import com.ralsato.graft.R

/**
 * Checkerboard placeholder with a hint text asking the user to replace the image.
 */
class ReplaceHintDrawable(
    var context: Context, w: Int, h: Int,
    var background: Boolean,
    var showLabel: Boolean = true,
) : Drawable() {
    /**
     * Built on first draw; the checker cells are 10dp and use the two chessboard colours.
     */
    val checkerPaint: Paint by lazy {
        ImageUtils3.createCheckerPaint(
            CommonHelpers.dpToPx(10f, context),
            ContextCompat.getColor(context, com.ralsato.common_ui.R.color.chessboard_0),
            ContextCompat.getColor(context, com.ralsato.common_ui.R.color.chessboard_1)
        )
    }
    var textSizeSp = 15
    var textSizePx: Float
    var textColor = Color.BLACK
    lateinit var textPaint: TextPaint
    /**
     * In the background case this value is read as dp and converted; in the foreground case it is
     * replaced by a pixel offset.
     */
    var translateY = 86f
    var translateX = 47f
    private val bgPaddingDp = 47f
    private val fgPaddingDp = 23f
    lateinit var staticLayout: StaticLayout
    var textWidth: Int
    lateinit var text: String
    lateinit var borderPaint: TextPaint

    init {
        setBounds(0, 0, w, h)
        textSizePx = DensityUtils.spToPx(context, textSizeSp.toFloat()).toFloat()
        textPaint = TextPaint(Paint.ANTI_ALIAS_FLAG)
        textPaint.textSize = textSizePx
        textPaint.color = textColor
        if (background) {
            text = context.getString(R.string.label_double_click_replace_bg)
            translateX = DensityUtils.dpToPx(context, bgPaddingDp).toFloat()
        } else {
            translateX = DensityUtils.dpToPx(context, fgPaddingDp).toFloat()
            text = context.getString(R.string.label_double_click_replace_fg)
            // The border paint exists only for the foreground, which matches draw using it only
            // when background is false.
            borderPaint = TextPaint(Paint.ANTI_ALIAS_FLAG)
            borderPaint.strokeWidth = DensityUtils.dpToPx(context, 2f).toFloat()
            borderPaint.color = Color.WHITE
            borderPaint.style = Paint.Style.STROKE
        }
        // Text gets the width minus padding on both sides; for a 540px foreground at 3x density,
        // 540 - 2*69 = 402px. A zero or negative result falls back to the full width.
        textWidth = (bounds.width() - translateX * 2).toInt()
        if (textWidth <= 0) textWidth = bounds.width()
        staticLayout = StaticLayout.Builder.obtain(text, 0, text.length, textPaint, textWidth)
            .setAlignment(if (background) Layout.Alignment.ALIGN_OPPOSITE else Layout.Alignment.ALIGN_CENTER)
            .build()
        // The foreground offset centres the text block vertically; for a 540px-high square and a
        // 120px layout it is (540-120)/2 = 210.
        translateY = if (background) DensityUtils.dpToPx(context, translateY).toFloat()
        else (bounds.height() - staticLayout.height) / 2f
    }

    override fun draw(canvas: Canvas) {
        canvas.drawRect(bounds, checkerPaint)
        if (!background) {
            canvas.drawRect(bounds, borderPaint)
        }
        canvas.save()
        canvas.restore()

        canvas.save()
        // Clipping keeps text that is wider or taller than the bounds from drawing outside the
        // placeholder.
        canvas.clipRect(bounds)
        canvas.translate(translateX, translateY)
        if (showLabel) staticLayout.draw(canvas)
        canvas.restore()
    }

    // Alpha changes are ignored.
    override fun setAlpha(alpha: Int) {

    }

    // Color filters are ignored.
    override fun setColorFilter(colorFilter: ColorFilter?) {

    }

    @SuppressLint("WrongConstant")
    override fun getOpacity(): Int {
        return PixelFormat.TRANSLUCENT
    }

    override fun getIntrinsicWidth(): Int {
        // Intrinsic size follows the current bounds, but the text layout stays at the size given
        // to the constructor.
        return bounds.width()
    }

    override fun getIntrinsicHeight(): Int {
        return bounds.height()
    }
}
