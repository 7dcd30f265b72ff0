/*
 * Colorizes a black-and-white bitmap through a remote image service and hands the colored result
 * back on the main thread. colorBlackAndWhitePhotoWithError checks the input, then on a background
 * dispatcher shrinks or stretches the image into the allowed size range and Base64-encodes it. It
 * then obtains an access token, from storage or by a network request that stores it, posts the
 * image as a form field and decodes the returned image. The result is scaled back to the input's
 * original size. Failures from any step go to the optional error callback or are rethrown.
 */
package com.ralsato.common_utils.baidu

import android.accounts.NetworkErrorException
import android.graphics.Bitmap
import com.ralsato.common_utils.AppSettings
import com.ralsato.common_utils.CUtils
import com.ralsato.common_utils.net.NetworkHelper
import com.ralsato.common_utils.net.NetworkUtils2
import com.ralsato.common_utils.net.api.TokenApi
import com.ralsato.common_utils.net.api.toObservable
import kotlin.jvm.JvmStatic
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import okhttp3.ResponseBody
import okhttp3.FormBody
import org.json.JSONObject

object BaiduApi {

    const val ACCESS_TOKEN_FIELD = "access_token"

    const val EXPIRES_IN_KEY = "expires_in"

    const val IMAGE_FIELD = "image"

    /**
     * Size and aspect limits are mutable and read on every scaleToRange call, so changes apply to
     * the next request.
     */
    var maxDimension: Int = 2000

    var minDimension: Int = 64

    var maxAspectRatio: Float = 3f

    const val ACCESS_TOKEN_KEY = "AccessTokenKey"

    @JvmStatic
    fun colorBlackAndWhitePhotoWithError(
        bitmap: Bitmap?,
        onNext: (Bitmap)-> Unit,
        onError: ((Throwable)-> Unit)?
    ){
        checkBitmap(bitmap)?.let {
            // invoke returns Unit, which is never null, so the throw only runs when no onError is
            // given; then the caller gets the exception synchronously.
            onError?.invoke(it) ?: throw it
            return
        }
        // Only reached with a non-null bitmap; this gives the compiler a non-null value for the
        // coroutine.
        bitmap ?: return
        GlobalScope.launch(Dispatchers.Main) {
            try {
                val resultBitmap = withContext(Dispatchers.Default) {
                    val originalWidth = bitmap.width
                    val originalHeight = bitmap.height
                    val sourceBitmap = scaleToRange(bitmap)
                    val imageBase64 = encodeBitmapToBase64(sourceBitmap)
                    // Only a scaled copy is recycled; the caller's bitmap is left untouched.
                    if (sourceBitmap != bitmap) {
                        sourceBitmap.recycle()
                    }
                    val clientId = getSecretKey()
                    val accessToken = getAccessToken()
                    val requestBody = FormBody.Builder().add(
                        IMAGE_FIELD,
                        imageBase64
                    ).build()
                    val block = NetworkHelper.getRetrofit(getAuthBaseUrl(), null).create(TokenApi::class.java)
                        .uploadWithToken(
                            clientId = clientId,
                            accessToken = accessToken,
                            body = requestBody
                        ).toObservable {
                            val jsonObject = JSONObject(it.string())
                            // A success response carries the image field; otherwise the service's
                            // error_code and error_msg fields are turned into a
                            // BaiduNetworkException.
                            if (jsonObject.isNull(IMAGE_FIELD).not()) {
                                val imageOut = jsonObject.getString(IMAGE_FIELD)
                                decodeBase64ToBitmap(imageOut)
                            } else {
                                throw parseError(jsonObject, isError = false)
                            }
                        }.getResult()
                    // Restores the caller's original dimensions, undoing any scaling done before
                    // upload.
                    val msBitmap = Bitmap.createScaledBitmap(block, originalWidth, originalHeight, true)
                    if (block != msBitmap) {
                        block.recycle()
                    }
                    msBitmap
                }
                // An exception from onNext is sent to onError as well; with no onError it is
                // rethrown and passes through the outer catch, which rethrows it again.
                try { onNext(resultBitmap) } catch (e: Exception) {
                    onError?.invoke(e) ?: throw e
                }
            }catch (e: Exception){
                onError?.invoke(e) ?: throw e
            } catch (e: OutOfMemoryError) {
                onError?.invoke(e) ?: throw e
            }
        }
    }

    @JvmStatic
    fun colorBlackAndWhitePhoto(
        bitmap: Bitmap?,
        onNext: (Bitmap)-> Unit
    ){
        colorBlackAndWhitePhotoWithError(bitmap, onNext, null)
    }

