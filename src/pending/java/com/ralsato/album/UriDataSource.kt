package com.ralsato.album

import android.net.Uri
import com.blankj.utilcode.util.u2bbu2d1_2
import java.io.FileDescriptor
import java.io.InputStream
import java.io.OutputStream

/**
 * Each call goes through the content resolver, which may return null or throw
 * FileNotFoundException for an unreadable uri.
 */
open class UriDataSource(val uri: Uri) : InputStreamProvider, OutputStreamProvider {
    override fun getInputStream(): InputStream? {
        return u2bbu2d1_2.ʻ().contentResolver.openInputStream(uri)
    }

    override fun getFileDescriptor(mode: String): FileDescriptor? {
        return u2bbu2d1_2.ʻ().contentResolver.openFileDescriptor(uri, mode)?.fileDescriptor
    }

    override fun getOutputStream(): OutputStream? {
        return u2bbu2d1_2.ʻ().contentResolver.openOutputStream(uri)
    }
}
