/*
 * Retrofit suspend calls to the material server, one pair per kind of content. Stickers,
 * backgrounds, masks, shapes and templates each have a category list and an item list. Every call
 * is a POST with all its arguments in the query string and no body. The leading slash in each path
 * resolves it from the host root of the base URL. Each result comes wrapped in an ApiResult.
 */
package api

import app.net.result.ApiResult
import com.ralsato.material.api.bean.MaterialCategoryBeans
import com.ralsato.material.bean.MaterialBeanJSONObject
import com.ralsato.material.bean.TemplateClassBeans
import retrofit2.http.POST
import retrofit2.http.Query

/** The material and template lists of the material server (one region per request). */
interface MaterialApi {
    /**
     * The category id is sent under the query name fields.
     */
    @POST("/sticker/findStickerJson")
    suspend fun getStickers(
        @Query("appName") appName: String,
        @Query("os") os: String,
        @Query("region") region: String,
        @Query("fields") categoryId: String
    ): ApiResult<MaterialBeanJSONObject>

    @POST("/background/findBackgroundJson")
    suspend fun getBackgrounds(
        @Query("appName") appName: String,
        @Query("os") os: String,
        @Query("region") region: String,
        @Query("fields") categoryId: String
    ): ApiResult<MaterialBeanJSONObject>

    @POST("/mask/findMaskJson")
    suspend fun getMasks(
        @Query("appName") appName: String,
        @Query("os") os: String,
        @Query("region") region: String,
        @Query("fields") categoryId: String
    ): ApiResult<MaterialBeanJSONObject>

    /**
     * Shapes send no os, unlike the other kinds.
     */
    @POST("/shape/findShapeJson")
    suspend fun getShapes(
        @Query("appName") appName: String,
        @Query("region") region: String,
        @Query("fields") categoryId: String
    ): ApiResult<MaterialBeanJSONObject>

    /**
     * Category calls send no fields value.
     */
    @POST("/sticker/findClassJson")
    suspend fun getStickerCategories(
        @Query("appName") appName: String,
        @Query("os") os: String,
        @Query("region") region: String
    ): ApiResult<MaterialCategoryBeans>

    @POST("/background/findClassJson")
    suspend fun getBackgroundCategories(
        @Query("appName") appName: String,
        @Query("os") os: String,
        @Query("region") region: String
    ): ApiResult<MaterialCategoryBeans>

    @POST("/mask/findClassJson")
    suspend fun getMaskCategories(
        @Query("appName") appName: String,
        @Query("os") os: String,
        @Query("region") region: String
    ): ApiResult<MaterialCategoryBeans>

    @POST("/shape/findClassJson")
    suspend fun getShapeCategories(
        @Query("appName") appName: String,
        @Query("region") region: String
    ): ApiResult<MaterialCategoryBeans>

    /**
     * Templates use the templateUp paths and their own class bean, but their items still come back
     * as MaterialBeanJSONObject.
     */
    @POST("/templateUp/findClassJson")
    suspend fun fetchTemplateClasses(
        @Query("appName") appName: String,
        @Query("os") os: String,
        @Query("region") region: String
    ): ApiResult<TemplateClassBeans>

    @POST("/templateUp/findTemplateJson")
    suspend fun fetchTemplates(
        @Query("appName") appName: String,
        @Query("os") os: String,
        @Query("region") region: String,
        @Query("fields") categoryId: String
    ): ApiResult<MaterialBeanJSONObject>
}
