/*
 * Holds the search screen's UI state in one state flow and changes it through copy-based updates
 * from UI calls and background loaders. Setting the search text drives a collector started at
 * construction, and applying a search opens the results layout and bumps a version that the UI
 * later clears with clearMatchingId. initialize must run first, because it stores the context the
 * hot-template loader needs and starts one job that loads hot backgrounds, stickers and templates
 * in parallel. refreshHotMaterials cancels that job, waits for it to end, then reloads with forced
 * refresh under a mutex.
 */
package com.ralsato.knockout.newMain.ui.search

import android.content.Context
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import analytics.Analytics
import app.config.toImageBean
import com.blankj.utilcode.util.LogUtils
import com.ralsato.knockout.MaterialType
import com.ralsato.knockout.utils.MmkvSettings
import com.ralsato.material.bean.ImageBean
import com.ralsato.material.bean.TemplateBean
import com.ralsato.material.bean.TemplateCategory
import com.ralsato.material.repository.NewMaterialRepository
import com.ralsato.material.repository.NewTemplateRepository
import com.ralsato.material.utils.MaterialUtils
import java.util.concurrent.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.cancelAndJoin
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.drop
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock

class SearchViewModel : ViewModel() {

    /**
     * Single source of truth for the screen; every public setter below writes it through update,
     * so concurrent writers from IO and Default threads do not lose each other's fields.
     */
    internal val state = MutableStateFlow(SearchDataUiState())

    val statistics by lazy { Analytics.getEvent("Search_Statistics") }

    /**
     * Set by initialize; it picks which of the two fixed-height fields the hot-template loader
     * writes, independent of the refresh argument passed to the loaders.
     */
    private var forceRefresh: Boolean = false

    private val templateRepository: NewTemplateRepository = NewTemplateRepository()

    /**
     * Written by collectHotTemplates with the chosen category, and set to null when the repository
     * returns no categories.
     */
    var templateCategory: TemplateCategory? = null
        set(value) {
            field = value
        }
        get() {
            return field
        }
    private val materialRepository: NewMaterialRepository = NewMaterialRepository()

    private val vmState = state.asStateFlow()
    val stateFlow: StateFlow<SearchDataUiState>
        get() = vmState

    private var appContext: Context? = null

    private val refreshMutex = Mutex()
    /**
     * The job that initialize and refreshHotMaterials start and that refreshHotMaterials replaces;
     * only one such job is meant to be running at a time.
     */
    private var hotMaterialsJob: Job? = null

    init {
        viewModelScope.launch(Dispatchers.Default) {
            // 初始化数据（耗时操作放IO）
            withContext(Dispatchers.IO) {
                loadSearchHistory(this@SearchViewModel)
            }
        }

        viewModelScope.launch(Dispatchers.Default) {
            // distinctUntilChanged ignores updates that leave the text unchanged, and
            // collectLatest cancels a still-running onSearchTextChanged when newer text arrives.
            stateFlow.map { it.searchText }.distinctUntilChanged().collectLatest {
                onSearchTextChanged(it)
            }
        }
    }

    fun applySearchFunction(
        searchText: String? = null,
        functionType: SearchFunctionType? = null
    ) {

        // Only the sticker and image function types ask the results screen to jump to a page; any
        // other type, or null, leaves the target page null.
        val targetPageType = when (functionType) {
            SearchFunctionType.FUNCTION_TYPE_STICKER -> 1
            SearchFunctionType.FUNCTION_TYPE_IMAGE -> 2
            else -> null
        }

        state.update {
            it.clearMaterialResults().copy(
                searchText = searchText ?: it.searchText,
                showSearchHintLayout = false,
                showSearchResultLayout = true,
                searchResultTargetPage = targetPageType,
                searchResultPageRequestVersion = if (targetPageType == null) {
                    it.searchResultPageRequestVersion
                } else {
                    it.searchResultPageRequestVersion + 1L
                }
            )
        }

        statistics.trackSummary("summary", "成功搜索")
            .commit()
        // Reads the state after the update, so the stored history entry is the new text, or the
        // previous text when searchText was null.
        addHistory(state.value.searchText)

    }

    fun updateSelection(isSelect: Int, isFixHeightH: Boolean) {
        // Writes only when the value differs from the stored one, which avoids emitting an
        // identical state; isFixHeightH chooses between the two height fields.
        if (isSelect != when (isFixHeightH) {
                true -> {
                    state.value.hotTemplateFixHeightH
                }

                false -> {
                    state.value.hotTemplateFixHeight
                }
            }
        ) {
            state.update {
                when (isFixHeightH) {
                    true -> {
                        it.copy(hotTemplateFixHeightH = isSelect)
                    }

                    false -> {
                        it.copy(hotTemplateFixHeight = isSelect)
                    }
                }
            }
        }
    }

