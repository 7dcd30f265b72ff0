/*
 * Plugs Coil's app-wide image loader into AndroidX App Startup. create() installs this object as
 * the singleton factory, and Coil calls newImageLoader when it first needs a loader, which fades
 * images in.
 */
package com.ralsato.knockout.pager.template

import android.content.Context
import androidx.startup.Initializer
import coil3.ImageLoader
import coil3.SingletonImageLoader
import coil3.request.crossfade

class CoilInitializer : Initializer<SingletonImageLoader.Factory>,SingletonImageLoader.Factory {

    override fun dependencies(): MutableList<Class<out Initializer<*>>> {
        return mutableListOf()
    }

    override fun create(context: Context): SingletonImageLoader.Factory {
        SingletonImageLoader.setSafe(this)
        return this
    }

    override fun newImageLoader(context: Context): ImageLoader {
        return ImageLoader.Builder(context).crossfade(
            true
        ).build()
    }
}
