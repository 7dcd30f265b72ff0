/*
 * Draws a plain stroke. Each preview or commit first sets the paint width to effectiveWidth and
 * then draws the path; a commit first draws pathBitmap at the canvas origin and then draws the
 * path over it.
 */
package app.brush

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Matrix
import android.graphics.Path

/**
 * 绘制笔迹
 */
open class StrokeDraw : GraffitiDraw {

    constructor() : super()

    constructor(width: Int, color: Int) : super(width, color)

    override fun reset() {
    }

    override fun drawPreview(
        pathCanvas: Canvas,
        path: Path,
        matrix: Matrix,
        touchNew: Boolean
    ) {
        paint.strokeWidth = effectiveWidth
        pathCanvas.drawPath(path, paint)
    }

    override fun drawContent(
        canvas: Canvas,
        pathCanvas: Canvas,
        pathBitmap: Bitmap,
        matrix: Matrix,
        path: Path
    ) {
        paint.strokeWidth = effectiveWidth
        canvas.drawBitmap(pathBitmap, 0f, 0f, null)
        canvas.drawPath(path, paint)
    }

    override fun updateScale() {
        scale = resolveScale()
    }

    @Throws(CloneNotSupportedException::class)
    public override fun clone(): StrokeDraw {
        // Builds a fresh instance with its own Paint, copying width, color and style; scale is
        // read again from the provider (1 without one), while layerIndex, the points and the
        // provider keep their defaults.
        return StrokeDraw(baseWidth, color).apply {
            scale =  this@StrokeDraw.resolveScale()
            style = this@StrokeDraw.style
        }
    }
}
