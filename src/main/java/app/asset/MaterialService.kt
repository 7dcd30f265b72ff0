/*
 * Declares the Retrofit endpoints the app uses to fetch banner, font, text template, tutorial,
 * template, sticker, shape, mask and background data, and to post ad tracking and push token
 * records. Every method is a suspend call that returns an ApiResult wrapped around a response
 * bean, so callers invoke them from coroutines. Several endpoints come in pairs that share a path
 * and query set. One of each pair carries Cache-Control only-if-cached to read the HTTP cache
 * without touching the network, and the other omits that header. Most calls are POSTs whose inputs
 * travel as URL query parameters, while the upload and push methods send a body or form fields to
 * absolute URLs.
 */
package app.asset

import app.config.BannerConfig
import app.net.result.ApiResult
import com.ralsato.common_utils.CUtils
import com.ralsato.material.api.bean.ImageTextTutorialBeans
import com.ralsato.material.api.bean.MaterialCategoryBeans
import com.ralsato.material.api.bean.MaterialFontResponse
import com.ralsato.material.api.bean.MaterialFontUpdateTimeResponse
import com.ralsato.material.api.bean.MaterialTextTemplateBubbleResponse
import com.ralsato.material.api.bean.MaterialTextTemplateTextResponse
import com.ralsato.material.api.bean.MaterialTextTemplateUpdateTimeResponse
import com.ralsato.material.api.bean.OResult
import com.ralsato.material.api.bean.StringDateResult
import com.ralsato.material.api.bean.VideoTutorialBeans
import com.ralsato.material.api.bean.VideoTutorialCategoryBeans
import com.ralsato.material.api.bean.VideoTutorialData
import com.ralsato.material.bean.MaterialBeanJSONObject
import com.ralsato.material.bean.SearchMaterialBeanJSONObject
import com.ralsato.material.bean.TemplateClassBeans

import okhttp3.RequestBody

import retrofit2.http.Body
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.Header
import retrofit2.http.Headers
import retrofit2.http.POST
import retrofit2.http.Query
import retrofit2.http.Url

interface MaterialService {

    /**
     * With only-if-cached, OkHttp answers from its cache alone and returns a 504 response when
     * nothing is stored, instead of making a network request. findBannerConfigJson sends the same
     * request without this header.
     */
    @Headers("Cache-Control: only-if-cached")
    @POST("bannerImgConfig/findJson")
    suspend fun findBannerConfigCached(
        @Query("appName") appName: String,
        @Query("os") os: String,
        @Query("bannerCode") bannerCode: String,
        @Query("channel") channel: String,
        @Query("language") language: String
    ): ApiResult<OResult<BannerConfig>>

    /**
     * Same path and parameters as findBannerConfigCached but without the cache-only header, so
     * this call may go to the network.
     */
    @POST("bannerImgConfig/findJson")
    suspend fun findBannerConfigJson(
        @Query("appName") appName: String,
        @Query("os") os: String,
        @Query("bannerCode") bannerCode: String,
        @Query("channel") channel: String,
        @Query("language") language: String
    ): ApiResult<OResult<BannerConfig>>

    /**
     * Paths that start with a slash resolve against the host root of the base URL and drop any
     * path the base URL carries. Paths without one, such as bannerImgConfig/findJson, are appended
     * to the base URL's path.
     */
    @POST("/font/findFontJson")
    suspend fun findFontJson(
        @Query("appName") appName: String,
        @Query("region") region: String,
        @Query("fontLanguage") fontLanguage: String
    ): ApiResult<MaterialFontResponse>

    /**
     * Takes the same three queries as findFontJson but returns update-time data instead of the
     * font list.
     */
    @POST("/font/findUpdateTimeJson")
    suspend fun findFontUpdateTime(
        @Query("appName") appName: String,
        @Query("region") region: String,
        @Query("fontLanguage") fontLanguage: String
    ): ApiResult<MaterialFontUpdateTimeResponse>


    /**
     * Update-time counterpart for text templates, keyed by templateType where findFontUpdateTime
     * uses fontLanguage.
     */
    @POST("/textTemplate/findUpdateTimeJson")
    suspend fun findTextTemplateUpdateTime(
        @Query("appName") appName: String,
        @Query("region") region: String,
        @Query("templateType") templateType: String
    ): ApiResult<MaterialTextTemplateUpdateTimeResponse>

    /**
     * findTemplateByVersionBubble and findTemplateByVersionText send the same request to the same
     * path and differ only in the bean the JSON is parsed into, so the caller must pick the one
     * that matches the templateType it passes. startVersion and endVersion are sent as strings.
     */
    @POST("/textTemplate/findTemplateByVersionJson")
    suspend fun findTemplateByVersionBubble(
        @Query("appName") appName: String,
        @Query("region") region: String,
        @Query("templateType") templateType: String,
        @Query("startVersion") startVersion: String,
        @Query("endVersion") endVersion: String
    ): ApiResult<MaterialTextTemplateBubbleResponse>

