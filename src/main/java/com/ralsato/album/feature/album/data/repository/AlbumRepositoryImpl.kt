/*
 * Reads image or video rows from the external MediaStore files table and exposes them both as
 * paged item flows and as a list of albums keyed by bucket id. The album list is rebuilt whenever
 * the observer signals a change, and once at start. On Android R and later the provider is asked
 * to group and count rows per bucket; if that query throws or returns no cursor, every matching
 * row is read and grouped in memory instead. Each path that gets a cursor puts a synthetic album
 * with a null id first, holding the total count and the first cover seen.
 */
package com.ralsato.album.feature.album.data.repository

import android.content.ContentResolver
import android.content.ContentUris
import android.database.Cursor
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.provider.MediaStore
import androidx.annotation.RequiresApi
import androidx.paging.Pager
import androidx.paging.PagingConfig
import androidx.paging.PagingData
import com.blankj.utilcode.util.Utils
import com.ralsato.album.feature.album.data.observer.MediaStoreObserver
import com.ralsato.album.feature.album.data.paging.MediaPagingSource
import com.ralsato.album.feature.album.domain.model.Album
import com.ralsato.album.feature.album.domain.model.MediaItem
import com.ralsato.album.feature.album.domain.model.MediaType
import com.ralsato.common_utils.R
import kotlin.time.Duration.Companion.milliseconds
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.debounce
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onStart
import album.data.AlbumRepository

