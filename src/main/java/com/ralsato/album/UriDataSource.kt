package com.ralsato.album

import android.net.Uri
import com.blankj.utilcode.util.Utils
import java.io.FileDescriptor
import java.io.InputStream
import java.io.OutputStream

/**
 * Each call goes through the content resolver, which may return null or throw
 * FileNotFoundException for an unreadable uri.
 */
open class UriDataSource(val uri: Uri) : InputStreamProvider, OutputStreamProvider {
    override fun getInputStream(): InputStream? {
        return Utils.getApp().contentResolver.openInputStream(uri)
    }

    override fun getFileDescriptor(mode: String): FileDescriptor? {
        return Utils.getApp().contentResolver.openFileDescriptor(uri, mode)?.fileDescriptor
    }

    override fun getOutputStream(): OutputStream? {
        return Utils.getApp().contentResolver.openOutputStream(uri)
    }
}
