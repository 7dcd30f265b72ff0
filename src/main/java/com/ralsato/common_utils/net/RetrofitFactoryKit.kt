/*
 * Runs remote image jobs over Retrofit and OkHttp: mask cutout, sky replacement and file download.
 * cutoutAsync gets a multipart body from PicubConfig and, in its callback, handleMaskResponse
 * issues the matting call; cutoutSuspend and cutoutFree reach the same endpoint from coroutines.
 * Each matting response goes to decodeStreamBitmap when it is PNG and to parseJsonBitmap
 * otherwise, and the JSON path always ends in a PicubException. RxJava errors pass through
 * toPicubException, which records analytics and turns them into PicubException codes. replaceSky
 * and the downFile variants build their own clients from decrypted base URLs and report failure as
 * an empty string, false, or a false-and-exception pair.
 */
package com.ralsato.common_utils.net

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import analytics.Analytics
import app.network2.BitmapConverterFactory
import calladapter.CallAdapterFactory as AppCallAdapterFactory
import com.blankj.utilcode.util.LogUtils
import com.ralsato.common_utils.DeviceBrandUtils
import com.ralsato.common_utils.access.AccessCipher
import com.ralsato.common_utils.access.newAccess.AccessKey
import com.ralsato.common_utils.access.newAccess.encryptAccessKey
import com.ralsato.common_utils.files.FileUtils2
import com.ralsato.common_utils.net.api.DownloadApi
import com.ralsato.common_utils.net.api.SkyReplaceApi
import com.ralsato.common_utils.net.api.StitchApi
import com.ralsato.common_utils.picub.NetworkCallDisposable
import com.ralsato.common_utils.picub.PicubConfig
import com.ralsato.common_utils.picub.PicubException
import io.reactivex.rxjava3.disposables.Disposable
import java.io.File
import java.io.IOException
import java.net.ConnectException
import java.util.concurrent.CancellationException
import java.util.concurrent.TimeUnit
import kotlin.coroutines.resume
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withContext
import kotlinx.coroutines.rx3.awaitFirst
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.MultipartBody
import okhttp3.OkHttpClient
import okhttp3.RequestBody.Companion.asRequestBody
import okhttp3.ResponseBody
import org.json.JSONException
import org.json.JSONObject
import retrofit2.HttpException
import retrofit2.Retrofit
import retrofit2.adapter.rxjava3.RxJava3CallAdapterFactory
import retrofit2.converter.gson.GsonConverterFactory
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.schedulers.Schedulers

object RetrofitFactoryKit {

    // Encrypted base URLs, decrypted with AccessCipher before use
    const val DOWNLOAD_BASE_URL = "AxobExhVWls9CBcXOkAfBAoYQAwMBg=="

    /**
     * Used by replaceSky when the device is not on a Chinese locale; the _CN constant below serves
     * the Chinese-locale case.
     */
    const val SKY_REPLACE_BASE_URL = "AxobExhVWls7DRUecVAaBgMOHAMGBRxbFzAMSkluA0NO"

    const val SKY_REPLACE_BASE_URL_CN = "AxobExhVWls7DQoYcVAaBgMOHAMGBRxbFzAMSkluA0NO"

