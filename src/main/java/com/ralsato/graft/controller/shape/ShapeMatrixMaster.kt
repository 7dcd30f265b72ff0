/*
 * Fits a shape bitmap onto a layer's srcRender and tracks how the user moves, scales and rotates
 * it there. rebuildMatrices rebuilds two matrices from scratch: contentMatrix scales the shape
 * toward the render's size, and transformMatrix carries the base scale, an optional
 * counter-rotation and a centring offset. Touch handlers then fold gestures into transformMatrix.
 * They convert screen positions into content space through the inverse of getRotatedMatrix, which
 * is the layer matrix plus the rotation field. The rotating, rotationLinked and baseRotation
 * fields are shared between toggleRotation and rebuildMatrices and decide which rotation the next
 * rebuild applies.
 */
package com.ralsato.graft.controller.shape

import android.graphics.Bitmap
import android.graphics.Matrix
import android.graphics.PointF

import com.blankj.utilcode.util.LogUtils
import com.ralsato.graft.blend.GraftLayer
import com.ralsato.graft.blend.GraftLayerHelper
import com.ralsato.graft.blend.MatrixUtils
import com.ralsato.graft.blend.delegate.BitmapLayerDelegate
import com.ralsato.graft.blend.touch.TouchPointer

import kotlin.math.abs
import kotlin.math.max

@Deprecated(message = "不再使用")
class ShapeMatrixMaster(val delegate: BitmapLayerDelegate) {

    private val logTag = "ShapeMatrixMaster"

    /**
     * An extra angle that getRotatedMatrix pre-rotates around the layer centre; reset and
     * initialize set it back to 0.
     */
    var rotation: Float = 0f

    /** 旋转角度基础值 */
    var baseRotation: Float = 0f

    /** 跟随内容*/
    var rotationLinked = false

    var offsetX = 0f
    var offsetY = 0f


    /** 在图层矩形上的偏移 */
    val contentMatrix: Matrix = Matrix()

    /** 应用至图层上的变换矩阵 */
    val transformMatrix: Matrix = Matrix()

    val baseMatrix = Matrix()

    private val rotatedMatrix = Matrix()

    /**
     * The uniform scale that transformMatrix starts from on every rebuild; reset leaves it
     * unchanged.
     */
    var baseScale = 1.0f

    var rotating = true

    /**
     * A copy of the layer matrix taken when this object is built; toggleRotation writes it back
     * into the layer when rotation is switched off.
     */
    val initialMatrix = Matrix().apply {
        val src = delegate.getLayerMatrix()
        set(src)
    }

    /**
     * Ratio of the render's longest side to the shape's longest side. For example, a 1000x800
     * render and a 500x250 shape give 2.0.
     */
    var fitScale = 1f;

    var zoom = 1.0f

    fun rotateAroundTouch(one: TouchPointer, two: TouchPointer, targetRotation: Float, centerX: Float, centerY: Float) {
        // 获取旋转矩阵的逆矩阵，用于将屏幕坐标转换回内容坐标系

        val inverseMatrix = Matrix()
        val pointF = PointF(centerX, centerY)
        val rotatedMatrix = getRotatedMatrix()
        // Android's invert leaves inverseMatrix untouched when the matrix is singular, so the
        // centre is then used unmapped because inverseMatrix is still identity.
        rotatedMatrix.invert(inverseMatrix)
        val contentPoint = MatrixUtils.mapPoint(inverseMatrix, pointF)
        transformMatrix.postRotate(targetRotation, contentPoint.x, contentPoint.y)
        return
    }


    /**
     * Rebuilds only when the layer already has a srcRender; otherwise both matrices keep their
     * previous values.
     */
    fun initialize(shapeBitmap: Bitmap) {
        val layerDelegate = delegate
        rotation = 0f
        rotationLinked = true;
        if (layerDelegate.srcRender != null) {
            rebuildMatrices(shapeBitmap, fixedScale = false)
        }
    }


