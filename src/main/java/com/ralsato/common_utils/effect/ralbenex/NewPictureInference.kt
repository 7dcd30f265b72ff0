/*
 * Uploads a source image and a mask image as a PNG multipart form to a remote inference service
 * and returns the bitmap it sends back. `init` must run first, because it sets the RSA key and the
 * cache directory that the later calls read. The bitmap overload writes both images into that
 * cache directory in parallel; the path overload uses the given files directly. Both build the
 * same form and call the private `execute`, which encrypts an auth payload, picks a
 * locale-dependent base URL and awaits the response.
 */
package com.ralsato.common_utils.effect.ralbenex

import android.content.Context
import android.graphics.Bitmap
import com.ralsato.common_utils.DeviceBrandUtils
import com.ralsato.common_utils.access.AccessCipher
import com.ralsato.common_utils.access.RsaEncryptor
import com.ralsato.common_utils.access.newAccess.AccessKey
import com.ralsato.common_utils.access.newAccess.accessKeySecret
import com.ralsato.common_utils.access.newAccess.keyName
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
import org.json.JSONObject

object NewPictureInference {

    private const val TAG = "PictureInference"

    var initialized = false
    private lateinit var rsaKey: String

    /**
     * 初始化保存临时文件缓存目录，可不传
     * @param keyEncode 加密后的算法密钥String
     * @param cache 缓存文件夹路径
     */
    fun init(context: Context, keyEncode: String, cache: String? = null): Boolean {
        // Later calls return at once, so the key and cache directory from the first successful
        // call are kept.
        if (initialized) return true
        // Keeps the third piece of the decrypted text: "a-----b-----c" gives "c". Fewer than three
        // pieces makes `get(2)` throw.
        rsaKey = AccessCipher.decryptDefault(keyEncode).split("-----").get(2)
        cacheDir = if (cache == null) {
            File(context.getExternalCacheDir() ?: context.getCacheDir(), TAG)
        } else {
            File(cache)
        }
        // `initialized` becomes true only if the directory already exists or `mkdirs` succeeds;
        // otherwise false is returned and a later call tries again.
        if (!cacheDir.exists()) {
            initialized = cacheDir.mkdirs()
        } else {
            initialized = true
        }
        return initialized
    }

    private lateinit var cacheDir: File
    private var maskHash: Int = 0
    private var srcHash: Int = 0

    /**
     * Writes to a fixed name, "src" or "mask", in the cache directory, so each call overwrites the
     * previous image of that kind.
     */
    private fun saveBitmap(bitmap: Bitmap, isSrc: Boolean): File {
        val fileName = if (isSrc) "src" else "mask"
        val dstFile = File(cacheDir, fileName)
        // The write is skipped only when the stored hash equals the bitmap's `hashCode()` and the
        // file is already on disk.
        val flag = if (isSrc) srcHash == bitmap.hashCode() && dstFile.exists() else {
            maskHash == bitmap.hashCode() && dstFile.exists()
        }
        if (flag) return dstFile
        FileOutputStream(dstFile).use {
            // PNG is lossless, so the quality value of 100 does not change the output.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, it)
            it.flush()
        }
        return dstFile
    }

    /**
     * Recomputed on every read, so a locale change is picked up on the next request.
     */
    private val baseUrl: String
        get() {
            return if (DeviceBrandUtils.isChineseLocaleCached()) {
                AccessCipher.decrypt2(
                    value = "OB0XBAZISmYKCh8aSwwKAjcMERgQHBZnDQhfS1VdU0o=",
                    key = TAG
                )
            } else {
                AccessCipher.decrypt2(
                    value = "OB0XBAZISmYKCksQDAkEACIFBhoGXAYnVF9VQVVB",
                    key = TAG
                )
            }
        }

    private fun buildMultipartBody(srcFile: File, maskFile: File): MultipartBody {
        val mediaType = "image/png".toMediaTypeOrNull()
        return MultipartBody.Builder()
            .setType(MultipartBody.FORM)
            .addFormDataPart("img", srcFile.name, srcFile.asRequestBody(mediaType))
            .addFormDataPart("img_mask", maskFile.name, maskFile.asRequestBody(mediaType))
            .build()
    }

    // 鉴权信息与时间戳经 RSA 公钥加密后随图片一起上传
    private suspend fun execute(body: MultipartBody): Bitmap {
        val isChinese = DeviceBrandUtils.isChineseLocaleCached()

        val authResult = AccessKey.getPrimaryAccessKey(isChinese)
        val ret = JSONObject()
        // The secret is added only when an access key is returned and is not empty; the timestamp
        // is always sent.
        if (authResult != null && !authResult.isEmpty()) {
            ret.put(AccessKey.keyName, authResult.accessKeySecret)
        }
        ret.put("timestamp", System.currentTimeMillis())
        val rac = RsaEncryptor.encrypt(ret.toString(), rsaKey)
        // Removes CR and LF so the ciphertext is sent as a single line.
        val replace = rac.replace("\n", "").replace("\r", "")
        val baseUrl = baseUrl
        val retrofit = NetworkHelper.getRetrofitForUrl(baseUrl)
        val awaitResponse = retrofit.create(LamaApi::class.java).postLamaLock(replace, body).await()
        return awaitResponse
    }

    /**
     * The timeout is in milliseconds and ends the call with a `TimeoutCancellationException`. The
     * default of `Long.MAX_VALUE` means it never times out in practice.
     */
    suspend fun execute(src: Bitmap, mask: Bitmap, overtimeTime: Long = Long.MAX_VALUE): Bitmap {
        return withContext(Dispatchers.IO) {
            withTimeout(overtimeTime) {
                val srcFileDeferred = async(Dispatchers.IO) { saveBitmap(src, true) }
                val maskFileDeferred = async(Dispatchers.IO) { saveBitmap(mask, false) }

                val srcFile = srcFileDeferred.await()
                val maskFile = maskFileDeferred.await()

                val body = buildMultipartBody(srcFile, maskFile)
                val awaitResponse = execute(body)
                // An immutable result is copied to a mutable `ARGB_8888` bitmap, and the original
                // is recycled, so the caller always gets an editable bitmap.
                if (awaitResponse.isMutable) {
                    return@withTimeout awaitResponse
                } else {
                    val newBitmap = awaitResponse.copy(Bitmap.Config.ARGB_8888, true)
                    awaitResponse.recycle()
                    return@withTimeout newBitmap
                }
            }
        }
    }

    suspend fun execute(
        src: String,
        mask: String,
        overtimeTime: Long = Long.MAX_VALUE
    ): Bitmap {
        return withContext(Dispatchers.IO) {
            withTimeout(overtimeTime) {
                // Uses the given files as they are, with no caching and no mutability conversion,
                // so the returned bitmap may be immutable.
                val body = buildMultipartBody(File(src), File(mask))
                val awaitResponse = execute(body)
                return@withTimeout awaitResponse
            }
        }
    }
}
