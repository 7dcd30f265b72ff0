/*
 * Holds a bitmap and a Matrix that places it on the canvas, and draws it through that matrix.
 * Rotations and flips pre-apply in bitmap space around the bitmap centre, while translate,
 * rotateAt and scaleAt post-apply in the mapped space around a given pivot. Every draw and matrix
 * getter rebuilds the one shared scaledMatrix from transform, optionally squashing y by
 * ShapeFillController.aspectRatio, so a returned matrix is overwritten by the next such call.
 */
package com.ralsato.graft.controller.shape

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.Rect

import com.ralsato.graft.blend.MatrixUtils

import kotlin.math.sqrt

abstract class BitmapShapeContent(entityContent: Bitmap) {

    /**
     * Swapping the bitmap resizes bitmapRect and rewrites the corners from the new size before the
     * field changes; the getters below also recompute both from whichever bitmap is current.
     */
    var bitmap: Bitmap = entityContent
        set(value) {
            bitmapRect.set(0, 0, value.width, value.height)
            bitmapRect.writeOut(bitmapCorners)
            field = value
        }
    var needsRefresh = false
    var locked: Boolean = false

    var transform = Matrix()

    /**
     * Writes the bitmap's four corners, mapped through transform, into dst as x,y pairs; dst needs
     * room for eight floats.
     */
    fun mapCorners(dst: FloatArray) {
        if (bitmapRect.right <= 0 || bitmapRect.bottom <= 0) {
            bitmapRect.set(0, 0, bitmap.width, bitmap.height)
            bitmapRect.writeOut(bitmapCorners)
        }
        transform.mapPoints(dst, bitmapCorners)
    }

    /**
     * Bitmap diagonal times the vertical scale of transform, truncated: a 300x400 bitmap has
     * diagonal 500, so a y scale of 2 gives 1000.
     */
    fun getScaledDiagonal(): Int {
        val diagonal = sqrt(bitmap.width * bitmap.width + bitmap.height.toFloat() * bitmap.height) * MatrixUtils.getScaleYMagnitude(transform)
        return diagonal.toInt()
    }

    var compensateAspect = true

    val scaledMatrix = Matrix()

    /**
     * preScale acts in bitmap space before transform, so with aspectRatio 2 a 100-pixel-tall
     * bitmap maps as if 50 tall and then goes through transform.
     */
    val displayMatrix: Matrix get() {
        scaledMatrix.set(transform)
        if (compensateAspect) {
            scaledMatrix.preScale(1f, 1f / (ShapeFillController.aspectRatio))
        }
        return scaledMatrix
    }

    fun getRawMatrix(): Matrix {
        scaledMatrix.set(transform)
        return scaledMatrix
    }

    // Corners of the current bitmap bounds, refreshed on every read
    var bitmapCorners = FloatArray(8)
        get() {
            bitmapRect.set(0, 0, bitmap.width, bitmap.height)
            bitmapRect.writeOut(field)
            return field
        }

    // Reset to the current bitmap size on every read
    var bitmapRect = Rect()
        get() {
            field.set(0, 0, bitmap.width, bitmap.height)
            return field
        }

    open fun draw(canvas: Canvas, paint: Paint?) {
        scaledMatrix.set(transform)
        if (compensateAspect) {
            scaledMatrix.preScale(1f, 1f / ShapeFillController.aspectRatio)
        }
        canvas.drawBitmap(bitmap, scaledMatrix, paint)
    }

    /**
     * Like draw, but matrix is concatenated onto the canvas first, so the bitmap goes through
     * transform and then matrix; save and restore keep that concatenation from reaching later
     * drawing.
     */
    open fun drawWithMatrix(canvas: Canvas, paint: Paint?, matrix: Matrix?) {
        scaledMatrix.set(transform)
        if (compensateAspect) {
            scaledMatrix.preScale(1f, 1f / ShapeFillController.aspectRatio)
        }
        canvas.save()
        canvas.concat(matrix)
        canvas.drawBitmap(bitmap, scaledMatrix, paint)
        canvas.restore()
    }

    /**
     * Pre-applied with the bitmap centre as pivot, so the image turns or mirrors in place whatever
     * transform already holds.
     */
    fun rotate(degrees: Float) {
        transform.preRotate(degrees, bitmap.width / 2f, bitmap.height / 2f)
    }

    fun flipHorizontal() {
        transform.preScale(-1f, 1f, bitmap.width / 2f, bitmap.height / 2f)
    }

    fun flipVertical() {
        transform.preScale(1f, -1f, bitmap.width / 2f, bitmap.height / 2f)
    }

    /**
     * Post-applied edits work in the space transform maps into, with px,py as a pivot in that
     * space.
     */
    fun translate(dx: Float, dy: Float) {
        transform.postTranslate(dx, dy)
    }

    fun rotateAt(degrees: Float, px: Float, py: Float) {
        transform.postRotate(degrees, px, py)
    }

    fun scaleAt(scale: Float, px: Float, py: Float) {
        transform.postScale(scale, scale, px, py)
    }

    /**
     * Corners go out top-left, top-right, bottom-right, bottom-left as x,y pairs.
     */
    fun Rect.writeOut(out: FloatArray) {
        out[0] = left.toFloat()
        out[1] = top.toFloat()
        out[2] = right.toFloat()
        out[3] = top.toFloat()
        out[4] = right.toFloat()
        out[5] = bottom.toFloat()
        out[6] = left.toFloat()
        out[7] = bottom.toFloat()
    }
}
