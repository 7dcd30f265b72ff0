/*
 * Paints a gradient over the whole bitmap in place. The stored DrawGradient draws with the
 * manager's shared paint into a rectangle running from the origin to the bitmap's width and
 * height.
 */
package com.ralsato.photoedit.operation

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.RectF
import com.ralsato.photoedit.PhotoEditManager
import com.ralsato.photoedit.controller.PhotoGradientController

class DrawGradientOperation(
   private val drawGradient: PhotoGradientController.DrawGradient
) : PhotoEditOperation("draw_gradient") {

    @Throws(CloneNotSupportedException::class)
    public override fun clone(): Any {
        return super.clone()
    }

    override suspend fun process(
        bitmap: Bitmap,
        editViewController: PhotoEditManager,
    ): Bitmap? {
        // The canvas writes into the passed bitmap itself, so the bitmap must be mutable, and the
        // same object is returned.
        val canvas = Canvas(bitmap)
        drawGradient.drawGradient(canvas, editViewController.paint, RectF(0f,0f,bitmap.width.toFloat(),bitmap.height.toFloat()))
        return bitmap
    }
}
