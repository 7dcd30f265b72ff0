/*
 * Keeps a crop frame covered by an image that is placed by a crop matrix and turned by an angle
 * about a center point. Each public method rotates by -angle about that center so the image's
 * mapped bounds and the frame are compared in the image's unrotated axes. reposition may
 * post-scale the caller's crop matrix and returns the shift still needed. validationTest reports
 * the gap at each edge, and oppo flags which rotated frame corners fall outside the image before
 * deriving a point from the image's mapped edges. The object-level fields carry results between
 * calls, so calls are not independent, and every public method overwrites the imageRectF it is
 * given with its mapped bounds.
 */
package com.ralbenex.newcrop.ui.crop

import android.graphics.Matrix
import android.graphics.PointF
import android.graphics.RectF
import com.ralbenex.newcrop.util.StraightLine
import kotlin.math.max
import kotlin.math.min

object ContentRepositionHelper {
    /**
     * Overwritten by every reposition and validationTest call with the bounding box of the frame
     * after rotating it by -angle about the center.
     */
    var correctRectF = RectF()
    /**
     * Set only by reposition when the frame is not covered, to the image bounds after any scaling;
     * otherwise it keeps its last value.
     */
    var testImageRectF = RectF()
    data class RotatedRectF(
        val leftestPointF: PointF, val rightestPointF: PointF, val topestPointF: PointF, val bottomPointF: PointF,
    )

    // Bit flags for frame corners that lie outside the image
    private const val leftTopTag = 0b0001
    private const val rightTopTag = 0b0010
    private const val rightBottomTag = 0b0100
    private const val leftBottomTag = 0b1000
    /**
     * Maps rectF's corners through the matrix, so the edge lines follow the image as shown. In the
     * result, x is the right edge's x at position.y when the right-bottom flag is set, and y is
     * the latched testY when the left-bottom flag is set. Any component that is not set stays 0;
     * only these two flags affect the result.
     */
    private fun calculateCorrect(
        matrix: Matrix,
        rectF: RectF,
        position: PointF,
        tags: Int,
        ): PointF {
        val floats = floatArrayOf(
            rectF.left, rectF.top,
            rectF.right, rectF.top,
            rectF.right, rectF.bottom,
            rectF.left, rectF.bottom
        )
        // mapPoints moves each corner on its own, which keeps any rotation; mapRect would give
        // only an axis-aligned box.
        matrix.mapPoints(floats)
        val leftTopPointF = PointF(floats[0], floats[1])
        val rightTopPointF = PointF(floats[2], floats[3])
        val rightBottomPointF = PointF(floats[4], floats[5])
        val leftBottomPointF = PointF(floats[6], floats[7])

        val topLineCoeffs = StraightLine.create(leftTopPointF, rightTopPointF)
        val rightLineCoeffs = StraightLine.create(rightTopPointF, rightBottomPointF)
        val bottomLineCoeffs = StraightLine.create(rightBottomPointF, leftBottomPointF)
        val leftLineCoeffs = StraightLine.create(leftBottomPointF, leftTopPointF)

        var pointF: PointF = PointF()
        // Infix and binds tighter than the comparison, so this tests the bit: tags 0b1100 and
        // 0b0100 gives 4, which is greater than 0.
        if (rightBottomTag and tags > 0) {
            val x = rightLineCoeffs.getXFromY(position.y)
            pointF.x = x

        }
        if (leftBottomTag and tags > 0) {
            val y = bottomLineCoeffs.getYFromX(position.x)
            pointF.y = testY

        }
        return pointF
    }
    /**
     * Holds the position.y latched by oppo; 0 doubles as "nothing latched".
     */
    private var testY = 0F
    /**
     * Works out which rotated frame corners lie outside the image bounds, updates the latched y,
     * and passes the flags to calculateCorrect.
     */
    fun oppo(
        cropMatrix: Matrix,
        imageRectF: RectF,
        frameRectF: RectF,
        angle: Float,
        position: PointF,
        centerPointF: PointF,
        ): PointF {
        // This copy is taken before the mapRect below overwrites imageRectF, so calculateCorrect
        // receives the unmapped rect.
        val rectF = RectF(imageRectF)
        val rotateMatrix = Matrix(cropMatrix)
        rotateMatrix.postRotate(-angle, centerPointF.x, centerPointF.y)
        rotateMatrix.mapRect(imageRectF)

        val floats = floatArrayOf(
            frameRectF.left, frameRectF.top,
            frameRectF.right, frameRectF.top,
            frameRectF.right, frameRectF.bottom,
            frameRectF.left, frameRectF.bottom
        )
        val matrix = Matrix()
        matrix.postRotate(-angle, centerPointF.x, centerPointF.y)
        // Frame corners are rotated one by one, not boxed, and then tested against the image's
        // axis-aligned bounds.
        matrix.mapPoints(floats)

        val leftTopPointF = PointF(floats[0], floats[1])
        val rightTopPointF = PointF(floats[2], floats[3])
        val rightBottomPointF = PointF(floats[4], floats[5])
        val leftBottomPointF = PointF(floats[6], floats[7])

        // Holds one bit per outside corner; for example, both bottom corners outside gives 0b1100.
        var tags = 0b0000


        if (!imageRectF.contains(leftTopPointF.x, leftTopPointF.y)) {
            tags = tags or leftTopTag
        }

        if (!imageRectF.contains(rightTopPointF.x, rightTopPointF.y)) {
            tags = tags or rightTopTag
        }

        if (!imageRectF.contains(rightBottomPointF.x, rightBottomPointF.y)) {
            tags = tags or rightBottomTag
        }

        if (!imageRectF.contains(leftBottomPointF.x, leftBottomPointF.y)) {
            tags = tags or leftBottomTag
            // Latches the touch y the first time the left-bottom corner leaves the image and keeps
            // it while it stays outside; the else branch clears it.
            if (testY == 0F) {
                testY = position.y
            }
        } else {
            testY = 0F
        }

        // Passes cropMatrix without the -angle rotation, so the edge lines are in view
        // coordinates.
        return calculateCorrect(
            cropMatrix,
            rectF,
            position,
            tags
        )
    }
    fun reposition(
        cropMatrix: Matrix,
        imageRectF: RectF,
        frameRectF: RectF,
        angle: Float,
        centerPointF: PointF,
        ignoreX: Boolean = false ,
        ignoreY: Boolean = false ,
        ): PointF {
        // Rotating by -angle and boxing it is what lets a 100x100 frame at 45 degrees become a box
        // of about 141x141.
        this.correctRectF.set(frameRectF)

        val rectTransitionMatrix = Matrix()
        rectTransitionMatrix.postRotate(-angle, centerPointF.x, centerPointF.y)
        rectTransitionMatrix.mapRect(this.correctRectF)

        val newImageRectF = RectF(imageRectF)
        val rotateMatrix = Matrix(cropMatrix)
        rotateMatrix.postRotate(-angle, centerPointF.x, centerPointF.y)
        // The caller's imageRectF now holds the mapped bounds; newImageRectF keeps the original so
        // it can be mapped again after scaling.
        rotateMatrix.mapRect(imageRectF)
        var offsetX = 0F
        var offsetY = 0F
        // When the image already covers the frame box, both offsets stay 0.
        if (!imageRectF.contains(this.correctRectF)) {
            var scale = 1F
            // Scales up to cover width and then height. For example, image 400x300 and frame
            // 500x450: width gives 1.25, 300 times 1.25 is 375, which is below 450, so scale
            // becomes 1.25 times 1.2, which is 1.5.
            if (imageRectF.width() < this.correctRectF.width()) {
                scale = this.correctRectF.width() / imageRectF.width()
            }

            if (imageRectF.height() * scale < this.correctRectF.height()) {
                scale *= (this.correctRectF.height() / (imageRectF.height() * scale))
            }

            if (scale != 1F) {
                // Changes the caller's cropMatrix in place, scaling about the center so the center
                // stays fixed.
                cropMatrix.postScale(scale, scale, centerPointF.x, centerPointF.y)
                rotateMatrix.set(cropMatrix)
                rotateMatrix.postRotate(-angle, centerPointF.x, centerPointF.y)
                rotateMatrix.mapRect(newImageRectF)
            } else {
                newImageRectF.set(imageRectF)
            }
                testImageRectF.set(newImageRectF)
                // Taking min and max makes the comparisons below independent of edge order.
                val left = min(newImageRectF.left, newImageRectF.right)
                val right = max(newImageRectF.left, newImageRectF.right)
                val top = min(newImageRectF.top, newImageRectF.bottom)
                val bottom = max(newImageRectF.top, newImageRectF.bottom)

                val testL = min(this.correctRectF.left, this.correctRectF.right)
                val testR = max(this.correctRectF.left, this.correctRectF.right)
                val testT = min(this.correctRectF.top, this.correctRectF.bottom)
                val testB = max(this.correctRectF.top, this.correctRectF.bottom)

                // With image left 120 and frame left 100, offsetX is -20, which moves the image
                // left. Only one side per axis is corrected, and the left and top sides are
                // checked first.
                if (left > testL) {
                    offsetX = (testL - left)
                } else if (right < testR) {
                    offsetX = (testR - right)
                }
                if (top > testT) {
                    offsetY = (testT - top)
                } else if (bottom < testB) {
                    offsetY = (testB - bottom)
                }
        }

        // The offset is returned and not applied to cropMatrix here.
        return PointF(offsetX, offsetY)

    }

