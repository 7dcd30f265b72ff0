/*
 * Draws a fill layer masked by a shape layer, with optional rounded-corner clipping, a blue
 * outline and translucent overlays. draw is the entry point: it may paint the outline, then saves
 * the canvas, clips to the rounded rect built by updateClipPath, paints a gray overlay of the
 * shape, and composites fill and shape in an offscreen layer with DST_IN or SRC_IN. After
 * restoring, it may repaint the fill at half alpha. clipPath, tempPath and both paints persist
 * between calls, so drawOutline in one draw call works with the paths built by the preceding call.
 * The public flags are read anew on each draw.
 */
package app.graft.clip

import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Path
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import android.graphics.RectF
import android.util.Log
import androidx.core.graphics.toColorInt
import app.image.layer.FillLayer2
import app.image.layer.ShapeLayer
import com.ralsato.graft.blend.MatrixUtils

/**
 * 负责带圆角裁剪的绘制渲染。
 * - 管理裁剪路径和相关绘制工具
 * - 执行裁剪、轮廓描边与透明叠加绘制
 */
open class ClipRenderer {

    /**
     * Shared by fill and shape draws; each temporary alpha or xfermode change is set back to 255
     * or null right after use.
     */
    private val paint = Paint()

    // 绘制选项标志
    var hideShape: Boolean = false
    var outlineEnabled = false
    var maskEnabled = false
    var fillEnabled = false
    /**
     * When true, the gray overlay is skipped and the fill is drawn directly, without the shape
     * mask or offscreen layer.
     */
    var bypass: Boolean = false

    // 圆角相关
    private var cornerRadius = 0f
    /**
     * Cached rounded-rect path; cornerRadius and clipBounds act as the key that decides whether
     * updateClipPath rebuilds it.
     */
    private var clipPath = Path()
    private val clipBounds = RectF()

    // 外观增强
    private val overlayPaint by lazy { Paint().apply {
        // Only the initial colour: drawHiddenShape and drawOutline each reassign it before
        // drawing.
        color = "#44CC00FF".toColorInt()
        style = Paint.Style.FILL
    } }

    // 缓存对象
    private val tempPath = Path()
    /**
     * Layer bounds for drawOutline. tempPath above is filled by clipContent and read again by
     * drawOutline.
     */
    private val boundsRect = RectF()

    // PorterDuff 模式
    private val srcInXfermode = PorterDuffXfermode(PorterDuff.Mode.SRC_IN)
    /**
     * SRC_IN keeps the drawn source only where the layer already has pixels; DST_IN keeps existing
     * pixels only where the source covers them, scaled by its alpha.
     */
    private val dstInXfermode = PorterDuffXfermode(PorterDuff.Mode.DST_IN)

    // 透明度设置
    private var fillAlpha = 127
    /**
     * 127 of 255 gives roughly half opacity for the final fill overlay.
     */
    private val fullAlpha = 255

    /**
     * An empty path, as produced for a zero radius, leaves the canvas unclipped.
     */
    fun clipRoundCorner(
        canvas: Canvas,
        shapeEntity: ShapeLayer,
        roundCornerRadius: Float,
        transedRoundCornerRadius: Boolean = false
    ) {
        updateClipPath(shapeEntity, roundCornerRadius, transedRoundCornerRadius)

        // 裁剪画布到圆角区域
        if (!clipPath.isEmpty) {
            canvas.clipPath(clipPath)
        }
    }

    /**
     * 绘制带圆角裁剪效果的内容
     * @param canvas 绘制目标画布
     * @param fillEntity 填充内容实体
     * @param shapeEntity 形状实体
     * @param outlineStrokeWidth 圆角半径
     * @param transedRoundCornerRadius 圆角是否随实体矩阵变换
     */
    fun draw(
        canvas: Canvas,
        fillEntity: FillLayer2,
        shapeEntity: ShapeLayer,
        outlineStrokeWidth: Float = 0f,
        transedRoundCornerRadius: Boolean = false,
        mapOriginWH: Boolean = false
    ) {
        // 绘制轮廓描边
        if (outlineEnabled) {
            // Drawn before save and the rounded clip, so the outline itself is not clipped.
            drawOutline(canvas, outlineStrokeWidth, shapeEntity, transedRoundCornerRadius)
        }

        // 剪裁动作
        canvas.save()
        // The outline stroke width is passed on as the corner radius.
        clipRoundCorner(canvas, shapeEntity, outlineStrokeWidth, transedRoundCornerRadius)

        if(!hideShape && !bypass) drawHiddenShape(canvas, shapeEntity)

        // 绘制主要内容
        drawMainContent(canvas, fillEntity, shapeEntity, transedRoundCornerRadius, mapOriginWH)
        // Removes the rounded clip, so the overlay below covers the whole fill.
        canvas.restore()

        // 绘制透明叠加层
        if (fillEnabled) {
            // Repaints the fill over everything at alpha 127, without the shape mask.
            paint.alpha = fillAlpha
            fillEntity.draw(canvas, paint)
            paint.alpha = fullAlpha
        }

    }

