/*
 * Fetches material categories for a given type from the network and stores them in a local DAO,
 * which observers read as a Flow. A refresh picks an endpoint by type, stamps each returned bean
 * with its type name and list position, and saves the list. Any thrown error comes back as a
 * Result instead of propagating. Observers read only the DAO, so they see new data only after a
 * refresh has saved it.
 */
package com.ralsato.material.v2.data.repository

import api.MaterialApi
import app.di.binding.Provider2
import com.ralsato.knockout.MaterialType
import com.ralsato.material.api.bean.MaterialCategoryBean
import com.ralsato.material.room.MaterialDao
import kotlinx.coroutines.flow.Flow
import app.repository.MaterialCategoryRepository
import app.net.result.ApiResult
import javax.inject.Inject

class MaterialCategoryRoomRepositoryImpl @Inject constructor(
    private val materialApi: MaterialApi,
    private val materialDao: MaterialDao,
    private val requestContextProvider: Provider2,
) : MaterialCategoryRepository {

    /**
     * Types other than the four listed, and a successful response with null data, return success
     * without writing anything.
     */
    override suspend fun refreshMaterialCategoryBeans(type: MaterialType): Result<Unit> {
        try {
            val requestContext = requestContextProvider.get()
            val apiResult = when (type) {
                MaterialType.STICKER -> materialApi.getStickerCategories(
                    requestContext.appName,
                    requestContext.os,
                    requestContext.language
                )
                MaterialType.BACKGROUND -> materialApi.getBackgroundCategories(
                    requestContext.appName,
                    requestContext.os,
                    requestContext.language
                )
                MaterialType.MASK -> materialApi.getMaskCategories(
                    requestContext.appName,
                    requestContext.os,
                    requestContext.language
                )
                // Shape categories are requested without the os value.
                MaterialType.SHAPE -> materialApi.getShapeCategories(
                    requestContext.appName,
                    requestContext.language
                )
                else -> null
            } ?: return Result.success(Unit)

            when (apiResult) {
                is ApiResult.Success -> {
                    val categories = apiResult.data.data ?: return Result.success(Unit)
                    saveCategories(type, categories)
                }

                is ApiResult.Failure -> {
                    // Rethrown so the catch below turns it into Result.failure.
                    throw apiResult.throwable
                }
            }
            return Result.success(Unit)
        } catch (throwable: Throwable) {
            return Result.failure(throwable)
        }
    }

    override fun observeMaterialCategories(materialType: MaterialType): Flow<List<MaterialCategoryBean>> {
        // Filters by the enum's name, the same string saveCategories writes into materialType.
        return materialDao.observeCategories(materialType.name)
    }

    private suspend fun saveCategories(type: MaterialType, list: List<MaterialCategoryBean>) {
        // The index keeps the server's order, so the third item gets index 2. The beans are
        // changed in place before insertion.
        list.forEachIndexed { index, bean ->
            bean.materialType = type.name
            bean.index = index
        }
        materialDao.insertCategories(list)
    }
}
