package app.render.alpha

import android.graphics.Paint
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** A drawable's alpha scales the caller's paint only while drawing; a null paint gets its own. */
@RunWith(RobolectricTestRunner::class)
class AlphaPaintHelperTest {
    @Test
    fun alphaCombinesWithCallerPaintAndIsRestored() {
        val helper = AlphaPaintHelper()
        helper.setAlpha(128)
        val paint = Paint().apply { alpha = 200 }
        var seen = -1
        helper.applyWithAlpha(paint) { seen = it!!.alpha }
        assertEquals(100, seen)
        assertEquals(200, paint.alpha)
        helper.applyWithAlpha(null) { seen = it!!.alpha }
        assertEquals(128, seen)
    }
}
