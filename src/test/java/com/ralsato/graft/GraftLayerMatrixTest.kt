package com.ralsato.graft

import android.app.Application
import android.graphics.Bitmap
import android.graphics.Color
import android.os.Looper
import android.os.SystemClock
import android.provider.MediaStore
import android.view.InputDevice
import android.view.MotionEvent
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import androidx.startup.AppInitializer
import androidx.test.core.app.ApplicationProvider
import app.config4.ComponentNavigator
import com.chad.library.adapter.base.BaseQuickAdapter
import com.ralsato.album.AlbumActivity
import com.ralsato.common_utils.album.entity.MediaFile
import com.ralsato.common_utils.source.ImageParcelable
import com.ralsato.graft.blend.MatrixUtils
import com.ralsato.initializer.GraftInitializer
import com.ralsato.longpictures.ScreenshotStore
import com.ralsato.longpictures.ShadowImageUtils2
import com.ralsato.material.bean.ImageBean
import com.ralsato.material.utils.ImageType
import java.io.File
import java.time.Duration
import kotlin.math.cos
import kotlin.math.sin
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import ui.bean.DrawableTitleBean

/**
 * The rules the chosen layer's matrix follows under two fingers on the blend view: a pinch scales it and a
 * turn rotates it about the fingers' midpoint, in the fingers' direction; a turn in small steps that comes
 * within 3 degrees of a multiple of 45 sticks there while the held steps stay within 3 degrees (the guides'
 * snap); the saved render shows the layer so.
 */