    fun setMaterialImages(materialType: MaterialType, list: List<ImageBean>) {
        state.update {
            when (materialType) {
                MaterialType.STICKER -> it.copy(stickerMaterialBeans = list)
                MaterialType.BACKGROUND -> it.copy(backgroundMaterialBeans = list)
                else -> it
            }
        }
    }

    fun setTemplateBeans(list: List<TemplateBean>) {
        state.update { it.copy(templateBeans = list) }
    }


    fun setBackgroundImages(list: List<ImageBean>) {
        setMaterialImages(MaterialType.BACKGROUND, list)
    }

    fun setStickerImages(list: List<ImageBean>) {
        setMaterialImages(MaterialType.STICKER, list)
    }

    fun setLoading(loading: Boolean) {
        state.update { it.copy(showSearchHintLayout = loading) }
    }

    private fun updateState(transform: (SearchDataUiState) -> SearchDataUiState) {
        state.update(transform)
    }

    fun addHistory(text: String) {
        viewModelScope.launch(Dispatchers.IO) {
            addHistoryItem(this@SearchViewModel, text)
        }
    }

    fun clearHistory() {
        viewModelScope.launch(Dispatchers.IO) {
            MmkvSettings.setHomeSearchHistory(ArrayList())
            withContext(Dispatchers.Main) {
                clearSearchHistory(this@SearchViewModel)
            }
        }
    }

    internal suspend fun collectHotGallery(refresh: Boolean) {
        try {
            val categorys = materialRepository.getMaterialCategory(MaterialType.BACKGROUND)
            // Prefers the category whose className is "Hot", falls back to the first category, and
            // stops quietly when the list is empty.
            val selectedCategory = categorys.firstOrNull { it.className == "Hot" }
                ?: categorys.firstOrNull()
                ?: return

            val galleryFlow = materialRepository.getMaterialsAsFlow(
                materialType = MaterialType.BACKGROUND,
                categoryId = selectedCategory.className,
                forceRefresh = refresh,
            )

            // On a forced refresh the first value emitted by the flow is skipped, so only later
            // emissions reach the state.
            val awaited = if (refresh) galleryFlow.drop(1) else galleryFlow
            // collectLatest cancels the update for an older list if a newer one is emitted before
            // it finishes.
            awaited.collectLatest { list ->
                state.update {

                    val hotGallery =
                        list.map { bean -> bean.toImageBean(true)}

                    it.copy(
                        hotGallery = hotGallery
                    )
                }
            }

        } catch (t: CancellationException) {
            // Cancellation is rethrown so cancelAndJoin in refreshHotMaterials can stop this
            // collector; kotlinx's CancellationException is an alias of this JVM class, so
            // coroutine cancellation lands here.
            throw t
        } catch (t: Exception) {
            // Other failures are only printed, so one failing loader does not cancel the other two
            // running inside the same coroutineScope.
            t.printStackTrace()
        }
    }

    internal suspend fun collectHotStickers(refresh: Boolean) {

        try {
            val categorys = materialRepository.getMaterialCategory(MaterialType.STICKER)
            val selectedCategory = categorys.firstOrNull { it.className == "Hot" }
                ?: categorys.firstOrNull()
                ?: return

            val galleryFlow = materialRepository.getMaterialsAsFlow(
                materialType = MaterialType.STICKER,
                categoryId = selectedCategory.className,
                forceRefresh = refresh,
            )

            val awaited = if (refresh) galleryFlow.drop(1) else galleryFlow
            awaited.collectLatest { list ->
                state.update {
                    val hotStickers = list.map { bean ->
                        bean.toImageBean(true)
                    }
                    it.copy(hotStickers = hotStickers)
                }
            }

        } catch (t: CancellationException) {
            throw t
        } catch (t: Exception) {
            t.printStackTrace()
        }
    }

    internal suspend fun collectHotTemplates(refresh: Boolean) {
        try {
            // Returns without loading when initialize has not yet stored a context.
            val context = appContext ?: return
            val categorys = templateRepository.getTemplateCategory()
            val selectedCategory = categorys.firstOrNull { it.en == "Hot" }
                ?: categorys.firstOrNull()

            templateCategory = selectedCategory
            if (selectedCategory == null) return
            // 拉取并展示
            templateRepository.getTemplatesAsFlow(selectedCategory.en, refresh).let { flow ->
                val awaited = if (refresh) flow.drop(1) else flow
                awaited.collectLatest { list ->
                    if (list.isEmpty() || list.first().isEmpty) return@collectLatest
                    val originList = list.firstOrNull()
                    // 随机插入一个放到第一位
                    val shuffle = list.random()
                    // A random element is placed in front of the full list, so it appears twice:
                    // from [A, B, C] with B drawn, the result is [B, A, B, C].
                    val shuffleList: List<TemplateBean> = listOf(shuffle) + list
                    // Because the draw is random, an identical re-emission usually yields a
                    // different list; the update is skipped only when the result equals the
                    // current hotTemplates.
                    if (shuffleList == state.value.hotTemplates) return@collectLatest
                    val computeHotTemplateFixHeight =
                        MaterialUtils.resolveTemplateHeight(originList, forceRefresh, context, true)
                    state.update {
                        LogUtils.e("test__","--执行了--"+forceRefresh+" "+computeHotTemplateFixHeight)
                        // forceRefresh from initialize writes hotTemplateFixHeightH; otherwise
                        // hotTemplateFixHeight receives the computed height.
                        if (forceRefresh) {
                            it.copy(
                                hotTemplates = shuffleList,
                                hotTemplateFixHeightH = computeHotTemplateFixHeight
                            )
                        } else {
                            it.copy(
                                hotTemplates = shuffleList,
                                hotTemplateFixHeight = computeHotTemplateFixHeight
                            )
                        }

                    }
                }
            }
        } catch (t: CancellationException) {
            throw t
        } catch (t: Exception) {
            t.printStackTrace()
        }
    }

