package com.ralsato.common_utils.net.api

import kotlinx.coroutines.Deferred
import okhttp3.RequestBody
import okhttp3.ResponseBody
import retrofit2.http.Body
import retrofit2.http.POST
import retrofit2.http.Query

/** BaiduApi's two calls: the colouring upload and the access token (paths and parameter names are guesses). */
interface TokenApi {
    @POST("rest/2.0/image-process/v1/colourize")
    fun uploadWithToken(
        @Query("client_id") clientId: String,
        @Query("access_token") accessToken: String,
        @Body body: RequestBody
    ): Deferred<ResponseBody>

    @POST("oauth/2.0/token")
    fun requestToken(
        @Query("client_id") clientId: String,
        @Query("client_secret") clientSecret: String,
        @Query("grant_type") grantType: String,
        @Query("redirect_uri") redirectUri: String
    ): Deferred<ResponseBody>
}
