/*
 * Writes bitmaps to app-private folders or to the shared DCIM album, and reports the progress of
 * longer saves to the UI. The local writers open a file stream in a target folder, and if that
 * stream cannot be opened they hand the bitmap to the matching album writer. Below Android Q, the
 * album writers create a plain file under the camera folder. From Q onward they insert a
 * MediaStore entry and write through the content resolver. The progress functions show a loading
 * title through UiEvents, pass an anonymous callback to SaveHelper, and forward the outcome to the
 * caller's lambda as a Result2. launchSave runs a progress save inside a coroutine scope.
 */
package com.ralsato.common_ui.save.utils

import android.content.ContentValues
import android.graphics.Bitmap
import android.media.MediaScannerConnection
import android.net.Uri
import android.os.Build
import android.provider.MediaStore
import android.util.Log
import app.events.UiEvents
import app.ui.config.PageConfig
import app.ui.config.Result2
import com.blankj.utilcode.util.LogUtils
import com.ralsato.common_ui.R
import com.ralsato.common_ui.save.utils.SaveHelper.BeanSaveCallback
import com.ralsato.common_ui.save.utils.SaveHelper.MultipleBeanSaveCallback
import com.ralsato.common_ui.save.utils.SaveHelper.ProgressTask
import com.ralsato.common_utils.BaseApp
import com.ralsato.common_utils.ImageFileUtils
import com.ralsato.common_utils.files.FileUtils2
import com.ralsato.material.bean.ImageBean
import com.ralsato.material.bean.toImageSource
import java.io.BufferedOutputStream
import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream
import java.io.IOException
import java.io.OutputStream
import java.util.concurrent.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

object SaveUtils {


    @JvmStatic
    fun getCacheDir2(): File {
        return FileUtils2.getCacheDir(BaseApp.getContext())
    }

    @JvmStatic
    fun getMineStickerDir(): File {
        return FileUtils2.getFileDir(BaseApp.getContext(), "mine_sticker")
    }

    @JvmStatic
    fun getMineWatermarkDir(): File {
        return FileUtils2.getFileDir(BaseApp.getContext(), "mine_watermark")
    }

    @JvmStatic
    fun saveBitmapAsLocal(
        srcBitmap: Bitmap?,
        dstFolder: File?,
        fileName: String?,
        addExt: Boolean,
        quality: Boolean,
        isPng: Boolean,
        isScanFile: Boolean,
        recycle: Boolean,
    ): ImageFileUtils.SavedImage? {
        LogUtils.e(
            "save_",
            "start image as local ： ${dstFolder} fileName:${fileName} \n" +
                    "${srcBitmap?.width}  ${srcBitmap?.height} ${quality}"
        )
        // Checked before the folder step, so a null bitmap never creates a folder.
        if (srcBitmap == null) return null

        if (dstFolder == null || (!dstFolder.exists() && !dstFolder.mkdirs())) {
            return null
        }
        // A null name becomes the current time in milliseconds. For example, a null name with
        // addExt true and isPng false gives "<millis>.jpg".
        val fileName2 = fileName ?: System.currentTimeMillis().toString()
        val fileToSave = if (addExt) {
            File(dstFolder, fileName2 + if (isPng) ".png" else ".jpg")
        } else File(dstFolder, fileName2)

        // FileNotFoundException is an IOException, so a folder that cannot be written sends the
        // bitmap to saveToAlbum instead. The raw fileName is passed on, and saveToAlbum's default
        // camera folder replaces it with a generated name. The returned SavedImage then carries a
        // MediaStore uri on Q and newer.
        val outputStream = try {
            FileOutputStream(fileToSave)
        } catch (e: IOException) {
            return saveToAlbum(srcBitmap, fileName, addExt, quality, isPng, recycle)
        }
        Log.e("save_", "start srcBitmap.compress  ${fileToSave}")
        val result = if (quality) {
            srcBitmap.compress(if (isPng) Bitmap.CompressFormat.PNG else Bitmap.CompressFormat.JPEG, 100, outputStream)
        } else {
            srcBitmap.compress(
                if (isPng) Bitmap.CompressFormat.PNG else Bitmap.CompressFormat.JPEG,
                50,
                outputStream
            )
        }
        Log.e("save_", "end srcBitmap.compress  ${fileToSave}")
        // The stream is closed after compress has finished reading the bitmap, and recycle comes
        // last because compress needs the pixels.
        outputStream.close()
        // With recycle true the caller must not touch the bitmap again, whatever the result.
        if (recycle) srcBitmap.recycle()

        if (isScanFile) {
            // Scanning is asynchronous and passes no completion callback, so the file may not be
            // indexed yet when this method returns.
            MediaScannerConnection.scanFile(
                BaseApp.getContext(),
                arrayOf(fileToSave.absolutePath), null, null
            )
        }

        // A false compress result yields null, though the file created above stays in the folder.
        return if (result) ImageFileUtils.SavedImage(null, fileToSave) else null
    }

