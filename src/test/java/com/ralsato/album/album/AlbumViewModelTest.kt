/*
 * Runs AlbumViewModel over a Robolectric MediaStore that holds three PNGs in two buckets, then
 * checks the file list, folder list and count it reports. setUp registers TestMediaProvider under
 * the MediaStore authority before inserting anything, so every insert lands in that provider. Each
 * test then builds a fresh view model on the same application.
 */
package com.ralsato.album.album

import album.cache.TestMediaProvider
import android.app.Application
import android.content.ContentValues
import android.os.Looper
import android.provider.MediaStore
import androidx.test.core.app.ApplicationProvider
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** Photos put in MediaStore show up in the album grid, grouped into their folders. */
@RunWith(RobolectricTestRunner::class)
class AlbumViewModelTest {
    private val app = ApplicationProvider.getApplicationContext<Application>()

    /**
     * Writes one image row whose path, bucket id, bucket name and modified date come from the
     * arguments; the MIME type and size are fixed.
     */
    private fun insertImage(name: String, bucket: Long, date: Long) {
        app.contentResolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, ContentValues().apply {
            put(MediaStore.MediaColumns.DATA, "/sdcard/$bucket/$name")
            put(MediaStore.MediaColumns.BUCKET_ID, bucket)
            put(MediaStore.MediaColumns.BUCKET_DISPLAY_NAME, "b$bucket")
            put(MediaStore.MediaColumns.MIME_TYPE, "image/png")
            put(MediaStore.MediaColumns.DATE_MODIFIED, date)
            put(MediaStore.MediaColumns.SIZE, 10L)
        })
    }

    @Before
    fun setUp() {
        // The provider must be registered first, or the inserts below would have no provider to
        // reach.
        Robolectric.buildContentProvider(TestMediaProvider::class.java).create(MediaStore.AUTHORITY)
        insertImage("a.png", 1, 100)
        insertImage("b.png", 2, 200)
        insertImage("c.png", 1, 300)
    }

    @Test
    fun insertedPhotosFillTheGridAndTheirFolders() = runBlocking {
        val viewModel = AlbumViewModel(app)
        // Newest first by DATE_MODIFIED: c (300), then b (200), then a (100).
        assertEquals(listOf("c.png", "b.png", "a.png"), viewModel.getMediaFileList(1).map { it.absolutePath!!.substringAfterLast('/') })
        val folders = viewModel.getMediaFolderList(1)
        // Bucket 1 holds a and c, so its count is 2; bucket 2 holds only b, so its count is 1.
        assertEquals(listOf(1L to 2, 2L to 1), folders.map { it.bucketId to it.mediaCount })
        // Bucket 1's thumbnail is its newest file, c.png at 300, not a.png at 100.
        assertEquals("/sdcard/1/c.png", folders.first().thumbnail!!.absolutePath)
        assertEquals(3, viewModel.countMedia(3))
    }

    @Test
    fun aMediaStoreChangeRereadsTheImages() = runBlocking {
        val viewModel = AlbumViewModel(app)
        assertEquals(3, viewModel.getMediaFileList(1).size)
        insertImage("d.png", 2, 400)
        // The new d.png is not seen yet: the list stays at three until onIndexSelected is called
        // and the main looper runs.
        assertEquals(3, viewModel.getMediaFileList(1).size)
        viewModel.onIndexSelected(1)
        // Runs the work posted to the main looper after onIndexSelected, so the next read sees the
        // new row.
        shadowOf(Looper.getMainLooper()).idle()
        // d.png, dated 400, is now the newest, so it comes first.
        assertEquals("d.png", viewModel.getMediaFileList(1).first().absolutePath!!.substringAfterLast('/'))
    }
}
