/*
 * Draws a width×height rectangle through the overlay matrix. outerPath is the mapped quad, and
 * zoomedInPath and zoomedOutPath are that quad scaled about its center so its mapped right edge
 * grows or shrinks by the stroke scale. All three paths are rebuilt only when the matrix version
 * or the stroke scale changes. Dashed mode strokes the two offset paths; otherwise outerPath is
 * drawn, optionally erasing the destination.
 */
package app.event

import android.graphics.Canvas
import android.graphics.Color.WHITE
import android.graphics.DashPathEffect
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.Path
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import android.graphics.RectF

import com.ralsato.common_ui.utils.ObservableMatrix
import com.ralsato.graft.blend.GraphicsGeometry

import kotlin.math.roundToInt

/**
 * The bounds use rounded sizes, while rectPoints keep the exact float width and height.
 */
class RectZoomOverlay(
    width: Float,
    height: Float,
    viewRectF: RectF,
    scaleCallback: (Float) -> Unit
) : RectOverlayBase(width.roundToInt(), height.roundToInt(), viewRectF, scaleCallback) {
    private var lastMatrixKey: Long = 0L
    private var lastScale: Float = 0f

    /**
     * The corners run (0,0), (w,0), (w,h), (0,h), and each path connects them in that order.
     */
    private val rectPoints =
        floatArrayOf(0f, 0f, width, 0f, width, height, 0f, height) //  Points of a rect of w,h
    /**
     * These scratch buffers are refilled on each recompute rather than allocated per draw.
     */
    private val mappedPoints = FloatArray(rectPoints.size)
    private val scaledPoints = FloatArray(rectPoints.size)

    private val outerPath = Path()
    private val zoomedInPath = Path()
    private val zoomedOutPath = Path()

    private var dashPaint = Paint().apply {
        style = Paint.Style.STROKE
        color = WHITE
        strokeWidth = 5f
        pathEffect = DashPathEffect(floatArrayOf(20f, 20f), 0f)
    }

    private var workMatrix = Matrix()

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

            matrix.mapPoints(mappedPoints, rectPoints)

            outerPath.reset()
            outerPath.apply {
                moveTo(mappedPoints[0], mappedPoints[1])
                lineTo(mappedPoints[2], mappedPoints[3])
                lineTo(mappedPoints[4], mappedPoints[5])
                lineTo(mappedPoints[6], mappedPoints[7])
                close()
            }
            // r is what GraphicsGeometry.distance returns for mapped corners (w,0) and (w,h), the
            // transformed right edge.
            val r =
                GraphicsGeometry.distance(
                    mappedPoints[2],
                    mappedPoints[3],
                    mappedPoints[4],
                    mappedPoints[5]
                )
            // With r 200 and scale 4, the factor is 1.02, which makes the right edge 204 long.
            val rs = (r + scale) / r
            workMatrix.reset()
            workMatrix.set(matrix)
            // The midpoint of opposite corners 0 and 2 is the center of the mapped quad, so
            // postScale grows it evenly about that point in canvas space.
            val dx = ((mappedPoints[0] + mappedPoints[4]) / 2)
            val dy = ((mappedPoints[1] + mappedPoints[5]) / 2)
            workMatrix
                .postScale(
                    rs,
                    rs,
                    dx,
                    dy
                )

            workMatrix.mapPoints(scaledPoints, rectPoints)

            zoomedInPath.apply {
                reset()
                moveTo(scaledPoints[0], scaledPoints[1])
                lineTo(scaledPoints[2], scaledPoints[3])
                lineTo(scaledPoints[4], scaledPoints[5])
                lineTo(scaledPoints[6], scaledPoints[7])
                close()
            }

            workMatrix.reset()
            workMatrix.set(matrix)
            // With r 200 and scale 4, the factor is 0.98, giving an edge of 196. A scale equal to
            // r gives a factor of 0, which collapses the path onto the center.
            val rsn = (r - scale) / r
            workMatrix
                .postScale(
                    rsn,
                    rsn,
                    dx,
                    dy
                )
            workMatrix.mapPoints(scaledPoints, rectPoints)

            zoomedOutPath.apply {
                reset()
                moveTo(scaledPoints[0], scaledPoints[1])
                lineTo(scaledPoints[2], scaledPoints[3])
                lineTo(scaledPoints[4], scaledPoints[5])
                lineTo(scaledPoints[6], scaledPoints[7])
                close()
            }
        }
        if (dashed) {
            // The enlarged outline is drawn dashed in white and the shrunken outline in the
            // caller's paint, so the two sit on either side of the true edge.
            canvas.drawPath(zoomedInPath, dashPaint)
            canvas.drawPath(zoomedOutPath, paint)
        } else {
            // Unlike the circle overlay, only the erase argument decides whether DST_OUT is used.
            if (erase) {
                paint.xfermode = PorterDuffXfermode(PorterDuff.Mode.DST_OUT)
            }

            canvas.drawPath(outerPath, paint)
            // Resets the caller's paint so the erase mode does not leak into later draws.
            paint.xfermode = null
        }
    }
}
