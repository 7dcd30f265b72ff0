/*
 * Reads and writes media through a content Uri via the ContentResolver. When opening a stream
 * throws SecurityException, a documents-provider Uri is rewritten once into its MediaStore Uri and
 * the open is retried. A second failure, or a Uri that can't be rewritten, rethrows the original
 * exception. The rewritten Uri replaces the field, so later calls and parceled copies use it.
 */
package com.ralsato.album.album.source

import android.annotation.SuppressLint
import android.content.Context
import android.net.Uri
import android.provider.DocumentsContract
import android.provider.MediaStore
import com.blankj.utilcode.util.Utils
import java.io.FileDescriptor
import java.io.FileNotFoundException
import java.io.InputStream
import java.io.OutputStream
import kotlinx.parcelize.IgnoredOnParcel
import kotlinx.parcelize.Parcelize

@Parcelize
internal class UriSource(
    var uri: Uri,
    override val mediaType: Int
) : BaseMediaSource() {
    /**
     * This flag is not parceled, so a copy rebuilt from a Parcel gets another rewrite attempt.
     */
    @IgnoredOnParcel
    private var isRecreate = false

    @Throws(FileNotFoundException::class)
    override fun getOutputStream(context: Context): OutputStream? {
        return try {
            context.contentResolver.openOutputStream(uri)
        } catch (e: SecurityException) {
            if (recreateUri()) {
                context.contentResolver.openOutputStream(uri)
            } else {
                throw e
            }
        }
    }

    @Throws(FileNotFoundException::class)
    override fun getInputStream(context: Context): InputStream? {
        return try {
            context.contentResolver.openInputStream(uri)
        } catch (e: SecurityException) {
            if (recreateUri()) {
                context.contentResolver.openInputStream(uri)
            } else {
                throw e
            }
        }

    }


    @SuppressLint("Recycle")
    override fun getFileDescriptor(context: Context, mode: String): FileDescriptor? {
        return try {
            context.contentResolver.openFileDescriptor(uri, mode)?.fileDescriptor
        } catch (e: Exception) {
            null
        }
    }

    // Rewrites a documents-provider URI to the matching MediaStore content URI, only once
    private fun recreateUri(): Boolean {
        if (isRecreate) {
            return false
        }
        // The flag is set before any check, so a failed attempt also blocks further tries.
        isRecreate = true
        if (DocumentsContract.isDocumentUri(Utils.getApp(), uri)) {
            val id = DocumentsContract.getDocumentId(uri) ?: return false
            // A document id such as "image:42" splits into the type "image" and the id "42",
            // giving the Images external content Uri with "42" appended. Ids without exactly one
            // colon, or with another type, return false.
            val split = id.split(':')
            if (split.size != 2) {
                return false
            }
            val type = split.first()
            val id2 = split.last()
            val contentUri = when (type) {
                "image" -> {
                    MediaStore.Images.Media.EXTERNAL_CONTENT_URI
                }
                "video" -> {
                    MediaStore.Video.Media.EXTERNAL_CONTENT_URI
                }
                "audio" -> {
                    MediaStore.Audio.Media.EXTERNAL_CONTENT_URI
                }
                else -> {
                    return false
                }
            }
            val newUri = Uri.withAppendedPath(contentUri, id2)
            this.uri = newUri
            return true
        }
        return false
    }

    private fun <T> withCheckDocuments(function: () -> T): T {
        return try {
            function.invoke()
        } catch (e: SecurityException) {
            if (recreateUri()) {
                function.invoke()
            } else {
                throw e
            }
        }
    }

}
