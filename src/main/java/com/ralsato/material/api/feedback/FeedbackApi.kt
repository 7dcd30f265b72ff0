/*
 * Declares a Retrofit endpoint that posts a FeedbackBody as JSON and returns the raw response body
 * as a Deferred. The companion builds the implementation from NetworkHelper's Retrofit for
 * baseUrl.
 */
package com.ralsato.material.api.feedback

import com.ralsato.common_utils.net.NetworkHelper
import kotlinx.coroutines.Deferred
import okhttp3.ResponseBody
import retrofit2.http.Body
import retrofit2.http.Headers
import retrofit2.http.POST

internal interface FeedbackApi {
    companion object FeedbackApiProvider{
        const val timeoutMillis: Int = 5_000
        const val baseUrl = "https://api.example/"

        fun createFeedbackApi(): FeedbackApi {
            return NetworkHelper.getRetrofitForUrl(baseUrl).create(FeedbackApi::class.java)
        }
    }
    /**
     * The path embeds baseUrl, making it an absolute URL that Retrofit uses as-is, whatever base
     * its instance has.
     */
    @Headers("Content-Type: application/json")
    @POST("${baseUrl}feedback/api/save")
    fun saveFeedback(
        @Body body: FeedbackBody,
    ): Deferred<ResponseBody>
}
