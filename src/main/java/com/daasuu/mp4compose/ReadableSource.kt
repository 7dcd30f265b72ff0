/*
 * Describes an input media source that can give a stream or bind itself to Android's extractor and
 * metadata retriever. SourceFactory picks the implementation: URIs go to UriSource2, files and
 * paths go to FileSource2.
 */
package com.daasuu.mp4compose

import android.content.Context
import android.media.MediaExtractor
import android.media.MediaMetadataRetriever
import android.net.Uri
import java.io.File
import java.io.InputStream

interface ReadableSource {
    fun getInputStream(context: Context): InputStream?
    fun bindMediaExtractor(context: Context,mediaExtractor: MediaExtractor)
    fun bindMediaMetadataRetriever(context: Context,mediaMetadataRetriever: MediaMetadataRetriever)

    object SourceFactory {
        fun fromUri(uri: Uri): ReadableSource {
            return UriSource2(uri)
        }

        fun fromFile(file: File): ReadableSource {
            // A File is reduced to its absolute path.
            return FileSource2(file.absolutePath)
        }

        fun fromPath(path: String): ReadableSource {
            return FileSource2(path)
        }
    }

    companion object {
        @JvmStatic
        val FACTORY2: SourceFactory = SourceFactory
    }
}
