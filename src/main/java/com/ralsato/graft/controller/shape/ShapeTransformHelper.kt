/*
 * Holds per-shape transform state and turns touch gestures into changes on a bitmap layer, its
 * shape transform and its fill. The gesture methods first map screen points into layer
 * coordinates, using either the inverse or a rotation of the layer matrix. They then either
 * forward the points to ShapeFillViewModel or post rotations and scales onto the shape's
 * transform. initShapeTransform records the hand-over rotation and the centre difference.
 * resetShapeTransform removes centerDelta and translateOffset from the layer and fill matrices and
 * zeroes them. Scratch objects are reused between methods, so calls are expected one at a time.
 */
package com.ralsato.graft.controller.shape

import android.graphics.Matrix
import android.graphics.PointF
import android.graphics.Rect
import android.graphics.RectF
import android.view.MotionEvent
import animation2.GeometryHelper
import com.ralsato.graft.blend.MatrixUtils
import com.ralsato.graft.blend.RenderContent
import com.ralsato.graft.blend.delegate.BitmapLayerDelegate
import kotlin.math.abs
import kotlin.math.sqrt

/**
 * shape 捆绑的状态信息
 */
class ShapeTransformHelper {


    /**
     * 记录最后一次旋转的角度
     */
    var rotationAngle = Float.MAX_VALUE

    /**
     * This is the offset subtracted from the fill transform by resetShapeTransform, which then
     * sets it back to zero.
     */
    val translateOffset = PointF()

    /**
     * Holds the centre difference between the layer and the shape, scaled into layer space;
     * initShapeTransform sets it and resetShapeTransform subtracts it from the layer matrix.
     */
    val centerDelta = PointF()

    /**
     * Float.MIN_VALUE in x marks that rotateShapeToTouch has not seen a touch yet; reset() does
     * not restore it.
     */
    val lastTouchPoint = PointF(Float.MIN_VALUE, Float.MIN_VALUE)

    /**
     * This matrix and tempPoint are scratch objects reused by the gesture methods, so their
     * contents mean something only inside a single call.
     */
    val rotationMatrix = Matrix()

    val tempPoint = PointF()

    /**
     * Receives the inverse of the layer matrix in adjustFillWidth and adjustFillOffset.
     */
    val invertedMatrix = Matrix()

    private val scratchMatrix = Matrix()


    private val floatBuffer: FloatArray by lazy {
        FloatArray(4)
    }

    /**
     * Holds the distance from the first touch to the anchor, captured once so later touches are
     * shifted back relative to the anchor.
     */
    private var dragOffsetX = 0f
    private var dragOffsetY = 0f
    private var touchState: Int = 0


    /**
     * Accumulates the same rotations that rotateShapeToTouch posts onto the shape transform;
     * reset() clears it.
     */
    val borderMatrix = Matrix()

    /**
     * 按图层的旋转和缩放换算坐标后设置填充变换
     * @param content 渲染内容对象
     * @param x X坐标
     * @param y Y坐标
     * @param shapeFillViewModel 形状填充视图模型
     * @param isStart 是否开始旋转
     */
    fun rotateShape(
        content: RenderContent?,
        x: Float,
        y: Float,
        shapeFillViewModel: ShapeFillViewModel,
        isStart: Boolean,
        entity: PointF? = null
    ) {
        // Does nothing without a current layer and a BitmapLayerDelegate; the renderer must be a
        // LayerShapeRenderer or the cast throws.
        content?.currentLayer?.apply {
            val delegate = getDelegateAs(BitmapLayerDelegate::class.java)
            delegate?.apply {
                (layerRenderer as LayerShapeRenderer).drawOverlay = true

                // 使用缓存的临时对象
                rotationMatrix.reset()

                // Rotates the point by the negated handle angle to line it up with the layer's
                // axes, then divides by the layer scale to get a layer-local distance. The y
                // divisor is |scaleX| carrying the sign of scaleY, so a vertically flipped layer
                // reverses vertical movement; e.g. scaleX 2, scaleY -2 and a point of (10, 10)
                // give (5, -5).
                tempPoint.set(x, y)
                rotationMatrix.postRotate(-this.computeRotationHandleAngle())
                MatrixUtils.mapPoint(rotationMatrix, tempPoint)
                val scaleX = MatrixUtils.getScaleX(layerMatrix)
                val scalY = MatrixUtils.getScaleY(layerMatrix)
                val fScaleX =
                    if (scalY < 0) {
                        -abs(scaleX)
                    } else {
                        abs(scaleX)
                    }
                shapeFillViewModel.translate(
                    tempPoint.x / scaleX,
                    tempPoint.y / fScaleX,
                    isStart,
                    entity
                )
            }
        }
    }

