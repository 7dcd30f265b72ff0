package com.ralsato.graft.blend

import android.graphics.Matrix
import android.graphics.PointF

/**
 * Static-style access to the matrix helpers of MatrixUtils.kt for the callers that name
 * MatrixUtils (Java and Kotlin alike).
 */
object MatrixUtils {
    @JvmStatic fun getValueAt(matrix: Matrix, index: Int): Float = matrix.valueAt(index)
    @JvmStatic fun getRotation(matrix: Matrix): Float = matrix.getRotation()
    @JvmStatic fun getScale(matrix: Matrix): Float = matrix.getScale()
    @JvmStatic fun getScaleX(matrix: Matrix): Float = matrix.scaleX
    @JvmStatic fun getScaleY(matrix: Matrix): Float = matrix.scaleY
    @JvmStatic fun getScaleXMagnitude(matrix: Matrix): Float = matrix.scaleXMagnitude
    @JvmStatic fun getScaleYMagnitude(matrix: Matrix): Float = matrix.scaleYMagnitude
    @JvmStatic fun getTranslation(matrix: Matrix): PointF = matrix.getTranslation()
    @JvmStatic fun getTranslate(matrix: Matrix): PointF = matrix.getTranslation()
    /** Where the matrix puts the origin (its translation): moving by minus it brings that point back to 0,0. */
    @JvmStatic fun pivotOf(matrix: Matrix): PointF = matrix.getTranslation()
    @JvmStatic fun getTranslateX(matrix: Matrix): Float = matrix.translateX
    @JvmStatic fun getTranslateY(matrix: Matrix): Float = matrix.translateY
    @JvmStatic fun mapPoint(matrix: Matrix, pointF: PointF): PointF = matrix.mapPoint(pointF)
}