    @POST("/textTemplate/findTemplateByVersionJson")
    suspend fun findTemplateByVersionText(
        @Query("appName") appName: String,
        @Query("region") region: String,
        @Query("templateType") templateType: String,
        @Query("startVersion") startVersion: String,
        @Query("endVersion") endVersion: String
    ): ApiResult<MaterialTextTemplateTextResponse>

    /**
     * categoryId is an Int, which Retrofit writes into the URL as its decimal string.
     */
    @POST("tutorial/findJsonByCategoryId")
    suspend fun findTutorialsByCategoryId(
        @Query("appName") appName: String,
        @Query("os") os: String,
        @Query("region") region: String,
        @Query("categoryId") categoryId: Int,
        @Query("tutorialType") tutorialType: String,
        @Query("deviceType") deviceType: String
    ): ApiResult<VideoTutorialBeans>

    /**
     * The same request as findAllVideoTutorials, cache-only, so a miss gives 504 as in
     * findBannerConfigCached.
     */
    @POST("tutorial/findAllTutorialJson")
    @Headers("Cache-Control: only-if-cached")
    suspend fun findCategoryTutorialsCached(
        @Query("appName") appName: String,
        @Query("os") os: String,
        @Query("region") region: String
    ): ApiResult<VideoTutorialBeans>

    /**
     * Network form of findCategoryTutorialsCached, with the same path and three queries but no
     * cache-only header.
     */
    @POST("tutorial/findAllTutorialJson")
    suspend fun findAllVideoTutorials(
        @Query("appName") appName: String,
        @Query("os") os: String,
        @Query("region") region: String
    ): ApiResult<VideoTutorialBeans>

    /**
     * The same request as findTutorialsByCategoryId, cache-only, so a miss gives 504 rather than a
     * network call.
     */
    @POST("tutorial/findJsonByCategoryId")
    @Headers("Cache-Control: only-if-cached")
    suspend fun findAllTutorialsCached(
        @Query("appName") appName: String,
        @Query("os") os: String,
        @Query("region") region: String,
        @Query("categoryId") categoryId: Int,
        @Query("tutorialType") tutorialType: String,
        @Query("deviceType") deviceType: String
    ): ApiResult<VideoTutorialBeans>

    /**
     * Shares the path of findAllVideoTutorials but adds language and tutorialType, and it parses
     * the reply as ImageTextTutorialBeans instead of VideoTutorialBeans.
     */
    @POST("tutorial/findAllTutorialJson")
    suspend fun findAllImageTextTutorials(
        @Query("appName") appName: String,
        @Query("os") os: String,
        @Query("region") region: String,
        @Query("language") language: String,
        @Query("tutorialType") tutorialType: String,
    ): ApiResult<ImageTextTutorialBeans>

    @POST("tutorial/findCategoryJson")
    suspend fun findTutorialCategoryJson(
        @Query("appName") appName: String,
        @Query("os") os: String,
        @Query("region") region: String,
        @Query("language") language: String
    ): ApiResult<VideoTutorialCategoryBeans>

    /**
     * Cache-only copy of findTutorialCategoryJson, so a cache miss yields 504 rather than a
     * network call.
     */
    @POST("tutorial/findCategoryJson")
    @Headers("Cache-Control: only-if-cached")
    suspend fun findTutorialCategoryCached(
        @Query("appName") appName: String,
        @Query("os") os: String,
        @Query("region") region: String,
        @Query("language") language: String
    ): ApiResult<VideoTutorialCategoryBeans>

    /**
     * Takes only appName and os, with no region, and returns a StringDateResult.
     */
    @POST("/goodReputationGui/findJson")
    suspend fun findGoodReputationJson(
        @Query("appName") appName: String,
        @Query("os") os: String
    ): ApiResult<StringDateResult>

    @POST("/templateUp/findTemplateJson")
    suspend fun findTemplateJson(
        @Query("appName") appName: String,
        @Query("os") os: String,
        @Query("region") region: String,
        @Query("fields") fields: String? = null
    ): ApiResult<MaterialBeanJSONObject>

    /**
     * Each material kind has a list call and a class call with no fields parameter. Template
     * classes parse into TemplateClassBeans, while sticker, shape, mask and background classes use
     * MaterialCategoryBeans.
     */
    @POST("/templateUp/findClassJson")
    suspend fun findTemplateClassJson(
        @Query("appName") appName: String,
        @Query("os") os: String,
        @Query("region") region: String
    ): ApiResult<TemplateClassBeans>

