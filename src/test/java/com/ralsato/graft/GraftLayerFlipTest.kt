/*
 * A Robolectric test that starts the app's singletons and writes a 200×200 PNG into the screenshot
 * store. It opens that picture as a graft background and starts BlendActivity from the intent the
 * navigator fired. It polls until the background layer has a source render, then applies vertical
 * flip and quarter turn from the shortcut bar. Finally it renders the result and samples pixel
 * colours. The steps must run in this order, because each one needs the activity, layer or adapter
 * that the step before it set up.
 */
package com.ralsato.graft

import android.app.Application
import android.graphics.Bitmap
import android.graphics.Color
import android.os.Looper
import android.os.SystemClock
import android.provider.MediaStore
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.view.children
import androidx.startup.AppInitializer
import androidx.test.core.app.ApplicationProvider
import app.config4.ComponentNavigator
import com.ralsato.common_utils.source.ImageParcelable
import com.ralsato.graft.adapter.ShortcutAdapter
import com.ralsato.initializer.GraftInitializer
import com.ralsato.longpictures.ScreenshotStore
import com.ralsato.longpictures.ShadowImageUtils2
import java.io.File
import java.time.Duration
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/**
 * The shortcut bar's flip marks the layer flipped, as the editor's own flip does: the background flipped
 * upside down with the bar and then turned a quarter with it keeps its mirror in the saved render.
 */
@RunWith(RobolectricTestRunner::class)
@Config(instrumentedPackages = ["com.ralsato.common_utils.ImageUtils2"], shadows = [ShadowImageUtils2::class])
class GraftLayerFlipTest {
    private val app get() = ApplicationProvider.getApplicationContext<Application>()
    /**
     * Advances the main looper's clock by ms and runs every posted task that falls due in that
     * window.
     */
    private fun idle(ms: Long) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms))
    /**
     * Depth-first search that returns the first TextView whose text equals s, or null if none
     * matches.
     */
    private fun View.withText(s: String): View? =
        if (this is TextView && text.toString() == s) this else (this as? ViewGroup)?.children?.firstNotNullOfOrNull { it.withText(s) }

    @Test
    fun aBackgroundFlippedWithTheShortcutBarStaysMirroredWhenTurned() {
        com.ralsato.common_utils.BaseApp().onCreate(app)
        com.ralsato.material.BaseApp.context = app
        org.litepal.LitePal.initialize(app)
        com.ralsato.common_base.BaseActivity::class.java.getDeclaredField("lastClickTime").apply { isAccessible = true }.setLong(null, 0L)
        AppInitializer.getInstance(app).initializeComponent(com.ralsato.account.initializer.AccountInitializer::class.java)
        AppInitializer.getInstance(app).initializeComponent(GraftInitializer::class.java)
        // Cleared so the only entry is the picture added below, whatever earlier tests left.
        ScreenshotStore.files.clear()
        // Blue, with its top-left quarter green.
        val ground = File(app.filesDir, "ground.png").also { f ->
            Bitmap.createBitmap(200, 200, Bitmap.Config.ARGB_8888).apply {
                // x and y both run 0..99, which covers exactly the top-left quarter of the 200×200
                // image.
                eraseColor(Color.BLUE); for (x in 0 until 100) for (y in 0 until 100) setPixel(x, y, Color.GREEN)
                f.outputStream().use { compress(Bitmap.CompressFormat.PNG, 100, it) }
            }
            ScreenshotStore.files += f
        }
        // Created after the file is added, so the provider sees the store's current contents.
        Robolectric.buildContentProvider(ScreenshotStore::class.java).create(MediaStore.AUTHORITY)
        ComponentNavigator.openGraftBackground(ImageParcelable(path = ground.path), true, "album")
        // Runs the navigator's posted work so that nextStartedActivity has the intent to take.
        idle(0)
        val activity = Robolectric.buildActivity(BlendActivity::class.java, shadowOf(app).nextStartedActivity).setup().get()
        val view = activity.getBinding().blendView
        // The 20-second limit is wall-clock time, not looper time.
        val end = System.currentTimeMillis() + 20_000
        // Ready when the first layer is the background image layer and its srcRender is set; the
        // real sleep gives other threads time to work between looper steps.
        while (view.renderContent?.layers?.firstOrNull()?.let { it.layerType == "BG_IMAGE_LAYER" && it.delegate.srcRender != null } != true) {
            assertTrue("timed out waiting for the picture", System.currentTimeMillis() < end)
            idle(50); Thread.sleep(20)
        }
        idle(600)

        // The background tab chooses the background, a click on it shows its shortcuts; a lift of the finger
        // clears the last shortcut before the next one is pressed.
        activity.getBinding().globalSwitchIndicator.withText(app.getString(R.string.graft_layer_bg))!!.performClick()
        idle(600)
        view.renderContent!!.let { activity.onClickLayer(it, it.currentLayer) }
        idle(600)
        val bar = activity.getBinding().rvBlendShortcut.adapter as ShortcutAdapter
        fun tap(icon: Int) {
            // Fails early if the icon is not in the bar's current items.
            assertTrue(bar.data.any { it.imgResId == icon })
            val t = SystemClock.uptimeMillis()
            activity.resetShortcutAdapter()
            // A bare ACTION_UP at (0,0), with down and event time both t, is all the adapter's
            // onTouch receives; the event is recycled right after.
            MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 0f, 0f, 0).also { bar.onTouch(icon, it); it.recycle() }
            idle(600)
        }
        tap(R.drawable.graft_shortcut_flip_vertical)
        tap(R.drawable.graft_shortcut_rotate_90)

        // Upside down, the green quarter is bottom-left; a quarter turn clockwise takes it to the top-left.
        val saved = runBlocking { activity.onGetResultAsync(3).executeWithProgress(null) }!!
        // Takes fractions so the samples fall in quadrant centres whatever the saved size is; on a
        // 200-wide render 0.25 maps to 50 and 0.75 to 150.
        fun at(fx: Float, fy: Float) = saved.getPixel((fx * saved.width).toInt(), (fy * saved.height).toInt())
        // Rotation alone would carry the green quarter to the top-right and make the next check
        // fail, so these three samples show the flip survived.
        assertEquals(Color.GREEN, at(0.25f, 0.25f))
        assertEquals(Color.BLUE, at(0.75f, 0.25f))
        assertEquals(Color.BLUE, at(0.25f, 0.75f))
    }
}
