package com.ralsato.beautify

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Color
import android.net.Uri
import android.os.SystemClock
import android.view.MotionEvent
import com.billy.cc.core.component.CC
import com.ralsato.common_utils.source.ImageParcelable
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper
import java.io.File

/**
 * Beautify job: a made picture opened through the beautify component, the reshape (thin) tool dragged
 * across its left side and confirmed; the result differs from the input only around the drag, and
 * undo brings the input back.
 */
@RunWith(RobolectricTestRunner::class)
@Config(
    instrumentedPackages = ["com.ralsato.common_utils.ImageUtils2"],
    shadows = [com.ralsato.longpictures.ShadowImageUtils2::class], // the EXIF read of a descriptor throws here
)
class BeautifyThinTest {
    private val size = 200

    private fun stripes(): Bitmap = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888).apply {
        for (x in 0 until size) for (y in 0 until size) setPixel(x, y, if ((x / 3) % 2 == 0) Color.BLACK else Color.WHITE)
    }

    private fun pixels(b: Bitmap) = IntArray(b.width * b.height).also { b.getPixels(it, 0, b.width, 0, 0, b.width, b.height) }

    @Test
    fun thinDragWarpsAroundTheDragAndUndoRestores() {
        val app = RuntimeEnvironment.getApplication()
        startApp(app)
        startBeautify(app)
        val input = stripes()
        val file = File(app.filesDir, "face.png")
        file.outputStream().use { input.compress(Bitmap.CompressFormat.PNG, 100, it) }
        val png = BitmapFactory.decodeFile(file.path)

        CC.obtainBuilder("ComponentBeautify").setActionName("beautify").setContext(app)
            .addParam("ImageParcelable", ImageParcelable(uri = Uri.fromFile(file)))
            .build().call()
        val intent = shadowOf(app).nextStartedActivity
        val activity = Robolectric.buildActivity(BeautifyMainActivity::class.java, intent).setup().get()
        idleUntil { activity.editLayer != null }

        val list = activity.binding.controllersRecyclerView
        list.scrollToPosition(5)
        idleUntil { list.findViewHolderForAdapterPosition(5) != null }
        list.findViewHolderForAdapterPosition(5)!!.itemView.performClick()
        val layer = activity.editLayer!!
        idleUntil { activity.findViewById<android.view.View>(R.id.ctl_beautify_thin) != null }
        // The tool copies the picture for its undo on an IO thread (a confirm before the copy keeps nothing).
        val tool = BeautifyMainActivity::class.java.getDeclaredField("currentController").apply { isAccessible = true }.get(activity)!!
        idleUntil { tool.javaClass.getDeclaredField("snapshot").apply { isAccessible = true }.get(tool) != null }
        var deformed = false
        events.AppEventBus.getInstance().observe(activity) { if (it?.type == 2) deformed = true }

        // a drag from (60, 100) to (100, 100) in the picture's pixels, through the layer's matrix
        val pts = floatArrayOf(60f, 100f, 100f, 100f)
        layer.matrix!!.mapPoints(pts)
        val view = activity.binding.mainDrawingView
        val t = SystemClock.uptimeMillis()
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, pts[0], pts[1], 0))
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, pts[2], pts[3], 0))
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, pts[2], pts[3], 0))
        idleUntil { deformed } // the mesh is deformed on a background thread, which then asks for a redraw (event 2)
        val thin = androidx.databinding.DataBindingUtil.getBinding<com.ralsato.beautify.databinding.LayoutCtlBeautifyThinBinding>(
            activity.findViewById<android.view.View>(R.id.ctl_beautify_thin)!!)!!
        thin.incBottom.confirmButton.performClick()
        ShadowLooper.idleMainLooper()

        val result = kotlinx.coroutines.runBlocking { activity.onGetResultAsync(0).executeWithProgress(null) }!!
        assertEquals(size, result.width)
        val before = pixels(png)
        val after = pixels(result)
        var near = 0
        var far = 0
        for (i in before.indices) {
            if (before[i] == after[i]) continue
            val x = i % size
            val y = i / size
            if (Math.hypot(x - 60.0, y - 100.0) < 45) near++ else far++
        }
        assertTrue("pixels changed around the drag: $near", near > 20)
        assertEquals("pixels changed away from the drag", 0, far)

        activity.binding.lastButton.performClick()
        ShadowLooper.idleMainLooper()
        val undone = kotlinx.coroutines.runBlocking { activity.onGetResultAsync(0).executeWithProgress(null) }!!
        assertTrue("undo restores the input", pixels(undone).contentEquals(before))
    }

    /** The beauty engine's licence is checked when the start flag is set: the stand-in refuses, so the page closes. */
    @Test
    fun refusedEngineLicenceClosesThePage() {
        val app = RuntimeEnvironment.getApplication()
        startApp(app)
        com.tencent.mmkv.MMKV.defaultMMKV().encode("initBeautify", true)
        val file = File(app.filesDir, "face.png")
        file.outputStream().use { stripes().compress(Bitmap.CompressFormat.PNG, 100, it) }
        val intent = android.content.Intent(app, BeautifyMainActivity::class.java)
            .putExtra("ImageParcelable", ImageParcelable(uri = Uri.fromFile(file)))
        val activity = Robolectric.buildActivity(BeautifyMainActivity::class.java, intent).setup().get()
        assertTrue(activity.isFinishing)
        assertTrue(!com.tencent.mmkv.MMKV.defaultMMKV().decodeBool("initBeautify", false))
    }
}
