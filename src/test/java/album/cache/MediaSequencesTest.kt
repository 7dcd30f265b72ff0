/*
 * Seeds a Robolectric MediaStore, backed by TestMediaProvider, with three images and two videos.
 * It then checks the merged newest-first order, image-only reading with the value 1, and refusal
 * of the value 4.
 */
package album.cache

import android.content.ContentValues
import android.net.Uri
import android.provider.MediaStore
import androidx.test.core.app.ApplicationProvider
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

/** Images and videos in MediaStore come back newest first, merged, with empty rows left out. */
@RunWith(RobolectricTestRunner::class)
class MediaSequencesTest {

    /**
     * A getter, so each use fetches the resolver of the current test application.
     */
    private val resolver get() = ApplicationProvider.getApplicationContext<android.app.Application>().contentResolver

    private fun insert(uri: Uri, name: String, date: Long, size: Long) {
        resolver.insert(uri, ContentValues().apply {
            put(MediaStore.MediaColumns.DATA, "/sdcard/DCIM/$name")
            put(MediaStore.MediaColumns.BUCKET_ID, 7L)
            put(MediaStore.MediaColumns.BUCKET_DISPLAY_NAME, "DCIM")
            put(MediaStore.MediaColumns.MIME_TYPE, if (uri == MediaStore.Video.Media.EXTERNAL_CONTENT_URI) "video/mp4" else "image/png")
            put(MediaStore.MediaColumns.DATE_MODIFIED, date)
            put(MediaStore.MediaColumns.SIZE, size)
        })
    }

    @Before
    fun setUp() {
        // Registers the test provider under the MediaStore authority, so the resolver's inserts
        // and queries reach it.
        Robolectric.buildContentProvider(TestMediaProvider::class.java).create(MediaStore.AUTHORITY)
        insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "a.png", 100, 10)
        insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "b.png", 300, 10)
        // The newest image, but its size of 0 means it is expected to be left out.
        insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "empty.png", 500, 0)
        insert(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, "c.mp4", 200, 10)
        insert(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, "d.mp4", 400, 10)
    }

    @Test
    fun imagesAndVideosMergeNewestFirst() {
        val sequence = mediaSequence(resolver, 3)
        // Dates 400, 300, 200 and 100 remain; empty.png at 500 is dropped, leaving 4.
        assertEquals(4, sequence.count())
        assertEquals(listOf("d.mp4", "b.png", "c.mp4", "a.png"), sequence.map { it.absolutePath!!.substringAfterLast('/') }.toList())
        // d and c are videos and b and a are images, which gives 2, 1, 2, 1.
        assertEquals(listOf(2, 1, 2, 1), sequence.snapshot().map { it.mediaType })
        // Index 1 is b.png, the second row inserted into the images table, so its id is 2.
        assertEquals(Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "2"), sequence.getMediaAt(1)!!.uri)
        sequence.close()
    }

    @Test
    fun imageFlagAloneReadsImagesOnly() {
        val sequence = mediaSequence(resolver, 1)
        // Only b.png and a.png remain, because the videos and the empty image are excluded.
        assertEquals(listOf(300L, 100L), sequence.map { it.dateModified }.toList())
        // No image row sets duration, so the sequence reports 0.
        assertEquals(0L, sequence.peek()!!.duration)
    }

    @Test(expected = IllegalArgumentException::class)
    fun noMediaFlagIsRefused() {
        mediaSequence(resolver, 4)
    }
}