    /**
     * 计算向量 b 在向量 a 方向上的投影长度与 a 长度之比
     * @param a 第一个向量
     * @param b 第二个向量
     * @return 缩放比例
     */
    private fun angleBetween(a: PointF, b: PointF): Float {
        // The result reduces to dot / |a|^2, the length of b projected onto a as a fraction of
        // |a|; e.g. a = (4, 0) and b = (6, 3) give 24 / 16 = 1.5. A zero-length a makes the
        // divisor zero.
        val dot = a.x * b.x + a.y * b.y
        val detA = sqrt((a.x * a.x + a.y * a.y).toDouble()).toFloat()
        val detB = sqrt((b.x * b.x + b.y * b.y).toDouble()).toFloat()
        return dot / (detA * detB) * detB / detA
    }

    /**
     * Clears the offsets, the rotation marker and borderMatrix, so the next initShapeTransform
     * runs its first-call steps again; lastTouchPoint and the drag offsets are kept.
     */
    fun reset() {
        this.centerDelta.set(0.0f, 0.0f)
        this.translateOffset.set(0.0f, 0.0f)
        this.rotationAngle = Float.MAX_VALUE
        this.borderMatrix.reset()
    }


    fun adjustFillWidth(
        content: RenderContent?,
        shapeFillViewModel: ShapeFillViewModel,
        distanceX: Float,
        percentX: Float,
        percentY: Float
    ) {
        content?.currentLayer?.apply {
            val delegate = getDelegateAs(BitmapLayerDelegate::class.java)
            delegate?.apply {
                (layerRenderer as LayerShapeRenderer).drawOverlay = true
                tempPoint.set(percentX, percentY)
                // Maps the screen point into layer coordinates through the inverted layer matrix;
                // if the matrix cannot be inverted, invertedMatrix keeps its previous contents.
                layerMatrix.invert(invertedMatrix)
                MatrixUtils.mapPoint(invertedMatrix, tempPoint)
                // Exactly one flip mirrors the layer and reverses the sense of a horizontal drag,
                // so the distance is negated; no flips or both flips keep the sign.
                if (isFlipVertical == isFlipHorizontal) {
                    shapeFillViewModel.rotate(distanceX, tempPoint.x, tempPoint.y)
                } else {
                    shapeFillViewModel.rotate(-distanceX, tempPoint.x, tempPoint.y)
                }
            }
        }
    }

    /**
     * 根据触摸事件调整形状的旋转变换
     *
     * @param content       [RenderContent] 渲染内容对象
     * @param shapeEntity   [ShapeBitmapScale] 形状实体对象
     * @param curEvent      [MotionEvent] 当前触摸事件
     * @param anchor        [DrawableEdgeAnchor] 可选的边缘锚点，用于作为旋转参考点
     * @param mBorderMatrix [Matrix] 用于存储和应用变换矩阵的矩阵对象
     */
    fun rotateShapeToTouch(
        content: RenderContent?,
        shapeEntity: ShapeBitmapScale,
        curEvent: MotionEvent,
        anchor: DrawableEdgeAnchor?,
        mBorderMatrix: Matrix
    ) {
        val baseRect = RectF(shapeEntity.bitmapRect)
        val borderRect = RectF()
        val shapeScaleRectF = RectF()
        content?.currentLayer?.apply {
            val delegate = getDelegateAs(BitmapLayerDelegate::class.java)
            delegate?.apply {
                // Maps the bitmap rect through the caller's border matrix to get the rotation
                // centre, and through the shape transform to get the pivot.
                mBorderMatrix.mapRect(borderRect, baseRect)

                shapeEntity.transform.mapRect(shapeScaleRectF, baseRect)

                // Requires anchor and its drawable to be non-null, because the !! throws
                // otherwise; the anchor's centre is then mapped through the border matrix.
                val anchorPt =
                    PointF(anchor?.drawable?.bounds?.centerX()!!.toFloat(), anchor.drawable?.bounds?.centerY()!!.toFloat())

                MatrixUtils.mapPoint(mBorderMatrix, anchorPt)

                // On the first event only, records the finger's offset from the anchor, so that
                // later touches are measured as if the finger sat on the anchor.
                if (this@ShapeTransformHelper.lastTouchPoint.x == Float.MIN_VALUE) {
                    val pointFinstance = PointF()
                    pointFinstance.set(curEvent.x, curEvent.y)
                    this@ShapeTransformHelper.lastTouchPoint.apply {
                        set(pointFinstance)
                        this@ShapeTransformHelper.dragOffsetX = x - anchorPt.x
                        this@ShapeTransformHelper.dragOffsetY = y- anchorPt.y
                    }
                }
                val touchPoint = PointF()
                touchPoint.set(curEvent.x
                    - this@ShapeTransformHelper.dragOffsetX,
                    curEvent.y
                            - this@ShapeTransformHelper.dragOffsetY
                )
                // Computes the turn angle about the border centre between the shifted touch and
                // the anchor, using GeometryHelper.angleOfTurn.
                var angle = GeometryHelper.angleOfTurn(
                    PointF(borderRect.centerX(), borderRect.centerY()),
                    touchPoint,
                    anchorPt
                )
                // A single flip mirrors the layer, so the turn direction is reversed.
                if ((isFlipVertical != isFlipHorizontal)
                ) angle = -angle

                // Applies the same rotation to the shape transform and to this helper's
                // borderMatrix, both about the shape's centre, so the two stay in step;
                // mBorderMatrix itself is not changed here.
                shapeEntity.transform.postRotate(-angle, shapeScaleRectF.centerX(), shapeScaleRectF.centerY())
                this@ShapeTransformHelper.borderMatrix.postRotate(
                    -angle,
                    shapeScaleRectF.centerX(),
                    shapeScaleRectF.centerY()
                )
                this@ShapeTransformHelper.lastTouchPoint.set(touchPoint)

            }
        }
    }

