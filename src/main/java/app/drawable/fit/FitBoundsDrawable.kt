/*
 * Wraps another drawable so it can be placed with float bounds: fitBounds holds the float
 * rectangle, the inherited integer bounds hold a truncated copy, and draw maps the content from
 * the integer bounds onto fitBounds. setFloatBounds and its callers set both together, while a
 * plain setBounds resets fitBounds to the integers.
 */
package app.drawable.fit

import android.graphics.Canvas
import android.graphics.RectF
import android.graphics.drawable.Drawable

class FitBoundsDrawable(drawable: Drawable?) : ProxyDrawable(drawable) {
    val fitBounds = RectF()
    override fun draw(canvas: Canvas) {
        // With empty bounds the scale below would divide by zero, so the content is drawn
        // untransformed.
        if (bounds.isEmpty || fitBounds.isEmpty) {
            return super.draw(canvas)
        }
        // Example: with bounds (0,0,100,100) and fitBounds (10,20,60,70), the canvas scales by 0.5
        // about (0,0) and then shifts by (10,20), so the corner (100,100) lands on (60,70).
        canvas.save()
        canvas.translate(fitBounds.left - bounds.left, fitBounds.top - bounds.top)
        canvas.scale(
            fitBounds.width() / bounds.width(),
            fitBounds.height() / bounds.height(),
            bounds.left.toFloat(),
            bounds.top.toFloat()
        )
        super.draw(canvas)
        canvas.restore()
    }

    override fun setBounds(left: Int, top: Int, right: Int, bottom: Int) {
        super.setBounds(left, top, right, bottom)
        fitBounds.set(bounds)
    }

    fun containsPoint(x: Float, y: Float): Boolean {
        return fitBounds.contains(x, y)
    }

    fun getCenterX() = fitBounds.centerX()
    fun getCenterY() = fitBounds.centerY()
    fun setFloatBounds(left: Float, top: Float, right: Float, bottom: Float) {
        fitBounds.set(left, top, right, bottom)
        // This calls the parent's setBounds rather than this class's override, so fitBounds is not
        // overwritten; toInt truncates, so 10.7 becomes 10.
        super.setBounds(left.toInt(), top.toInt(), right.toInt(), bottom.toInt())
    }

    fun setFitBounds(boundsF: RectF) {
        setFloatBounds(boundsF.left, boundsF.top, boundsF.right, boundsF.bottom)
    }

    /**
     * Keeps the current size: a 40x20 rect centred at (100,50) becomes (80,40,120,60).
     */
    fun centerAt(x: Float, y: Float) {
        setFloatBounds(
            x - fitBounds.width() / 2F,
            y - fitBounds.height() / 2,
            x + fitBounds.width() / 2F,
            y + fitBounds.height() / 2
        )
    }
}
