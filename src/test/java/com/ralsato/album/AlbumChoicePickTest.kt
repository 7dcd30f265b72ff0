/*
 * Opens AlbumActivity from the intent createAlbumChoice starts, with a test MediaStore provider
 * holding three red PNGs, and drives it under Robolectric by measuring, laying out and clicking
 * its RecyclerViews by hand. One test checks the picked file and the close after selection; the
 * other checks the row heads' layout on a small screen.
 */
package com.ralsato.album

import album.cache.TestMediaProvider
import android.content.ContentValues
import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.Rect
import android.provider.MediaStore
import android.view.View
import android.widget.TextView
import androidx.activity.ComponentActivity
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.RecyclerView
import com.ralsato.beautify.idleUntil
import com.ralsato.beautify.startApp
import com.ralsato.material.bean.ImageBean
import java.io.File
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowLooper

/**
 * The album as every createAlbumChoice caller opens it: the Photos row shows the camera and the three MediaStore
 * pictures as cells of the row's height, and the cell tapped hands its picture to the caller.
 */
@RunWith(RobolectricTestRunner::class)
class AlbumChoicePickTest {
    private val app = RuntimeEnvironment.getApplication()

    /** Three pictures in MediaStore (the newest first) and the album opened for [caller]'s single pick. */
    private fun openAlbum(caller: ComponentActivity, observer: Observer<ImageBean>): Pair<AlbumActivity, List<File>> {
        startApp(app)
        androidx.startup.AppInitializer.getInstance(app).initializeComponent(com.ralsato.account.initializer.AccountInitializer::class.java)
        // Registers the test provider under the MediaStore authority, so the inserts below and the
        // album's reads of pictures reach it.
        Robolectric.buildContentProvider(TestMediaProvider::class.java).create(MediaStore.AUTHORITY)
        shadowOf(app).grantPermissions(android.Manifest.permission.READ_MEDIA_IMAGES)
        val files = List(3) { i ->
            File(app.filesDir, "p$i.png").also { f ->
                f.outputStream().use { Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).apply { eraseColor(Color.RED) }.compress(Bitmap.CompressFormat.PNG, 100, it) }
                app.contentResolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, ContentValues().apply {
                    put(MediaStore.MediaColumns.DATA, f.path); put(MediaStore.MediaColumns.MIME_TYPE, "image/png")
                    // DATE_MODIFIED falls from 100 to 98 as i rises, so p0 is the newest picture
                    // and sorts first under newest-first ordering.
                    put(MediaStore.MediaColumns.DATE_MODIFIED, 100L - i); put(MediaStore.MediaColumns.SIZE, f.length())
                })
            }
        }
        AlbumChoiceFactory.createAlbumChoice(caller).enableCloseAfterSelection().observeSingle(observer).start()
        // nextStartedActivity is the intent that start() sent from the caller, and building
        // AlbumActivity from it hands the album the options set above.
        return Robolectric.buildActivity(AlbumActivity::class.java, shadowOf(caller).nextStartedActivity).setup().get() to files
    }

    @Test
    fun aTappedPhotoCellReachesTheCaller() {
        val caller = Robolectric.buildActivity(ComponentActivity::class.java).setup().get()
        var picked: ImageBean? = null
        val (album, files) = openAlbum(caller, Observer { picked = it })

        val exactly = { px: Int -> View.MeasureSpec.makeMeasureSpec(px, View.MeasureSpec.EXACTLY) }
        // Each call measures and lays out the outer list at exactly 1080x4000, so its children
        // exist and have sizes. It then returns the first row's inner RecyclerView, or null while
        // that row isn't there.
        val row = {
            val list = album.findViewById<RecyclerView>(R.id.rv_album)
            list?.measure(exactly(1080), exactly(4000))
            list?.layout(0, 0, 1080, 4000)
            list?.getChildAt(0)?.findViewById<RecyclerView>(R.id.recyclerView)
        }
        // Four cells are the camera plus three pictures, and the looper is idled until the row
        // holds all four.
        idleUntil { (row()?.childCount ?: 0) == 4 }
        val cells = row()!!
        assertEquals("the camera and three pictures", 4, cells.childCount)
        // Each cell must have a positive height no greater than the row's, so it fits within the
        // row.
        for (i in 0 until 4) assertTrue("cell $i: ${cells.getChildAt(i).height} high in a ${cells.height} row", cells.getChildAt(i).height in 1..cells.height)

        ShadowLooper.idleMainLooper(1, java.util.concurrent.TimeUnit.SECONDS) // past the album's fast-click guard
        // With the camera at index 0 and the newest picture first, child 2 is the second picture,
        // p1, which is why files[1] is expected.
        cells.getChildAt(2).performClick()
        ShadowLooper.idleMainLooper()
        assertEquals(files[1].path, picked?.mediaBean?.absolutePath)
        // enableCloseAfterSelection makes the album finish once the pick is delivered.
        assertTrue(album.isFinishing)
    }

    /**
     * On a 360x640dp screen each head of the album's rows (the Photos row's, the Gallery's) shows its title and its
     * buttons once, each with its word, inside the screen and none over another.
     */
    @Test
    @Config(qualifiers = "w360dp-h640dp")
    fun headTitlesAndButtonsShowOnceWithTheirWords() {
        val album = openAlbum(Robolectric.buildActivity(ComponentActivity::class.java).setup().get(), Observer { }).first
        val ids = listOf(R.id.tv_classification_name, R.id.tv_more, R.id.tv_multiple_choice, R.id.tv_system_album)
        // heads collects, for each child row of the outer list, the shown TextViews among the four
        // head ids, and skips rows with none.
        fun heads(): List<List<TextView>> {
            val list = album.findViewById<RecyclerView>(R.id.rv_album) ?: return emptyList()
            return (0 until list.childCount).map { list.getChildAt(it) }
                .map { row -> ids.mapNotNull { row.findViewById<TextView>(it) }.filter { it.isShown } }.filter { it.isNotEmpty() }
        }
        val end = System.currentTimeMillis() + 20_000
        // Polls for up to 20 seconds until the album_system title appears with a nonzero width,
        // meaning it has been laid out.
        while (heads().flatten().none { it.text == app.getString(R.string.album_system) && it.width > 0 } && System.currentTimeMillis() < end) {
            ShadowLooper.idleMainLooper(50, java.util.concurrent.TimeUnit.MILLISECONDS)
            Thread.sleep(20)
        }
        val box = { v: View -> IntArray(2).also { v.getLocationInWindow(it) }.let { Rect(it[0], it[1], it[0] + v.width, it[1] + v.height) } }
        val screen = Rect(0, 0, album.window.decorView.width, album.window.decorView.height)
        val shown = heads().map { head -> head.map { "${it.text}" to box(it) } }
        assertTrue("$shown", shown.flatten().any { it.first == app.getString(R.string.album_photo) })
        for (head in shown) {
            // The count of distinct texts must equal the head's size, so no word shows twice in
            // one head.
            assertEquals("$head", head.map { it.first }.distinct().size, head.size)
            for ((i, a) in head.withIndex()) {
                // Each item needs a non-blank text, a non-empty box, and a box inside the decor
                // view's bounds.
                assertTrue("$head", a.first.isNotBlank() && !a.second.isEmpty && screen.contains(a.second))
                // Each pair is checked once, item i against every later item, for overlap.
                for (b in head.drop(i + 1)) assertFalse("$a over $b", Rect.intersects(a.second, b.second))
            }
        }
    }
}
