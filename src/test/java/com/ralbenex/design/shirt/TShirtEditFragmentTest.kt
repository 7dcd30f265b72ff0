/*
 * Checks under Robolectric that a red 200x200 PNG handed to the shirt edit fragment is drawn by
 * its edit view at the picture's centre point inside the print area, while the view's top-left
 * pixel stays fully transparent. The test sets up the app-wide singletons, hosts the fragment in a
 * SupportActivity, pumps the main looper until the view holds both bitmaps and has a size, then
 * draws the view into a bitmap and reads pixels from it.
 */
package com.ralbenex.design.shirt

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Point
import android.net.Uri
import android.os.Looper
import androidx.databinding.DataBindingUtil
import com.ralbenex.design.databinding.ProductFragmentShirtShowBinding
import com.ralbenex.design.widgets.utils.TShirtUtils
import com.ralsato.common_utils.BaseApp
import com.ralsato.common_utils.initializer.CUtilsAndMMKVInitializer
import com.ralsato.common_utils.source.ImageParcelable
import me.yokeyword.fragmentation.SupportActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.io.File
import java.time.Duration

/** The T-shirt mock-up: a made picture is printed onto the shirt's print area of the editor. */
@RunWith(RobolectricTestRunner::class)
class TShirtEditFragmentTest {

    /**
     * Advances the main looper 50 ms per round and sleeps 20 ms between rounds so work from other
     * threads can post back. It returns as soon as until() holds; after 1000 rounds it returns
     * without failing, which leaves the asserts that follow to fail.
     */
    private fun pump(until: () -> Boolean) {
        repeat(1000) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
            if (until()) return
            Thread.sleep(20)
        }
    }

    @Test
    fun madePictureIsPrintedOnTheShirt() {
        val app = RuntimeEnvironment.getApplication()
        // The app-wide setup runs before the activity and fragment are built; the two BaseApp
        // names are distinct classes from different packages.
        CUtilsAndMMKVInitializer().create(app)
        BaseApp().onCreate(app)
        com.ralsato.material.BaseApp.context = app
        val file = File(app.filesDir, "made.png")
        Bitmap.createBitmap(200, 200, Bitmap.Config.ARGB_8888).apply { eraseColor(Color.RED) }
            .compress(Bitmap.CompressFormat.PNG, 100, file.outputStream())
        val activity = Robolectric.buildActivity(SupportActivity::class.java).setup().get()
        val fragment = TShirtEditFragment.create(ImageParcelable(uri = Uri.fromFile(file)), "t", 0, intArrayOf(), intArrayOf(), null, false)
        // commitNow attaches the fragment at once, so requireView on the next line already has a
        // view.
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, fragment).commitNow()
        val binding = DataBindingUtil.getBinding<ProductFragmentShirtShowBinding>(fragment.requireView())!!
        val editView = binding.editView
        // Drawing needs both bitmaps loaded and a laid-out width; otherwise createBitmap below
        // would get a zero size.
        pump { editView.srcBmp != null && editView.modelBmp != null && editView.width > 0 }

        val shown = Bitmap.createBitmap(editView.width, editView.height, Bitmap.Config.ARGB_8888)
        editView.draw(Canvas(shown))
        val printArea = TShirtUtils.getDestRect(Point(editView.width, editView.height))
        // srcCp is truncated to whole pixels, and that point must lie in the print area before its
        // pixel can be expected red.
        val x = editView.srcCp.x.toInt()
        val y = editView.srcCp.y.toInt()
        assertTrue(printArea.contains(x.toFloat(), y.toFloat()))
        assertEquals(Color.RED, shown.getPixel(x, y))
        // Outside the print area the picture does not show.
        assertEquals(0, Color.alpha(shown.getPixel(0, 0)))
    }
}
