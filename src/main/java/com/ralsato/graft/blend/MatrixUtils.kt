/*
 * Extends Android Matrix with reads of rotation, skew, scale and translation, and with setters
 * that reach an absolute value by post-multiplying the change from the current one. Every entry
 * read goes through valueAt, which copies the matrix into the shared matrixValues buffer. The raw
 * scaleX and scaleY are the signed diagonal entries, while the Magnitude forms take column lengths
 * and so ignore rotation.
 */
package com.ralsato.graft.blend

import android.graphics.Matrix
import android.graphics.PointF
import androidx.annotation.IntRange
import animation2.ObservableMatrix
import kotlin.math.atan2
import kotlin.math.pow
import kotlin.math.sqrt

/** Scratch buffer shared by every [valueAt] call. */
@JvmField
val matrixValues = FloatArray(9)

fun Matrix.valueAt(@IntRange(from = 0, to = 9) index: Int): Float {
    getValues(matrixValues)
    return matrixValues[index]
}

/**
 * For a rotation by θ, entry 1 holds -sin θ and entry 0 holds cos θ, so the negated atan2,
 * converted from radians to degrees, is θ; postRotate(30) yields 30.
 */
fun Matrix.getRotation(): Float =
    -(atan2(this.valueAt(1).toDouble(), this.valueAt(0).toDouble()) * 57.29577951308232).toFloat()

/**
 * The y component uses entries 3 and 4, which hold sin θ and cos θ, so a pure 30 degree rotation
 * yields (30, -30).
 */
fun Matrix.getRotationAndSkew(): PointF =
    PointF((-(atan2(this.valueAt(1).toDouble(), this.valueAt(0).toDouble()) * 57.29577951308232)).toFloat(),
        (-(atan2(this.valueAt(3).toDouble(), this.valueAt(4).toDouble()) * 57.29577951308232)).toFloat())

/**
 * Returns the raw entry 0, not the magnitude: scale 2 rotated 60 degrees reads 1.
 */
fun Matrix.getScale(): Float = scaleX

fun getMatrixScale(matrix: Matrix): Float = matrix.getScale()

@JvmName("scaleXOf") fun getScaleX(matrix: Matrix): Float = matrix.scaleX
/** The shape fill's call form (it imports getScaleX for a matrix receiver). */
@JvmName("scaleXOfMatrix") fun Matrix.getScaleX(): Float = scaleX

@JvmName("scaleYOf") fun getScaleY(matrix: Matrix): Float = matrix.scaleY

fun Matrix.getScalePoint(): PointF = PointF(scaleX, scaleY)

fun Matrix.fillScale(pointF: PointF) = pointF.set(scaleX, scaleY)

fun Matrix.getScaleMagnitudes(): PointF = PointF(scaleXMagnitude, scaleYMagnitude)

/**
 * Matrices of any other kind read raw entry 0.
 */
val Matrix.scaleX: Float
    get() =
        if (this is ObservableMatrix) {
            scaleX
        } else {
            this.valueAt(0)
        }

val Matrix.scaleXMagnitude: Float
    get() = sqrt((this.valueAt(0).pow(2) + this.valueAt(3).pow(2)).toDouble()).toFloat()

val Matrix.scaleY: Float
    get() =
        if (this is ObservableMatrix) {
            scaleY
        } else {
            this.valueAt(4)
        }

val Matrix.scaleYMagnitude: Float
    get() = sqrt((this.valueAt(4).pow(2) + this.valueAt(1).pow(2)).toDouble()).toFloat()

fun Matrix.getTranslation(): PointF = PointF(this.valueAt(2), this.valueAt(5))

fun Matrix.fillTranslation(pointF: PointF): PointF {
    pointF.set(this.valueAt(2), this.valueAt(5))
    return pointF
}

val Matrix.translateX: Float
    get() = this.valueAt(2)

val Matrix.translateY: Float
    get() = this.valueAt(5)

/**
 * Entry 0 is s·cos θ, so this is also true for a rotation between 90 and 270 degrees with no flip.
 */
val Matrix.isScaleXNegative: Boolean
    get() = this.valueAt(0) < 0

val Matrix.isScaleYNegative: Boolean
    get() = this.valueAt(4) < 0

/**
 * Maps through a temporary two-float array and writes the result back into the same PointF, which
 * is then returned.
 */
fun Matrix.mapPoint(pointF: PointF): PointF {
    val points = floatArrayOf(pointF.x, pointF.y)
    mapPoints(points)
    return pointF.apply { set(points[0], points[1]) }
}

/**
 * Turns by the difference, so a current 30 and a target 45 give postRotate(15); the turn pivots on
 * the origin, so the translation rotates too.
 */
fun Matrix.rotateTo(angle: Float) = postRotate(-getRotation() + angle)

fun Matrix.rotateAround(angle: Float, px: Float, py: Float) =
    postRotate(-getRotation() + angle, px, py)

/**
 * The factor is the target divided by the current entry 0; for example, entry 0 of 2 and a target
 * of 3 post-scale by 1.5 on both axes.
 */
fun Matrix.scaleTo(scale: Float) = postScale(1f / getScale() * scale, 1f / getScale() * scale)

/**
 * The y factor divides by entry 4 instead.
 */
fun Matrix.scaleToXY(scaleX: Float, scaleY: Float) =
    postScale(1f / getScale() * scaleX, 1f / getScaleY(this) * scaleY)

fun Matrix.scaleAround(scale: Float, px: Float, py: Float) =
    postScale(1f / getScale() * scale, 1f / getScale() * scale, px, py)

fun Matrix.scaleToXYAround(scaleX: Float, scaleY: Float, px: Float, py: Float) =
    postScale(1f / getScale() * scaleX, 1f / getScaleY(this) * scaleY, px, py)

/**
 * postTranslate adds to entries 2 and 5, so adding the target minus the current value lands on the
 * target: a current x of 10 and a target of 25 adds 15.
 */
fun Matrix.translateTo(x: Float, y: Float) =
    getTranslation().let { postTranslate(-it.x + x, -it.y + y) }

fun Matrix.translateToPoint(pointF: PointF) =
    getTranslation().let { postTranslate(-it.x + pointF.x, -it.y + pointF.y) }
