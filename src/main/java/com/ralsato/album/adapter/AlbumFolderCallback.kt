package com.ralsato.album.adapter

import androidx.recyclerview.widget.DiffUtil
import com.ralsato.album.album.data.MediaFolder

/**
 * Diff of AlbumFolderAdapter: a folder is the same item by media type and bucket id, and the same
 * content when its name, count and thumbnail also match.
 */
class AlbumFolderCallback : DiffUtil.ItemCallback<MediaFolder>() {
    override fun areItemsTheSame(oldItem: MediaFolder, newItem: MediaFolder): Boolean =
        oldItem.mediaType == newItem.mediaType && oldItem.bucketId == newItem.bucketId

    override fun areContentsTheSame(oldItem: MediaFolder, newItem: MediaFolder): Boolean =
        oldItem.bucketName == newItem.bucketName && oldItem.mediaCount == newItem.mediaCount &&
                oldItem.thumbnail?.uri == newItem.thumbnail?.uri
}
