package com.ralsato.common_utils

import android.os.ParcelFileDescriptor
import androidx.exifinterface.media.ExifInterface

/** Rotation in degrees recorded in an image's EXIF data; 0 when there is none or it can't be read. */
object ExifUtils {
    @JvmStatic
    fun getOrientation(descriptor: ParcelFileDescriptor?): Int {
        if (descriptor == null) return 0
        return try {
            descriptor.use { ExifInterface(it.fileDescriptor).rotationDegrees }
        } catch (e: Exception) {
            0
        }
    }
}
