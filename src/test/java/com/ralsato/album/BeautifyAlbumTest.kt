package com.ralsato.album

import album.cache.TestMediaProvider
import android.content.ContentValues
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Color
import android.provider.MediaStore
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.ralsato.beautify.BeautifyMainActivity
import com.ralsato.tapAt
import java.io.File
import org.junit.Assert.assertEquals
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
    @Test
    fun albumShowsClassificationsAndThePickReachesTheEditor() {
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

        val beautify = Robolectric.buildActivity(BeautifyMainActivity::class.java, Intent(app, BeautifyMainActivity::class.java)).setup().get()
        val intent = shadowOf(beautify).nextStartedActivity
        assertEquals(AlbumActivity::class.java.name, intent.component!!.className)
        val album = Robolectric.buildActivity(AlbumActivity::class.java, intent).setup().get()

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
}
