package com.ralsato.photoedit.operation

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.Point
import android.graphics.RectF
import com.blankj.utilcode.util.CacheDiskUtils
import com.ralsato.photoedit.PhotoEditManager

class ImageOperation(
    val imageCacheName: String,
    val imageKey: String,
    val matrix: Matrix,
    val srcMatrix: Matrix,
    val srcPoint: Point
) : PhotoEditOperation("image"){

    @Throws(CloneNotSupportedException::class)
    public override fun clone(): Any {
        return super.clone()
    }

    override suspend fun process(
        bitmap: Bitmap,
        editViewController: PhotoEditManager
    ): Bitmap? {
        // A missing cache entry aborts the operation instead of skipping the image.
        val srcImage = CacheDiskUtils.getInstance(imageCacheName).getBitmap(imageKey)?:throw RuntimeException("image is null")
        val canvas  = Canvas(bitmap)
        val paint = Paint()
        val invertMatrix = Matrix().apply {
            srcMatrix.invert(this)
        }

        // Stretches the image to fill viewRect without keeping its aspect ratio. The user's matrix
        // is then applied on top.
        val imageLayoutMatrix = Matrix().apply {
            setRectToRect(
                RectF(
                    0f, 0f,
                    srcImage.width.toFloat(), srcImage.height.toFloat()
                ),
                editViewController.viewRect, Matrix.ScaleToFit.FILL
            )

            postConcat(matrix)
        }

        // The layout is applied first. The inverse of srcMatrix then maps view coordinates back
        // into the space of the srcPoint-sized image.
        invertMatrix.preConcat(imageLayoutMatrix)

        // Converts from srcPoint size to bitmap size. For example, srcPoint 1000x750 and a
        // 2000x1500 bitmap give a scale of 2.
        invertMatrix.postScale(
            1.0f * bitmap.width / srcPoint.x,
            1.0f * bitmap.height / srcPoint.y
        )

        canvas.drawBitmap(srcImage, invertMatrix,paint)

        // Draws in place on the input bitmap.
        return bitmap
    }
}
