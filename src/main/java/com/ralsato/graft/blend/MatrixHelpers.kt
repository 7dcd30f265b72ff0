package com.ralsato.graft.blend

import android.graphics.Matrix
import android.graphics.PointF

/**
 * Static-style access to the matrix helpers of MatrixUtils.kt.
 */
object MatrixHelpers {
    @JvmStatic fun getScale(matrix: Matrix): Float = matrix.getScale()
    @JvmStatic fun getScaleX(matrix: Matrix): Float = matrix.scaleX
    @JvmStatic fun getScaleY(matrix: Matrix): Float = matrix.scaleY
    @JvmStatic fun getScaleXMagnitude(matrix: Matrix): Float = matrix.scaleXMagnitude
    @JvmStatic fun getScaleYMagnitude(matrix: Matrix): Float = matrix.scaleYMagnitude
    /** Maps [pointF] through [matrix] in place. */
    @JvmStatic fun matrixInverse(matrix: Matrix, pointF: PointF): PointF = matrix.mapPoint(pointF)
}