class AlbumRepositoryImpl(
    private val contentResolver: ContentResolver,
    private val mediaStoreObserver: MediaStoreObserver
) : AlbumRepository {

    /**
     * Each time the paging source is invalidated, the factory builds a fresh MediaPagingSource.
     * The first load asks for 120 items and later pages for 60 each, and the next page is fetched
     * once the reader is within 60 items of the loaded edge.
     */
    override fun pagedMediaItems(albumId: String?, mediaType: MediaType): Flow<PagingData<MediaItem>> {
        return Pager(
            config = PagingConfig(
                pageSize = PAGE_SIZE,
                prefetchDistance = PAGE_SIZE,
                enablePlaceholders = false,
                initialLoadSize = PAGE_SIZE * 2
            ),
            pagingSourceFactory = {
                MediaPagingSource(
                    contentResolver,
                    albumId,
                    mediaType
                )
            }
        ).flow
    }

    /**
     * The onStart emission makes the first list load without waiting for a media change. The 300
     * ms debounce merges bursts of change signals into one reload, and it also holds back that
     * first emission by 300 ms.
     */
    override fun observeAlbums(mediaType: MediaType): Flow<List<Album>> {
        return observeInvalidations()
            .onStart { emit(Unit) }
            .debounce(DEBOUNCE_MILLIS.milliseconds)
            .map {
                withContext(Dispatchers.IO) {
                    loadAlbums(mediaType)
                }
            }
            .flowOn(Dispatchers.IO)
    }

    override fun observeInvalidations(): Flow<Unit> = mediaStoreObserver.observe()

    /**
     * Only rows of the requested type with a size above zero are kept; for example,
     * MediaType.Image binds the MediaStore image type constant as the single selection argument.
     */
    private fun loadAlbums(mediaType: MediaType): List<Album> {
        val selection = listOf(
            "${MediaStore.Files.FileColumns.MEDIA_TYPE} = ?",
            "${MediaStore.Files.FileColumns.SIZE} > 0"
        ).joinToString(" AND ")
        val selectionArgs = arrayOf(mediaType.toMediaStoreType().toString())

        // The grouped query may be rejected by some providers; fall back to grouping in memory.
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            // runCatching also covers exceptions thrown while reading the grouped cursor, so any
            // failure there leads to a full re-query grouped in memory.
            runCatching {
                queryAlbums(mediaType = mediaType, selection = selection, selectionArgs = selectionArgs)
            }.getOrElse {
                groupAlbumsByBucket(mediaType = mediaType, selection = selection, selectionArgs = selectionArgs)
            }
        } else {
            // Before R, the Bundle grouping arguments used by queryAlbums are not available, so
            // grouping is always done in memory.
            groupAlbumsByBucket(mediaType = mediaType, selection = selection, selectionArgs = selectionArgs)
        }
    }

    @RequiresApi(Build.VERSION_CODES.R)
    private fun queryAlbums(
        mediaType: MediaType,
        selection: String,
        selectionArgs: Array<String>
    ): List<Album> {
        // A null cursor from the grouped query is handled like a failure and goes to the in-memory
        // path.
        val cursor = queryWithBundle(
            resolver = contentResolver,
            selection = selection,
            selectionArgs = selectionArgs
        ) ?: return groupAlbumsByBucket(
            mediaType = mediaType,
            selection = selection,
            selectionArgs = selectionArgs
        )

        cursor.use {
            val albums = mutableListOf<Album>()
            var totalCount = 0
            var totalCover: Uri? = null

            while (cursor.moveToNext()) {
                // Rows without an id, or whose type is neither image nor video, are skipped and
                // add nothing to any count.
                val id = cursor.getLongOrNull(MediaStore.Files.FileColumns._ID) ?: continue
                val mediaTypeValue = cursor.getIntOrNull(MediaStore.Files.FileColumns.MEDIA_TYPE) ?: continue
                val mediaUri = buildMediaUri(mediaTypeValue, id) ?: continue

                // A missing bucket id groups the row under "unknown". A missing or blank name
                // becomes the app's localized unknown-album label.
                val bucketId = cursor.getStringOrNull(MediaStore.Files.FileColumns.BUCKET_ID) ?: UNKNOWN_BUCKET_ID
                val bucketName = cursor.getStringOrNull(MediaStore.Files.FileColumns.BUCKET_DISPLAY_NAME)
                    ?.takeIf { value -> value.isNotBlank() }
                    ?: Utils.getApp().getString(R.string.album_unknown_album)
                // With grouping, each row stands for one bucket, and this aliased COUNT(*) column
                // gives its size; rows lacking it are dropped.
                val itemCount = cursor.getIntOrNull(ALBUM_COUNT_COLUMN) ?: continue
                totalCount += itemCount
                // Buckets arrive sorted by their newest item, so the total cover is the cover of
                // the bucket with the most recent media.
                if (totalCover == null) {
                    totalCover = mediaUri
                }
                albums += Album(
                    bucketId,
                    bucketName,
                    itemCount,
                    mediaUri
                )
            }

            // The combined album always comes first, even when no bucket rows were read; then it
            // has count 0 and a null cover.
            return buildList {
                add(
                    Album(
                        null,
                        Album.labelFor(mediaType),
                        totalCount,
                        totalCover
                    )
                )
                addAll(albums)
            }
        }
    }

    // Lets the provider group rows by bucket and count them.
    @RequiresApi(Build.VERSION_CODES.R)
    private fun queryWithBundle(
        resolver: ContentResolver,
        selection: String,
        selectionArgs: Array<String>
    ): Cursor? {
        // Both the group-columns argument and the SQL GROUP BY carry bucket_id. The sort uses the
        // latest_sort alias, so buckets come newest first.
        return resolver.query(
            FILES_CONTENT_URI,
            ALBUM_PROJECTION,
            Bundle().apply {
                putString(ContentResolver.QUERY_ARG_SQL_SELECTION, selection)
                putStringArray(ContentResolver.QUERY_ARG_SQL_SELECTION_ARGS, selectionArgs)
                putStringArray(ContentResolver.QUERY_ARG_GROUP_COLUMNS, GROUP_COLUMNS)
                putString(ContentResolver.QUERY_ARG_SQL_GROUP_BY, GROUP_COLUMNS.joinToString())
                putString(ContentResolver.QUERY_ARG_SQL_SORT_ORDER, LATEST_SORT_ORDER)
            },
            null
        )
    }

    /**
     * From O onward the Bundle overload of query is used. Older releases use the string-argument
     * overload, with the same projection, filter and sort.
     */
    private fun queryMedia(
        resolver: ContentResolver,
        selection: String,
        selectionArgs: Array<String>
    ): Cursor? {
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val args = Bundle().apply {
                putString(ContentResolver.QUERY_ARG_SQL_SELECTION, selection)
                putStringArray(ContentResolver.QUERY_ARG_SQL_SELECTION_ARGS, selectionArgs)
                putString(ContentResolver.QUERY_ARG_SQL_SORT_ORDER, SORT_ORDER)
            }
            resolver.query(FILES_CONTENT_URI, MEDIA_PROJECTION, args, null)
        } else {
            resolver.query(
                FILES_CONTENT_URI,
                MEDIA_PROJECTION,
                selection,
                selectionArgs,
                SORT_ORDER
            )
        }
    }

    /**
     * If the query gives no cursor, the result is an empty list with no combined album. Otherwise
     * every row counts once, toward both its bucket and the total.
     */
    private fun groupAlbumsByBucket(
        mediaType: MediaType,
        selection: String,
        selectionArgs: Array<String>
    ): List<Album> {
        val cursor = queryMedia(contentResolver, selection, selectionArgs) ?: return emptyList()
        return cursor.use {
            // The linked map keeps buckets in the order of their first row. Rows are sorted newest
            // first, so buckets end up ordered by their newest item.
            val albums = linkedMapOf<String, AlbumAccumulator>()
            var totalCount = 0
            var totalCover: Uri? = null

            while (cursor.moveToNext()) {
                val id = cursor.getLongOrNull(MediaStore.Files.FileColumns._ID) ?: continue
                val mediaTypeValue = cursor.getIntOrNull(MediaStore.Files.FileColumns.MEDIA_TYPE) ?: continue
                val mediaUri = buildMediaUri(mediaTypeValue, id) ?: continue

                val bucketId = cursor.getStringOrNull(MediaStore.Files.FileColumns.BUCKET_ID) ?: UNKNOWN_BUCKET_ID
                val bucketName = cursor.getStringOrNull(MediaStore.Files.FileColumns.BUCKET_DISPLAY_NAME)
                    ?.takeIf { value -> value.isNotBlank() }
                    ?: Utils.getApp().getString(R.string.album_unknown_album)
                totalCount++
                if (totalCover == null) {
                    totalCover = mediaUri
                }
                // A bucket's name and cover come from its first, newest row. The accumulator
                // starts at 0, so the increment below leaves a new bucket at 1.
                val accumulator = albums.getOrPut(bucketId) {
                    AlbumAccumulator(
                        id = bucketId,
                        name = bucketName,
                        coverUri = mediaUri
                    )
                }
                accumulator.count++
            }

            buildList {
                add(
                    Album(
                        null,
                        Album.labelFor(mediaType),
                        totalCount,
                        totalCover
                    )
                )
                albums.values.forEach { value ->
                    add(
                        Album(
                            value.id,
                            value.name,
                            value.count,
                            value.coverUri
                        )
                    )
                }
            }
        }
    }

    /**
     * Only image and video rows get a URI, built on their own collection. Any other type returns
     * null, and the caller then skips that row.
     */
    private fun buildMediaUri(mediaType: Int, id: Long): Uri? {
        val contentUri = when (mediaType) {
            MediaStore.Files.FileColumns.MEDIA_TYPE_IMAGE -> MediaStore.Images.Media.EXTERNAL_CONTENT_URI
            MediaStore.Files.FileColumns.MEDIA_TYPE_VIDEO -> MediaStore.Video.Media.EXTERNAL_CONTENT_URI
            else -> return null
        }
        return ContentUris.withAppendedId(contentUri, id)
    }

    /**
     * getColumnIndex gives -1 for a column that is not in the projection, so this check returns
     * null instead of letting the getter fail; SQL NULL values also return null.
     */
    private fun Cursor.getLongOrNull(columnName: String): Long? {
        val index = getColumnIndex(columnName)
        if (index < 0 || isNull(index)) return null
        return getLong(index)
    }

    private fun Cursor.getIntOrNull(columnName: String): Int? {
        val index = getColumnIndex(columnName)
        if (index < 0 || isNull(index)) return null
        return getInt(index)
    }

    private fun Cursor.getStringOrNull(columnName: String): String? {
        val index = getColumnIndex(columnName)
        if (index < 0 || isNull(index)) return null
        return getString(index)
    }

    /**
     * The when covers every MediaType, so each value maps to a MediaStore type constant and no
     * else branch is needed.
     */
    private fun MediaType.toMediaStoreType(): Int = when (this) {
        MediaType.Image -> MediaStore.Files.FileColumns.MEDIA_TYPE_IMAGE
        MediaType.Video -> MediaStore.Files.FileColumns.MEDIA_TYPE_VIDEO
    }

    companion object {
        /**
         * Sets the page size and prefetch distance for paging; the first load uses twice this
         * value.
         */
        private const val PAGE_SIZE = 60
        private const val DEBOUNCE_MILLIS = 300L
        private const val UNKNOWN_BUCKET_ID = "unknown"
        private const val ALBUM_COUNT_COLUMN = "album_count"
        private const val LATEST_SORT_COLUMN = "latest_sort"

        private val FILES_CONTENT_URI = MediaStore.Files.getContentUri("external")
        private val MEDIA_PROJECTION = arrayOf(
            MediaStore.Files.FileColumns._ID,
            MediaStore.Files.FileColumns.MEDIA_TYPE,
            MediaStore.Files.FileColumns.BUCKET_ID,
            MediaStore.Files.FileColumns.BUCKET_DISPLAY_NAME
        )
        private val GROUP_COLUMNS = arrayOf(MediaStore.Files.FileColumns.BUCKET_ID)
        /**
         * Each raw SQL expression here is passed as a column of the grouped query. latest_sort
         * takes, per bucket, the largest date_taken, which is in milliseconds, or date_added times
         * 1000 when date_taken is not above zero, so both use the same scale.
         */
        private val ALBUM_PROJECTION = arrayOf(
            MediaStore.Files.FileColumns._ID,
            MediaStore.Files.FileColumns.MEDIA_TYPE,
            MediaStore.Files.FileColumns.BUCKET_ID,
            MediaStore.Files.FileColumns.BUCKET_DISPLAY_NAME,
            "COUNT(*) AS $ALBUM_COUNT_COLUMN",
            "MAX(CASE WHEN ${MediaStore.Files.FileColumns.DATE_TAKEN} > 0 THEN ${MediaStore.Files.FileColumns.DATE_TAKEN} ELSE ${MediaStore.Files.FileColumns.DATE_ADDED} * 1000 END) AS $LATEST_SORT_COLUMN"
        )

        private fun String.toDescendingOrder(): String = "$this DESC"
        /**
         * Rows sort newest first by date taken, and ties fall back to modified date, then added
         * date, then _id; for example, "datetaken DESC, date_modified DESC, date_added DESC, _id
         * DESC".
         */
        private val SORT_COLUMNS = arrayOf(
            MediaStore.MediaColumns.DATE_TAKEN,
            MediaStore.MediaColumns.DATE_MODIFIED,
            MediaStore.MediaColumns.DATE_ADDED,
            MediaStore.MediaColumns._ID
        )
        private val SORT_ORDER = SORT_COLUMNS.joinToString(", ") { it.toDescendingOrder() }
        private const val LATEST_SORT_ORDER = "$LATEST_SORT_COLUMN DESC"
    }

    /**
     * Holds one bucket's first-row name and cover while its mutable count is tallied during
     * in-memory grouping.
     */
    private data class AlbumAccumulator(
        val id: String,
        val name: String,
        val coverUri: Uri,
        var count: Int = 0
    )
}
