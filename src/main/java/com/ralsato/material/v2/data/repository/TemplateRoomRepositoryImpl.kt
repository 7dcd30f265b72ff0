/*
 * Caches template categories and templates in a Room database, filling the cache from the material
 * API. Categories come from the database unless a network fetch is forced or the table is empty;
 * in those cases the fetched operation and category lists are stored and returned. Templates are
 * read through a per-category Room Flow. refreshTemplates fetches one category, parses the JSON
 * payload under the lowercased id, and replaces that category's cached rows, so observers of the
 * Flow receive the new list.
 */
package com.ralsato.material.v2.data.repository

import androidx.room.withTransaction
import app.di.binding.Provider2
import api.MaterialApi
import app.net.result.ApiResult
import app.repository.TemplateRepository2
import com.blankj.utilcode.util.GsonUtils
import com.ralsato.material.bean.MaterialBeanJSONObject
import com.ralsato.material.bean.TemplateBean
import com.ralsato.material.bean.TemplateCategory
import com.ralsato.material.bean.TemplateClassBeans
import com.ralsato.material.repository.TemplateRepository
import com.ralsato.material.repository.templateCategory
import com.ralsato.material.repository.templateOperations
import com.ralsato.material.room.MaterialDataBase
import com.ralsato.material.room.TemplateDao
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.Flow

class TemplateRoomRepositoryImpl @Inject constructor(
    private val dabaBase: MaterialDataBase,
    private val templateApi: MaterialApi,
    private val templateDao: TemplateDao,
    private val requestContextProvider: Provider2
) : TemplateRepository2 {

    override fun observeTemplates(categoryId: String): Flow<List<TemplateBean>> {
        return templateDao.observeTemplateList(categoryId)
    }

    override suspend fun getTemplateCategoryList(isNet: Boolean): List<TemplateCategory> =
        withContext(Dispatchers.IO) {
            // Passing isNet = true skips the database read, so the call always goes to the
            // network, even when categories are already cached.
            val localCategories = if (isNet) {
                emptyList()
            } else {
                templateDao.getAllCategories()
            }
            if (localCategories.isNotEmpty()) {
                return@withContext localCategories
            }

            // Request parameters are read from the provider on each call rather than once in the
            // constructor.
            val ok = requestContextProvider.get()
            val apiResult = templateApi.fetchTemplateClasses(ok.appName, ok.os, ok.stable)
            if (apiResult is ApiResult.Success<*>) {
                val classBeans = apiResult.data as? TemplateClassBeans
                // A success whose payload is not a TemplateClassBeans, or has null data, returns
                // an empty list and stores nothing.
                val data = classBeans?.data ?: return@withContext emptyList()
                templateDao.insertCategoryList(data.templateOperations)
                templateDao.insertCategoryList(data.templateCategory)

                // The returned list puts the operation entries before the regular categories, in
                // the same order they were inserted.
                val result = mutableListOf<TemplateCategory>()
                result.addAll(data.templateOperations)
                result.addAll(data.templateCategory)
                result
            } else {
                emptyList()
            }
        }

    override suspend fun refreshTemplates(categoryId: String): Result<Unit> =
        runCatching {
            val ok = requestContextProvider.get()
            val apiResult = templateApi.fetchTemplates(
                ok.appName,
                ok.os,
                ok.stable,
                categoryId.lowercase()
            )
            when (apiResult) {
                is ApiResult.Failure -> throw apiResult.throwable
                is ApiResult.Success<*> -> {
                    val cloudTemplateBean = apiResult.data as? MaterialBeanJSONObject
                    // A success payload of another type still yields Result.success, even though
                    // nothing is cached.
                    cloudTemplateBean?.let {
                        cacheTemplates(categoryId.lowercase(), it)
                    }
                }
            }
        }

    private suspend fun cacheTemplates(categoryId: String, data: MaterialBeanJSONObject) {
        val dataString = data.data ?: return
        val categoryJSON = org.json.JSONObject(dataString)
        // If the payload has no key for this category, the existing cache is left as it is.
        if (categoryJSON.has(categoryId)) {
            val cacheTemplates: MutableList<TemplateBean> = mutableListOf()
            val templatesJSONArray = categoryJSON.getJSONArray(categoryId)
            val isPreset = TemplateRepository.isPresetCategory(categoryId)
            for (j in 0 until templatesJSONArray.length()) {
                val templateJSONObj = templatesJSONArray.getJSONObject(j)
                TemplateBean::class.java.let {
                    val templateBean = GsonUtils.fromJson(templateJSONObj.toString(), it)
                    if (isPreset) {
                        // Preset categories get a suffix on their ids, so an id of "12" is stored
                        // as "12-hot".
                        templateBean.id = "" + templateBean.id + "-hot"
                    }
                    // Rows are stored under the lowercased category id that refreshTemplates
                    // passes in, and deleteTemplatesByCategory matches on that same value.
                    templateBean.categoryId = categoryId

                    /**
                     * Make the template consistent with its declaration sequence in json.
                     */
                    templateBean.sequence = j
                    val materials = templateBean.materials
                    if (!materials.isNullOrEmpty()) {
                        // The materials and sizes lists are also serialized to JSON strings, which
                        // fill the materialStr and otherSizeStr fields.
                        templateBean.materialStr = GsonUtils.toJson(templateBean.materials)
                    }
                    if (!templateBean.othersizes.isNullOrEmpty()) {
                        templateBean.otherSizeStr = GsonUtils.toJson(templateBean.othersizes)
                    }
                    cacheTemplates.add(templateBean)
                }
            }
            // An empty array keeps the old cached templates instead of clearing the category.
            if (cacheTemplates.isEmpty()) return
            // 删除客户端该分类下缓存的模板数据
            // Remove all cached templates on the client under this category
            dabaBase.withTransaction {
                templateDao.deleteTemplatesByCategory(categoryId)
                templateDao.insertTemplateList(cacheTemplates)
            }

        }
    }
}