@RunWith(RobolectricTestRunner::class)
@Config(instrumentedPackages = ["com.ralsato.common_utils.ImageUtils2"], shadows = [ShadowImageUtils2::class])
class GraftLayerMatrixTest {
    private val GROUND = Color.rgb(200, 210, 220)
    private val app get() = ApplicationProvider.getApplicationContext<Application>()
    private fun idle(ms: Long) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms))
    private fun waitFor(what: String, done: () -> Boolean) {
        val end = System.currentTimeMillis() + 20_000
        while (!done()) {
            assertTrue("timed out waiting for $what", System.currentTimeMillis() < end)
            idle(50)
            Thread.sleep(20)
        }
    }
    private fun png(name: String, w: Int, h: Int, draw: Bitmap.() -> Unit) = File(app.filesDir, name).also { f ->
        Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888).apply { draw(); f.outputStream().use { compress(Bitmap.CompressFormat.PNG, 100, it) } }
        ScreenshotStore.files += f
    }

    @Test
    fun aPinchedAndTurnedLayerKeepsItsCentreAndSticksAtTheRightAngle() {
        com.ralsato.common_utils.BaseApp().onCreate(app)
        com.ralsato.material.BaseApp.context = app
        org.litepal.LitePal.initialize(app)
        com.ralsato.common_base.BaseActivity::class.java.getDeclaredField("lastClickTime").apply { isAccessible = true }.setLong(null, 0L)
        AppInitializer.getInstance(app).initializeComponent(com.ralsato.account.initializer.AccountInitializer::class.java)
        AppInitializer.getInstance(app).initializeComponent(GraftInitializer::class.java)
        ScreenshotStore.files.clear()
        val ground = png("ground.png", 200, 200) { eraseColor(GROUND) }
        // A wide picture, green on its left half and blue on its right.
        val added = png("added.png", 200, 50) { eraseColor(Color.BLUE); for (x in 0 until 100) for (y in 0 until 50) setPixel(x, y, Color.GREEN) }
        Robolectric.buildContentProvider(ScreenshotStore::class.java).create(MediaStore.AUTHORITY)
        ComponentNavigator.openGraftBackground(ImageParcelable(path = ground.path), true, "album")
        idle(0)
        val editor = Robolectric.buildActivity(BlendActivity::class.java, shadowOf(app).nextStartedActivity).setup()
        val activity = editor.get()
        val view = activity.getBinding().blendView
        waitFor("the picture") { view.renderContent?.layers?.firstOrNull()?.let { it.layerType == "BG_IMAGE_LAYER" && it.delegate.srcRender != null } == true }

        idle(600)
        activity.getBinding().blendBtnMore.performClick()
        val list = activity.getPopupWindow().contentView.findViewById<RecyclerView>(R.id.add_list_view)!!
        @Suppress("UNCHECKED_CAST") val menu = list.adapter as BaseQuickAdapter<DrawableTitleBean, *>
        menu.getOnItemClickListener()!!.onItemClick(menu, list, menu.data.indexOfFirst { it.titleResId == R.string.graft_btn_ctl_img })
        idle(0)
        editor.pause()
        val album = Robolectric.buildActivity(AlbumActivity::class.java, shadowOf(activity).nextStartedActivity).setup().get()
        idle(600)
        album.onImage(ImageBean(ImageType.SD, MediaFile().apply { absolutePath = added.path }))
        editor.resume()
        val content = view.renderContent!!
        // The layer is in the content while its halving still runs on IO; the add ends on the main thread, where it is selected.
        waitFor("the added layer, selected") { content.layers.any { it.layerType == "FG_IMAGE_LAYER" && it.delegate.srcRender != null && it.isReady } &&
            content.currentLayer?.layerType == "FG_IMAGE_LAYER" }
        val layer = content.layers.last { it.layerType == "FG_IMAGE_LAYER" }
        val before = android.graphics.RectF(layer.bounds)
        val (cx, cy, w) = Triple(before.centerX(), before.centerY(), before.width())

        // A tap chooses the layer; then two fingers on it close to half their distance while turning 43.75
        // degrees clockwise in steps of 1.25: the layer turns with them about its centre and sticks at 45.
        twoFingers(view, cx, cy, 0.3f * w, 0f, 0f, 0f)
        idle(600)
        twoFingers(view, cx, cy, 0.3f * w, 0.5f, 43.75f, 35f)
        idle(600)
        assertEquals(45f, MatrixUtils.getRotation(layer.layerMatrix), 0.01f)
        assertEquals(cx, layer.bounds.centerX(), 0.5f)
        assertEquals(cy, layer.bounds.centerY(), 0.5f)

        // Saved: the green half up-left of the centre, the blue down-right, and nothing of the layer where
        // its old right and left ends were (it is now half as long).
        val saved = runBlocking { activity.onGetResultAsync(3).executeWithProgress(null) }!!
        val bg = content.layers[0].originalBounds
        fun at(x: Float, y: Float) = saved.getPixel(((x - bg.left) * saved.width / bg.width()).toInt(), ((y - bg.top) * saved.height / bg.height()).toInt())
        assertEquals(Color.GREEN, at(cx - 0.1f * w, cy - 0.1f * w))
        assertEquals(Color.BLUE, at(cx + 0.1f * w, cy + 0.1f * w))
        assertEquals(GROUND, at(cx + 0.35f * w, cy))
        assertEquals(GROUND, at(cx - 0.35f * w, cy))
    }

    /**
     * Two fingers put down at (cx -/+ r, cy), moved in [steps] steps to [scale] times their distance, turned
     * by [degrees] (clockwise on screen) about (cx, cy), and lifted; with no steps, a tap of one finger.
     */
    private fun twoFingers(view: View, cx: Float, cy: Float, r: Float, scale: Float, degrees: Float, steps: Float) {
        val t = SystemClock.uptimeMillis()
        val props = Array(2) { MotionEvent.PointerProperties().apply { id = it; toolType = MotionEvent.TOOL_TYPE_FINGER } }
        fun send(action: Int, n: Int, f: Float, dt: Long) {
            val a = Math.toRadians((degrees * f).toDouble())
            val d = r * (1 + (scale - 1) * f)
            val coords = Array(n) { i ->
                MotionEvent.PointerCoords().apply {
                    val s = if (i == 0) -1 else 1
                    x = cx + s * d * cos(a).toFloat(); y = cy + s * d * sin(a).toFloat(); pressure = 1f; size = 1f
                }
            }
            MotionEvent.obtain(t, t + dt, action, n, props, coords, 0, 0, 1f, 1f, 0, 0, InputDevice.SOURCE_TOUCHSCREEN, 0)
                .also { view.dispatchTouchEvent(it); it.recycle() }
        }
        val second = 1 shl MotionEvent.ACTION_POINTER_INDEX_SHIFT
        send(MotionEvent.ACTION_DOWN, 1, 0f, 0)
        if (steps > 0f) {
            send(MotionEvent.ACTION_POINTER_DOWN or second, 2, 0f, 10)
            for (i in 1..steps.toInt()) send(MotionEvent.ACTION_MOVE, 2, i / steps, 10 + i * 20L)
            send(MotionEvent.ACTION_POINTER_UP or second, 2, 1f, 20 + steps.toLong() * 20)
        }
        send(MotionEvent.ACTION_UP, 1, if (steps > 0f) 1f else 0f, 40 + steps.toLong() * 20)
        idle(300)
    }
}
