package com.ralsato.beautify

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.net.Uri
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import androidx.databinding.DataBindingUtil
import com.billy.cc.core.component.CC
import com.ralsato.beautify.adapter.WhitenColorAdapter
import com.ralsato.beautify.databinding.LayoutCtlBeautifyWhitenBinding
import com.ralsato.common_utils.source.ImageParcelable
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowLooper
import java.io.File

/**
 * Beautify job: whiten. The panel opened on a made portrait lists its 22 whiten colours after the picker; a
 * colour chosen and a stroke of the brush across the face paint the brush's mask over the face only (the
 * whitening itself, when the finger lifts, is drawn through GPUImage: GL that does not run here).
 */
@RunWith(RobolectricTestRunner::class)
@Config(
    instrumentedPackages = ["com.ralsato.common_utils.ImageUtils2"],
    shadows = [com.ralsato.longpictures.ShadowImageUtils2::class], // the EXIF read of a descriptor throws here
)
class BeautifyWhitenTest {
    private val size = 200

    /** A grey picture with a skin-coloured face (a disc) in its middle. */
    private fun portrait(): Bitmap = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888).apply {
        eraseColor(Color.GRAY)
        Canvas(this).drawCircle(100f, 100f, 60f, Paint().apply { color = Color.rgb(224, 172, 140) })
    }

    @Test
    fun whitenPanelListsItsColoursAndItsBrushPaintsTheFace() {
        val app = RuntimeEnvironment.getApplication()
        startApp(app)
        // A phone's GLES 2.0, which GPUImage asks for.
        shadowOf(app.getSystemService(android.app.ActivityManager::class.java))
            .setDeviceConfigurationInfo(android.content.pm.ConfigurationInfo().apply { reqGlEsVersion = 0x20000 })
        startBeautify(app)
        val file = File(app.filesDir, "portrait.png")
        file.outputStream().use { portrait().compress(Bitmap.CompressFormat.PNG, 100, it) }

        CC.obtainBuilder("ComponentBeautify").setActionName("beautify").setContext(app)
            .addParam("ImageParcelable", ImageParcelable(uri = Uri.fromFile(file)))
            .build().call()
        val activity = Robolectric.buildActivity(BeautifyMainActivity::class.java, shadowOf(app).nextStartedActivity).setup().get()
        idleUntil { activity.editLayer != null }

        val list = activity.binding.controllersRecyclerView
        list.scrollToPosition(6)
        idleUntil { list.findViewHolderForAdapterPosition(6) != null }
        list.findViewHolderForAdapterPosition(6)!!.itemView.performClick()
        idleUntil { activity.findViewById<View>(R.id.ctl_beautify_whiten) != null }
        val panel = DataBindingUtil.getBinding<LayoutCtlBeautifyWhitenBinding>(activity.findViewById<View>(R.id.ctl_beautify_whiten)!!)!!

        // The picker, then whiten_00 (white) to whiten_21, each its own colour.
        val colours = panel.rvColor.adapter as WhitenColorAdapter
        assertEquals(23, colours.itemCount)
        val listed = (1..22).map { colours.getItem(it).color }
        assertEquals(Color.WHITE, listed[0])
        assertEquals(app.getColor(app.resources.getIdentifier("whiten_21", "color", app.packageName)), listed[21])
        assertEquals(22, listed.toSet().size)
        idleUntil { panel.rvColor.findViewHolderForAdapterPosition(3) != null }
        panel.rvColor.findViewHolderForAdapterPosition(3)!!.itemView.performClick()
        Thread.sleep(300) // the tool copies the picture for its undo on an IO thread
        ShadowLooper.idleMainLooper()

        val layer = activity.editLayer!!
        val view = activity.binding.mainDrawingView
        fun shown() = Bitmap.createBitmap(view.width, view.height, Bitmap.Config.ARGB_8888).also { view.draw(Canvas(it)) }
        val centre = floatArrayOf(100f, 100f, 190f, 190f).also { layer.matrix!!.mapPoints(it) }
        val before = shown()

        // a stroke from (70, 100) to (130, 100) in the picture's pixels, through the layer's matrix
        val pts = floatArrayOf(70f, 100f, 130f, 100f)
        layer.matrix!!.mapPoints(pts)
        val t = SystemClock.uptimeMillis()
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, pts[0], pts[1], 0))
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, pts[2], pts[3], 0))
        ShadowLooper.idleMainLooper()

        // While the finger is down the brush's mask shows on the drawing view along the stroke, not in the
        // picture's corner (lifting it whitens the mask through GPUImage's GL, which does not run here).
        val after = shown()
        val x = centre[0].toInt()
        val y = centre[1].toInt()
        assertTrue("the stroke shows", after.getPixel(x, y) != before.getPixel(x, y))
        assertEquals(before.getPixel(centre[2].toInt(), centre[3].toInt()), after.getPixel(centre[2].toInt(), centre[3].toInt()))
    }
}
