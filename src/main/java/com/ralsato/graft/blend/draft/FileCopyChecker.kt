/*
 * Checks that a destination directory mirrors a source directory file by file, and copies again
 * any file that is missing or differs in size; it can also copy a whole tree. Both directory
 * methods walk the source top-down and map each regular file to the same relative path under the
 * destination. They create parent folders and send each copy through copyFile. Only an IOException
 * from copyFile counts as a copy failure. Both methods first reject a source that is missing or is
 * not a directory, and a destination that cannot be written, before copying anything.
 * copyFileStreams is a buffered stream copy that neither directory method calls.
 */
package com.ralsato.graft.blend.draft

import android.util.Log
import com.blankj.utilcode.util.FileUtils
import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream
import java.io.IOException

object FileCopyChecker {

    const val TAG = "FileCopyChecker"
    /**
     * Chunk size for copyFileStreams: 8 * 1024 = 8192 bytes, so a 20000-byte file is read in three
     * chunks of 8192, 8192 and 3616 bytes.
     */
    const val BUFFER_SIZE = 8 * 1024 // 8KB

    /**
     * 校验并重新复制文件
     * @param sourceDir 源目录
     * @param destDir 目标目录
     * @return 是否全部校验通过
     */
    fun verifyAndRecopy(sourceDir: File, destDir: File): Boolean {
        // Collects descriptions of files that needed a recopy and of recopy errors; it only
        // decides whether the all-success message is logged and never affects the return value.
        val failedFiles = mutableListOf<String>()
        
        if (!sourceDir.exists() || !sourceDir.isDirectory) {
            Log.e(TAG, "Source directory does not exist or is not a directory: ${sourceDir.absolutePath}")
            return false
        }

        // The destination is created before the writability check; if mkdirs fails, canWrite on
        // the missing path returns false and the method stops.
        if (!destDir.exists()) {
            destDir.mkdirs()
        }

        // Check write permission for destination
        if (!destDir.canWrite()) {
            Log.e(TAG, "Destination directory is not writable: ${destDir.absolutePath}")
            return false
        }

        // Becomes false as soon as any file was missing or had the wrong size, even if its recopy
        // then succeeds, so true means every file matched before any recopy.
        var pass = true

        sourceDir.walkTopDown().forEach { sourceFile ->
            if (sourceFile.isFile) {
                // Example: source /a and file /a/img/x.png give img/x.png, which maps to
                // destDir/img/x.png.
                val relativePath = sourceFile.relativeTo(sourceDir).path
                val destFile = File(destDir, relativePath)

                // 检查文件是否存在
                if (!destFile.exists()) {
                    Log.w(TAG, "File not found in destination: ${destFile.absolutePath}")
                    pass = false
                }
                // 检查文件大小是否一致
                else if (destFile.length() != sourceFile.length()) {
                    Log.w(TAG, "File size mismatch: ${destFile.absolutePath} (Source: ${sourceFile.length()}, Dest: ${destFile.length()})")
                    pass = false
                } else {
                    // 校验通过，不需要处理
                    return@forEach
                }

                // 如果校验失败，则尝试重新复制
                failedFiles.add("${sourceFile.absolutePath} -> ${destFile.absolutePath}")
                
                // 确保目标父目录存在
                destFile.parentFile?.mkdirs()

                // A failed recopy is logged and recorded, but pass is already false on this path.
                try {
                    copyFile(sourceFile, destFile)
                    Log.i(TAG, "Successfully recopied file: ${destFile.absolutePath}")
                } catch (e: IOException) {
                    Log.e(TAG, "Failed to recopy file: ${sourceFile.absolutePath}", e)
                    failedFiles.add("Recopy failed: ${sourceFile.absolutePath} (${e.message})")
                }
            }
        }

        // Logged only when no file needed a recopy.
        if (failedFiles.isEmpty()) {
            Log.i(TAG, "All files copied successfully.")
        }

        return pass
    }
    
    /**
     * 复制整个目录（递归）
     * @param sourceDir 源目录
     * @param destDir 目标目录
     * @return 是否复制成功
     */
    fun copyDirectory(sourceDir: File, destDir: File): Boolean {
        val failedFiles = mutableListOf<String>()
        
        if (!sourceDir.exists() || !sourceDir.isDirectory) {
            Log.e(TAG, "Source directory does not exist or is not a directory: ${sourceDir.absolutePath}")
            return false
        }

        if (!destDir.exists()) {
            destDir.mkdirs()
        }

        // Check write permission for destination
        if (!destDir.canWrite()) {
            Log.e(TAG, "Destination directory is not writable: ${destDir.absolutePath}")
            return false
        }

        // Here pass turns false only when copyFile throws; every file is copied again, whether or
        // not it already exists in the destination.
        var pass = true

        sourceDir.walkTopDown().forEach { sourceFile ->
            if (sourceFile.isFile) {
                val relativePath = sourceFile.relativeTo(sourceDir).path
                val destFile = File(destDir, relativePath)

                // 确保目标父目录存在
                destFile.parentFile?.mkdirs()

                try {
                    copyFile(sourceFile, destFile)
                    Log.i(TAG, "Copied file: ${destFile.absolutePath}")
                } catch (e: IOException) {
                    Log.e(TAG, "Failed to copy file: ${sourceFile.absolutePath}", e)
                    failedFiles.add("${sourceFile.absolutePath} -> ${destFile.absolutePath} (${e.message})")
                    pass = false
                }
            }
        }

        if (failedFiles.isEmpty()) {
            Log.i(TAG, "Directory copied successfully: ${sourceDir.absolutePath} -> ${destDir.absolutePath}")
        }

        return pass
    }

    /**
     * The single copy path used by both directory methods; it delegates to FileUtils.copy.
     */
    @Throws(IOException::class)
    fun copyFile(source: File, dest: File) {
        FileUtils.copy(source, dest)
    }

    @Throws(IOException::class)
    fun copyFileStreams(source: File, dest: File) {
        // use closes both streams even if a read or write throws, closing the output before the
        // input.
        FileInputStream(source).use { input ->
            FileOutputStream(dest).use { output ->
                val buffer = ByteArray(BUFFER_SIZE)
                var bytesRead: Int
                // read returns the byte count, or -1 at the end; only bytesRead bytes are written,
                // because the last chunk fills the buffer only partly.
                while (input.read(buffer).also { bytesRead = it } != -1) {
                    output.write(buffer, 0, bytesRead)
                }
                output.flush()
            }
        }
    }
}