    fun clearMatchingId(matchingId:Long) {
        state.update { current ->
            if (current.searchResultPageRequestVersion != matchingId) {
                current
            } else {
                current.copy(searchResultTargetPage = null)
            }
        }
    }


    fun searchCurrentItems(query: String, isFilter: Boolean): List<SearchFunction> {
        return NewSearchHelper.searchFunctions(
            query,
            state.value.functionData.allFunctionList.toMutableList(),
            isFilter
        )
    }

    fun  getTemplateGroups(): List<List<SearchFunction>> = state.value.functionData.copyToMutableLists()

    fun setSearchText(text: String, forceHideOverlay: Boolean = false) {
        state.update {
            it.copy(
                searchText = text,
                showSearchHintLayout = if (forceHideOverlay) {
                    false
                } else {
                    it.showSearchHintLayout
                },
                showSearchResultLayout = if (forceHideOverlay) {
                    false
                } else {
                    it.showSearchResultLayout
                }
            )
        }
    }

    fun loadFunctions(activity: AppCompatActivity) {
        // Loading runs only while the hot function list holds at most one entry.
        if (state.value.hotFunctionList.size > 1) return

        viewModelScope.launch(Dispatchers.IO) {
            loadFunctionsInBackground(activity)
        }
    }


    /*** ---初始化（任务仍在运行时不重复启动）--- ***/
    fun initialize(context: Context, forceRefresh: Boolean) {
        appContext = context.applicationContext
        this.forceRefresh = forceRefresh
        // A running job is kept, but the context and forceRefresh values above are still
        // overwritten for it to read.
        if (hotMaterialsJob?.isActive == true) return
        hotMaterialsJob = viewModelScope.launch(Dispatchers.IO) {
            refreshHotMaterialsInternal(refresh = false)
        }
    }

    /*** ---强制刷新（cancel 上一次并等待结束，再重新拉取）--- ***/
    suspend fun refreshHotMaterials() {
        // The mutex keeps overlapping refresh calls from cancelling and relaunching each other's
        // jobs halfway through.
        refreshMutex.withLock {
            // 等待上一次完全结束（包括 finally 都跑完）
            hotMaterialsJob?.cancelAndJoin()
            hotMaterialsJob = viewModelScope.launch(Dispatchers.IO) {
                refreshHotMaterialsInternal(refresh = true)
            }
            // The caller resumes only after the new job ends, meaning all three collections have
            // finished or the job was cancelled.
            hotMaterialsJob?.join()
        }
    }

    /*** ---内部实现--- ***/
    private suspend fun refreshHotMaterialsInternal(refresh: Boolean) {
        coroutineScope {
            // Runs the three loaders concurrently and waits for all of them; coroutineScope ties
            // their lifetime to the calling job, so cancelling the job cancels every loader.
            awaitAll(
                async(Dispatchers.IO) { collectHotGallery(refresh) },
                async(Dispatchers.IO) { collectHotStickers(refresh) },
                async(Dispatchers.IO) { collectHotTemplates(refresh) },
            )
        }
    }


    suspend fun searchMaterial(searchText: String, materialType: MaterialType): List<ImageBean> {
        val imageBeans = ArrayList<ImageBean>()
        val materialCategory = materialRepository.getMaterialCategory(materialType)
        // Keeps categories whose names contain the query; when none match, the empty list is
        // returned without further requests.
        val filtered = materialCategory.filter { it.names.contains(searchText) }
        if (filtered.isEmpty()) return imageBeans
        // Categories are fetched one after another and their results appended in order, without
        // removing materials that appear in more than one category.
        for (materials in filtered) {
            val materialsResult =
                materialRepository.getMaterials(materialType, materials.className)
            imageBeans.addAll(materialsResult.map {
                it.toImageBean(false)
            })
        }
        return imageBeans
    }

}
