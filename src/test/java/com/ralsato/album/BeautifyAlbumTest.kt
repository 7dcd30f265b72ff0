package com.ralsato.album

import album.cache.TestMediaProvider
import android.content.ContentValues
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Rect
import android.provider.MediaStore
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.ralsato.beautify.BeautifyMainActivity
import com.ralsato.tapAt
import java.io.File
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import com.ralsato.beautify.idleUntil
import com.ralsato.beautify.startApp
import org.robolectric.shadows.ShadowLooper

/**
 * Beautify opened without a picture opens its album, which lists its classifications (each section
 * with its name); the picture tapped there closes the album and reaches the beautify editor.
 */
@RunWith(RobolectricTestRunner::class)
@Config(
    qualifiers = "w360dp-h640dp",
    instrumentedPackages = ["com.ralsato.common_utils.ImageUtils2"],
    shadows = [com.ralsato.longpictures.ShadowImageUtils2::class],
)
class BeautifyAlbumTest {
    private lateinit var beautify: BeautifyMainActivity

    /** Beautify opened without a picture, a picture in MediaStore; the album it opens. */
    private fun openAlbum(): AlbumActivity {
        // The fast-click guard keeps its last time in a static field across tests, while the test clock starts again.
        com.ralsato.common_base.BaseActivity::class.java.getDeclaredField("lastClickTime").apply { isAccessible = true }.setLong(null, 0L)
        val app = RuntimeEnvironment.getApplication()
        startApp(app)
        val startup = androidx.startup.AppInitializer.getInstance(app)
        startup.initializeComponent(com.ralsato.account.initializer.AccountInitializer::class.java)
        startup.initializeComponent(com.ralsato.beautify.initializer.BeautifyInitializer::class.java)
        Robolectric.buildContentProvider(TestMediaProvider::class.java).create(MediaStore.AUTHORITY)
        shadowOf(app).grantPermissions(android.Manifest.permission.READ_MEDIA_IMAGES)
        val file = File(app.filesDir, "portrait.png")
        file.outputStream().use {
            Bitmap.createBitmap(90, 120, Bitmap.Config.ARGB_8888).apply { eraseColor(Color.rgb(200, 150, 120)) }
                .compress(Bitmap.CompressFormat.PNG, 100, it)
        }
        app.contentResolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, ContentValues().apply {
            put(MediaStore.MediaColumns.DATA, file.path); put(MediaStore.MediaColumns.MIME_TYPE, "image/png"); put(MediaStore.MediaColumns.SIZE, file.length())
        })

        beautify = Robolectric.buildActivity(BeautifyMainActivity::class.java, Intent(app, BeautifyMainActivity::class.java)).setup().get()
        val intent = shadowOf(beautify).nextStartedActivity
        assertEquals(AlbumActivity::class.java.name, intent.component!!.className)
        return Robolectric.buildActivity(AlbumActivity::class.java, intent).setup().get()
    }

    @Test
    fun albumShowsClassificationsAndThePickReachesTheEditor() {
        val album = openAlbum()

        val list = { album.findViewById<RecyclerView>(R.id.rv_album) }
        val names = {
            (0 until (list()?.childCount ?: 0)).mapNotNull { list()!!.getChildAt(it).findViewById<TextView>(R.id.tv_classification_name)?.text?.toString() }
                .filter { it.isNotEmpty() }
        }
        // The Photos row: the camera, then the picture.
        val cell = { list()?.getChildAt(0)?.findViewById<RecyclerView>(R.id.recyclerView)?.getChildAt(1) }
        idleUntil { names().isNotEmpty() && cell() != null }
        assertTrue("no classification shown", names().isNotEmpty())

        ShadowLooper.idleMainLooper(1, java.util.concurrent.TimeUnit.SECONDS) // past the album's fast-click guard
        tapAt(cell()!!)
        assertTrue("the album stays open", album.isFinishing)
        idleUntil { beautify.editLayer != null }

        val picture = beautify.editLayer!!.getImageBitmap()
        assertEquals(90, picture.width)
        assertEquals(Color.rgb(200, 150, 120), picture.getPixel(45, 60))
    }

    /**
     * The album's back shows its icon; its Photos row's "All photos" opens every picture, whose head has back, title,
     * System album, Select and confirm side by side inside the screen, each with its icon or word.
     */
    @Test
    fun allPhotosHeadStandsApart() {
        val album = openAlbum()
        assertNotNull(album.findViewById<ImageView>(R.id.iv_back)!!.drawable)
        val more = { album.findViewById<RecyclerView>(R.id.rv_album)?.getChildAt(0)?.findViewById<TextView>(R.id.tv_more) }
        idleUntil { more()?.isShown == true }
        ShadowLooper.idleMainLooper(1, java.util.concurrent.TimeUnit.SECONDS) // past the album's fast-click guard
        tapAt(more()!!)
        val page = { album.supportFragmentManager.fragments.filterIsInstance<PagingAlbumFragment>().firstOrNull()?.binding }
        idleUntil { page()?.root?.isShown == true }
        val decor = album.window.decorView
        decor.draw(Canvas(Bitmap.createBitmap(decor.width, decor.height, Bitmap.Config.ARGB_8888)))
        val head = page()!!.run { listOf(ivAlbumBack, stvAlbumTitle, tvSystemAlbum, tvMultipleChoice, ivAlbumConfirm) }
        fun box(v: View) = IntArray(2).also { v.getLocationInWindow(it) }.let { Rect(it[0], it[1], it[0] + v.width, it[1] + v.height) }
        head.forEachIndexed { i, v ->
            assertTrue("$v at ${box(v)}", v.isShown && Rect(0, 0, decor.width, decor.height).contains(box(v)))
            assertTrue("$v has no icon or word", (v as? TextView)?.text?.isNotEmpty() ?: (v.background != null || (v as ImageView).drawable != null))
            head.drop(i + 1).forEach { w -> assertTrue("${box(v)} over ${box(w)}", !Rect.intersects(box(v), box(w))) }
        }
    }
}