    /**
     * Uses the same rotated frame box and mapped image bounds as reposition but without scaling,
     * and returns the signed gap at each uncovered edge.
     */
    fun validationTest(
        cropMatrix: Matrix,
        imageRectF: RectF,
        frameRectF: RectF,
        angle: Float,
        centerPointF: PointF,
        ): Changes {

        this.correctRectF.set(frameRectF)
        val rectTransitionMatrix = Matrix()
        rectTransitionMatrix.postRotate(-angle, centerPointF.x, centerPointF.y)
        rectTransitionMatrix.mapRect(this.correctRectF)

        val newImageRectF = RectF(imageRectF)
        val rotateMatrix = Matrix(cropMatrix)
        rotateMatrix.postRotate(-angle, centerPointF.x, centerPointF.y)
        rotateMatrix.mapRect(imageRectF)

        var leftChange = 0F
        var rightChange = 0F
        var topChange = 0F
        var bottomChange = 0F
        if (!imageRectF.contains(this.correctRectF)) {
            newImageRectF.set(imageRectF)
            // Left and top gaps come out positive and right and bottom gaps negative; for example,
            // image right 480 against frame right 500 gives -20.
            if (newImageRectF.left > this.correctRectF.left) {
                leftChange = newImageRectF.left - this.correctRectF.left
            }
            if (newImageRectF.right < this.correctRectF.right) {
                rightChange = newImageRectF.right - this.correctRectF.right
            }
            if (newImageRectF.top > this.correctRectF.top) {
                topChange = newImageRectF.top - this.correctRectF.top
            }
            if (newImageRectF.bottom < this.correctRectF.bottom) {
                bottomChange = newImageRectF.bottom - this.correctRectF.bottom
            }

        }
        return Changes(leftChange, rightChange, topChange, bottomChange)
    }


    /**
     * A zero field means that edge of the frame box is covered by the image.
     */
    data class Changes(
        var leftChange: Float,
        var rightChange: Float,
        var topChange: Float,
        var bottomChange: Float)
}
