/*
 * Builds MediaStore-backed sequences of MediaFile entries for images, videos or both.
 * imageSequence and videoSequence each fix a content URI, a projection, a size>0 filter and a
 * date-modified sort column, and hand them to CursorMediaSequence together with a row mapper that
 * turns the current cursor row into a MediaFile. The mapper resolves each column through a
 * name-to-index map and reads it with getLongOr or getStringOrNull, so a column missing from the
 * map yields a fallback value instead of a cursor read. mediaSequence picks one source, or merges
 * both, from the request flags.
 */
package album.cache

import android.content.ContentResolver
import android.database.Cursor
import android.net.Uri
import android.provider.MediaStore
import com.ralsato.album.album.MediaTypeFlags
import com.ralsato.common_utils.album.entity.MediaFile

fun imageSequence(contentResolver: ContentResolver): MediaSequence {
    val uri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI

    val projs = arrayOf(
        MediaStore.MediaColumns._ID,
        MediaStore.MediaColumns.DATA,
        MediaStore.MediaColumns.DISPLAY_NAME,
        MediaStore.MediaColumns.BUCKET_ID,
        MediaStore.MediaColumns.BUCKET_DISPLAY_NAME,
        MediaStore.MediaColumns.MIME_TYPE,
        MediaStore.MediaColumns.DATE_MODIFIED,
        MediaStore.MediaColumns.SIZE
    )

    // Rows whose size is 0 or less are left out; the selection has no ? placeholders, so args
    // stays empty.
    val where = "${MediaStore.MediaColumns.SIZE}>0"

    val args = arrayOf<String>()

    val orderBy = listOf(MediaStore.MediaColumns.DATE_MODIFIED)

    // Maps the cursor's current row to an image MediaFile without moving the cursor; columnIndex
    // maps column names to cursor positions.
    fun toImage(
        cursor: Cursor,
        columnIndex: Map<String, Int>
    ): MediaFile {
        // A name missing from columnIndex becomes -1, which getLongOr and getStringOrNull treat as
        // absent, e.g. no DATA entry gives a null path and then an empty absolutePath.
        val columnId = columnIndex[MediaStore.MediaColumns._ID] ?: -1
        val columnData = columnIndex[MediaStore.MediaColumns.DATA] ?: -1
        val columnName = columnIndex[MediaStore.MediaColumns.DISPLAY_NAME] ?: -1
        val columnBucketId = columnIndex[MediaStore.MediaColumns.BUCKET_ID] ?: -1
        val columnBucketDisplayName = columnIndex[MediaStore.MediaColumns.BUCKET_DISPLAY_NAME] ?: -1
        val columnMimeType = columnIndex[MediaStore.MediaColumns.MIME_TYPE] ?: -1
        val columnDateModified = columnIndex[MediaStore.MediaColumns.DATE_MODIFIED] ?: -1
        val columnSize = columnIndex[MediaStore.MediaColumns.SIZE] ?: -1

        val rowId = getLongOr(cursor, columnId, -1L)
        val absolutePath = getStringOrNull(cursor, columnData)
        // the display name is read but not stored
        getStringOrNull(cursor, columnName)
        val bucketId = getLongOr(cursor, columnBucketId, -1L)
        val bucketName = getStringOrNull(cursor, columnBucketDisplayName)
        val mimeType = getStringOrNull(cursor, columnMimeType)
        val dateModified = getLongOr(cursor, columnDateModified, -1L)
        val size = getLongOr(cursor, columnSize, -1L)

        return MediaFile().also {
            it.rowId = rowId
            // 1 = image
            it.mediaType = 1
            // A null path or MIME type becomes an empty string, while bucketName may stay null.
            it.absolutePath = absolutePath ?: ""
            // The item URI is the table URI with the row id appended, e.g. id 42 gives
            // EXTERNAL_CONTENT_URI/42; a missing id column gives a -1 segment.
            it.uri = Uri.withAppendedPath(uri, rowId.toString())
            it.bucketId = bucketId
            it.bucketName = bucketName
            // Images carry no duration, so it is fixed at 0 rather than at the -1 fallback.
            it.duration = 0
            it.mimeType = mimeType ?: ""
            it.size = size
            it.dateModified = dateModified
        }
    }

    // The mapper lambda runs with the cursor as its receiver, so this is the row cursor handed on
    // to toImage.
    return CursorMediaSequence(
        contentResolver,
        uri,
        projs,
        where,
        args,
        orderBy
    ) { columnIndex -> toImage(this, columnIndex) }

}

/**
 * If both flags are set, the result is a merged sequence with the image source passed first and
 * the video source second; one flag gives that single sequence, and neither flag throws
 * IllegalArgumentException.
 */
