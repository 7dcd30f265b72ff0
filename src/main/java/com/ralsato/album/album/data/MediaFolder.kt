/*
 * A Parcelable album folder record with bucket id, name, media count and thumbnail, plus an
 * optional listener that is told the count on request.
 */
package com.ralsato.album.album.data

import android.os.Parcelable

import androidx.annotation.AnyThread
import androidx.annotation.Keep

import com.ralsato.common_utils.album.entity.MediaFile

import kotlinx.parcelize.Parcelize

@Keep
@Parcelize
open class MediaFolder(
    var mediaType: Int,
    var bucketId: Long?,
    var bucketName: String?,
    var mediaCount: Int,
    var thumbnail: MediaFile?
) : Parcelable {

    /**
     * Parcelize writes only primary-constructor properties, so this observer is not parceled and
     * is null in a restored copy.
     */
    @Transient
    private var mediaCountObserver: MediaCountObserver? = null

    @AnyThread
    fun setMediaCountObserver(mediaCountObserver: MediaCountObserver?) {
        this.mediaCountObserver = mediaCountObserver
    }

    @AnyThread
    fun notifyMediaCountChanged() {
        // Reports the current mediaCount only when this is called; assigning the field alone
        // notifies no one.
        mediaCountObserver?.onMediaCountChanged(mediaCount)
    }

    override fun toString(): String {
        return "MediaFolder(mediaType=$mediaType, bucketId=$bucketId, bucketName=$bucketName, " +
            "mediaCount=$mediaCount, thumbnail=$thumbnail)"
    }

    interface MediaCountObserver {
        @AnyThread
        fun onMediaCountChanged(count: Int)
    }
}
