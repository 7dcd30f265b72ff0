/*
 * Contract for templates: a Flow per category, loading the category list, and refresh. By default
 * fetchTemplateCategories calls getTemplateCategoryList, and deleteTemplate passes the template id
 * to refreshTemplates as the category id.
 */
package app.repository

import com.ralsato.material.bean.TemplateBean
import com.ralsato.material.bean.TemplateCategory

import kotlinx.coroutines.flow.Flow

interface TemplateRepository2 {
    fun observeTemplates(category: String): Flow<List<TemplateBean>>

    suspend fun fetchTemplateCategories(refresh: Boolean): List<TemplateCategory> = getTemplateCategoryList(refresh)

    suspend fun deleteTemplate(id: String): Result<Unit> = refreshTemplates(id)

    suspend fun getTemplateCategoryList(isNet: Boolean): List<TemplateCategory>

    suspend fun refreshTemplates(categoryId: String): Result<Unit>
}
