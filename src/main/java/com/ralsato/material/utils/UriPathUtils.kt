package com.ralsato.material.utils

import android.content.Context
import android.net.Uri
import androidx.core.content.FileProvider
import app.album.PuzzleImageSource
import com.ralsato.common_utils.DeviceBrandUtils
import java.io.File

/** Paths and shareable uris of picked media. */
object UriPathUtils {
    /** The file path behind [uri] ("" when the resolver holds none). */
    @JvmStatic
    fun getPathFromUri(context: Context, uri: Uri): String = PuzzleImageSource.resolvePath(context, uri) ?: ""

    /** A content uri for [file] from the app's file provider. */
    @JvmStatic
    fun getUriForFile(context: Context, file: File): Uri =
        FileProvider.getUriForFile(context, DeviceBrandUtils.getAppId() + ".fileprovider", file)
}
