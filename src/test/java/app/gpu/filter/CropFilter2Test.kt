package app.gpu.filter

import org.junit.Assert.assertArrayEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The output quad fits the crop's aspect ratio into the output (or covers it when recording), flips mirror it. */
@RunWith(RobolectricTestRunner::class)
class CropFilter2Test {
    private fun quad(recorder: Boolean, flipH: Boolean): FloatArray {
        val filter = CropFilter2()
        filter.setCropSize(1080f, 1920f)
        filter.setRecorderMode(recorder)
        filter.setFlipHorizontal(flipH)
        filter.onOutputSizeChanged(1000, 1000)
        return filter.textureCoords.copyOf()
    }

    @Test
    fun portraitCropFitsSquareOutput() {
        val x = 1080f / 1920f
        assertArrayEquals(floatArrayOf(-x, -1f, x, -1f, -x, 1f, x, 1f), quad(false, false), 1e-4f)
    }

    @Test
    fun recorderModeCoversAndFlipMirrors() {
        val x = 1920f / 1080f
        assertArrayEquals(floatArrayOf(x, -1f, -x, -1f, x, 1f, -x, 1f), quad(true, true), 1e-4f)
    }
}
