/*
 * Draw proxy backed by one bitmap. Each onDraw overload passes its transform straight to
 * Canvas.drawBitmap, which leaves the canvas state unchanged, so the pre and post hooks do
 * nothing. Size and recycled state are read live from the bitmap, and assigning a new bitmap
 * changes both.
 */
package app.drawable.proxy

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.Rect
import android.graphics.RectF

open class BitmapDrawProxy(
    var bitmap: Bitmap,
) : DrawProxy {
    override fun isRecycled() = bitmap.isRecycled

    /**
     * Throws if the bitmap has been recycled, otherwise returns false.
     */
    fun checkNotRecycled(): Boolean {
        if (isRecycled()) throw RuntimeException("trying to use a recycled bitmap $this")
        return false
    }

    /**
     * Makes a mutable pixel copy, falling back to ARGB_8888 when the bitmap reports no config.
     */
    override fun copy() = BitmapDrawProxy(bitmap.copy(bitmap.config ?: Bitmap.Config.ARGB_8888, true))
    override fun createScaledDrawProxy(width: Int, height: Int, filter: Boolean): BitmapDrawProxy {
        // Wraps the result of createScaledBitmap in a new proxy instead of changing this one.
        return BitmapDrawProxy(Bitmap.createScaledBitmap(bitmap, width, height, filter))
    }

    override fun onDraw(canvas: Canvas, matrix: Matrix, paint: Paint?) {
        // The check throws on a recycled bitmap, so the draw below runs only on a live one.
        if (checkNotRecycled()) return
        canvas.drawBitmap(bitmap, matrix, paint)
    }

    override fun onDraw(canvas: Canvas, rect: Rect?, dst: Rect, paint: Paint?) {
        if (checkNotRecycled()) return
        canvas.drawBitmap(bitmap, rect, dst, paint)
    }

    override fun onDraw(canvas: Canvas, rect: Rect?, dst: RectF, paint: Paint?) {
        if (checkNotRecycled()) return
        canvas.drawBitmap(bitmap, rect, dst, paint)
    }

    override fun onDraw(canvas: Canvas, x: Float, y: Float, paint: Paint?) {
        if (checkNotRecycled()) return
        canvas.drawBitmap(bitmap, x, y, paint)
    }

    override fun onDrawPre(canvas: Canvas, paint: Paint?) {
    }

    override fun onDrawAft(canvas: Canvas, paint: Paint?) {
    }

    override fun recycle() {
        // Recycling frees the bitmap itself, so any other holder of the same bitmap loses it too,
        // and isRecycled then reports true.
        bitmap.recycle()
    }

    override val width: Int get() = bitmap.width

    override val height: Int get() = bitmap.height

    override fun toString(): String {
        return "BitmapDrawProxy${hashCode()}(bitmap=$bitmap,width=$width,height=$height)"
    }

}
