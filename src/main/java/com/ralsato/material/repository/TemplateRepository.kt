/*
 * Serves template categories and templates from the local store behind TemplateRepository2,
 * fetches them from the network when the store is empty or the load state calls for it, and writes
 * fetched data back into that store. A Boolean kept in MMKV records whether the cached data
 * belongs to a Chinese locale. When the current locale differs, updateLocale cancels queued work
 * tagged with UpdateTemplateWork's simple name and deletes every TEMPLATE material. The observe
 * methods collect store flows through distinctUntilChanged and report through Result2 callbacks.
 * Network calls run on Dispatchers.IO, and their exceptions are printed, reported to Analytics and
 * turned into null.
 */
package com.ralsato.material.repository

import analytics.Analytics
import androidx.paging.Pager
import androidx.paging.PagingConfig
import androidx.paging.PagingData
import androidx.work.WorkManager
import com.blankj.utilcode.util.GsonUtils
import com.ralsato.common_utils.BaseApp
import com.ralsato.common_utils.DeviceBrandUtils
import com.ralsato.knockout.MaterialType
import com.ralsato.material.bean.TemplateBean
import com.ralsato.material.bean.TemplateCategory
import com.ralsato.material.bean.TemplateClass
import com.tencent.mmkv.MMKV
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.distinctUntilChanged
import org.json.JSONObject

class TemplateRepository(internal val templateDBRepository: TemplateRepository2) {

    companion object {
        /** 分类 id 为 HOT 或 HOT RECOMMENDED 时为推荐分类 */
        fun isHotCategory(id: String): Boolean {
            // Lowercasing lets "HOT" or "Hot Recommended" match, but the rest must match exactly,
            // so "hot " with a trailing space is not a hot category.
            return when (id.lowercase()) {
                "hot", "hot recommended" -> true
                else -> false
            }
        }

        const val TAG = "TemplateRepository"

        /**
         * setLocaleFlag opens the same store again by the same ID, so both functions read and
         * write one file.
         */
        val localeStore: MMKV = MMKV.mmkvWithID(TAG)
        const val LOCALE_KEY = "locale"

        /**
         * This list is the NOT IN list for the delete in saveDBTemplateCategoryByNet, so these
         * category ids survive a non-Chinese refresh.
         */
        val PRESET_CATEGORY_IDS = mutableListOf(
            "comicfilter", "collage"
        )

        /** Whether a category id is one of the preset categories (kept when the locale changes). */
        fun isPresetCategory(categoryId: String) = categoryId in PRESET_CATEGORY_IDS

        /** true=中文语言  false=非中文语言   null=没有记录值，即首次安装 */
        private fun getLocaleFlag(): Boolean? {
            // The contains check is needed because getBoolean with default false could not tell
            // "never recorded" from a recorded non-Chinese flag.
            if (localeStore.contains(LOCALE_KEY).not()) {
                return null
            }
            return localeStore.getBoolean(LOCALE_KEY, false)
        }

        private fun setLocaleFlag(b: Boolean?) {
            val store = MMKV.mmkvWithID(TAG)
            if (b == null) {
                store.remove(LOCALE_KEY)
            } else {
                store.putBoolean(LOCALE_KEY, b)
            }
        }

        /** 判断是不是中文语言环境，如果与记录的值不一样，删除模板数据并保存新的值 */
        suspend fun updateLocale(db: TemplateRepository2): Boolean {
            val isChineseLanguage = DeviceBrandUtils.isChineseLocaleCached()
            // With no recorded flag, getLocaleFlag returns null, which never equals a true or
            // false locale result, so a first install always clears the cache and records the
            // flag.
            if (isChineseLanguage == getLocaleFlag()) {
                return false
            }
            val countTemplates = db.countTemplates()
            val countCategories = db.countCategories()
            /** 取消上一次的任务 */
            WorkManager.getInstance(BaseApp.context)
                .cancelAllWorkByTag(UpdateTemplateWork::class.java.simpleName)
            //删除所有模板数据
            db.deleteMaterials(MaterialType.TEMPLATE)

            //保存新的语言地区
            setLocaleFlag(isChineseLanguage)
            // True means the template cache was wiped. getTemplateCategories calls this but
            // ignores the result.
            return true
        }
    }


      @OptIn(androidx.paging.ExperimentalPagingApi::class)
      fun pagedTemplateCategories() : Flow<PagingData<TemplateCategory>>{
          // The mediator fills the store and the factory builds a new store-backed source each
          // time paging needs one; pages hold 20 items with placeholders on.
          return Pager(
              config = PagingConfig(pageSize = 20,enablePlaceholders = true),
              remoteMediator = TemplateCategoryRemoteMediator(templateDBRepository),
              pagingSourceFactory = { templateDBRepository.pagedTemplateCategories() }
          ).flow
    }


