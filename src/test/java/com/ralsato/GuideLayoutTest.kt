/*
 * Lays a GuideLayout out at 200x200, draws it once into a bitmap, then adds a cutout inside its
 * bounds and checks that isDirty turns from false to true.
 */
package com.ralsato

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.RectF
import androidx.test.core.app.ApplicationProvider
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** A cutout added to an overlay already drawn asks for the redraw that shows it. */
@RunWith(RobolectricTestRunner::class)
class GuideLayoutTest {
    @Test
    fun cutoutAddedAfterDrawAsksForRedraw() {
        val layout = GuideLayout(ApplicationProvider.getApplicationContext())
        layout.layout(0, 0, 200, 200)
        layout.draw(Canvas(Bitmap.createBitmap(200, 200, Bitmap.Config.ARGB_8888)))
        // Checking false here means the later true comes from addCutout.
        assertFalse(layout.isDirty)
        // The cutout spans x 50 to 150 and y 50 to 100, inside the 200x200 layout.
        layout.addCutout(RectF(50f, 50f, 150f, 100f))
        assertTrue(layout.isDirty)
    }
}
