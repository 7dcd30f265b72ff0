/*
 * Base for one recorded clone stroke: a path with stroke width, hardness, alpha and a transform.
 * draw puts the inverse of transformMatrix into the shared context matrix, then runs the
 * subclass's drawContent inside a canvas save, so its transforms and clips are undone afterwards;
 * subclasses call drawPathStroke to paint the path.
 */
package app.render.paint

import android.graphics.Canvas
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.Path
import app.drawable.proxy.DrawProxy

abstract class CloneBean(
    val path: Path,
    val strokeWidth: Float,
    val hardness: Float,
    val alpha: Int,
    val transformMatrix: Matrix,
) {
    /**
     * Null unless assigned; toOperationData returns null while it is null.
     */
    var pathKey: String? = null

    override fun toString(): String {
        return "CloneBean(" +
            "path=$path, strokeWidth=$strokeWidth, hardness=$hardness, transformMatrix=$transformMatrix" +
            ")"
    }

    abstract fun drawContent(
        canvas: Canvas,
        drawProxy: DrawProxy,
        paint: Paint,
        cloneDrawContext: CloneDrawContext,
    )

    open fun draw(
        canvas: Canvas,
        drawProxy: DrawProxy,
        paint: Paint,
        cloneDrawContext: CloneDrawContext,
    ) {
        // The inverse goes into the context's shared matrix, so drawContent must read it there
        // before another bean's draw overwrites it.
        cloneDrawContext.matrix.also {
            transformMatrix.invert(it)
        }
        val checkpoint = canvas.save()
        try {
            drawContent(canvas, drawProxy, paint, cloneDrawContext)
        } finally {
            canvas.restoreToCount(checkpoint)
        }
    }

    fun drawPathStroke(
        canvas: Canvas,
        paint: Paint,
        cloneDrawContext: CloneDrawContext,
    ) {
        val blurConfig = cloneDrawContext.blurConfig
        paint.style = Paint.Style.STROKE
        // The radius in place before this stroke is put back at the end, so this stroke's
        // hardness-based blur does not stay on the shared blur config.
        val previousControlRadius = blurConfig.lastRadius
        paint.maskFilter = blurConfig.withRadius(hardness)
        paint.strokeWidth = strokeWidth
        paint.alpha = alpha
        canvas.drawPath(path, paint)
        paint.maskFilter = null
        paint.alpha = 255
        blurConfig.radius = previousControlRadius
    }
}