    /**
     * Called once PicubConfig has built the upload body; it either reports failure or attaches the
     * matting request to the caller's disposable.
     */
    private fun handleMaskResponse(
        fail: (Throwable) -> Unit,
        config: PicubConfig,
        disposable: NetworkCallDisposable,
        timeout: Long,
        bitmap: Bitmap,
        useQuota: Boolean,
        freeFirst: Boolean,
        success: (Bitmap) -> Unit,
        response: MultipartBody?,
    ) {
        // A null body means the upload could not be built, so the stored last error, or a generic
        // code-5 exception, goes to fail.
        if (response == null) {
            // Only this path wraps fail in try/catch, so an exception thrown by the caller's
            // callback is printed rather than propagated.
            try {
                fail(
                    config.takeLastError() ?: PicubException(5, 5, "unknown error")
                )
            } catch (e: Throwable) {
                e.printStackTrace()
            }

            return
        }

        // The caller may dispose while the body is still being built; in that case no request is
        // sent and fail receives the pending error.
        if (disposable.isDisposed) {
            fail(
                config.takeLastError() ?: PicubException(5, 5, "unknown error")
            )
        } else {
            // Hands the Rx subscription to the NetworkCallDisposable, so disposing what
            // cutoutAsync returned cancels the in-flight request.
            disposable.setUpstream(
                NetworkHelper.getRetrofitForUrl(config.getUserKey()).create(StitchApi::class.java)
                    .matting(
                        authorization = config.getUserToken(),
                        ability = 6,
                        timestamp = config.secretKey,
                        image = response
                    )
                    .map { responseBody ->
                        val tag = responseBody.contentType()?.toString() ?: "contentType is null"
                        // The content length may be -1 when the server does not send it; it is
                        // used only in analytics text.
                        val length = responseBody.contentLength()

                        // A PNG content type is the success case; any other body is treated as a
                        // JSON error payload.
                        if (tag.contains("image/png")) {
                            decodeStreamBitmap(responseBody, length)
                        } else {
                            parseJsonBitmap(responseBody.string(), tag, length)
                        }
                    }
                    .timeout(timeout, TimeUnit.SECONDS)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribeOn(Schedulers.io())
                    .subscribe({
                        // success runs only when the result is a different object from the input
                        // bitmap.
                        if (it != bitmap) {
                            Analytics.trackMessages(
                                eventName = "NetworkApiCallStatistics",
                                "piCut",
                                "成功"
                            )

                            // With useQuota on and an active plan, no free count is consumed;
                            // otherwise a count is consumed only when freeFirst is true.
                            if (useQuota && config.planActive) {
                                LogUtils.e("test_", "先赚后付，当前不扣除免费次数")
                            } else {
                                LogUtils.e("test_", "正常扣除免费次数 当前剩余：" + config.getRemainingCount())

                                if (freeFirst) {
                                    config.consumeCount()
                                }

                                LogUtils.e(
                                    "test_",
                                    "正常扣除免费次数 抠后剩余：" + config.getRemainingCount()
                                )
                            }

                            // Runs on the main thread because of observeOn, after any quota
                            // bookkeeping.
                            success(it)
                        }
                    }, {
                        // Every Rx error, including the timeout, reaches fail as a PicubException
                        // built by toPicubException.
                        handleError(it, fail)
                    })
            )
        }
    }

    /**
     * Returns at once; the request starts only after getMultipartBodyNew calls back. success and
     * fail run on the main thread, apart from the early fail calls in handleMaskResponse.
     */
    fun cutoutAsync(
        bitmap: Bitmap,
        freeFirst: Boolean = true,
        useQuota: Boolean = false,
        timeout: Long = 60L,
        success: (Bitmap) -> Unit,
        fail: (Throwable) -> Unit,
    ): Disposable {
        // Created before the body exists, so the caller can cancel even before the network call is
        // attached.
        val disposable = NetworkCallDisposable()
        val config = PicubConfig.getInstance()
        config.getMultipartBodyNew(bitmap, useQuota) {
            handleMaskResponse(
                fail,
                config,
                disposable,
                timeout,
                bitmap,
                useQuota,
                freeFirst,
                success,
                it,
            )
        }
        return disposable
    }

    suspend fun cutoutSuspend(
        bitmap: Bitmap,
        freeFirst: Boolean = true,
        useQuota: Boolean = false,
        timeout: Long = 60L,
    ): Bitmap? {
        // Bridges the callback API to a coroutine: a mask resumes with the bitmap, and any failure
        // resumes with null rather than throwing.
        return suspendCancellableCoroutine { cont ->
            val disposable = cutoutAsync(
                bitmap,
                freeFirst,
                useQuota,
                timeout,
                success = { maskBitmap ->
                    if (cont.isActive) cont.resume(maskBitmap)
                },
                fail = {
                    if (cont.isActive) cont.resume(null)
                }
            )
            // Cancelling the coroutine disposes the Rx chain; the isActive checks above keep a
            // late callback from resuming a cancelled continuation.
            cont.invokeOnCancellation {
                disposable.dispose()
            }
        }
    }


