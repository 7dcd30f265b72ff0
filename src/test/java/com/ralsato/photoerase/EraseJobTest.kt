package com.ralsato.photoerase

import album.cache.TestMediaProvider
import android.app.Application
import android.content.ContentUris
import android.content.ContentValues
import android.content.res.AssetManager
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Color
import android.os.Looper
import android.os.SystemClock
import android.provider.MediaStore
import android.view.MotionEvent
import android.view.View
import androidx.databinding.DataBindingUtil
import com.ralsato.common_ui.databinding.SaveViewNewBinding
import com.ralsato.common_ui.save.SaveFragment
import com.ralsato.common_ui.save.SaveViewController
import com.ralsato.tapAt
import com.ralsato.dragAt
import androidx.startup.AppInitializer
import androidx.test.core.app.ApplicationProvider
import app.config4.ComponentNavigator
import com.billy.cc.core.component.CCResult
import com.ralsato.common_utils.BaseApp
import com.ralsato.common_utils.ImageFileUtils
import com.ralsato.common_utils.source.ImageParcelable
import com.ralsato.longpictures.ScreenshotStore
import com.ralsato.longpictures.ShadowImageUtils2
import com.ralsato.photoerase.initializer.EraseInitializer
import java.io.File
import kotlin.math.abs
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.libpag.PAGFile
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.util.ReflectionHelpers

/** libpag's native loader: an asset gives an (empty) composition, as the native side would for the go button's animations. */
@Implements(PAGFile::class)
class ShadowPAGFile {
    companion object {
        @JvmStatic
        @Implementation
        fun LoadFromAssets(assets: AssetManager?, path: String?): PAGFile =
            ReflectionHelpers.callConstructor(PAGFile::class.java, ReflectionHelpers.ClassParameter(Long::class.javaPrimitiveType, 0L))
    }
}

