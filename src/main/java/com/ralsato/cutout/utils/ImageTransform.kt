package com.ralsato.cutout.utils

import android.graphics.Matrix

/**
 * A layer's matrix and size, changed by steps around the layer's centre. Scaling or rotating about
 * another point is a centre step followed by the translation that keeps that point in place, so
 * subclasses that mirror the three centre steps onto a layer follow every gesture.
 */
open class ImageTransform(
    var width: Int = 0,
    var height: Int = 0,
    val matrix: Matrix = Matrix()
) {
    private val point = FloatArray(2)
    private val temp = Matrix()
    private var centerValid = false

    fun markDirty() {
        centerValid = false
    }

    private fun center(): FloatArray {
        if (!centerValid) {
            point[0] = width / 2f
            point[1] = height / 2f
            matrix.mapPoints(point)
            centerValid = true
        }
        return point
    }

    open fun rotateAroundCenter(degrees: Float) {
        val c = center()
        matrix.postRotate(degrees, c[0], c[1])
    }

    open fun scaleAroundCenter(scaleX: Float, scaleY: Float) {
        val c = center()
        matrix.postScale(scaleX, scaleY, c[0], c[1])
    }

    open fun translateBy(deltaX: Float, deltaY: Float) {
        matrix.postTranslate(deltaX, deltaY)
        markDirty()
    }

    fun scaleFromPoint(scaleX: Float, scaleY: Float, px: Float, py: Float) {
        val cx = center()[0]
        val cy = center()[1]
        scaleAroundCenter(scaleX, scaleY)
        translateBy((cx - px) * (scaleX - 1f), (cy - py) * (scaleY - 1f))
    }

    fun rotateKeepingPoint(degrees: Float, px: Float, py: Float) {
        val cx = center()[0]
        val cy = center()[1]
        rotateAroundCenter(degrees)
        val moved = floatArrayOf(cx, cy)
        temp.setRotate(degrees, px, py)
        temp.mapPoints(moved)
        translateBy(moved[0] - cx, moved[1] - cy)
    }
}
