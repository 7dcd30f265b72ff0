/*
 * Wraps the remote material service in suspend functions that each forward to one service method
 * and return its ApiResult unchanged. Most calls also pass the fixed product key and platform, and
 * many add a region worked out from the current language on every call: "zh" gives "domestic" and
 * any other value gives "foreign". The service and the language field are read from ApiService
 * once, when the object is first accessed. Several wrappers take a Boolean and use it to choose
 * between a cached service call and a non-cached or alternate one. No state changes between calls.
 */
package com.ralsato.material.repository

import app.asset.MaterialService
import com.ralsato.common_utils.DeviceBrandUtils
import com.ralsato.material.api.bean.ImageTextTutorialBeans
import com.ralsato.material.api.bean.MaterialCategoryBeans
import com.ralsato.material.api.bean.MaterialFontResponse
import com.ralsato.material.api.bean.MaterialFontUpdateTimeResponse
import com.ralsato.material.api.bean.MaterialTextTemplateUpdateTimeResponse
import com.ralsato.material.api.bean.OResult
import com.ralsato.material.api.bean.StringDateResult
import com.ralsato.material.api.bean.VideoTutorialBeans
import com.ralsato.material.api.bean.VideoTutorialCategoryBeans
import com.ralsato.material.api.bean.VideoTutorialData
import com.ralsato.material.api.net.ApiService
import com.ralsato.material.bean.MaterialBeanJSONObject
import com.ralsato.material.bean.SearchMaterialBeanJSONObject
import com.ralsato.material.bean.TemplateClassBeans
import app.config.BannerConfig
import app.net.result.ApiResult

/**
 * Remote data access layer for the material module.
 *
 * Every call wraps a service operation and returns [ApiResult].
 */
object RemoteMaterialRepository {

    /**
     * Built once when the object is initialized, then shared by every call in this object.
     */
    private val api: MaterialService = ApiService.createCommonService()
    /**
     * Read only once, at initialization, and used only by searchMaterials. The other
     * language-dependent calls and currentRegion read ApiService.getLanguage() on each call, so
     * the two values can differ if the language changes later.
     */
    private val language: String = ApiService.getLanguage()
    /**
     * Sent as the product identifier on nearly every request. Platform is left out by the shape,
     * font, text-template and tutorial-data calls.
     */
    private const val productKey = "knockout"
    private const val platform = "android"

    // region Banner / Main page

    /**
     * Fetch the main page banner configuration for page "main1", or "main2"
     * when [useAlternate] is set. [alwaysFull] selects [fetchMaterialPage],
     * otherwise [fetchMaterialPageFallback] is used.
     */
    suspend fun fetchMainPage(
        alwaysFull: Boolean,
        useAlternate: Boolean = false
    ): ApiResult<OResult<BannerConfig>> {
        // Example: useAlternate = true gives pageId "main2", and the default false gives "main1".
        val pageId = if (useAlternate) "main2" else "main1"
        // Both branches send the same five arguments and differ only in which service method they
        // call.
        return if (alwaysFull) {
            fetchMaterialPage(pageId)
        } else {
            fetchMaterialPageFallback(pageId)
        }
    }

    /**
     * Channel and language are read from ApiService at call time, not from the language field
     * cached above.
     */
    suspend fun fetchMaterialPage(
        pageId: String
    ): ApiResult<OResult<BannerConfig>> =
        api.findBannerConfigCached(productKey, platform, pageId, ApiService.getChannel(), ApiService.getLanguage())

    suspend fun fetchMaterialPageFallback(
        pageId: String
    ): ApiResult<OResult<BannerConfig>> =
        api.findBannerConfigJson(productKey, platform, pageId, ApiService.getChannel(), ApiService.getLanguage())

    // endregion

    // region Material categories

    suspend fun fetchMaterialCategories(): ApiResult<MaterialCategoryBeans> =
        api.findBackgroundClassJson(productKey, platform, currentRegion())

    /**
     * Sends the same arguments as fetchMaterialCategories but calls the sticker class endpoint.
     */
    suspend fun fetchMaterialCategoriesAlt(): ApiResult<MaterialCategoryBeans> =
        api.findStickerClassJson(productKey, platform, currentRegion())

    // endregion

    // region Material items

    suspend fun fetchMaterialCategoriesByRegion(): ApiResult<MaterialCategoryBeans> =
        api.findShapeClassJson(productKey, currentRegion())

    /**
     * categoryId is passed as-is after the region, and the region is recomputed from the current
     * language on every call.
     */
    suspend fun fetchMaterialByKey(categoryId: String): ApiResult<MaterialBeanJSONObject> =
        api.findStickerJson(productKey, platform, currentRegion(), categoryId)

    suspend fun fetchMaterialByKeyAlt(categoryId: String): ApiResult<MaterialBeanJSONObject> =
        api.findMaskJson(productKey, platform, currentRegion(), categoryId)

    suspend fun fetchMaterialDetail(categoryId: String): ApiResult<MaterialBeanJSONObject> =
        api.findBackgroundJson(productKey, platform, currentRegion(), categoryId)

    /**
     * Unlike the other detail calls, this one sends no platform.
     */
    suspend fun fetchMaterialDetailByRegion(categoryId: String): ApiResult<MaterialBeanJSONObject> =
        api.findShapeJson(productKey, currentRegion(), categoryId)

    suspend fun fetchMaterialDetailByPath(pageId: String): ApiResult<MaterialBeanJSONObject> =
        api.findTemplateJson(productKey, platform, currentRegion(), pageId)

