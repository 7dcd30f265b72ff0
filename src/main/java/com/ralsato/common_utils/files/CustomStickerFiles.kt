/*
 * Locates a fixed custom-sticker folder under external storage and copies its entries into a
 * folder the caller chooses. Each entry is read through the app's FileProvider authority instead
 * of directly from its path, then written under the same name.
 */
package com.ralsato.common_utils.files

import android.content.Context
import android.os.Environment
import androidx.compose.runtime.internal.StabilityInferred
import androidx.core.content.FileProvider
import com.blankj.utilcode.util.FileIOUtils
import com.ralsato.common_utils.BaseApp
import com.ralsato.common_utils.DeviceBrandUtils
import java.io.File
import java.util.concurrent.atomic.AtomicBoolean

@StabilityInferred(parameters = 0)
object CustomStickerFiles {
    @JvmField
    val exporting = AtomicBoolean()

    fun getCustomStickerDir(): File? {
        // Null when the platform reports no external storage; a non-null result may still point to
        // a folder that does not exist.
        val externalDir =
            Environment.getExternalStorageDirectory() ?: return null
        return File(externalDir, "knockout/custom_sticker")
    }

    @JvmStatic
    fun prepareStickerDir(newStickerDir: File) {
        BaseApp.context
    }

    // 通过 FileProvider 读取自定义贴纸并复制到目标目录
    fun copyStickersTo(context: Context, targetDir: File): Boolean {
        val customStickerDir = getCustomStickerDir() ?: return false
        if (!customStickerDir.exists()) return false
        val files = customStickerDir.listFiles() ?: return false
        // mkdirs runs only when the target is absent, and false here means it could not be
        // created.
        if (!targetDir.exists() && !targetDir.mkdirs()) {
            return false
        }
        // Every listed entry, subfolders included, gets a FileProvider URI; getUriForFile throws
        // if the path is not covered by the provider's configured paths.
        files.forEach {
            val uri = FileProvider.getUriForFile(
                context, DeviceBrandUtils.buildConfig.applicationId + ".fileprovider", it
            )
            FileIOUtils.writeFileFromIS(
                File(targetDir, it.name),
                context.contentResolver.openInputStream(uri)
            )
        }
        // True means the folder was found and the loop finished; the boolean results of
        // writeFileFromIS are not collected.
        return true
    }
}
