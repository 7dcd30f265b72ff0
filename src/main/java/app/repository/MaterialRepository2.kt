/*
 * Contract for materials by type and category: a Flow and a refresh. deleteMaterial's default
 * passes the material id to refresh as the category id.
 */
package app.repository

import com.ralsato.knockout.MaterialType
import com.ralsato.material.api.bean.MaterialBean

import kotlinx.coroutines.flow.Flow

interface MaterialRepository2 {
    fun observeMaterials(type: MaterialType, category: String): Flow<List<MaterialBean>>

    suspend fun deleteMaterial(type: MaterialType, id: String): Result<Unit> = refreshMaterialBeans(type, id)

    suspend fun refreshMaterialBeans(materialType: MaterialType, categoryId: String): Result<Unit>
}
