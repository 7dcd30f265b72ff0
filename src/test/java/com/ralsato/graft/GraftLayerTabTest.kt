/*
 * Each test opens the blend editor on a 200x100 blue ground through openGround, which resets
 * app-wide state, registers the picture with ScreenshotStore and waits until the background layer
 * has a source render. The tests then drive the editor three ways: clicks on the layer tabs, raw
 * touch events on the blend view, and touches passed straight to the shortcut adapter. After each
 * step, timed idles of the main looper let posted work run before the assertions read the bar's
 * visibility, the open panel or the background's rotated bounds.
 */
package com.ralsato.graft

import android.app.Application
import android.graphics.Bitmap
import android.graphics.Color
import android.os.Looper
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
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/**
 * A layer chosen by its tab switches the shortcut bar as a click on it does: the foreground tab (only the
 * empty default foreground) hides the bar, the background tab shows the background's shortcuts. A double
 * tap on a layer reaches the screen's double-tap hook.
 */
@RunWith(RobolectricTestRunner::class)
@Config(instrumentedPackages = ["com.ralsato.common_utils.ImageUtils2"], shadows = [ShadowImageUtils2::class])
class GraftLayerTabTest {
    private val app get() = ApplicationProvider.getApplicationContext<Application>()
    private fun idle(ms: Long) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms))
    /**
     * Depth-first search of the view tree for the first TextView whose text equals s; null when
     * none matches.
     */
    private fun View.withText(s: String): View? =
        if (this is TextView && text.toString() == s) this else (this as? ViewGroup)?.children?.firstNotNullOfOrNull { it.withText(s) }

    private fun openGround(): BlendActivity {
        com.ralsato.common_utils.BaseApp().onCreate(app)
        com.ralsato.material.BaseApp.context = app
        org.litepal.LitePal.initialize(app)
        // Statics live on between tests in one run, so lastClickTime is set back to 0 by
        // reflection before this test's clicks.
        com.ralsato.common_base.BaseActivity::class.java.getDeclaredField("lastClickTime").apply { isAccessible = true }.setLong(null, 0L)
        AppInitializer.getInstance(app).initializeComponent(com.ralsato.account.initializer.AccountInitializer::class.java)
        AppInitializer.getInstance(app).initializeComponent(GraftInitializer::class.java)
        // Wrapped in runCatching so that a failing cache clear does not stop the setup.
        runCatching { com.ralsato.common_utils.cache.BitmapCache.clearAll() }
        ScreenshotStore.files.clear()
        val ground = File(app.filesDir, "ground.png").also { f ->
            Bitmap.createBitmap(200, 100, Bitmap.Config.ARGB_8888).apply {
                eraseColor(Color.BLUE); f.outputStream().use { compress(Bitmap.CompressFormat.PNG, 100, it) }
            }
            // The file is served by the ScreenshotStore provider, which is created below under
            // MediaStore.AUTHORITY.
            ScreenshotStore.files += f
        }
        Robolectric.buildContentProvider(ScreenshotStore::class.java).create(MediaStore.AUTHORITY)
        ComponentNavigator.openGraftBackground(ImageParcelable(path = ground.path), true, "album")
        // Runs the posted start, so nextStartedActivity holds the editor's intent when it is read.
        idle(0)
        val activity = Robolectric.buildActivity(BlendActivity::class.java, shadowOf(app).nextStartedActivity).setup().get()
        val view = activity.getBinding().blendView
        // The picture loads off the main thread, so the wait uses a real-time deadline of 20 s,
        // advancing the looper 50 ms and sleeping 20 ms each round.
        val end = System.currentTimeMillis() + 20_000
        while (view.renderContent?.layers?.firstOrNull()?.let { it.layerType == "BG_IMAGE_LAYER" && it.delegate.srcRender != null } != true) {
            assertTrue("timed out waiting for the picture", System.currentTimeMillis() < end)
            idle(50); Thread.sleep(20)
        }
        // A further 600 ms of looper time lets the work posted after the load settle.
        idle(600)
        return activity
    }

    @Test
    fun aLayerChosenByItsTabSwitchesTheShortcutBar() {
        val activity = openGround()
        val view = activity.getBinding().blendView
        val tabs = activity.getBinding().globalSwitchIndicator
        val bar = activity.getBinding().rvBlendShortcut
        // The tab is found by its label text, so the string resource must match what the tab strip
        // shows.
        tabs.withText(app.getString(R.string.graft_layer_fg_image))!!.performClick()
        idle(600)
        assertEquals("DEFAULT_FG_LAYER", view.renderContent!!.currentLayer!!.layerType)
        // INVISIBLE rather than GONE is expected: the bar keeps its place in the layout.
        assertEquals(View.INVISIBLE, bar.visibility)
        tabs.withText(app.getString(R.string.graft_layer_bg))!!.performClick()
        idle(600)
        assertEquals(View.VISIBLE, bar.visibility)
        assertTrue((bar.adapter as ShortcutAdapter).data.any { it.imgResId == R.drawable.graft_shortcut_flip_vertical })
    }

    /** A double tap on the background opens the bottom bar's third tool, the change-picture panel (BlendActivity.onRenderLayerClick). */
    @Test
    fun aDoubleTapOnTheBackgroundOpensTheChangePicturePanel() {
        val activity = openGround()
        val view = activity.getBinding().blendView
        // The taps land 10 px inside the background's top-left corner, so they hit that layer.
        val bg = view.renderContent!!.layers[0].bounds
        val t = android.os.SystemClock.uptimeMillis()
        // Two taps 100 ms apart; each up is handled on the main looper before the next down, as on a device.
        for (d in listOf(0L, 150L)) for ((a, dt) in listOf(MotionEvent.ACTION_DOWN to d, MotionEvent.ACTION_UP to d + 50))
            // Downs go at t and t+150 and ups at t+50 and t+200; idle(0) after each event runs its
            // handling before the next one.
            MotionEvent.obtain(t + d, t + dt, a, bg.left + 10f, bg.top + 10f, 0).also { view.dispatchTouchEvent(it); it.recycle(); idle(0) }
        // A full second of looper time lets the double tap be recognised and the panel and its
        // album fragment be shown.
        idle(1000)
        assertTrue(activity.findViewById<View>(R.id.ctl_change_image1)!!.isShown)
        assertTrue(activity.supportFragmentManager.findFragmentById(R.id.album_fl_container) != null) // its album
    }

    /** A press on the bar's quarter turn, its finger going down then lifting, turns the background once. */
    @Test
    fun aPressOnTheQuarterTurnShortcutTurnsTheBackgroundOnce() {
        val activity = openGround()
        val view = activity.getBinding().blendView
        activity.getBinding().globalSwitchIndicator.withText(app.getString(R.string.graft_layer_bg))!!.performClick()
        idle(600)
        // Calls onClickLayer with the current layer directly, the same entry a click on the layer
        // reaches, so the bar holds the background's shortcuts.
        view.renderContent!!.let { activity.onClickLayer(it, it.currentLayer) }
        idle(600)
        val bar = activity.getBinding().rvBlendShortcut.adapter as ShortcutAdapter
        activity.resetShortcutAdapter()
        val t = android.os.SystemClock.uptimeMillis()
        for ((a, dt) in listOf(MotionEvent.ACTION_DOWN to 0L, MotionEvent.ACTION_UP to 200L))
            // The down and up, 200 ms apart, go straight to the adapter's onTouch with the
            // quarter-turn drawable id; the 0,0 position is not used to pick the item.
            MotionEvent.obtain(t, t + dt, a, 0f, 0f, 0).also { bar.onTouch(R.drawable.graft_shortcut_rotate_90, it); it.recycle(); idle(0) }
        idle(600)
        // A copy of the rect, taken after the turn. A quarter turn makes the 200x100 ground
        // 100x200. A second turn would bring back width above height, so the check also catches a
        // doubled turn.
        val turned = android.graphics.RectF(view.renderContent!!.layers[0].delegate.rotatedBounds)
        assertTrue("a 200x100 ground turned a quarter stands upright: $turned", turned.height() > turned.width())
    }
}
