/*
 * Builds the final cropped bitmap from a source bitmap, the matrix that placed it and a crop
 * frame. generateResult maps the frame corners back into source space through the inverted content
 * matrix. It then sizes an ARGB_8888 target from the frame's edge lengths, with a 3-pixel floor
 * before any limit scaling. It hands off to realGenerateFinalResult, which draws the source scaled
 * and turned about the frame center and mirrors it if asked. createShrinkResult rescales a bitmap
 * to a given width, and the Matrix extensions read scale, rotation and translation through one
 * shared buffer.
 */
package com.ralbenex.newcrop.util

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Matrix
import android.graphics.Point
import android.graphics.PointF
import android.graphics.RectF

import androidx.annotation.IntRange
import androidx.compose.ui.unit.IntSize

import badge.PointMathUtils

import kotlin.math.PI
import kotlin.math.atan2
import kotlin.math.min
import kotlin.math.pow
import kotlin.math.roundToInt
import kotlin.math.sqrt

object CropProxy {


    /**
     * Scratch buffer for the Matrix extensions below; each getMatrixValue call overwrites all nine
     * entries and reads one, so a value must be used before the next call.
     */
    private val mMatrixValues: FloatArray = FloatArray(9)


    /**
     * Draws originBitmap onto targetBitmap, reusing the supplied Canvas if any. It returns
     * targetBitmap, or a new bitmap holding a mirrored copy when a flip is requested.
     */
    private fun realGenerateFinalResult(
        targetBitmap: Bitmap,
        originBitmap: Bitmap,
        cropFrameRectF: RectF,
        flipHorizontal: Boolean,
        flipVertical: Boolean,
        rotate : Float,
        notSuppressBitmap: Canvas? = null,
        resultScale: Float = 1f,
    ): Bitmap {

        val flipPointF: PointF = PointF(
            if (flipHorizontal) -1f else 1f,
            if (flipVertical) -1f else 1f
        )

        // Offset that moves the frame center onto the target's center; a 200×100 target and a
        // frame centered at (500, 300) give (-400, -250).
        val x: Float = targetBitmap.width / 2f - cropFrameRectF.centerX()
        val y: Float = targetBitmap.height / 2f - cropFrameRectF.centerY()

        val centerPoint: PointF = PointF(cropFrameRectF.centerX(), cropFrameRectF.centerY())

        // Post-concatenation applies the steps in written order: scale and rotate both about the
        // frame center, then translate, so the frame's area lands centered in the target.
        val newMatrix: Matrix = Matrix()
        newMatrix.postScale(resultScale, resultScale, centerPoint.x, centerPoint.y)
        newMatrix.postRotate(rotate, centerPoint.x, centerPoint.y)

        newMatrix.postTranslate(x, y)

        // A passed Canvas is reused; setBitmap retargets it at targetBitmap.
        val endCanvasBitmap = notSuppressBitmap ?: Canvas()

        endCanvasBitmap.setBitmap(targetBitmap)
        endCanvasBitmap.drawBitmap(originBitmap, newMatrix, null)

        // When either flag is set, the mirrored copy goes into a fresh bitmap of the same size,
        // and that bitmap is returned instead of targetBitmap.
        if (flipPointF.x < 0 || flipPointF.y < 0) {
            // 如果这样的话
            // 应该是重新生成一个图片
            val newBitmap: Bitmap = Bitmap.createBitmap(
                targetBitmap.width,
                targetBitmap.height,
                Bitmap.Config.ARGB_8888
            )

            val flipMatrix: Matrix = Matrix()
            // A factor of -1 on an axis mirrors the image about the target's center on that axis;
            // a factor of 1 leaves that axis as it is.
            flipMatrix.postScale(
                flipPointF.x,
                flipPointF.y,
                targetBitmap.width / 2f,
                targetBitmap.height / 2f
            )
            // 如果是水平翻转, 再旋转180度
            if (flipHorizontal) flipMatrix.postRotate(
                180f,
                targetBitmap.width / 2f,
                targetBitmap.height / 2f
            )

            val tmpCanvas = Canvas()
            tmpCanvas.setBitmap(newBitmap)
            tmpCanvas.drawBitmap(targetBitmap, flipMatrix, null)

            return newBitmap
        }

        return targetBitmap
    }


