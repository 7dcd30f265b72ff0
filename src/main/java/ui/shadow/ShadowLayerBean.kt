/*
 * Holds shadow-layer settings and applies them to Paint objects, keeping one lazily created Paint
 * in sync. update() stores new values and marks the cached paint stale. getPaint() reapplies the
 * shadow only when it is stale, so repeated calls reuse the same Paint.
 */
package ui.shadow

import android.graphics.Paint
import androidx.annotation.ColorInt

data class ShadowLayerBean(
    var radius: Float,
    var dx: Float,
    var dy: Float,
    @ColorInt var shadowColor: Int,
) {
    /**
     * Created on the first getPaint() call. Because dirty starts true, that first call applies the
     * shadow.
     */
    private val lazyPaint = lazy { Paint() }

    // Set by update() so the cached paint gets the new shadow applied on next access
    private var dirty: Boolean = true
    fun applyTo(paint: Paint) {
        paint.setShadowLayer(
            radius,
            dx,
            dy,
            shadowColor
        )
    }

    fun clearShadow(paint: Paint) {
        paint.clearShadowLayer()
    }

    fun update(
        radius: Float = this.radius,
        dx: Float = this.dx,
        dy: Float = this.dy,
        @ColorInt shadowColor: Int = this.shadowColor,
    ) {
        this.radius = radius
        this.dx = dx
        this.dy = dy
        this.shadowColor = shadowColor
        this.dirty = true
    }

    fun getPaint(): Paint {
        if (dirty) {
            applyTo(cachedPaint)
            dirty = false
        }
        return cachedPaint
    }

    private val cachedPaint: Paint
        get() = lazyPaint.value
}
