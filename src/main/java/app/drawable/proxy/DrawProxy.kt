/*
 * Abstracts a drawable image as a size plus four onDraw forms that implementers supply: by matrix,
 * by source and destination rectangle (Rect or RectF), and by position. Each draw overload calls
 * onDrawPre, then the matching onDraw, then onDrawAft with the same canvas and paint, so those
 * hooks bracket every draw. The companion's factory names all go through create to a
 * BitmapDrawProxy.
 */
package app.drawable.proxy

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.Rect
import android.graphics.RectF

/**
 * Something that can be drawn like a bitmap: every draw is bracketed by onDrawPre and onDrawAft.
 */
interface DrawProxy {
    val width: Int
    val height: Int

    fun copy(): DrawProxy

    fun createScaledDrawProxy(width: Int, height: Int, filter: Boolean): DrawProxy

    fun isRecycled(): Boolean

    fun recycle()

    fun onDraw(canvas: Canvas, matrix: Matrix, paint: Paint?)

    fun onDraw(canvas: Canvas, rect: Rect?, dst: Rect, paint: Paint?)

    fun onDraw(canvas: Canvas, rect: Rect?, dst: RectF, paint: Paint?)

    fun onDraw(canvas: Canvas, x: Float, y: Float, paint: Paint?)

    fun onDrawPre(canvas: Canvas, paint: Paint?)

    fun onDrawAft(canvas: Canvas, paint: Paint?)

    /**
     * Compares only width and height, not the pixels.
     */
    fun equalsSize(other: DrawProxy): Boolean = width == other.width && height == other.height

    /**
     * Bounds start at the origin, so a 200 x 100 proxy gives (0, 0, 200, 100).
     */
    fun getBounds(bounds: RectF) {
        bounds.set(0f, 0f, width.toFloat(), height.toFloat())
    }

    fun getBounds(rect: Rect) {
        rect.set(0, 0, width, height)
    }

    fun draw(canvas: Canvas, matrix: Matrix, paint: Paint? = null) {
        onDrawPre(canvas, paint)
        onDraw(canvas, matrix, paint)
        onDrawAft(canvas, paint)
    }

    fun draw(canvas: Canvas, rect: Rect?, dst: Rect, paint: Paint? = null) {
        onDrawPre(canvas, paint)
        onDraw(canvas, rect, dst, paint)
        onDrawAft(canvas, paint)
    }

    fun draw(canvas: Canvas, rect: Rect?, dst: RectF, paint: Paint? = null) {
        onDrawPre(canvas, paint)
        onDraw(canvas, rect, dst, paint)
        onDrawAft(canvas, paint)
    }

    fun draw(canvas: Canvas, x: Float, y: Float, paint: Paint? = null) {
        onDrawPre(canvas, paint)
        onDraw(canvas, x, y, paint)
        onDrawAft(canvas, paint)
    }

    /**
     * Draws at the origin through the position form, so the hooks run once.
     */
    fun draw(canvas: Canvas, paint: Paint? = null) {
        draw(canvas, 0f, 0f, paint)
    }

    companion object {
        const val tag = "DrawProxy"

        fun create(bitmap: Bitmap): BitmapDrawProxy = BitmapDrawProxy(bitmap)

        fun fromBitmap(bitmap: Bitmap): BitmapDrawProxy = create(bitmap)

        fun wrap(bitmap: Bitmap): BitmapDrawProxy = create(bitmap)

        fun of(bitmap: Bitmap): BitmapDrawProxy = create(bitmap)
    }
}