    /**
     * Takes the four mapped corners in the order left-top, right-top, right-bottom, left-bottom
     * and bounds them with an axis-aligned rectangle. It measures, via
     * PointMathUtils.angleBetween, the angle from that rectangle's center-to-top-center vector to
     * the center-to-midpoint vector of the corners' top edge. It then builds a matrix that turns
     * by that angle about the rectangle center and shifts it onto cropFrameRect's center.
     */
    private fun test(convertPoints: FloatArray, cropFrameRect: RectF, originBitmap: Bitmap) {

        val leftTop = PointF(convertPoints[0], convertPoints[1])
        val rightTop = PointF(convertPoints[2], convertPoints[3])
        val rightBottom = PointF(convertPoints[4], convertPoints[5])
        val leftBottom = PointF(convertPoints[6], convertPoints[7])

        val minX = minOf(leftTop.x, rightTop.x, rightBottom.x, leftBottom.x)
        val maxX = maxOf(leftTop.x, rightTop.x, rightBottom.x, leftBottom.x)
        val minY = minOf(leftTop.y, rightTop.y, rightBottom.y, leftBottom.y)
        val maxY = maxOf(leftTop.y, rightTop.y, rightBottom.y, leftBottom.y)

        val rect = RectF(minX, minY, maxX, maxY)

        val topCenter = PointF(rect.centerX(), rect.top)

        val rotateRect = PointF((rightTop.x + leftTop.x) / 2f, (rightTop.y + leftTop.y) / 2f)

        val baseVector = PointF(topCenter.x, topCenter.y)
        baseVector.offset(-rect.centerX(), -rect.centerY())

        val edgeVector = PointF(rotateRect.x, rotateRect.y)
        edgeVector.offset(-rect.centerX(), -rect.centerY())

        val angle = PointMathUtils.angleBetween(baseVector, edgeVector)

        val rotateMatrix = Matrix()
        rotateMatrix.postRotate(angle.toFloat(), rect.centerX(), rect.centerY())
        rotateMatrix.postTranslate(
            cropFrameRect.centerX() - rect.centerX(),
            cropFrameRect.centerY() - rect.centerY()
        )
    }

    /**
     * Scales content uniformly so its width becomes size.width. size.height is not read, so the
     * height follows the aspect ratio: 1000×500 at width 250 gives scale 0.25 and a 250×125
     * bitmap, with dimensions truncated by toInt.
     */
    fun createShrinkResult(content: Bitmap, size: IntSize): Bitmap {

        val targetWidth: Int = size.width
        val scale = targetWidth / content.width.toFloat()
        val matrix = Matrix()
        matrix.postScale(scale, scale)

        val bitmap = Bitmap.createBitmap(
            (content.width * scale).toInt(), (content.height * scale).toInt(),
            Bitmap.Config.ARGB_8888
        )
        val canvas = Canvas()
        canvas.setBitmap(bitmap)
        canvas.drawBitmap(content, matrix, null)

        return bitmap
    }

