package com.ralsato.common_utils.effect.ralbenex

import android.content.Context
import android.graphics.Bitmap
import com.ralsato.common_utils.access.AccessCipher
import com.ralsato.common_utils.access.RsaEncryptor
import com.ralsato.common_utils.net.NetworkHelper
import java.io.File
import java.io.FileOutputStream
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.withContext
import kotlinx.coroutines.withTimeout
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartBody
import okhttp3.RequestBody.Companion.asRequestBody

object PictureInference {

    var srcHash = 0

    var maskHash = 0

    /** 上传文件夹 */
    private lateinit var cacheDir: File // 先落地，再上传

    /** 服务的加密 key */
    private lateinit var encryptedKey: String

    /** 初始化结果缓存 */
    private var initialized = false

    private val TAG = "PictureInference"

    fun initialize(context: Context, publicKey: String, cacheFile: String? = null): Boolean {
        if (initialized) {
            return true
        }
        encryptedKey = RsaEncryptor.encrypt(
            AccessCipher.decrypt2("", ""),
            AccessCipher.decryptDefault(publicKey).split("-----")[2]
        ).replace("\n", "").replace("\r", "")
        cacheDir = if (cacheFile == null) File(
            context.externalCacheDir ?: context.cacheDir, "PictureInference"
        ) else File(cacheFile)
        // 确保目录存在
        initialized = true
        return if (!cacheDir.exists()) {
            initialized = cacheDir.mkdirs()
            initialized
        } else initialized
    }

    /** 单次执行 */
    suspend fun executeBitmapsWithTimeout(
        bitmap: Bitmap,
        mask: Bitmap,
        overtimeTime: Long = Long.MAX_VALUE,
    ): Bitmap = withContext(Dispatchers.IO) {
        withTimeout(overtimeTime) {
            val bf1 = async(Dispatchers.IO) { saveBitmap(bitmap, true) }
            val bf2 = async(Dispatchers.IO) { saveBitmap(mask, false) }
            postForBitmap(buildMultipartBody(bf1.await(), bf2.await())).let { bmp ->
                if (bmp.isMutable) {
                    bmp
                } else {
                    val mutableBmp = bmp.copy(Bitmap.Config.ARGB_8888, true)
                    bmp.recycle()
                    mutableBmp
                }
            }
        }
    }

    /** 单次执行 */
    suspend fun executePathsWithTimeout(
        bitmap: String,
        mask: String,
        overtimeTime: Long = Long.MAX_VALUE,
    ): Bitmap = withContext(Dispatchers.IO) {
        withTimeout(overtimeTime) {
            postForBitmap(buildMultipartBody(File(bitmap), File(mask)))
        }
    }

    private suspend fun postForBitmap(requestBody: MultipartBody): Bitmap { // 建议使用协程
        return NetworkHelper.getRetrofitForUrl(getBaseUrl()).create(LamaApi::class.java)
            .postLama(encryptedKey, requestBody).await()
    }

    private fun getBaseUrl(): String = AccessCipher.decrypt2("", TAG)

    private fun buildMultipartBody(bf1: File, bf2: File): MultipartBody {
        val mediaType = "image/png".toMediaTypeOrNull() // 根据实际文件类型调整
        return MultipartBody.Builder().setType(MultipartBody.FORM)// 添加文件部分
            .addFormDataPart("img", bf1.name, bf1.asRequestBody(mediaType))// 添加文件部分
            .addFormDataPart("img_mask", bf2.name, bf2.asRequestBody(mediaType)).build()
    }

    private fun saveBitmap(bitmap: Bitmap, isSrc: Boolean): File {
        val outputFile = File(cacheDir, if (isSrc) "src" else "mask")
        val currentHash = bitmap.hashCode()
        val savedHash = if (isSrc) srcHash else maskHash
        if (savedHash == currentHash && outputFile.exists()) {
            return outputFile
        }
        FileOutputStream(outputFile).use {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, it)
            it.flush()
        }
        return outputFile
    }

}
