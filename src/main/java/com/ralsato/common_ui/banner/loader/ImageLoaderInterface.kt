package com.ralsato.common_ui.banner.loader

import android.content.Context
import android.view.View

/** Makes and fills the page views of a [com.ralsato.common_ui.banner.Banner]. */
interface ImageLoaderInterface<T : View> {
    fun createImageView(context: Context): T?

    fun displayImage(context: Context, path: Any, imageView: T)
}
