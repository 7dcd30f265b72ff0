/*
 * Defines a parcelable record describing one media entry: its Uri, name, MIME type, timestamps,
 * duration, dimensions, size and bucket.
 */
package com.ralsato.album.feature.album.domain.model

import android.net.Uri
import android.os.Parcelable
import androidx.annotation.Keep
import kotlinx.parcelize.Parcelize

@Keep
@Parcelize
data class MediaItem(
    val id: Long = 0L,
    val uri: Uri,
    val displayName: String,
    val mimeType: String,
    val mediaType: MediaType,
    val takenTimeMillis: Long?,
    val dateAddedSeconds: Long,
    val dateModifiedSeconds: Long,
    val durationMillis: Long?,
    val width: Int,
    val height: Int,
    val sizeBytes: Long,
    val bucketId: String?,
    val bucketName: String? = null,
): Parcelable {
    /**
     * This is derived from mediaType on each read, so it is left out of the parcel and out of the
     * data-class equality.
     */
    val isVideo: Boolean
        get() = mediaType == MediaType.Video
}
