/*
 * Routes gesture callbacks to the fill layer or the shape layer according to mode. In DEFAULT_MODE
 * drag, pinch-rotate and pinch-zoom move the fill. In FIXED_MODE drag, double-tap and the center
 * helpers transform the shape, while the pinch handlers return false. When a matrix is supplied,
 * drag deltas and pinch pivots are converted into the fill's coordinates, using inverseMatrix and
 * tempPoint as scratch that every call overwrites.
 */
package app.graft.clip

import android.graphics.Matrix
import android.graphics.PointF
import app.image.core.getScaleXMagnitude
import app.image.core.getScaleYMagnitude
import app.image.layer.FillLayer2
import app.image.layer.ImageLayer
import app.image.layer.ShapeLayer
import com.ralsato.graft.blend.MatrixUtils
import com.ralsato.graft.blend.touch.TouchPointer
import kotlin.math.abs

/**
 * 裁剪形状编辑器 —— 处理裁剪区域与填充内容的平移、缩放、旋转交互。
 */
class TouchDispatcher(
    private val shapeEntity: ShapeLayer,
    private val fillEntity: FillLayer2,
    var mode: Int
) {

    /**
     * Source-only marker; mode is a plain Int that is never validated, and other values make the
     * handlers do nothing.
     */
    @Retention(AnnotationRetention.SOURCE)
    annotation class TouchMode {
        companion object {
            const val DEFAULT_MODE = 0  // 默认模式，交互作用于填充内容
            const val FIXED_MODE = 1    // 固定模式，交互作用于裁剪区域
        }
    }

    // 缓存对象
    private val inverseMatrix = Matrix()
    /**
     * Scratch point for mapped deltas and pivots; holds no state between calls.
     */
    private val tempPoint = PointF()

    /**
     * 判断点是否在图层范围内
     */
    fun containsPoint(layer: ImageLayer, x: Float, y: Float): Boolean {
        // Hit test against the layer's bounds rectangle, which includes the left and top edges and
        // excludes the right and bottom.
        return layer.getBounds().contains(x, y)
    }

    /**
     * 平移裁剪区域（仅固定模式）
     */
    fun onDoubleTap(x: Float, y: Float) {
        if (mode != TouchMode.FIXED_MODE) return
        // The tap coordinates are passed straight to translate as the offset.
        shapeEntity.translate(x, y)
    }

    /**
     * 以裁剪区域中心为基点进行旋转
     */
    fun rotateAtCenter(angleDiff: Float) {
        if (mode != TouchMode.FIXED_MODE) return

        // Pivot is the center of the shape's bounds at the time of the call.
        shapeEntity.rotate(
            angleDiff,
            shapeEntity.getBounds().centerX(),
            shapeEntity.getBounds().centerY()
        )
    }

    /**
     * 以裁剪区域中心为基点进行缩放
     */
    fun scaleAtCenter(scaleFactor: Float) {
        if (mode != TouchMode.FIXED_MODE) return

        shapeEntity.scale(
            scaleFactor,
            scaleFactor,
            shapeEntity.getBounds().centerX(),
            shapeEntity.getBounds().centerY()
        )
    }

    /**
     * 处理拖动事件 - 移动裁剪区域或填充内容
     */
    fun onDrag(
        distanceX: Float,
        distanceY: Float,
        animated: Boolean = true,
        matrix: Matrix? = null,
        rotateDegree: Float = 0f
    ): Boolean {
        when (mode) {
            TouchMode.DEFAULT_MODE -> {
                // Undoes the view rotation, then divides by scale. With rotateDegree 90, delta
                // (10, 0) becomes (0, −10), and at scale 2 the fill moves (0, −5).
                if (matrix != null) {
                    // 处理变换后的坐标
                    inverseMatrix.reset()
                    tempPoint.set(distanceX, distanceY)
                    inverseMatrix.postRotate(-rotateDegree)
                    MatrixUtils.mapPoint(inverseMatrix, tempPoint)

                    // 应用缩放因子
                    val scaleX = getScaleXMagnitude(matrix)
                    // Y divisor takes the x-scale magnitude with the sign of the y scale, so a
                    // vertical flip reverses vertical drags.
                    val scaleY = if (getScaleYMagnitude(matrix) < 0) {
                        -abs(scaleX)
                    } else {
                        abs(scaleX)
                    }

                    fillEntity.translate(
                        tempPoint.x / scaleX,
                        tempPoint.y / scaleY,
                        animated
                    )
                } else {
                    fillEntity.translate(distanceX, distanceY, animated)
                }
            }

            // Shape moves by the raw deltas, without any matrix mapping.
            TouchMode.FIXED_MODE -> shapeEntity.translate(distanceX, distanceY, animated)
            else -> {}
        }
        // Reports handled for every mode, including unknown ones.
        return true
    }

    /**
     * 处理捏合旋转事件
     */
    fun onPinchRotate(
        one: TouchPointer,
        two: TouchPointer,
        angle: Float,
        pivotX: Float,
        pivotY: Float,
        matrix: Matrix? = null,
        animated: Boolean = true
    ): Boolean {
        when (mode) {
            TouchMode.DEFAULT_MODE -> {
                if (matrix != null) {
                    // 变换坐标系
                    tempPoint.set(pivotX, pivotY)
                    // Maps the pivot into layer coordinates through the inverse; the angle itself
                    // is not adjusted, and invert's return value is ignored.
                    matrix.invert(inverseMatrix)
                    MatrixUtils.mapPoint(inverseMatrix, tempPoint)
                    fillEntity.rotate(angle, tempPoint.x, tempPoint.y, animated)
                } else {
                    fillEntity.rotate(angle, pivotX, pivotY, animated)
                }
            }

            // False reports that rotation is not handled in fixed mode.
            TouchMode.FIXED_MODE -> return false
            else -> {}
        }
        return true
    }

    /**
     * 处理捏合缩放事件
     */
    fun onPinchZoom(
        one: TouchPointer,
        two: TouchPointer,
        scaleFactor: Float,
        pivotX: Float,
        pivotY: Float,
        matrix: Matrix? = null,
        animated: Boolean = true
    ): Boolean {
        when (mode) {
            TouchMode.DEFAULT_MODE -> {
                if (matrix != null) {
                    // 变换坐标系
                    tempPoint.set(pivotX, pivotY)
                    matrix.invert(inverseMatrix)
                    MatrixUtils.mapPoint(inverseMatrix, tempPoint)

                    // Uniform scale about the pivot mapped through the inverse matrix.
                    fillEntity.scale(
                        scaleFactor,
                        scaleFactor,
                        tempPoint.x,
                        tempPoint.y,
                        animated
                    )
                } else {
                    fillEntity.scale(scaleFactor, scaleFactor, pivotX, pivotY, animated)
                }
            }

            TouchMode.FIXED_MODE -> return false
            else -> {}
        }
        return true
    }

}
