/*
 * Renders through GPUMatrixImage's renderer under Robolectric and reads back the vertex cube it
 * fills. It checks a half-scale cubeMatrix and then the fallback to GPUImageRenderer.CUBE when
 * disableMatrix is set.
 */
package jp.co.cyberagent.android.gpuimage

import android.app.ActivityManager
import android.content.Context
import android.content.pm.ConfigurationInfo
import android.graphics.Bitmap
import android.graphics.Matrix
import androidx.test.core.app.ApplicationProvider
import org.junit.Assert.assertArrayEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The quad follows cubeMatrix (image pixels to view pixels) unless the matrix is disabled. */
@RunWith(RobolectricTestRunner::class)
class GPUMatrixImageTest {
    @Test
    fun cubeMatrixPlacesTheImageAndDisablingFallsBackToScaling() {
        val context = ApplicationProvider.getApplicationContext<Context>()
        // reqGlEsVersion 0x20000 reports OpenGL ES 2.0 to the activity manager before the image
        // object is created.
        shadowOf(context.getSystemService(ActivityManager::class.java))
            .setDeviceConfigurationInfo(ConfigurationInfo().apply { reqGlEsVersion = 0x20000 })
        val image = GPUMatrixImage(context, Matrix().apply { setScale(0.5f, 0.5f) })
        val renderer = image.renderer as GPUImageMatrixRenderer
        image.setImage(Bitmap.createBitmap(100, 100, Bitmap.Config.ARGB_8888))
        renderer.onSurfaceChanged(null, 100, 100)
        // A 100 by 100 image in a 100 by 100 view at scale 0.5 covers x 0 to 50 and y 0 to 50 in
        // view pixels. In clip space that is x -1 to 0 and y 0 to 1, because view y grows
        // downward.
        renderer.onDrawFrame(null)
        // the image fills the top-left quarter of the view
        assertArrayEquals(floatArrayOf(-1f, 0f, 0f, 0f, -1f, 1f, 0f, 1f), cube(renderer), 1e-5f)

        renderer.disableMatrix = true
        assertArrayEquals(GPUImageRenderer.CUBE, cube(renderer), 1e-5f)
    }

    private fun cube(renderer: GPUImageRenderer) = FloatArray(8).also { renderer.glCubeBuffer.get(it).position(0) }
}
