/*
 * Wraps the category list in Result2.Success and calls the callback at once on the current thread.
 */
package com.ralsato.material.repository

import com.ralsato.material.bean.TemplateCategory

/**
 * 回调模板分类结果。
 *
 * @param resultTemplateFatList 分类列表
 */
internal fun notifyTemplateCategories(
    resultTemplateFatList: List<TemplateCategory>,
    result: (Result2<List<TemplateCategory>?>) -> Unit,
) {
result.invoke( Result2.Success(resultTemplateFatList))
}
