/*
 * Fetches material lists from the network by material type and caches them in a Room table, which
 * callers watch as a Flow. A refresh picks the API call for the type, turns a failed ApiResult
 * into a failed Result, and hands a successful payload to storeMaterialBeans. That method parses
 * the JSON, stamps each item with its type, category and position, inserts the items, and then
 * prunes rows that the response no longer lists.
 */
package com.ralsato.material.v2.data.repository

import api.MaterialApi
import app.di.binding.Provider2
import com.blankj.utilcode.util.GsonUtils
import com.blankj.utilcode.util.LogUtils
import com.ralsato.knockout.MaterialType
import com.ralsato.material.api.bean.MaterialBean
import com.ralsato.material.bean.MaterialBeanJSONObject
import com.ralsato.material.room.MaterialDao
import kotlinx.coroutines.flow.Flow
import org.json.JSONObject
import app.repository.MaterialRepository2
import app.net.result.ApiResult
import javax.inject.Inject

class MaterialRoomRepositoryImpl @Inject constructor(
    private val materialApi: MaterialApi,
    private val materialDao: MaterialDao,
    private val requestContextProvider: Provider2
) : MaterialRepository2 {

    override suspend fun refreshMaterialBeans(
        materialType: MaterialType,
        categoryId: String
    ): Result<Unit> {
        // Every exception, including the thrown ApiResult failure, comes back as Result.failure
        // instead of reaching the caller.
        return runCatching {
            val requestContext = requestContextProvider.get()
            val materialResult = when (materialType) {
                MaterialType.STICKER -> {
                    materialApi.getStickers(
                        requestContext.appName,
                        requestContext.os,
                        requestContext.stable,
                        categoryId
                    )
                }
                MaterialType.BACKGROUND -> {
                    materialApi.getBackgrounds(
                        requestContext.appName,
                        requestContext.os,
                        requestContext.stable,
                        categoryId
                    )
                }
                MaterialType.MASK -> {
                    materialApi.getMasks(
                        requestContext.appName,
                        requestContext.os,
                        requestContext.stable,
                        categoryId
                    )
                }
                // The shape call takes no os argument, unlike the other three types.
                MaterialType.SHAPE -> {
                    materialApi.getShapes(
                        requestContext.appName,
                        requestContext.stable,
                        categoryId
                    )
                }
                else -> {
                    // Any other type makes no request; the elvis return ends the block early, so
                    // the caller gets Result.success without any change to the database.
                    null
                }
            } ?: return@runCatching

            when (materialResult) {
                is ApiResult.Failure -> {
                    LogUtils.e(
                        "test__",
                        "获取素材分类失败，materialType:$materialType, errorCode:${materialResult.errorCode}, errorMsg:${materialResult.errorMsg}"
                    )
                    // The failure is logged first and then thrown, so runCatching turns it into
                    // Result.failure.
                    throw materialResult.throwable
                }
                is ApiResult.Success -> {
                    storeMaterialBeans(materialType, materialResult.data)
                }
            }
        }
    }

    override fun observeMaterials(
        materialType: MaterialType,
        categoryId: String
    ): Flow<List<MaterialBean>> {
        // The type is matched by its enum name, the same string that storeMaterialBeans writes
        // into each bean.
        return materialDao.observeMaterialList(materialType.name, categoryId)
    }

    private suspend fun storeMaterialBeans(
        materialType: MaterialType,
        materialJSONObject: MaterialBeanJSONObject
    ) {
        val tmpList = mutableListOf<MaterialBean>()
        // A null or blank payload leaves the stored rows exactly as they were, with nothing
        // inserted or deleted.
        if (materialJSONObject.data.isNullOrBlank()) return
        materialJSONObject.data?.let {
            // The payload is a JSON object whose keys are category ids and whose values are arrays
            // of items. The stored categoryId comes from these keys, not from the categoryId
            // passed to the refresh.
            val jsonObj = JSONObject(it)
            val jsonArray = jsonObj.keys()
            while (jsonArray.hasNext()) {
                val key = jsonArray.next()
                val itemArray = jsonObj.getJSONArray(key)
                val itemSize = itemArray.length()
                for (i in 0 until itemSize) {
                    val bean = GsonUtils.fromJson(
                        itemArray.getJSONObject(i).toString(), MaterialBean::class.java
                    )
                    bean.materialType = materialType.name
                    bean.categoryId = key
                    // The sequence is the item's index within its category array. For example,
                    // {"c1":[a,b],"c2":[c]} gives a=0 and b=1 in c1, and c=0 in c2.
                    bean.sequence = i
                    tmpList.add(bean)
                }
            }
            materialDao.insertMaterials(tmpList.toTypedArray())
            // Rows of these categories that the response no longer lists are deleted, so observers
            // drop them.
            val keptIds = tmpList.map { bean -> bean.id }.toSet()
            // Only categories that appear in the response are pruned, so rows of other categories
            // stay untouched.
            for (key in jsonObj.keys()) {
                val stale = materialDao.getMaterials(materialType.name, key).filter { bean -> bean.id !in keptIds }
                materialDao.deleteMaterials(stale.toTypedArray())
            }
        }
    }
}