    /**
     * Maps any error to a PicubException and logs it. For example, ConnectException("refused")
     * becomes PicubException(3, 3, "refused"), an HttpException uses codes 2 and 2, and any other
     * type uses codes 5 and 5 with the error's toString().
     */
    private fun toPicubException(error: Throwable): Throwable {

        // These two generic failure events are sent for every error before the type is inspected.
        Analytics.trackMessages(
            eventName = "NetworkApiCallStatistics",
            "piCut",
            "失败"
        )
        Analytics.trackMessages(
            eventName = "NetworkApiCallStatistics",
            "piCut",
            "失败",
            "异常"
        )

        return try {
            // PicubException already carries its own code, including those thrown by
            // parseJsonBitmap and decodeStreamBitmap, so it is returned unchanged.
            if (error is PicubException) {
                Analytics.trackMessages(
                    eventName = "NetworkApiCallStatistics",
                    "piCut",
                    "失败",
                    "异常",
                    "PicubException",
                    error.message
                )

                error
            } else if (error is ConnectException) {
                Analytics.trackMessages(
                    eventName = "NetworkApiCallStatistics",
                    "piCut",
                    "失败",
                    "异常",
                    "ConnectException",
                    error.message.toString()
                )

                Analytics.trackMessages(
                    eventName = "PicupFail",
                    "piCut",
                    "失败",
                    "异常",
                    "ConnectException",
                    error.message.toString()
                )
                PicubException(
                    3,
                    3,
                    error.message ?: " error msg is null"
                )
            } else if (error is HttpException) {
                Analytics.trackMessages(
                    eventName = "NetworkApiCallStatistics",
                    "piCut",
                    "失败",
                    "异常",
                    "HttpException",
                    error.message.toString()
                )

                Analytics.trackMessages(
                    eventName = "PicupFail",
                    "piCut",
                    "失败",
                    "异常",
                    "HttpException",
                    error.message.toString()
                )
                PicubException(
                    2,
                    2,
                    error.message ?: " error msg is null"
                )
            } else {
                Analytics.trackMessages(
                    eventName = "NetworkApiCallStatistics",
                    "piCut",
                    "失败",
                    "异常",
                    "未知",
                    error.toString()
                )
                Analytics.trackMessages(
                    eventName = "PicupFail",
                    "piCut",
                    "失败",
                    "异常",
                    "未知",
                    error.toString()
                )
                PicubException(
                    5,
                    5,
                    error.toString()
                )
            }
        } catch (e: Exception) {
            // Reached only if building an event or exception throws; the caller still gets a
            // code-5 PicubException.
            e.printStackTrace()
            Analytics.trackMessages(
                eventName = "NetworkApiCallStatistics",
                "piCut",
                "失败",
                "异常",
                "error 未知",
                error.message.toString()
            )

            Analytics.trackMessages(
                eventName = "PicupFail",
                "piCut",
                "失败",
                "异常",
                "error 未知",
                error.message.toString()
            )

            PicubException(
                5,
                5,
                error.message ?: "unknown error"
            )
        }
    }

    /**
     * Single exit for Rx errors in handleMaskResponse, so fail never sees a raw network exception.
     */
    private fun handleError(error: Throwable, fail: (Throwable) -> Unit) {

        fail(toPicubException(error))
    }

    /**
     * Unlike cutoutSuspend, this builds its body directly, consumes no count, and lets errors
     * propagate unmapped from awaitFirst, including the timeout.
     */
    suspend fun cutoutFree(bitmap: Bitmap, timeout: Long = 60L): Bitmap {

        val config = PicubConfig.getInstance()

        val multipartBody = config.getMultipartBodyFree(bitmap)

        val retrofit = NetworkHelper.getRetrofitForUrl(config.getUserKey())

        val result =
            retrofit.create(StitchApi::class.java).matting(
                authorization = config.getUserToken(),
                ability = 6,
                timestamp = config.secretKey,
                image = multipartBody
            )
                .subscribeOn(Schedulers.io())
                .map { responseBody ->
                    val tag = responseBody.contentType()?.toString() ?: "contentType is null"
                    val length = responseBody.contentLength()

                    if (tag.contains("image/png")) {
                        decodeStreamBitmap(responseBody, length)
                    } else {
                        parseJsonBitmap(responseBody.string(), tag, length)
                    }
                }
                .timeout(timeout, TimeUnit.SECONDS).awaitFirst()

        // Sent only after awaitFirst returns a bitmap; a thrown error skips it.
        Analytics.trackMessages(
            eventName = "NetworkApiCallStatistics",
            "piCut",
            "成功"
        )

        return result
    }

