/*
 * Describes an output media target that gives a stream or a file descriptor. SinkFactory maps URIs
 * to UriSource2 and files or paths to FileSource2, the same classes that serve as inputs.
 */
package com.daasuu.mp4compose

import android.content.Context
import android.net.Uri
import java.io.File
import java.io.FileDescriptor
import java.io.OutputStream

interface WritableSource {
    fun getOutputStream(context: Context): OutputStream?
    fun getFileDescriptor(context: Context): FileDescriptor?

    object SinkFactory {
        fun fromUri(uri: Uri): WritableSource {
            return UriSource2(uri)
        }

        fun fromFile(file: File): WritableSource {
            return FileSource2(file.absolutePath)
        }

        fun fromPath(path: String): WritableSource {
            return FileSource2(path)
        }
    }

    companion object {
        @JvmStatic
        val FACTORY: SinkFactory = SinkFactory
    }
}
