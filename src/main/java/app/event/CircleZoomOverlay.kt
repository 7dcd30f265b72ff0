/*
 * Draws a circle of the given radius through the overlay matrix, either as a white dashed ring
 * paired with a ring in the caller's paint, or as a single circle that can erase what lies beneath
 * it. The mapped center and scaled radius are cached until the matrix version or the stroke scale
 * changes.
 */
package app.event

import android.graphics.Canvas
import android.graphics.Color.WHITE
import android.graphics.DashPathEffect
import android.graphics.Paint
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode

import com.ralsato.common_ui.utils.ObservableMatrix
import com.ralsato.graft.blend.MatrixUtils

import kotlin.math.roundToInt

/**
 * The bounds are a square with side (2 * radius) rounded, so a radius of 10.4 gives 21.
 */
class CircleZoomOverlay(
    var radius: Float,
    scaleCallback: (Float) -> Unit
) : CircleOverlayBase((2 * radius).roundToInt(), (2 * radius).roundToInt(), scaleCallback) {
    /**
     * Starts as the local center and is overwritten in place with the mapped center on each
     * recompute.
     */
    private val center: FloatArray = floatArrayOf(radius, radius)
    private var scaledRadius = radius
    private var lastMatrixKey: Long = 0L
    private var lastScale: Float = 0f
    var eraseDisabled: Boolean = false

    private var dashPaint = Paint().apply {
        style = Paint.Style.STROKE
        color = WHITE
        strokeWidth = 5f
        pathEffect = DashPathEffect(floatArrayOf(20f, 20f), 0f)
    }

    override fun onDraw(
        canvas: Canvas,
        matrix: ObservableMatrix,
        paint: Paint,
        scale: Float,
        dashed: Boolean,
        erase: Boolean
    ) {
        if (lastMatrixKey != matrix.version || lastScale != scale) {
            lastMatrixKey = matrix.version
            lastScale = scale
            // The radius is multiplied by the factor that MatrixUtils.getScale returns for the
            // whole matrix, so the circle stays round under that uniform factor.
            val rs = MatrixUtils.getScale(matrix)
            scaledRadius = radius * rs
            matrix.mapPoints(center, floatArrayOf(radius, radius))
        }
        if (dashed) {
            // The two circles are offset by half the stroke scale on either side of the edge. With
            // scaledRadius 50 and scale 4, the radii are 52 and 48.
            canvas.drawCircle(center[0], center[1], scaledRadius + (scale / 2), dashPaint)
            canvas.drawCircle(center[0], center[1], scaledRadius - (scale / 2), paint)
        } else {
            // DST_OUT clears the destination where the circle is drawn, unless eraseDisabled is
            // set.
            if (erase && !eraseDisabled) {
                paint.xfermode = PorterDuffXfermode(PorterDuff.Mode.DST_OUT)
            }
            canvas.drawCircle(center[0], center[1], scaledRadius, paint)
            // Resets the caller's paint on both paths so the erase mode does not carry over into
            // later draws.
            paint.xfermode = null
        }
    }
}
