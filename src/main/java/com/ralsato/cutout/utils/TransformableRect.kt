/*
 * Tracks where a width × height rectangle, such as the bitmap drawOn draws, lands through an
 * Android Matrix. It supports translating it, and rotating or scaling it about its centre or about
 * a fixed screen point. Every transform edits matrix in place and calls markDirty, which
 * invalidates two caches: the matrix values read by getMatrixValue and the mapped corners read by
 * getPoint. Both caches are rebuilt lazily on the next read. containsPoint hit-tests by mapping a
 * point back through the inverse matrix.
 */
package com.ralsato.cutout.utils

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Matrix
import android.graphics.Matrix.MSCALE_X
import android.graphics.Matrix.MSCALE_Y
import android.graphics.Matrix.MSKEW_X
import android.graphics.Matrix.MSKEW_Y
import android.graphics.Matrix.MTRANS_X
import android.graphics.Matrix.MTRANS_Y
import android.graphics.Paint
import android.graphics.PointF
import androidx.annotation.IntRange
import kotlin.math.atan2
import kotlin.math.pow
import kotlin.math.sqrt

/**
 * A matrix passed in is shared rather than copied, so every transform call here changes the
 * caller's object.
 */
open class TransformableRect(var width: Int = 0, var height: Int = 0, val matrix: Matrix = Matrix()) {

    // Corner points as (x, y) pairs, mapped through the matrix on demand
    val corners: FloatArray = FloatArray(8)

    /**
     * True when valuesArray no longer matches matrix; markDirty sets it and only getMatrixValue
     * clears it.
     */
    private var drawOn = true
    /**
     * True when corners no longer match matrix; updateIfDirty remaps them and clears it.
     */
    private var containsPoint = true

    /**
     * Shared result of getCenter, overwritten on every read.
     */
    private val center = PointF()

    // Midpoint of the top-left and bottom-right mapped corners
    private val getCenter: PointF
        get() {
            // x and y are copied out because the second getPoint overwrites center.
            getPoint(0, center)
            val x = center.x
            val y = center.y
            getPoint(3, center)
            // Affine maps keep midpoints, so the diagonal's midpoint is the mapped centre even
            // after rotation.
            center.set((x + center.x) / 2, (y + center.y) / 2)
            return center
        }

    val centerX: Float get() = getCenter.x
    val centerY: Float get() = getCenter.y

    /**
     * For a rotation by θ, MSCALE_X is cos θ and MSKEW_X is −sin θ, so negating atan2 gives θ: at
     * 90° this is −atan2(−1, 0) = 90.
     */
    val rotation: Float
        get() = (-atan2(getMatrixValue(MSKEW_X), getMatrixValue(MSCALE_X))).degrees

    /**
     * Length of the matrix's first column, so rotation does not affect it: scale 2 rotated 90°
     * gives MSCALE_X 0 and MSKEW_Y 2, so scaleX is 2.
     */
    val scaleX: Float get() = sqrt(getMatrixValue(MSCALE_X).pow(2) + getMatrixValue(MSKEW_Y).pow(2))
    val scaleY: Float get() = sqrt(getMatrixValue(MSCALE_Y).pow(2) + getMatrixValue(MSKEW_X).pow(2))

    val translation: PointF
        get() = PointF(getMatrixValue(MTRANS_X), getMatrixValue(MTRANS_Y))

    var translateX: Float
        get() = getMatrixValue(MTRANS_X)
        set(value) {
            // Moves by the difference so that MTRANS_X ends at value: from 30, setting 100
            // post-translates by 70.
            translateBy(value - translateX, 0f)
        }

    var translateY: Float
        get() = getMatrixValue(MTRANS_Y)
        set(value) {
            translateBy(0f, value - translateY)
        }

    private val Number.degrees: Float get() = toDouble().toDegrees()
    private fun Double.toDegrees() = Math.toDegrees(this).toFloat()

    private fun updateIfDirty() {
        if (containsPoint) {
            // The local corners are rebuilt first because mapPoints overwrites them in place;
            // mapping stale corners again would apply the transform twice.
            updateCorners()
            matrix.mapPoints(corners)
            // Clears only the corner flag; drawOn stays set until getMatrixValue re-reads the
            // values.
            setDirty(false)
        }
    }

    open fun translateBy(byX: Float, byY: Float) {
        matrix.postTranslate(byX, byY)
        markDirty()
    }

