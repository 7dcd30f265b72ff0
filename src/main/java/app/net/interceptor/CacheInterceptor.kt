/*
 * Caches response text on disk and replays it when the network call throws. The cache key is the
 * lowercase MD5 hex of the full request URL. On success the body text is written to CacheStore. On
 * an IOException the stored text comes back as a 200 "cached" JSON response.
 */
package app.net.interceptor

import com.blankj.utilcode.util.EncryptUtils
import okhttp3.Interceptor
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.Protocol
import okhttp3.Response
import okhttp3.ResponseBody.Companion.toResponseBody
import java.io.IOException

/** Keeps each successful response text in [CacheStore] and answers from it when the network fails. */
class CacheInterceptor : Interceptor {

    @Throws(IOException::class)
    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()
        val key = EncryptUtils.encryptMD5ToString(request.url.toString()).lowercase()
        val response = try {
            chain.proceed(request)
        } catch (e: IOException) {
            // If nothing is stored for this URL, the original IOException is rethrown unchanged.
            val cached = CacheStore.getInstance().read(key) ?: throw e
            return Response.Builder()
                .request(request)
                .protocol(Protocol.HTTP_1_1)
                .code(200)
                .message("cached")
                .body(cached.toResponseBody("application/json".toMediaTypeOrNull()))
                .build()
        }
        if (response.isSuccessful) {
            // peekBody reads a copy of the body, so the returned response's body can still be read
            // by the caller.
            CacheStore.getInstance().write(key, response.peekBody(Long.MAX_VALUE).string())
        }
        return response
    }
}
