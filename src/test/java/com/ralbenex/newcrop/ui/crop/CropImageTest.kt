/*
 * Runs a CropImage on a 400×200 bitmap whose centre band, x 100 to 300, is blue. After the canvas
 * is sized, the ratio set to 1 and the rectangle repositioned, generateResult must give a 200×200
 * bitmap.
 */
package com.ralbenex.newcrop.ui.crop

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import androidx.compose.ui.geometry.Size
import com.ralsato.common_utils.BaseApp
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** The crop canvas set to 1:1 on a 400×200 image keeps its centre square. */
@RunWith(RobolectricTestRunner::class)
class CropImageTest {
    @Before
    fun setUp() {
        val app = RuntimeEnvironment.getApplication()
        BaseApp().onCreate(app)
        com.ralsato.material.BaseApp.context = app
    }

    @Test
    fun squareRatioCropsTheCentre() {
        val source = Bitmap.createBitmap(400, 200, Bitmap.Config.ARGB_8888)
        Canvas(source).apply {
            drawColor(Color.RED)
            drawRect(100f, 0f, 300f, 200f, Paint().apply { color = Color.BLUE })
        }
        val crop = CropImage(400, 200, source)
        crop.calculateCropRect(Size(1000f, 700f), 2f, 0f)
        // Both calls pass needAnimate = false and the test runs no looper, so generateResult reads
        // the state these calls leave.
        crop.updateRatio(1f, needAnimate = false, onUpdate = {})
        crop.reposition(needAnimate = false)
        val result = crop.generateResult()
        assertEquals(200, result.width)
        assertEquals(200, result.height)
        // Pixels 3 and 196 of the result are blue only if the crop starts at source x 100, the
        // centre of the wide image.
        assertEquals(Color.BLUE, result.getPixel(3, 100))
        assertEquals(Color.BLUE, result.getPixel(196, 100))
    }
}
