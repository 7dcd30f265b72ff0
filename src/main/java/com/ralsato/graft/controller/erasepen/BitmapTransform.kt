/*
 * Holds an affine Matrix for a width-by-height bitmap, changes it by rotating, scaling and
 * translating, draws the bitmap through it and runs hit tests. Every change calls markDirty, which
 * invalidates two lazy caches: the nine values read by getMatrixValue and the four corners in
 * points, which processUpdate maps again before any corner is read. Center, rotation and scale are
 * worked out from these caches on each access, so a caller that edits matrix directly must call
 * markDirty afterwards.
 */
package com.ralsato.graft.controller.erasepen

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.PointF
import androidx.annotation.IntRange
import kotlin.math.atan2
import kotlin.math.pow
import kotlin.math.sqrt

open class BitmapTransform(
    var width: Int = 0,
    var height: Int = 0,
    val matrix: Matrix = Matrix()
) {
    /**
     * Four corners stored as x,y pairs: 0 top-left, 1 top-right, 2 bottom-left, 3 bottom-right.
     * After processUpdate they are in mapped coordinates, not bitmap-local ones.
     */
    val points = FloatArray(4 * 2)
    private val valueArray by lazy { FloatArray(9) }
    private val tempMatrix by lazy { Matrix() }
    private val tempPoint by lazy { FloatArray(2) }

    /**
     * Setting true also invalidates the value cache. Setting false, as processUpdate does, leaves
     * valuesDirty alone, so each cache refreshes on its own schedule.
     */
    var dirty: Boolean = true
        set(newValue) {
            if (newValue) {
                valuesDirty = true
            }
            field = newValue
        }
    private var valuesDirty = true

    fun getMatrixValue(@IntRange(from = 0, to = 9) index: Int): Float {
        if (valuesDirty) {
            valuesDirty = false
            matrix.getValues(valueArray)
        }
        return valueArray[index]
    }

    fun fillCorner(index: Int, pointF: PointF) {
        processUpdate()
        val offset = index * 2
        pointF.set(points[offset], points[offset + 1])
    }

    val translation: PointF get() = PointF(getMatrixValue(Matrix.MTRANS_X), getMatrixValue(Matrix.MTRANS_Y))
    val translateX get() = getMatrixValue(Matrix.MTRANS_X)
    val translateY get() = getMatrixValue(Matrix.MTRANS_Y)

    /**
     * Reused by center, so the PointF that center returns is overwritten by the next center,
     * centerX or centerY call.
     */
    private val scratchPoint = PointF()

    fun markDirty() {
        dirty = true
    }


    private fun processUpdate() {
        if (dirty) {
            resetCorners()
            matrix.mapPoints(points)
            dirty = false
        }
    }

    open fun rotate(angle: Float) {
        val px = width / 2f
        val py = height / 2f
        matrix.preRotate(angle, px, py)
        markDirty()
    }

    fun rotateAt(angle: Float, x: Float, y: Float) {
        // Maps (x, y) by the same angle about the current mapped center, then rotates and
        // translates by the gap between (x, y) and that mapped point.
        tempMatrix.setRotate(angle, centerX, centerY)
        tempPoint[0] = x
        tempPoint[1] = y
        tempMatrix.mapPoints(tempPoint)
        rotate(angle)
        translate(x - tempPoint[0], y - tempPoint[1])
    }

    open fun scale(scaleX: Float, scaleY: Float) {
        val px = width / 2f
        val py = height / 2f
        matrix.preScale(scaleX, scaleY, px, py)
        markDirty()
    }

    open fun translate(x: Float, y: Float) {
        matrix.postTranslate(x, y)
        markDirty()
    }

    fun draw(canvas: Canvas, bitmap: Bitmap, paint: Paint? = null) {
        canvas.drawBitmap(bitmap, matrix, paint)
    }

    // Scales around the center, then shifts so that (px, py) stays in place
    open fun scaleFrom(scaleX: Float, scaleY: Float, px: Float, py: Float) {
        val cx = px - centerX
        val cy = py - centerY
        scale(scaleX, scaleY)
        translate(-(cx * (scaleX - 1)), -(cy * (scaleY - 1)))
    }

    fun setCorner(index: Int, x: Float, y: Float) {
        val offset = 2 * index
        points[offset] = x
        points[offset + 1] = y
    }

    fun resetCorners() {
        setCorner(0, 0f, 0f)

        setCorner(1, width.toFloat(), 0f)

        setCorner(2, 0f, height.toFloat())
        setCorner(3, width.toFloat(), height.toFloat())
    }

    fun getCornerPoint(index: Int): PointF {
        return PointF().also { fillCorner(index, it) }
    }

    fun contains(x: Float, y: Float): Boolean {
        // A singular matrix, for example after scaling by zero, has no inverse, so no point is
        // reported as inside.
        if (!matrix.invert(tempMatrix)) {
            return false
        }

        tempPoint[0] = x
        tempPoint[1] = y

        // Maps the point back into bitmap-local space, where the test is an inclusive bounds check
        // against width and height.
        tempMatrix.mapPoints(tempPoint)
        return tempPoint[0] in 0f..width.toFloat() && tempPoint[1] in 0f..height.toFloat()
    }

    val center: PointF
        get() {
            fillCorner(0, scratchPoint)
            val
                    x1 = scratchPoint.x
            val
                    y1 = scratchPoint.y
            fillCorner(3, scratchPoint)
            val
                    x2 = scratchPoint.x
            val
                    y2 = scratchPoint.y
            scratchPoint.set((x1 + x2) / 2, (y1 + y2) / 2)
            return scratchPoint
        }

    val centerX get() = center.x
    val centerY get() = center.y

    /**
     * For a pure rotation by θ, MSCALE_X holds cos θ and MSKEW_X holds -sin θ. A 90° rotation
     * gives -atan2(-1, 0) = 90.
     */
    val rotation get() = -atan2(getMatrixValue(Matrix.MSKEW_X), getMatrixValue(Matrix.MSCALE_X)).toDegrees()

    /**
     * This is the length of the matrix's first column. For scale 2 rotated 90°, MSCALE_X is 0 and
     * MSKEW_Y is 2, which gives 2.
     */
    val scaleX get() = sqrt(getMatrixValue(Matrix.MSCALE_X).pow(2) + getMatrixValue(Matrix.MSKEW_Y).pow(2))
    val scaleY get() = sqrt(getMatrixValue(Matrix.MSCALE_Y).pow(2) + getMatrixValue(Matrix.MSKEW_X).pow(2))

    private fun Number.toDegrees() = Math.toDegrees(toDouble()).toFloat()

    fun reset() {
        matrix.reset()
        markDirty()
    }
}
