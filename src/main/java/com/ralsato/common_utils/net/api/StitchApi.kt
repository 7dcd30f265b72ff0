package com.ralsato.common_utils.net.api

import io.reactivex.rxjava3.core.Observable
import okhttp3.MultipartBody
import okhttp3.ResponseBody
import retrofit2.http.Body
import retrofit2.http.Header
import retrofit2.http.POST
import retrofit2.http.Query

/** Sends an image body to the cutout service and answers its reply body. */
interface StitchApi {
    @POST("matting")
    fun matting(
        @Header("token") authorization: String?,
        @Query("type") ability: Int,
        @Query("key") timestamp: String?,
        @Body image: MultipartBody?
    ): Observable<ResponseBody>
}