    /**
     * 把坐标换算到图层坐标系后缩放填充
     */
    fun adjustFillOffset(
        content: RenderContent?,
        percentX: Float,
        percentY: Float,
        shapeFillViewModel: ShapeFillViewModel,
        distanceX: Float
    ) {
        content?.currentLayer?.apply {
            val delegate = getDelegateAs(BitmapLayerDelegate::class.java)
            delegate?.apply {
                (layerRenderer as LayerShapeRenderer).drawOverlay = true
                // Converts the screen point into layer coordinates before
                // ShapeFillViewModel.scale, using the same inverse mapping as adjustFillWidth.
                tempPoint.set(percentX, percentY)
                layerMatrix.invert(invertedMatrix)
                MatrixUtils.mapPoint(invertedMatrix, tempPoint)
                shapeFillViewModel.scale(distanceX, tempPoint.x, tempPoint.y)
            }
        }
    }

    /**
     * 根据触摸事件缩放形状
     */
    fun scaleShapeToTouch(
        content: RenderContent?, shapeEntity: ShapeBitmapScale,
        curEvent: MotionEvent,
        adjustedDy: Float
    ) {

        val srcRect = RectF(shapeEntity.bitmapRect)
        val rectArr: FloatArray = floatArrayOf(
            srcRect.left,
            srcRect.top,
            srcRect.right,
            srcRect.top,
            srcRect.right,
            srcRect.bottom,
            srcRect.left,
            srcRect.bottom
        )
        // Maps the four corners of the bitmap rect through the shape transform; only the mapped
        // left-top and right-bottom corners are used, and they form the diagonal the touch is
        // measured against.
        shapeEntity.transform.mapPoints(rectArr)
        val rectLT = PointF(rectArr[0], rectArr[1])
        val rectRB = PointF(rectArr[4], rectArr[5])

        content?.currentLayer?.apply {
            val delegate = getDelegateAs(BitmapLayerDelegate::class.java)
            delegate?.apply {

                // 把触摸点换算到图层坐标系
                val inverseMatrix = Matrix()
                this.layerMatrix.invert(inverseMatrix)

                // Subtracts adjustedDy from the raw y before the touch is mapped into layer
                // coordinates by the inverted layer matrix.
                val touchArr = floatArrayOf(curEvent.x, curEvent.y - adjustedDy)
                inverseMatrix.mapPoints(touchArr)

                val touchPoint = PointF()
                touchPoint.x = touchArr[0]
                touchPoint.y = touchArr[1]

                // The factor is the touch vector's projection onto the current diagonal, relative
                // to the diagonal's length; e.g. a diagonal of (100, 50) and a touch offset of
                // (120, 60) give 15000 / 12500 = 1.2. Because it is measured against the current
                // transform, a repeated event at the same point yields 1 and leaves the shape
                // unchanged.
                val scaleSize = angleBetween(
                    PointF(rectRB.x - rectLT.x, rectRB.y - rectLT.y),
                    PointF(touchPoint.x - rectLT.x, touchPoint.y - rectLT.y)
                )

                // Scales uniformly about the mapped left-top corner, so that corner stays fixed
                // while the opposite corner follows the touch.
                shapeEntity.transform.postScale(
                    scaleSize,
                    scaleSize,
                    rectLT.x,
                    rectLT.y
                )
            }
        }
    }

