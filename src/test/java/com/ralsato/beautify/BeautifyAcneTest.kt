package com.ralsato.beautify

import android.content.ContentResolver
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Color
import android.net.Uri
import android.os.SystemClock
import android.provider.MediaStore
import android.view.MotionEvent
import beautify.cache.BeautifyStackCache
import com.ralsato.common_utils.source.ImageParcelable
import com.ralsato.photoerase.EraseActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.shadows.ShadowLooper
import java.io.File
import kotlin.math.abs

/** MediaStore's bitmap read as the platform does it (Robolectric's own answers a blank stand-in bitmap). */
@Implements(MediaStore.Images.Media::class)
class ShadowImagesMedia {
    companion object {
        @JvmStatic
        @Implementation
        fun getBitmap(cr: ContentResolver, url: Uri): Bitmap? = cr.openInputStream(url)?.use { BitmapFactory.decodeStream(it) }
    }
}

/**
 * Beautify job: spots and acne. The picture goes to the erase screen; a dark spot brushed over there
 * and confirmed comes back filled with the skin around it, as one undo step.
 */
@RunWith(RobolectricTestRunner::class)
@Config(
    instrumentedPackages = ["org.libpag", "com.ralsato.common_utils.ImageUtils2"],
    shadows = [ShadowImagesMedia::class, com.ralsato.photoerase.ShadowPAGFile::class, com.ralsato.longpictures.ShadowImageUtils2::class],
    qualifiers = "w360dp-h640dp",
)
class BeautifyAcneTest {
    private fun idleUntil(what: String, check: () -> Boolean) {
        val end = System.currentTimeMillis() + 20_000
        while (!check()) {
            assertTrue("timed out waiting for $what", System.currentTimeMillis() < end)
            ShadowLooper.idleMainLooper()
            Thread.sleep(20)
        }
    }

    @Test
    fun brushedSpotComesBackFilled() {
        val app = RuntimeEnvironment.getApplication()
        startApp(app)
        val startup = androidx.startup.AppInitializer.getInstance(app)
        startup.initializeComponent(com.ralsato.beautify.initializer.BeautifyInitializer::class.java)
        startup.initializeComponent(com.ralsato.photoerase.initializer.EraseInitializer::class.java)
        val skin = Color.rgb(220, 180, 160)
        val file = File(app.filesDir, "face.png")
        Bitmap.createBitmap(200, 200, Bitmap.Config.ARGB_8888).apply {
            eraseColor(skin)
            for (x in 95 until 105) for (y in 95 until 105) setPixel(x, y, Color.rgb(60, 30, 20))
            file.outputStream().use { compress(Bitmap.CompressFormat.PNG, 100, it) }
        }
        val intent = android.content.Intent(app, BeautifyMainActivity::class.java)
            .putExtra("ImageParcelable", ImageParcelable(uri = Uri.fromFile(file)))
        val beauty = Robolectric.buildActivity(BeautifyMainActivity::class.java, intent).setup().get()
        idleUntil("the picture") { beauty.editLayer != null && beauty.binding.mainDrawingView.renderContent != null }
        // The editor shows the picture: the screen drawn holds its skin colour over most of the drawing view's width.
        val screen = beauty.window.decorView.let { d -> Bitmap.createBitmap(d.width, d.height, Bitmap.Config.ARGB_8888).also { d.draw(android.graphics.Canvas(it)) } }
        val box = IntArray(2).also { beauty.binding.mainDrawingView.getLocationInWindow(it) }
        val y = box[1] + beauty.binding.mainDrawingView.height / 4
        val skinned = (0 until screen.width).count { x -> screen.getPixel(x, y).let { abs(Color.red(it) - 220) + abs(Color.green(it) - 180) + abs(Color.blue(it) - 160) < 30 } }
        assertTrue("$skinned skin pixels on a ${screen.width} px row", skinned > screen.width / 2)

        // The top bar's back, reset, undo and redo each show their own icon and word.
        val bar = beauty.binding.run { listOf(homeButton, refreshButton, lastButton, nextButton) }
        assertTrue(bar.all { it.isShown && !it.contentDescription.isNullOrEmpty() } && bar.map { it.drawable.constantState }.distinct().size == 4)

        val list = beauty.binding.controllersRecyclerView
        list.scrollToPosition(3)
        idleUntil("the acne tool") { list.findViewHolderForAdapterPosition(3) != null }
        com.ralsato.tapAt(list.findViewHolderForAdapterPosition(3)!!.itemView, 1000)
        idleUntil("the erase screen") { shadowOf(app).peekNextStartedActivity()?.component?.className == EraseActivity::class.java.name }

        val erase = Robolectric.buildActivity(EraseActivity::class.java, shadowOf(app).nextStartedActivity).setup().get()
        ShadowLooper.idleMainLooper(1, java.util.concurrent.TimeUnit.SECONDS)
        // Under the size slider only the acne bar (close, confirm): the erase page's Erase/Restore list stays hidden.
        assertTrue(erase.binding().isbSeekBar.isShown && !erase.binding().eraseFootListView.isShown)
        val view = erase.binding().eraseView
        val content = view.eraseContent!!
        val pts = floatArrayOf(85f, 100f, 115f, 100f)
        content.matrix.mapPoints(pts)
        val t = SystemClock.uptimeMillis()
        fun touch(action: Int, x: Float) = view.dispatchTouchEvent(MotionEvent.obtain(t, t, action, x, pts[1], 0))
        touch(MotionEvent.ACTION_DOWN, pts[0])
        for (i in 1..10) touch(MotionEvent.ACTION_MOVE, pts[0] + (pts[2] - pts[0]) * i / 10)
        touch(MotionEvent.ACTION_UP, pts[2])
        idleUntil("the erase") { content.overlayImage != null }
        val undo = BeautifyStackCache.getOrCreateInstance().state.undoList
        val steps = undo.size
        // The acne screen's own bar: no go button over its confirm, which takes the tap at its place.
        assertTrue(!erase.binding().ok.isShown && erase.binding().ivBeautifyBack.isShown)
        com.ralsato.tapAt(erase.binding().ivBeautifyConfirm, 1000)
        // the see button shows once the pasted picture is in place
        idleUntil("the pasted result") { beauty.binding.btnSee.visibility == android.view.View.VISIBLE }
        assertEquals(steps + 1, undo.size)

        val result = kotlinx.coroutines.runBlocking { beauty.onGetResultAsync(0).executeWithProgress(null) }!!
        assertEquals(200, result.width)
        val c = result.getPixel(100, 100)
        for ((a, b) in listOf(Color.red(c) to 220, Color.green(c) to 180, Color.blue(c) to 160)) {
            assertTrue("the spot is ${Integer.toHexString(c)}", abs(a - b) < 30)
        }
        // The top bar's undo, tapped, brings the spot back.
        com.ralsato.tapAt(beauty.binding.lastButton, 1000)
        assertEquals(steps, undo.size)
        val undone = kotlinx.coroutines.runBlocking { beauty.onGetResultAsync(0).executeWithProgress(null) }!!.getPixel(100, 100)
        assertTrue("the spot is ${Integer.toHexString(undone)}", Color.red(undone) < 100)
    }
}
