/*
 * Extends the FaceUnity filter so that initialization runs at most once until destroyAndReset is
 * called. The processed texture is drawn with blending over a freshly cleared background, and
 * darkMode selects that background's color unless clearEnabled is set.
 */
package com.ralsato.beautify

import android.opengl.GLES20
import java.nio.FloatBuffer

/**
 * Des: GpuImage结合FaceUnity渲染
 */
open class GPUImageFaceUnityFilterResult(var darkMode: Boolean = false) : GPUImageFaceUnityFilter() {

    /**
     * Blocks repeated onInitialized calls from re-running the base setup. destroyAndReset clears
     * it.
     */
    private var initialized = false
    var clearEnabled = false

    private val lightBackground = floatArrayOf(0.9647059f, 0.9647059f, 0.9647059f, 1.0f)
    private val darkBackground = floatArrayOf(0.07058824f, 0.07058824f, 0.07058824f, 1.0f)

    override fun onInitialized() {
        if (!initialized) {
            initialized = true
            super.onInitialized()
        }
    }

    override fun drawContent(textureId: Int, vertexBuffer: FloatBuffer?, textureBuffer: FloatBuffer?) {
        // Blending is enabled with GL_ONE and GL_ONE_MINUS_SRC_ALPHA, so the output is src + dst ×
        // (1 − srcAlpha), which suits premultiplied-alpha content.
        GLES20.glEnable(GLES20.GL_BLEND)
        GLES20.glBlendFunc(GLES20.GL_ONE, GLES20.GL_ONE_MINUS_SRC_ALPHA)
        // When clearEnabled is true, no clear color is set here, so glClear uses whatever clear
        // color the GL context already holds.
        if (!clearEnabled) {
            val background = if (darkMode) darkBackground else lightBackground
            GLES20.glClearColor(background[0], background[1], background[2], background[3])
        }
        GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT or GLES20.GL_DEPTH_BUFFER_BIT)
        super.drawContent(textureId, vertexBuffer, textureBuffer)
        // Blending is switched off again so it does not carry into later draws in the same
        // context.
        GLES20.glDisable(GLES20.GL_BLEND)
    }


    fun destroyAndReset() {
        // The inherited onDestroy tears down GPUImage and calls ᐧᐧ on the render kit. Resetting
        // the flag afterwards lets the next onInitialized run fully again.
        super.onDestroy()
        initialized = false
    }

}
