package api

import app.net.result.ApiResult
import com.ralsato.material.v2.data.remote.dto.BannerResponse
import retrofit2.http.POST
import retrofit2.http.Query

/** The banner lists of the material server, per placement, channel and language. */
interface BannerApi {
    @POST("/banner/findBannerJson")
    suspend fun fetchBanners(
        @Query("appName") appPackageName: String,
        @Query("os") platform: String,
        @Query("version") version: String,
        @Query("channel") channel: String,
        @Query("language") language: String
    ): ApiResult<BannerResponse>
}
