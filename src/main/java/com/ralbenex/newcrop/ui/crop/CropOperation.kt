/*
 * Describes a crop as the four corners of a crop rectangle mapped back into the coordinates of the
 * unrotated, unscaled input image, plus the input size and the crop's side lengths in those
 * coordinates. createCropOperation builds it from a crop rect in view space and the matrix that
 * placed the image. generateCropResult later renders it: it picks a working input size and an
 * output bitmap size, scales the stored corners to that input size, and maps them onto the corners
 * of the output bitmap with a four-point matrix. equals and hashCode treat points by content so
 * two operations with equal corners match.
 */
package com.ralbenex.newcrop.ui.crop

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.RectF
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.unit.IntSize
import app.drawable.proxy.DrawProxy
import kotlin.math.hypot
import kotlin.math.roundToInt

/**
 * The constructor is private, so createCropOperation is the only way to build one here; points
 * holds x,y pairs in the order top-left, top-right, bottom-right, bottom-left.
 */
data class CropOperation private constructor(
    val inputSize: IntSize,
    val outputSize: Size,
    @androidx.annotation.Size(8) val points: FloatArray
) {
    /**
     * Returns the input size at which the crop's output width equals targetRenderSize.width,
     * keeping the input aspect ratio; e.g. input 4000x3000, output 2000x1000, target width 500
     * gives scale 2, width 1000 and height 1000/(4/3) = 750.
     */
    fun getInputSize(targetRenderSize: IntSize): IntSize {
        var scale = inputSize.width / outputSize.width
        val scaledWidth = (targetRenderSize.width * scale).roundToInt()

        scale = inputSize.width / inputSize.height.toFloat()
        val scaledHeight = (scaledWidth / scale).roundToInt()

        return IntSize(scaledWidth, scaledHeight)
    }

    /**
     * Inverse of getInputSize: scales a working input width down by output/input width, then takes
     * the height from the output aspect ratio; with the numbers above, 1000x750 gives 500 wide and
     * 500/2 = 250 high.
     */
    fun getOutputSize(scaledInputSize: IntSize): IntSize {
        val scale = outputSize.width / inputSize.width
        val scaledWidth = (scaledInputSize.width * scale).roundToInt()

        val scaledScale = outputSize.width / outputSize.height
        val scaledHeight = (scaledWidth / scaledScale).roundToInt()

        return IntSize(scaledWidth, scaledHeight)
    }

    // Points are compared by content, not by reference
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as CropOperation

        if (inputSize != other.inputSize) return false
        if (outputSize != other.outputSize) return false
        if (!points.contentEquals(other.points)) return false

        return true
    }

    /**
     * Uses contentHashCode on points so hash codes agree with the content-based equals.
     */
    override fun hashCode(): Int {
        var result = inputSize.hashCode()
        result = 31 * result + outputSize.hashCode()
        result = 31 * result + points.contentHashCode()
        return result
    }

    companion object {
        fun createCropOperation(
            width: Int,
            height: Int,
            cropRectF: RectF,
            matrix: Matrix
        ): CropOperation {
            val inverseTransformMatrix = Matrix()
            // If matrix is singular, invert returns false and leaves the new identity matrix, so
            // the corners stay in view coordinates.
            matrix.invert(inverseTransformMatrix)

            val points = floatArrayOf(
                cropRectF.left,
                cropRectF.top,
                cropRectF.right,
                cropRectF.top,
                cropRectF.right,
                cropRectF.bottom,
                cropRectF.left,
                cropRectF.bottom
            )

            // mapPoints works in place, so from here on points holds image-space corners; e.g. a
            // matrix that scales by 2 turns a 200x100 crop rect into corners spanning 100x50.
            inverseTransformMatrix.mapPoints(points)

            // Width is the top edge length (top-left to top-right) and height the left edge length
            // (top-left to bottom-left), measured with hypot so a rotated crop still gets its true
            // side lengths.
            val outputWidth = hypot(
                (points[0] - points[2]).toDouble(),
                (points[1] - points[3]).toDouble()
            ).toFloat()
            val outputHeight = hypot(
                (points[0] - points[6]).toDouble(),
                (points[1] - points[7]).toDouble()
            )
                .toFloat()

            val inputSize = IntSize(width, height)
            val outputSize = Size(outputWidth, outputHeight)

            return CropOperation(
                inputSize,
                outputSize,
                points
            )
        }

        fun generateCropResult(bitmap: Bitmap, operation: CropOperation, scaleRenderSize: IntSize?): Bitmap {
            // With a render size, the working input comes from getInputSize and the output takes
            // both dimensions of scaleRenderSize as given; without one, the bitmap's own size is
            // the input and getOutputSize derives the output.
            val inputSize = scaleRenderSize?.let { operation.getInputSize(it) } ?: IntSize(
                bitmap.width,
                bitmap.height
            )

            val outputSize = scaleRenderSize ?: operation.getOutputSize(inputSize)

            val outputBitmap = Bitmap.createBitmap(
                outputSize.width,
                outputSize.height,
                Bitmap.Config.ARGB_8888
            )

            val paint = Paint(Paint.ANTI_ALIAS_FLAG or Paint.FILTER_BITMAP_FLAG)
            val canvas = Canvas(outputBitmap)

            // Copied so scaling for this render does not alter the points stored in the operation.
            val drawPoints = operation.points.copyOf()
            // One factor, from widths only, scales both x and y, which relies on the working input
            // keeping the aspect ratio of operation.inputSize.
            val scale = inputSize.width.toFloat() / operation.inputSize.width
            for (i in drawPoints.indices) {
                drawPoints[i] *= scale
            }

            val outputRight = outputSize.width.toFloat()
            val outputBottom = outputSize.height.toFloat()
            val outputRenderPoints = floatArrayOf(
                0f,
                0f,
                outputRight,
                0f,
                outputRight,
                outputBottom,
                0f,
                outputBottom
            )

            val drawMatrix = Matrix().apply {
                // Maps the four scaled corners, in their stored order, onto the four output
                // corners so the crop quadrilateral fills the whole output bitmap.
                setPolyToPoly(drawPoints, 0, outputRenderPoints, 0, 4)
            }
            val drawProxy = ScaleDrawProxy(
                DrawProxy.fromBitmap(bitmap),
                inputSize
            )

            drawProxy.draw(canvas, drawMatrix, paint)
            return outputBitmap
        }
    }
}
