/*
 * Keeps the material screen's UI state in one state flow and fills it from three kinds of streams:
 * category lists per material type, material items per type and category, and template lists per
 * template category from the repository. Each stream runs in a job stored in a map keyed by type
 * or category, and starting a stream cancels the earlier job for that key. Two sets record which
 * types returned categories and which type-and-category pairs returned items, and they decide
 * whether the next observe asks for a refresh. The error handlers set in init clear these marks so
 * a failed load fetches again. Most state writes go through a compare-and-set retry loop.
 */
package com.ralsato.material.viewmodel

import android.util.Log
import androidx.collection.mutableIntSetOf
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.config.toImageBean
import app.repository.TemplateRepository2
import com.blankj.utilcode.util.LogUtils
import com.blankj.utilcode.util.ToastUtils
import com.ralsato.knockout.MaterialType
import com.ralsato.material.api.bean.MaterialCategoryBean
import com.ralsato.material.bean.ImageBean
import com.ralsato.material.bean.TemplateBean
import com.ralsato.material.v2.domain.usecase.ObserveMaterialBeanUseCase
import com.ralsato.material.v2.domain.usecase.ObserveMaterialCategoryBeanUseCase
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Hilt supplies the two use cases and the template repository; the init block registers the error
 * handlers as soon as the view model is built.
 */