    /**
     * frameRectF holds the crop frame in the space contentMatrix maps into. Inverting
     * contentMatrix takes the frame into source-bitmap space, and frameRectF itself is overwritten
     * with the mapped bounds.
     */
    fun generateResult(
        originContent1: Bitmap,
        contentMatrix: Matrix,
        frameRectF: RectF,
        flipHorizontal: Boolean,
        flipVertical: Boolean,
        lockRatio: Boolean = true,
        rotate : Float,
        limitImageSize: Point? = null
    ): Bitmap {
        val matrix = Matrix()

        val left: Float = frameRectF.left
        val top: Float = frameRectF.top
        val right: Float = frameRectF.right
        val bottom: Float = frameRectF.bottom

        val convertPoints: FloatArray =
            floatArrayOf(
                left,
                top,
                right,
                top,
                right,
                bottom,
                left,
                bottom
            )

        // Inverting contentMatrix takes the frame corners into source-bitmap space. mapRect then
        // replaces frameRectF in place with the axis-aligned bounds of the mapped frame, so the
        // caller's rect is changed.
        contentMatrix.invert(matrix)
        matrix.mapPoints(convertPoints)
        matrix.mapRect(frameRectF)

        // Edge lengths come from the mapped corners rather than the bounds, so a turned frame
        // keeps its true size. Width is the left-top to right-top distance.
        var cropFrameWidth: Float =
            sqrt(
                (convertPoints[2] - convertPoints[0]) *
                        (convertPoints[2] - convertPoints[0]) +
                        (convertPoints[3] - convertPoints[1]) *
                        (convertPoints[3] - convertPoints[1])
            );
        // Height is the right-top to right-bottom distance.
        var cropFrameHeight: Float =
            sqrt(
                (convertPoints[2] - convertPoints[4]) *
                        (convertPoints[2] - convertPoints[4]) +
                        (convertPoints[3] - convertPoints[5]) *
                        (convertPoints[3] - convertPoints[5])
            );

        // 生成的图片大小
        // 未锁定比例时, 以最小的缩放调整为目标图片大小
        val limitScale: Float = if (limitImageSize != null && limitImageSize.x != 0 && limitImageSize.y != 0) {
            val imageWidth: Float = limitImageSize.x.toFloat()
            val imageHeight: Float = limitImageSize.y.toFloat()
            // With a limit and an unlocked ratio, the smaller fit factor keeps both sides inside
            // the limit: a 2000×1000 frame with a 1000×1000 limit gives min(0.5, 1.0) = 0.5. A
            // locked ratio, a missing limit or a zero limit side leaves 1.
            if (!lockRatio) {
                min(imageWidth / cropFrameWidth, imageHeight / cropFrameHeight)
            } else {
                1f
            }
        } else {
            1f
        }

        // 必须保留一个最小的生成图片大小
        val finalMinSize = 3
        // Zero or negative lengths are set to 1 so the divisions below stay finite.
        if (cropFrameWidth <= 0f) {
            cropFrameWidth = 1f
        }
        if (cropFrameHeight <= 0f) {
            cropFrameHeight = 1f
        }

        var resultScale: Float = 1f
        // Enlarges the image until both sides reach 3 pixels. A 1.5×1 frame gets scale 2 from its
        // width, giving height 2, then ×1.5 from its height for a total of 3, i.e. 4.5×3 before
        // rounding.
        if (cropFrameWidth < finalMinSize) {
            resultScale = finalMinSize / cropFrameWidth
        }

        val scaledHeight: Float = cropFrameHeight * resultScale
        if (scaledHeight < finalMinSize) {
            resultScale *= finalMinSize / scaledHeight
        }

        // Sizes are rounded to the nearest pixel; the same combined scale is passed on so the
        // drawing fills this size.
        val targetBitmap: Bitmap = Bitmap.createBitmap(
            (cropFrameWidth * resultScale * limitScale).roundToInt(),
            (cropFrameHeight * resultScale * limitScale).roundToInt(),
            Bitmap.Config.ARGB_8888
        )

        return realGenerateFinalResult(
            targetBitmap,
            originContent1,
            frameRectF,
            flipHorizontal,
            flipVertical,
            rotate,
            resultScale = resultScale * limitScale
        )
    }

    /**
     * Reads one of the nine values in Android Matrix order (scale X, skew X, trans X, skew Y,
     * scale Y, trans Y, then three perspective entries) through the shared buffer.
     */
    fun Matrix.getMatrixValue(
        @IntRange(from = 0, to = 9) index: Int
    ): Float {
        getValues(mMatrixValues)
        return mMatrixValues[index]
    }


    /**
     * Index 1 holds minus the sine and index 0 the cosine of the turn, each times the scale, so
     * negating atan2 gives the angle in degrees. postRotate(90) yields values -1 and 0, atan2
     * gives -π/2, and the result is 90.
     */
    fun Matrix.getRotate(): Float {
        return (-1 * (180 / PI) * atan2(
            getMatrixValue(1).toDouble(),
            getMatrixValue(0).toDouble()
        )).toFloat()
    }

    /**
     * Returns raw index 0, which under a turn equals scale times cosine, so it is 0 for a 90°
     * turn.
     */
    fun Matrix.getScaleX(): Float {
        return getMatrixValue(0)
    }

    /**
     * Length of the first column (indices 0 and 3), which gives the X scale whatever the rotation:
     * a 90° turn with scale 2 has values 0 and 2, so the result is 2.
     */
    fun Matrix.getScaleX1(): Float {
        return sqrt(
            getMatrixValue(0).toDouble().pow(2.0).toFloat() +
                    getMatrixValue(3).toDouble().pow(2.0).toFloat()
        )
    }

    /**
     * Translation taken from indices 2 and 5.
     */
    fun Matrix.getTranslate(): PointF {
        return PointF(
            getMatrixValue(2),
            getMatrixValue(5)
        )
    }




}
