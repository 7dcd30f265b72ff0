/*
 * Exposes a media item stored at a file path, opening it as a descriptor through the content
 * resolver or as plain file streams.
 */
package com.ralsato.album.album.source

import android.content.Context
import com.blankj.utilcode.util.UriUtils
import java.io.File
import java.io.FileDescriptor
import java.io.FileInputStream
import java.io.FileNotFoundException
import java.io.FileOutputStream
import java.io.InputStream
import java.io.OutputStream
import kotlinx.parcelize.Parcelize

@Parcelize
class FileSource(
    val path: String,
    override val mediaType: Int
) : BaseMediaSource() {
    override fun getFileDescriptor(context: Context, mode: String): FileDescriptor? {
        return try {
            // The path is turned into a Uri first; any failure, including a missing file, yields
            // null.
            UriUtils.file2Uri(File(path))?.let {
                context.contentResolver.openFileDescriptor(it, mode)?.fileDescriptor
            }
        } catch (e: Exception) {
            null
        }
    }

    @Throws(FileNotFoundException::class)
    override fun getInputStream(context: Context): InputStream = FileInputStream(File(path))

    @Throws(FileNotFoundException::class)
    override fun getOutputStream(context: Context): OutputStream = FileOutputStream(File(path))
}
