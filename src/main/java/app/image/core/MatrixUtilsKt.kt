/*
 * Helpers that read rotation and scale from android.graphics.Matrix values and convert a RectF to
 * an integer Rect.
 */
package app.image.core

import android.graphics.Matrix
import android.graphics.PointF
import android.graphics.Rect
import android.graphics.RectF
import androidx.annotation.IntRange
import animation2.ObservableMatrix
import com.ralsato.graft.blend.MatrixUtils
import kotlin.math.atan2
import kotlin.math.pow
import kotlin.math.sqrt

/**
 * Shared by every getValueAt call, which overwrites it, so read the result before the next call.
 */
val scratchValues = FloatArray(9)

fun Matrix.getValueAt(@IntRange(from = 0, to = 9)i : Int) : Float{
    val scratch = scratchValues
    this.getValues(scratch)
    return scratch[i]
}

/**
 * Takes atan2 of entries 1 and 0, read through MatrixUtils, converts the angle to degrees and
 * negates it.
 */
fun getRotation(matrix : Matrix) : Float{
    return (-(atan2(MatrixUtils.getValueAt(matrix,1).toDouble(), MatrixUtils.getValueAt(matrix,0).toDouble()) * (180 / Math.PI))).toFloat()
}

fun Matrix.getScale(): Float = getScaleXValue(this)

fun Matrix.getScalePoint(): PointF =  PointF(
    getScaleXValue(this),
    getScaleYValue(this)
)

fun Matrix.copyScaleTo(pointF: PointF) {
    pointF.set(
        getScaleXValue(this),
        getScaleYValue(this)
    )
}

fun Matrix.getScaleMagnitudes(): PointF = PointF(
    getScaleXMagnitude(this),
    getScaleYMagnitude(this)
)
/**
 * An ObservableMatrix answers through its own getter; otherwise the signed entry 0 is used, which
 * also carries any rotation.
 */
fun getScaleXValue(matrix: Matrix): Float {
    return if (matrix is ObservableMatrix) matrix.getScaleX()
    else MatrixUtils.getValueAt(matrix, 0)
}
/**
 * Length of entries 0 and 3 in Matrix.getValues order: a scale of 2 rotated 90 degrees still gives
 * 2, while getScaleXValue gives about 0.
 */
fun getScaleXMagnitude(matrix: Matrix): Float {
    return (sqrt((MatrixUtils.getValueAt(matrix, 0).pow(2) + MatrixUtils.getValueAt(matrix, 3).pow(2)).toDouble())).toFloat()
}


fun getScaleYValue(matrix: Matrix): Float {
    return if (matrix is ObservableMatrix) matrix.getScaleY()
    else MatrixUtils.getValueAt(matrix, 4)
}

fun getScaleYMagnitude(matrix: Matrix): Float {
    return (sqrt((MatrixUtils.getValueAt(matrix, 4).pow(2) + MatrixUtils.getValueAt(matrix, 1).pow(2)).toDouble())).toFloat()
}

/**
 * toInt truncates toward zero, so 1.7 becomes 1 and -1.7 becomes -1.
 */
fun RectF.toRect() = Rect(left.toInt(), top.toInt(), right.toInt(), bottom.toInt())
