package com.ralsato.liquify

import android.graphics.Bitmap
import android.graphics.Matrix

/**
 * Plain stand-in for the liquify engine (native code drawing through OpenGL ES), so that its
 * callers run where no such library is loaded: it keeps the uploaded image and an undo/redo count,
 * warps nothing, and hands back the image as the engine would (rows bottom-up, as GL reads them).
 */
object LiquifyNative {
    @JvmStatic
    val instance: LiquifyNative get() = this

    private var image: Bitmap? = null
    private var undoCount = 0
    private var redoCount = 0

    fun glInit() {}

    fun glLiquifyInit(width: Int, height: Int, stride: Float) {
        undoCount = 0
        redoCount = 0
    }

    fun uploadBitmap(bitmap: Bitmap) {
        image = bitmap.copy(Bitmap.Config.ARGB_8888, false)
    }

    fun glResize(width: Int, height: Int) {}

    fun glDrawLiquify(drawMode: Int, refresh: Boolean, interactive: Boolean) {}

    fun glChangeRadius(radius: Float) {}

    fun glForward(fromX: Float, fromY: Float, toX: Float, toY: Float, width: Float, height: Float,
                  radius: Float, scale: Float) {}

    fun glRestoreMeshWithPoint(x: Float, y: Float, width: Float, height: Float, radius: Float, scale: Float) {}

    fun glLiquifyPushLiquify() {
        undoCount++
        redoCount = 0
    }

    fun glLiquifyCanUndo(): Int = undoCount

    fun glLiquifyCanRedo(): Int = redoCount

    fun glLiquifyUndo() {
        if (undoCount > 0) { undoCount--; redoCount++ }
    }

    fun glLiquifyRedo() {
        if (redoCount > 0) { redoCount--; undoCount++ }
    }

    fun glLiquifyOriginOrNot(origin: Int) {}

    fun glGetMeshData(): FloatArray = FloatArray(0)

    fun readPixelsToBitmap(x: Int, y: Int, width: Int, height: Int): Bitmap {
        val src = image ?: return Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
        return flipped(Bitmap.createScaledBitmap(src, width, height, true))
    }

    fun liquifyBitmap(bitmap: Bitmap, width: Int, height: Int, stride: Float, mesh: FloatArray,
                      callback: (Bitmap?) -> Unit) {
        callback(flipped(bitmap))
    }

    fun glUnit() {}

    fun glRelease() {
        image = null
    }

    private fun flipped(bitmap: Bitmap): Bitmap =
        Bitmap.createBitmap(bitmap, 0, 0, bitmap.width, bitmap.height,
            Matrix().apply { postScale(1f, -1f) }, false)
}