    suspend fun fetchMaterialCategoriesLegacy(): ApiResult<MaterialCategoryBeans> =
        api.findMaskClassJson(productKey, platform, currentRegion())

    // endregion

    // region Video / image-text tutorials

    suspend fun fetchVideoCategories(): ApiResult<VideoTutorialCategoryBeans> =
        api.findTutorialCategoryCached(productKey, platform, currentRegion(), ApiService.getLanguage())

    suspend fun fetchVideoCategoriesLegacy(): ApiResult<VideoTutorialCategoryBeans> =
        api.findTutorialCategoryJson(productKey, platform, currentRegion(), ApiService.getLanguage())

    /**
     * cached = true calls the cached tutorial-category endpoint, and false calls the JSON one.
     * Both send the region and the current language.
     */
    suspend fun fetchVideoCategoriesSwitch(
        cached: Boolean
    ): ApiResult<VideoTutorialCategoryBeans> =
        if (cached) fetchVideoCategories() else fetchVideoCategoriesLegacy()

    suspend fun fetchVideoTutorials(): ApiResult<VideoTutorialBeans> =
        api.findCategoryTutorialsCached(productKey, platform, currentRegion())

    suspend fun fetchVideoTutorialsByRegion(): ApiResult<VideoTutorialBeans> =
        api.findAllVideoTutorials(productKey, platform, currentRegion())

    /**
     * cached = true calls findCategoryTutorialsCached, and false calls findAllVideoTutorials, with
     * the same three arguments.
     */
    suspend fun fetchVideoTutorialsFlagged(
        cached: Boolean
    ): ApiResult<VideoTutorialBeans> =
        if (cached) fetchVideoTutorials() else fetchVideoTutorialsByRegion()

    /**
     * The only call here that sends no product key, platform or region. The tutorial is looked up
     * by tutorialId alone.
     */
    suspend fun fetchVideoTutorialData(
        tutorialId: String
    ): ApiResult<OResult<VideoTutorialData>> =
        api.findTutorialJson(tutorialId)

    /**
     * The two trailing empty strings fill the service's last two parameters, the same way as in
     * fetchVideoTutorialsPageAlt.
     */
    suspend fun fetchVideoTutorialsPage(
        page: Int
    ): ApiResult<VideoTutorialBeans> =
        api.findTutorialsByCategoryId(productKey, platform, currentRegion(), page, "", "")

    suspend fun fetchVideoTutorialsPageAlt(
        page: Int
    ): ApiResult<VideoTutorialBeans> =
        api.findAllTutorialsCached(productKey, platform, currentRegion(), page, "", "")

    /**
     * cached = true goes to findAllTutorialsCached and false goes to findTutorialsByCategoryId.
     * Either way, page is forwarded unchanged, so page = 2 reaches the endpoint as 2.
     */
    suspend fun fetchVideoTutorialsPageOrAll(
        cached: Boolean,
        page: Int
    ): ApiResult<VideoTutorialBeans> =
        if (cached) fetchVideoTutorialsPageAlt(page) else fetchVideoTutorialsPage(page)

    /**
     * Sends the fixed type string "text_and_image" after the current language.
     */
    suspend fun fetchImageTextTutorials(): ApiResult<ImageTextTutorialBeans> =
        api.findAllImageTextTutorials(
            productKey, platform, currentRegion(),
            ApiService.getLanguage(),
            "text_and_image"
        )

    // endregion

    // region Fonts

    suspend fun fetchFonts(category: String): ApiResult<MaterialFontResponse> =
        api.findFontJson(productKey, currentRegion(), category)

    /**
     * Takes the same product key, region and category as fetchFonts.
     */
    suspend fun fetchFontUpdateTime(category: String): ApiResult<MaterialFontUpdateTimeResponse> =
        api.findFontUpdateTime(productKey, currentRegion(), category)

    // endregion

    // region Text templates / bubbles

    suspend fun fetchTextMaterials(
        minVersion: String = "0.0",
        maxVersion: String = "7.13"
    ): ApiResult<Any> =
        api.findTemplateByVersionText(productKey, currentRegion(), "text", minVersion, maxVersion)

    /**
     * Its defaults differ from fetchTextMaterials only in minVersion. Both results are typed
     * ApiResult<Any>, so callers must cast the payload themselves.
     */
    suspend fun fetchBubbleMaterials(
        minVersion: String = "7.0",
        maxVersion: String = "7.13"
    ): ApiResult<Any> =
        api.findTemplateByVersionBubble(productKey, currentRegion(), "bubble", minVersion, maxVersion)

    /**
     * type is forwarded unchanged as the template type.
     */
    suspend fun fetchTextTemplateUpdateTime(
        type: String
    ): ApiResult<MaterialTextTemplateUpdateTimeResponse> =
        api.findTextTemplateUpdateTime(productKey, currentRegion(), type)

    // endregion

    // region Search

    suspend fun searchMaterials(
        query: String
    ): ApiResult<SearchMaterialBeanJSONObject> =
        api.findSearchTemplateJson(
            productKey,
            language,
            query,
            DeviceBrandUtils.getBuildConfig().getVersionName(),
            platform
        )

    // endregion

    // region Template classes / server time

    suspend fun fetchTemplateClasses(): ApiResult<TemplateClassBeans> =
        api.findTemplateClassJson(productKey, platform, currentRegion())

    /**
     * Sends only the product key and platform, with no region or language.
     */
    suspend fun fetchServerDate(): ApiResult<StringDateResult> =
        api.findGoodReputationJson(productKey, platform)

    // endregion

    // region helpers

    private fun currentRegion(): String =
        if (ApiService.getLanguage() == "zh") "domestic" else "foreign"

    // endregion
}
