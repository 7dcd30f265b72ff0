/*
 * Fetches all template categories from the remote repository, records the TEMPLATE load state in
 * MaterialRepository, marks TemplateRepository2 initialized, and saves the categories through
 * saveDBTemplateCategoryByNet before returning them and passing them to the callback.
 */
package com.ralsato.material.repository

import app.net.result.ApiResult
import com.ralsato.knockout.MaterialType
import com.ralsato.material.bean.TemplateCategory
import com.ralsato.material.bean.TemplateClassBeans

/**
 * 从网络拉取全部模板分类并写入 DB。
 *
 * @param templateRepository 当前 Repository，用于访问模板 DB 仓库
 */
internal suspend fun fetchNetTemplateCategories(
    templateRepository: TemplateRepository,
    callBack: ((Result2<List<TemplateCategory>?>) -> Unit)?
): List<TemplateCategory>? {
    when (val result = RemoteMaterialRepository.fetchTemplateClasses()) {
        is ApiResult.Success -> {
            // The state becomes Idle as soon as the request succeeds, before the payload is
            // checked, so a wrong type or a null list still leaves it Idle and returns null
            // without a callback.
            MaterialRepository.setLoadState(MaterialType.TEMPLATE, Status.Idle)
            val data = result.data
            if (data !is TemplateClassBeans) return null

            val templateClasses = data.data ?: return null
            TemplateRepository2.isInitialized = true
            val templateDb = templateRepository.templateDBRepository
            val materialBeans =
                templateRepository.saveDBTemplateCategoryByNet(
                    templateClasses,
                    templateDb
                )
            callBack?.invoke(Result2.Success(materialBeans))
            return materialBeans
        }
        is ApiResult.Failure -> {
            // A failure is stored in the load state and also sent to the callback, both on the
            // caller's context.
            MaterialRepository.setLoadState(
                MaterialType.TEMPLATE,
                Status.Error(result.errorCode, result.errorMessage, result.throwable)
            )
            callBack?.invoke(Result2.Error(result.errorCode, result.errorMessage, result.throwable))
        }
    }
    return null
}
