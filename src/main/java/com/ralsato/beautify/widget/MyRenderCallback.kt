/*
 * Renders one texture through a GPUImageFilter onto a full-viewport quad for an androidx
 * GLRenderer, and can hand back a frame as a Bitmap. onSurfaceCreated records the size and tells
 * the filter. Each onDrawFrame draws the texture and, if renderBitmap left a continuation, reads
 * the finished frame into a bitmap and resumes the caller. renderBitmap itself never requests a
 * frame, so the caller must make the renderer draw for it to return.
 */
package com.ralsato.beautify.widget

import android.graphics.Bitmap
import android.opengl.EGLConfig
import android.opengl.EGLSurface
import android.opengl.GLES20
import android.opengl.GLES20.glClear
import android.opengl.GLES20.glClearColor
import android.opengl.GLES20.glViewport
import android.view.Surface

import androidx.graphics.opengl.GLRenderer
import androidx.graphics.opengl.egl.EGLManager
import androidx.graphics.opengl.egl.EGLSpec

import com.ralsato.beautify.GPUImageFaceUnityFilterResult
import com.ralsato.beautify.utils.GlUtil

import jp.co.cyberagent.android.gpuimage.GPUImageNativeLibrary
import jp.co.cyberagent.android.gpuimage.filter.GPUImageFilter

import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException

import kotlinx.coroutines.CancellableContinuation
import kotlinx.coroutines.suspendCancellableCoroutine

class MyRenderCallback(
    private val filter: GPUImageFilter,
    var textureId: Int
) : GLRenderer.RenderCallback {

    private var viewportWidth = 0
    private var viewportHeight = 0

    @Volatile
    private var pendingContinuation: CancellableContinuation<Bitmap>? = null

    /**
     * Triangle-strip corners covering clip space: bottom-left, bottom-right, top-left, top-right.
     */
    private val vertexCoords = floatArrayOf(
        -1f, -1f,
        1f, -1f,
        -1f, 1f,
        1f, 1f
    )

    val vertexBuffer = GlUtil.createFloatBuffer(vertexCoords)

    /**
     * Paired with the corners above, v runs from 1 at the bottom to 0 at the top, which flips the
     * image vertically.
     */
    private val texCoords = floatArrayOf(
        0f, 1f,
        1f, 1f,
        0f, 0f,
        1f, 0f
    )

    val texCoordBuffer = GlUtil.createFloatBuffer(texCoords)

    override fun onDrawFrame(eglManager: EGLManager) {
        glViewport(0, 0, this.viewportWidth, this.viewportHeight)

        // -1 means no texture: the frame is left uncleared and nothing is captured.
        if (textureId == -1) {
            return
        }

        glClearColor(0F, 0F, 0F, 0F)
        glClear(GLES20.GL_COLOR_BUFFER_BIT or GLES20.GL_DEPTH_BUFFER_BIT)

        (this.filter as? GPUImageFaceUnityFilterResult)?.clearEnabled = true
        this.filter.onDraw(
            this.textureId,
            this.vertexBuffer,
            this.texCoordBuffer
        )
        (this.filter as? GPUImageFaceUnityFilterResult)?.clearEnabled = false


        //获取Bitmap
        this.pendingContinuation?.let {
            try {
                val w = this.viewportWidth
                val h = this.viewportHeight

                // Before onSurfaceCreated the size is 0, so createBitmap throws and the exception
                // is passed to the waiting caller.
                val bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888)
                // Reads the just-drawn frame into the bitmap, so this must follow filter.onDraw in
                // the same call.
                GPUImageNativeLibrary.adjustBitmap(bitmap)

                it.resume(bitmap)
            } catch (e: Exception) {
                it.resumeWithException(e)
            } finally {
                // Cleared only if unchanged, so a request stored by renderBitmap while this frame
                // was being read is kept for the next frame.
                synchronized(this) {
                    if (this.pendingContinuation === it) {
                        this.pendingContinuation = null
                    }
                }
            }
        }

    }

    override fun onSurfaceCreated(
        spec: EGLSpec,
        config: EGLConfig,
        surface: Surface,
        width: Int,
        height: Int
    ): EGLSurface? {
        // 使用完整范围
        GLES20.glViewport(0, 0, width, height)

        this.viewportWidth = width
        this.viewportHeight = height

        this.filter.onOutputSizeChanged(width, height)

        return super.onSurfaceCreated(spec, config, surface, width, height)
    }

    suspend fun renderBitmap(): Bitmap {
        return suspendCancellableCoroutine { continuation ->
            synchronized(this) {
                this.pendingContinuation = continuation
            }
        }
    }

}
