/*
 * Turns picked content URIs into URIs the app can keep reading. persistentReadPermission tries to
 * take a persistable read grant for each URI. If that throws, copyFileToSandboxDirectory streams
 * the content into a cache subfolder and returns a file URI instead. clearCache empties that
 * subfolder, and both disk operations run on the IO dispatcher.
 */
package com.ralsato.album

import android.content.ContentResolver
import android.content.Intent
import android.net.Uri
import android.webkit.MimeTypeMap
import com.blankj.utilcode.util.Utils
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

object SystemAlbumUtils {
    /**
     * The folder path is built on first use, so the application from Utils must be available by
     * then.
     */
    private val pickerDirectoryLazy = lazy {
        File(Utils.getApp().cacheDir, "picker_images")
    }
    private val pickerDirectory
        get() = pickerDirectoryLazy.value

    suspend fun clearCache() {
        withContext(Dispatchers.IO) {
            // The filter deletes each file as it is visited
            pickerDirectory.listFiles { file -> file.delete() }
        }
    }

    private suspend fun copyFileToSandboxDirectory(
        uri: Uri, resolver: ContentResolver
    ): Uri? {
        return withContext(Dispatchers.IO) {
            try {
                val sandboxDir = pickerDirectory
                if (!sandboxDir.exists()) {
                    sandboxDir.mkdirs()
                }
                val mimeType = resolver.getType(uri)
                // A null or unmapped MIME type falls back to ".tmp"; for example, "image/png"
                // gives ".png".
                val extension = MimeTypeMap.getSingleton()
                    .getExtensionFromMimeType(mimeType)?.let { ".$it" } ?: ".tmp"
                // Combining millisecond and nanosecond stamps makes name clashes unlikely when
                // several URIs are copied in one loop.
                val copiedFile = File(
                    sandboxDir,
                    "image_${System.currentTimeMillis()}_${System.nanoTime()}$extension"
                )
                resolver.openInputStream(uri)
                    ?.use { input ->
                        copiedFile.outputStream().use { output ->
                            input.copyTo(output)
                            output.flush()
                        }
                    }
                    ?: return@withContext null
                return@withContext Uri.fromFile(copiedFile)
            } catch (e: Exception) {
                e.printStackTrace()
            }
            // This is reached only after an exception, and the caller then keeps the original URI.
            null
        }
    }

    /**
     * 尝试持久化权限，失败则复制到临时目录进行预览，确保正常拿到图片的uri
     */
    suspend fun persistentReadPermission(
        uris: List<Uri>?, resolver: ContentResolver, onPermissionError: (Boolean) -> Unit
    ): List<Uri> {
        // Null or empty input returns at once without invoking the callback.
        if (uris.isNullOrEmpty()) return emptyList()
        val result = mutableListOf<Uri>()
        // The output has one entry per input URI, in input order.
        for (uri in uris) {
            try {
                resolver.takePersistableUriPermission(uri, Intent.FLAG_GRANT_READ_URI_PERMISSION)
                result.add(uri)
            } catch (_: SecurityException) {
                // The callback fires only for SecurityException; other failures fall back to
                // copying without it.
                onPermissionError(true)
                copyFileToSandboxDirectory(uri, resolver)?.let { result.add(it) } ?: result.add(uri)
            } catch (e: Exception) {
                e.printStackTrace()
                copyFileToSandboxDirectory(uri, resolver)?.let { result.add(it) } ?: result.add(uri)
            }
        }
        return result
    }
}
