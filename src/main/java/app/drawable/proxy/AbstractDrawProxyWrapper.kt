/*
 * Wrapper that draws its own content in place of the base's. Each onDraw overload applies the
 * matrix, scale or offset to the canvas and then calls the abstract onDraw(canvas, paint), never
 * the base's drawing. Scaling uses the width and height read from the base.
 */
package app.drawable.proxy

import android.graphics.Canvas
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.Rect
import android.graphics.RectF

/**
 * 能够改变 原本内容的位置和大小的 wrapper
 */
abstract class AbstractDrawProxyWrapper(base: DrawProxy) : DrawProxyWrapper(base) {
    override fun onDraw(canvas: Canvas, matrix: Matrix, paint: Paint?) {
        canvas.concat(matrix)
        onDraw(canvas, paint)
    }

    override fun onDraw(canvas: Canvas, rect: Rect?, dst: Rect, paint: Paint?) {
        if (rect != null) throw NotImplementedError("还没有使用，所以没有实现")
        canvas.scale(dst.width().toFloat() / width, dst.height().toFloat() / height)
        onDraw(canvas, paint)
    }

    override fun onDraw(canvas: Canvas, rect: Rect?, dst: RectF, paint: Paint?) {
        if (rect != null) throw NotImplementedError("还没有使用，所以没有实现")
        canvas.scale(dst.width() / width, dst.height() / height)
        onDraw(canvas, paint)
    }

    override fun onDraw(canvas: Canvas, x: Float, y: Float, paint: Paint?) {
        canvas.translate(x, y)
        onDraw(canvas, paint)
    }

    abstract fun onDraw(canvas: Canvas, paint: Paint?)

    /**
     * Saves before the base's pre step and restores after the base's post step, so the base's save
     * and restore nest inside this one.
     */
    override fun onDrawPre(canvas: Canvas, paint: Paint?) {
        canvas.save()
        super.onDrawPre(canvas, paint)
    }

    override fun onDrawAft(canvas: Canvas, paint: Paint?) {
        super.onDrawAft(canvas, paint)
        canvas.restore()
    }
}
