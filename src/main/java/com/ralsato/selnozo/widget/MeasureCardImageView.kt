/*
 * Extends CardImageView so that the card's background shape is inset to the rectangle the image
 * fills on screen. It keeps a copy of the last image matrix. That copy is used to map the
 * drawable's intrinsic size whenever the view is resized or given a new drawable. Errors during
 * the padding step are swallowed so that they never block the size change or the drawable update.
 */
package com.ralsato.selnozo.widget

import android.content.Context
import android.graphics.Matrix
import android.graphics.RectF
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import com.blankj.utilcode.util.LogUtils
import com.ralsato.common_ui.card.CardImageView

class MeasureCardImageView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0,
) : CardImageView(context, attrs, defStyleAttr) {

    /**
     * A copy, so later edits to the caller's matrix do not change it.
     */
    var mImageMatrix: Matrix? = null

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        try {
            fitBackgroundPadding(drawable)
        } catch (_: Exception) { }
    }

    override fun setImageDrawable(drawable: Drawable?) {
        try {
            // Runs before super, so it uses the matrix stored by the previous setImageMatrix call.
            fitBackgroundPadding(drawable)
        } catch (_: Exception) { }
        super.setImageDrawable(drawable)
    }

    override fun setImageMatrix(matrix: Matrix?) {
        super.setImageMatrix(matrix)
        mImageMatrix = Matrix(matrix)
    }

    // Insets the background shape so it matches the area the image covers on screen
    fun fitBackgroundPadding(drawable: Drawable?) {
        drawable?.let {
            val bitmapRect = RectF(0F, 0F, it.intrinsicWidth.toFloat(), it.intrinsicHeight.toFloat())
            // Without a stored matrix the intrinsic size is used as is.
            mImageMatrix?.mapRect(bitmapRect)
            LogUtils.e(
                "initBackgroundPadding",
                mImageMatrix,
                bitmapRect,
                drawable.intrinsicWidth.toFloat(),
                drawable.intrinsicHeight.toFloat()
            )

            val bw = bitmapRect.width()
            val bh = bitmapRect.height()
            // Drawables without an intrinsic size report -1, so they leave the padding unchanged.
            if (bw <= 0 || bh <= 0) {
                return
            }
            // Fit-centre scale, for example a 1000x800 view and a 500x500 rect give min(2, 1.6) =
            // 1.6, so 800x800 on screen.
            val scale = (width / bw).coerceAtMost(height / bh)

            val bitmapWidthOnScreen = (bw * scale).toInt()
            val bitmapHeightOnScreen = (bh * scale).toInt()

            var left = 0
            var right = 0
            if (bitmapWidthOnScreen != width) {
                // Continuing the example, left and right become 100 and top and bottom stay 0; an
                // odd leftover pixel is dropped by integer division.
                left = (width - bitmapWidthOnScreen) / 2
                right = left
            }
            var top = 0
            var bottom = 0
            if (bitmapHeightOnScreen != height) {
                top = (height - bitmapHeightOnScreen) / 2
                bottom = top
            }
            backgroundHelper.shape.setPaddingValues(left, top, right, bottom)
        }
    }
}
