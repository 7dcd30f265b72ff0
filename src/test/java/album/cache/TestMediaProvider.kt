package album.cache

import android.content.ContentProvider
import android.content.ContentUris
import android.content.ContentValues
import android.database.Cursor
import android.database.sqlite.SQLiteDatabase
import android.net.Uri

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
