/*
 * Keeps material categories and material lists for each MaterialType in a local store, filling and
 * refreshing them from the network. getMaterial and getNetMaterial parse a JSON object whose keys
 * are category ids into MaterialBean rows. getNetMaterialCategory and updateMaterialCategoryToRoom
 * compare the network's categories with the stored map, mark new or changed ones as needing an
 * update and delete the materials of categories the network no longer lists. The callback forms
 * then follow the store's flows. The companion holds one shared instance and a per-type load
 * status, which postState writes to a map and posts on a LiveEventBus channel.
 */
package com.ralsato.material.repository

import app.net.result.ApiResult
import android.util.Log
import com.blankj.utilcode.util.GsonUtils
import com.blankj.utilcode.util.LogUtils
import com.ralsato.knockout.MaterialType
import com.ralsato.material.api.bean.MaterialBean
import com.ralsato.material.api.bean.MaterialCategoryBean
import com.ralsato.material.api.bean.MaterialCategoryBeans
import com.ralsato.material.bean.MaterialBeanJSONObject
import com.ralsato.material.bean.NeedUpdateEntity
import com.jeremyliao.liveeventbus.LiveEventBus
import com.jeremyliao.liveeventbus.core.Observable
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.withContext
import org.json.JSONObject

class MaterialRepository(val materialDBRepository: MaterialDBRepository) {

    companion object {

        /**
         * Built on the first getInstance call, using the application context from Utils.getApp().
         */
        private val shared by lazy { MaterialRepository(MaterialRepository2(com.blankj.utilcode.util.Utils.getApp())) }

        /** One repository over the app's material database. */
        @JvmStatic
        fun getInstance(): MaterialRepository = shared

        /**
         * 分类 网络加载状态，通过 [postState] 更新并通知
         */
        private val loadStates = mutableMapOf<MaterialType, Status>(
            MaterialType.BACKGROUND to Status.Done,
            MaterialType.STICKER to Status.Done,
            MaterialType.MASK to Status.Done,
            MaterialType.SHAPE to Status.Done,
            MaterialType.TEMPLATE to Status.Done,
        )
        /**
         * One LiveEventBus channel per type, with the same five types as loadStates. For any other
         * type, getStateObservable returns null and postState stores the status but posts nothing.
         */
        private val loadStateEvents = mutableMapOf<MaterialType, Observable<Status>>(
            MaterialType.BACKGROUND to LiveEventBus.get(
                "material-NetLoadState-BACKGROUND",
                Status::class.java
            ),
            MaterialType.STICKER to LiveEventBus.get(
                "material-NetLoadState-STICKER",
                Status::class.java
            ),
            MaterialType.MASK to LiveEventBus.get(
                "material-NetLoadState-MASK",
                Status::class.java
            ),
            MaterialType.SHAPE to LiveEventBus.get(
                "material-NetLoadState-SHAPE",
                Status::class.java
            ),
            MaterialType.TEMPLATE to LiveEventBus.get(
                "material-NetLoadState-TEMPLATE",
                Status::class.java
            )
        )

        /**
         * 获取当前最后状态，
         * - 当调用 [postState] 时会更新状态
         * - 直接通过 Observable.post 发送状态是非法的，因为它会跳过[postState] 导致状态不同步
         */
        fun getState(type: MaterialType) = loadStates[type]

        /**
         * 监听状态更新
         */
        fun getStateObservable(type: MaterialType) = loadStateEvents[type]

        /**
         * 获取当前最后状态，
         * - 当调用 [postState] 时会更新状态
         * - 直接通过 Observable.post 发送状态是非法的，因为它会跳过[postState] 导致状态不同步
         */
        fun getCurrentState(type: MaterialType) = loadStates[type]

        /**
         * 发送状态
         */
        fun postState(type: MaterialType, state: Status) {
            // The map is written before the event is posted, so getState already returns the new
            // status when the event goes out.
            loadStates[type] = state
            loadStateEvents[type]?.post(state)
        }

    }

