/*
 * Turns touch moves into rotation and corner scaling of a shape layer. rotateShape measures the
 * turn around the handle drawable's center, applies it to the shape and adds it to rotateMatrix
 * until resetRotateMatrix clears it. updateRotation brings the touch into layer space and scales
 * the shape about its mapped top-left corner. startPoint holds the last touch of a rotate gesture
 * between calls, with Float.MIN_VALUE meaning none is recorded yet.
 */
package com.ralsato.graft.controller.shape.separate

import android.graphics.Matrix
import android.graphics.PointF
import android.graphics.RectF
import android.view.MotionEvent

import animation2.GeometryHelper

import app.image.layer.ShapeLayer
import layer.rotateShapeAround
import layer.scaleShapeAround

import com.ralsato.graft.blend.MatrixUtils
import com.ralsato.graft.blend.RenderContent
import com.ralsato.graft.blend.delegate.BitmapLayerDelegate
import com.ralsato.graft.controller.shape.DrawableEdgeAnchor

import kotlin.math.sqrt

/**
 * 抽离 drawable 的旋转按钮旋转逻辑, 外部使用背景相对旋转的角度创建新的旋转矩阵;
 */
class ShapeRotateHelper {
    // 旋转后, 新的矩阵
    val rotateMatrix = Matrix()

    // 点按住 drawable 中心时, 与 drawable 中心的触摸位置相对偏移值, 防止 edge 先跳到触摸点再跟随手指
    private var startX = 0.0f
    private var startY = 0.0f
    /**
     * Float.MIN_VALUE is the smallest positive float and serves here only as the "no touch
     * recorded" marker.
     */
    val startPoint = PointF(Float.MIN_VALUE, Float.MIN_VALUE)

    /**
     * 计算 v2 在 v1 方向上的投影长度与 v1 长度之比
     */
    private fun angleBetween(v1: PointF, v2: PointF): Float {
        // The result reduces to dot / len1², e.g. v1 (2,0), v2 (3,1) gives 6 / 4 = 1.5; a
        // zero-length v1 or v2 makes it NaN.
        val dot = v1.x * v2.x + v1.y * v2.y
        val len1 = sqrt((v1.x * v1.x + v1.y * v1.y).toDouble()).toFloat()
        val len2 = sqrt((v2.x * v2.x + v2.y * v2.y).toDouble()).toFloat()
        return dot / (len1 * len2) * len2 / len1
    }

    fun resetRotateMatrix() {
        rotateMatrix.reset()
    }

    fun rotateShape(
        content: RenderContent?,
        shapeEntity: ShapeLayer,
        curEvent: MotionEvent,
        drawableAnchor: DrawableEdgeAnchor?,
        mBorderMatrix: Matrix,
    ) {
        // 源边框矩形 (原始坐标)
        val mTmpRect = RectF(shapeEntity.rect)
        // 目标边框矩形 (放置在图片中的坐标)
        val mTmpBorderRect = RectF()
        // 目标边框矩形 (放置在图片中的坐标)
        val mTmpBound2 = RectF()

        // With no current layer or bitmap delegate, the method returns before the shape is
        // touched.
        val layerView = content?.currentLayer ?: return
        val delegate =
            layerView.getDelegateAs(BitmapLayerDelegate::class.java) as BitmapLayerDelegate?
                ?: return

        // 目标边框矩形 (在 content 上的坐标)
        mBorderMatrix.mapRect(mTmpBorderRect, mTmpRect)
        shapeEntity.matrix.mapRect(mTmpBound2, mTmpRect)

        // A non-null anchor whose drawable has bounds is required here; otherwise the !! throws.
        val centerX: Float = drawableAnchor?.drawable?.bounds?.centerX()!!.toFloat()
        val centerY: Float = drawableAnchor.drawable?.bounds?.centerY()!!.toFloat()

        val center2 = PointF(centerX, centerY)

        // 把 drawable 中心映射到 content 坐标
        MatrixUtils.mapPoint(mBorderMatrix, center2)

        // On the first move the touch's offset from the drawable center is stored, e.g. touch
        // (110,205) and center (100,200) give (10,5), so a later touch (130,215) becomes curPoint
        // (120,210) and the handle does not jump.
        if (startPoint.x == Float.MIN_VALUE) {
            startPoint.set(PointF().apply { set(curEvent.x, curEvent.y) })
            startX = startPoint.x - center2.x
            startY = startPoint.y - center2.y
        }

        val curPoint = PointF()
        curPoint.set(curEvent.x - startX, curEvent.y - startY)

        // prePoint is the border rectangle's center, not the previous touch.
        val tempDegree = GeometryHelper.angleOfTurn(
            prePoint = PointF(mTmpBorderRect.centerX(), mTmpBorderRect.centerY()),
            currPoint = curPoint, // 事件坐标同 content, 所以也内需要经过 map
            cpPoint = center2
        )

        // Exactly one flip mirrors the layer and reverses the sense of turn, so the angle is
        // negated; two flips cancel out.
        val flipRotate =
            if (delegate.isFlipVertical xor delegate.isFlipHorizontal) -tempDegree else tempDegree

        // The pivot is the center of the shape rect mapped by the shape's own matrix, and
        // rotateMatrix gets the same turn so it sums every rotation since the last reset.
        shapeEntity.rotateShapeAround(
            -flipRotate,
            mTmpBound2.centerX(),
            mTmpBound2.centerY()
        )

        rotateMatrix.postRotate(-flipRotate, mTmpBound2.centerX(), mTmpBound2.centerY())

        // The stored point is offset-adjusted and no longer the sentinel, so the offset is not
        // captured again.
        startPoint.set(curPoint)
    }

    fun updateRotation(content: RenderContent?, shapeEntity: ShapeLayer, curEvent: MotionEvent, offsetY: Float) {
        // 源边框矩形 (原始坐标)
        val mTmpRect = RectF(shapeEntity.rect)

        val points = floatArrayOf(
            mTmpRect.left, mTmpRect.top,
            mTmpRect.right, mTmpRect.top,
            mTmpRect.right, mTmpRect.bottom,
            mTmpRect.left, mTmpRect.bottom
        )
        // Only the mapped top-left (indices 0–1) and bottom-right (indices 4–5) corners are used
        // below.
        shapeEntity.matrix.mapPoints(points)

        val topLeft = PointF(points[0], points[1])
        val bottomRight = PointF(points[4], points[5])

        val layerView = content?.currentLayer ?: return
        val delegate =
            layerView.getDelegateAs(BitmapLayerDelegate::class.java) as BitmapLayerDelegate?
                ?: return

        // The inverted layer matrix takes the touch from content coordinates into the coordinates
        // the shape matrix maps to.
        val invertMatrix = Matrix()
        delegate.layerMatrix.invert(invertMatrix)

        // 处理 Y 轴偏移
        val pts = floatArrayOf(curEvent.x, curEvent.y - offsetY)
        invertMatrix.mapPoints(pts)
        val move = PointF().apply { x = pts[0]; y = pts[1] }

        // The factor is the drag projected onto the top-left-to-bottom-right diagonal over that
        // diagonal's length, e.g. diagonal (100,100) and drag (150,150) give 1.5.
        val radian = angleBetween(
            v1 = PointF(bottomRight.x - topLeft.x, bottomRight.y - topLeft.y),
            v2 = PointF(move.x - topLeft.x, move.y - topLeft.y),
        )

        // Both axes use the same factor, so the shape keeps its aspect ratio while its top-left
        // corner stays fixed.
        shapeEntity.scaleShapeAround(
            radian, radian, topLeft.x, topLeft.y
        )
    }
}
