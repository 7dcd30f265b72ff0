/*
 * Caches a BlurMaskFilter and builds a new one only when the radius or style differs from the
 * values used for the last built filter. The with* methods store the new values and return
 * buildFilter's result. A radius of zero or less yields null.
 */
package app.render.alpha

import android.graphics.BlurMaskFilter

/**
 * 可以存贮上一次的值
 */
class BlurConfig {
    internal var filter: BlurMaskFilter? = null
    private var lastStyle = BlurMaskFilter.Blur.NORMAL
    var lastRadius = 0f
        private set
    var radius: Float = lastRadius
    var style: BlurMaskFilter.Blur = lastStyle

    fun getFilter(): BlurMaskFilter? {
        return buildFilter()
    }

    fun withRadius(radius: Float): BlurMaskFilter? {
        this.radius = radius
        return buildFilter()
    }

    fun withRadiusAndStyle(radius: Float, style: BlurMaskFilter.Blur): BlurMaskFilter? {
        this.radius = radius
        this.style = style
        return buildFilter()
    }

    fun withStyle(style: BlurMaskFilter.Blur): BlurMaskFilter? {
        this.style = style
        return buildFilter()
    }

    fun buildFilter(): BlurMaskFilter? {
        val radius = this.radius
        // 这两个均无变化时
        if (radius == lastRadius && this.style == lastStyle) {
            return this.filter
        }
        // A null result leaves the cached filter and last values alone. After building with radius
        // 5, asking for 0 gives null, and going back to 5 returns the old filter.
        if (radius <= 0f) {
            return null
        }
        val filter = BlurMaskFilter(radius, this.style)
        this.filter = filter
        this.lastRadius = radius
        this.lastStyle = this.style
        return filter
    }
}
