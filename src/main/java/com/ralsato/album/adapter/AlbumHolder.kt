/*
 * Fills one folder row by loading the folder thumbnail with Glide, showing a placeholder until it
 * arrives, and by writing the folder's bucket name into both text views. Only the name view's text
 * passes through AlbumFolderAdapter.getConfigName. recycle releases the Glide request held by the
 * image view.
 */
package com.ralsato.album.adapter

import android.content.res.Configuration
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.ralsato.album.album.data.MediaFolder
import com.ralsato.album.databinding.ItemAlbumFolderBinding

class AlbumHolder(val binding: ItemAlbumFolderBinding) :
    RecyclerView.ViewHolder(binding.root) {

    /**
     * load image to imageView
     */
    fun load(folder: MediaFolder?) {
        // Any exception while binding is printed and swallowed, so a failing row stays partly
        // filled instead of crashing the list.
        try {
            binding.ivImage.run {
                if ((resources?.configuration?.uiMode?.and(Configuration.UI_MODE_NIGHT_YES)) != 0) {
                    Glide.with(this).load(folder?.thumbnail?.uri)
                        .placeholder(com.ralsato.common_utils.R.drawable.ic_new_placeholder)
                        .into(this)
                } else {
                    Glide.with(this).load(folder?.thumbnail?.uri)
                        .placeholder(com.ralsato.common_utils.R.drawable.ic_new_placeholder)
                        .into(
                            this
                        )
                }
            }
            binding.ivSelect
            // A null folder or bucket name becomes an empty string, which getConfigName returns as
            // an empty label.
            binding.tvFolderName.text = AlbumFolderAdapter.getConfigName(folder?.bucketName ?: "")
            binding.tvFolderSize.text = folder?.bucketName
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * view recycle
     */
    fun recycle() {
        try {
            // Clearing cancels a pending load for this view and frees its image; errors here are
            // ignored.
            Glide.with(binding.ivImage).clear(binding.ivImage)
        } catch (_: Exception) {
        }
    }

}
