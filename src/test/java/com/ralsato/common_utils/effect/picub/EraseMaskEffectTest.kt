package com.ralsato.common_utils.effect.picub

import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.Path
import app.path.PathHistory
import com.ralsato.common_utils.effect.EraseEffect2
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The mask the remote fill gets: white under erase strokes on black; a restore stroke (style 2) clears the white again. */
@RunWith(RobolectricTestRunner::class)
class EraseMaskEffectTest {
    @Test
    fun maskMarksErasedStrokesAndRestoreClearsThem() = runBlocking {
        // The fill's answer here is the mask it was sent.
        val effect = object : EraseMaskEffect(EraseEffect2()) {
            override suspend fun inpaint(`object`: Bitmap, mask: Bitmap): Bitmap =
                mask.copy(Bitmap.Config.ARGB_8888, false)
        }
        val paths = PathHistory()
        paths.addPath(Path().apply { moveTo(10f, 50f); lineTo(90f, 50f) }, 10f, 2, 1)
        paths.addPath(Path().apply { moveTo(70f, 10f); lineTo(70f, 90f) }, 10f, 2, 2)
        val mask = effect.erase(Bitmap.createBitmap(100, 100, Bitmap.Config.ARGB_8888), paths)

        assertEquals(Color.WHITE, mask.getPixel(30, 50))
        assertEquals(Color.BLACK, mask.getPixel(30, 20))
        assertEquals(Color.TRANSPARENT, mask.getPixel(70, 50))
    }
}
