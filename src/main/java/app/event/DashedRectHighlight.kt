/*
 * Draws a rectangle of the given size through the overlay's current matrix, either as a pair of
 * outlines offset by progress pixels or as one path that can erase the canvas under it. The three
 * paths are cached between frames and rebuilt only when the matrix version or the progress value
 * changes.
 */
package app.event

import android.graphics.Canvas
import android.graphics.Color
import android.graphics.DashPathEffect
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.Path
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode

import com.ralsato.common_ui.utils.ObservableMatrix
import com.ralsato.graft.blend.GraphicsGeometry

import kotlin.math.roundToInt

class DashedRectHighlight(width: Float, height: Float, onScale: ((Float) -> Unit)? = null) :
    ScalableOverlay(width.roundToInt(), height.roundToInt(), onScale) {

    /**
     * Corners of the unscaled rectangle as x,y pairs, walked in this order by every path below:
     * (0,0), (w,0), (w,h), (0,h).
     */
    private val basePoints = floatArrayOf(0f, 0f, width, 0f, width, height, 0f, height)
    private val mappedPoints = FloatArray(basePoints.size)
    /**
     * Shared output buffer for both scaled corner sets; the expanded path is built from it before
     * the shrunk pass overwrites it.
     */
    private val scaledPoints = FloatArray(basePoints.size)
    private val outerPath = Path()
    private val expandedPath = Path()
    private val shrunkPath = Path()
    private val tempMatrix = Matrix()

    /**
     * Matrix version and progress from the last rebuild, compared on each draw to decide whether
     * the paths are stale.
     */
    private var lastScale: Long = 0
    private var lastProgress: Float = 0f

    /**
     * Fixed white stroke with 20 px dashes and 20 px gaps, used only for the expanded outline; the
     * caller's paint styles the other paths.
     */
    private val dashedPaint = Paint().apply {
        style = Paint.Style.STROKE
        color = Color.WHITE
        strokeWidth = 5f
        pathEffect = DashPathEffect(floatArrayOf(20f, 20f), 0f)
    }

    override fun onDraw(
        canvas: Canvas, matrix: ObservableMatrix, paint: Paint, progress: Float, dashed: Boolean, clearInside: Boolean
    ) {
        // Rebuild the paths only when the matrix changed or a non-cached progress is given
        if (lastScale != matrix.version || lastProgress != progress) {
            lastScale = matrix.version
            lastProgress = progress
            matrix.mapPoints(mappedPoints, basePoints)

            outerPath.reset()
            outerPath.apply {
                moveTo(mappedPoints[0], mappedPoints[1])
                lineTo(mappedPoints[2], mappedPoints[3])
                lineTo(mappedPoints[4], mappedPoints[5])
                lineTo(mappedPoints[6], mappedPoints[7])
                close()
            }

            val size = GraphicsGeometry.distance(
                mappedPoints[0], mappedPoints[1],
                mappedPoints[2], mappedPoints[3]
            )
            // The factor grows the mapped top edge by progress pixels. With size 200 and progress
            // 10, factorUp is 1.05, and the edge becomes 210, gaining 5 px at each end because the
            // scaling is about the center. On the same numbers, factorDown is 0.95.
            val factorUp = (size + progress) / size
            tempMatrix.reset()
            // Post-scaling the overlay's matrix applies the extra scale in screen space around the
            // mapped center, not in the rectangle's own coordinates.
            tempMatrix.set(matrix)
            // Midpoint of the first and third mapped corners, where the diagonals cross, used as
            // the pivot for both scaled copies.
            val cx = (mappedPoints[0] + mappedPoints[4]) / 2f
            val cy = (mappedPoints[1] + mappedPoints[5]) / 2f
            tempMatrix.postScale(factorUp, factorUp, cx, cy)
            tempMatrix.mapPoints(scaledPoints, basePoints)

            expandedPath.reset()
            expandedPath.apply {
                moveTo(scaledPoints[0], scaledPoints[1])
                lineTo(scaledPoints[2], scaledPoints[3])
                lineTo(scaledPoints[4], scaledPoints[5])
                lineTo(scaledPoints[6], scaledPoints[7])
                close()
            }

            tempMatrix.reset()
            tempMatrix.set(matrix)
            val factorDown = (size - progress) / size
            tempMatrix.postScale(factorDown, factorDown, cx, cy)
            tempMatrix.mapPoints(scaledPoints, basePoints)

            shrunkPath.reset()
            shrunkPath.apply {
                moveTo(scaledPoints[0], scaledPoints[1])
                lineTo(scaledPoints[2], scaledPoints[3])
                lineTo(scaledPoints[4], scaledPoints[5])
                lineTo(scaledPoints[6], scaledPoints[7])
                close()
            }
        }

        if (dashed) {
            canvas.drawPath(expandedPath, dashedPaint)
            canvas.drawPath(shrunkPath, paint)
        } else {
            if (clearInside) {
                // DST_OUT removes destination pixels wherever the path paints, cutting the shape
                // out of what the canvas already holds.
                paint.xfermode = PorterDuffXfermode(PorterDuff.Mode.DST_OUT)
            }

            canvas.drawPath(outerPath, paint)
            // The caller's paint is reused elsewhere, so its xfermode is cleared to stop later
            // draws from erasing; it is set to null even when clearInside was false.
            paint.xfermode = null
        }
    }
}
