package com.ralsato.album

import android.net.Uri
import android.os.ParcelFileDescriptor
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

    // The opened wrappers stay referenced as long as this source, so a collected wrapper cannot
    // close a descriptor that a caller is still reading.
    private val openedDescriptors = ArrayList<ParcelFileDescriptor>()

    override fun getFileDescriptor(mode: String): FileDescriptor? {
        return Utils.getApp().contentResolver.openFileDescriptor(uri, mode)?.let { pfd ->
            openedDescriptors.add(pfd)
            pfd.fileDescriptor
        }
    }

    override fun getOutputStream(): OutputStream? {
        return Utils.getApp().contentResolver.openOutputStream(uri)
    }
}