    /** 获取网络数据 */
    internal suspend fun getNetMaterial(
        fileAuthority: String,
        functionResult: ((Result2<List<TemplateBean>>) -> Unit)?
    ): List<TemplateBean>? {
        try {
            return withContext(Dispatchers.IO) {
                // The callback is cast to the nullable-list signature the fetch function takes.
                // Callers pass a category id as fileAuthority.
                fetchNetMaterialTemplates(fileAuthority, this@TemplateRepository, functionResult as ((Result2<List<TemplateBean>?>) -> Unit)?)
            }
        } catch (e: Exception) {
            e.printStackTrace()
            Analytics.reportThrowable(e)
            return null
        }
    }

    /** 获取网络数据 */
    private suspend fun getNetTemplateCategory(functionResult: ((Result2<List<TemplateCategory>>) -> Unit)?): List<TemplateCategory>? {
        try {
            // Loading is set before the fetch starts; getTemplateCategories and
            // observeTemplateCategories read this state to decide whether to hit the network.
            MaterialRepository.setLoadState(MaterialType.TEMPLATE, Status.Loading)
            return withContext(Dispatchers.IO) {
               fetchNetTemplateCategories(this@TemplateRepository, functionResult as ((Result2<List<TemplateCategory>?>) -> Unit)?)
            }
        } catch (e: Exception) {
            e.printStackTrace()
            Analytics.reportThrowable(e)
            return null
        }
    }

    /** 根据分类id 获取模板 */
    suspend fun getTemplate(id: String): List<TemplateBean> {
            // Empty store means network or an empty list. Otherwise the store count decides: for
            // example, with 5 cached rows and a count of 5, the network is tried and the 5 cached
            // rows come back if the fetch throws; with a count of 0 the cached rows are returned
            // directly.
            var dbTemplateBeans = templateDBRepository.getTemplatesByCategory(id)
            if (dbTemplateBeans.isEmpty()) {
                return getNetMaterial(id, null) ?: mutableListOf()
            }
            val netTotalSize = countTemplates(MaterialType.TEMPLATE, id)
            if (netTotalSize > 0) {
                return getNetMaterial(id, null) ?: dbTemplateBeans
            }
            return dbTemplateBeans
    }

    /** 监听 Room 数据，数据不变不刷新 */
    suspend fun observeTemplate(id: String, functionResult: (Result2<List<TemplateBean>>) -> Unit) {
        // This latch turns on at the first non-empty emission. After that, every emission is
        // passed on, empty ones included, and no more network fetches start. Before it, each empty
        // emission starts a fetch, which collectLatest cancels if the store emits again.
        var isSetSuccess = false
        templateDBRepository.observeTemplatesByCategory(id)
                .distinctUntilChanged()
                .collectLatest { templateBeans ->
                    if (isSetSuccess || templateBeans.isNotEmpty()) {
                        isSetSuccess = true
                        functionResult.invoke(Result2.Success(templateBeans))
                    }
                    if (!isSetSuccess) {
                        // 数据库中没有数据时请求网络数据
                        getNetMaterial(id, functionResult)
                    }
                }
    }


    /** 获取分类列表 */
    suspend fun getTemplateCategories(): List<TemplateCategory> {
        // The locale check runs first so a cache from another locale is deleted before it can be
        // returned.
        updateLocale(templateDBRepository)
        var dbTemplateBeans = templateDBRepository.getTemplateCategories()
        if (dbTemplateBeans.isEmpty()) {
            return getNetTemplateCategory(null) ?: mutableListOf()
        }
        val loadState = MaterialRepository.getLoadState(MaterialType.TEMPLATE)
        // While a load is running or nothing has loaded yet, the cache is returned without a
        // request; any other state refetches and falls back to the cache on failure.
        if (loadState == Status.Loading || loadState == Status.Idle) {
            return dbTemplateBeans
        }
        return getNetTemplateCategory(null) ?: dbTemplateBeans
    }