    open fun rotateAroundCenter(degrees: Float) {
        val returnMatrix = matrix
        val cx = width / 2f
        val cy = height / 2f
        // Pre-rotating about the local centre turns the rectangle about its own middle, so its
        // mapped centre stays put.
        returnMatrix.preRotate(
            degrees,
            cx,
            cy
        )
        markDirty()
    }

    open fun scaleAroundCenter(sx: Float, sy: Float) {
        val returnMatrix = matrix
        val cx = width / 2f
        val cy = height / 2f
        // Pre-scaling works along the rectangle's own axes and keeps its mapped centre fixed.
        returnMatrix.preScale(sx, sy, cx, cy)
        markDirty()
    }

    open fun scaleFromPoint(sx: Float, sy: Float, px: Float, py: Float) {
        val targetPivotX = px - centerX
        val targetPivotY = py - centerY
        // For an unrotated rect centred at (100, 100), scaling by 2 from (150, 100) gives dx 50.
        // The centre scale pushes that point to 200, and translating by −50 brings it back to 150.
        val dx = targetPivotX * (sx - 1)
        val dy = targetPivotY * (sy - 1)
        scaleAroundCenter(sx, sy)
        translateBy(-dx, -dy)
    }

    fun rotateKeepingPoint(degrees: Float, px: Float, py: Float) {
        // Finds where (px, py) would go if rotated about the mapped centre. The translation
        // afterwards moves that spot back to (px, py), so the content under the point stays under
        // it.
        tempMatrix.setRotate(degrees, centerX, centerY)
        tempPoints[0] = px
        tempPoints[1] = py
        tempMatrix.mapPoints(tempPoints)
        rotateAroundCenter(degrees)
        val originalX = tempPoints[0]
        val originalY = tempPoints[1]
        val resetX = px - originalX
        val resetY = py - originalY
        translateBy(resetX, resetY)
    }

    fun drawOn(canvas: Canvas, srcBitmap: Bitmap, paint: Paint? = null) {
        canvas.drawBitmap(srcBitmap, matrix, paint)
    }

    fun containsPoint(x: Float, y: Float): Boolean {
        // A matrix that cannot be inverted, such as one with scale 0, hits nothing.
        if (!matrix.invert(tempMatrix)) {
            return false
        }
        tempPoints[0] = x
        tempPoints[1] = y
        tempMatrix.mapPoints(tempPoints)
        // Both edges are inclusive, so a point on the border counts as inside.
        return tempPoints[0] in 0f..width.toFloat() && tempPoints[1] in 0f..height.toFloat()
    }

    private fun getMatrixValue(@IntRange(from = 0, to = 9) index: Int): Float {
        // Re-read the matrix values only after the matrix has changed
        if (drawOn) {
            drawOn = false
            matrix.getValues(valuesArray)
        }
        return valuesArray[index]
    }

    private fun markDirty() = setDirty(true)
    /**
     * true marks both caches stale; false clears only containsPoint.
     */
    private fun setDirty(shouldContain: Boolean) {
        if (shouldContain) drawOn = true
        containsPoint = shouldContain
    }

    /**
     * Scratch matrix shared by rotateKeepingPoint and containsPoint; each call overwrites it, as
     * they do with tempPoints.
     */
    private val tempMatrix by lazy { Matrix() }

    val valuesArray by lazy { FloatArray(9) }
    val tempPoints by lazy { FloatArray(2) }

    private fun updateCorners() {
        // Corner order in local coordinates is 0 top-left, 1 top-right, 2 bottom-left, 3
        // bottom-right; getCenter relies on 0 and 3 being opposite.
        setPoint(0, 0f, 0f)
        setPoint(1, width.toFloat(), 0f)
        setPoint(2, 0f, height.toFloat())
        setPoint(3, width.toFloat(), height.toFloat())
    }

    private fun setPoint(index: Int, x: Float, y: Float) {
        val startIndex = index * 2
        corners[startIndex] = x
        corners[startIndex + 1] = y
    }

    private fun getPoint(index: Int): PointF = PointF().also { getPoint(index, it) }

    private fun getPoint(index: Int, pointF: PointF) {
        // Remaps the corners first if any transform has happened since the last read.
        updateIfDirty()
        val i = index * 2
        pointF.set(corners[i], corners[i + 1])
    }

    fun reset() {
        // Returns to identity, so the rectangle sits at the origin unscaled.
        matrix.reset()
        markDirty()
    }
}
