/*
 * Drives a native liquify pipeline from a GLSurfaceView. A bitmap assigned before the surface
 * exists is uploaded once in onSurfaceCreated and then recycled, while its width and height stay
 * in renderWidth and renderHeight. Each frame draws with the current mode, refresh flag and
 * interactive flag. While a bitmap callback is set, the frame is also read back at that size,
 * handed to the callback, and drawn again with refresh off.
 */
package com.ralsato.liquify

import android.graphics.Bitmap
import android.opengl.GLES20
import android.opengl.GLSurfaceView
import com.blankj.utilcode.util.LogUtils
import javax.microedition.khronos.egl.EGLConfig
import javax.microedition.khronos.opengles.GL10

/**
 * OpenGL 渲染器：负责上传与绘制液化网格。
 */
class LiquifyRenderer(interactive: Boolean = true) : GLSurfaceView.Renderer {

    var renderWidth = 0
        private set
    var renderHeight = 0
        private set
    var drawMode = 0
    var refreshPending = false
    var interactive = interactive
    var bitmap: Bitmap? = null
        set(value) {
            value?.let {
                renderWidth = it.width
                renderHeight = it.height
            }
            field = value
        }
    var onBitmapReady: ((Bitmap) -> Unit)? = null

    override fun onSurfaceCreated(gl: GL10?, config: EGLConfig?) {
        bitmap?.run {
            GLES20.glClearColor(0f, 0f, 0f, 0f)
            LiquifyNative.glInit()
            LiquifyNative.glLiquifyInit(width, height, 10f)
            LiquifyNative.uploadBitmap(this)
            LiquifyNative.glResize(width, height)
        }
        // After upload the pixels are no longer needed here, and only the recorded size is used
        // for later readbacks.
        bitmap?.recycle()
        bitmap = null
    }

    override fun onSurfaceChanged(gl: GL10?, width: Int, height: Int) = Unit

    override fun onDrawFrame(gl: GL10?) {
        LiquifyNative.glDrawLiquify(drawMode, refreshPending, interactive)
        // Nothing here clears onBitmapReady, so the readback repeats on every frame until a caller
        // sets it to null.
        if (onBitmapReady != null) {
            LogUtils.e("dev", "generate bitmap width $renderWidth height $renderHeight  $refreshPending｝")
            val bitmap = LiquifyNative.readPixelsToBitmap(0, 0, renderWidth, renderHeight)
            onBitmapReady?.invoke(bitmap)
            LiquifyNative.glDrawLiquify(drawMode, false, interactive)
        }
    }
}
