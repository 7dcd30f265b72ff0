package com.ralsato.collage

import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Color
import android.net.Uri
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import com.ralsato.collage.utils.CollageCache
import com.ralsato.common_utils.cache.BitmapCache
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowLooper
import java.io.File
import java.util.concurrent.TimeUnit

/**
 * Collage job: two made pictures opened in the collage editor fill a two-piece layout.
 */
@RunWith(RobolectricTestRunner::class)
// The EXIF read of a file descriptor throws under Robolectric (as in LordeVoStitchingTest): these PNGs carry none.
@Config(instrumentedPackages = ["com.ralsato.common_utils.ImageUtils2"], shadows = [com.ralsato.longpictures.ShadowImageUtils2::class])
class CollageMainActivityTest {
    private fun png(name: String, color: Int): Uri {
        val file = File(RuntimeEnvironment.getApplication().filesDir, name)
        Bitmap.createBitmap(60, 40, Bitmap.Config.ARGB_8888).apply { eraseColor(color) }
            .compress(Bitmap.CompressFormat.PNG, 100, file.outputStream())
        return Uri.fromFile(file)
    }

    private fun opened(pictures: ArrayList<Uri>): CollageMainActivity {
        val app = RuntimeEnvironment.getApplication()
        com.ralsato.common_utils.BaseApp().onCreate(app)
        com.ralsato.material.BaseApp.context = app
        com.tencent.mmkv.MMKV.initialize(app)
        androidx.startup.AppInitializer.getInstance(app).initializeComponent(com.ralsato.account.initializer.AccountInitializer::class.java)
        val intent = Intent(RuntimeEnvironment.getApplication(), CollageMainActivity::class.java)
            .putExtra("fromString", "test").putExtra("themeId", 0) // the first layout, as CollageEnterActivity passes it
            .putExtra("selectedImgList", pictures)
        val activity = Robolectric.buildActivity(CollageMainActivity::class.java, intent).setup().get()
        activity.binding.collageBodyView.measure(800, 800)
        activity.binding.collageBodyView.layout(0, 0, 800, 800)
        // The pictures are decoded off the main thread, then placed into the pieces.
        for (i in 0 until 200) {
            ShadowLooper.idleMainLooper()
            if (activity.binding.collageBodyView.puzzlePieces.size == maxOf(2, pictures.size)) break
            Thread.sleep(25)
        }
        return activity
    }

    @Test
    fun twoPicturesFillTwoPieces() {
        val activity = opened(arrayListOf(png("a.png", Color.RED), png("b.png", Color.BLUE)))
        assertEquals(2, activity.binding.collageBodyView.puzzleLayout.areaCount)
    }

    /** Save draws each piece's picture into one image (on an io thread), then the screen closes. */
    @Test
    fun savedCollageHoldsBothPictures() {
        val activity = opened(arrayListOf(png("a.png", Color.RED), png("b.png", Color.BLUE)))
        activity.binding.headerBinding.saveText.performClick()
        for (i in 0 until 200) {
            ShadowLooper.idleMainLooper()
            if (activity.isFinishing) break
            Thread.sleep(25)
        }
        val saved = BitmapFactory.decodeFile(BitmapCache.getInstance(CollageCache.RESULT_CACHE_KEY).getPath(CollageCache.RESULT_FILE_KEY))
        val colors = (1..9).flatMap { x -> (1..9).map { y -> saved.getPixel(saved.width * x / 10, saved.height * y / 10) } }.toSet()
        assertTrue(Color.RED in colors && Color.BLUE in colors)
    }

    /** A single picture is doubled: the collage still starts with two pieces. */
    @Test
    fun onePictureIsDoubledIntoTwoPieces() {
        val activity = opened(arrayListOf(png("c.png", Color.GREEN)))
        assertEquals(2, activity.binding.collageBodyView.puzzleLayout.areaCount)
        assertEquals(2, activity.binding.collageBodyView.puzzlePieces.size)
    }

    /** Delete keeps at least MIN_IMAGE_COUNT (2) pictures: from three it removes one, at two it is refused. */
    @Test
    fun deleteIsRefusedAtTwoPictures() {
        val activity = opened(arrayListOf(png("a.png", Color.RED), png("b.png", Color.BLUE), png("c.png", Color.GREEN)))
        val view = activity.binding.collageBodyView
        activity.binding.mainFunctionsList.findViewHolderForAdapterPosition(2)!!.itemView.performClick() // the edit panel
        fun tapFirstPieceThenDelete() {
            ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS) // apart from the last tap (no double tap)
            val r = view.puzzleLayout.getArea(0).areaRect
            val t = SystemClock.uptimeMillis()
            view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, r.centerX(), r.centerY(), 0))
            view.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_UP, r.centerX(), r.centerY(), 0))
            activity.requireViewById<View>(R.id.stv_collage_delete).performClick()
            ShadowLooper.idleMainLooper()
        }
        tapFirstPieceThenDelete()
        assertEquals(2, view.puzzlePieces.size)
        tapFirstPieceThenDelete()
        assertEquals(2, view.puzzlePieces.size)
        assertEquals(2, view.puzzleLayout.areaCount)
    }

    /** The background panel lists the palette, picker and transparent items, then colours: a colour tapped is the collage's background. */
    @Test
    fun backgroundPanelColourIsTheCollageBackground() {
        val activity = opened(arrayListOf(png("a.png", Color.RED), png("b.png", Color.BLUE)))
        activity.binding.mainFunctionsList.findViewHolderForAdapterPosition(3)!!.itemView.performClick()
        ShadowLooper.idleMainLooper()
        val swatches = activity.requireViewById<androidx.recyclerview.widget.RecyclerView>(R.id.rv_collage_result_layouts)
        val colour = activity.mBackgroundController.adapter.getItem(3).color
        swatches.findViewHolderForAdapterPosition(3)!!.itemView.performClick()
        assertEquals(colour, activity.binding.collageBodyView.backgroundColor)
    }
}
