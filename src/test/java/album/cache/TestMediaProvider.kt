package album.cache

import android.content.ContentProvider
import android.content.ContentUris
import android.content.ContentValues
import android.database.Cursor
import android.database.MatrixCursor
import android.database.sqlite.SQLiteDatabase
import android.net.Uri
import android.os.ParcelFileDescriptor
import java.io.File

/** MediaStore for the test: one SQLite table per media kind; a row's bytes are its _data file. */
class TestMediaProvider : ContentProvider() {
    private lateinit var db: SQLiteDatabase

    override fun onCreate(): Boolean {
        db = SQLiteDatabase.create(null)
        for (table in listOf("images", "video")) {
            db.execSQL("CREATE TABLE $table (_id INTEGER PRIMARY KEY, _data TEXT, _display_name TEXT, bucket_id INTEGER, bucket_display_name TEXT, mime_type TEXT, date_modified INTEGER, _size INTEGER, duration INTEGER, relative_path TEXT)")
        }
        return true
    }

    private fun table(uri: Uri) = if ("video" in uri.pathSegments) "video" else "images"

    /** Thumbnails are not kept: their queries find none (Glide then reads the picture itself). A row's uri finds that row. */
    override fun query(uri: Uri, projection: Array<out String>?, selection: String?, args: Array<out String>?, sort: String?): Cursor =
        if ("thumbnails" in uri.pathSegments) MatrixCursor(projection ?: arrayOf("_id"))
        else uri.lastPathSegment?.toLongOrNull()?.let { db.query(table(uri), projection, "_id=?", arrayOf("$it"), null, null, sort) }
            ?: db.query(table(uri), projection, selection, args, null, null, sort)

    /** A new row without a file gets one of its own, as MediaStore gives it. */
    override fun insert(uri: Uri, values: ContentValues?): Uri {
        val row = ContentValues().apply { values?.let { putAll(it) } }
        if (!row.containsKey("_data")) row.put("_data", File(context!!.cacheDir, "media-${System.nanoTime()}").path)
        return ContentUris.withAppendedId(uri, db.insert(table(uri), null, row))
    }

    override fun openFile(uri: Uri, mode: String): ParcelFileDescriptor =
        db.query(table(uri), arrayOf("_data"), "_id=?", arrayOf(uri.lastPathSegment), null, null, null).use {
            it.moveToFirst()
            ParcelFileDescriptor.open(File(it.getString(0)), ParcelFileDescriptor.parseMode(mode))
        }

    override fun getType(uri: Uri): String? = null
    override fun delete(uri: Uri, selection: String?, args: Array<out String>?) = 0
    override fun update(uri: Uri, values: ContentValues?, selection: String?, args: Array<out String>?) = 0
}
