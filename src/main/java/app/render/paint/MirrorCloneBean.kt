/*
 * Clone stroke that also paints a mirrored copy of its source inside a bounded layer. drawContent
 * moves to the stored offset and transform, opens a layer slightly larger than mirrorBounds, clips
 * to the bounds and strokes the path. It then sets the context's srcInMode xfermode and draws the
 * source flipped by mirrorType about mirrorPoint, so the flipped source combines with the stroke
 * through that mode. draw adds the context's placeholderBitmap on top.
 */
package app.render.paint

import android.graphics.Canvas
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.Path
import android.graphics.PointF
import android.graphics.RectF
import app.drawable.proxy.DrawProxy

class MirrorCloneBean(
    path: Path,
    strokeWidth: Float,
    hardness: Float, alpha: Int,
    transformMatrix: Matrix,
    val offsetPoint: PointF,
    val mirrorType: Int,
    val mirrorPoint: PointF,
    val mirrorBounds: RectF,
) : CloneBean(
    path = path,
    strokeWidth = strokeWidth,
    hardness = hardness,
    alpha = alpha,
    transformMatrix = transformMatrix,
) {
    override fun toString(): String {
        return "MirrorCloneBean(" +
            "offsetPoint=$offsetPoint, " +
            "mirrorType=$mirrorType, " +
            "mirrorPoint=$mirrorPoint, " +
            "mirrorBounds=$mirrorBounds, " +
            "hardness=$hardness, " +
            "alpha=$alpha" +
            ")"
    }

    override fun draw(
        canvas: Canvas,
        drawProxy: DrawProxy,
        paint: Paint,
        cloneDrawContext: CloneDrawContext,
    ) {
        // Drawn after the base draw has restored the canvas, so the placeholder sits at the origin
        // without this bean's transforms or clip.
        super.draw(canvas, drawProxy, paint, cloneDrawContext)
        canvas.drawBitmap(cloneDrawContext.placeholderBitmap, 0f, 0f, paint)
    }

    override fun drawContent(
        canvas: Canvas,
        drawProxy: DrawProxy,
        paint: Paint,
        cloneDrawContext: CloneDrawContext,
    ) {

        val mirrorLayerMatrix = cloneDrawContext.matrix

        canvas.concat(mirrorLayerMatrix)
        canvas.translate(offsetPoint.x, offsetPoint.y)
        canvas.concat(transformMatrix)

        // The layer reaches one pixel past mirrorBounds on each side; restoring it at the end
        // composites the stroke and mirror together.
        val saveLayer = mirrorBounds.run {
            canvas.saveLayer(left - 1, top - 1, right + 1, bottom + 1, paint)
        }
        // 应用镜像克隆边框
        if (drawProxy.width > 3 && drawProxy.height > 3) {
            canvas.clipRect(
                mirrorBounds.left + 1,
                mirrorBounds.top + 1,
                mirrorBounds.right - 1,
                mirrorBounds.bottom - 1,
            )
        } else {
            canvas.clipRect(mirrorBounds)
        }

        // Applies the inverted transform a second time, after the layer and clip are fixed in the
        // transformed space.
        canvas.concat(mirrorLayerMatrix)

        // 抵消偏移
        canvas.translate(-offsetPoint.x, -offsetPoint.y)

        // 绘制路径部分
        drawPathStroke(canvas, paint, cloneDrawContext)

        paint.xfermode = cloneDrawContext.srcInMode

        // 恢复偏移
        canvas.translate(offsetPoint.x, offsetPoint.y)

        // 绘制镜像内容
        when (mirrorType) {
            1 -> canvas.scale(
                -1f, 1f,
                mirrorPoint.x - offsetPoint.x,
                mirrorPoint.y - offsetPoint.y,
            )

            2 -> canvas.scale(
                1f, -1f,
                mirrorPoint.x - offsetPoint.x,
                mirrorPoint.y - offsetPoint.y,
            )

            3 -> canvas.scale(
                -1f, -1f,
                mirrorPoint.x - offsetPoint.x,
                mirrorPoint.y - offsetPoint.y,
            )
        }
        drawProxy.draw(canvas, transformMatrix, paint)
        // The shared paint's xfermode is cleared so later beans start without it.
        paint.xfermode = null
        canvas.restoreToCount(saveLayer)
    }
}
