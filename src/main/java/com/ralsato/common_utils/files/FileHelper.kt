package com.ralsato.common_utils.files

/** The app's disk cache folders. */
object FileHelper {
    @JvmStatic
    fun getDiskCacheDir(name: String): java.io.File = FileUtils2.getDiskCacheDir(name)
}