    @JvmStatic
    fun saveBitmapAsWebp(
        srcBitmap: Bitmap?,
        dstFolder: File?,
        fileName: String?,
        addExt: Boolean,
        quality: Boolean,
        isScanFile: Boolean,
        recycle: Boolean,
    ): ImageFileUtils.SavedImage? {
        LogUtils.e(
            "save_",
            "start image as local ： ${dstFolder} ${srcBitmap?.width}  ${srcBitmap?.height}"
        )
        if (srcBitmap == null) return null

        if (dstFolder == null || (!dstFolder.exists() && !dstFolder.mkdirs())) {
            return null
        }

        val fileName2 = fileName ?: System.currentTimeMillis().toString()
        val fileToSave = if (addExt) {
            File(dstFolder, fileName2 + ".webp")
        } else File(dstFolder, fileName2)

        val outputStream = try {
            FileOutputStream(fileToSave)
        } catch (e: IOException) {
            // The fallback receives the raw fileName, and saveWebpToAlbum then prefixes it with
            // "knockout-".
            return saveWebpToAlbum(srcBitmap, fileName, addExt, quality, recycle)
        }
        Log.e("save_", "start srcBitmap.compress  ${fileToSave}")
        // From Android R, quality chooses WEBP_LOSSLESS at 100 or WEBP_LOSSY at 50. Older releases
        // only have the single WEBP constant, so only the quality number differs there.
        val result = if (quality) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                srcBitmap.compress(Bitmap.CompressFormat.WEBP_LOSSLESS, 100, outputStream)
            } else {
                srcBitmap.compress(Bitmap.CompressFormat.WEBP, 100, outputStream)
            }

        } else {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                srcBitmap.compress(Bitmap.CompressFormat.WEBP_LOSSY, 50, outputStream)
            } else {
                srcBitmap.compress(Bitmap.CompressFormat.WEBP, 50, outputStream)
            }

        }
        Log.e("save_", "end srcBitmap.compress  ${fileToSave}")
        outputStream.close()
        if (recycle) srcBitmap.recycle()

        if (isScanFile) {
            MediaScannerConnection.scanFile(
                BaseApp.getContext(),
                arrayOf(fileToSave.absolutePath), null, null
            )
        }

        return if (result) ImageFileUtils.SavedImage(null, fileToSave) else null
    }


    /**
     * 复制这个文件到相册中
     * @param srcFile 这个文件必须已经保存到本地
     */
    suspend fun copyToAlbum(srcFile: File): Boolean {
        return withContext(Dispatchers.IO) {
            // 512 * 1024 = 524288 bytes, used both as the read chunk and as the
            // BufferedOutputStream size.
            val BUFFER = 512 * 1024
            var inputStream: FileInputStream? = null
            var outputStream: BufferedOutputStream? = null
            try {
                val dstFolder = getCameraDir()
                val context = BaseApp.getContext()
                val targetFileOutputStream = if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
                    if (!dstFolder.exists()) {
                        // 创建文件夹
                        if (!dstFolder.mkdirs()) {
                            return@withContext false
                        }
                    }
                    // Below Q the copy is named with a "knockout-" prefix, so "a.png" becomes
                    // DCIM/Camera/knockout-a.png.
                    val dstFile = File(dstFolder, "knockout-" + srcFile.name)
                    FileOutputStream(dstFile)
                } else {
                    // The MIME type depends only on a case-sensitive ".png" suffix. Any other
                    // name, such as "a.webp" or "A.PNG", is labelled image/jpeg.
                    val result = if (srcFile.name.endsWith(".png")) {
                        "image/png"
                    } else {
                        // 安卓Q且为Jpg
                        "image/jpeg"
                    }
                    val values = ContentValues().apply {
                        // On Q and newer the display name is the source name without the prefix
                        // that the pre-Q branch adds.
                        put(MediaStore.Images.Media.DISPLAY_NAME, srcFile.name)
                        put(MediaStore.Images.Media.MIME_TYPE, result)
                        put(MediaStore.Images.Media.RELATIVE_PATH, "DCIM/Camera")
                    }

                    val resolver = context.contentResolver
                    val uri = resolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values)
                    if (uri == null) return@withContext false
                    // The elvis operator makes the resolver's stream the branch's value, and a
                    // null stream ends the copy with false.
                    resolver.openOutputStream(uri) ?: return@withContext false
                }
                inputStream = FileInputStream(srcFile)
                outputStream = BufferedOutputStream(targetFileOutputStream, BUFFER)
                val buf = ByteArray(BUFFER)
                var len = 0
                // read returns -1 at end of file; len holds the byte count of the current chunk,
                // which can be smaller than the buffer.
                while ((inputStream.read(buf).also { len = it }) != -1) {
                    outputStream.write(buf, 0, len)
                }
                // The buffer is flushed before true is returned, so a failed final write ends the
                // copy with false.
                outputStream.flush()
                return@withContext true
            } catch (e: IOException) {
                e.printStackTrace()
            } finally {
                // Each close has its own try, so an error closing the input does not skip closing
                // the output.
                try {
                    inputStream?.close()
                } catch (e: IOException) {
                    e.printStackTrace()
                }
                try {
                    outputStream?.close()
                } catch (e: IOException) {
                    e.printStackTrace()
                }
            }
            // Reached only after an IOException was caught above.
            false
        }
    }

    /**
     * A null bitmap returns at once, with no loading title and no callback call. Otherwise
     * SaveHelper drives onProgress, onSuccess and onError. Each override runs super first and then
     * forwards a Result2 to the caller's lambda.
     */
    suspend fun saveBitmapWithProgress(
        bitmap: Bitmap?, bean: PageConfig, callback: (Result2<ImageFileUtils.SavedImage>) -> Unit
    ) {
        if (bitmap == null) return
        UiEvents.showLoadWithTitleRes(R.string.label_saving)
        SaveHelper.saveBitmap(object : BeanSaveCallback(bean, bitmap) {
            // The label is read from resources on the first onProgress and reused for later
            // updates.
            private val progressText: String by lazy {
                loadSavingProgressLabel()
            }

            private fun loadSavingProgressLabel(): String = BaseApp.getContext().resources.getString(R.string.label_saving_progress)

            private fun getProgressFormat(): String {
                return progressText
            }

            // The value is passed as the format argument with a percent sign, so 42 is shown as
            // "42%" inside the saving label.
            override fun onProgress(value: Int) {
                UiEvents.showLoadWithTitle(
                    String.format(
                        getProgressFormat(),
                        "$value%"
                    )
                )
            }

            override fun onError(throwable: Throwable?) {
                super.onError(throwable)
                // An error arrives as a Result2 with a null value and the throwable.
                callback(Result2(null, throwable))
            }

            override fun onSuccess(savedImage: ImageFileUtils.SavedImage?) {
                super.onSuccess(savedImage)
                // Success is wrapped as given, so a null savedImage still reaches the caller as a
                // Result2.
                callback(Result2(savedImage))
            }

        })
    }

    /**
     * Same callback wiring as saveBitmapWithProgress, but the bitmap comes from a ProgressTask. A
     * null task returns silently without calling the callback.
     */
    suspend fun saveResultWithProgress(
        resultCallback: ProgressTask<Bitmap, Int>?, bean: PageConfig,
        callback: (Result2<ImageFileUtils.SavedImage>) -> Unit
    ) {
        if (resultCallback == null) return
        UiEvents.showLoadWithTitleRes(R.string.label_saving)
        SaveHelper.saveBitmap(object : BeanSaveCallback(bean, resultCallback) {
            private val progressText: String by lazy {
                loadSavingProgressLabel()
            }

            private fun loadSavingProgressLabel(): String = BaseApp.getContext().resources.getString(R.string.label_saving_progress)

            private fun getProgressFormat(): String {
                return progressText
            }

            override fun onProgress(value: Int) {
                UiEvents.showLoadWithTitle(
                    String.format(
                        getProgressFormat(),
                        "$value%"
                    )
                )
            }

            override fun onError(throwable: Throwable?) {
                super.onError(throwable)
                callback(Result2(null, throwable))
            }

            override fun onSuccess(savedImage: ImageFileUtils.SavedImage?) {
                super.onSuccess(savedImage)
                callback(Result2(savedImage))
            }

        })
    }

    /**
     * Returns the launched Job so the caller can cancel the save. Exceptions thrown by the save
     * are reported through the same callback rather than crashing the scope.
     */
    fun launchSave(
        coroutineScope: CoroutineScope, resultCallback: ProgressTask<Bitmap, Int>?,
        bean: PageConfig, callback: (Result2<ImageFileUtils.SavedImage>) -> Unit,
    ): Job = coroutineScope.launch {
        try {
            saveResultWithProgress(
                resultCallback,
                bean,
                callback
            )
        } catch (e: Exception) {
            // Cancellation is rethrown so that cancelling the Job is not reported to the callback
            // as a failed save.
            if (e is CancellationException) throw e
            // The lambda is invoked on the main dispatcher, so a UI caller can update views
            // directly.
            withContext(Dispatchers.Main) {
                callback(Result2(null, e))
            }
        }
    }

    /**
     * Multi-save version of saveResultWithProgress that goes through SaveHelper.saveMultiple with
     * a MultipleBeanSaveCallback. It has the same progress label and the same Result2 forwarding.
     */
    suspend fun saveMultipleWithProgress(
        resultCallback: ProgressTask<Bitmap, Int>?, bean: PageConfig,
        callback: (Result2<ImageFileUtils.SavedImage>) -> Unit
    ) {
        if (resultCallback == null) return
        UiEvents.showLoadWithTitleRes(R.string.label_saving)
        SaveHelper.saveMultiple(object : MultipleBeanSaveCallback(
            bean,
            resultCallback
        ) {
            private val progressText: String by lazy {
                loadSavingProgressLabel()
            }

            private fun loadSavingProgressLabel(): String = BaseApp.getContext().resources.getString(R.string.label_saving_progress)

            private fun getProgressFormat(): String {
                return progressText
            }

            override fun onProgress(value: Int) {
                UiEvents.showLoadWithTitle(
                    String.format(
                        getProgressFormat(),
                        "$value%"
                    )
                )
            }

            override fun onSuccess(savedImage: ImageFileUtils.SavedImage?) {
                super.onSuccess(savedImage)
                callback(Result2(savedImage))
            }

            override fun onError(throwable: Throwable?) {
                super.onError(throwable)
                callback(Result2(null, throwable))
            }

        })
    }

    @JvmStatic
    fun getCameraDir() : File {
        return File(ImageFileUtils.dcimDir, "Camera")
    }

    /**
     * Default album folder. When saveToAlbum targets it, the caller's name is replaced by a
     * generated one.
     */
    const val CAMERA_FOLDER = "Camera"

    /**
     * Below Q the file always goes into getCameraDir(), and folderName only shapes RELATIVE_PATH
     * on Q and newer. Returns null for a null bitmap, a folder that cannot be created, a failed
     * insert, a null stream or a false compress.
     */
    fun saveToAlbum(
        srcBitmap: Bitmap?, orgName: String?,
        addExt: Boolean, quality: Boolean, isPng: Boolean, recycle: Boolean, folderName: String = CAMERA_FOLDER,
    ): ImageFileUtils.SavedImage? {
        Log.e(
            "saveToAlbum_",
            "start image as local ： ${srcBitmap?.width}  ${srcBitmap?.height}  ${srcBitmap?.byteCount} ${orgName} $addExt $quality $isPng $recycle"
        )
        if (srcBitmap == null) return null
        // Saves into the camera album always get a generated name
        val fileName = if (orgName.isNullOrEmpty() || folderName == CAMERA_FOLDER) {
            "knockout-" + System.currentTimeMillis()
        } else {
            orgName
        }
        val outputStream: OutputStream?
        var dstFile: File? = null;
        var uri: Uri? = null;
        val dstFolder = getCameraDir()
        val context = BaseApp.getContext()
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {// android Q
            if (!dstFolder.exists()) {
                // 创建文件夹
                if (!dstFolder.mkdirs()) {
                    return null
                }
            }
            // The extension is added only in the file branch; the Q and newer entry relies on
            // MIME_TYPE and has no extension in its display name.
            dstFile = if (addExt) File(dstFolder, "$fileName" + if (isPng) ".png" else ".jpg")
                        else File(dstFolder, "$fileName")
            outputStream = FileOutputStream(dstFile)
        } else {
            val result = if (isPng) "image/png" else "image/jpeg"

            val values = ContentValues().apply {
                put(MediaStore.Images.Media.DISPLAY_NAME, fileName)
                put(MediaStore.Images.Media.MIME_TYPE, result)
                put(MediaStore.Images.Media.RELATIVE_PATH, "DCIM/$folderName")
            }

            val resolver = context.contentResolver
            // Creates the entry under DCIM/<folderName> before any pixels are written.
            uri = resolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values)
            if (uri == null) return null
            outputStream = resolver.openOutputStream(uri)
            if (outputStream == null) return null
        }
        Log.e("saveToAlbum_", "start srcBitmap.compress  ${dstFile}  ${uri}")
        val result = if (quality) {
            srcBitmap.compress(if (isPng) Bitmap.CompressFormat.PNG else Bitmap.CompressFormat.JPEG, 100, outputStream)
        } else {
            srcBitmap.compress(if (isPng) Bitmap.CompressFormat.PNG else Bitmap.CompressFormat.JPEG, 50, outputStream)
        }
        Log.e("saveToAlbum_", "end srcBitmap.compress  ${dstFile}")
        outputStream.close()
        if (recycle) srcBitmap.recycle()
        // Only the pre-Q file path is scanned, because the Q and newer image is already a
        // MediaStore entry created through insert.
        if (dstFile != null)
            MediaScannerConnection.scanFile(context, arrayOf(dstFile.absolutePath), null, null)

        // The SavedImage holds the uri on Q and newer, or the file below Q; the other field is
        // null.
        return if (result) ImageFileUtils.SavedImage(uri, dstFile) else null
    }

    fun saveWebpToAlbum(
        srcBitmap: Bitmap?, orgName: String?,
        addExt: Boolean, quality: Boolean, recycle: Boolean,
    ): ImageFileUtils.SavedImage? {
        Log.e(
            "saveToAlbum_",
            "start image as local ： ${srcBitmap?.width}  ${srcBitmap?.height}  ${srcBitmap?.byteCount} ${orgName} $addExt $quality  $recycle"
        )
        if (srcBitmap == null) return null

        val fileName = "knockout-" + (orgName ?: System.currentTimeMillis().toString());
        val outputStream: OutputStream?
        var dstFile: File? = null;
        var uri: Uri? = null;
        val dstFolder = getCameraDir()
        val context = BaseApp.getContext()
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {// android Q
            if (!dstFolder.exists()) {
                // 创建文件夹
                if (!dstFolder.mkdirs()) {
                    return null
                }
            }
            dstFile = if (addExt) File(dstFolder, fileName + ".webp") else File(dstFolder, fileName)
            outputStream = FileOutputStream(dstFile)
        } else {
            val values = ContentValues().apply {
                put(MediaStore.Images.Media.DISPLAY_NAME, fileName)
                put(MediaStore.Images.Media.MIME_TYPE, "image/webp")
                put(MediaStore.Images.Media.RELATIVE_PATH, "DCIM/Camera")
            }
            val resolver = context.contentResolver
            uri = resolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values)
            if (uri == null) return null
            outputStream = resolver.openOutputStream(uri)
            if (outputStream == null) return null
        }

        Log.e("saveToAlbum_", "start srcBitmap.compress  ${dstFile}  ${uri}")
        // Same format choice as saveBitmapAsWebp: lossless or lossy WebP from R onward, and the
        // single WEBP constant with 100 or 50 before it.
        val result = if (quality) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                srcBitmap.compress(Bitmap.CompressFormat.WEBP_LOSSLESS, 100, outputStream)
            } else  {
                srcBitmap.compress(Bitmap.CompressFormat.WEBP, 100, outputStream)
            }
        } else {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                srcBitmap.compress(Bitmap.CompressFormat.WEBP_LOSSY, 50, outputStream)
            } else  {
                srcBitmap.compress(Bitmap.CompressFormat.WEBP, 50, outputStream)
            }
        }
        Log.e("saveToAlbum_", "end srcBitmap.compress  ${dstFile}")
        outputStream.close()
        if (recycle) srcBitmap.recycle()

        if (dstFile != null) {
            MediaScannerConnection.scanFile(
                context,
                arrayOf(dstFile.absolutePath), null, null
            )
        }

        return if (result) ImageFileUtils.SavedImage(uri, dstFile) else null
    }

    fun saveToStickerDir(
        srcBitmap: Bitmap?, fileName: String?,
        addExt: Boolean, quality: Boolean, isPng: Boolean, isScanFile: Boolean, recycle: Boolean,
    ) : ImageFileUtils.SavedImage? {
        // If the sticker folder cannot be opened for writing, saveBitmapAsLocal's album fallback
        // applies here as well.
        return saveBitmapAsLocal(srcBitmap, getMineStickerDir(),
            fileName, addExt, quality, isPng, isScanFile, recycle)
    }

    fun saveToWatermarkDir(
        srcBitmap: Bitmap?, fileName: String?,
        addExt: Boolean, quality: Boolean, isPng: Boolean, isScanFile: Boolean, recycle: Boolean,
    ) : ImageFileUtils.SavedImage? {
        return saveBitmapAsLocal(srcBitmap, getMineWatermarkDir(),
            fileName, addExt, quality, isPng, isScanFile, recycle)
    }

    /**
     * If the ImageBean yields no source, resultBitmap is null and saveBitmapAsLocal returns null.
     * Otherwise the decoded bitmap is written once as "watermark_<millis>.png" at full quality,
     * without a media scan, and is then recycled.
     */
    fun saveWatermarkedImage(imageBean: ImageBean, parseSize: Int = 4000): ImageFileUtils.SavedImage? {
        val source = imageBean.toImageSource()
        val resultBitmap = source?.decodeSquare(parseSize)
        return saveToWatermarkDir(
            resultBitmap,
            "watermark_" + System.currentTimeMillis(),
            true,
            quality = true,
            isPng = true,
            isScanFile = false,
            recycle = true
        )
    }
}
