/*
 * Draws a 100x40 View into a bitmap and reads one pixel near its top-right corner to see whether
 * BadgeHelper painted a red badge there. MMKV is initialised before any helper is built. After
 * dismiss, a second helper with the same id reports shown as false.
 */
package badge

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.view.View
import androidx.test.core.app.ApplicationProvider
import com.tencent.mmkv.MMKV
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The badge is drawn over the target tab's top-right corner until dismissed; a dismissed id stays dismissed. */
@RunWith(RobolectricTestRunner::class)
class BadgeHelperTest {
    /**
     * Samples 4 pixels in from the right and top edges; 0 means nothing was drawn there.
     */
    private fun corner(view: View): Int {
        val bitmap = Bitmap.createBitmap(view.width, view.height, Bitmap.Config.ARGB_8888)
        view.draw(Canvas(bitmap))
        return bitmap.getPixel(view.width - 4, 4)
    }

    @Test
    fun badgeShowsOnTheTargetTabUntilDismissed() {
        val context = ApplicationProvider.getApplicationContext<Context>()
        MMKV.initialize(context)
        val tab = View(context).apply { layout(0, 0, 100, 40) }
        val helper = BadgeHelper("tab", context)
        // With the arguments 0,1 the corner stays blank; with 1,1 it turns red.
        helper.bindToView(tab, 0, 1)
        assertEquals(0, corner(tab))
        helper.bindToView(tab, 1, 1)
        assertEquals(Color.RED, corner(tab))
        helper.dismiss()
        assertEquals(0, corner(tab))
        // A fresh helper for the same id reads not shown, so the dismissal outlives the first
        // instance.
        assertFalse(BadgeHelper("tab", context).shown)
    }
}
