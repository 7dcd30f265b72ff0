/*
 * Clone stroke with no mirror: drawContent applies the inverse transform from the context and
 * strokes the path with the context's dstOutMode xfermode, then clears it so the shared paint does
 * not carry the mode into the next bean.
 */
package app.render.paint

import android.graphics.Canvas
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.Path
import app.drawable.proxy.DrawProxy

class PlainCloneBean(
    path: Path,
    strokeWidth: Float,
    hardness: Float, alpha: Int,
    transformMatrix: Matrix,
) : CloneBean(
    path = path,
    strokeWidth = strokeWidth,
    hardness = hardness,
    alpha = alpha,
    transformMatrix = transformMatrix,
) {
    override fun drawContent(
        canvas: Canvas,
        drawProxy: DrawProxy,
        paint: Paint,
        cloneDrawContext: CloneDrawContext,
    ) {
        canvas.concat(cloneDrawContext.matrix)
        paint.xfermode = cloneDrawContext.dstOutMode
        drawPathStroke(canvas, paint, cloneDrawContext)
        paint.xfermode = null
    }
}
