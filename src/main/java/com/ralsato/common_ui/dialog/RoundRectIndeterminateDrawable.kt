/*
 * Draws its bounds as a rounded rectangle with fully rounded ends and supplies no animation.
 */
package com.ralsato.common_ui.dialog

import android.animation.ValueAnimator
import android.graphics.Canvas
import android.graphics.Paint
import u2c8u1d62.IndicatorShape
import kotlin.math.min

open class RoundRectIndeterminateDrawable : IndicatorShape() {

    override fun getAnimator(): ValueAnimator? {
        return null
    }

    override fun drawSelf(canvas: Canvas, paint: Paint) {
        // Draws nothing when drawBounds is null.
        drawBounds?.let {
            // The corner radius is half the shorter side, so the short ends are full semicircles:
            // bounds of 100×20 give a radius of 10.
            val r = min(it.width(), it.height()) / 2f
            canvas.drawRoundRect(
                it.left.toFloat(),
                it.top.toFloat(),
                it.right.toFloat(),
                it.bottom.toFloat(),
                r,
                r,
                paint
            )
        }
    }
}