@HiltViewModel
class NewMaterialViewModel @Inject constructor(
    private val categoryBeanUseCase : ObserveMaterialCategoryBeanUseCase,
    private val materialBeanUseCase: ObserveMaterialBeanUseCase,
    private val templateRepository: TemplateRepository2
) :ViewModel(){

    /**
     * Every writer goes through updateState, except loadTemplateCategories, which assigns the
     * value directly on the main dispatcher.
     */
    private val mutableUiState = MutableStateFlow(NewMaterialUiState())
    val uiState = mutableUiState.asStateFlow()

    /** The sticker categories (the self "mine" category first) as they change. */
    val categoryListFlow = uiState.map { it.stickerTypeList }

    // Ordinals of material types whose category list came back non-empty
    private val materialTypesWithCategories = mutableIntSetOf()
    // "TYPE:categoryId" keys of material categories that already returned items
    private val materialKeys = mutableSetOf<String>()
    /**
     * Holds one job per material type, so observing a new type replaces only that type's category
     * stream.
     */
    private val categoryJobs = mutableMapOf<MaterialType, Job>()
    /**
     * Holds one job per type rather than per category, so opening a second category of a type
     * stops the first one's stream; different types run side by side.
     */
    private val materialJobs = mutableMapOf<MaterialType, Job>()
    /**
     * Keyed by the lowercased category name, so "Hot" and "hot" share one job.
     */
    private val templateJobs = mutableMapOf<String, Job>()
    /**
     * Lists the categories whose cached templates were already deleted for a fresh load. A name
     * leaves the set when the delete fails or the stream emits an empty list, and then the next
     * observe deletes again.
     */
    private val activeTemplateCategories = mutableSetOf<String>()

    init {
        // A category error unmarks the type, so the next refreshCategories passes refreshOnStart =
        // true.
        categoryBeanUseCase.setErrorHandler { type, throwable ->
            markCategoryEmpty(type)
        }
        // A material error drops the pair's key, so the next observeMaterialsFirstTime for that
        // category refreshes. The toast is launched on the main dispatcher.
        materialBeanUseCase.setErrorHandler { type, categoryId, throwable ->
            removeMaterialKey(type, categoryId)
            viewModelScope.launch(Dispatchers.Main) {
                ToastUtils.showShort("网络错误")
            }
        }
    }

    private fun observeCategories(materialType: MaterialType, refreshOnStart: Boolean = true) {
        // Cancels before launching so two collectors never write the same type's list.
        categoryJobs[materialType]?.cancel()
        categoryJobs[materialType] = viewModelScope.launch {
            categoryBeanUseCase
                .invoke(materialType, refreshOnStart)
                .collectLatest { categories ->
                    setCategoryList(materialType, categories)
                }
        }
    }

    /**
     * Drops the key first and then forces a refresh; this replaces whatever category stream the
     * type had running.
     */
    fun reloadMaterials(materialType: MaterialType, categoryId: String) {
        removeMaterialKey(materialType, categoryId)
        observeMaterials(materialType, categoryId, refreshOnStart = true)

    }

    fun observeTemplates(categoryId: String) {
        val templateCategory = categoryId.lowercase()
        if (templateCategory.isBlank()) return

        // If a live job already produced templates for this category, the call returns and keeps
        // that stream. If the job is live but the state holds no templates yet, the stream is
        // restarted.
        val activeJob = templateJobs[templateCategory]
        if (activeJob?.isActive == true) {
            if (mutableUiState.value.getTemplatesByCategory(templateCategory).isNotEmpty()) {
                return
            }
        }

        templateJobs[templateCategory]?.cancel()
        templateJobs.remove(templateCategory)

        // Set.add returns true only when the name was absent, so the cached templates are deleted
        // only on the first observe, or after a failure or empty result removed the name.
        val shouldRefresh = synchronized(activeTemplateCategories) {
            activeTemplateCategories.add(templateCategory)
        }

        templateJobs[templateCategory] = viewModelScope.launch {
            if (shouldRefresh) {
                val result = templateRepository.deleteTemplate(templateCategory)
                // A failed delete removes the mark, so the next call tries the delete again;
                // observing still goes ahead with whatever is cached.
                if (result.isFailure) {
                    synchronized(activeTemplateCategories) {
                        activeTemplateCategories.remove(templateCategory)
                    }
                }
            }

            // distinctUntilChanged skips identical lists. An empty emission removes the mark but
            // leaves the last non-empty list in the state map.
            templateRepository.observeTemplates(templateCategory)
                .distinctUntilChanged()
                .collectLatest { templates ->
                    if (templates.isEmpty()) {
                        synchronized(activeTemplateCategories) {
                            activeTemplateCategories.remove(templateCategory)
                        }
                    } else {
                        putTemplates(templateCategory, templates)
                    }
                }
        }
    }


    /**
     * Types other than sticker, background and mask leave the state unchanged.
     */
    private fun setMaterialImages(materialType: MaterialType,list: List<ImageBean>) {
        updateState {
            when(materialType){
                MaterialType.STICKER -> it.copy(
                    stickerMaterialList = list
                )
                MaterialType.BACKGROUND -> it.copy(
                    backgroundMaterialList = list
                )
                MaterialType.MASK -> it.copy(
                    maskMaterialList = list
                )
                else -> it
            }
        }
    }

    private fun putTemplates(category: String, templates: List<TemplateBean>) {
        updateState {
            // Copies the map so the previous state object keeps its own map and the flow sees a
            // new value.
            val newMap = it.templateListMap.toMutableMap().apply {
                put(category, templates)
            }
            it.copy(templateListMap = newMap)
        }
    }
    /**
     * Replaces the sticker items directly, without touching the material keys.
     */
    fun setStickerImages(list: List<ImageBean>) {
        updateState {
            it.copy(
                stickerMaterialList = list
            )
        }
    }

    /**
     * If another writer changes the value between the read and compareAndSet, the loop retries
     * with the newer value, so action can run more than once and must have no side effects.
     */
    private fun updateState(action: (NewMaterialUiState) -> NewMaterialUiState) {
        var oldValue: NewMaterialUiState
        do {
            oldValue = mutableUiState.value
        } while (!mutableUiState.compareAndSet(oldValue, action(oldValue)))
    }


    /**
     * Marks the type first, so an empty list makes the next refreshCategories fetch again.
     */
    private fun setCategoryList(materialType: MaterialType, categorys: List<MaterialCategoryBean>){
        if (categorys.isEmpty()) {
            markCategoryEmpty(materialType)
        } else {
            markCategoryLoaded(materialType)
        }
        updateState { cur ->
            when (materialType) {
                // Stickers always get the default category in front. A starting index of -1
                // becomes 0, so with categories [a, b] the list is [default, a, b] and the default
                // is selected.
                MaterialType.STICKER -> cur.copy(
                    stickerTypeList = buildList(categorys.size + 1) {
                        add(MaterialCategoryBean.createDefault())
                        addAll(categorys)
                    },
                    stickerTypeIndex = if (cur.stickerTypeIndex < 0) cur.stickerTypeIndex + 1 else cur.stickerTypeIndex
                )
                // For background and mask, an empty list leaves a -1 index at -1, since index 0
                // would not exist.
                MaterialType.BACKGROUND -> cur.copy(
                    backgroundTypeList = categorys,
                    backgroundTypeIndex = if (cur.backgroundTypeIndex < 0 && categorys.isNotEmpty()) cur.backgroundTypeIndex + 1 else cur.backgroundTypeIndex
                )
                MaterialType.MASK -> cur.copy(
                    maskTypeList = categorys,
                    maskTypeIndex = if (cur.maskTypeIndex < 0 && categorys.isNotEmpty()) cur.maskTypeIndex + 1 else cur.maskTypeIndex
                )
                else -> cur
            }
        }
    }

    fun observeMaterialsFirstTime(materialType: MaterialType, categoryId: String) {
        Log.e("test__","firstRefreshObserveMaterial ${categoryId}")
        // Refreshes only when this pair has not yet returned items, so going back to a loaded
        // category reuses the cache.
        val refreshOnStart = !hasMaterialKey(materialType, categoryId)
        observeMaterials(materialType, categoryId, refreshOnStart = refreshOnStart)
    }

    /**
     * For example STICKER with category 12 gives "STICKER:12"; the colon lets releaseMaterial
     * match every key of one type by prefix.
     */
    private fun buildMaterialKey(materialType: MaterialType, categoryId: String): String {
        return "${materialType.name}:$categoryId"
    }

    suspend fun loadTemplateCategories(refreshOnStart: Boolean) {
        // Forces a fetch when the caller asks for one or when no categories are held yet. An empty
        // result keeps the old list.
        val shouldRefresh = refreshOnStart || mutableUiState.value.templateCategoryList.isEmpty()
        val categories = templateRepository.fetchTemplateCategories(shouldRefresh)
        if (categories.isEmpty()) return
        withContext(Dispatchers.Main) {
            mutableUiState.value = mutableUiState.value.copy(templateCategoryList = categories)
        }
    }

    /** Forgets what of [materialType] was loaded, so its next category and material observes fetch again. */
    fun releaseMaterial(materialType: MaterialType) {
        markCategoryEmpty(materialType)
        // Only keys are cleared; running jobs and lists already in the state stay as they are.
        synchronized(materialKeys) { materialKeys.removeAll { it.startsWith("${materialType.name}:") } }
    }

    /** Fetches each named class of [materialType] again, one after another; an observed class updates. */
    suspend fun refreshAllClassMaterials(classNames: List<String>, materialType: MaterialType) {
        // Each refresh suspends before the next starts, so the classes are fetched one at a time.
        classNames.forEach { materialBeanUseCase.refresh(materialType, it) }
    }

    fun refreshCategories(materialType: MaterialType){
        // Refreshes only when the type has no non-empty category list recorded; otherwise it
        // restarts the stream from cached data.
        val refreshOnStart = !hasCategories(materialType)
        observeCategories(materialType, refreshOnStart = refreshOnStart)
    }

    private fun observeMaterials(
        materialType: MaterialType,
        categoryId: String,
        refreshOnStart: Boolean = true
    ) {
        // Cancels the type's earlier job, because the job map is keyed by type only.
        materialJobs[materialType]?.cancel()
        materialJobs[materialType] = viewModelScope.launch {
            materialBeanUseCase
                .invoke(materialType, categoryId, refreshOnStart)
                .collectLatest { materialList ->
                    val list = materialList.map { it.toImageBean(false) }
                    Log.e(
                        "test__",
                        "获取分类成功   materialType:${materialType.name} categoryId:${categoryId} size:${list.size}"
                    )
                    LogUtils.e(
                        "test__",
                        "获取分类成功 materialType:${materialType.name} categoryId:${categoryId} size:${list.size}"
                    )
                    // An empty list drops the key, so the next first-time observe refreshes
                    // instead of trusting an empty cache.
                    if (list.isEmpty()) {
                        removeMaterialKey(materialType, categoryId)
                    } else {
                        addMaterialKey(materialType, categoryId)
                    }
                    // Even an empty list is written, which clears the previous category's items on
                    // screen.
                    setMaterialImages(materialType, list)
                }
        }
    }

    private fun hasCategories(materialType: MaterialType): Boolean {
        // Each helper locks on the set it touches, so reads and writes from handler callbacks and
        // coroutines never overlap.
        return synchronized(materialTypesWithCategories) {
            materialTypesWithCategories.contains(materialType.ordinal)
        }
    }

    private fun markCategoryLoaded(materialType: MaterialType) {
        synchronized(materialTypesWithCategories) {
            materialTypesWithCategories.add(materialType.ordinal)
        }
    }

    private fun markCategoryEmpty(materialType: MaterialType) {
        synchronized(materialTypesWithCategories) {
            materialTypesWithCategories.remove(materialType.ordinal)
        }
    }

    /**
     * Reads go through the same key builder as the writes, so the same pair always maps to the
     * same key.
     */
    private fun hasMaterialKey(materialType: MaterialType, categoryId: String): Boolean {
        return synchronized(materialKeys) {
            materialKeys.contains(buildMaterialKey(materialType, categoryId))
        }
    }

    private fun addMaterialKey(materialType: MaterialType, categoryId: String) {
        synchronized(materialKeys) {
            materialKeys.add(buildMaterialKey(materialType, categoryId))
        }
    }

    private fun removeMaterialKey(materialType: MaterialType, categoryId: String) {
        synchronized(materialKeys) {
            materialKeys.remove(buildMaterialKey(materialType, categoryId))
        }
    }
}
