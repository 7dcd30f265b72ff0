package u2c8u1d62

import android.animation.ValueAnimator
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Rect
import indicator.Indicator

/** An indicator shape: its animator and its drawing in the draw bounds. */
abstract class IndicatorShape : Indicator() {
    abstract fun ᵎ(): ValueAnimator?

    abstract fun ˈˈ(canvas: Canvas, paint: Paint)

    fun ʿ(): Rect? = drawBounds

    override fun getAnimator(): ValueAnimator? = ᵎ()

    override fun drawSelf(canvas: Canvas, paint: Paint) = ˈˈ(canvas, paint)
}
