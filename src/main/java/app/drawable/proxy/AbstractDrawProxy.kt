/*
 * Base for proxies that draw their own content: each onDraw overload only applies the matrix,
 * scale or offset to the canvas and then calls drawContent. Those transforms change the canvas
 * itself, so onDrawPre saves it and onDrawAft restores it, and an onDraw call belongs between the
 * two. The size is whatever setSize last stored, and it is zero until then.
 */
package app.drawable.proxy

import android.graphics.Canvas
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.Rect
import android.graphics.RectF

abstract class AbstractDrawProxy : DrawProxy {
    final override var width: Int = 0
        private set
    final override var height: Int = 0
        private set

    private var recycled = false

    /**
     * Copying and scaling return this same instance, so the size stays as set and every holder
     * shares its state.
     */
    override fun copy(): DrawProxy = this

    override fun createScaledDrawProxy(width: Int, height: Int, filter: Boolean): DrawProxy {
        return this
    }

    fun setSize(width: Int, height: Int) {
        this.width = width
        this.height = height
    }

    override fun isRecycled(): Boolean = recycled

    open fun onRecycle() {}

    /**
     * The flag is set only after onRecycle returns, so onRecycle runs once per successful recycle,
     * and a later call tries again if it throws.
     */
    final override fun recycle() {
        if (recycled) return
        onRecycle()
        recycled = true
    }

    override fun onDraw(canvas: Canvas, matrix: Matrix, paint: Paint?) {
        canvas.concat(matrix)
        drawContent(canvas, paint)
    }

    override fun onDraw(canvas: Canvas, rect: Rect?, dst: Rect, paint: Paint?) {
        if (rect != null) throw NotImplementedError("还没有使用，所以没有实现")
        // Scales from the stored size to the size of dst without moving to dst's corner. For
        // example, a 50x50 size drawn into a 100x200 dst scales by 2 and 4. This needs a nonzero
        // size from setSize.
        canvas.scale(dst.width().toFloat() / width, dst.height().toFloat() / height)
        drawContent(canvas, paint)
    }

    override fun onDraw(canvas: Canvas, rect: Rect?, dst: RectF, paint: Paint?) {
        if (rect != null) throw NotImplementedError("还没有使用，所以没有实现")
        canvas.scale(dst.width() / width, dst.height() / height)
        drawContent(canvas, paint)
    }

    override fun onDraw(canvas: Canvas, x: Float, y: Float, paint: Paint?) {
        canvas.translate(x, y)
        drawContent(canvas, paint)
    }

    abstract fun drawContent(canvas: Canvas, paint: Paint?)

    override fun onDrawPre(canvas: Canvas, paint: Paint?) {
        canvas.save()
    }

    override fun onDrawAft(canvas: Canvas, paint: Paint?) {
        canvas.restore()
    }

}
