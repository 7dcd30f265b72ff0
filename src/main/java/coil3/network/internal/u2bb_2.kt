/*
 * Caches network responses for image loading, returning a stored response unchanged on read and
 * deciding on write what, if anything, to store. A 304 answer that has a cached response to
 * revalidate stores the cached headers merged with the new ones and no body. Any 2xx code or a
 * code in the companion set stores the network response as it is. Every other code disables the
 * cache write.
 */
package coil3.network.internal

import coil3.network.CacheStrategy
import coil3.network.NetworkRequest
import coil3.network.NetworkResponse
import coil3.request.Options
import java.net.HttpURLConnection

internal class u2bb_2 : CacheStrategy {

    override suspend fun read(
        response: NetworkResponse,
        request: NetworkRequest,
        options: Options,
    ): CacheStrategy.ReadResult {
        return CacheStrategy.ReadResult(response)
    }

    override suspend fun write(
        cacheResponse: NetworkResponse?,
        request: NetworkRequest,
        networkResponse: NetworkResponse,
        options: Options,
    ): CacheStrategy.WriteResult {
        return when {
            // Both conditions are needed: a 304 without a cached response has nothing to merge
            // into, so it falls through and, being outside 2xx and the set, ends as DISABLED.
            networkResponse.code == HttpURLConnection.HTTP_NOT_MODIFIED && cacheResponse != null -> {
                // Package-level header merge of the cached and the revalidated response.
                val mergedHeaders = coil3.network.internal.ʾ(cacheResponse.headers, networkResponse.headers)
                // The body is set to null because a 304 carries none, so only the merged headers
                // are written.
                CacheStrategy.WriteResult(networkResponse.copy(headers = mergedHeaders, body = null))
            }
            // For example, 404 is stored through the set, while 500 and 302 match neither test and
            // reach DISABLED.
            networkResponse.code in 200..299 || networkResponse.code in ʾ -> {
                CacheStrategy.WriteResult(networkResponse)
            }
            else -> CacheStrategy.WriteResult.DISABLED
        }
    }

    companion object {
        /**
         * Non-2xx status codes that may still be written to the cache, checked by membership in
         * write.
         */
        val ʾ: Set<Int> =
            setOf(
                HttpURLConnection.HTTP_MULT_CHOICE, // 300
                HttpURLConnection.HTTP_MOVED_PERM, // 301
                HttpURLConnection.HTTP_NOT_FOUND, // 404
                HttpURLConnection.HTTP_BAD_METHOD, // 405
                HttpURLConnection.HTTP_GONE, // 410
                HttpURLConnection.HTTP_REQ_TOO_LONG, // 414
                HttpURLConnection.HTTP_NOT_IMPLEMENTED, // 501
            )
    }
}
