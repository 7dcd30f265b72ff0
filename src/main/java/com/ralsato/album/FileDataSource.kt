/*
 * Gives streams and file descriptors for a file-system path. Descriptors go through the app's
 * content resolver using a Uri built from the file, while streams use java.io directly.
 */
package com.ralsato.album

import android.os.ParcelFileDescriptor
import com.blankj.utilcode.util.UriUtils
import com.blankj.utilcode.util.Utils
import java.io.File
import java.io.FileDescriptor
import java.io.FileInputStream
import java.io.FileOutputStream
import java.io.InputStream
import java.io.OutputStream

open class FileDataSource(val path: String) : InputStreamProvider, OutputStreamProvider {
    // The opened wrappers stay referenced as long as this source, so a collected wrapper cannot
    // close a descriptor that a caller is still reading.
    private val openedDescriptors = ArrayList<ParcelFileDescriptor>()

    /**
     * Returns null when no Uri can be built or the resolver returns none. Each opened descriptor
     * is added to openedDescriptors, and that list only grows.
     */
    override fun getFileDescriptor(mode: String): FileDescriptor? {
        val file = File(path)
        return UriUtils.file2Uri(file)?.let { uri ->
            Utils.getApp().contentResolver.openFileDescriptor(uri, mode)
        }?.let { pfd ->
            openedDescriptors.add(pfd)
            pfd.fileDescriptor
        }
    }

    override fun getInputStream(): InputStream? {
        val file = File(path)
        // A missing file gives null instead of the exception FileInputStream would throw.
        if (!file.exists()) return null
        return FileInputStream(file)
    }

    override fun getOutputStream(): OutputStream? {
        val file = File(path)
        // Missing parent directories are created first; a path with no parent, or a failed mkdirs,
        // gives null.
        val parent = file.parentFile ?: return null
        if (!parent.exists() && !parent.mkdirs()) return null
        // FileOutputStream opened this way truncates an existing file.
        return FileOutputStream(file)
    }
}