/**
 * The erase job as the graft/cutout callers open it (EraseResult): a dark square on a flat ground is
 * brushed over and confirmed; the saved picture handed back shows the ground there.
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h640dp", instrumentedPackages = ["org.libpag", "com.ralsato.common_utils.ImageUtils2"], shadows = [ShadowPAGFile::class, ShadowImageUtils2::class])
class EraseJobTest {
    private fun waitFor(what: String, done: () -> Boolean) {
        val end = System.currentTimeMillis() + 20_000
        while (!done()) {
            assertTrue("timed out waiting for $what", System.currentTimeMillis() < end)
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
    }

    @Test
    fun brushedSquareIsErasedInTheSavedResult() = eraseSquare(effect = null)

    /** The same job with the smart erase (effect 2, the on-device detector and composer) picked from the effect list. */
    @Test
    fun smartEraseRemovesTheBrushedSquare() = eraseSquare(effect = 2)

    /** Confirmed without a stroke, the picture comes back as it was, square and all. */
    @Test
    fun unbrushedConfirmHandsBackThePictureAsItWas() = eraseSquare(effect = null, brush = false)

    private fun eraseSquare(effect: Int?, brush: Boolean = true) {
        val app = ApplicationProvider.getApplicationContext<Application>()
        BaseApp().onCreate(app)
        com.ralsato.material.BaseApp.context = app
        AppInitializer.getInstance(app).initializeComponent(EraseInitializer::class.java)
        val ground = Color.rgb(200, 210, 220)
        val png = File(app.filesDir, "square.png")
        Bitmap.createBitmap(200, 200, Bitmap.Config.ARGB_8888).apply {
            eraseColor(ground)
            for (x in 90 until 110) for (y in 90 until 110) setPixel(x, y, Color.BLACK)
            png.outputStream().use { compress(Bitmap.CompressFormat.PNG, 100, it) }
        }
        // The file source opens a picture through its MediaStore entry.
        ScreenshotStore.files.clear()
        ScreenshotStore.files += png
        Robolectric.buildContentProvider(ScreenshotStore::class.java).create(MediaStore.AUTHORITY)

        var result: CCResult? = null
        ComponentNavigator.openErase(ImageParcelable(path = png.path)) { _, r -> result = r }
        shadowOf(Looper.getMainLooper()).idle()
        val activity = Robolectric.buildActivity(EraseActivity::class.java, shadowOf(app).nextStartedActivity).setup().get()
        val view = activity.binding().eraseView
        val content = view.eraseContent!!

        if (brush) {
            // One stroke across the square, in view coordinates.
            val pts = floatArrayOf(80f, 100f, 120f, 100f)
            content.matrix.mapPoints(pts)
            val t = SystemClock.uptimeMillis()
            fun touch(action: Int, x: Float) = view.dispatchTouchEvent(MotionEvent.obtain(t, t, action, x, pts[1], 0))
            touch(MotionEvent.ACTION_DOWN, pts[0])
            for (i in 1..10) touch(MotionEvent.ACTION_MOVE, pts[0] + (pts[2] - pts[0]) * i / 10)
            touch(MotionEvent.ACTION_UP, pts[2])
            // In this mode a lifted stroke is erased at once (effect 1); the confirm button saves.
            waitFor("the erase") { content.overlayImage != null }
            // From the effect list: "none" shows the picture as it was before the erase (the square back),
            // then the picked effect runs over the same strokes on that picture.
            if (effect != null) {
                activity.onEffectSelected(0)
                shadowOf(Looper.getMainLooper()).idle()
                val before = content.overlayImage!!
                assertEquals(Color.BLACK, before.getPixel(100, 100))
                activity.onEffectSelected(effect)
                waitFor("effect $effect") { content.overlayImage !== before }
                assertEquals(effect, content.mode!!.getEffectType())
            }
        }
        activity.binding().ivBeautifyConfirm.performClick()
        waitFor("the result") { result != null }

        val saved = result!!.getDataItemWithNoKey<ImageFileUtils.SavedImage>()
        val out = BitmapFactory.decodeFile(saved.file!!.path)
        assertEquals(200, out.width)
        val c = out.getPixel(100, 100)
        if (!brush) return assertEquals(Color.BLACK, c)
        for ((a, b) in listOf(Color.red(c) to 200, Color.green(c) to 210, Color.blue(c) to 220)) {
            assertTrue("pixel at the square is ${Integer.toHexString(c)}", abs(a - b) < 30)
        }
    }

    /** Starts the parts the page needs and writes a 200x200 flat ground with a dark disc (radius 20) in its middle. */
    private fun discPicture(): File {
        val app = ApplicationProvider.getApplicationContext<Application>()
        BaseApp().onCreate(app)
        com.ralsato.material.BaseApp.context = app
        AppInitializer.getInstance(app).initializeComponent(EraseInitializer::class.java)
        val png = File(app.filesDir, "disc.png")
        Bitmap.createBitmap(200, 200, Bitmap.Config.ARGB_8888).apply {
            eraseColor(Color.rgb(200, 210, 220))
            for (x in 0 until 200) for (y in 0 until 200) if ((x - 100) * (x - 100) + (y - 100) * (y - 100) <= 400) setPixel(x, y, Color.BLACK)
            png.outputStream().use { compress(Bitmap.CompressFormat.PNG, 100, it) }
        }
        ScreenshotStore.files.clear()
        ScreenshotStore.files += png
        Robolectric.buildContentProvider(ScreenshotStore::class.java).create(MediaStore.AUTHORITY)
        return png
    }

    /** Six strokes across the disc (picture rows 85..115, columns 70..130), each lifted, as a finger draws them. */
    private fun sixStrokes(view: EraseView, erasedEach: Boolean = false) {
        for (row in 0 until 6) {
            val pts = floatArrayOf(70f, 85f + row * 6, 130f, 85f + row * 6)
            view.eraseContent!!.matrix.mapPoints(pts)
            val t = SystemClock.uptimeMillis()
            fun touch(action: Int, x: Float) = view.dispatchTouchEvent(MotionEvent.obtain(t, t, action, x, pts[1], 0))
            touch(MotionEvent.ACTION_DOWN, pts[0])
            for (i in 1..10) touch(MotionEvent.ACTION_MOVE, pts[0] + (pts[2] - pts[0]) * i / 10)
            val before = view.eraseContent!!.overlayImage
            touch(MotionEvent.ACTION_UP, pts[2])
            // In result mode each lifted stroke is erased under the loading (which holds the next finger): it ends first.
            if (erasedEach) waitFor("stroke $row erased") { view.eraseContent!!.overlayImage !== before }
            shadowOf(Looper.getMainLooper()).idle()
        }
    }

    private fun assertGround(c: Int) {
        for ((a, b) in listOf(Color.red(c) to 200, Color.green(c) to 210, Color.blue(c) to 220)) {
            assertTrue("pixel at the disc is ${Integer.toHexString(c)}", abs(a - b) < 30)
        }
    }

    /**
     * The erase page opened on a picture: the size slider dragged at its place, six strokes over the disc, the go button, the effect panel's confirm (tapped at
     * their place) bring Save back; Save, then the save page's album button, puts the picture in MediaStore without the disc.
     */
    @Test
    fun erasedPictureIsSavedFromThePage() {
        val app = ApplicationProvider.getApplicationContext<Application>()
        val png = discPicture()
        ComponentNavigator.openEraseFromString(ImageParcelable(path = png.path), "test", false)
        shadowOf(Looper.getMainLooper()).idle()
        val activity = Robolectric.buildActivity(EraseActivity::class.java, shadowOf(app).nextStartedActivity).setup().get()
        val b = activity.binding()
        waitFor("the picture") { b.eraseView.eraseContent?.mode != null && b.eraseView.width > 0 }
        // The size slider takes a finger on its track (the shape list lay over it) and sets the brush, and go shows.
        val brush = { activity.eraseControllerOf()!!.eraseMode!!.strokeWidth }
        val size = brush()
        dragAt(b.isbSeekBar, 0.9f)
        assertTrue("the brush size stayed $size", brush() > size)
        assertTrue(b.ok.background != null && b.ok.contentDescription.isNotBlank())
        // The top bar's back, undo, redo and compare each show their own picture (not SelImageView's platform default).
        val top = listOf(b.backBar, b.undoBar, b.redoBar, b.comparedBar)
        assertTrue(top.none { it.drawable is android.graphics.drawable.BitmapDrawable } && top.map { it.drawable.constantState }.toSet().size == 4)
        sixStrokes(b.eraseView)
        tapAt(b.ok, 400)
        waitFor("the effect panel") { b.eraseModeView.isShown && b.eraseView.eraseContent!!.overlayImage != null }
        tapAt(b.ivConfirm, 600)
        waitFor("Save back") { b.saveBar.isShown }
        Robolectric.buildContentProvider(TestMediaProvider::class.java).create(MediaStore.AUTHORITY)
        app.contentResolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, ContentValues().apply { put("_data", png.path) })
        tapAt(b.saveBar, 600)
        waitFor("the save page") { activity.supportFragmentManager.fragments.any { it is SaveFragment && it.view != null } }
        val page = DataBindingUtil.getBinding<SaveViewNewBinding>(activity.supportFragmentManager.fragments.filterIsInstance<SaveFragment>().single().requireView())!!
        waitFor("the save page shown") { page.root.isShown }
        SaveViewController.isSaved = false
        tapAt(page.albumImage, 600)
        waitFor("the saved picture") { SaveViewController.isSaved }
        val row = app.contentResolver.query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, arrayOf("_id"), "_id>?", arrayOf("1"), null)!!.use { it.moveToFirst(); it.getLong(0) }
        val out = app.contentResolver.openInputStream(ContentUris.withAppendedId(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, row))!!.use { BitmapFactory.decodeStream(it) }
        assertEquals(200, out.width)
        assertGround(out.getPixel(100, 100))
    }

    /** Result mode (openErase with a callback): six strokes over the disc and the confirm, tapped at its place, hand back the picture erased. */
    @Test
    fun resultModeReturnsTheDiscErased() {
        val app = ApplicationProvider.getApplicationContext<Application>()
        val png = discPicture()
        var result: CCResult? = null
        ComponentNavigator.openErase(ImageParcelable(path = png.path)) { _, r -> result = r }
        shadowOf(Looper.getMainLooper()).idle()
        val activity = Robolectric.buildActivity(EraseActivity::class.java, shadowOf(app).nextStartedActivity).setup().get()
        val b = activity.binding()
        waitFor("the picture") { b.eraseView.eraseContent?.mode != null && b.eraseView.width > 0 }
        sixStrokes(b.eraseView, erasedEach = true)
        waitFor("the erase") { b.eraseView.eraseContent!!.overlayImage != null }
        tapAt(b.ivBeautifyConfirm, 600)
        waitFor("the result") { result != null }
        val out = BitmapFactory.decodeFile(result!!.getDataItemWithNoKey<ImageFileUtils.SavedImage>().file!!.path)
        assertEquals(200, out.width)
        assertGround(out.getPixel(100, 100))
        assertGround(out.getPixel(100, 88))
    }

}
