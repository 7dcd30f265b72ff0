/*
 * Decorator over another DrawProxy that forwards every call to base, including drawing, size,
 * bounds and recycling; subclasses override only what they change. base is mutable, so the wrapped
 * proxy can be swapped. Wrappers can also be stacked into a chain, which the unwrap helpers walk
 * down.
 */
package app.drawable.proxy

import android.graphics.Canvas
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.Rect
import android.graphics.RectF

open class DrawProxyWrapper(var base: DrawProxy) : DrawProxy {
    /**
     * Returns the base's copy itself, unwrapped, so the copy carries none of this wrapper's
     * overrides.
     */
    override fun copy(): DrawProxy = base.copy()

    override fun createScaledDrawProxy(width: Int, height: Int, filter: Boolean): DrawProxy {
        return base.createScaledDrawProxy(width, height, filter)
    }

    override val width get() = base.width
    override val height get() = base.height

    override fun isRecycled(): Boolean {
        return base.isRecycled()
    }

    override fun recycle() {
        base.recycle()
    }

    override fun onDraw(canvas: Canvas, matrix: Matrix, paint: Paint?) {
        base.onDraw(canvas, matrix, paint)
    }

    override fun onDraw(canvas: Canvas, rect: Rect?, dst: Rect, paint: Paint?) {
        base.onDraw(canvas, rect, dst, paint)
    }

    override fun onDraw(canvas: Canvas, rect: Rect?, dst: RectF, paint: Paint?) {
        base.onDraw(canvas, rect, dst, paint)
    }

    override fun onDraw(canvas: Canvas, x: Float, y: Float, paint: Paint?) {
        base.onDraw(canvas, x, y, paint)
    }

    override fun onDrawPre(canvas: Canvas, paint: Paint?) {
        base.onDrawPre(canvas, paint)
    }

    override fun onDrawAft(canvas: Canvas, paint: Paint?) {
        base.onDrawAft(canvas, paint)
    }

    /**
     * 找到最底层的 DrawProxy
     */
    fun getFinallyBase(): DrawProxy {
        return unwrapBase(base)
    }

    /**
     * Follows base links until it reaches a proxy that is not a wrapper; tailrec keeps deep chains
     * from growing the stack. For A(B(bitmap)) it returns the bitmap proxy.
     */
    tailrec fun unwrapBase(proxy: DrawProxy): DrawProxy {
        return if (proxy is DrawProxyWrapper) unwrapBase(proxy.base) else proxy
    }

    fun getFinallyBaseWrapper(): DrawProxyWrapper {
        return unwrapWrapper(this)
    }

    /**
     * Returns the last wrapper in the chain, the one whose base is not a wrapper. For A(B(bitmap))
     * that is B, and for a single wrapper it is the wrapper itself.
     */
    tailrec fun unwrapWrapper(wrapper: DrawProxyWrapper): DrawProxyWrapper {
        return wrapper.base.let {
            if (it is DrawProxyWrapper) {
                unwrapWrapper(it)
            } else {
                wrapper
            }
        }
    }

    override fun getBounds(bounds: RectF) {
        base.getBounds(bounds)
    }

    override fun getBounds(rect: Rect) {
        base.getBounds(rect)
    }

    override fun toString(): String {
        // Includes the base's own string, so a chain prints nested from outermost to innermost.
        return "${this::class.java.simpleName}${hashCode()}(base = $base , width = $width , height = $height )"
    }
}
