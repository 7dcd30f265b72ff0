/*
 * Sends a photo to a remote image-repair service and returns the repaired bitmap scaled back to
 * the input's width and height. Both repair paths follow the same steps: shrink and even out the
 * bitmap, encode it as base64, sign the request with the default access key, post it through
 * Retrofit on the IO dispatcher, and decode the returned image. The first path posts form data and
 * returns a nullable bitmap. The second posts JSON and returns a map keyed by a status code. The
 * request and response types are Gson models marked @Keep so their field names survive as JSON
 * keys.
 */
package com.ralsato.common_utils.volcanoEngine

import android.graphics.Bitmap
import androidx.annotation.Keep
import app.signing.Credentials
import okio.Buffer
import com.blankj.utilcode.util.GsonUtils
import com.blankj.utilcode.util.LogUtils
import com.ralsato.common_utils.access.newAccess.AccessKey
import com.ralsato.common_utils.net.NetworkHelper
import com.ralsato.common_utils.volcanoEngine.bean.NetResult
import com.ralsato.common_utils.volcanoEngine.bean.RequestParameter
import com.google.gson.TypeAdapter
import com.google.gson.reflect.TypeToken
import java.io.InputStreamReader
import java.io.OutputStreamWriter
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.withContext
import okhttp3.FormBody
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.toRequestBody
import okio.ByteString
import retrofit2.HttpException
import retrofit2.http.Body
import retrofit2.http.HeaderMap
import retrofit2.http.POST
import retrofit2.http.QueryMap
import retrofit2.http.Url

@Deprecated("VolcanoEngine is deprecated, please use PhotoRestorationTool instead")
object VolcanoEngine {
    /**
     * Returns null for a recycled bitmap. Otherwise it returns the scaled bitmap, trimmed to even
     * dimensions. For example, a scaled 1999x1500 bitmap becomes 1998x1500, and a 1200x800 one is
     * returned untouched. The result may be the same object as the input, which is why callers
     * compare before recycling.
     */
    fun cropToEvenSize(bitmap: Bitmap): Bitmap? {
        if (bitmap.isRecycled) return null
        // 限制最大长或宽2000
        val scaledBitmap = with(EncodingUtils) { bitmap.scaleBitmap(2000) }
        if (scaledBitmap.height % 2 != 1 && scaledBitmap.width % 2 != 1) return scaledBitmap

        // x,y坐标就不动了，直接-1就行
        val x = 0
        val y = 0
        // 把不能除2的边框减去1像素
        var width = scaledBitmap.width
        var height = scaledBitmap.height
        width -= if (scaledBitmap.width % 2 == 1) 1 else 0

        height -= if (scaledBitmap.height % 2 == 1) 1 else 0

        // Taking the subset from the origin keeps the top-left pixels and drops only the last odd
        // column or row.
        val newBitmap: Bitmap = Bitmap.createBitmap(scaledBitmap, x, y, width, height)
        return newBitmap
    }

    /**
     * Returns null when there is no access key, when cropping fails, when the response has no
     * bitmap, or when anything throws. Cancellation is included, because the CancellationException
     * raised by ensureActive is caught as an Exception.
     */
    suspend fun oldPhotoRepair(oldBitmap: Bitmap): Bitmap? {
        return try {
            withContext(Dispatchers.IO) {
                val accessKey = AccessKey.getDefaultAccessKey() ?: return@withContext null
                // The original size is captured before cropping so the result can be scaled back
                // to exactly what the caller passed in.
                val scaledBitmapWidth = oldBitmap.width
                val scaledBitmapHeight = oldBitmap.height
                val croppedBitmap = cropToEvenSize(oldBitmap) ?: return@withContext null

                // The base64 string is encoded into the body before the cropped copy is recycled
                // below; reversing these steps would encode a recycled bitmap.
                val body = FormBody.Builder(Charsets.UTF_8)
                    .add("image_base64", with(EncodingUtils) { croppedBitmap.encodeBitmapToBase64() })
                    .build()
                // Only the intermediate copy is recycled, never the caller's bitmap.
                if (croppedBitmap != oldBitmap) {
                    croppedBitmap.recycle()
                }
                ensureActive()
                val requestParameters = RequestParameter(true)
                    .addParameter("Action", "ConvertPhoto")
                    .addParameter("Version", "2020-08-26")

                val credentials = Credentials(accessKey, true)
                // Signing takes the finished body, so it can only happen after the form is built.
                val headers = VolcanoEngineSigner.signFormRequest(requestParameters, credentials, body)
                ensureActive()
                val response = NetworkHelper.getRetrofit(requestParameters.baseUrl, null)
                    .create(VolcanoApi::class.java)
                    .postForNetResult(requestParameters.url, requestParameters, headers, body)

                val bitmap = response.await().bitmap ?: return@withContext null

                // A same-size result is returned as is. Otherwise it is rescaled, and the
                // service's bitmap is recycled because only the rescaled copy is handed out.
                if (bitmap.width == scaledBitmapWidth && bitmap.height == scaledBitmapHeight) {
                    return@withContext bitmap
                } else {
                    val newBitmap =
                        Bitmap.createScaledBitmap(bitmap, scaledBitmapWidth, scaledBitmapHeight, true)
                    bitmap.recycle()
                    return@withContext newBitmap
                }
            }
        } catch (e: Exception) {
            null
        }
    }

