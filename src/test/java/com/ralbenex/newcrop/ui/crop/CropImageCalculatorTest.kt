/*
 * Checks CropImageCalculator's fitted size, its image-to-crop transform and the centring of a crop
 * rectangle, each against hand-worked numbers.
 */
package com.ralbenex.newcrop.ui.crop

import android.graphics.RectF
import android.util.SizeF
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class CropImageCalculatorTest {
    private val calculator = CropImageCalculator()

    @Test
    fun wideImageFitsTheBoxKeepingItsRatio() {
        // The scale is the smaller of 300/400 = 0.75 and 300/200 = 1.5, so 400×200 becomes
        // 300×150.
        assertEquals(SizeF(300f, 150f), calculator.calculateCurrent(400f, 200f, 300f, 300f))
    }

    @Test
    fun zeroSideGivesASquare() {
        assertEquals(SizeF(200f, 200f), calculator.calculateCurrent(0f, 200f, 300f, 200f))
    }

    @Test
    fun transformCoversTheCropRectAndCentresTheImage() {
        // The cover scale is the larger of 400/1000 and 400/500.
        val matrix = calculator.calculateImageTransformMatrix(1000f, 500f, RectF(0f, 0f, 400f, 400f))
        val points = floatArrayOf(0f, 0f, 500f, 250f)
        matrix.mapPoints(points)
        // Scale 0.8 makes the image 800x400, its centre lands on the crop centre.
        assertArrayEquals(floatArrayOf(-200f, 0f, 200f, 200f), points, 0.01f)
    }

    @Test
    fun cropRectIsCentredInTheAreaThatCropImagePasses() {
        // CropImage passes (width, height, padding, maxWidth, maxHeight): a 320-wide canvas with padding 50.
        val rect = RectF()
        // Each side is centred in its max plus the padding: (270 + 50 − 200) / 2 = 60 and (182.5 +
        // 50 − 100) / 2 = 66.25.
        calculator.centralizeCropRect(200f, 100f, 50f, 270f, 182.5f, rect)
        assertEquals(RectF(60f, 66.25f, 260f, 166.25f), rect)
    }
}