    /**
     * 标记需要更新分类
     */
    /**
     * The self ("mine") category with its folders: the saved stickers form the collection folder
     * ([MaterialFolderInfo.COLLECTION]). The list is read again on each call.
     */
    fun getSelfCategory(): com.ralsato.material.bean.SelfCategory? {
        // Only ImageBean entries of the loaded stickers go into the folder; other kinds are
        // dropped.
        val mine = com.ralsato.material.utils.MaterialImageLoader
            .loadMineStickers(com.blankj.utilcode.util.Utils.getApp(), false).filterIsInstance<com.ralsato.material.bean.ImageBean>()
        // A sticker category named by the collection constant, with empty strings and 0 for its
        // other fields.
        val folder = MaterialCategoryBean(com.ralsato.material.bean.MaterialFolderInfo.COLLECTION, "", "", MaterialType.STICKER.name, 0, "")
        val folders = mutableListOf(com.ralsato.material.bean.MaterialFolderInfo(folder, mine.toMutableList()))
        // The shared "mine" category carries the same folders, for the pages that read it from the category list.
        MaterialCategoryBean.getMine().folderInfoList = folders
        return com.ralsato.material.bean.SelfCategory(MaterialCategoryBean.getMine(), folders)
    }

    /**
     * The vararg is spread into a fresh array so the store gets all entries in one save call.
     */
    suspend fun markNeedUpdate(vararg entitys: NeedUpdateEntity) {
        materialDBRepository.saveNeedUpdates(arrayOf(*entitys))
    }

    /**
     * 获取素材 本地优先
     *
     * @param type 素材类型-背景/贴纸/人物或者其他
     * @param categoryId 素材分类ID
     */
    suspend fun getMaterial(
        type: MaterialType, categoryId: String,
    ): List<MaterialBean> {
        // Local first: a non-empty stored list is returned without asking the network, whatever
        // need-update marks exist for this category.
        var localData = getLocalMaterial(type, categoryId)
        if (localData.isNotEmpty()) return localData
        // A failed request, a payload of another type, blank data or a missing key each give an
        // empty list, and nothing is saved.
        when (val ret = requestNetMaterial(type, categoryId)) {
            is ApiResult.Failure -> {
                return ArrayList() // 失败 -> 空列表
            }
            is ApiResult.Success -> {
                if (ret.data !is MaterialBeanJSONObject) return ArrayList()
                val tags = ret.data.data
                if (tags != null && tags.isNotBlank()) {
                    // The payload is a JSON string whose keys are category ids. Only the array
                    // under categoryId is read, and other keys are ignored.
                    val jsonObject = JSONObject(tags)
                    if (jsonObject.has(categoryId)) {
                        // 添加本地缓存
                        val dataList = mutableListOf<MaterialBean>()
                        val tagArray = jsonObject.getJSONArray(categoryId)
                        for (index in 0 until tagArray.length()) {
                            val categoryJson = tagArray.getJSONObject(index)
                            val materialBean = GsonUtils.fromJson(
                                categoryJson.toString(),
                                MaterialBean::class.java
                            )
                            materialBean.materialType = type.name
                            materialBean.categoryId = categoryId
                            // Sequence is the position in the response, e.g. an array of two items
                            // under "abc" gives beans with sequence 0 and 1, categoryId "abc".
                            materialBean.sequence = index
                            dataList.add(materialBean)
                        }

                        // Saving first and then clearing the need-update mark means a failed save
                        // leaves the category still marked.
                        materialDBRepository.saveMaterials(dataList.toTypedArray())
                        materialDBRepository.deleteNeedUpdateByType(type, categoryId)

                        return dataList
                    }
                }

                return ArrayList()
            }
        }
    }

    suspend fun getMaterial(
        type: MaterialType,
        categoryId: String,
        callback: (Result2<List<MaterialBean>>) -> Unit
    ) {
        // The callback runs once per distinct list. collectLatest cancels a callback still running
        // when a newer list arrives. The loader asks the network for a list the store doesn't hold.
        val loader = MaterialRepositoryGetMaterialLoader(this, type, categoryId, callback)
        // distinctUntilChanged drops a list equal to the one just delivered, so a store write that
        // changes nothing does not call back again.
        observeLocalMaterial(type, categoryId).distinctUntilChanged()
            .collectLatest { loader(it) }
    }

    /**
     * 获取本地素材
     * @param type 素材类型-背景/贴纸/人物或者其他
     * @param categoryId 素材分类ID
     */
    suspend fun getLocalMaterial(
        type: MaterialType,
        categoryId: String,
    ): List<MaterialBean> {
        val materials = materialDBRepository.getMaterials(type.name, categoryId)
        return materials
    }

