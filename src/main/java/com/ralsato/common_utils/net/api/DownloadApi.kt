package com.ralsato.common_utils.net.api

import com.ralsato.common_utils.net.ProgressListener
import okhttp3.ResponseBody
import retrofit2.http.GET
import retrofit2.http.Streaming
import retrofit2.http.Tag
import retrofit2.http.Url

/** Fetches a file body from a full url. */
interface DownloadApi {
    @Streaming
    @GET
    fun fetchUrl(@Url url: String): io.reactivex.rxjava3.core.Observable<ResponseBody>

    /** The listener rides on the request as its tag, for TaggedResponseProgressInterceptor. */
    @Streaming
    @GET
    suspend fun fetchWithTag(@Url url: String, @Tag listener: ProgressListener): ResponseBody
}
