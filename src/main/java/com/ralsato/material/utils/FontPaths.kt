/*
 * Resolves where font files are stored on disk, and which remote folder and host to download fonts
 * from. Any Chinese default locale picks the Chinese variants; every other language picks the
 * English ones.
 */
package com.ralsato.material.utils

import com.ralsato.common_utils.files.FileUtils2
import java.io.File
import java.util.Locale

/**
 * 字体实际保存的路径
 */
object FontPaths {

    val fontDir = FileUtils2.getExternalFileDirByName(MaterialPaths.fontDir)

    fun fontFile(name: String): File = File(fontDir, name)

    //字体文件下载的远程相对路径
    val enFontDir = "fonts/en/"
    val zhFontDir = "fonts/zh/"

    fun getLocaleFontDir(): String {
        val tag = Locale.getDefault().language
        return when (tag) {
            // Simplified and traditional Chinese share the language code of plain Chinese, so any
            // Chinese locale lands here whatever its region.
            Locale.CHINESE.language, Locale.SIMPLIFIED_CHINESE.language, Locale.TRADITIONAL_CHINESE.language -> zhFontDir
            else -> enFontDir
        }
    }

    fun getDownloadBaseUrl(): String {
        val tag = Locale.getDefault().language
        return when (tag) {
            Locale.CHINESE.language, Locale.SIMPLIFIED_CHINESE.language, Locale.TRADITIONAL_CHINESE.language -> "https://files.storage.example/"
            else -> "https://files-en.storage.example/"
        }
    }
}
