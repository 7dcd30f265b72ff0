/*
 * Checks that centerAt on a FitBoundsDrawable wrapping a ColorDrawable moves its float bounds and
 * keeps their size.
 */
package app.drawable.fit

import android.graphics.RectF
import android.graphics.drawable.ColorDrawable
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The clone locator keeps fractional bounds and moves by its centre. */
@RunWith(RobolectricTestRunner::class)
class FitBoundsDrawableTest {
    @Test
    fun centerAtKeepsSizeAndFractions() {
        val d = FitBoundsDrawable(ColorDrawable())
        d.setFloatBounds(0f, 0f, 10.5f, 20f)
        // A 10.5 by 20 box centred at 50,50 spans 44.75 to 55.25 and 40 to 60, so 45,41 lies
        // inside. The integer left edge floors to 44.
        d.centerAt(50f, 50f)
        assertEquals(RectF(44.75f, 40f, 55.25f, 60f), d.fitBounds)
        assertEquals(true, d.containsPoint(45f, 41f))
        assertEquals(44, d.bounds.left)
    }
}
