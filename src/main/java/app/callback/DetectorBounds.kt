package app.callback

import android.graphics.PointF
import android.graphics.RectF
import com.ralsato.common_ui.utils.ObservableMatrix
import kotlin.math.sqrt

/**
 * A width x height rectangle centred on the origin and placed by an observable matrix; the
 * overlays move, turn and scale it by gestures.
 */
open class DetectorBounds(val width: Int, val height: Int) {
    val matrix = ObservableMatrix()
    private val rect = RectF(-width / 2f, -height / 2f, width / 2f, height / 2f)
    private val values = FloatArray(9)
    private val point = FloatArray(2)

    fun currentMatrix(): ObservableMatrix = matrix

    fun currentScale(): Float {
        matrix.getValues(values)
        return sqrt(values[0] * values[0] + values[3] * values[3])
    }

    fun currentX(): Float {
        matrix.getValues(values)
        return values[2]
    }

    fun currentY(): Float {
        matrix.getValues(values)
        return values[5]
    }

    /** The centre of the rectangle as the matrix maps it. */
    fun pivotX(): Float = mapPoint(rect.centerX(), rect.centerY()).x

    fun pivotY(): Float = mapPoint(rect.centerX(), rect.centerY()).y

    /** Corner 0 left-top, 1 right-top, 2 right-bottom, 3 left-bottom, as the matrix maps it. */
    fun fillCornerPoint(index: Int, out: PointF) {
        val x = if (index == 1 || index == 2) rect.right else rect.left
        val y = if (index >= 2) rect.bottom else rect.top
        out.set(mapPoint(x, y))
    }

    private fun mapPoint(x: Float, y: Float): PointF {
        point[0] = x
        point[1] = y
        matrix.mapPoints(point)
        return PointF(point[0], point[1])
    }

    fun translate(dx: Float, dy: Float) {
        matrix.postTranslate(dx, dy)
    }

    fun moveBy(dx: Float, dy: Float) = translate(dx, dy)

    fun rotate(degrees: Float, px: Float, py: Float) {
        matrix.postRotate(degrees, px, py)
    }

    fun rotateBy(degrees: Float, px: Float, py: Float) = rotate(degrees, px, py)

    fun scaleAround(sx: Float, sy: Float, px: Float, py: Float) {
        matrix.postScale(sx, sy, px, py)
    }

    /** Scales about the mapped centre. */
    fun scaleBy(sx: Float, sy: Float) {
        val cx = pivotX()
        matrix.postScale(sx, sy, cx, pivotY())
    }

    /** Scales a freshly placed overlay by the view's scale (sx, sy) about its centre. */
    fun setMatrices(sx: Float, sy: Float) = scaleBy(sx, sy)

    /** Called after the matrix was put back to where it was before a rejected gesture step. */
    open fun revertTouch() {
    }
}
