package com.ralsato.common_utils.net.api

import okhttp3.MultipartBody
import retrofit2.http.Header
import retrofit2.http.Multipart
import retrofit2.http.POST
import retrofit2.http.Part
import retrofit2.http.Query

/** Sends a photo and a sky image to the sky-replace service; the reply carries the sky mask. */
interface SkyReplaceApi {
    @Multipart
    @POST("replace_sky")
    suspend fun replaceSky(
        @Header("signature") signature: String,
        @Part image: MultipartBody.Part,
        @Part skyImage: MultipartBody.Part,
        @Query("guided_filter_radius") guidedFilterRadius: Float,
        @Query("only_blend_foreground") onlyBlendForeground: Boolean,
        @Query("result_sat") resultSat: Float,
        @Query("threshold") threshold: Float,
        @Query("return_mask") returnMask: Boolean
    ): SkyReplaceResponse
}
