/*
 * Pages images or videos out of the MediaStore files table, newest first, optionally limited to
 * one bucket. Keys are row offsets: load turns a key into an offset and limit, queryItems builds
 * the selection and runs it on the IO dispatcher, and readItem maps each cursor row to a
 * MediaItem. queryMedia hides the difference between the Bundle query of API 30 and later and the
 * older sort-order string. getRefreshKey restarts around the visible position so a refresh lands
 * near where the user was.
 */
package com.ralsato.album.feature.album.data.paging

import android.content.ContentResolver
import android.content.ContentUris
import android.database.Cursor
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.provider.MediaStore
import androidx.paging.PagingSource
import androidx.paging.PagingState
import com.ralsato.album.feature.album.domain.model.MediaItem
import com.ralsato.album.feature.album.domain.model.MediaType
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * A null bucketId queries every bucket; mediaType picks which MEDIA_TYPE rows are selected.
 */
class MediaPagingSource(
    private val contentResolver: ContentResolver,
    private val bucketId: String?,
    private val mediaType: MediaType,
) : PagingSource<Int, MediaItem>() {
    /**
     * Refresh and append read loadSize rows starting at the key. Prepend reads the rows ending at
     * the key: with key 30 and loadSize 20 it reads offsets 10 to 29, and with key 10 it reads
     * offsets 0 to 9 with a limit of 10.
     */
    override suspend fun load(params: LoadParams<Int>): LoadResult<Int, MediaItem> {
        // A null key only comes on the first load, so it starts at the top of the sort order.
        val key: Int = params.key ?: 0
        val loadSize: Int = params.loadSize
        // A prepend key is the offset where the following page starts, so the rows end just before it.
        val offset: Int = if (params is LoadParams.Prepend) (key - loadSize).coerceAtLeast(0) else key
        val limit: Int = if (params is LoadParams.Prepend) key - offset else loadSize
        return try {
            val items: List<MediaItem> =
                withContext(Dispatchers.IO) {
                    queryItems(offset = offset, limit = limit)
                }
            // Offset 0 means no earlier rows, so prevKey is null. A page shorter than its limit
            // ends the list; otherwise the next page starts right after the rows returned, e.g.
            // offset 40 plus 20 items gives 60.
            LoadResult.Page(
                data = items,
                prevKey = if (offset == 0) null else offset,
                nextKey = if (items.size < limit) null else offset + items.size,
            )
        } catch (throwable: Throwable) {
            // Any query failure, including a missing read permission, becomes a Paging error
            // instead of crashing the collector.
            LoadResult.Error(throwable)
        }
    }

    /**
     * Centres the refreshed window on the anchor: anchor 100 with initialLoadSize 60 restarts at
     * offset 70, and anchor 10 is clamped to 0.
     */
    override fun getRefreshKey(state: PagingState<Int, MediaItem>): Int? =
        state.anchorPosition?.let { anchorPosition ->
            (anchorPosition - state.config.initialLoadSize / 2).coerceAtLeast(0)
        }

    private fun queryItems(
        offset: Int,
        limit: Int,
    ): List<MediaItem> {
        // Requiring SIZE > 0 leaves out zero-byte entries; values are bound through selection
        // arguments rather than put into the SQL text.
        val clauses: MutableList<String> = mutableListOf(
            "${MediaStore.Files.FileColumns.MEDIA_TYPE} = ?",
            "${MediaStore.Files.FileColumns.SIZE} > ?",
        )
        val args: MutableList<String> = mutableListOf(
            mediaType.mediaTypeCode().toString(),
            "0",
        )
        // The bucket clause is added only when a bucket was given, keeping clauses and args in the
        // same order.
        if (bucketId != null) {
            clauses += "${MediaStore.Files.FileColumns.BUCKET_ID} = ?"
            args += bucketId
        }

        // use closes the cursor after reading, and a null cursor yields an empty list.
        return contentResolver.queryMedia(
            projection = projection,
            selection = clauses.joinToString(" AND "),
            selectionArgs = args.toTypedArray(),
            limit = limit,
            offset = offset,
        )?.use { cursor ->
            buildList {
                while (cursor.moveToNext()) {
                    // Rows that readItem rejects are skipped, so a page can hold fewer items than
                    // rows read.
                    cursor.readItem()?.let(::add)
                }
            }
        }.orEmpty()
    }

    // Bundle query arguments from API 30, LIMIT/OFFSET appended to the sort order before that.
    private fun ContentResolver.queryMedia(
        projection: Array<String>,
        selection: String,
        selectionArgs: Array<String>,
        limit: Int,
        offset: Int,
    ): Cursor? {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            val queryArgs = Bundle()
            queryArgs.putString("android:query-arg-sql-selection", selection)
            queryArgs.putStringArray("android:query-arg-sql-selection-args", selectionArgs)
            queryArgs.putString("android:query-arg-sql-sort-order", sortOrder)
            queryArgs.putInt("android:query-arg-limit", limit)
            queryArgs.putInt("android:query-arg-offset", offset)
            return query(filesUri, projection, queryArgs, null)
        }
        // Before API 30 the limit and offset ride on the end of the sort-order string.
        return query(filesUri, projection, selection, selectionArgs, "$sortOrder LIMIT $limit OFFSET $offset")
    }

    /**
     * Each read helper returns null both when the column is absent from the cursor (index -1) and
     * when the row's value is SQL NULL.
     */
    private fun Cursor.intOrNull(column: String): Int? {
        val columnIndex = getColumnIndex(column)
        return if (columnIndex >= 0 && !isNull(columnIndex)) getInt(columnIndex) else null
    }

    private fun Cursor.longOrNull(column: String): Long? {
        val columnIndex = getColumnIndex(column)
        return if (columnIndex >= 0 && !isNull(columnIndex)) getLong(columnIndex) else null
    }

    private fun Cursor.stringOrNull(column: String): String? {
        val columnIndex = getColumnIndex(column)
        return if (columnIndex >= 0 && !isNull(columnIndex)) getString(columnIndex) else null
    }

    /**
     * A null or blank bucket name falls back to a fixed default name.
     */
    private fun albumNameOrDefault(name: String?): String =
        name?.takeIf { it.isNotBlank() } ?: "\u672a\u77e5\u76f8\u518c"

    /**
     * Builds the per-type images or video URI for the row id rather than a files-table URI.
     */
    private fun contentUri(
        type: MediaType,
        id: Long,
    ): Uri {
        val baseUri: Uri =
            when (type) {
                MediaType.Image -> MediaStore.Images.Media.EXTERNAL_CONTENT_URI
                MediaType.Video -> MediaStore.Video.Media.EXTERNAL_CONTENT_URI
            }
        return ContentUris.withAppendedId(baseUri, id)
    }

    /**
     * Returns null for a row with no id, no media type, or a type other than image or video;
     * missing text becomes empty strings and missing numbers become 0.
     */
    private fun Cursor.readItem(): MediaItem? {
        val id = longOrNull(MediaStore.Files.FileColumns._ID) ?: return null
        val type: MediaType =
            when (intOrNull(MediaStore.Files.FileColumns.MEDIA_TYPE) ?: return null) {
                MediaStore.Files.FileColumns.MEDIA_TYPE_IMAGE -> MediaType.Image
                MediaStore.Files.FileColumns.MEDIA_TYPE_VIDEO -> MediaType.Video
                else -> return null
            }
        val uri = contentUri(type, id)
        val displayName = stringOrNull(MediaStore.Files.FileColumns.DISPLAY_NAME) ?: ""
        val mimeType = stringOrNull(MediaStore.Files.FileColumns.MIME_TYPE) ?: ""
        // A date taken of zero or less counts as unknown and becomes null.
        val dateTaken = longOrNull(MediaStore.MediaColumns.DATE_TAKEN)?.takeIf { it > 0L }
        val dateAdded = longOrNull(MediaStore.MediaColumns.DATE_ADDED) ?: 0L
        val dateModified = longOrNull(MediaStore.MediaColumns.DATE_MODIFIED) ?: 0L
        // Duration is kept only for videos and only when positive.
        val duration = longOrNull(MediaStore.MediaColumns.DURATION)?.takeIf { type == MediaType.Video && it > 0L }
        val width = intOrNull(MediaStore.MediaColumns.WIDTH) ?: 0
        val height = intOrNull(MediaStore.MediaColumns.HEIGHT) ?: 0
        val size = longOrNull(MediaStore.MediaColumns.SIZE) ?: 0L
        val itemBucketId = stringOrNull(MediaStore.Files.FileColumns.BUCKET_ID)
        val bucketName = albumNameOrDefault(stringOrNull(MediaStore.Files.FileColumns.BUCKET_DISPLAY_NAME))
        return MediaItem(
            id,
            uri,
            displayName,
            mimeType,
            type,
            dateTaken,
            dateAdded,
            dateModified,
            duration,
            width,
            height,
            size,
            itemBucketId,
            bucketName,
        )
    }

    /**
     * Maps the domain type to the MEDIA_TYPE code matched by the selection, the reverse of the
     * mapping in readItem.
     */
    private fun MediaType.mediaTypeCode(): Int =
        when (this) {
            MediaType.Image -> MediaStore.Files.FileColumns.MEDIA_TYPE_IMAGE
            MediaType.Video -> MediaStore.Files.FileColumns.MEDIA_TYPE_VIDEO
        }

    private companion object {
        /**
         * Queries always go to the external files table, which holds both images and videos.
         */
        val filesUri: Uri = MediaStore.Files.getContentUri("external")
        val projection: Array<String> =
            arrayOf(
                MediaStore.Files.FileColumns._ID,
                MediaStore.Files.FileColumns.MEDIA_TYPE,
                MediaStore.Files.FileColumns.DISPLAY_NAME,
                MediaStore.Files.FileColumns.MIME_TYPE,
                MediaStore.MediaColumns.DATE_TAKEN,
                MediaStore.MediaColumns.DATE_ADDED,
                MediaStore.MediaColumns.DATE_MODIFIED,
                MediaStore.MediaColumns.SIZE,
                MediaStore.MediaColumns.WIDTH,
                MediaStore.MediaColumns.HEIGHT,
                MediaStore.MediaColumns.DURATION,
                MediaStore.Files.FileColumns.BUCKET_ID,
                MediaStore.Files.FileColumns.BUCKET_DISPLAY_NAME,
            )
        /**
         * Each column sorts descending in this order, so later columns break ties, with _ID last
         * making the order stable between pages.
         */
        val sortColumns: Array<String> =
            arrayOf(
                MediaStore.MediaColumns.DATE_TAKEN,
                MediaStore.MediaColumns.DATE_MODIFIED,
                MediaStore.MediaColumns.DATE_ADDED,
                MediaStore.MediaColumns._ID,
            )
        val sortOrder: String = sortColumns.joinToString(", ") { column -> "$column DESC" }
    }
}
