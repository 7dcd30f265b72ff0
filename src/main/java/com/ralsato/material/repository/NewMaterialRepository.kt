/*
 * Loads material categories and material lists for each MaterialType from type-specific remote
 * calls, and caches them in a local database through MaterialRepository2. The network is gated by
 * AtomicBoolean flags held in the companion and keyed by type, or by "TYPE-categoryId". Only the
 * caller that flips a flag from false to true makes the request; every other caller reads the
 * database. A flag is set back to false only by getMaterialsAsFlow with forceRefresh. Network
 * results are parsed, written in a transaction and returned, and callers fall back to local rows
 * when nothing usable comes back. Saving categories records NeedUpdate rows for new or changed
 * categories and deletes materials of categories the server no longer lists. Saving materials
 * clears that category's NeedUpdate row.
 */
package com.ralsato.material.repository

import analytics.Analytics
import com.blankj.utilcode.util.GsonUtils
import com.ralsato.common_utils.BaseApp
import com.ralsato.knockout.MaterialType
import com.ralsato.material.api.bean.MaterialBean
import com.ralsato.material.api.bean.MaterialCategoryBean
import com.ralsato.material.api.bean.MaterialCategoryBeans
import com.ralsato.material.bean.MaterialBeanJSONObject
import com.ralsato.material.bean.NeedUpdateEntity
import app.net.result.ApiResult
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import org.json.JSONObject
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.atomic.AtomicBoolean

class NewMaterialRepository {

    companion object {
        /**
         * The flags live in the companion, so every instance of the repository shares them for the
         * life of the process; true means the request for that type has already been claimed.
         */
        private val typeLoadingFlags = ConcurrentHashMap<MaterialType, AtomicBoolean>()
        /**
         * Keys come from getCategoryLoadingFlag, so the same category id under two types gets two
         * separate flags.
         */
        private val categoryLoadingFlags = ConcurrentHashMap<String, AtomicBoolean>()
    }

    /**
     * Each instance builds its own MaterialRepository2 from the application context.
     */
    private val materialDatabase = MaterialRepository2(BaseApp.context)


    /**
     * className is the category key passed to the remote call; any type other than the four listed
     * uses the same endpoint as BACKGROUND.
     */
    suspend fun fetchMaterialJson(materialType: MaterialType, className: String): ApiResult<MaterialBeanJSONObject> {
        return when (materialType) {
            MaterialType.BACKGROUND -> RemoteMaterialRepository.fetchMaterialDetail(className)
            MaterialType.STICKER -> RemoteMaterialRepository.fetchMaterialByKey(className)
            MaterialType.MASK -> RemoteMaterialRepository.fetchMaterialByKeyAlt(className)
            MaterialType.SHAPE -> RemoteMaterialRepository.fetchMaterialDetailByRegion(className)
            else -> RemoteMaterialRepository.fetchMaterialDetail(className)
        }
    }

    /**
     * Uses the same type-to-endpoint choice as fetchMaterialJson, with BACKGROUND's call as the
     * fallback.
     */
    suspend fun fetchCategoryJson(materialType: MaterialType): ApiResult<MaterialCategoryBeans> {
        return when (materialType) {
            MaterialType.BACKGROUND -> RemoteMaterialRepository.fetchMaterialCategories()
            MaterialType.STICKER -> RemoteMaterialRepository.fetchMaterialCategoriesLegacy()
            MaterialType.MASK -> RemoteMaterialRepository.fetchMaterialCategoriesAlt()
            MaterialType.SHAPE -> RemoteMaterialRepository.fetchMaterialCategoriesByRegion()
            else -> RemoteMaterialRepository.fetchMaterialCategories()
        }
    }
    /**
     * Reads the categories stored under materialType.name, on the IO dispatcher.
     */
    suspend fun getLocalMaterialCategory(materialType: MaterialType): List<MaterialCategoryBean> {
        return withContext(Dispatchers.IO) {
            materialDatabase.getCategories(materialType.name)
        }
    }

    /**
     * Example: two screens ask for STICKER; the first wins compareAndSet and queries the network,
     * while the second, and any later call, reads only the database.
     */
    suspend fun getMaterialCategory(materialType: MaterialType) : List<MaterialCategoryBean>{
        val shouldRequest = getTypeLoadingFlag(materialType)
            .compareAndSet(false, true)
        return if (shouldRequest) {
            // getNetMaterialCategory returns an empty list on failure, exception or missing data,
            // so all of these fall back to local rows.
            getNetMaterialCategory(materialType).takeIf { it.isNotEmpty() } ?: getLocalMaterialCategory(materialType)
        }else {
            getLocalMaterialCategory(materialType)
        }
    }

