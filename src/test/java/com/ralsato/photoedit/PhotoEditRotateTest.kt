package com.ralsato.photoedit

import android.app.Application
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.os.Looper
import android.provider.MediaStore
import androidx.startup.AppInitializer
import androidx.test.core.app.ApplicationProvider
import app.config4.ComponentNavigator
import com.ralsato.common_utils.source.ImageParcelable
import com.ralsato.initializer.GraftInitializer
import com.ralsato.longpictures.ScreenshotStore
import com.ralsato.longpictures.ShadowImageUtils2
import com.ralsato.photoedit.adapter.ToolAdapter
import com.ralsato.photoedit.controller.BasePhotoController
import com.ralsato.photoedit.controller.PhotoRotateController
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
 * The photo editing job: a picture opened in the editor, mirrored with the rotate tool chosen in the tool
 * list and given a typed text with the text tool, saves mirrored with the text, which the full-size replay of
 * the recorded operations gives too; the undo bar takes the
 * text back, then the mirror, and the redo bar mirrors again.
 */
@RunWith(RobolectricTestRunner::class)
@Config(instrumentedPackages = ["com.ralsato.common_utils.ImageUtils2"], shadows = [ShadowImageUtils2::class])
class PhotoEditRotateTest {
    private val app get() = ApplicationProvider.getApplicationContext<Application>()

    private fun waitFor(what: String, done: () -> Boolean) {
        val end = System.currentTimeMillis() + 20_000
        while (!done()) {
            assertTrue("timed out waiting for $what", System.currentTimeMillis() < end)
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
            Thread.sleep(20)
        }
    }

