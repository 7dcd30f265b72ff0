/*
 * Shows a paged list of MediaFile thumbnails for picking photos, comparing items with the album
 * adapter's item callback. Each bound row loads its file's uri through Glide with a placeholder,
 * and taps on non-null items are forwarded to the onClick lambda given at construction. Every view
 * type is built as an AlbumHolder from the same item binding.
 */
package com.ralsato.collage.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.paging.PagingDataAdapter
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.ralsato.album.adapter.AlbumPagingAdapter
import com.ralsato.collage.databinding.ItemCollagePhotoBinding
import com.ralsato.common_utils.album.entity.MediaFile

class CollagePhotoAdapterNew(
    private val onClick: (item: MediaFile) -> Unit
) : PagingDataAdapter<MediaFile, RecyclerView.ViewHolder>(AlbumPagingAdapter.AlbumItemCallback()) {

    class AlbumHolder(val binding: ItemCollagePhotoBinding) : RecyclerView.ViewHolder(binding.root) {
        val imageView: ImageView = binding.photoImage

        /**
         * mediaFile can be null for an unloaded paging slot; a null uri is then passed to Glide,
         * and load errors are only printed.
         */
        fun load(mediaFile: MediaFile?) {
            try {
                Glide.with(imageView)
                    .load(mediaFile?.uri)
                    .placeholder(com.ralsato.common_utils.R.drawable.ic_new_placeholder)
                    .into(imageView)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }

        /**
         * Treats duration as seconds and pads each part to two digits. For example, 125 gives 2
         * and 5, printed as 02:05. Minutes are never wrapped into hours, so 3725 gives 62:05.
         */
        fun durationToString(duration: Long) : String {
            val minute: Long = duration / 60
            val second: Long = duration % 60

            var minuteString: String = minute.toString()

            var secondString: String = second.toString()

            if (minute < 10) {
                minuteString = "0$minute"
            }

            if (second < 10) {
                secondString = "0$second"
            }

            return "$minuteString:$secondString"
        }

        /**
         * Cancels any pending Glide load for this image view and releases its resource; failures
         * are only printed.
         */
        fun recycle() {
            try {
                Glide.with(imageView).clear(imageView)
            } catch (E: Exception) {
                E.printStackTrace()
            }
        }
    }

    companion object {
        private fun onPhotoClick(file: MediaFile?,
                                 cpan: CollagePhotoAdapterNew, v: View
        ) {
            // getItem returns null for placeholder slots, so onClick only ever receives a real
            // MediaFile.
            if (file != null) {
                cpan.onClick.invoke(file)
            }
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val cpan = this
        if (holder is AlbumHolder) {
            // The item is read once at bind time, so the click handler acts on the file that was
            // bound to this row.
            val file = getItem(position)
            holder.load(file)
            holder.itemView.setOnClickListener { v: View ->
                onPhotoClick(file, cpan, v)
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return AlbumHolder(ItemCollagePhotoBinding.inflate(
            LayoutInflater.from(parent.context), parent, false))
    }
}
