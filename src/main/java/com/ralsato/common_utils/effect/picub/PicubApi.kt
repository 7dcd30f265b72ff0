/*
 * Declares two Retrofit calls, one to submit an image with its mask and one to fetch a picture by
 * full URL, which the companion's imageFix chains together. imageFix runs on the IO dispatcher
 * under one timeout: it fetches a backup access key, encodes both bitmaps, submits them, reads the
 * result URL, downloads that bitmap and makes sure it is mutable. Every failure leaves as a
 * PicubException whose code tells the stage that failed.
 */
package com.ralsato.common_utils.effect.picub

import android.graphics.Bitmap
import com.blankj.utilcode.util.GsonUtils
import com.ralsato.common_utils.access.newAccess.AccessKey
import com.ralsato.common_utils.net.NetworkHelper
import java.util.concurrent.CancellationException
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.TimeoutCancellationException
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.withContext
import kotlinx.coroutines.withTimeout
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.Headers
import retrofit2.http.POST
import retrofit2.http.Url

interface PicubApi {

    @Headers("Content-Type:application/json")
    @POST("api/v1/imageFix")
    fun submitImageFix(
        @Header("APIKEY") apiKey:String,
        @Body imageFixBody: ImageFixRequestBody
    ): Deferred<ImageFixResult>

    @GET
    fun downloadImage(
        @Url imageUrl:String
    ) : Deferred<Bitmap>



    companion object  {
        const val BASE_URL = "https://picupapi.tukeli.net/"



        // Error codes: 0 cancelled, 1 timed out, 2 key missing or failed, 3 reply without
        // imageUrl, 4 download failed, -1 anything else; the timeout in milliseconds covers all
        // stages, key fetch included.
        suspend fun imageFix(
            image: Bitmap,
            mask : Bitmap,
            overtimeTime: Long = 20_000,
        ): Bitmap =
            try {
                withContext(Dispatchers.IO) {
                    withTimeout(overtimeTime) {
                        //请求apikey
                        val accessKey: AccessKey? = try {
                            AccessKey.getBackupAccessKey(true)
                        } catch (e: Exception) {
                            // Cancellation is rethrown untouched so the outer handler reports it
                            // as 0 or 1, not as a key error 2.
                            if (e is CancellationException) throw e
                            throw PicubException(2, e)
                        }
                        val keySecret = accessKey?.accesskey_secret
                        if (keySecret.isNullOrBlank()) {
                            throw PicubException(2)
                        }
                        val imageFixBody = ImageFixRequestBody.fromBitmaps(image,mask)
                        // Encoding does not check for cancellation, so this stops a timed-out call
                        // before any network request is made.
                        ensureActive()
                        val picubApi =
                            NetworkHelper
                                .getRetrofitForUrl(BASE_URL)
                                .create(PicubApi::class.java)
                        val fixResult = picubApi.submitImageFix(
                            keySecret,
                            imageFixBody
                        ).await()
                        val imageUrl = fixResult.data?.imageUrl
                        if (imageUrl.isNullOrBlank()){
                            // The JSON of the whole reply is carried so its code and msg can be
                            // seen.
                            throw PicubException(3,GsonUtils.toJson(fixResult))
                        }
                        try {
                            var previewBitmap = picubApi
                                .downloadImage(imageUrl)
                                .await()
                            // The caller gets a bitmap it can draw on; an immutable one is copied,
                            // keeping its config or using ARGB_8888 when config is null.
                            if (!previewBitmap.isMutable) {
                                previewBitmap = previewBitmap.copy(
                                    previewBitmap.config ?: Bitmap.Config.ARGB_8888 ,true)
                            }
                            previewBitmap
                        } catch (e: Exception) {
                            if (e is CancellationException) throw e
                            else throw PicubException(4, e)
                        }
                    }
                }
            } catch (e: Exception) {
                // TimeoutCancellationException is itself a CancellationException, so it must be
                // checked first or timeouts would be reported as 0.
                if (e is TimeoutCancellationException) throw PicubException(1, e)
                if (e is CancellationException) throw PicubException(0, e)
                // Errors that already have a stage code pass through unchanged.
                if (e is PicubException) throw e
                throw PicubException(-1, e)
            }

    }
}
