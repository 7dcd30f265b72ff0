/*
 * Wraps an optional drawable and forwards drawing, bounds, alpha and colour filter to it, so the
 * wrapped one draws in the proxy's bounds. With no drawable it draws nothing and reports itself
 * transparent with no intrinsic size.
 */
package app.drawable.fit

import android.graphics.Canvas
import android.graphics.ColorFilter
import android.graphics.PixelFormat
import android.graphics.Rect
import android.graphics.drawable.Drawable

/**
 * A drawable that draws another one in its own bounds; alpha and colour filter pass through.
 */
open class ProxyDrawable(val drawable: Drawable?) : Drawable() {
    override fun draw(canvas: Canvas) {
        drawable?.draw(canvas)
    }

    override fun onBoundsChange(bounds: Rect) {
        drawable?.bounds = bounds
    }

    override fun setAlpha(alpha: Int) {
        drawable?.alpha = alpha
    }

    override fun setColorFilter(colorFilter: ColorFilter?) {
        drawable?.colorFilter = colorFilter
    }

    override fun getColorFilter(): ColorFilter? = drawable?.colorFilter

    @Deprecated("Deprecated in Java")
    override fun getOpacity(): Int = drawable?.opacity ?: PixelFormat.TRANSPARENT

    /**
     * -1 is Drawable's value for having no intrinsic size.
     */
    override fun getIntrinsicWidth(): Int = drawable?.intrinsicWidth ?: -1

    override fun getIntrinsicHeight(): Int = drawable?.intrinsicHeight ?: -1
}