    /** 监听 Room 数据不变不刷新 */
    suspend fun observeTemplateCategories(result: (Result2<List<TemplateCategory>>) -> Unit) {
        // Error and Done refetch, Idle refetches only when the recorded locale differs, and
        // Loading skips the request. Collection then starts and empty lists are never reported.
        val loadState = MaterialRepository.getLoadState(MaterialType.TEMPLATE)
        if (loadState is Status.Error) {
            getNetTemplateCategory(result)
        } else if (loadState is Status.Done) {
            getNetTemplateCategory(result)
        } else if (loadState is Status.Idle) {
            // 记录的语言环境与当前不同时重新请求
            if (getLocaleFlag() != DeviceBrandUtils.isChineseLocaleCached()) {
                getNetTemplateCategory(result)
            }
        }
        getTemplateCategoryFlow()
                .distinctUntilChanged()
                .collectLatest { templateCategories ->
                    if (templateCategories.isNotEmpty()) {
                        result.invoke(Result2.Success(templateCategories))
                    }
                }
    }


    private fun getTemplateCategoryFlow(): Flow<List<TemplateCategory>> {
        return templateDBRepository.observeTemplateCategories()
    }

    /** 根据 categoryId 计算模板的总数量**/
    internal suspend fun countTemplates(type: MaterialType, categoryId: String): Int {
        // The enum name is passed as the type key next to the category id.
        return templateDBRepository.countMaterialsByKeys(type.name, categoryId)
    }

    internal suspend fun saveDBTemplate(
        key: String, json: String, localRepository: TemplateRepository2
    ): List<TemplateBean> {
        // The key names the JSON array and becomes the categoryId of every parsed bean; if the key
        // is absent nothing is written and an empty list is returned.
        val templateJson = JSONObject(json)
        if (templateJson.has(key)) {
            val result = arrayListOf<TemplateBean>()
            val materialCategoryArray = templateJson.getJSONArray(key)
            val isHot = isHotCategory(key)
            for (i in 0 until materialCategoryArray.length()) {
                val element = materialCategoryArray.getJSONObject(i)
                val e = GsonUtils.fromJson(element.toString(), TemplateBean::class.java)
                if (isHot) {
                    // The suffix gives hot rows ids distinct from the same template stored under
                    // its own category.
                    e.id = e.id + "-hot"
                }
                e.categoryId = key
                e.sequence = i //该元素在结果集中的位置
                if (e.materials.isNullOrEmpty().not()) {
                    // Nested lists are also kept as JSON strings on the bean.
                    e.materialStr = GsonUtils.toJson(e.materials)
                }
                if (e.othersizes.isNullOrEmpty().not()) {
                    e.otherSizeStr = GsonUtils.toJson(e.othersizes)
                }
                result.add(e)
            }
            // Deletion and insert share one transaction, so readers never see the category half
            // replaced.
            localRepository.runInTransaction {
                if (isHot) {
                    //热推不需要 删除
                    localRepository.insertTemplateBeans(result)
                } else {
                    //替换掉上一次的缓存，上一次的缓存条数大于当前的加载条数时重置序号
                    val deleteSize =
                        localRepository.deleteTemplateByCategory(key)
                    // With 30 rows deleted and 20 fetched, this calls resetSequence(key, 21, 30);
                    // with 30 or more fetched, it is skipped.
                    result.size.takeIf { it < deleteSize }?.let {
                        localRepository.resetSequence(key, it + 1, deleteSize)
                    }
                    localRepository.insertTemplateBeans(result)
                }

            }
            return result
        }
        return emptyList()
    }


    internal suspend fun saveDBTemplateCategoryByNet(
        data: TemplateClass,
        localRepository: TemplateRepository2
    ): List<TemplateCategory> {

        try {
            // The transaction returns the fetched categories. In a Chinese locale nothing is
            // deleted and the categories are just inserted.
            return localRepository.runInTransaction {
                //非中文环境时删除预设分类以外的上一次的分类数据
                val isChineseLanguage = DeviceBrandUtils.isChineseLocaleCached()
                if (isChineseLanguage.not()) {
                    val deleteSize =
                        localRepository.deleteMaterialCategoryByIdNotIn(
                            false, MaterialType.TEMPLATE,
                            PRESET_CATEGORY_IDS
                        )
                    if (data.count < deleteSize) {//上一次的缓存条数大于当前的加载条数,重置序号
                        // Here the deleted count comes first: with 12 deleted and a count of 8,
                        // this calls resetSequence(12, 9).
                        localRepository.resetSequence(deleteSize, data.count + 1)
                    }
                }
                localRepository.batchInsertMaterialCategory(data.categories)
                data.categories
            }
        } catch (e: Exception) {
            e.printStackTrace()
            Analytics.reportThrowable(e)
        }
        // Reached only after an exception, so callers get an empty list instead of the categories.
        return mutableListOf()
    }

}
