/*
 * Keeps an image's placement on a canvas as an Android Matrix, draws a bitmap through it, and
 * answers hit tests and geometry queries. Each of rotate, scale, translate and reset changes the
 * matrix and then calls invalidate, which marks two caches stale. Reads refill those caches only
 * when needed: getValue copies the nine matrix entries, and syncPoints maps the four image corners
 * into canvas coordinates. The center, rotation and scale queries are all derived from these two
 * caches.
 */
package com.ralsato.beautify.utils

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.PointF
import androidx.annotation.IntRange
import kotlin.math.atan2
import kotlin.math.pow
import kotlin.math.sqrt

/**图像变换处理：用Matrix记录平移、缩放、旋转，并据此绘制Bitmap*/
open class ImageTransform(
    var width: Int = 0,
    var height: Int = 0,
    val matrix: Matrix = Matrix()
) {

    /**
     * True while points does not yet hold the corners mapped through the current matrix.
     */
    private var pointsStale: Boolean = true
    /**
     * True while matrixValues does not yet match the matrix.
     */
    private var valuesStale: Boolean = true

    // set up initial points array
    val points = FloatArray(8)


    private val matrixValues by lazy { FloatArray(9) }
    private val tempMatrix by lazy { Matrix() }
    private val tempPoints by lazy { FloatArray(2) }
    /**
     * Reused by center, so every call returns this same instance and overwrites what earlier
     * callers were given.
     */
    private val centerPoint = PointF()

    private fun toDegrees(number: Number): Float {
        return Math.toDegrees(number.toDouble()).toFloat()
    }

    /**
     * Passing true marks both caches stale; false clears only pointsStale, because syncPoints
     * refreshes the points but not matrixValues.
     */
    private fun markDirty(dirty: Boolean) {
        if (dirty) {
            valuesStale = true
        }
        pointsStale = dirty
    }

    /**
     * preRotate pivots on the image's own center in image space, so the rotation happens before
     * any existing translation.
     */
    open fun rotate(degrees: Float) {
        val px = width / 2f
        val py = height / 2f
        matrix.preRotate(degrees, px, py)
        invalidate()
    }

    fun draw(canvas: Canvas, bitmap: Bitmap, paint: Paint?=null) {
        canvas.drawBitmap(bitmap, matrix, paint)
    }

    /**
     * The center offset is read before scaling so it uses the old transform. Example, unrotated:
     * center x 100, px 150, sx 2 gives dx 50; scaling about the center moves that point to 200,
     * and translating by -50 returns it to 150.
     */
    fun scaleAroundPoint(sx: Float, sy: Float, px: Float, py: Float) {
        val dx = px - centerX
        val dy = py - centerY
        scale(sx, sy)
        translate(-(dx * (sx-1f)), -dy * (sy-1f))
    }

    open fun scale(sx: Float, sy: Float) {
        val px = width / 2f
        val py = height / 2f
        matrix.preScale(sx, sy, px, py)
        invalidate()
    }

    fun updateCorners() {
        setPoint(0, 0f, 0f)
        setPoint(1, width.toFloat(), 0f)
        setPoint(2, 0f, height.toFloat())
        setPoint(3, width.toFloat(), height.toFloat())
    }

    /**
     * Rotating the pivot about the current center shows where the image's center rotation would
     * carry it. The translation then moves it back to px, py, so the pivot stays fixed.
     */
    fun rotateAroundPoint(degrees: Float, px: Float, py: Float) {
        tempMatrix.setRotate(degrees, centerX, centerY)

        tempPoints[0] = px
        tempPoints[1] = py

        tempMatrix.mapPoints(tempPoints)

        rotate(degrees)
        translate(px - tempPoints[0], py - tempPoints[1])
    }

    /**
     * Maps the canvas point back into image space and tests it against the inclusive rectangle
     * 0..width by 0..height. Returns false when the matrix cannot be inverted, such as at zero
     * scale.
     */
    fun containsPoint(px: Float, py: Float): Boolean {
        if (!matrix.invert(tempMatrix)) return false

        tempPoints[0] = px
        tempPoints[1] = py

        tempMatrix.mapPoints(tempPoints)
        val w = width.toFloat()
        val h = height.toFloat()
        return 0 <= tempPoints[0] && tempPoints[0] <= w && 0 <= tempPoints[1] && tempPoints[1] <= h
    }


    /**
     * postTranslate shifts in canvas units, unlike the pre-applied rotate and scale.
     */
    open fun translate(dx: Float, dy: Float) {
        matrix.postTranslate(dx, dy)
        invalidate()
    }

    fun setPoint(index: Int, x: Float, y: Float) {
        val i = index * 2
        points[i] = x
        points[i + 1] = y
    }

    /**
     * For scale s and angle θ, MSCALE_X is s·cosθ and MSKEW_X is -s·sinθ, so negating atan2 gives
     * θ in degrees.
     */
    val rotation: Float
        get() = -atan2(getValue(Matrix.MSKEW_X), getValue(Matrix.MSCALE_X)).toDouble().toFloat()
            .let { toDegrees(it) }
    /**
     * The getValue call is made only to refresh the cache. The returned array is the internal
     * cache itself.
     */
    val values: FloatArray
        get() {
            getValue(0)
            return matrixValues
        }

    /**
     * Length of the matrix's first column, which removes the rotation: scale 2 rotated 90° gives
     * entries 0 and 2, so the result is 2.
     */
    val scaleX: Float
        get() = sqrt(
            getValue(Matrix.MSCALE_X).toDouble().pow(2.0).toFloat() +
                    getValue(Matrix.MSKEW_Y).toDouble().pow(2.0).toFloat()
        )

    val scaleY: Float
        get() = sqrt(
            getValue(Matrix.MSKEW_X).toDouble().pow(2.0).toFloat() +
                    getValue(Matrix.MSCALE_Y).toDouble().pow(2.0).toFloat()
        )

    fun getValue(@IntRange(from = 0, to = 9) index: Int): Float {
        if (valuesStale) {
            valuesStale = false
            // Fills the shared array that values returns.
            matrix.getValues(matrixValues)
        }

        return matrixValues[index]
    }

    val translateX: Float
        get() = getValue(Matrix.MTRANS_X)
    val translateY: Float
        get() = getValue(Matrix.MTRANS_Y)

    val translation: PointF
        get() = PointF(getValue(Matrix.MTRANS_X), getValue(Matrix.MTRANS_Y))

    fun getPoint(index: Int): PointF {
        val pointF = PointF()
        fillPoint(index, pointF)
        return pointF
    }

    /**
     * Corners 0 and 3 lie on a diagonal, and their midpoint is the center under any affine matrix.
     */
    val center: PointF
        get() {

            fillPoint(0, centerPoint)

            var centerX = centerPoint.x
            var centerY = centerPoint.y

            fillPoint(3, centerPoint)
            centerX += centerPoint.x
            centerY += centerPoint.y

            centerPoint.set(centerX / 2f, centerY / 2f)
            return centerPoint
        }

    val centerX: Float
        get() = center.x
    val centerY: Float
        get() = center.y


    fun reset() {
        matrix.reset()
        invalidate()
    }

    /**
     * convert the image matrix points into canvas coordinates
     */
    fun syncPoints() {
        // updateCorners must run first because mapPoints overwrites points in place.
        if (pointsStale) {
            updateCorners()
            matrix.mapPoints(points)
            markDirty(false)
        }
    }

    fun fillPoint(index: Int, pointF: PointF) {
        // populates the point with the mapped corner coordinates at this index
        syncPoints()
        val i = index * 2
        pointF.set(points[i], points[i + 1])
    }

    fun invalidate() {
        markDirty(true)
    }


}