    @POST("/sticker/findStickerJson")
    suspend fun findStickerJson(
        @Query("appName") appName: String,
        @Query("os") os: String,
        @Query("region") region: String,
        @Query("fields") fields: String? = null
    ): ApiResult<MaterialBeanJSONObject>

    @POST("/sticker/findClassJson")
    suspend fun findStickerClassJson(
        @Query("appName") appName: String,
        @Query("os") os: String,
        @Query("region") region: String
    ): ApiResult<MaterialCategoryBeans>

    /**
     * Unlike the other material calls, the shape list and shape class calls send no os parameter.
     */
    @POST("/shape/findShapeJson")
    suspend fun findShapeJson(
        @Query("appName") appName: String,
        @Query("region") region: String,
        @Query("fields") fields: String? = null
    ): ApiResult<MaterialBeanJSONObject>

    @POST("/shape/findClassJson")
    suspend fun findShapeClassJson(
        @Query("appName") appName: String,
        @Query("region") region: String
    ): ApiResult<MaterialCategoryBeans>

    @POST("/mask/findMaskJson")
    suspend fun findMaskJson(
        @Query("appName") appName: String,
        @Query("os") os: String,
        @Query("region") region: String,
        @Query("fields") fields: String? = null
    ): ApiResult<MaterialBeanJSONObject>

    @POST("/mask/findClassJson")
    suspend fun findMaskClassJson(
        @Query("appName") appName: String,
        @Query("os") os: String,
        @Query("region") region: String
    ): ApiResult<MaterialCategoryBeans>

    @POST("/background/findBackgroundJson")
    suspend fun findBackgroundJson(
        @Query("appName") appName: String,
        @Query("os") os: String,
        @Query("region") region: String,
        @Query("fields") fields: String? = null
    ): ApiResult<MaterialBeanJSONObject>

    @POST("/background/findClassJson")
    suspend fun findBackgroundClassJson(
        @Query("appName") appName: String,
        @Query("os") os: String,
        @Query("region") region: String
    ): ApiResult<MaterialCategoryBeans>

    // ==================== VIVO 广告 ====================
    @POST
    suspend fun uploadVivoAdsTrack(
        @Url url: String = "https://api.imageapp.example/api/vivoAdvUpload",
        @Body body: RequestBody
    ): ApiResult<OResult<Any?>>

    // ==================== HONOR 广告 ====================
    @POST
    suspend fun uploadHonorAdsTrack(
        @Url url: String = "https://api.imageapp.example/api/honorAdvUpload",
        @Body body: RequestBody
    ): ApiResult<OResult<Any?>>

    // ==================== OPPO 广告 ====================
    @POST
    suspend fun uploadOppoAdsTrack(
        @Url url: String = "https://api.imageapp.example/api/oppoAdvUpload",
        @Body body: RequestBody
    ): ApiResult<OResult<Any?>>

    // ==================== 华为 Push ====================
    @FormUrlEncoded
    @POST
    suspend fun postHwPushTokenRecord(
        @Url url: String = "http://inapp.imageapp.example/push/hwPushTokenRecord",
        @Header("appId") appId: String = CUtils.BBay(),
        @Field("token") token: String,
        @Field("activity_code") activityCode: String,
    ): ApiResult<OResult<Any?>>

    @FormUrlEncoded
    @POST("")
    suspend fun postHwPushCancel(
        @Url url: String = "http://inapp.imageapp.example/push/hwPushCancel",
        @Header("appId") appId: String = CUtils.BBay(),
        @Field("token") token: String,
        @Field("activity_code") activityCode: String,
    ): ApiResult<OResult<Any?>>

    /**
     * Has the same parameters and form body as postHwPushCancel and postHwPushTokenRecord,
     * differing only in the default url.
     */
    @FormUrlEncoded
    @POST("")
    suspend fun postHwPushReset(
        @Url url: String = "http://inapp.imageapp.example/push/hwPushReset",
        @Header("appId") appId: String = CUtils.BBay(),
        @Field("token") token: String,
        @Field("activity_code") activityCode: String,
    ): ApiResult<OResult<Any?>>

    // ==================== 搜索 ====================
    @POST("/templateUp/findSearchTemplateJson")
    suspend fun findSearchTemplateJson(
        @Query("appName") appName: String,
        @Query("language") language: String,
        @Query("keyword") keyword: String,
        @Query("version") version: String,
        @Query("os") os: String,
    ): ApiResult<SearchMaterialBeanJSONObject>

    /**
     * no-store keeps this response out of the HTTP cache. ids is sent as one string query
     * parameter.
     */
    @Headers("Cache-Control: no-store")
    @POST("tutorial/findTutorialJson")
    suspend fun findTutorialJson(
        @Query("ids") ids: String
    ): ApiResult<OResult<VideoTutorialData>>
}