    suspend fun getMaterials(materialType: MaterialType, categoryId: String): List<MaterialBean> {
        return withContext(Dispatchers.IO) {
            // The gate is per type and category, so different categories of one type can each make
            // one request.
            val shouldRequest = getCategoryLoadingFlag(materialType, categoryId)
                .compareAndSet(false, true)

            if (shouldRequest) {
                // getNetMaterials returns null on failure and an empty list when the key is
                // absent, so isNullOrEmpty sends both cases to the database.
                getNetMaterials(materialType, categoryId).takeIf { !it.isNullOrEmpty() }
                    ?: materialDatabase.getMaterials(materialType.name, categoryId)
            } else {
                materialDatabase.getMaterials(materialType.name, categoryId) // 缓存优先
            }
        }
    }

    /**
     * 响应式获取材料数据
     * @return Flow 包含数据库初始值和网络更新后的最新值
     */
    fun getMaterialsAsFlow(
        materialType: MaterialType,
        categoryId: String,
        forceRefresh: Boolean = false,
    ): Flow<List<MaterialBean>> = flow {
        // 1. 先发射数据库缓存值（立即返回）
        emit(materialDatabase.getMaterials(materialType.name, categoryId))

        // 2. 根据逻辑决定是否需要网络更新
        if (forceRefresh) {
            // 强制网络更新：重置加载标记
            getCategoryLoadingFlag(materialType, categoryId).set(false)
        }

        // 3. 尝试获取最新数据（受并发控制）
        if (getCategoryLoadingFlag(materialType, categoryId).compareAndSet(false, true)) {
            // A null result emits nothing, so collectors keep the cached list; an empty list, from
            // JSON lacking the category key, is emitted.
            getNetMaterials(materialType, categoryId)?.let { emit(it) }// 网络数据（成功时emit）
        }
    }.flowOn(Dispatchers.IO)  // 确保在后台线程执行

    /**
     * Fetching and saving run together on IO, and the saved list is what gets returned.
     */
    suspend fun getNetMaterialCategory(materialType: MaterialType): List<MaterialCategoryBean> {
        return try{
            withContext(Dispatchers.IO){
                when (val itemMaterialCategory = fetchCategoryJson(materialType)) {
                    is ApiResult.Success -> {
                        (itemMaterialCategory.data as? MaterialCategoryBeans)?.let {
                            saveDBMaterialCategoryByNet(materialType, it)
                        } ?: emptyList()
                    }
                    is ApiResult.Failure -> {
                        // API failures are not reported; only thrown exceptions reach Analytics
                        // below.
                        emptyList()
                    }
                }
            }

        } catch (e: Exception) {
            // 统一异常处理
            e.printStackTrace()
            // The exception is reported and then swallowed, so callers see an empty list.
            Analytics.instance.reportThrowable(e)
            emptyList()
        }
    }

    /**
     * Unlike getNetMaterialCategory it does not switch dispatcher itself; the callers in this
     * class invoke it from IO.
     */
    suspend fun getNetMaterials(
        materialType: MaterialType,
        className: String,
    ): List<MaterialBean>? {
        // Returns null when the API fails, the payload is not a MaterialBeanJSONObject, its data
        // is null or blank, or anything throws; JSON parse errors from saveDBMaterial land in this
        // catch.
        return try {
            // 1. 网络请求获取数据
            when (val result = fetchMaterialJson(materialType, className)) {
                is ApiResult.Success -> {
                    (result.data as? MaterialBeanJSONObject)?.data?.takeIf { it.isNotBlank() }?.let {
                        // 2. 数据解析和存储（事务包裹）
                        saveDBMaterial(materialType, className, it)
                    }
                }
                is ApiResult.Failure -> {
                    // 3. 网络/API错误时返回null
                    null
                }
            }
        } catch (e: Exception) {
            // 4. 统一异常处理
            e.printStackTrace()
            Analytics.instance.reportThrowable(e)
            null
        }
    }

    // 线程安全的类型加载标记获取（使用ConcurrentHashMap.getOrPut）
    fun getTypeLoadingFlag(type: MaterialType): AtomicBoolean {
        // Kotlin's ConcurrentMap getOrPut stores through putIfAbsent, so concurrent callers all
        // receive the one AtomicBoolean kept in the map.
        return typeLoadingFlags.getOrPut(type) { AtomicBoolean(false) }
    }

// 组合键支持不同类型下的相同分类ID
    fun getCategoryLoadingFlag(type: MaterialType, categoryId: String): AtomicBoolean {
        // Example: STICKER with "hot" gives "STICKER-hot" and MASK with "hot" gives "MASK-hot".
        val key = "${type.name}-$categoryId" // 避免分类ID冲突
        return categoryLoadingFlags.getOrPut(key) { AtomicBoolean(false) }
    }

