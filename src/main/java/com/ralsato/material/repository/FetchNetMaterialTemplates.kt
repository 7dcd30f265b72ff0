/*
 * Fetches one category's templates from the remote repository, saves the returned JSON through
 * saveDBTemplate, and hands the saved list to the caller both as the return value and through the
 * optional callback, while a failure reaches only the callback and yields null.
 */
package com.ralsato.material.repository

import app.net.result.ApiResult
import com.ralsato.material.bean.MaterialBeanJSONObject
import com.ralsato.material.bean.TemplateBean
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * 从网络拉取某分类下的模板列表（含 DB 缓存写入）。
 *
 * @param categoryId 模板分类 ID
 */
internal suspend fun fetchNetMaterialTemplates(
    categoryId: String,
    templateRepository: TemplateRepository,
    callBack: ((Result2<List<TemplateBean>?>) -> Unit)?
): List<TemplateBean>? {
    when (val result = RemoteMaterialRepository.fetchMaterialDetailByPath(categoryId)) {
        is ApiResult.Success -> {
            val data = result.data
            // A payload that is not a MaterialBeanJSONObject, or whose JSON is null or blank, ends
            // with null and the callback is not invoked.
            if (data !is MaterialBeanJSONObject) return null
            val jsonData = data.data ?: return null
            if (jsonData.isBlank()) return null
            val materialDBRepository = templateRepository.templateDBRepository
            val materialBeans = templateRepository.saveDBTemplate(
                categoryId,
                jsonData,
                materialDBRepository
            )
            callBack?.invoke(Result2.Success(materialBeans))
            return materialBeans
        }
        is ApiResult.Failure -> {
            // Failure is delivered on Dispatchers.Main, whereas success above runs the callback on
            // the caller's context.
            withContext(Dispatchers.Main) {
                callBack?.invoke(Result2.Error(result.errorCode, result.errorMessage, result.throwable))
            }
        }
    }
    return null
}
