/*
 * Draws the base bitmap into a new ARGB_8888 bitmap of the same size and returns that new bitmap.
 * The matrix is built by applyFitScaleRotation from defScale, angle and scaleFactor, pivoting on
 * the bitmap centre.
 */
package com.ralsato.photoedit.operation

import android.graphics.Bitmap
import android.graphics.Matrix
import android.graphics.PointF
import com.ralsato.common_utils.CanvasPool
import com.ralsato.photoedit.PhotoEditManager
import com.ralsato.photoedit.controller.applyFitScaleRotation

class RotateOperation( private val defScale: PointF,
                       private val angle: Float,
                       private val scaleFactor: Float):ImageOperation("rotate") {
    override suspend fun process(
        baseBitmap: Bitmap,
        photoEditManager: PhotoEditManager
    ): Bitmap? {
        val originMatrix = Matrix()
        val bitmap = Bitmap.createBitmap(baseBitmap.width ,baseBitmap.height,
            Bitmap.Config.ARGB_8888)
        val canvas = CanvasPool.obtainCanvas()
        canvas.setBitmap(bitmap)


        val tempMatrix = Matrix()
        // The pivot is the centre of the base bitmap, for example (540, 960) for a 1080x1920
        // image.
        applyFitScaleRotation(
            tempMatrix,
            defScale,
            angle,
            scaleFactor,
            baseBitmap.width.toFloat(),
            baseBitmap.height.toFloat(),
            baseBitmap.width/2f,
            baseBitmap.height/2f
        )
        // originMatrix starts as the identity, so after preConcat it equals tempMatrix.
        originMatrix.preConcat(tempMatrix)
        canvas.drawBitmap(baseBitmap, originMatrix, photoEditManager.paint)
        return bitmap
    }

    public override fun clone(): Any {
        return super.clone()
    }


}
