package app.callback

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.PointF
import android.graphics.RectF
import kotlin.math.atan2
import kotlin.math.sqrt

/**
 * A width x height rectangle placed by a matrix; gestures move, turn and scale it by changing the
 * matrix, and bounds holds the rectangle as the matrix maps it (after refresh).
 */
open class DetectorRect(
    var width: Int = 1,
    var height: Int = 1,
    matrix: Matrix = Matrix(),
) {
    /** Subclasses may keep a matrix of their own under this name; this rect's own is [m] */
    open val matrix: Matrix get() = m
    private val m = matrix
    val bounds = RectF()
    private val values = FloatArray(9)

    fun getTransformMatrix(): Matrix = m

    fun displayMatrix(): Matrix = m

    fun matrix(): Matrix = m

    fun width(): Float = width.toFloat()

    @JvmName("setWidthValue")
    fun setWidth(width: Int) { this.width = width }

    @JvmName("setHeightValue")
    fun setHeight(height: Int) { this.height = height }

    fun height(): Float = height.toFloat()

    /** Draws the bitmap placed by the matrix. */
    fun draw(canvas: Canvas, bitmap: Bitmap, paint: Paint?) = canvas.drawBitmap(bitmap, m, paint)

    open fun setSize(width: Int, height: Int) {
        this.width = width
        this.height = height
        refresh()
    }

    /** The erase renderers' names: width and height are the view's size there. */
    fun viewWidth(): Float = width.toFloat()

    fun viewHeight(): Float = height.toFloat()

    /** Called when the placement is reset; subclasses add their own step. */
    open fun onReset() {}

    /** Takes the placement as the matrix now gives it: the callers fit or set the matrix themselves. */
    fun reset() {
        refresh()
    }

    /** Maps the rectangle through the matrix into bounds. */
    fun refresh() {
        bounds.set(0f, 0f, width.toFloat(), height.toFloat())
        m.mapRect(bounds)
    }

    open fun update() = refresh()

    private val corners = FloatArray(8)

    /** The corners (top-left, top-right, bottom-left, bottom-right, x then y) as of [updateCorners]. */
    fun cornerPoints(): FloatArray = corners

    /** Maps the rectangle's four corners through the matrix into [cornerPoints]. */
    fun updateCorners() {
        val w = width.toFloat()
        val h = height.toFloat()
        floatArrayOf(0f, 0f, w, 0f, 0f, h, w, h).copyInto(corners)
        m.mapPoints(corners)
    }

    /** Corner [index] (0 to 3, in the order of [cornerPoints]) as the matrix maps it. */
    fun getCornerInto(index: Int, out: PointF) {
        updateCorners()
        out.set(corners[index * 2], corners[index * 2 + 1])
    }

    fun setCorner(index: Int, out: PointF) = getCornerInto(index, out)

    fun corner(index: Int): PointF = PointF().also { getCornerInto(index, it) }

    /** The centre of the mapped rectangle. */
    fun center(): PointF = PointF(centerX(), centerY())

    /** A press at (x, y): true when it falls on the placed rectangle. */
    open fun onDown(x: Float, y: Float): Boolean {
        val inverse = Matrix()
        if (!m.invert(inverse)) return false
        val p = floatArrayOf(x, y)
        inverse.mapPoints(p)
        return p[0] in 0f..width.toFloat() && p[1] in 0f..height.toFloat()
    }

    fun updateFromMatrix() = refresh()

    fun syncWithMatrix() = refresh()

    fun notifyChanged() = refresh()

    private fun value(index: Int): Float {
        m.getValues(values)
        return values[index]
    }

    fun translateX(): Float = value(Matrix.MTRANS_X)

    fun translateY(): Float = value(Matrix.MTRANS_Y)

    fun setTranslateX(x: Float) = translate(x - translateX(), 0f)

    fun setTranslateY(y: Float) = translate(0f, y - translateY())

    fun getX(): Float = translateX()

    fun getY(): Float = translateY()

    fun getScale(): Float {
        m.getValues(values)
        return sqrt(values[Matrix.MSCALE_X] * values[Matrix.MSCALE_X] + values[Matrix.MSKEW_Y] * values[Matrix.MSKEW_Y])
    }

    fun scale(): Float = getScale()

    /** Degrees, counter to the x axis as Matrix.postRotate turns it. */
    fun getRotate(): Float {
        m.getValues(values)
        return Math.toDegrees(atan2(values[Matrix.MSKEW_Y], values[Matrix.MSCALE_X]).toDouble()).toFloat()
    }

    private fun centerX(): Float {
        refresh()
        return bounds.centerX()
    }

    private fun centerY(): Float = bounds.centerY()

    fun translate(dx: Float, dy: Float) {
        m.postTranslate(dx, dy)
    }

    fun translateTo(dx: Float, dy: Float) = translate(dx, dy)

    fun rotate(degrees: Float, px: Float, py: Float) {
        m.postRotate(degrees, px, py)
    }

    fun scaleAround(sx: Float, sy: Float, px: Float, py: Float) {
        m.postScale(sx, sy, px, py)
    }

    /** Scales by the factors about the centre of the mapped rectangle. */
    fun scale(sx: Float, sy: Float, px: Float, py: Float) = scaleAround(sx, sy, px, py)

    fun scale(sx: Float, sy: Float) {
        val cx = centerX()
        m.postScale(sx, sy, cx, centerY())
    }

    /** Sets the scale to the given value (sx; sy on the y axis), about the centre. */
    fun setScale(sx: Float, sy: Float) {
        val current = getScale()
        if (current == 0f) return
        scale(sx / current, sy / current)
    }

    /** Sets the rotation to the given degrees, about the centre. */
    fun setRotate(degrees: Float) {
        val cx = centerX()
        m.postRotate(degrees - getRotate(), cx, centerY())
    }
}
