package com.ralbenex.editvideo.filter

import android.opengl.GLES20
import com.ralbenex.editvideo.widget.VideoRender
import java.nio.FloatBuffer
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements

/**
 * Keying values as the green-screen render draws them: the colour set to replace is the shader's key
 * colour, the key weights are the luma weights unless change-result mode makes them the key colour too,
 * and a change of video rebuilds the filter with the same values.
 */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [ChromaKeyFilterTest.ShadowUniforms::class])
class ChromaKeyFilterTest {
    /** Records the float uniforms each draw sends, by uniform name. */
    @Implements(GLES20::class)
    class ShadowUniforms {
        companion object {
            val names = mutableListOf<String>()
            val sent = HashMap<String, Any>()

            @JvmStatic @Implementation
            fun glGetUniformLocation(program: Int, name: String): Int =
                names.indexOf(name).takeIf { it >= 0 } ?: names.size.also { names += name }

            @JvmStatic @Implementation
            fun glUniform1f(location: Int, x: Float) { sent[names[location]] = x }

            @JvmStatic @Implementation
            fun glUniform3fv(location: Int, count: Int, v: FloatBuffer) { sent[names[location]] = FloatArray(3) { v.get(it) } }
        }
    }

    private val sent get() = ShadowUniforms.sent

    @Test
    fun keyColourGoesToTheShaderAndOutlivesAChangeOfVideo() {
        val render = VideoRender(VideoRender.FilterType.green_video)
        render.onSurfaceCreated(null, null)
        render.changeVideo()
        render.onSurfaceChanged(null, 64, 64)
        render.chromaKeyFilter.apply { setColorToReplace(0f, 0f, 1f); setSmoothing(0.1f); setThresholdSensitivity(0.3f) }
        sent.clear()
        render.onDrawFrame(null)
        assertArrayEquals(floatArrayOf(0f, 0f, 1f), sent["colorToReplace"] as FloatArray, 0f)
        assertArrayEquals(floatArrayOf(0.2989f, 0.5866f, 0.1145f), sent["colorToKey"] as FloatArray, 0f)

        render.chromaKeyFilter.setChangeResult(true)
        render.changeVideo() // another video: the chain and its filter are built anew
        render.onSurfaceChanged(null, 64, 64)
        sent.clear()
        render.onDrawFrame(null)
        assertArrayEquals(floatArrayOf(0f, 0f, 1f), sent["colorToReplace"] as FloatArray, 0f)
        assertArrayEquals(floatArrayOf(0f, 0f, 1f), sent["colorToKey"] as FloatArray, 0f)
        assertEquals(0.1f, sent["smoothing"])
        assertEquals(0.3f, sent["thresholdSensitivity"])
    }
}
