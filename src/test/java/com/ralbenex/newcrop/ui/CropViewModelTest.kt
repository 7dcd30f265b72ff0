/*
 * Drives CropViewModel through its intents as the screen would: Initialize with one made 400×200
 * source, a switch to Ratio mode, a draw that gives the canvas its size, the 1:1 ratio and then
 * ConfirmCrop. The single Finish effect collected from cropEffect must carry the blue centre
 * square.
 */
package com.ralbenex.newcrop.ui

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.os.Looper
import androidx.compose.ui.geometry.Size
import com.ralbenex.newcrop.ui.main.MainContent
import com.ralsato.common_utils.BaseApp
import image.source.ImageSource2
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.time.Duration

/** The crop screen's view model crops a made 400×200 image to the 1:1 ratio and hands back its centre. */
@RunWith(RobolectricTestRunner::class)
class CropViewModelTest {

    /**
     * Runs the main looper in 50 ms steps with 20 ms real sleeps so that background work can
     * finish. It returns once until() holds and otherwise after 200 rounds, so pump { false } just
     * lets everything settle.
     */
    private fun pump(until: () -> Boolean) {
        repeat(200) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
            if (until()) return
            Thread.sleep(20)
        }
    }

    /** Draws the canvas as the crop screen does, which gives it its container size. */
    private fun drawFrame(content: MainContent) {
        val frame = Bitmap.createBitmap(1000, 1400, Bitmap.Config.ARGB_8888)
        content.draw(Canvas(frame), Size(1000f, 1400f), 1f, false, 1f)
    }

    @Test
    fun squareRatioConfirmedGivesTheCentreSquare() {
        val app = RuntimeEnvironment.getApplication()
        BaseApp().onCreate(app)
        com.ralsato.material.BaseApp.context = app
        // The ratio list is read from assets/crop/*.json; a resource apk packed without assets skips this test.
        val made = Bitmap.createBitmap(400, 200, Bitmap.Config.ARGB_8888).apply {
            Canvas(this).apply {
                drawColor(Color.RED)
                drawRect(100f, 0f, 300f, 200f, Paint().apply { color = Color.BLUE })
            }
        }
        val src = ImageSource2.ImageSourceFactory.create(made)
        val model = CropViewModel(app)
        val effects = mutableListOf<CropEffect>()
        // The Unconfined dispatcher starts collecting inside launch itself, so every effect
        // emitted after this line lands in effects.
        CoroutineScope(Dispatchers.Unconfined).launch { model.cropEffect.collect { effects += it } }

        model.handleIntent(
            CropIntent.Initialize(false, false, false, listOf(src), 400, 200)
        )
        pump { model.mainContent.value != null }
        model.handleIntent(CropIntent.ChangeMode(CropMode.Ratio))
        pump { false }
        drawFrame(model.mainContent.value!!)
        // Ratio items are looked up only after the switch to Ratio mode and the draw. The 1:1 item
        // is the first FixedRatio whose width equals its height.
        val square = model.cropUiState.value.ratioItems.first { it.kind == com.ralsato.common_ui.crop.RatioOptionKind.FixedRatio && it.width == it.height }
        model.handleIntent(CropIntent.SelectRatio(square.id))
        pump { false }
        model.handleIntent(CropIntent.ConfirmCrop)
        pump { effects.any { it is CropEffect.Finish } }

        val result = (effects.filterIsInstance<CropEffect.Finish>().single().result as CropResult.Single).content
        assertEquals(result.width, result.height)
        // The range allows a few pixels of rounding against the 200 px tall source. Pixels 3 and
        // width − 4 stay blue only if the square sits in the centre band, x 100 to 300 of the
        // source.
        assertTrue(result.width in 195..200)
        assertEquals(Color.BLUE, result.getPixel(3, result.height / 2))
        assertEquals(Color.BLUE, result.getPixel(result.width - 4, result.height / 2))
    }
}
