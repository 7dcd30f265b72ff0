package album.cache

import android.content.ContentProvider
import android.content.ContentUris
import android.content.ContentValues
import android.database.Cursor
import android.database.sqlite.SQLiteDatabase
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

    /** MediaStore for the test: one SQLite table per media kind. */
    class TestMediaProvider : ContentProvider() {
        private lateinit var db: SQLiteDatabase

        override fun onCreate(): Boolean {
            db = SQLiteDatabase.create(null)
            for (table in listOf("images", "video")) {
                db.execSQL("CREATE TABLE $table (_id INTEGER PRIMARY KEY, _data TEXT, _display_name TEXT, bucket_id INTEGER, bucket_display_name TEXT, mime_type TEXT, date_modified INTEGER, _size INTEGER, duration INTEGER)")
            }
            return true
        }

        private fun table(uri: Uri) = if ("video" in uri.pathSegments) "video" else "images"

        override fun query(uri: Uri, projection: Array<out String>?, selection: String?, args: Array<out String>?, sort: String?): Cursor =
            db.query(table(uri), projection, selection, args, null, null, sort)

        override fun insert(uri: Uri, values: ContentValues?): Uri = ContentUris.withAppendedId(uri, db.insert(table(uri), null, values))

        override fun getType(uri: Uri): String? = null
        override fun delete(uri: Uri, selection: String?, args: Array<out String>?) = 0
        override fun update(uri: Uri, values: ContentValues?, selection: String?, args: Array<out String>?) = 0
    }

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
        Robolectric.buildContentProvider(TestMediaProvider::class.java).create(MediaStore.AUTHORITY)
        insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "a.png", 100, 10)
        insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "b.png", 300, 10)
        insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "empty.png", 500, 0)
        insert(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, "c.mp4", 200, 10)
        insert(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, "d.mp4", 400, 10)
    }

    @Test
    fun imagesAndVideosMergeNewestFirst() {
        val sequence = mediaSequence(resolver, 3)
        assertEquals(4, sequence.count())
        assertEquals(listOf("d.mp4", "b.png", "c.mp4", "a.png"), sequence.map { it.absolutePath!!.substringAfterLast('/') }.toList())
        assertEquals(listOf(2, 1, 2, 1), sequence.snapshot().map { it.mediaType })
        assertEquals(Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "2"), sequence.getMediaAt(1)!!.uri)
        sequence.close()
    }

    @Test
    fun imageFlagAloneReadsImagesOnly() {
        val sequence = mediaSequence(resolver, 1)
        assertEquals(listOf(300L, 100L), sequence.map { it.dateModified }.toList())
        assertEquals(0L, sequence.peek()!!.duration)
    }

    @Test(expected = IllegalArgumentException::class)
    fun noMediaFlagIsRefused() {
        mediaSequence(resolver, 4)
    }
}