fun mediaSequence(contentResolver: ContentResolver, mediaRequest: Int): MediaSequence {
    val hasImage = MediaTypeFlags.isImage(mediaRequest)
    val hasVideo = MediaTypeFlags.isVideo(mediaRequest)

    return when {
        hasImage && hasVideo -> MergedMediaSequence(
            imageSequence(contentResolver),
            videoSequence(contentResolver)
        )
        hasImage -> imageSequence(contentResolver)
        hasVideo -> videoSequence(contentResolver)
        else -> throw IllegalArgumentException("mediaRequest must has image or video type")
    }
}

/**
 * Returns the fallback when the index is -1, the marker the mappers use for an unmapped column;
 * any other index goes straight to Cursor.getLong.
 */
fun getLongOr(cursor: Cursor, columnIndex: Int, value: Long): Long {
    if (columnIndex == -1) {
        return value
    }

    return cursor.getLong(columnIndex)
}

/**
 * Uses the same -1 convention as getLongOr, with null as the fallback.
 */
fun getStringOrNull(cursor: Cursor, columnIndex: Int): String? {
    if (columnIndex == -1) {
        return null
    }

    return cursor.getString(columnIndex)
}

/**
 * Uses the same query shape as imageSequence, against the video table, with DURATION added to the
 * projection.
 */
fun videoSequence(contentResolver: ContentResolver): MediaSequence {
    val uri = MediaStore.Video.Media.EXTERNAL_CONTENT_URI

    val projs = arrayOf(
        MediaStore.MediaColumns._ID,
        MediaStore.MediaColumns.DATA,
        MediaStore.MediaColumns.DISPLAY_NAME,
        MediaStore.MediaColumns.BUCKET_ID,
        MediaStore.MediaColumns.BUCKET_DISPLAY_NAME,
        MediaStore.MediaColumns.MIME_TYPE,
        MediaStore.MediaColumns.DATE_MODIFIED,
        MediaStore.MediaColumns.SIZE,
        MediaStore.Video.VideoColumns.DURATION
    )

    val where = "${MediaStore.MediaColumns.SIZE}>0"

    val args = arrayOf<String>()

    val orderBy = listOf(MediaStore.MediaColumns.DATE_MODIFIED)

    fun toVideo(
        cursor: Cursor,
        columnIndex: Map<String, Int>
    ): MediaFile {
        val columnId = columnIndex[MediaStore.MediaColumns._ID] ?: -1
        val columnData = columnIndex[MediaStore.MediaColumns.DATA] ?: -1
        val columnName = columnIndex[MediaStore.MediaColumns.DISPLAY_NAME] ?: -1
        val columnBucketId = columnIndex[MediaStore.MediaColumns.BUCKET_ID] ?: -1
        val columnBucketDisplayName = columnIndex[MediaStore.MediaColumns.BUCKET_DISPLAY_NAME] ?: -1
        val columnMimeType = columnIndex[MediaStore.MediaColumns.MIME_TYPE] ?: -1
        val columnDateModified = columnIndex[MediaStore.MediaColumns.DATE_MODIFIED] ?: -1
        val columnSize = columnIndex[MediaStore.MediaColumns.SIZE] ?: -1
        val columnDuration = columnIndex[MediaStore.Video.VideoColumns.DURATION] ?: -1

        val rowId = getLongOr(cursor, columnId, -1L)
        val absolutePath = getStringOrNull(cursor, columnData)
        // the display name is read but not stored
        getStringOrNull(cursor, columnName)
        val bucketId = getLongOr(cursor, columnBucketId, -1L)
        val bucketName = getStringOrNull(cursor, columnBucketDisplayName)
        val mimeType = getStringOrNull(cursor, columnMimeType)
        val dateModified = getLongOr(cursor, columnDateModified, -1L)
        val size = getLongOr(cursor, columnSize, -1L)
        // A missing DURATION column leaves duration at -1, unlike images, which always get 0.
        val duration = getLongOr(cursor, columnDuration, -1L)

        return MediaFile().also {
            it.rowId = rowId
            // 2 = video
            it.mediaType = 2
            it.absolutePath = absolutePath ?: ""
            it.uri = Uri.withAppendedPath(uri, rowId.toString())
            it.bucketId = bucketId
            it.bucketName = bucketName
            it.duration = duration
            it.mimeType = mimeType ?: ""
            it.size = size
            it.dateModified = dateModified
        }
    }

    return CursorMediaSequence(
        contentResolver,
        uri,
        projs,
        where,
        args,
        orderBy
    ) { columnIndex -> toVideo(this, columnIndex) }
}