    /**
     * 监听本地素材变化
     * @param type 素材类型-背景/贴纸/人物或者其他
     * @param categoryId 素材分类ID
     */
    fun observeLocalMaterial(
        type: MaterialType,
        categoryId: String,
    ): Flow<List<MaterialBean>> {
        return materialDBRepository.observeMaterials(type.name, categoryId)
    }

    /**
     * 获取本地 材质分类
     * @param type 素材类型-背景/贴纸/人物或者其他
     */
    suspend fun getLocalMaterialCategories(
        type: MaterialType,
    ): List<MaterialCategoryBean> {
        return materialDBRepository.getCategories(type.name)
    }

    /**
     * 获取 材质分类，必要时先从网络更新，并监听本地分类变化
     * @param type 素材类型-背景/贴纸/人物或者其他
     */
    suspend fun getMaterialCategory(
        type: MaterialType, callback: (Result2<List<MaterialCategoryBean>>) -> Unit
    ) {
        // Done and Error start a network refresh, and Loading skips one already running. A
        // successful refresh posts Idle, so later calls skip the network until something posts
        // Done or Error again. Types absent from the map give null and skip too.
        when (getState(type)) {
            Status.Idle -> Unit
            Status.Loading -> Unit
            is Status.Error -> getNetMaterialCategory(type, callback)
            is Status.Done -> getNetMaterialCategory(type, callback)
            null -> Unit
        }

        // Runs after any network refresh has finished, so the callback can get the network list
        // first and then each distinct list from the store.
        observeMaterialCategories(type).distinctUntilChanged()
            .collectLatest {
                // Each emitted list is wrapped as Success. If building that result throws, the
                // callback gets an Error carrying the throwable.
                val catchResult = runCatching {
                    Result2.Success(it)
                }.getOrElse { Result2.Error(throwable = it) }
                callback(catchResult)
            }
    }

    /**
     * 监听本地 材质分类变化
     * @param type 素材类型-背景/贴纸/人物或者其他
     */
    fun observeLocalMaterialCategories(
        type: MaterialType,
    ): Flow<List<MaterialCategoryBean>> {
        return observeMaterialCategories(type)
    }

    /**
     * Category rows are selected by the type's enum name, the same key the save paths set on
     * materialType.
     */
    fun observeMaterialCategories(type: MaterialType): Flow<List<MaterialCategoryBean>> {
        return materialDBRepository.observeCategories(type.name)
    }

    /**
     * 获取本地 material分类 列表
     * @param type 素材类型-背景/贴纸/人物或者其他
     */
    suspend fun getLocalCategoryMap(type: MaterialType) =
        materialDBRepository.getCategoryMap(type.name)

    /**
     * Each type has its own detail endpoint, and TEMPLATE and any other type share the BACKGROUND
     * endpoint.
     */
    private suspend fun requestNetMaterial(
        type: MaterialType,
        categoryId: String
    ): ApiResult<MaterialBeanJSONObject> {
        return when (type) {
            MaterialType.BACKGROUND -> RemoteMaterialRepository.fetchMaterialDetail(categoryId)
            MaterialType.STICKER -> RemoteMaterialRepository.fetchMaterialByKey(categoryId)
            MaterialType.MASK -> RemoteMaterialRepository.fetchMaterialByKeyAlt(categoryId)
            MaterialType.SHAPE -> RemoteMaterialRepository.fetchMaterialDetailByRegion(categoryId)
            else -> RemoteMaterialRepository.fetchMaterialDetail(categoryId)
        }
    }

