/*
 * Tells a list diff how to match MediaFile rows and when a matched row needs redrawing.
 */
package com.ralsato.album.album.diffcallback

import androidx.recyclerview.widget.DiffUtil
import com.ralsato.common_utils.album.entity.MediaFile

class MediaFileDiffCallback : DiffUtil.ItemCallback<MediaFile>() {
    /**
     * The same row id with another media type counts as a different item.
     */
    override fun areItemsTheSame(oldItem: MediaFile, newItem: MediaFile) =
        oldItem.rowId == newItem.rowId && oldItem.mediaType == newItem.mediaType

    override fun areContentsTheSame(
        oldItem: MediaFile,
        newItem: MediaFile
    ) = oldItem.uri == newItem.uri && oldItem.dateModified == newItem.dateModified
}
