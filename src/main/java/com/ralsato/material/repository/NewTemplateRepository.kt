/*
 * Fetches template categories and per-category template lists from the remote service, stores them
 * in the local database and falls back to the stored data when the network gives nothing.
 * getTemplateCategory tries the network once per process and otherwise reads local rows.
 * getTemplatesAsFlow emits the local list first and then, at most once per category until
 * forceRefresh, the freshly fetched list. Network results are parsed and written inside database
 * transactions. Categories whose updateTime changed are marked as needing an update, and preset
 * category ids are left out.
 */
package com.ralsato.material.repository

import app.net.result.ApiResult
import analytics.Analytics
import com.blankj.utilcode.util.GsonUtils
import com.ralsato.common_utils.BaseApp
import com.ralsato.knockout.MaterialType
import com.ralsato.material.bean.MaterialBeanJSONObject
import com.ralsato.material.bean.NeedUpdateEntity
import com.ralsato.material.bean.TemplateBean
import com.ralsato.material.bean.TemplateCategory
import com.ralsato.material.bean.TemplateClass
import com.ralsato.material.bean.TemplateClassBeans
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.withContext
import org.json.JSONObject
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.atomic.AtomicBoolean

class NewTemplateRepository {


    companion object {
        /**
         * Shared by every instance, so each network fetch runs at most once per process, and
         * template fetches at most once per category. The category flag is never reset; the
         * template flags are cleared only by forceRefresh.
         */
        private val categoryLoading= AtomicBoolean(false)
        private val loadedTemplateCategories: MutableSet<String> = ConcurrentHashMap.newKeySet()
    }

    private val database: TemplateRepository2 = TemplateRepository2(BaseApp.context)

    /**从本地数据库拉取模版类别*/
    private suspend fun  getLocalTemplateCategory():List<TemplateCategory> {
        return withContext(Dispatchers.IO){
            database.getTemplateCategories()
        }
    }

    /**从网络拉取，如果失败，返回空列表**/
    private suspend fun getNetTemplateCategory(): List<TemplateCategory> {
        return try {
            withContext(Dispatchers.IO) {
                val res=when(val result=RemoteMaterialRepository.fetchTemplateClasses()){
                    is ApiResult.Success -> {
                         result.data
                    }
                    is ApiResult.Failure -> {
                        return@withContext emptyList()
                    }
                }
                // A payload of any other type is treated like a failure and yields an empty list.
                val templateClasses = res as? TemplateClassBeans ?: return@withContext emptyList()

                val templateClass: TemplateClass = templateClasses.data ?: return@withContext emptyList()

                return@withContext saveDBTemplateCategoryByNet(templateClass)

            }

        } catch (e: Exception) {
            return emptyList()
        }
    }

    /**
     * Returns null on request failure, blank data or an exception, and reports exceptions to
     * Analytics. Returns a non-null empty list when the JSON lacks the category key.
     */
    private suspend fun getNetTemplates(categoryId:String): List<TemplateBean>? {
        try {
            val res=when(val result=RemoteMaterialRepository.fetchMaterialDetailByPath(categoryId)){
                is ApiResult.Success -> {
                     result.data
                }
            is ApiResult.Failure -> {
                return null
                }
            }
            val jsdata = res as? MaterialBeanJSONObject
            val json=jsdata?.data
            if (json==null||json.isBlank()) {
                return null
            }
        return saveDBTemplate(categoryId, json)
        }catch (e:Exception){
            e.printStackTrace()
            Analytics.reportThrowable(e)
        }
        return null
    }


    suspend fun getTemplateCategory():List<TemplateCategory> {
        // Only the first caller in the process reaches the network. If that call yields an empty
        // list, including on failure, the local list is returned instead.
        if (categoryLoading.compareAndSet(false, true)) {
            val list = getNetTemplateCategory()
            if(list.isNotEmpty()){
                return list
            }
        }
        //directly use local
        return getLocalTemplateCategory()
    }


    /** 模板列表流 */
    fun getTemplatesAsFlow(categoryId: String,forceRefresh:Boolean =false): Flow<List<TemplateBean>> = flow {
        // Lowercasing makes "Hot" and "hot" share one database key and one entry in
        // loadedTemplateCategories.
        val realCategoryId = categoryId.lowercase()
        // Collectors see cached rows first, possibly an empty list, before any network result.
        emit(database.getTemplatesByCategory(realCategoryId))

        if (forceRefresh) {
            loadedTemplateCategories.remove(realCategoryId)
        }

        // Once one collection has fetched, later collections of that category emit only local data
        // unless forceRefresh is set.
        if ( !loadedTemplateCategories.add(realCategoryId)) {
            return@flow
        }
        // A null result ends the flow after the local emission. An empty list is still emitted.
        getNetTemplates(realCategoryId)?.let {
            emit(it)
        }

    }.flowOn(Dispatchers.IO)

