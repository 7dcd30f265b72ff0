/*
 * Draws a shape layer's border and its scale, rotate and move handles, and tests touches against
 * the rotate and scale handles. buildShapePath fills the shared matrix, points and center from the
 * layer's transform combined with the delegate's layerMatrix2. The handles and hit tests then
 * reuse that matrix, so hit tests give meaningful results only after drawHandles has run for the
 * same layer.
 */
package com.ralsato.graft.controller.shape.separate

import android.graphics.Canvas
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.Path
import android.graphics.PointF
import app.image.layer.ShapeLayer
import com.ralsato.common_ui.utils.DrawUtils
import com.ralsato.graft.BaseApp
import com.ralsato.graft.R
import com.ralsato.graft.blend.MatrixUtils
import com.ralsato.graft.blend.delegate.BitmapLayerDelegate
import com.ralsato.graft.controller.shape.DrawableEdgeAnchor

/**
 * 形状控制手柄叠加层
 */
internal class ShapeHandleOverlay(
    var delegate: BitmapLayerDelegate,
) {
    val matrix: Matrix = Matrix()
    val points: FloatArray = FloatArray(8)
    val center: PointF = PointF()

    /**
     * Each handle is created on first use from an icon drawable, and its integer argument is
     * passed to DrawableEdgeAnchor unchanged.
     */
    val scaleHandle: DrawableEdgeAnchor by lazy {
        DrawableEdgeAnchor(
            DrawUtils.getContextDrawable(
                BaseApp.context,
                R.drawable.graft_layer_scale_icon
            ),
            32,
            delegate
        )
    }
    val rotateHandle: DrawableEdgeAnchor by lazy {
        DrawableEdgeAnchor(
            DrawUtils.getContextDrawable(
                BaseApp.context,
                R.drawable.graft_layer_rotate_icon
            ),
            8,
            delegate
        )
    }
    val moveHandle: DrawableEdgeAnchor by lazy {
        DrawableEdgeAnchor(
            DrawUtils.getContextDrawable(
                BaseApp.context,
                R.drawable.graft_layer_move_icon
            ),
            16,
            delegate
        )
    }

    /**
     * 绘制形状的移动、旋转、缩放手柄
     */
    fun drawHandles(
        canvas: Canvas,
        shapeEntity: ShapeLayer
    ) {
        // The border path is built first because that call also sets matrix, which the handle
        // draws below depend on.
        delegate.run {
            layerBorder.setVisible(false)
            layerBorder.draw(canvas, Paint(), buildShapePath(delegate, shapeEntity))
        }
        // Each handle gets the untransformed layer rect as its bounds and is placed on screen by
        // the combined matrix.
        scaleHandle.bounds.set(shapeEntity.rect)
        scaleHandle.draw(canvas, matrix)
        rotateHandle.bounds.set(shapeEntity.rect)
        rotateHandle.draw(canvas, matrix)
        moveHandle.bounds.set(shapeEntity.rect)
        moveHandle.draw(canvas, matrix)
    }

    /**
     * 构建形状的路径用于绘制边框
     */
    private fun buildShapePath(delegate: BitmapLayerDelegate, shapeEntity: ShapeLayer): Path {
        // The corners are copied into the eight-slot points array as four x,y pairs, so getCorners
        // must return no more than eight values.
        shapeEntity.getCorners().forEachIndexed { index, value ->
            points[index] = value
        }
        matrix.set(shapeEntity.matrix)
        matrix.postConcat(delegate.layerMatrix2)
        matrix.mapPoints(points)
        center.set(shapeEntity.rect.exactCenterX(), shapeEntity.rect.exactCenterY())
        MatrixUtils.mapPoint(matrix, center)
        delegate.tempPath.reset()
        // The returned path is the delegate's shared tempPath, reset on every call, so it stays
        // valid only until the next build.
        delegate.tempPath.moveTo(points[0], points[1])
        delegate.tempPath.lineTo(points[2], points[3])
        delegate.tempPath.lineTo(points[4], points[5])
        delegate.tempPath.lineTo(points[6], points[7])
        delegate.tempPath.close()
        return delegate.tempPath
    }

    /**
     * 判断是否点击到旋转手柄
     */
    fun hitRotateHandle(x: Float, y: Float): Boolean {
        // Coordinates are truncated to whole pixels before the test.
        return rotateHandle.hitTest(x.toInt(), y.toInt(), matrix)
    }

    /**
     * 判断是否点击到缩放手柄
     */
    fun hitScaleHandle(x: Float, y: Float): Boolean {
        return scaleHandle.hitTest(x.toInt(), y.toInt(), matrix)
    }
}