    /**
     * Runs on IO and switches to Main only to call the callback, once on failure and once on
     * success.
     */
    suspend fun getNetMaterial(
        type: MaterialType,
        categoryId: String, callback: (Result2<List<MaterialBean>>) -> Unit
    ) = withContext(Dispatchers.IO) {
        // Unlike getMaterial, every key in the payload is read, so one response can fill several
        // categories.
        when (val ret = requestNetMaterial(type, categoryId)) {
            is ApiResult.Failure -> {
                withContext(Dispatchers.Main) {
                    callback(Result2.Error(ret.errorCode, ret.errorMsg, ret.throwable))
                }

            }
            is ApiResult.Success -> {
                // One list collects beans across all keys. Each save passes everything read so
                // far, and the callback gets the combined list, e.g. keys "a" with 2 items and "b"
                // with 3 give saves of 2 and then 5 beans and a callback with 5.
                val dataList = mutableListOf<MaterialBean>()
                if (ret.data is MaterialBeanJSONObject) {
                    val tags = ret.data.data
                    if (tags != null && tags.isNotBlank()) {
                        val jsonObject = JSONObject(tags)
                        jsonObject.keys().forEach { key ->
                            Log.e("test_", "keys().forEach: $key ")
                            val tagArray = jsonObject.getJSONArray(key)
                            for (index in 0 until tagArray.length()) {
                                val categoryJson = tagArray.getJSONObject(index)
                                val materialBean = GsonUtils.fromJson(
                                    categoryJson.toString(),
                                    MaterialBean::class.java
                                )
                                materialBean.materialType = type.name
                                materialBean.categoryId = key
                                // Sequence restarts at 0 for each key, so it orders beans only
                                // within their own category.
                                materialBean.sequence = index
                                dataList.add(materialBean)
                            }

                            materialDBRepository.saveMaterials(dataList.toTypedArray())

                            Log.e("test_", "addMaterial: $key ${dataList.size}")
                            Log.e("test_", "deleteNeedUpdateCategory: $type  $key")
                            // The need-update mark for a key is cleared only after that key's
                            // beans have been saved.
                            materialDBRepository.deleteNeedUpdateByType(type, key)
                        }
                    }
                }
                // A payload of another type or blank data still reaches this point and calls back
                // with an empty list.
                withContext(Dispatchers.Main) {
                    callback(Result2.Success(dataList))
                }
            }
        }
    }

    /**
     * 更新网络分类
     * @param type 素材类型-背景/贴纸/人物或者其他
     */
    suspend fun getNetMaterialCategory(
        type: MaterialType, callback: (Result2<List<MaterialCategoryBean>>) -> Unit
    ) {
        // Loading is posted before the request, which stops getMaterialCategory from starting a
        // second refresh meanwhile.
        postState(type, Status.Loading)
        withContext(Dispatchers.IO) {
            when (val ret = requestNetMaterialCategories(type)) {
                is ApiResult.Failure -> {
                    // On failure the status carries the error code, message and throwable so
                    // observers can show the failure.
                    postState(type, Status.Error(ret.errorCode, ret.errorMsg, ret.throwable))

                    // As on the success path, this callback runs on Main.
                    withContext(Dispatchers.Main) {
                        callback(Result2.Error(ret.errorCode, ret.errorMsg, ret.throwable))
                    }
                }
                is ApiResult.Success -> {
                    // Idle is posted as soon as the request succeeds, before parsing. A payload of
                    // another type or a null list then returns without any callback.
                    postState(type, Status.Idle)

                    if (ret.data !is MaterialCategoryBeans) return@withContext
                    val netCategory = ret.data.data
                    // The stored categories keyed by className are the baseline used to detect
                    // new, changed and removed categories.
                    val categoryMap = materialDBRepository.getCategoryMap(type.name)
                    val netClassNames = mutableListOf<String>()
                    netCategory?.forEachIndexed { index, netCategoryBean ->
                        netCategoryBean.materialType = type.name
                        // Index records the position in the network order.
                        netCategoryBean.index = index
                        netClassNames.add(netCategoryBean.className)
                        // A category missing locally, or one whose updateTime differs from the
                        // stored one, is marked so its materials are fetched again. An unchanged
                        // one keeps its stored materials.
                        categoryMap[netCategoryBean.className].let { old ->
                            if (old == null) {
                                markNeedUpdate(NeedUpdateEntity(materialType = type.name,categoryId = netCategoryBean.className))
                            } else if (old.updateTime != netCategoryBean.updateTime) {
                                markNeedUpdate(NeedUpdateEntity(materialType = type.name,categoryId = netCategoryBean.className))
                            }
                        }
                    }
                    // 本地存在数据网络不存在则移除对应 material
                    categoryMap.keys.forEach { key ->
                        if (!netClassNames.contains(key)) {
                            // Only materials are deleted here, with each stored category the
                            // network did not list. When the network list is null, netClassNames
                            // stays empty, so the materials of every stored category of this type
                            // are deleted.
                            materialDBRepository.deleteMaterials(type.name, key)
                        }
                    }
                    // The null check comes after the deletions, so a null list saves no categories
                    // and gets no callback, yet the deletions have already run.
                    if (netCategory == null) return@withContext
                    materialDBRepository.saveCategories(netCategory)

                    // The callback gets the network list with materialType and index set, the same
                    // objects just saved.
                    withContext(Dispatchers.Main) { callback(Result2.Success(netCategory)) }
                }
            }
        }
    }

