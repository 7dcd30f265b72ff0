/*
 * Sends a source picture and its mask to a remote inference endpoint and returns the resulting
 * bitmap, always as a mutable ARGB_8888 bitmap. The companion keeps the shared state: the resource
 * key, the cache directory and the init flag, all set by setupCache. executeBitmaps first runs
 * setup if needed, then writes both bitmaps to PNG files under a mutex, builds a multipart body
 * and hands it to executeRequest. executeRequest gets a token and calls the Retrofit endpoint
 * declared below. executePaths skips the file writing and the mutex, so setup must already have
 * run.
 */
package com.ralsato.common_utils.effect.ralbenex

import android.content.Context
import android.graphics.Bitmap
import com.blankj.utilcode.util.LogUtils
import com.blankj.utilcode.util.Utils
import com.ralsato.common_utils.DeviceBrandUtils
import com.ralsato.common_utils.access.AccessCipher
import com.ralsato.common_utils.access.RsaEncryptor
import com.ralsato.common_utils.access.newAccess.AccessKey
import com.ralsato.common_utils.access.newAccess.buildAccessPayload
import com.ralsato.common_utils.net.NetworkHelper
import java.io.File
import java.io.FileOutputStream
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.withContext
import kotlinx.coroutines.withTimeout
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.MultipartBody
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.asRequestBody
import retrofit2.http.Body
import retrofit2.http.Header
import retrofit2.http.POST

interface PictureInferenceApi {

