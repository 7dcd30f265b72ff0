package com.ralsato.album

import album.cache.TestMediaProvider
import android.content.ContentValues
import android.graphics.Bitmap
import android.graphics.Color
import android.provider.MediaStore
import android.view.View
import androidx.activity.ComponentActivity
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.RecyclerView
import com.ralsato.beautify.idleUntil
import com.ralsato.beautify.startApp
import com.ralsato.material.bean.ImageBean
import java.io.File
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper

/**
 * The album as every createAlbumChoice caller opens it: the Photos row shows the camera and the three MediaStore
 * pictures as cells of the row's height, and the cell tapped hands its picture to the caller.
 */
@RunWith(RobolectricTestRunner::class)
class AlbumChoicePickTest {
    @Test
    fun aTappedPhotoCellReachesTheCaller() {
        val app = RuntimeEnvironment.getApplication()
        startApp(app)
        androidx.startup.AppInitializer.getInstance(app).initializeComponent(com.ralsato.account.initializer.AccountInitializer::class.java)
        Robolectric.buildContentProvider(TestMediaProvider::class.java).create(MediaStore.AUTHORITY)
        shadowOf(app).grantPermissions(android.Manifest.permission.READ_MEDIA_IMAGES)
        val files = List(3) { i ->
            File(app.filesDir, "p$i.png").also { f ->
                f.outputStream().use { Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).apply { eraseColor(Color.RED) }.compress(Bitmap.CompressFormat.PNG, 100, it) }
                app.contentResolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, ContentValues().apply {
                    put(MediaStore.MediaColumns.DATA, f.path); put(MediaStore.MediaColumns.MIME_TYPE, "image/png")
                    put(MediaStore.MediaColumns.DATE_MODIFIED, 100L - i); put(MediaStore.MediaColumns.SIZE, f.length())
                })
            }
        }
        val caller = Robolectric.buildActivity(ComponentActivity::class.java).setup().get()
        var picked: ImageBean? = null
        AlbumChoiceFactory.createAlbumChoice(caller).enableCloseAfterSelection().observeSingle(Observer { picked = it }).start()
        val album = Robolectric.buildActivity(AlbumActivity::class.java, shadowOf(caller).nextStartedActivity).setup().get()

        val exactly = { px: Int -> View.MeasureSpec.makeMeasureSpec(px, View.MeasureSpec.EXACTLY) }
        val row = {
            val list = album.findViewById<RecyclerView>(R.id.rv_album)
            list?.measure(exactly(1080), exactly(4000))
            list?.layout(0, 0, 1080, 4000)
            list?.getChildAt(0)?.findViewById<RecyclerView>(R.id.recyclerView)
        }
        idleUntil { (row()?.childCount ?: 0) == 4 }
        val cells = row()!!
        assertEquals("the camera and three pictures", 4, cells.childCount)
        for (i in 0 until 4) assertTrue("cell $i: ${cells.getChildAt(i).height} high in a ${cells.height} row", cells.getChildAt(i).height in 1..cells.height)

        ShadowLooper.idleMainLooper(1, java.util.concurrent.TimeUnit.SECONDS) // past the album's fast-click guard
        cells.getChildAt(2).performClick()
        ShadowLooper.idleMainLooper()
        assertEquals(files[1].path, picked?.mediaBean?.absolutePath)
        assertTrue(album.isFinishing)
    }
}
