/*
 * Checks the three RectScaleUtils helpers on Rect and RectF with worked numbers.
 */
package app.bitmap

import android.graphics.Rect
import android.graphics.RectF
import app.bitmap.RectScaleUtils.scaleRectF
import app.bitmap.RectScaleUtils.scaleRectFromCenter
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** A Rect scales about its floored integer centre, a RectF about its exact centre. */
@RunWith(RobolectricTestRunner::class)
class RectScaleUtilsTest {
    @Test
    fun rectScalesAboutItsCentre() {
        // Rect 0..3 has integer centre 1, and width 3 doubled to 6 spans 1-3 to 1+3, giving -2..4.
        // A height scale of 1 keeps 0..3.
        val rect = Rect(0, 0, 3, 3).apply { scaleRectFromCenter(2f, 1f) }
        assertEquals(Rect(-2, 0, 4, 3), rect)
        // The RectF centre is 1.5, and the half-width of 1.5 doubled to 3 gives -1.5..4.5 on both
        // axes.
        assertEquals(RectF(-1.5f, -1.5f, 4.5f, 4.5f), RectF(0f, 0f, 3f, 3f).apply { scaleRectF(2f) })
        // scale multiplies every coordinate rather than scaling about the centre: 10,20,30,40
        // becomes 5,10,15,20.
        assertEquals(Rect(5, 10, 15, 20), Rect(10, 20, 30, 40).apply { RectScaleUtils.scale(this, 0.5f) })
    }
}
