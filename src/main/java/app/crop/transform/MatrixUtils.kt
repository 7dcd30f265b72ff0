/*
 * Extension functions read rotation, skew, scale and translation out of an android Matrix, and
 * move a matrix to an absolute rotation, scale or position. Each reader goes through getValue,
 * which copies all nine entries into one shared buffer and returns one of them, so every call
 * overwrites the buffer left by the previous one. The setters post-concatenate the difference
 * between the current and the wanted value.
 */
package app.crop.transform

import android.graphics.Matrix
import android.graphics.PointF

import androidx.annotation.IntRange

import kotlin.math.atan2
import kotlin.math.pow
import kotlin.math.sqrt

/**
 * Shared by every getValue call and holds the entries of whichever matrix was read last.
 */
private val valueBuffer = FloatArray(9)

fun Matrix.getValue(@IntRange(from = 0, to = 9) valueIndex : Int) : Float {
    getValues(valueBuffer)
    return valueBuffer[valueIndex]
}

fun Matrix.getRotationDegrees() : Float {
    // This is the angle of the first row in degrees, negated. For a pure 30 degree rotation
    // MSKEW_X is -sin30 and MSCALE_X is cos30, so atan2 gives -30 and the result is 30.
    return -(atan2(
        getValue(Matrix.MSKEW_X).toDouble(),
        getValue(Matrix.MSCALE_X).toDouble()
    ) * (180 / kotlin.math.PI)).toFloat()
}

fun Matrix.getSkewAngles() : PointF {
    return PointF(
        -(atan2(
            getValue(Matrix.MSKEW_X).toDouble(),
            getValue(Matrix.MSCALE_X).toDouble()
        ) * (180 / kotlin.math.PI)).toFloat(),
        -(atan2(
            getValue(Matrix.MSKEW_Y).toDouble(),
            getValue(Matrix.MSCALE_Y).toDouble()
        ) * (180 / kotlin.math.PI)).toFloat()
    )
}

fun Matrix.getScale() : Float {
    return getScaleX()
}

fun Matrix.getScaleXY() : PointF {
    return PointF(getScaleX(), getScaleY())
}

fun Matrix.setScaleInto(pointF: PointF) {
    pointF.set(getScaleX(), getScaleY())
}

fun Matrix.getScaleX() : Float {
    return getValue(Matrix.MSCALE_X)
}

fun Matrix.getScaleLengthX() : Float {
    // This is the length of the first column, so a matrix scaled by 2 and then rotated still
    // yields 2, where getScaleX would give 2 times the cosine of the angle.
    return sqrt(getValue(Matrix.MSCALE_X).toDouble().pow(2.0) + getValue(Matrix.MSKEW_Y).toDouble().pow(2.0)).toFloat()
}

fun Matrix.getScaleY() : Float {
    return getValue(Matrix.MSCALE_Y)
}

fun Matrix.getScaleLengthY() : Float {
    return sqrt(getValue(Matrix.MSCALE_Y).toDouble().pow(2.0) + getValue(Matrix.MSKEW_X).toDouble().pow(2.0)).toFloat()
}

fun Matrix.getTranslation() : PointF {
    return PointF(getTranslationX(), getTranslationY())
}

fun Matrix.getTranslationInto(pointF: PointF) : PointF {
    pointF.set(getTranslationX(), getTranslationY())
    return pointF
}

fun Matrix.getTranslationX() : Float {
    return getValue(Matrix.MTRANS_X)
}

fun Matrix.getTranslationY() : Float {
    return getValue(Matrix.MTRANS_Y)
}

fun Matrix.isFlippedX() : Boolean {
    return getScaleX() < 0
}

fun Matrix.isFlippedY() : Boolean {
    return getScaleY() < 0
}

fun Matrix.mapPoint(pointF: PointF) : PointF {
    val pts = floatArrayOf(pointF.x, pointF.y)
    mapPoints(pts)
    pointF.set(pts[0], pts[1])
    return pointF
}

fun Matrix.rotateTo(degrees: Float) : Boolean {
    // Rotates by the gap to the target around the origin; at 30 degrees, rotateTo(90) posts a 60
    // degree rotation.
    return postRotate(-getRotationDegrees() + degrees)
}

fun Matrix.rotateAroundTo(degrees: Float, px: Float, py: Float) : Boolean {
    return postRotate(-getRotationDegrees() + degrees, px, py)
}

fun Matrix.scaleTo(factor: Float) : Boolean {
    // Divides out the current MSCALE_X and applies the factor; at scale 2, scaleTo(3) posts 1.5 on
    // both axes.
    return postScale(1 / getScale() * factor, 1 / getScale() * factor)
}

fun Matrix.scaleToXY(x: Float, y: Float) : Boolean {
    return postScale(1 / getScale() * x, 1 / getScaleY() * y)
}

fun Matrix.scaleAround(factor: Float, px: Float, py: Float) : Boolean {
    return postScale(1 / getScale() * factor, 1 / getScale() * factor, px, py)
}

fun Matrix.scaleXYAround(x: Float, y: Float, px: Float, py: Float) : Boolean {
    return postScale(1 / getScale() * x, 1 / getScaleY() * y, px, py)
}

fun Matrix.translateToXY(x: Float, y: Float) : Boolean {
    val translationXY = getTranslation()
    // Posts the difference so the translation entries end at (x, y); from (10, 5),
    // translateToXY(40, 0) posts (30, -5).
    return postTranslate(-translationXY.x + x, -translationXY.y + y)
}

fun Matrix.translateToPoint(pointF: PointF) : Boolean {
    val translationXY = getTranslation()
    return postTranslate(-translationXY.x + pointF.x, -translationXY.y + pointF.y)
}