    fun initShapeTransform(
        renderContent: RenderContent,
        shapeEntity: ShapeBitmapScale,
        fillEntity: ShapeBitmapContent,
        isCompensateAspect: Boolean = true
    ) {
        renderContent.currentLayer?.apply {
            val delegate = getDelegateAs(BitmapLayerDelegate::class.java)
            delegate?.apply {
                val originalRect = Rect()
                // Uses the layer size with its height divided by
                // ShapeFillController.aspectRatio(); the integer centres round down.
                renderContent.currentLayer?.let {
                    originalRect.set(
                        0,
                        0,
                        it.width.toInt(),
                        (it.height / ShapeFillController.aspectRatio()).toInt()
                    )
                }
                val newContentRect =
                    Rect(
                        0,
                        0,
                        shapeEntity.bitmapWidth.toInt(),
                        shapeEntity.bitmapHeight.toInt()
                    )

                val curRotation = delegate.computeRotationHandleAngle()

                // Float.MAX_VALUE in rotationAngle means this is the first init since creation or
                // reset(); only then is the handle rotation cancelled, pivoting on the shape's
                // horizontal centre and the layer's original vertical centre.
                if (isCompensateAspect && this@ShapeTransformHelper.rotationAngle == Float.MAX_VALUE) {
                    this.layerMatrix.preRotate(
                        -curRotation, newContentRect.exactCenterX(),
                        delegate.originalRectF.centerY()
                    )
                }

                // The scale magnitudes are read after the un-rotation; e.g. a 400x300 layer with
                // aspect ratio 1, a 200x200 shape and a scale of 0.5 give a centerDelta of ((200 -
                // 100) * 0.5, (150 - 100) * 0.5) = (50, 25).
                var scaleX = MatrixUtils.getScaleXMagnitude(this.layerMatrix)
                var scaleY = MatrixUtils.getScaleYMagnitude(this.layerMatrix)
                //赋值


                centerDelta.set(
                    (originalRect.centerX() - newContentRect.centerX()) * scaleX,
                    (originalRect.centerY() - newContentRect.centerY()) * scaleY
                )
                // 第一次赋值,记录旋转角度
                if (isCompensateAspect && this@ShapeTransformHelper.rotationAngle == Float.MAX_VALUE) {
                    // The marker is replaced only here, after the un-rotation above, so both
                    // first-call blocks run on the same call; the fill then takes over the
                    // cancelled rotation about the shape centre.
                    this@ShapeTransformHelper.rotationAngle = curRotation
                    fillEntity.transform.postRotate(
                        this@ShapeTransformHelper.rotationAngle,
                        newContentRect.centerX().toFloat(),
                        newContentRect.centerY().toFloat()
                    )
                }
                // Gives the delegate the shape's bitmap bounds, after originalRectF has already
                // been read for the rotation pivot.
                delegate.setOriginalRectWithBounds(newContentRect)
            }
        }
    }

    fun resetShapeTransform(
        content: RenderContent?,
        shapeEntity: ShapeBitmapScale,
        fillEntity: ShapeBitmapContent
    ) {
        content?.currentLayer?.apply {
            val delegate = getDelegateAs(BitmapLayerDelegate::class.java)
            delegate?.apply {

                // Rebuilds the bounds from the shape's scaled size, with the height divided by the
                // aspect ratio.
                val newContentRect =
                    Rect(
                        0,
                        0,
                        shapeEntity.scaledWidth.toInt(),
                        (shapeEntity.scaledHeight.toInt() /ShapeFillController.aspectRatio()).toInt()
                    )

                //重置 centerDelta的偏移量
                this.layerMatrix.postTranslate(-centerDelta.x, -centerDelta.y)
                // Zeroing each offset right after subtracting it keeps a second reset from moving
                // the layer or the fill again.
                centerDelta.set(0.0f, 0.0f)
                delegate.setOriginalRectWithBounds(newContentRect)
                fillEntity.transform.postTranslate(
                    -translateOffset.x,
                    -translateOffset.y
                )
                translateOffset.set(0.0f, 0.0f)

            }
        }
    }

    /**
     * This annotation is source-retained, so it is dropped at compile time; its companion only
     * groups integer constants, and nothing here checks values against them.
     */
    @Retention(AnnotationRetention.SOURCE)
    annotation class ShapeFillMode {

        companion object {
            const val MODE_0: Int = 0

            const val MODE_1: Int = 1

            const val MODE_2: Int = 2

        }
    }

    /**
     * Follows the same pattern as ShapeFillMode: a source-retained grouping of integer constants
     * with no runtime check.
     */
    @Retention(AnnotationRetention.SOURCE)
    annotation class ShapeFillKind {
        companion object {
            const val KIND_1000: Int = 1000

            const val KIND_1001: Int = 1001

            const val KIND_1002: Int = 1002

            const val KIND_1005: Int = 1005
        }
    }


}