    /**
     * Expects a JSON object whose categoryId key holds an array. For example,
     * {"hot":[{...},{...}]} with categoryId "hot" gives two beans with sequence 0 and 1.
     */
    private suspend fun saveDBTemplate(categoryId: String, json: String): List<TemplateBean> {
        val jsonObject = JSONObject(json)
        if (!jsonObject.has(categoryId)) return emptyList()

        val entities: MutableList<TemplateBean> = arrayListOf()
        val array = jsonObject.getJSONArray(categoryId)
        val isHot = TemplateRepository.isHotCategory(categoryId)
        for (i in 0 until array.length()) {
            val item = array.getJSONObject(i)
            val dto = GsonUtils.fromJson(item.toString(), TemplateBean::class.java)
            // In a hot category, an id such as "abc" is stored as "abc-hot".
            if (isHot) dto.id += "-hot"
            dto.categoryId=categoryId
            // sequence records the item's position in the server array.
            dto.sequence=i
            // Nested lists are stored as JSON strings. The strings stay unset when a list is null
            // or empty.
            if (!dto.materials.isNullOrEmpty()){
                dto.materialStr=GsonUtils.toJson(dto.materials)
            }
            if (!dto.othersizes.isNullOrEmpty()){
                dto.otherSizeStr=GsonUtils.toJson(dto.othersizes)
            }
            entities.add(dto)
        }
        database.runInTransaction {
                database.countTemplatesByCategory(categoryId)
                   database.insertTemplates(entities)
        }
        return entities
    }


    /**
     * Merges the remote category lists with the stored ones in one transaction and returns the
     * kept remote categories. Any exception yields an empty list.
     */
    suspend fun saveDBTemplateCategoryByNet(templateClass: TemplateClass): List<TemplateCategory> {

        try {
            return database.runInTransaction {
                // When updateLocale returns true, the map is empty, so every remote category
                // counts as new and gets a need-update marker.
                val map = if (TemplateRepository.updateLocale(database)){
                    // locale 变更 清除所有
                    mapOf()
                } else {
                    database.getTemplateCategoryMap() // <name,category>
                }

                val newCategoryNames = ArrayList<String>()
                val operation = templateClass.templateOperations.toMutableList()
                val retList = ArrayList<TemplateCategory>()
                val ite: MutableIterator<TemplateCategory> = operation.iterator()
                while (ite.hasNext()) {
                    val vv = ite.next()
                    // Preset ids are matched on the lowercased en name. Matches are dropped from
                    // the need-update check, the insert and the returned list.
                    if (TemplateRepository.presetCategoryIds.contains(vv.en.lowercase())){
                        //查在预制列表中，直接从远程配置中删除
                        ite.remove()
                        continue
                    }
                    newCategoryNames.add(vv.en)
                    val lc: TemplateCategory? = map.get(vv.en)
                    // For example, a stored updateTime of 5 against a remote 6 inserts a marker.
                    // Equal times insert none.
                    if (lc==null || lc.updateTime != vv.updateTime) {
                        database.insertNeedUpdateEntities(NeedUpdateEntity.set(MaterialType.TEMPLATE, vv.en))
                    }
                }

                val category = templateClass.templateCategory.toMutableList()
                val ite2: MutableIterator<TemplateCategory> = category.iterator()
                while (ite2.hasNext()) {
                    val vv = ite2.next()
                    if (TemplateRepository.presetCategoryIds.contains(vv.en.lowercase())){
                        //查在预制列表中，直接从远程配置中删除
                        ite2.remove()
                        continue
                    }
                    newCategoryNames.add(vv.en)
                    val lc: TemplateCategory? = map.get(vv.en)
                    if (lc==null || lc.updateTime != vv.updateTime) {
                        database.insertNeedUpdateEntities(NeedUpdateEntity.set(MaterialType.TEMPLATE, vv.en))
                    }

                }

                // Walks stored categories whose names appear in neither remote list.
                for (key in map.keys) {
                    if (key !in newCategoryNames) {

                        database.countTemplatesByCategory(key)
                        // The stored row for such a category is written back, so it stays in the
                        // table.
                        map[key]?.let { database.insertTemplateCategory(it) }
                    }
                }


                database.insertTemplateCategories(operation)
                database.insertTemplateCategories(category)
                // The returned list holds operation entries first, then regular categories.
                retList.addAll(operation)
                retList.addAll(category)
                return@runInTransaction retList
            }

        }catch (e:Exception){
            e.printStackTrace()
            Analytics.reportThrowable(e)
        }
        // Reached only when the transaction threw.
        return arrayListOf()
    }

}
