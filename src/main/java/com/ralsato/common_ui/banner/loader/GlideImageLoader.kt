package com.ralsato.common_ui.banner.loader

import android.content.Context
import android.widget.ImageView
import com.bumptech.glide.Glide

/** Banner pages as ImageViews that Glide fills from a url, file or resource id. */
class GlideImageLoader : ImageLoaderInterface<ImageView> {
    override fun createImageView(context: Context): ImageView =
        ImageView(context).apply { scaleType = ImageView.ScaleType.CENTER_CROP }

    override fun displayImage(context: Context, path: Any, imageView: ImageView) {
        Glide.with(context).load(path).into(imageView)
    }
}
