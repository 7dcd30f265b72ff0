/*
 * Retrofit suspend POSTs that send their arguments as query parameters. They fetch tutorials by
 * app number and language, optionally narrowed to a category index, and category lists filtered by
 * type.
 */
package api

import app.net.result.ApiResult
import com.ralsato.material.v2.data.remote.dto.MaterialCategoryListResponse
import com.ralsato.material.v2.data.remote.dto.MaterialListResponse
import retrofit2.http.POST
import retrofit2.http.Query

/** The video tutorials of the material server and their categories. */
interface VideoTutorialApi {
    @POST("/tutorial/findTutorialJson")
    suspend fun getVideoTutorials(
        @Query("appName") appName: String,
        @Query("appNo") appNo: Int,
        @Query("lang") lang: String
    ): ApiResult<MaterialListResponse>

    @POST("/tutorial/findClassJson")
    suspend fun getVideoCategories(
        @Query("appName") appName: String,
        @Query("appNo") appNo: Int,
        @Query("lang") lang: String,
        @Query("type") type: String
    ): ApiResult<MaterialCategoryListResponse>

    /**
     * The category is sent by its index, not by an id.
     */
    @POST("/tutorial/findTutorialByClassJson")
    suspend fun getVideoTutorialsByCategory(
        @Query("appName") appName: String,
        @Query("appNo") appNo: Int,
        @Query("lang") lang: String,
        @Query("categoryIndex") categoryIndex: Int
    ): ApiResult<MaterialListResponse>

    /**
     * The only call keyed by id alone, with no app or language.
     */
    @POST("/tutorial/findTutorialById")
    suspend fun getVideoTutorialById(@Query("id") id: String): ApiResult<MaterialListResponse>
}
