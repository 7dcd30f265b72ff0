/*
 * Wraps a content URI as both an input and an output media source, using the ContentResolver for
 * streams and handing the URI to MediaExtractor and MediaMetadataRetriever. Every entry point
 * first calls resolveDocumentUri, which may replace uri with a MediaStore URI once; the resolved
 * flag makes later calls reuse that outcome.
 */
package com.daasuu.mp4compose

import android.content.Context
import android.media.MediaExtractor
import android.media.MediaMetadataRetriever
import android.net.Uri
import android.provider.DocumentsContract
import android.provider.MediaStore
import android.util.Log
import java.io.FileDescriptor
import java.io.FileOutputStream
import java.io.InputStream
import java.io.OutputStream

/**
 * uri is mutable because resolution replaces it in place, so after the first call it may no longer
 * equal the constructor argument.
 */
internal class UriSource2(var uri: Uri) : ReadableSource, WritableSource {

    private var resolved = false

    override fun getInputStream(context: Context): InputStream? {
        resolveDocumentUri(context)
        return context.contentResolver.openInputStream(uri)
    }

    override fun getOutputStream(context: Context): OutputStream? {
        resolveDocumentUri(context)
        return context.contentResolver.openOutputStream(uri)
    }

    override fun getFileDescriptor(context: Context): FileDescriptor? {
        val outputStream = getOutputStream(context)
        return if (outputStream is FileOutputStream) {
            outputStream.fd
        } else {
            // A stream that is not file-backed is closed before null is returned.
            outputStream?.close()
            null
        }
    }

    override fun bindMediaExtractor(context: Context,mediaExtractor: MediaExtractor) {
        resolveDocumentUri(context)
        mediaExtractor.setDataSource(context, uri, null)
    }

    override fun bindMediaMetadataRetriever(context: Context,mediaMetadataRetriever: MediaMetadataRetriever) {
        Log.e("dbg", "uri bindMediaMetadataRetriever")
        resolveDocumentUri(context)
        mediaMetadataRetriever.setDataSource(context, uri)
    }

    // Rewrites a media document URI ("type:id") to its MediaStore content URI, only on the first call.
    private fun resolveDocumentUri(context: Context): Boolean {
        if (resolved) return true
        // The flag is set before any check, so a URI that fails resolution is never examined again
        // on later calls.
        resolved = true
        if (!DocumentsContract.isDocumentUri(context, uri)) return false
        val documentId = DocumentsContract.getDocumentId(uri) ?: return false
        // Example: document id "video:42" splits into "video" and "42", giving the external Video
        // content URI with "42" appended; an id with no colon, or with two, returns false and
        // keeps the URI.
        val split = documentId.split(':')
        if (split.size != 2) return false
        val first = split.first()
        val last = split.last()
        val documentUri = when (first) {
            "image" -> MediaStore.Images.Media.EXTERNAL_CONTENT_URI
            "video" -> MediaStore.Video.Media.EXTERNAL_CONTENT_URI
            "audio" -> MediaStore.Audio.Media.EXTERNAL_CONTENT_URI
            else -> return false
        }
        uri = Uri.withAppendedPath(documentUri, last)
        return true
    }
}
