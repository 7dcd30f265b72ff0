/*
 * Points Android media objects at the file an ImageParcelable describes, using either its content
 * uri or its file path. On Android 10 and later the muxer is built from a file descriptor opened
 * through the app's content resolver; on older versions it is built directly from the path. The
 * three bind overloads follow one pattern: they try the uri first, then the path, and report any
 * failure as false instead of throwing.
 */
package com.ralbenex.editvideo.utils

import android.annotation.SuppressLint
import android.media.MediaExtractor
import android.media.MediaMetadataRetriever
import android.media.MediaMuxer
import android.media.MediaPlayer
import com.ralsato.common_utils.BaseApp
import com.ralsato.common_utils.DeviceBrandUtils
import com.ralsato.common_utils.source.ImageParcelable
import java.io.FileOutputStream
import java.io.IOException

object MediaBindUtils {

    @JvmStatic
    @SuppressLint("NewApi")
    @Throws(IOException::class)
    fun createMediaMuxer(parcelable: ImageParcelable, outputFormat: Int): MediaMuxer {
        // Unlike bind, a missing uri or path here is not reported as false but thrown as
        // IllegalArgumentException, and an IOException from opening the stream propagates to the
        // caller.
        return if (DeviceBrandUtils.isAndroid10PlusValue()) {
            val uri = parcelable.uri ?: throw IllegalArgumentException()
            (BaseApp.context.contentResolver.openOutputStream(uri) as FileOutputStream).use {
                // The use block closes the output stream once the muxer has been created from its
                // descriptor.
                MuxerFactory.createMuxer(it.fd, outputFormat)
            }
        } else {
            MediaMuxer(parcelable.path ?: throw IllegalArgumentException(), outputFormat)
        }
    }

    /**
     * Returns true as soon as setDataSource succeeds. The return inside try leaves the function at
     * once, so the final false is reached only when both uri and path are null.
     */
    @JvmStatic
    fun bind(retriever: MediaMetadataRetriever, imageParcelable: ImageParcelable): Boolean {
        return try {
            val uri = imageParcelable.uri
            if (uri != null) {
                retriever.setDataSource(BaseApp.context, uri)
                return true
            }

            val path = imageParcelable.path
            if (path != null) {
                retriever.setDataSource(path)
                return true
            }

            false
        } catch (e: Exception) {
            // Any exception thrown by setDataSource becomes false, so callers must check the
            // result before using the retriever.
            false
        }
    }

    @JvmStatic
    fun bind(player: MediaPlayer, imageParcelable: ImageParcelable): Boolean {
        return try {
            val uri = imageParcelable.uri
            if (uri != null) {
                player.setDataSource(BaseApp.context, uri)
                return true
            }

            val path = imageParcelable.path
            if (path != null) {
                player.setDataSource(path)
                return true
            }

            false
        } catch (e: Exception) {
            false
        }
    }


    @JvmStatic
    fun bind(extractor: MediaExtractor, imageParcelable: ImageParcelable): Boolean {
        return try {
            val uri = imageParcelable.uri
            if (uri != null) {
                // The null third argument sends no extra request headers with the uri.
                extractor.setDataSource(BaseApp.context, uri, null)

                return true
            }

            val path = imageParcelable.path
            if (path != null) {
                extractor.setDataSource(path)

                return true
            }

            false
        } catch (e: Exception) {
            false
        }
    }
}
