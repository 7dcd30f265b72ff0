package jp.co.cyberagent.android.gpuimage

import android.graphics.Bitmap
import android.opengl.GLES20
import jp.co.cyberagent.android.gpuimage.filter.GPUImageFilter
import java.nio.ByteBuffer
import java.nio.ByteOrder

/**
 * The two members OffScreenGLSurface reaches that GPUImage 2.1.0 does not offer: the renderer's
 * filter (a private field there) and a pixel read without the vertical flip that
 * GPUImageNativeLibrary.adjustBitmap makes.
 */
internal object GPUImageLibraryCompat {
    /** Reads the current GL frame into [bitmap] row for row, as GL holds it (bottom row first). */
    fun adjustBitmapNoVerticalMirror(bitmap: Bitmap) {
        val buffer = ByteBuffer.allocateDirect(bitmap.width * bitmap.height * 4).order(ByteOrder.nativeOrder())
        GLES20.glReadPixels(0, 0, bitmap.width, bitmap.height, GLES20.GL_RGBA, GLES20.GL_UNSIGNED_BYTE, buffer)
        buffer.rewind()
        bitmap.copyPixelsFromBuffer(buffer)
    }
}

internal val GPUImageRenderer.filter: GPUImageFilter
    get() = GPUImageRenderer::class.java.getDeclaredField("filter").apply { isAccessible = true }.get(this) as GPUImageFilter
