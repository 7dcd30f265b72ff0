package com.ralsato.graft.controller.mosaic

import android.graphics.Bitmap
import android.graphics.Canvas
import com.ralsato.common_utils.ImageUtils3

object CanvasHelper {
    // Runs block on a pooled canvas, optionally bound to bitmap, then returns the canvas to the pool
    inline fun <T> withCanvas(
        bitmap: Bitmap? = null,
        block: Canvas.() -> T
    ): T {
        val canvas = ImageUtils3.obtainCanvas()
        if (bitmap != null) {
            canvas.setBitmap(bitmap)
        }
        // The result is returned only after the canvas goes back to the pool, so it must not keep
        // the canvas.
        val r = canvas.block()
        ImageUtils3.releaseCanvas(canvas)
        return r
    }
}
