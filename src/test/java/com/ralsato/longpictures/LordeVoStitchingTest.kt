package com.ralsato.longpictures

import album.cache.TestMediaProvider
import android.content.ContentProvider
import android.content.ContentValues
import android.database.Cursor
import android.database.MatrixCursor
import android.graphics.Bitmap
import android.net.Uri
import android.os.ParcelFileDescriptor
import android.provider.MediaStore
import android.graphics.BitmapFactory
import android.graphics.Color
import android.os.Looper
import androidx.lifecycle.lifecycleScope
import androidx.test.core.app.ApplicationProvider
import com.blankj.utilcode.util.Utils
import com.ralsato.common_utils.BaseApp
import com.ralsato.common_utils.source.ImageParcelable
import com.ralsato.longpictures.fragment.edit.LordeVoStitchingFragment
import com.ralsato.longpictures.fragment.edit.LordeVoStitchingView
import com.ralsato.longpictures.fragment.observer.ImageOperate
import com.ralsato.longpictures.fragment.save.LongPicturesSaveFragment
import com.ralsato.longpictures.fragment.album.AlbumFragment
import com.ralsato.longpictures.initializer.LongPicturesInitializer
import androidx.startup.AppInitializer
import app.config4.ComponentNavigator
import java.io.File
import java.time.Duration
import kotlin.coroutines.Continuation
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import me.yokeyword.fragmentation.SupportActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import com.ralsato.common_utils.ImageUtils2

/** MediaStore for the test: the screenshots by path, their bytes by id (the screen opens images through it). */
class ScreenshotStore : ContentProvider() {
    override fun onCreate() = true
    override fun query(uri: Uri, projection: Array<out String>?, selection: String?, args: Array<out String>?, sort: String?): Cursor =
        MatrixCursor(arrayOf("_id")).apply { files.forEachIndexed { i, f -> if (args?.firstOrNull() == f.absolutePath) addRow(arrayOf(i + 1L)) } }
    override fun openFile(uri: Uri, mode: String): ParcelFileDescriptor =
        ParcelFileDescriptor.open(files[uri.lastPathSegment!!.toInt() - 1], ParcelFileDescriptor.MODE_READ_ONLY)
    override fun getType(uri: Uri): String = "image/png"
    override fun insert(uri: Uri, values: ContentValues?): Uri? = null
    override fun delete(uri: Uri, selection: String?, args: Array<out String>?) = 0
    override fun update(uri: Uri, values: ContentValues?, selection: String?, args: Array<out String>?) = 0

    companion object {
        val files = mutableListOf<File>()
    }
}

/** The EXIF read of a file descriptor (androidx ExifInterface) throws under Robolectric: these PNGs carry none. */
@Implements(ImageUtils2::class)
class ShadowImageUtils2 {
    companion object {
        @JvmStatic
        @Implementation
        fun getOrientation(pfd: ParcelFileDescriptor?): Int = 1
    }
}

/**
 * The long-picture job: two screenshots handed to the stitching screen come out as one image, the
 * first above the second; rows that the second repeats from the first's bottom (found by the overlap
 * search, OpenCVUtils' native call, whose stand-in is ShadowOpenCVUtils) are kept once.
 */