    /**
     * Never returns normally; every path throws a PicubException, and the Bitmap return type only
     * lets it stand in the map branch.
     */
    private fun parseJsonBitmap(
        it: String,
        tag: String,
        length: Long
    ): Bitmap {
        try {
            val jsonObject = JSONObject(it)
            // A body with "code" throws PicubException(code, msg), with "null" as msg when no
            // "msg" field exists; that exception is not a JSONException, so it leaves the method
            // at once.
            if (jsonObject.has("code")) {
                val code = jsonObject.getInt("code")
                if (jsonObject.has("msg")) {
                    val msg = jsonObject.getString("msg")
                    Analytics.trackMessages(
                        eventName = "PicupFail",
                        "piCut",
                        "失败",
                        tag,
                        "" + code,
                        msg,
                        length.toString()
                    )
                    throw PicubException(code, msg)
                } else {
                    Analytics.trackMessages(
                        eventName = "PicupFail",
                        "piCut",
                        "失败",
                        tag,
                        "" + code,
                        "msg is null" + length
                    )
                    throw PicubException(jsonObject.getInt("code"), "null")
                }
            }
        } catch (e: JSONException) {
            e.printStackTrace()

            Analytics.trackMessages(
                eventName = "PicupFail",
                "piCut",
                "失败",
                "JSONException",
                tag,
                length.toString(),
                it
            )

        }

        // Reached for valid JSON without a "code" field and for unparseable bodies.
        Analytics.trackMessages(
            eventName = "PicupFail",
            "piCut",
            "失败",
            tag,
            "code msg is null" + length,
            it
        )

        // The message joins content type and raw body, for example "text/html <html>...".
        throw PicubException(
            5,
            5,
            "$tag $it"
        )
    }

    private fun decodeStreamBitmap(
        responseBody: ResponseBody,
        length: Long
    ): Bitmap {
        val options = BitmapFactory.Options()
        // Asks BitmapFactory for a mutable bitmap so callers can edit the mask in place.
        options.inMutable = true

        // The stream is read straight from the response body; a truncated or non-image stream
        // yields null rather than an exception.
        val mask = BitmapFactory.decodeStream(responseBody.byteStream(), null, options)

        if (mask == null) {
            Analytics.trackMessages(
                eventName = "NetworkApiCallStatistics",
                "piCut",
                "失败",
                "responseBody 为空"
            )
            Analytics.trackMessages(
                eventName = "PicupFail",
                "piCut",
                "失败",
                "responseBody 为空",
                "mask" + "null $length"
            )
        } else {
            Analytics.trackMessages(
                eventName = "NetworkApiCallStatistics",
                "piCut",
                "成功",
                "mask make success $length"
            )
        }

        // A failed decode becomes a PicubException with code -1.
        if (mask == null) throw PicubException(
            errorCode = -1,
            errorMsg = "未知错误"
        ) else return mask
    }

