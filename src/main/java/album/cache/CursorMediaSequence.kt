/*
 * Queries a content provider for media rows and exposes them as a lazily read, cached sequence of
 * MediaFile. The query runs the first time sequence is touched, including through count, peek,
 * snapshot or iterator. Rows are then converted one by one through transform and cached in pages
 * of 50, so positional lookups see only rows already read. Reading to the end closes the cursor,
 * and close releases it early.
 */
package album.cache

import android.content.ContentResolver
import android.database.Cursor
import android.net.Uri
import android.os.Build
import android.os.Bundle

import com.ralsato.common_utils.album.entity.MediaFile

class CursorMediaSequence(
    private val contentResolver: ContentResolver,
    private val uri: Uri,
    private val imageProjections: Array<String>,
    private val selection: String? = null,
    private val selectionArgs: Array<String> = emptyArray(),
    private val sortColumns: List<String> = emptyList(),
    private val sortDirection: Int = ContentResolver.QUERY_SORT_DIRECTION_DESCENDING,
    private val limit: Int = Int.MIN_VALUE,
    private val offset: Int = 0,
    private val transform: Cursor.(Map<String, Int>) -> MediaFile,
) : MediaSequence {

    private var cursor: Cursor? = null
    /**
     * Set only when the query succeeds; otherwise it stays -1, and count() returns 0 for the empty
     * fallback.
     */
    private var cursorCount: Int = -1


    val sequence: Sequence<MediaFile>
            by lazy { openCursorSequence() }

    private fun openCursorSequence(): Sequence<MediaFile> {
        val cursor = runCatching {
            // API 26 and later pass sorting, paging and selection as Bundle query arguments. Older
            // builds fold sort, limit and offset into one SQL sort string.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                contentResolver.query(
                    uri,
                    imageProjections,
                    Bundle().apply {
                        putStringArray(
                            ContentResolver.QUERY_ARG_SORT_COLUMNS,
                            sortColumns.toTypedArray()
                        )
                        putInt(
                            ContentResolver.QUERY_ARG_SORT_DIRECTION,
                            sortDirection
                        )
                        // Int.MIN_VALUE means no limit and 0 means no offset, so those keys are
                        // left out.
                        if (limit != Int.MIN_VALUE) {
                            putInt(ContentResolver.QUERY_ARG_LIMIT, limit)
                        }
                        if (offset != 0) {
                            putInt(ContentResolver.QUERY_ARG_OFFSET, offset)
                        }
                        if (selection != null) {
                            putString(ContentResolver.QUERY_ARG_SQL_SELECTION, selection)
                        }
                        if (selectionArgs.isNotEmpty()) {
                            putStringArray(
                                ContentResolver.QUERY_ARG_SQL_SELECTION_ARGS,
                                selectionArgs
                            )
                        }
                    },
                    null
                )
            } else {
                val sort = buildString {
                    if (sortColumns.isNotEmpty()) {
                        append(sortColumns.joinToString(", "))
                        append(if (sortDirection == ContentResolver.QUERY_SORT_DIRECTION_DESCENDING) " DESC" else " ASC")
                    } else if (limit != Int.MIN_VALUE || offset != 0) {
                        append("NULL")
                    }
                    if (limit != Int.MIN_VALUE) {
                        append(" LIMIT $limit")
                    }
                    if (offset != 0) {
                        append(" OFFSET $offset")
                    }
                }
                contentResolver.query(uri, imageProjections, selection, selectionArgs, sort)
            }
        }.getOrNull() ?: return emptySequence()

        this.cursor = cursor
        this.cursorCount = cursor.count
        // Maps each projected column to its index, dropping columns the cursor lacks (-1), so
        // transform receives only columns that exist.
        val indices = imageProjections.associateWith { cursor.getColumnIndex(it) }.filter { (_, v) -> v != -1 }
        // Reads rows lazily and closes the cursor once it is exhausted.
        return generateSequence {
            cursor.run {
                // The isClosed check ends the sequence after close() instead of moving a closed
                // cursor.
                if (!isClosed && moveToNext()) {
                    transform(this, indices)
                } else {
                    close()
                    null
                }
            }
        }.cached(50, false)
    }

    /**
     * Returns only rows already pulled into the cache; an index past them gives null even if the
     * cursor has more rows.
     */
    override fun getMediaAt(index: Int): MediaFile? =
        (sequence as? CachedSequence<MediaFile>)?.itemAt(index)


    override fun peek(): MediaFile? =
        (sequence as? CachedSequence<MediaFile>)?.first()

    /**
     * Touching sequence forces the query. The result is the cursor's total row count, not the
     * number of rows cached.
     */
    override fun count(): Int =
        when (val seq = sequence) {
            is CachedSequence<*> -> cursorCount
            else -> 0
        }

    override fun iterator(): Iterator<MediaFile> = sequence.iterator()

    override fun snapshot(): List<MediaFile> =
        (sequence as? CachedSequence<MediaFile>)?.snapshot() ?: emptyList()

    /**
     * Exceptions from closing are ignored; a cursor already closed by reading to the end may be
     * closed again here.
     */
    override fun close() {
        try {
            cursor?.close()
        } catch (e: Exception) {
        }
    }
}
