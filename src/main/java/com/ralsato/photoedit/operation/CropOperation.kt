/*
 * Crops a bitmap using a content matrix and frame rectangle recorded against a source image of
 * sourceWidth by sourceHeight. process rescales both into the pixel space of the bitmap it
 * actually receives. It then passes them, with the corner, square, aspect and rotation options and
 * the (pointX, pointY) point, to CropProxy.generateResult and returns that result.
 */
package com.ralsato.photoedit.operation

import android.graphics.Bitmap
import android.graphics.Matrix
import android.graphics.Point
import android.graphics.RectF
import android.util.Log
import com.ralbenex.newcrop.util.CropProxy
import com.ralsato.photoedit.PhotoEditManager

class CropOperation(
    val contentMatrixData: FloatArray,
    val frameRectF: RectF,
    val roundCorners: Boolean = false,
    val forceSquare: Boolean = false,
    val keepAspect: Boolean = true,
    val rotation: Float = 0f,
    val sourceWidth: Float = 1f, // 源图的宽度
    val sourceHeight: Float = 1f, // 源图的高度
    private val pointX: Int,
    private val pointY: Int,
) : PhotoEditOperation("crop") {

    @Throws(CloneNotSupportedException::class)
    public override fun clone(): Any {
        return super.clone()
    }

    override suspend fun process(
        bitmap: Bitmap,
        editViewController: PhotoEditManager,
    ): Bitmap {

        Log.e(tag, "CropOperation makeResult start ")

        val contentMatrix = Matrix().apply {
            setValues(contentMatrixData)
        }
        // Copied so that mapRect below changes only this local rectangle and never the stored
        // frameRectF, which keeps repeated runs consistent.
        val cropFrame = RectF(frameRectF)

        // This is the ratio of the received bitmap to the recorded source: a 4000-wide source
        // processed on a 1000-wide bitmap gives 0.25. With the default sizes of 1f, the ratio
        // equals the bitmap's pixel size.
        val xScale = bitmap.width / sourceWidth
        val yScale = bitmap.height / sourceHeight

        // Pre-scaling by 1/scale and post-scaling by scale wraps the matrix as S·M·S⁻¹. Points in
        // bitmap pixels therefore land where the original matrix sent the matching source points,
        // and the translation terms are multiplied by the scale.
        contentMatrix.preScale(
            1.0f / xScale, 1.0f / yScale,
        )

        contentMatrix.postScale(
            1.0f * xScale,
            1.0f * yScale,
        )

        // Maps the frame into bitmap pixels the same way: a left edge of 400 with xScale 0.25
        // becomes 100.
        Matrix().apply {
            postScale(xScale, yScale)
        }.mapRect(cropFrame)


        val result = CropProxy.generateResult(
            bitmap,
            contentMatrix,
            cropFrame,
            roundCorners,
            forceSquare,
            keepAspect,
            rotation,
            Point(pointX, pointY)
        )

        Log.e(
            tag,
            "CropOperation makeResult end result Width: " + result.width +
                    " Height: " + result.height
        )

        return result
    }
}
