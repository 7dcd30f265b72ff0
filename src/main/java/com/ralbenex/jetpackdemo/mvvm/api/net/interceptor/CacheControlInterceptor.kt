/*
 * Rewrites the cache headers on every OkHttp response so that cached responses can still be served
 * while the device is offline. When there is no connection, the outgoing request is also forced to
 * accept a cached response that is up to 365 days stale.
 */
package com.ralbenex.jetpackdemo.mvvm.api.net.interceptor

import com.blankj.utilcode.util.NetworkUtils
import java.io.IOException
import java.util.concurrent.TimeUnit
import okhttp3.CacheControl
import okhttp3.Interceptor
import okhttp3.Response

class CacheControlInterceptor : Interceptor {

    @Throws(IOException::class)
    override fun intercept(chain: Interceptor.Chain): Response {
        val maxAge = 0
        // 60 * 60 * 24 * 28 * 3 = 7,257,600 seconds, which is 84 days. This value is used only in
        // the offline response header.
        val maxStale = 60 * 60 * 24 * 28 * 3
        val cacheBuilder =
            CacheControl.Builder().maxAge(maxAge, TimeUnit.SECONDS)
                .maxStale(365, TimeUnit.DAYS).build()

        var request = chain.request()
        if (!NetworkUtils.isConnected()) {
            request = request.newBuilder().cacheControl(cacheBuilder).build()
        }
        val response = chain.proceed(request)
        // Connectivity is checked again after proceed, so the header chosen depends on the network
        // state when the response comes back, not when the request was sent.
        return if (NetworkUtils.isConnected()) {
            response.newBuilder().removeHeader("Pragma")
                .header("Cache-Control", "public ,max-age=$maxAge").build()
        } else {
            response.newBuilder().removeHeader("Pragma").header(
                "Cache-Control",
                "public,only-if-cached,max-age=$maxStale"
            ).build()
        }
    }
}