    /**
     * 绘制形状的半透明灰色叠加层
     */
    private fun drawHiddenShape(
        canvas: Canvas,
        shapeEntity: ShapeLayer
    ) {
        // Colour is reset each call because drawOutline leaves the paint purple.
        overlayPaint.color = Color.GRAY
        overlayPaint.alpha = 127
        shapeEntity.draw(canvas, overlayPaint)
        overlayPaint.alpha = fullAlpha
    }

    /**
     * 绘制轮廓描边
     */
    private fun drawOutline(
        canvas: Canvas,
        outlineStrokeWidth: Float,
        shapeEntity: ShapeLayer,
        transedRoundCornerRadius: Boolean
    ) {
        // Returns unless maskEnabled is set, clipPath is non-empty, and either the width is
        // positive or the radius is transformed.
        if (!(outlineStrokeWidth > 0f || transedRoundCornerRadius) || !maskEnabled || clipPath.isEmpty) {
            return
        }

        // 计算绘制边界
        if (transedRoundCornerRadius) {
            // Transformed radius uses the mapped bounds; otherwise a rectangle at the origin with
            // the shape's scaled size.
            boundsRect.set(shapeEntity.getBounds())
        } else {
            boundsRect.set(0f, 0f, shapeEntity.scaledWidth, shapeEntity.scaledHeight)
        }

        // Offscreen layer confines the SRC_OUT step below to the blue path; it is composited back
        // at restoreToCount.
        val saveCount = canvas.saveLayer(boundsRect, null)

        // 绘制蓝色轮廓
        overlayPaint.color = Color.BLUE
                    canvas.drawPath(clipPath, overlayPaint)

        // 使用 SRC_OUT 模式绘制裁剪形状
        overlayPaint.xfermode = PorterDuffXfermode(PorterDuff.Mode.SRC_OUT)
        // With SRC_OUT, tempPath is painted purple only where the layer is still empty, and blue
        // pixels under tempPath are cleared.
        overlayPaint.color = "#44CC00FF".toColorInt()
        canvas.drawPath(tempPath, overlayPaint)

        // 清理 paint 设置
        overlayPaint.xfermode = null
        canvas.restoreToCount(saveCount)
    }


    /**
     * 绘制主要内容（填充内容和形状）
     */
    private fun drawMainContent(
        canvas: Canvas,
        fillEntity: FillLayer2,
        shapeEntity: ShapeLayer,
        transedRoundCornerRadius: Boolean,
        mapOriginWH: Boolean
    ) {
        // Only the clip set by draw limits the fill here.
        if(bypass) {
            fillEntity.draw(canvas, paint)
            return
        }

        var saveCount = 0

        // With mapOriginWH the layer spans the whole canvas; otherwise it is the shape bounds
        // inset 1 px on each side, e.g. 0..100 becomes 1..99.
        if (mapOriginWH) {
            shapeEntity.getBounds().offset(-1f, -1f)
            saveCount = canvas.saveLayer(
                0f,
                0f,
                canvas.width.toFloat(),
                canvas.height.toFloat(),
                paint
            )
        } else {
            val contentBounds = shapeEntity.getBounds()
            saveCount = canvas.saveLayer(
                contentBounds.left + 1,
                contentBounds.top + 1,
                contentBounds.right - 1,
                contentBounds.bottom - 1,
                paint
            )
        }

        // Inner save lets restore drop the clipContent clip before the layer is composited.
        canvas.save()
        clipContent(canvas, shapeEntity, transedRoundCornerRadius, mapOriginWH)

        if (mapOriginWH) {
            Log.e("xj_test", "drawMainContent: ${canvas.width} ${canvas.height}")

            Log.e("xj_test", "shapeEntity.contentOriginWH: ${shapeEntity.width} ${shapeEntity.height}")
            Log.e("xj_test", "shapeEntity.contentDisplayedWH: ${shapeEntity.scaledWidth} ${shapeEntity.scaledHeight}")
            Log.e("xj_test", "shapeEntity.entityMatrix: ${shapeEntity.getMatrixCopy()}")
            Log.e("xj_test", "shapeEntity.contentMappedRect: ${shapeEntity.getBounds()}")

            Log.e("xj_test", "fillEntity.contentOriginWH: ${fillEntity.width} ${fillEntity.height}")
            Log.e("xj_test", "fillEntity.contentDisplayedWH: ${fillEntity.scaledWidth} ${fillEntity.scaledHeight}")
            Log.e("xj_test", "fillEntity.entityMatrix: ${fillEntity.getMatrixCopy()}")
            Log.e("xj_test", "fillEntity.contentMappedRect: ${fillEntity.getBounds()}")

            // 主要内容绘制
            fillEntity.draw(canvas, paint)
            // Fill is drawn first, then the shape with DST_IN keeps the fill only where the shape
            // is opaque.
            paint.xfermode = dstInXfermode
            shapeEntity.draw(canvas, paint)
            paint.xfermode = null

        } else {
            // 主要内容绘制
            shapeEntity.draw(canvas, paint)
            // Shape is drawn first, then the fill with SRC_IN is painted only inside the shape's
            // coverage.
            paint.xfermode = srcInXfermode
            fillEntity.draw(canvas, paint)

            paint.xfermode = null
        }

        canvas.restore()
        // Composites the layer with paint, whose xfermode is null again at this point.
        canvas.restoreToCount(saveCount)
    }

