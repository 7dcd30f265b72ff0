/*
 * Contract for a material type's categories: a Flow to observe them and a refresh that returns a
 * Result. By default, clearing just runs the refresh.
 */
package app.repository

import com.ralsato.knockout.MaterialType
import com.ralsato.material.api.bean.MaterialCategoryBean

import kotlinx.coroutines.flow.Flow

interface MaterialCategoryRepository {
    fun observeMaterialCategories(type: MaterialType): Flow<List<MaterialCategoryBean>>

    suspend fun clearMaterialCategories(type: MaterialType): Result<Unit> = refreshMaterialCategoryBeans(type)

    suspend fun refreshMaterialCategoryBeans(type: MaterialType): Result<Unit>
}