    /**
     * Returns the coarse_skymask string from the response, or an empty string when no access key
     * exists or any non-cancellation error occurs.
     */
    suspend fun replaceSky(overlayFile: File, skyFile: File): String {
        return try {

            val cacheInterceptor = NetworkHelper.cacheControlInterceptor

            // A new client is built on every call, with progress and cache interceptors and a
            // 60-second read timeout for the two-image upload.
            val okHttpClient: OkHttpClient = OkHttpClient.Builder()
                .addInterceptor(cacheInterceptor)
                .addInterceptor(TaggedResponseProgressInterceptor())
                .connectTimeout(30, TimeUnit.SECONDS)
                .readTimeout(60, TimeUnit.SECONDS)
                .writeTimeout(30L, TimeUnit.SECONDS)
                .retryOnConnectionFailure(true)
                .build()

            // Locale picks which encrypted base URL is decrypted; the same check selects the
            // fallback access key below.
            val url = if (DeviceBrandUtils.isChineseLocaleCached()) {
                AccessCipher.decryptDefault(SKY_REPLACE_BASE_URL_CN)
            } else {
                AccessCipher.decryptDefault(SKY_REPLACE_BASE_URL)
            }

            val retrofit = Retrofit.Builder()
                .baseUrl(url)
                .client(okHttpClient)
                .addConverterFactory(BitmapConverterFactory.create())
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJava3CallAdapterFactory.create())
                .addCallAdapterFactory(AppCallAdapterFactory.create())
                .build()

            // Without a fallback key the request is skipped and the empty string returned, just as
            // on failure.
            val key = AccessKey.getFallbackAccessKey(
                DeviceBrandUtils.isChineseLocaleCached()
            ) ?: return ""

            val encryptKey = key.encryptAccessKey()

            // Both parts are sent as image/jpeg whatever the file contents; the field names "img"
            // and "sky_img" are what SkyReplaceApi receives.
            val overlayPart = MultipartBody.Part.createFormData(
                "img",
                overlayFile.name,
                overlayFile.asRequestBody("image/jpeg".toMediaType())
            )

            val skyPart = MultipartBody.Part.createFormData(
                "sky_img",
                skyFile.name,
                skyFile.asRequestBody("image/jpeg".toMediaType())
            )

            val apiKit = retrofit.create(SkyReplaceApi::class.java)

            val resultImg = apiKit.replaceSky(
                signature = encryptKey,
                image = overlayPart,
                skyImage = skyPart,
                guidedFilterRadius = 0.5f,
                onlyBlendForeground = true,
                resultSat = 0.5f,
                threshold = 0.5f,
                returnMask = false
            )

           // Reads the nested response field; a missing field surfaces as an exception and is
           // turned into "" below.
           resultImg.img.base64.coarse_skymask
        } catch (e: Exception) {
            // Rethrown so that coroutine cancellation is not swallowed as an ordinary failure.
            if (e is CancellationException) throw e
            e.printStackTrace()
            LogUtils.e("SkyReplaceApi error", e)
            ""
        }
    }

    /**
     * Downloads downloadUrl into dir/saveName on the IO dispatcher and reports only success or
     * failure; the error itself is logged and dropped.
     */
    suspend fun downFile(
        dir: String,
        saveName: String,
        downloadUrl: String,
        listener: ProgressListener?
    ): Boolean {
        return withContext(Dispatchers.IO) {
            try {

                LogUtils.e("下载地址: $downloadUrl", "保存地址：$dir${File.separator}$saveName")
                // The base URL is decrypted on each call and the progress interceptor is new each
                // time; downloadUrl is passed to fetchWithTag.
                val ok = NetworkHelper.getRetrofit(
                    AccessCipher.decryptDefault(DOWNLOAD_BASE_URL),
                    TaggedResponseProgressInterceptor()
                )
                    .create(DownloadApi::class.java)
                    .fetchWithTag(downloadUrl, ProgressListener {
                        // Wraps the nullable listener so that progress still flows when it is
                        // present and is ignored when it is null.
                        listener?.onProgress(it)
                    })

                // The result of saving the body, not the HTTP call alone, decides the returned
                // value.
                val isSuccess = FileUtils2.saveFileByResponseBody(
                    dir,
                    saveName,
                    ok
                )
                isSuccess
            } catch (e: CancellationException) {
                // Cancellation must propagate out of withContext; only other exceptions become
                // false.
                throw e
            } catch (e: IOException) {
                LogUtils.e("downFile error", e)
                false
            } catch (e: Exception) {
                LogUtils.e("downFile error", e)
                false
            }
        }
    }

    /**
     * Same download as downFile but returns the caught exception with false, so callers can tell
     * an IO error from another failure.
     */
    suspend fun downFile1(
        dir: String,
        saveName: String,
        downloadUrl: String,
        listener: ProgressListener?
    ): Pair<Boolean, Exception?> {
        // The labeled returns below all yield the value of this withContext block.
        return withContext(Dispatchers.IO) {
            try {
                LogUtils.e("下载地址: $downloadUrl", "保存地址：$dir${File.separator}$saveName")
                val ok = NetworkHelper.getRetrofit(
                    AccessCipher.decryptDefault(DOWNLOAD_BASE_URL),
                    TaggedResponseProgressInterceptor()
                )
                    .create(DownloadApi::class.java)
                    .fetchWithTag(downloadUrl, ProgressListener {
                        listener?.onProgress(it)
                    })

                val isSuccess = FileUtils2.saveFileByResponseBody(
                    dir,
                    saveName,
                    ok
                )

                // A save that returns false still yields a null exception, so false with null
                // means the save step failed.
                return@withContext Pair(isSuccess, null) // 返回保存结果和 null 错误
            } catch (e: CancellationException) {
                // Rethrown so the coroutine stops instead of reporting a failed download.
                throw e
            } catch (e: IOException) {
                LogUtils.e("downFile error", e)
                return@withContext Pair(false, e) // IO 错误时返回 false 和异常
            } catch (e: Exception) {
                LogUtils.e("downFile error", e)
                return@withContext Pair(false, e) // 其他异常时返回 false 和异常
            }
        }
    }

    /** The sky-replace upload under the name the segmentation callers use; the same call and answer. */
    suspend fun uploadImage(overlayFile: File, skyFile: File): String = replaceSky(overlayFile, skyFile)

    /** downFile1 under the name the background callers use. */
    suspend fun downFileWithException(
        dir: String,
        saveName: String,
        downloadUrl: String,
        listener: ProgressListener?
    ): Pair<Boolean, Exception?> = downFile1(dir, saveName, downloadUrl, listener)
}