    /**
     * 解析原始JSON数据为MaterialBean列表
     * @throws org.json.JSONException 解析失败时抛出
     */
    fun parseMaterialList(materialType: MaterialType,className: String,remoteData: JSONObject): MutableList<MaterialBean> {
        val data: MutableList<MaterialBean> = ArrayList()
        // getJSONArray throws if the key is missing or is not an array; saveDBMaterial checks
        // has() before calling.
        val jsonArray = remoteData.getJSONArray(className)
        val length = jsonArray.length()
        for (i in 0 until length) {
            val item = jsonArray.getJSONObject(i)
            // Each element is turned back into a string and parsed by Gson.
            val json = GsonUtils.fromJson(item.toString(), MaterialBean::class.java)
            json.materialType = materialType.name
            json.categoryId = className
            // sequence keeps the server order: the third element gets 2.
            json.sequence = i
            data.add(json)
        }
        return data
    }

    suspend fun saveDBMaterial(materialType: MaterialType, categoryId: String, json: String): List<MaterialBean> {
            // The json is expected to be an object whose categoryId key holds the material array.
            val remoteData = JSONObject(json)
            return if (remoteData.has(categoryId)) {
                // 解析数据
                val remoteMaterials = parseMaterialList(materialType, categoryId, remoteData)
                // Saving rows and clearing the NeedUpdate mark share one transaction, so the mark
                // is cleared only together with the saved rows.
                materialDatabase.withTransaction {
                    // 更新本地数据库
                    materialDatabase.saveMaterials(remoteMaterials.toTypedArray())
                    materialDatabase.deleteNeedUpdateByType(materialType, categoryId) // 清除待更新标记
                }
                remoteMaterials
            } else {
                emptyList()
            }
    }

    suspend fun saveDBMaterialCategoryByNet(
        materialType: MaterialType,
        itemMaterialCategory: MaterialCategoryBeans,
    ): List<MaterialCategoryBean> {
        // Null data returns an empty list without touching the database.
        return itemMaterialCategory.data?.let {
            saveDBMaterialCategories(materialType, it)
        }?: emptyList()
    }

    suspend fun saveDBMaterialCategories(materialType: MaterialType, list: List<MaterialCategoryBean>): List<MaterialCategoryBean> {
        return try {
            // 使用事务确保数据库操作的原子性
            materialDatabase.withTransaction {
                // The categories stored before this save, keyed by className, are used both to
                // compare updateTime and to find categories the server dropped.
                val oldCategoryMap = materialDatabase.getCategoryMap(materialType.name)
                val classNames: MutableList<String> = mutableListOf()
                // The list items are changed in place, so the list that is saved and returned
                // carries the type and the server-order index.
                list.forEachIndexed { index, materialCategoryBean ->
                    materialCategoryBean.materialType = materialType.name
                    materialCategoryBean.index = index
                    // Collect the class names returned by the server
                    classNames.add(materialCategoryBean.className)

                    // 获取本地category数据，如果本地没有或者本地updateTime与服务器不一致，则添加到needUpdate表
                    val itemMaterialLocalCategoryBean = oldCategoryMap[materialCategoryBean.className]
                    // Example: a local updateTime that differs from the server's, or a category
                    // with no local row, adds a NeedUpdate row; an unchanged category adds none.
                    if(itemMaterialLocalCategoryBean == null
                        || itemMaterialLocalCategoryBean.updateTime != materialCategoryBean.updateTime
                    ){
                        val needUpdateEntity = NeedUpdateEntity(
                            materialType = materialType.name,
                            categoryId = materialCategoryBean.className
                        )
                        materialDatabase.saveNeedUpdates(arrayOf(needUpdateEntity))
                    }
                }

                // 遍历本地oldCategoryMap，删除服务器不存在的数据
                oldCategoryMap.forEach { (className, _) ->
                    if (!classNames.contains(className)) {
                        // Only the materials of a category absent from the server list are deleted
                        // here.
                        materialDatabase.deleteMaterials(materialType.name, className)
                    }
                }

                // 保存category数据到本地
                materialDatabase.saveCategories(list)

                // 返回处理后的数据
                list
            }
        } catch (e: Exception) {
            // Any failure inside the transaction yields an empty list, which makes
            // getMaterialCategory fall back to local rows.
            e.printStackTrace()
            Analytics.instance.reportThrowable(e)
            emptyList()
        }
    }

}
