/*
 * Draws a ring as a filled outer disc, with an optional drop shadow, and then paints the inner
 * circle over it, so only a band between the two radii shows the ring color. Callers set position,
 * radii and colors through the mutable properties, then pass in the Canvas and Paint to draw with;
 * draw restores the paint's style but leaves its color changed.
 */
package com.ralsato.common_ui.colorpicker.widget

import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import androidx.annotation.ColorInt

class CircularRing constructor(
    var cx: Float = 0f,
    var cy: Float = 0f,
    var innerRadius: Float = 0.0f,
    var outerRadius: Float = 0.0f,
) {
    @ColorInt
    var innerColor: Int = Color.TRANSPARENT
    var visible: Boolean = true

    @ColorInt
    var color: Int = Color.WHITE

    var hasShadow: Boolean = false
    var shadowRadius: Float = 0f
    var shadowDx: Float = 0f
    var shadowDy: Float = 0f

    @ColorInt
    var shadowColor: Int = Color.BLACK

    fun setCenter(x: Float, y: Float) {
        cx = x
        cy = y
    }

    /**
     * Negative when innerRadius exceeds outerRadius; draw skips that case.
     */
    fun getRingWidth(): Float {
        return outerRadius - innerRadius
    }

    fun setShadow(radius: Float, dx: Float, dy: Float, @ColorInt shadowColor: Int) {
        this.shadowRadius = radius
        this.shadowDx = dx
        this.shadowDy = dy
        this.shadowColor = shadowColor
        this.hasShadow = true
    }

    /**
     * Keeps the stored shadow values, so a later setShadow call replaces them.
     */
    fun clearShadow() {
        this.hasShadow = false
    }

    fun draw(canvas: Canvas, paint: Paint) {
        // Nothing is drawn when hidden or when no band exists, for example inner 40 and outer 40.
        if (innerRadius >= outerRadius || !visible) {
            return
        }
        val originalStyle = paint.style
        paint.style = Paint.Style.FILL
        paint.color = color
        if (hasShadow) {
            paint.setShadowLayer(shadowRadius, shadowDx, shadowDy, shadowColor)
        }
        canvas.drawCircle(cx, cy, outerRadius, paint)
        // Cleared here so the inner fill casts no shadow onto the ring.
        if (hasShadow) {
            paint.clearShadowLayer()
        }
        // White backing so a translucent inner color is drawn over white
        paint.color = Color.WHITE
        canvas.drawCircle(cx, cy, innerRadius, paint)
        paint.color = innerColor
        canvas.drawCircle(cx, cy, innerRadius, paint)
        // The alpha is forced opaque, but the color stays innerColor, so callers should set their
        // own color before drawing again.
        paint.alpha = 0xFF
        paint.style = originalStyle
    }

    override fun toString(): String {
        return "CircularRng(cx=${cx}, cy=$cy, innerRadius=$innerRadius, outerRadius=$outerRadius, color=$color, hasShadow=$hasShadow, shadowRadius=$shadowRadius, shadowDx=$shadowDx, shadowDy=$shadowDy, shadowColor=$shadowColor)"
    }
}
