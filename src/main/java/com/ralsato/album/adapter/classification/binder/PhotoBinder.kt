/*
 * Binds ImageBean media thumbnails into cropped card images. Glide loads them with full disk
 * caching and a placeholder. The load is cleared when a holder is recycled, so a stale request
 * cannot draw into a reused view.
 */
package com.ralsato.album.adapter.classification.binder

import android.net.Uri
import android.widget.ImageView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.ralsato.common_ui.card.CardImageView
import com.ralsato.common_utils.DeviceBrandUtils
import com.ralsato.common_utils.R
import com.ralsato.material.bean.ImageBean

open class PhotoBinder(
    clickListener: (ImageBean) -> Unit
) : CardImageViewBinder<ImageBean>(clickListener) {

    override fun initCardImageView(imageView: CardImageView) {
        super.initCardImageView(imageView)
        imageView.scaleType = ImageView.ScaleType.CENTER_CROP
    }

    override fun onConvert(holder: CardViewHolder, data: ImageBean) {
        checkInit(holder)

        val glide = Glide.with(holder.imageView)
        // On Android 10 and later the content Uri is preferred; otherwise, or when there is no
        // Uri, the absolute path string is loaded.
        val uri: Uri? = data.mediaBean?.uri
        val uriString: String? = data.mediaBean?.absolutePath

        (if (uri != null && DeviceBrandUtils.isAndroid10PlusValue()) glide.load(uri) else glide.load(uriString))
            .diskCacheStrategy(DiskCacheStrategy.ALL)
            .placeholder(R.drawable.ic_new_placeholder)
            .into(holder.imageView)
    }

    override fun onViewRecycled(holder: CardViewHolder) {
        Glide.with(holder.imageView).clear(holder.imageView)
    }
}