@RunWith(RobolectricTestRunner::class)
@Config(
    instrumentedPackages = [
        "com.ralsato.longpictures.fragment.save.BitmapRegionEncoder", "com.ralsato.common_utils.opencv",
        "com.ralsato.common_utils.ImageUtils2",
    ],
    shadows = [ShadowBitmapRegionEncoder::class, ShadowImageUtils2::class, ShadowOpenCVUtils::class],
)
class LordeVoStitchingTest {
    /** [name] written in the app's files and listed in MediaStore; a later [date] lists it earlier in the album. */
    private fun png(name: String, bitmap: Bitmap, date: Long = 0): ImageParcelable {
        val file = File(ApplicationProvider.getApplicationContext<android.content.Context>().filesDir, name)
        file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        val row = ContentValues().apply {
            put(MediaStore.MediaColumns.DATA, file.path); put(MediaStore.MediaColumns.MIME_TYPE, "image/png")
            put(MediaStore.MediaColumns.DATE_MODIFIED, date); put(MediaStore.MediaColumns.SIZE, file.length())
        }
        ApplicationProvider.getApplicationContext<android.content.Context>().contentResolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, row)
        return ImageParcelable(path = file.path)
    }

    private fun idleUntil(done: () -> Boolean) {
        repeat(800) {
            shadowOf(Looper.getMainLooper()).idle()
            if (done()) return
            Thread.sleep(25)
        }
        throw AssertionError("still not done after 800 rounds of 25 ms") // the stack trace names the wait
    }

    /** The app's startup as far as these screens need it, and MediaStore. */
    private fun start(): android.app.Application {
        // utilcode is started on the main thread, as the app's startup does, before workers log.
        val app = ApplicationProvider.getApplicationContext<android.app.Application>()
        Utils.init(app)
        BaseApp().onCreate(app)
        com.ralsato.material.BaseApp.context = app // the app's MaterialInitializer sets it; dialogs read it
        Robolectric.buildContentProvider(TestMediaProvider::class.java).create(MediaStore.AUTHORITY)
        return app
    }

    /** The stitching screen with [shots] added and loaded (rows, splicing, clip tabs: the images and their tip rows). */
    private fun load(vararg shots: Bitmap): LordeVoStitchingFragment {
        start()
        val controller = Robolectric.buildActivity(SupportActivity::class.java)
        controller.get().setTheme(androidx.appcompat.R.style.Theme_AppCompat_Light_NoActionBar)
        val activity = controller.setup().get()
        val fragment = LordeVoStitchingFragment.newInstance("")
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, fragment).commitNow()
        repeat(20) { if ((fragment.getEditView() as LordeVoStitchingView).width == 0) shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20)) }
        // The picks reach the laid-out screen, which loads them when it is back in front.
        fragment.update(null, ImageOperate.AddOperate(shots.mapIndexed { i, shot -> png("shot$i.png", shot) }))
        controller.pause().resume()
        idleUntil { fragment.getEditView().getImageSize() == shots.size + 2 && fragment.lifecycleScope.coroutineContext[Job]!!.children.none() }
        return fragment
    }

    private fun stitch(top: Bitmap, bottom: Bitmap): Bitmap {
        val fragment = load(top, bottom)
        var saved: File? = null
        var finished = false
        fragment.lifecycleScope.launch {
            saved = fragment.saveImage(10_000_000, { _: Int, _: Continuation<Unit> -> Unit })
            finished = true
        }
        idleUntil { finished }

        assertNotNull(saved)
        return BitmapFactory.decodeFile(saved!!.path)
    }

    private fun solid(color: Int) = Bitmap.createBitmap(200, 300, Bitmap.Config.ARGB_8888).apply { eraseColor(color) }

    @Test
    fun twoScreenshotsStitchIntoOneTallImage() {
        val image = stitch(solid(Color.RED), solid(Color.BLUE))
        // Both strips are scaled to the output width at their 2:3 aspect: 3 widths tall in all.
        assertEquals(3.0 * image.width, image.height.toDouble(), 2.0)
        val top = image.getPixel(image.width / 2, image.height / 4)
        val bottom = image.getPixel(image.width / 2, image.height * 3 / 4)
        assertTrue(Color.red(top) > 200 && Color.blue(top) < 60)
        assertTrue(Color.blue(bottom) > 200 && Color.red(bottom) < 60)
    }

    /**
     * The long-picture job as the component opens it: three screenshots picked in the screen's album, its
     * vertical stitch button, the editor's save, then the save page's album button: a new MediaStore image
     * holds the three screenshots' colour bands top to bottom.
     */
    @Config(qualifiers = "w360dp-h640dp")
    @Test
    fun threeScreenshotsPickedInTheAlbumAreSavedStitchedToTheAlbum() {
        val app = start()
        shadowOf(app).grantPermissions(android.Manifest.permission.READ_MEDIA_IMAGES)
        val colours = listOf(Color.RED, Color.GREEN, Color.BLUE)
        colours.forEachIndexed { i, colour -> png("shot$i.png", solid(colour), date = 100L - i) } // listed in this order
        // Robolectric runs no startup provider: start the initializers as androidx.startup would (the
        // account's user centre answers the screens' membership query).
        com.tencent.mmkv.MMKV.initialize(app)
        AppInitializer.getInstance(app).initializeComponent(com.ralsato.account.initializer.AccountInitializer::class.java)
        AppInitializer.getInstance(app).initializeComponent(LongPicturesInitializer::class.java)
        ComponentNavigator.openLongPictures("test")
        val intent = shadowOf(app).nextStartedActivity
        assertEquals(LordeVoStitchingActivity::class.java.name, intent.component?.className)
        val activity = Robolectric.buildActivity(LordeVoStitchingActivity::class.java, intent).setup().get()
        val fragments = activity.supportFragmentManager
        val grid = fragments.fragments.filterIsInstance<AlbumFragment>().single().getBinding()!!.rvImageListView
        for (i in colours.indices) {
            idleUntil { grid.findViewHolderForAdapterPosition(i) != null }
            com.ralsato.tapAt(grid.findViewHolderForAdapterPosition(i)!!.itemView)
        }
        com.ralsato.tapAt(activity.findViewById<android.view.View>(R.id.tv_vertical_collage)!!, 1100) // taps this far apart are not refused as too fast
        val editor = fragments.fragments.filterIsInstance<LordeVoStitchingFragment>().single()
        idleUntil { editor.getEditView().getImageSize() == colours.size + 2 && editor.lifecycleScope.coroutineContext[Job]!!.children.none() }

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1100))
        // The editor shows the first screenshot under its top tip (its nodes load on a draw).
        val edit = editor.requireView().findViewById<LordeVoStitchingView>(R.id.edit_view_v)!!
        val shot = Bitmap.createBitmap(edit.width, edit.height, Bitmap.Config.ARGB_8888).also { edit.draw(android.graphics.Canvas(it)) }
        idleUntil { edit.itemNodes[1].bitmap != null }
        edit.draw(android.graphics.Canvas(shot))
        assertEquals(Color.RED, shot.getPixel(edit.width / 2, edit.height / 2))
        com.ralsato.tapAt(editor.requireView().findViewById<android.view.View>(R.id.tv_save)!!)
        idleUntil { fragments.fragments.any { it is LongPicturesSaveFragment && it.binding != null } }
        val page = fragments.fragments.filterIsInstance<LongPicturesSaveFragment>().single()
        com.ralsato.tapAt(page.binding!!.tvAlbum, 1100)
        idleUntil { page.pixelResultCache.isNotEmpty() }

        val uri = page.pixelResultCache.values.single().uri!!
        val image = app.contentResolver.openInputStream(uri).use { BitmapFactory.decodeStream(it) }
        // The screenshots' width, each 300 px strip a third of the height.
        assertEquals(listOf(200, 900), listOf(image.width, image.height))
        colours.forEachIndexed { i, colour ->
            val pixel = image.getPixel(image.width / 2, image.height * (2 * i + 1) / 6)
            assertTrue(listOf(Color::red, Color::green, Color::blue).all { (it(pixel) > 200) == (it(colour) > 200) })
        }
    }

    @Test
    fun sharedRowsAreKeptOnce() {
        // One tall page of distinct rows; the screenshots are its rows 0-299 and 200-499 (100 shared).
        val page = Bitmap.createBitmap(200, 500, Bitmap.Config.ARGB_8888)
        for (y in 0 until 500) for (x in 0 until 200) page.setPixel(x, y, Color.rgb(y * 7 % 256, y * 13 % 256, (x + y * 29) % 256))
        val image = stitch(Bitmap.createBitmap(page, 0, 0, 200, 300), Bitmap.createBitmap(page, 0, 200, 200, 300))
        // The sum of both heights less the overlap: 500 rows at width 200.
        assertEquals(2.5 * image.width, image.height.toDouble(), 2.0)
    }

    @Test
    fun sharedRowsAreKeptOnceWhenTheSecondShotIsWider() {
        // The same page, the second screenshot taken at twice the width: its rows 200-499, each pixel doubled.
        val colour = { x: Int, y: Int -> Color.rgb(y * 7 % 256, y * 13 % 256, (x + y * 29) % 256) }
        val top = Bitmap.createBitmap(200, 300, Bitmap.Config.ARGB_8888)
        for (y in 0 until 300) for (x in 0 until 200) top.setPixel(x, y, colour(x, y))
        val bottom = Bitmap.createBitmap(400, 600, Bitmap.Config.ARGB_8888)
        for (y in 0 until 600) for (x in 0 until 400) bottom.setPixel(x, y, colour(x / 2, 200 + y / 2))
        val image = stitch(top, bottom)
        // Scaled to width 200 the second shot is 300 rows, 100 of them shared: 500 rows at width 200.
        assertEquals(2.5 * image.width, image.height.toDouble(), 2.0)
    }
}