    companion object {
        const val encodedKey ="RkNCTkYtMDMWL1AgCnA/KCdLJSo6RkJYWXJsej0WdRYsJVspLDAaKCY9PVI0IRpwMjAxKi9bJCYuMTcdCDE7HVU7Ej0tGiRaWhk4FXQqBAE4YjgrLDoZXS5cF0x5VSsbWydhGC4XLQwfMyUtMToxTigmMxk+NSYBVyMLOV5FTXQbQUApADYMAClYAzY5XwwCDxklARtYMQcNGgUXAFhifyAxM0BbbGsCUQMvOiNIGRgFWzYqIyYTHSUIJScrCRQiCAIGJQZFQm5jCiAsG1cFKw4BAjU2FQEZEGgnEwERWi5uYT9eGgdYOUJrfj4jCh4JIFIqCDg2HiA1TVI4XkxJRkMqLS9PJSEdLTkzf3k2OElGQ0JO"
        /**
         * Set only by setupCache; getToken reads it, so a request made before setup throws
         * UninitializedPropertyAccessException.
         */
        lateinit var RES_KEY: String

        /**
         * Becomes true only once the cache directory exists, so a failed mkdirs leaves it false
         * and the next call tries again.
         */
        var initialized: Boolean = false
        const val CACHE_DIR_NAME = "PictureInference"
        lateinit var cacheDir: File
        /**
         * Every call writes to the same two files, "src" and "mask", so concurrent calls are
         * serialised here; otherwise one call could upload another call's images.
         */
        private val cacheFileMutex = Mutex()

        /**
         * Computed once per process, so a later locale change switches neither the base URL nor
         * the access key.
         */
        val enabledLazy = lazy {
            DeviceBrandUtils.isChineseLocaleCached()
        }

        fun isEnabled(): Boolean {
            return enabledLazy.value
        }

        val netBaseUriLazy = lazy {
            val buildConfigNetBaseUri = ""
            LogUtils.e("netBaseUri = $buildConfigNetBaseUri")
            if (buildConfigNetBaseUri.isNotEmpty()) {
                buildConfigNetBaseUri
            } else {
                decryptConfig(isEnabled())
            }
        }

        private fun getNetBaseUri(): String {
            return netBaseUriLazy.value
        }

        private fun decryptConfig(isEnabled: Boolean): String {
            val encryptedUri = if (isEnabled) {
                "OB0XBAZISmYKCh8aSwwKAjcMERgQHBZnDQhfS1VdU0o="
            } else {
                "OB0XBAZISmYKCksQDAkEACIFBhoGXAYnVF9VQVVB"
            }
            // CACHE_DIR_NAME is passed as the decryption argument, so renaming that constant
            // changes the decrypted URL.
            return AccessCipher.decrypt2(encryptedUri, CACHE_DIR_NAME)
        }

        fun initialize() {
            setupCache(Utils.getApp(), encodedKey)
        }

        /**
         * Once initialized, this returns true at once and ignores any new key or path. A
         * customPath is used exactly as given. Without one, it falls back to the internal cache
         * when externalCacheDir is null.
         */
        fun setupCache(context: Context, key: String, customPath: String? = null): Boolean {
            if (initialized) return true

            RES_KEY = key
            cacheDir = if (customPath == null) {
                File(context.externalCacheDir ?: context.cacheDir, CACHE_DIR_NAME)
            } else {
                File(customPath)
            }

            var ready = true
            if (!cacheDir.exists()) ready = cacheDir.mkdirs()
            initialized = ready
            return ready
        }

        suspend fun executeBitmaps(
            src: Bitmap,
            mask: Bitmap,
            overtimeTime: Long = Long.MAX_VALUE
        ): Bitmap {
            // The setup result is ignored here, so a directory that could not be created shows up
            // later as a failure when the files are written.
            if (!initialized) initialize()

            return withContext(Dispatchers.IO) {

                // The timeout also covers the wait for the mutex, so a queued call can time out
                // before it starts. The default Long.MAX_VALUE in effect means no limit.
                withTimeout(overtimeTime) { cacheFileMutex.withLock {
                    // The two writes go to different files, so they run in parallel.
                    val srcFileDeferred = async(Dispatchers.IO) { saveBitmapToFile(src, true) }
                    val maskFileDeferred = async(Dispatchers.IO) { saveBitmapToFile(mask, false) }

                    val srcFile = srcFileDeferred.await()
                    val maskFile = maskFileDeferred.await()

                    val requestBody = buildMultipartBody(srcFile, maskFile)

                    // An immutable result is copied to a mutable ARGB_8888 bitmap and then
                    // recycled; a mutable one is returned as it is.
                    executeRequest(requestBody).let { originalBitmap ->
                        if (!originalBitmap.isMutable) originalBitmap.copy(
                            Bitmap.Config.ARGB_8888,
                            true
                        ).apply {
                            originalBitmap.recycle()

                        } else originalBitmap
                    }
                } }
            }
        }

        suspend fun executePaths(
            src: String,
            mask: String,
            overtimeTime: Long = Long.MAX_VALUE
        ) = withContext(Dispatchers.IO) {
            withTimeout(overtimeTime) {
                // The files are read when the body is sent, so both paths must exist by then.
                val requestBody = buildMultipartBody(File(src), File(mask))
                executeRequest(requestBody).let { originalBitmap ->
                    if (!originalBitmap.isMutable) originalBitmap.copy(
                        Bitmap.Config.ARGB_8888,
                        true
                    ).apply {
                        originalBitmap.recycle()

                    } else originalBitmap
                }
            }
        }

        private fun buildMultipartBody(srcFile: File, maskFile: File): MultipartBody {
            // Both parts are labelled PNG whatever the files actually contain.
            val mediaType = "image/png".toMediaType()
            return MultipartBody.Builder()
                .setType(MultipartBody.FORM)
                .addFormDataPart("img", srcFile.name, srcFile.asRequestBody(mediaType))
                .addFormDataPart("img_mask", maskFile.name, maskFile.asRequestBody(mediaType))
                .build()
        }

        private fun saveBitmapToFile(bitmap: Bitmap, isSource: Boolean): File {
            val filename = if (isSource) "src" else "mask"
            val file = File(cacheDir, filename)
            FileOutputStream(file).use { out ->
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out)
                out.flush()
            }
            return file
        }

        private suspend fun executeRequest(body: MultipartBody): Bitmap {
            // With no primary access key there is no token, and the request fails with a
            // message-less RuntimeException.
            val token = getToken() ?: throw RuntimeException()
            // A Retrofit instance and service are looked up or built on every request.
            return NetworkHelper.getRetrofitForUrl(getNetBaseUri())
                .create(PictureInferenceApi::class.java)
                .requestLamaLock(token, body).await()
        }

        private suspend fun getToken(): String? {
            return AccessKey.getPrimaryAccessKey(isEnabled())?.let {
                // the third "-----"-separated part of the decrypted resource key is used as the public key
                val publicKey = AccessCipher.decryptDefault(RES_KEY).split("-----")[2]
                // Line breaks are stripped from the encrypted payload so it can be sent as a
                // single HTTP header value.
                RsaEncryptor.encrypt(
                        it.buildAccessPayload(),
                       publicKey

                    ).replace("\n", "").replace("\r", "")
            }
        }
    }

    /**
     * The Retrofit instance must provide a call adapter for Deferred and a converter that turns
     * the response into a Bitmap.
     */
    @POST("/lamaLock")
    fun requestLamaLock(
        @Header("token") token: String,
        @Body body: RequestBody
    ): Deferred<Bitmap>
}
