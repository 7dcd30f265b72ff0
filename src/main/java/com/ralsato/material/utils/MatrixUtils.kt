/*
 * Reads and changes the rotation, scale and translation of an android.graphics.Matrix. Every
 * getter reads the nine matrix values into one shared scratch array and picks a single entry. The
 * setters get an absolute target value by reading the current value and post-concatenating only
 * the difference, so the other components of the matrix are kept.
 */
package com.ralsato.material.utils

import android.graphics.Matrix
import android.graphics.PointF
import androidx.annotation.IntRange
import kotlin.math.PI
import kotlin.math.atan2
import kotlin.math.pow
import kotlin.math.sqrt

object MatrixUtils {

    /**
     * Scratch buffer overwritten by every getValue call, so each caller takes its entry right
     * after the read.
     */
    private val tmpValues = FloatArray(9)

    fun getValue(matrix: Matrix, @IntRange(from = 0, to = 9) index: Int): Float {
        matrix.getValues(tmpValues)
        return tmpValues[index]
    }

    /**
     * For a rotation of θ, Android stores MSKEW_X = -sin θ and MSCALE_X = cos θ, so atan2 returns
     * -θ and the negation gives θ in degrees. Example: after rotating 30°, skewX -0.5 and scaleX
     * 0.866 give 30.
     */
    fun getRotation(matrix: Matrix) =
        (-atan2(getValue(matrix, Matrix.MSKEW_X).toDouble(), getValue(matrix, Matrix.MSCALE_X).toDouble()) * (180 / PI)).toFloat()

    fun getSkew(matrix: Matrix) = PointF(
        (-atan2(getValue(matrix, Matrix.MSKEW_X).toDouble(), getValue(matrix, Matrix.MSCALE_X).toDouble()) * (180 / PI)).toFloat(),
        (-atan2(getValue(matrix, Matrix.MSKEW_Y).toDouble(), getValue(matrix, Matrix.MSCALE_Y).toDouble()) * (180 / PI)).toFloat(),
    )

    fun getScale(matrix: Matrix) = getScaleX(matrix)

    fun getScaleXY(matrix: Matrix) = PointF(getScaleX(matrix), getScaleY(matrix))

    fun fillScale(matrix: Matrix, out: PointF) = out.set(getScaleX(matrix), getScaleY(matrix))

    fun getScaleFactor(matrix: Matrix) = PointF(getScaleFactorX(matrix), getScaleFactorY(matrix))

    fun getScaleX(matrix: Matrix) = getValue(matrix, Matrix.MSCALE_X)

    /**
     * Length of the matrix's first column, so a rotation does not change the result. Example:
     * scale 2 rotated 90° gives scaleX 0 and skewY 2, so the result is 2, while getScaleX returns
     * 0.
     */
    fun getScaleFactorX(matrix: Matrix) =
        sqrt(getValue(matrix, Matrix.MSCALE_X).toDouble().pow(2.0).toFloat() + getValue(matrix, Matrix.MSKEW_Y).toDouble().pow(2.0).toFloat())

    fun getScaleY(matrix: Matrix) = getValue(matrix, Matrix.MSCALE_Y)

    fun getScaleFactorY(matrix: Matrix) =
        sqrt(getValue(matrix, Matrix.MSCALE_Y).toDouble().pow(2.0).toFloat() + getValue(matrix, Matrix.MSKEW_X).toDouble().pow(2.0).toFloat())

    fun getTranslate(matrix: Matrix) = PointF(getValue(matrix, Matrix.MTRANS_X), getValue(matrix, Matrix.MTRANS_Y))

    fun fillTranslate(matrix: Matrix, out: PointF): PointF {
        out.set(getValue(matrix, Matrix.MTRANS_X), getValue(matrix, Matrix.MTRANS_Y))
        return out
    }

    fun getTranslateX(matrix: Matrix) = getValue(matrix, Matrix.MTRANS_X)

    fun getTranslateY(matrix: Matrix) = getValue(matrix, Matrix.MTRANS_Y)

    fun isScaleXNegative(matrix: Matrix) = getValue(matrix, Matrix.MSCALE_X) < 0F

    fun isScaleYNegative(matrix: Matrix) = getValue(matrix, Matrix.MSCALE_Y) < 0F

    /**
     * Changes the given point in place and returns that same object.
     */
    fun mapPoint(matrix: Matrix, point: PointF): PointF {
        val f = floatArrayOf(point.x, point.y)
        matrix.mapPoints(f)
        point.set(f[0], f[1])
        return point
    }

    /**
     * Rotates by the difference between the target angle and the current one. Example: current
     * 30°, target 90° gives postRotate(60).
     */
    fun setRotation(matrix: Matrix, degrees: Float): Boolean {
        return matrix.postRotate(degrees + -getRotation(matrix))
    }

    fun setRotation(matrix: Matrix, degrees: Float, px: Float, py: Float): Boolean {
        return matrix.postRotate(degrees + -getRotation(matrix), px, py)
    }

    fun setScale(matrix: Matrix, scale: Float): Boolean {

        // Multiplies by target / current MSCALE_X. Example: current 2 and target 3 gives a
        // post-scale of 1.5. That is exact only when the matrix has no rotation or skew.
        return matrix.postScale(scale * (1F / getScale(matrix)), scale * (1F / getScale(matrix)))
    }

    fun setScale(matrix: Matrix, sx: Float, sy: Float): Boolean {
        return matrix.postScale(sx * (1F / getScale(matrix)), sy * (1F / getScaleY(matrix)))
    }

    fun setScale(matrix: Matrix, scale: Float, px: Float, py: Float): Boolean {
        return matrix.postScale(scale * (1F / getScale(matrix)), scale * (1F / getScale(matrix)), px, py)
    }

    fun setScale(matrix: Matrix, sx: Float, sy: Float, px: Float, py: Float): Boolean {
        return matrix.postScale(sx * (1F / getScale(matrix)), sy * (1F / getScaleY(matrix)), px, py)
    }

    /**
     * Post-translating only adds to the translation entries, so adding target minus current leaves
     * the matrix at (dx, dy). Example: current (10, 5), target (30, 5) gives postTranslate(20, 0).
     */
    fun setTranslate(matrix: Matrix, dx: Float, dy: Float) = matrix.postTranslate(dx - getTranslate(matrix).x, dy - getTranslate(matrix).y)

    fun setTranslate(matrix: Matrix, point: PointF) =
        matrix.postTranslate(point.x - getTranslate(matrix).x, point.y - getTranslate(matrix).y)

}