    private fun parseAccessToken(it: ResponseBody): String {
        val jsonObject = JSONObject(it.string())
        // Both fields must be present; a response missing either is treated as an error response.
        if (jsonObject.isNull(EXPIRES_IN_KEY).not() &&
            jsonObject.isNull(ACCESS_TOKEN_FIELD).not()){
            val accessToken = jsonObject.getString(ACCESS_TOKEN_FIELD)
            val duration = jsonObject.getInt(EXPIRES_IN_KEY)
            val accessToken1 = AccessToken.newAccessToken(accessToken, duration)
            // Caches the token with its lifetime so getAccessToken can reuse it until it expires.
            AppSettings().storage.encode(ACCESS_TOKEN_KEY, accessToken1)
            return accessToken
        }
        throw parseError(jsonObject)
    }

    /**
     * isError picks the field names: true reads error and error_description, false reads
     * error_code and error_msg; a missing field becomes "UnKnow".
     */
    private fun parseError(jsonObject: JSONObject, isError: Boolean = true):
            BaiduNetworkException {
        val prefix = if (isError){
            "error"
        }else {
            "error_code"
        }
        val errorCode = if (jsonObject.isNull(prefix).not()){
            jsonObject.getString(prefix)
        }else {
            "UnKnow"
        }
        val suffix = if (isError){
            "error_description"
        }else {
            "error_msg"
        }
        val errorMessage = if (jsonObject.isNull(suffix).not()){
            jsonObject.getString(suffix)
        }else {
            "UnKnow"
        }
        return BaiduNetworkException(errorCode, errorMessage)
    }

    /**
     * Returns the first failing check, or null when the bitmap is usable and a network is
     * available.
     */
    private fun checkBitmap(bitmap: Bitmap?): Exception?{
        if (bitmap == null) {
            return NullPointerException("bitmap cannot be null")
        }
        if (bitmap.isRecycled) {
            return NullPointerException("bitmap cannot be recycled")
        }
        if (NetworkUtils2.isNetworkAvailable(true).not()){
            return NetworkErrorException()
        }
        return null
    }

    /**
     * Only the width is reduced to meet the ratio, and the whole image is resized rather than
     * cropped. For example, 9000x1000 has ratio 9, so maxEdge is 3000; 3000 exceeds 2000, so the
     * scale is 2000/3000 and the result is 2000x666. An image of 50x40 gets maxEdge 50 and minEdge
     * 40; 40 is below 64, so the scale is 1.6 and the result is 80x64.
     */
    private fun scaleToRange(bitmap: Bitmap): Bitmap {
        val randomGenerator = minDimension..maxDimension
        val widthHeightRatio = bitmap.width.toFloat() / bitmap.height
        // 缩放到合适的尺寸和比例
        if ((bitmap.width in randomGenerator).not() ||
            (bitmap.height in randomGenerator).not() ||
            widthHeightRatio > maxAspectRatio
        ){
            val maxEdge = if (widthHeightRatio > maxAspectRatio){
                (bitmap.height * maxAspectRatio).toInt()
            }else {
                bitmap.width
            }
            val minEdge = maxEdge.coerceAtMost(bitmap.height)
            val maxEdgeCoerced = maxEdge.coerceAtLeast(bitmap.height)
            // The minimum side is checked first, so when both limits are broken the image is
            // enlarged, not shrunk.
            val scale = if (minEdge < minDimension) {
                minDimension / minEdge.toFloat()
            }else if (maxEdgeCoerced > maxDimension) {
                maxDimension / maxEdgeCoerced.toFloat()
            }else {
                1f
            }
            val scaledWidth = (maxEdge * scale).toInt()
            val scaledHeight = (bitmap.height * scale).toInt()
            return Bitmap.createScaledBitmap(bitmap, scaledWidth, scaledHeight, true)
        }
        return bitmap
    }

    private suspend fun getAccessToken(): String = withContext(Dispatchers.Default) {
        val accessToken =
            AppSettings().storage.decodeParcelable(ACCESS_TOKEN_KEY, AccessToken::class.java)
        // A missing or expired stored token leads to a network request, whose parse step stores
        // the new token.
        if (accessToken != null && accessToken.isAccessTokenValid()) {
            accessToken.values
        } else {
            getAccessTokenByNetwork()
        }
    }

    private suspend fun getAccessTokenByNetwork(): String {
        val clientId = getClientId()
        return NetworkHelper.getRetrofit(
            getAuthBaseUrl(),
            null
        ).create(TokenApi::class.java).requestToken(
            clientId = clientId,
            clientSecret = getClientSecret(),
            grantType = getGrantType(),
            redirectUri = getRedirectUri()
        ).toObservable {
            parseAccessToken(it)
        }.getResult()
    }

    private fun getClientId(): String = CUtils.aaaabbbb2()

    private fun getAuthBaseUrl(): String = CUtils.aaaabbbb()

    private fun getRedirectUri(): String = CUtils.aaaabbbb5()

    private fun getGrantType(): String = CUtils.aaaabbbb4()

    private fun getClientSecret(): String = CUtils.aaaabbbb3()

    private fun getSecretKey(): String = CUtils.aaaabbbb1()
}
