/*
 * Serves as a base for sources that download bitmaps from a locale-dependent host and keep them in
 * a BitmapCache under a folder each subclass names. getBitmap checks the cache, then on a miss
 * goes through downBitmap and downFile and stores any decoded result under the cache key. downFile
 * turns a Retrofit call, observed with RxJava, into a suspending call that yields the transformed
 * body or null.
 */
package com.ralsato.selnozo.utils

import android.annotation.SuppressLint
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import com.blankj.utilcode.util.NetworkUtils
import com.blankj.utilcode.util.ToastUtils
import com.blankj.utilcode.util.Utils
import com.ralsato.common_utils.DeviceBrandUtils
import com.ralsato.common_utils.R
import com.ralsato.common_utils.cache.BitmapCache
import com.ralsato.common_utils.net.ImageDownloader
import com.ralsato.common_utils.net.api.DownloadApi
import java.io.File
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import okhttp3.ResponseBody

abstract class BaseSource {

    /**
     * The host is chosen once per instance from the cached locale check; subclasses may override
     * it.
     */
    open val baseUrl : String = if (DeviceBrandUtils.isChineseLocaleCached()) {
        "https://knockout.oss.photo-cdn.example/"
    }else {
        "https://knockout-en.oss.photo-cdn.example/"
    }

    abstract val cacheFolder: String

    /**
     * Lazy so that cacheFolder, which a subclass overrides, is read only on first use, after the
     * subclass has finished initializing its own fields.
     */
    private val cacheLazy = lazy { BitmapCache.create(cacheFolder) }
    val cache: BitmapCache
        get() = cacheLazy.value

    open suspend fun getCached(url: String): Bitmap? = cache.load(url)

    /**
     * Delegates straight to getCached, so the file name is used as the cache key.
     */
    open suspend fun getCachedBitmap(fileName: String): Bitmap? = getCached(fileName)

    // Looks up the cache first, downloads and caches the bitmap on a miss
    @SuppressLint("MissingPermission")
    suspend fun getBitmap(cacheKey: String, uri: String, baseUri: String = this.baseUrl): Bitmap? {
        return withContext(Dispatchers.IO) {
            // The toast does not stop the attempt; when offline, downFile returns null, so nothing
            // is cached and null is returned.
            getCached(cacheKey) ?: run {
                if (!NetworkUtils.isConnected()) {
                    ToastUtils.showShort(R.string.error_no_network)
                }
                (downBitmap(uri, baseUri) ?: return@withContext null).also {
                    cache.put(cacheKey, it)
                }
            }
        }
    }

    open suspend fun downBitmap(url: String, baseUrl: String = this.baseUrl): Bitmap? {
        // decodeStream yields null for a body it cannot decode, which getBitmap also treats as a
        // miss.
        return downFile(url, baseUrl) { BitmapFactory.decodeStream(it.byteStream()) }
    }

    fun clearCache() {
        cache.clear()
    }

    /**
     * Only checks whether a file with this derived name exists under the app cache folder; it
     * neither loads nor creates one.
     */
    fun getCacheFile(cacheKey: String): File? {
        val cacheDir = File(Utils.getApp().cacheDir, cacheFolder)
        val cacheFile = File(cacheDir, "cdu_bi_" + cacheKey.hashCode())
        if (cacheFile.exists()) {
            return cacheFile
        }
        return null
    }


    @SuppressLint("MissingPermission")
    suspend fun <T : Any?> downFile(url: String, baseUrl: String = this.baseUrl, transform: (ResponseBody) -> T): T? {
        // Offline calls return null at once without building a request.
        if (!NetworkUtils.isConnected()) return null
        // Suspends until the subscription calls back; results are observed on the main thread, so
        // transform runs there.
        return suspendCoroutine { continuation ->
            ImageDownloader.getRetrofit(baseUrl, null)
                .create(DownloadApi::class.java)
                .fetchUrl(url)
                ?.subscribeOn(io.reactivex.rxjava3.schedulers.Schedulers.io())
                ?.observeOn(io.reactivex.rxjava3.android.schedulers.AndroidSchedulers.mainThread())
                ?.subscribe(
                    { responseBody ->
                        continuation.resume(transform(responseBody))
                    },
                    {
                        // Any request error resumes with null instead of throwing, so callers see
                        // failures only as null.
                        continuation.resume(null)
                    }
                )
        }
    }
}
