/*
 * Records touch input as a single Path and strokes it onto a canvas with a round-jointed paint.
 * moveTo, extendTo and addSegment grow the path. addSegment with first set and clear both reset
 * it, which makes hasContent false.
 */
package app.magnifier.path

import android.graphics.Canvas
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.Path
import android.graphics.PointF
import app.drawable.proxy.DrawProxy

/**
 * Only the style, joins and caps are set, so colour and width keep Paint's defaults of black and
 * hairline.
 */
private fun createStrokePaint(): Paint {
    return Paint(
        Paint.ANTI_ALIAS_FLAG or Paint.FILTER_BITMAP_FLAG
    ).apply {
        style = Paint.Style.STROKE
        strokeJoin = Paint.Join.ROUND
        strokeCap = Paint.Cap.ROUND
    }
}

open class PathMagnifierOverlay : BaseTouchOverlay() {


    val strokePaint by lazy { createStrokePaint() }
    var path = Path()


    /**
     *开始绘制时
     */
    override fun onStart() {
    }

    /**
     *绘制完成时
     */
    override fun onFinish() {
    }



    /**
     * 画笔落下需要坐处理
     */
    override fun moveTo(pointF: PointF, isNew: Boolean) {
        path.moveTo(pointF.x, pointF.y)
    }

    /**
     *接连落笔
     */
    override fun extendTo(previousPoint: PointF, currentPoint: PointF) {
        // Seeds an empty path, such as one just reset, with the previous point so that the first
        // line doesn't start at the origin.
        if (path.isEmpty) path.moveTo(previousPoint.x, previousPoint.y)
        path.lineTo(currentPoint.x, currentPoint.y)
    }

    override fun drawPath(
        canvas: Canvas, matrix: Matrix,
        drawProxy: DrawProxy?
    ) {
        // draw touch path
        canvas.drawPath(path, strokePaint)
    }

    override fun addSegment(previousPoint: PointF, currentPoint: PointF, pointSmooth: Boolean, first: Boolean) {
        if (first) {
            path.reset()
        } else {
            path.lineTo(currentPoint.x, currentPoint.y)
        }
    }

    override val hasContent: Boolean get() = !path.isEmpty

    override fun clear() {
        path.reset()
    }

}