    /**
     * On success the map holds key 200 with the bitmap. On an HTTP error whose body parses as
     * JSON, it holds that body's code with a null value. Every other failure, including no access
     * key or a missing image, yields an empty map.
     */
    suspend fun oldPhotoRepairV2(oldBitmap: Bitmap): HashMap<Int, Bitmap?> {
        val resultHashMap = hashMapOf<Int, Bitmap?>()
        LogUtils.e("ljs", "oldPhotoRepair")
        return try {
            withContext(Dispatchers.IO) {
                val accessKey = AccessKey.getDefaultAccessKey() ?: return@withContext resultHashMap
                val scaledBitmapWidth = oldBitmap.width
                val scaledBitmapHeight = oldBitmap.height
                val croppedBitmap = cropToEvenSize(oldBitmap) ?: return@withContext resultHashMap

                val body = RequestBodyV2(
                    binary_data_base64 = listOf(
                        with(EncodingUtils) {
                            croppedBitmap.encodeBitmapToBase64()
                        }
                    )
                )
                if (croppedBitmap != oldBitmap) {
                    croppedBitmap.recycle()
                }
                ensureActive()
                val requestParameters = RequestParameter(true)
                    .addParameter("Action", "ConvertPhotoV2")
                    .addParameter("Version", "2022-08-31")

                val credentials = Credentials(accessKey, true)
                // The body object is passed to the signer and later turned into the request body.
                // Its byteString is lazy, so the JSON is built once and reused on each later
                // access.
                val headers =
                    VolcanoEngineSigner.signJsonRequest(requestParameters, credentials, body)
                ensureActive()
                val response =
                    NetworkHelper.getRetrofitForUrl(requestParameters.baseUrl)
                        .create(VolcanoApi::class.java)
                        .postForResponse(
                            requestParameters.url,
                            requestParameters,
                            headers,
                            body.asRequestBody()
                        )

                // getBitmap uses single(), so a response carrying zero or several images throws.
                // That lands in the catch block and leaves the map empty.
                val bitmap = response.await().getBitmap() ?: return@withContext resultHashMap

                if (bitmap.width == scaledBitmapWidth && bitmap.height == scaledBitmapHeight) {
                    resultHashMap[200] = bitmap
                    return@withContext resultHashMap
                } else {
                    val newBitmap =
                        Bitmap.createScaledBitmap(bitmap, scaledBitmapWidth, scaledBitmapHeight, true)
                    bitmap.recycle()
                    resultHashMap[200] = newBitmap
                    return@withContext resultHashMap
                }
            }
        } catch (e: Exception) {
            LogUtils.e("ljs", "出错了", e)
            // Any null error body or JSON that does not parse is swallowed by runCatching, and an
            // empty map is returned.
            if (e is HttpException) {
                runCatching {
                    e.response()!!.errorBody()!!.byteStream().use { inputStream ->
                        GsonUtils.fromJson(InputStreamReader(inputStream), ResponseBodyV2::class.java)!!
                    }
                }.onSuccess { res ->
                    resultHashMap[res.code] = null
                    LogUtils.e("ljs", "出错了", res.message, res.toString())
                }

            }
            resultHashMap
        }

    }


    /**
     * req_key and if_color carry defaults, so callers supply only the image list. Gson writes the
     * property names unchanged as JSON keys.
     */
    @Keep
    data class RequestBodyV2(
        val req_key: String = "lens_opr",
        val binary_data_base64: List<String>,
        val if_color: Int = 2,
    ) {
        // 用Gson序列化为JSON字节
        val byteString: ByteString by lazy {
            val gson = GsonUtils.getGson()
            // The adapter is looked up for the runtime class, and the object is written through
            // Gson's own JsonWriter so the Gson configuration applies.
            val adapter: TypeAdapter<RequestBodyV2> = gson.getAdapter(TypeToken.get(javaClass))
            val buffer = Buffer()
            val writer = gson.newJsonWriter(OutputStreamWriter(buffer.outputStream(), Charsets.UTF_8))
            adapter.write(writer, this)
            // Closing the writer flushes the OutputStreamWriter into the buffer; reading before
            // this could miss buffered bytes.
            writer.close()
            buffer.readByteString()
        }

        fun asRequestBody(): RequestBody {
            return byteString.toRequestBody("application/json; charset=UTF-8".toMediaType())
        }
    }

    interface VolcanoApi {
        @POST
        fun postForNetResult(
            @Url url: String,
            @QueryMap queryParams: Map<String, String>,
            @HeaderMap headers: Map<String, String>,
            @Body body: FormBody,
        ): Deferred<NetResult>

        @POST
        fun postForResponse(
            @Url url: String,
            @QueryMap queryParams: Map<String, String>,
            @HeaderMap headers: Map<String, String>,
            @Body body: RequestBody,
        ): Deferred<ResponseBodyV2>
    }

    /**
     * The same model parses both successful responses and HTTP error bodies, which is why data is
     * nullable.
     */
    @Keep
    data class ResponseBodyV2(
        val code: Int,
        val data: Data?,
        val message: String,
        val request_id: String,
        val status: Int,
        val time_elapsed: String
    ) {
        @Keep
        data class Data(
            val algorithm_base_resp: Resp,
            val binary_data_base64: List<String>
        ) {
            /**
             * Prints only the number of base64 images, so logging a response does not dump the
             * image payload.
             */
            override fun toString(): String {
                return "Date(algorithm_base_resp=$algorithm_base_resp, binary_data_base64Size=${binary_data_base64.size})"
            }
        }

        @Keep
        data class Resp(
            val status_code: Int,
            val status_message: String
        )

        /**
         * Returns null when data or its image list is null; otherwise it decodes the single base64
         * image.
         */
        fun getBitmap(): Bitmap? {
            return data?.binary_data_base64?.single()?.let { with(EncodingUtils) { it.decodeBase64ToBitmap() } }
        }
    }
}