    /**
     * Leaves baseScale, fitScale, zoom, rotationLinked and initialMatrix as they are, and sets
     * rotating back to true.
     */
    fun reset() {
        contentMatrix.reset()
        transformMatrix.reset()
        baseMatrix.reset()
        rotatedMatrix.reset()
        rotating = true
        rotation = 0f
        baseRotation = 0f
        offsetX = 0f
        offsetY = 0f
    }

    fun applyShapeBitmap(shapeBitmap: Bitmap) {
        rebuildMatrices(shapeBitmap, fixedScale = true)
    }

    fun scaleAroundTouch(one: TouchPointer, two: TouchPointer, scaleFactor: Float, centerX: Float, centerY: Float) {

        val p1X = one.currX
        val p2X = two.currX
        val p1Y = one.currY
        val p2Y = two.currY
        val distanceDiff = Math.abs((scaleFactor - 1f) * 0.6f)

        // 获取旋转矩阵的逆矩阵，用于将屏幕坐标转换回内容坐标系
        val inverseMatrix = Matrix()
        val pointF = PointF(centerX, centerY)

        val rotatedMatrix = getRotatedMatrix()
        rotatedMatrix.invert(inverseMatrix)
        // The preScale that follows scales in content space, before the transform's existing
        // steps, so the pinch centre stays fixed under the content.
        val contentPoint = MatrixUtils.mapPoint(inverseMatrix, pointF)

        // 在触摸中心点缩放
        transformMatrix.preScale(scaleFactor, scaleFactor, contentPoint.x, contentPoint.y)

        return

    }

    /**
     * Shifts by half the gap between the transform-scaled render size and the content-scaled shape
     * size, positive when the render is smaller. For example, a render 800 wide at transform scale
     * 1 and a shape 1000 wide at content scale 0.5 give a dx of +150, applied after the existing
     * transform.
     */
    fun alignBitmaps(srcRender: Bitmap, shapeBitmap: Bitmap, fixedScaleVal: Boolean = true) {
        var nextScaleX = 1
        var nextScaleY = 1

        if (srcRender.width < shapeBitmap.width) {
            nextScaleX = 1
        } else {
            nextScaleX = -1
        }
        if (srcRender.height < shapeBitmap.height) {
            nextScaleY = 1
        } else {
            nextScaleY = -1
        }

        LogUtils.e("dev", "contentMatrix.getScaleX() ${MatrixUtils.getScaleX(transformMatrix)}")
        val dx = (abs(srcRender.width * MatrixUtils.getScaleX(transformMatrix) - shapeBitmap.width * MatrixUtils.getScaleX(contentMatrix)) / 2 * nextScaleX)
        val dy = (abs(srcRender.height * MatrixUtils.getScaleY(transformMatrix) - shapeBitmap.height * MatrixUtils.getScaleY(contentMatrix)) / 2 * nextScaleY)
        transformMatrix.postTranslate(dx, dy)
        return
    }

    /**
     * diff chooses the scale magnitude instead of the signed scale.
     */
    fun getContentScaleX(diff: Boolean = false): Float {
        return if (diff) {
            MatrixUtils.getScaleXMagnitude(contentMatrix)
        } else{
            MatrixUtils.getScaleX(contentMatrix)
        }
    }

    fun getContentScaleY(diff: Boolean = false): Float {
        return if (diff) {
            MatrixUtils.getScaleYMagnitude(contentMatrix)
        } else {
            MatrixUtils.getScaleY(contentMatrix)
        }
    }

    /**
     * When rotating, it captures the handle angle and rotates the given layer back by it; when not
     * rotating, it restores the layer matrix. The flag is then flipped for the next call.
     */
    fun toggleRotation(layer: GraftLayer?) {

        val layerDelegate = delegate
        if (rotating) {
            baseRotation = layerDelegate.computeRotationHandleAngle()
            if (layer != null) {

                GraftLayerHelper.instance.transformer.rotate(layer, -layerDelegate.computeRotationHandleAngle())
            }
        } else {
            layerDelegate.getLayerMatrix().set(initialMatrix)
        }
        rotating = rotating.not()

    }

