/*
 * Turns MediaStore change notifications into a Flow of Unit signals that say nothing about what
 * changed. One ContentObserver, whose callbacks run on the main looper, is registered on the
 * image, video and external files URIs including their descendants. Both onChange overloads emit
 * through trySend, and conflate collapses a burst of changes into at most one pending signal.
 */
package com.ralsato.album.feature.album.data.observer

import android.content.ContentResolver
import android.database.ContentObserver
import android.net.Uri
import android.os.Handler
import android.os.Looper
import android.provider.MediaStore
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.callbackFlow
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.conflate

class MediaStoreObserver(
    private val contentResolver: ContentResolver,
) {
    fun observe(): Flow<Unit> =
        callbackFlow {
            val handler = Handler(Looper.getMainLooper())
            val observer =
                object : ContentObserver(handler) {
                    override fun onChange(selfChange: Boolean) {
                        trySend(Unit)
                    }

                    override fun onChange(
                        selfChange: Boolean,
                        uri: Uri?,
                    ) {
                        trySend(Unit)
                    }
                }

            contentResolver.registerContentObserver(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, true, observer)
            contentResolver.registerContentObserver(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, true, observer)
            contentResolver.registerContentObserver(MediaStore.Files.getContentUri("external"), true, observer)

            awaitClose {
                // One unregister call removes this observer from all three URIs it was registered
                // on, and awaitClose runs it when the collector cancels.
                contentResolver.unregisterContentObserver(observer)
            }
        }.conflate()
}
