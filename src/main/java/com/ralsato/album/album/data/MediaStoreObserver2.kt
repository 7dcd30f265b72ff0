/*
 * Watches the internal and external MediaStore image and video collections and reports changes to
 * an IndexCallback as 1 for images or 2 for videos. Each kind has its own ContentObserver and
 * Runnable on one shared Handler, so a burst of changes yields a single callback 200 ms after the
 * last one. unregister detaches both observers from the resolver.
 */
package com.ralsato.album.album.data

import android.database.ContentObserver
import android.content.Context
import android.net.Uri
import android.os.Handler
import android.provider.MediaStore
import app.ui.callback.IndexCallback

open class MediaStoreObserver2(
    private val listener: IndexCallback,
    private val handler: Handler
) {

    private val imageObserver = object : ContentObserver(handler) {
        override fun onChange(selfChange: Boolean, uri: Uri?) {
            // Cancels any pending post before rescheduling, so only the last change in a 200 ms
            // quiet window fires the callback.
            handler.removeCallbacks(imageRunnable)
            handler.postDelayed(imageRunnable, 200L)
        }
    }

    private val videoObserver = object : ContentObserver(handler) {
        override fun onChange(selfChange: Boolean, uri: Uri?) {
            handler.removeCallbacks(videoRunnable)
            handler.postDelayed(videoRunnable, 200L)
        }
    }

    /**
     * Declared after the observers but read only inside onChange, which runs after construction
     * has finished.
     */
    private val imageRunnable = Runnable {
        listener.onIndexSelected(1)
    }

    private val videoRunnable = Runnable {
        listener.onIndexSelected(2)
    }

    open fun register(context: Context) {
        val contentUri = MediaStore.Images.Media.INTERNAL_CONTENT_URI
        val externalContentUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI
        val videoContentUri = MediaStore.Video.Media.INTERNAL_CONTENT_URI
        val vExternalContentUri = MediaStore.Video.Media.EXTERNAL_CONTENT_URI

        val resolver = context.contentResolver // 获取ContentResolver

        // 注册监听视频和照片内容的变化
        resolver.registerContentObserver(
            contentUri, true, imageObserver
        )
        // The descendant flag is true, so changes to individual item URIs under each collection
        // also trigger the observer.
        resolver.registerContentObserver(
            externalContentUri, true, imageObserver
        )
        resolver.registerContentObserver(
            videoContentUri, true, videoObserver
        )
        resolver.registerContentObserver(
            vExternalContentUri, true, videoObserver
        )
    }

    open fun unregister(context: Context) {
        context.contentResolver.unregisterContentObserver(imageObserver)
        context.contentResolver.unregisterContentObserver(videoObserver)
    }
}