    @Test
    fun aPictureMirroredAndGivenATextSavesBoth() {
        // The tools' fast-click guard keeps its last time in a static field across tests, while the test
        // clock starts again at each test: a time from an earlier test would drop the taps here.
        com.ralsato.common_base.BaseActivity::class.java.getDeclaredField("lastClickTime").apply { isAccessible = true }.setLong(null, 0L)
        com.ralsato.common_utils.BaseApp().onCreate(app)
        com.ralsato.material.BaseApp.context = app
        org.litepal.LitePal.initialize(app)
        // A phone's GLES 2.0, which GPUImage asks for.
        shadowOf(app.getSystemService(android.app.ActivityManager::class.java))
            .setDeviceConfigurationInfo(android.content.pm.ConfigurationInfo().apply { reqGlEsVersion = 0x20000 })
        AppInitializer.getInstance(app).initializeComponent(GraftInitializer::class.java)
        ScreenshotStore.files.clear()
        val file = File(app.filesDir, "photo.png")
        Bitmap.createBitmap(200, 100, Bitmap.Config.ARGB_8888).apply {
            eraseColor(Color.BLUE)
            for (x in 0 until 50) for (y in 0 until 100) setPixel(x, y, Color.RED)
            file.outputStream().use { compress(Bitmap.CompressFormat.PNG, 100, it) }
        }
        ScreenshotStore.files += file
        Robolectric.buildContentProvider(ScreenshotStore::class.java).create(MediaStore.AUTHORITY)
        ComponentNavigator.openPhotoEdit(ImageParcelable(path = file.path), false, "album")
        shadowOf(Looper.getMainLooper()).idle()
        val activity = Robolectric.buildActivity(PhotoEditingActivity::class.java, shadowOf(app).nextStartedActivity).setup().get()
        val photoView = activity.getBinding().glPhotoEditingView
        waitFor("the picture") { photoView.photoContent.srcBitmap != null }

        // The rotate tool (17) from the tool list; its middle button mirrors left to right.
        val tools = activity.getBinding().rvFunRecyclerView.adapter as ToolAdapter
        assertEquals(18, tools.itemCount)
        tools.getOnItemClickListener()!!.onItemClick(tools, activity.getBinding().rvFunRecyclerView, 16)
        val rotate = photoView.controller as PhotoRotateController
        waitFor("the rotate tool") { rotate.compositionAidSuspended && !BasePhotoController.animLocked }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        rotate.toolBottomBinding.ivCenterTool.performClick()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        // A frame of the preview (draw2 builds the flipped matrix that the confirm saves with); Robolectric draws none.
        val view = photoView.photoEditingView
        view.draw(Canvas(Bitmap.createBitmap(view.width, view.height, Bitmap.Config.ARGB_8888)))
        rotate.toolBottomBinding.ivConfirm.performClick()
        waitFor("the tool list back") { activity.getBinding().rvFunRecyclerView.visibility == android.view.View.VISIBLE && !BasePhotoController.animLocked }

        // The text tool (3), a typed text on its new layer, confirmed.
        tools.getOnItemClickListener()!!.onItemClick(tools, activity.getBinding().rvFunRecyclerView, 2)
        val content = photoView.photoContent
        waitFor("the text layer") { content.renderContent?.findLayerByTitle("FG_TEXT_LAYER")?.isNotEmpty() == true && content.textController?.binding != null }
        content.textController!!.binding!!.etInput.setText("WWWWWW")
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        view.draw(Canvas(Bitmap.createBitmap(view.width, view.height, Bitmap.Config.ARGB_8888)))
        (photoView.controller as BasePhotoController).toolBottomBinding.ivConfirm.performClick()
        waitFor("the tool list back") { activity.getBinding().rvFunRecyclerView.visibility == android.view.View.VISIBLE && !BasePhotoController.animLocked }

        val saved = runBlocking { activity.onGetResultAsync(4).executeWithProgress(null) }!!
        // The text tool's result is kept at a larger size (recordOperationWithClarity), in the picture's proportions.
        val (w, h) = saved.width to saved.height
        assertEquals(2f, w / h.toFloat(), 0.01f)
        assertEquals(Color.BLUE, saved.getPixel(w / 100, h / 50))
        assertEquals(Color.RED, saved.getPixel(w - 1 - w / 100, h / 50))
        // The text, in the middle of the blue part (the blue-red edge left out).
        val text = (0 until w * 7 / 10 step 2).sumOf { x -> (0 until h step 2).count { y -> saved.getPixel(x, y) != Color.BLUE } }
        assertTrue("the text shows ($text pixels)", text > 30)
        // The full-size result (the crop page's input) replays the recorded operations on the decoded picture:
        // mirrored, with the text at the preview's place (the box of non-blue pixels left of the red, in parts of the size).
        fun textBox(b: Bitmap) = floatArrayOf(1f, 1f, 0f, 0f).apply {
            for (x in 0 until b.width * 7 / 10) for (y in 0 until b.height) if (b.getPixel(x, y) != Color.BLUE) {
                val (u, v) = x / b.width.toFloat() to y / b.height.toFloat()
                this[0] = minOf(this[0], u); this[1] = minOf(this[1], v); this[2] = maxOf(this[2], u); this[3] = maxOf(this[3], v)
            }
        }
        val full = runBlocking { photoView.photoEditingView.getResult(true) }!!
        assertEquals(200 to 100, full.width to full.height)
        assertEquals(Color.RED, full.getPixel(199, 1))
        textBox(saved).zip(textBox(full)).forEach { (p, f) -> assertEquals(p, f, 0.03f) }

        // An undo/redo bar tap runs off the main thread, swaps in the picture of the step before/after and
        // then sets the bars by what the history holds (here always a step to redo).
        val bars = activity.getBinding()
        fun tap(bar: android.view.View, undoLeft: Boolean): Bitmap {
            val before = photoView.photoContent.srcBitmap
            bar.performClick()
            waitFor("the step") { photoView.photoContent.srcBitmap !== before && bars.undoBar.isEnabled == undoLeft && bars.redoBar.isEnabled }
            return runBlocking { activity.onGetResultAsync(4).executeWithProgress(null) }!!
        }
        val mirrored = tap(bars.undoBar, true)
        assertEquals(200, mirrored.width)
        assertTrue("no text", (0 until 140).all { x -> (0 until 100).all { y -> mirrored.getPixel(x, y) == Color.BLUE } })
        assertEquals(Color.RED, mirrored.getPixel(199, 50))
        assertEquals(Color.RED, tap(bars.undoBar, false).getPixel(0, 50))
        val redone = tap(bars.redoBar, true)
        assertEquals(Color.BLUE, redone.getPixel(0, 50))
        assertEquals(Color.RED, redone.getPixel(199, 50))
    }
}
