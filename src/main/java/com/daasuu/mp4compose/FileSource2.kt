/*
 * Reads and writes media at a plain filesystem path, so one object can be both an input and an
 * output. As an input it gives a stream or binds MediaExtractor and MediaMetadataRetriever to the
 * path; as an output it gives a stream or a file descriptor. Each call builds a fresh File from
 * the path, and nothing is kept between calls.
 */
package com.daasuu.mp4compose

import android.content.Context
import android.media.MediaExtractor
import android.media.MediaMetadataRetriever
import android.util.Log
import java.io.File
import java.io.FileDescriptor
import java.io.FileInputStream
import java.io.FileOutputStream
import java.io.InputStream
import java.io.OutputStream

internal class FileSource2(val path: String) : ReadableSource, WritableSource {

    override fun getInputStream(context: Context): InputStream? {
        val file = File(path)
        // A missing file yields null instead of a FileNotFoundException.
        if (file.exists().not()) return null
        return FileInputStream(file)
    }

    override fun getOutputStream(context: Context): OutputStream? {
        val file = File(path)
        val parent = file.parentFile
        // A missing parent directory yields null and is not created; if the file already exists,
        // FileOutputStream truncates it.
        if (parent == null || parent.exists().not()) return null
        return FileOutputStream(file)
    }

    override fun getFileDescriptor(context: Context): FileDescriptor? {
        val outputStream = getOutputStream(context)
        return if (outputStream is FileOutputStream) {
            outputStream.fd
        } else {
            null
        }
    }

    override fun bindMediaExtractor(context: Context,mediaExtractor: MediaExtractor) {
        mediaExtractor.setDataSource(path)
    }

    override fun bindMediaMetadataRetriever(context: Context,mediaMetadataRetriever: MediaMetadataRetriever) {
        Log.e("dbg", "file bindMediaMetadataRetriever")
        mediaMetadataRetriever.setDataSource(path)
    }

}
