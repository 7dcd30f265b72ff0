/*
 * Forwards MediaStore image and video changes to a Refreshable: register attaches this one
 * observer to four content URIs, and each change notification calls refresh.
 */
package com.ralsato.album.album.utils

import android.content.Context
import android.database.ContentObserver
import android.net.Uri
import android.os.Handler
import android.provider.MediaStore

internal class AlbumChangeObserver(
    private val onAlbumChangeListener: Refreshable,
    handler: Handler
) : ContentObserver(handler) {

    /**
     * This runs on the Handler's thread. selfChange and uri are ignored, so any change under the
     * watched trees causes one refresh per notification.
     */
    override fun onChange(selfChange: Boolean, uri: Uri?) {
        onAlbumChangeListener.refresh()
    }

    /**
     * 注册内容改变观察者
     */
    fun register(context: Context) {
        val imageInternal = MediaStore.Images.Media.INTERNAL_CONTENT_URI
        val imageExternal = MediaStore.Images.Media.EXTERNAL_CONTENT_URI
        val videoInternal = MediaStore.Video.Media.INTERNAL_CONTENT_URI
        val videoExternal = MediaStore.Video.Media.EXTERNAL_CONTENT_URI

        context.contentResolver.apply {
            // Passing true also delivers changes to descendant URIs, such as single item rows.
            registerContentObserver(imageInternal, true, this@AlbumChangeObserver)
            registerContentObserver(imageExternal, true, this@AlbumChangeObserver)
            registerContentObserver(videoInternal, true, this@AlbumChangeObserver)
            registerContentObserver(videoExternal, true, this@AlbumChangeObserver)
        }
    }

    /**
     * 反注册内容改变观察者
     */
    fun unregister(context: Context) {
        // A single call detaches the observer from all four URIs, because every registration used
        // this same instance.
        context.contentResolver.unregisterContentObserver(this)
    }
}