    /**
     * 应用裁剪边界
     */
    private fun clipContent(
        canvas: Canvas,
        shapeEntity: ShapeLayer,
        transedRoundCornerRadius: Boolean,
        mapOriginWH: Boolean
    ) {
        // Rectangle uses the shape's untransformed size and is mapped through its matrix, so the
        // clip follows rotation and scale. The non-mapOriginWH rectangle is shifted by −1: width
        // 100 gives −1..99.
        tempPath.reset()
        if(mapOriginWH) {
            tempPath.addRect(0f, 0f, shapeEntity.width - 0f, shapeEntity.height - 0f, Path.Direction.CW)
        } else {
            tempPath.addRect(
                -1f,
                -1f,
                shapeEntity.width - 1f,
                shapeEntity.height - 1f,
                Path.Direction.CW
            )
        }

        tempPath.transform(shapeEntity.getMatrixCopy())
        canvas.clipPath(tempPath)
    }

    /**
     * 更新裁剪路径
     */
    private fun updateClipPath(
        shapeEntity: ShapeLayer,
        cornerRadius: Float,
        transedRoundCornerRadius: Boolean
    ) {
        // Rebuilds whenever the radius is transformed; otherwise only when the radius or the
        // bounds changed.
        if (this.cornerRadius == cornerRadius && !transedRoundCornerRadius && clipBounds == shapeEntity.getBounds()) {
            return // 路径已经是最新的
        }

        this.cornerRadius = cornerRadius
        clipBounds.set(shapeEntity.getBounds())
        clipPath.reset()

        // Zero radius leaves clipPath empty, so clipRoundCorner skips clipping and drawOutline
        // returns early.
        if (cornerRadius == 0f) {
            return // 无圆角，不需要创建路径
        }

        // Builds in local coordinates with the radius divided by the x scale magnitude, then
        // transforms it. Radius 20 at scale 2 gives 10 locally, which maps back to 20. Both radii
        // use the x scale.
        if (transedRoundCornerRadius) {
            // 变换后的圆角处理
            clipPath.addRoundRect(
                0f,
                0f,
                shapeEntity.width.toFloat(),
                shapeEntity.height.toFloat(),
                cornerRadius * (1f / MatrixUtils.getScaleXMagnitude(shapeEntity.getMatrixCopy())),
                cornerRadius * (1f / MatrixUtils.getScaleXMagnitude(shapeEntity.getMatrixCopy())),
                Path.Direction.CCW
            )
            clipPath.transform(shapeEntity.getMatrixCopy())
        } else {
            // 标准圆角处理
            clipPath.addRoundRect(
                shapeEntity.getBounds(),
                cornerRadius,
                cornerRadius,
                Path.Direction.CCW
            )
        }
    }

    companion object {
        /**
         * Half of percent% of value: percentOf(50f, 200f) = 0.5 × 200 / 2 = 50.
         */
        fun percentOf(percent: Float, value: Float) = percent / 100f * value / 2f
    }
}
