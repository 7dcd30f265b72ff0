/*
 * Watches the internal and external image and video collections of the media store and forwards
 * each change to one LoadCallback, on the given Handler's thread.
 */
package com.ralsato.common_utils.album

import android.content.Context
import android.database.ContentObserver
import android.net.Uri
import android.os.Handler
import android.provider.MediaStore

internal class PhotoAlbumContentObserver(onAlbumChangeListener: LoadCallback, handler: Handler) : ContentObserver(handler) {

    private val listener = onAlbumChangeListener

    override fun onChange(selfChange: Boolean, uri: Uri?) {
        super.onChange(selfChange, uri)
        // Neither uri nor selfChange is checked, so a change in any watched collection fires the
        // callback.
        listener.onLoaded()
    }

    fun registerObservers(context: Context) {
        val imagesInternalUri = MediaStore.Images.Media.INTERNAL_CONTENT_URI
        val imagesExternalUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI
        val videosInternalUri = MediaStore.Video.Media.INTERNAL_CONTENT_URI
        val videosExternalUri = MediaStore.Video.Media.EXTERNAL_CONTENT_URI
        val resolver = context.contentResolver
        // True also reports changes to items beneath each collection.
        resolver.registerContentObserver(imagesInternalUri, true, this)
        resolver.registerContentObserver(imagesExternalUri, true, this)
        resolver.registerContentObserver(videosInternalUri, true, this)
        resolver.registerContentObserver(videosExternalUri, true, this)
    }

    fun unregisterObservers(context: Context) {
        // All four registrations share this observer, so one call removes every one.
        context.contentResolver.unregisterContentObserver(this)
    }
}