    /**
     * 获取本地素材数量
     * @param type 素材类型-背景/贴纸/人物或者其他
     * @param categoryId 素材分类ID
     */
    // getMaterial / getNetMaterialCategory / getMaterialCategory under the names MaterialViewModel calls.
    suspend fun observeMaterial(
        type: MaterialType, categoryId: String, callback: (Result2<List<MaterialBean>>) -> Unit
    ) = getMaterial(type, categoryId, callback)

    suspend fun updateNetMaterialCategory(
        type: MaterialType, callback: (Result2<List<MaterialCategoryBean>>) -> Unit
    ) = getNetMaterialCategory(type, callback)

    suspend fun observeMaterialCategory(
        type: MaterialType, callback: (Result2<List<MaterialCategoryBean>>) -> Unit
    ) = getMaterialCategory(type, callback)

    suspend fun getLocalMaterialCount(type: MaterialType, categoryId: String): Int =
        materialDBRepository.deleteNeedUpdate(type.name, categoryId)


    /**
     * 请求分类列表
     * @param type 素材类型-背景/贴纸/人物或者其他
     */
    private suspend fun requestNetMaterialCategories(type: MaterialType): ApiResult<MaterialCategoryBeans> {
        // Same mapping as requestNetMaterial: a category endpoint per type, with TEMPLATE and
        // others using the BACKGROUND one.
        return when (type) {
            MaterialType.BACKGROUND -> RemoteMaterialRepository.fetchMaterialCategories()
            MaterialType.STICKER -> RemoteMaterialRepository.fetchMaterialCategoriesLegacy()
            MaterialType.MASK -> RemoteMaterialRepository.fetchMaterialCategoriesAlt()
            MaterialType.SHAPE -> RemoteMaterialRepository.fetchMaterialCategoriesByRegion()
            else -> RemoteMaterialRepository.fetchMaterialCategories()
        }
    }


    /**
     * 更新 Material分类，获取后会存入到本地
     *
     * @param type 分类类型
     * @return 分类保存到本地返回 true 否则为 false
     */
    suspend fun updateMaterialCategoryToRoom(type: MaterialType): Boolean {
        // The same comparison as getNetMaterialCategory, with no status posts and no callback,
        // reporting through the return value.
        return withContext(Dispatchers.IO) {
            var hint2Update = false
            when (val result = requestNetMaterialCategories(type)) {
                is ApiResult.Failure -> {
                    // A failed request is only logged, and the function returns false.
                    LogUtils.e("test__","updateMaterialCategoryByNet 失败: $type  ${result.errorCode} ${result.errorMsg} ")
                }
                is ApiResult.Success -> {
                    // A payload of another type returns false before any comparison or deletion.
                    if (result.data !is MaterialCategoryBeans) return@withContext false
                    val netCategory = result.data.data
                    val categoryMap = materialDBRepository.getCategoryMap(type.name)
                    val netClassNames = mutableListOf<String>()
                    netCategory?.forEachIndexed { index, netCategoryBean ->
                        netCategoryBean.materialType = type.name
                        netCategoryBean.index = index
                        netClassNames.add(netCategoryBean.className)
                        categoryMap[netCategoryBean.className].let { old ->
                            if (old == null) {
                                markNeedUpdate(NeedUpdateEntity(materialType = type.name,categoryId = netCategoryBean.className))
                            } else if (old.updateTime != netCategoryBean.updateTime) {
                                markNeedUpdate(NeedUpdateEntity(materialType = type.name,categoryId = netCategoryBean.className))
                            }
                        }
                    }
                    // 本地存在数据网络不存在则移除对应 material
                    categoryMap.keys.forEach { key ->
                        if (!netClassNames.contains(key)) {
                            materialDBRepository.deleteMaterials(type.name, key)
                        }
                    }
                    // True only when a non-null list was saved, which includes an empty list.
                    if (netCategory != null) {
                        materialDBRepository.saveCategories(netCategory)
                        hint2Update = true
                    }
                }
            }
            return@withContext hint2Update
        }
    }


}