    /**
     * Order matters: reset, base scale, rotation about the render centre, fit scale, then
     * alignment. The alignment reads both matrices' scales, so it must run last. Only two flag
     * combinations rotate: rotating with a link counter-rotates by the handle angle, and neither
     * flag set applies baseRotation.
     */
    fun rebuildMatrices(shapeBitmap: Bitmap, fixedScale: Boolean) {
        val layerDelegate = delegate

        contentMatrix.reset()
        transformMatrix.reset()
        transformMatrix.preScale(baseScale, baseScale)
        val srcRender = layerDelegate.srcRender

        if (srcRender != null) {
            if (rotating && rotationLinked) {
                baseRotation = layerDelegate.computeRotationHandleAngle()
                transformMatrix.preRotate(-layerDelegate.computeRotationHandleAngle(), srcRender.width / 2f, srcRender.height / 2f)
            } else if (rotationLinked.not() && !rotating) {
                transformMatrix.preRotate(baseRotation, srcRender.width / 2f, srcRender.height / 2f)
            }
        }
        layerDelegate.srcRender?.let {
            fitScale = max(it.width.toFloat(), it.height.toFloat()) / max(shapeBitmap.width.toFloat(), shapeBitmap.height.toFloat())

            // The area comparison picks the direction. A 1000x800 render with a 500x250 shape
            // gives fitScale 2, so contentMatrix scales by 0.5.
            if (it.width * it.height > shapeBitmap.width * shapeBitmap.height ) {
                contentMatrix.preScale(1.0f/fitScale, 1.0f/fitScale)
            } else {
                contentMatrix.preScale(fitScale, fitScale)
            }
            alignBitmaps(it, shapeBitmap, fixedScale)
        }
    }

    /**
     * Returns the shared rotatedMatrix field, so the next call overwrites what earlier callers
     * hold.
     */
    fun getRotatedMatrix(): Matrix {
        val layerDelegate = delegate
        rotatedMatrix.set(layerDelegate.getLayerMatrix())
        rotatedMatrix.preRotate(rotation, layerDelegate.getLayerCenter().x, layerDelegate.getLayerCenter().y)
        return rotatedMatrix
    }

    /**
     * Turns a screen drag into content units. It rotates the vector back by the handle and
     * transform angles, divides by both scale magnitudes and inverts the axes of flipped layers.
     * For example, dx 30 with layer scale 2 and transform scale 1.5 moves 10 units.
     */
    fun translateByTouch(dx: Float, dy: Float) {
        val layerDelegate = delegate

        val matrix = getRotatedMatrix()
        // Reused scratch matrix, so it must be cleared before each new rotation.
        identityMatrix.reset()

        identityMatrix.preRotate(-layerDelegate.computeRotationHandleAngle() - MatrixUtils.getRotation(transformMatrix))
        val touchPoint = PointF(dx, dy)

        touchPoint.let {
            // 将触摸点坐标从图层坐标系转换到内容坐标系
            MatrixUtils.mapPoint(identityMatrix, it)
            var transX = (it.x / MatrixUtils.getScaleXMagnitude(matrix) / MatrixUtils.getScaleXMagnitude(transformMatrix))
            var transY = (it.y / MatrixUtils.getScaleYMagnitude(matrix) / MatrixUtils.getScaleYMagnitude(transformMatrix))
            if (layerDelegate.isFlipVertical) {
                LogUtils.e(logTag, "inverse transY")
                transY *= -1
            }
            if (layerDelegate.isFlipHorizontal) {
                LogUtils.e(logTag, "inverse transX")
                transX *= -1
            }
            transformMatrix.preTranslate(transX, transY)
        }
    }

    private val identityMatrix by lazy {
        Matrix()
    }


    private var enabled = true;
}
