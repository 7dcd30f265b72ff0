/*
 * Holds the video tutorial screen's state in one StateFlow: a category list plus per-category page
 * states keyed by category id, where id -1 is the page fed by the repository's combined tutorial
 * stream. Repository flows are collected into that state, while refreshes are suspend calls whose
 * Result sets the page's loading, refreshing and failure flags. Selecting a category starts its
 * observer and its first refresh. The job maps let only one observer and one refresh run per id at
 * a time. The category request is retried on resume and on every refresh until it succeeds once.
 */
package com.ralsato.knockout.newMain.ui.home.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.blankj.utilcode.util.ToastUtils
import com.ralsato.material.R
import dagger.hilt.android.lifecycle.HiltViewModel
import app.repository.VideoTutorialRepository
import java.util.concurrent.CancellationException
import javax.inject.Inject
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

@HiltViewModel
class VideoTutorialViewModel @Inject constructor(
    private val videoTutorialRepository: VideoTutorialRepository
) : ViewModel() {

    private val _uiState = MutableStateFlow(VideoTutorialUiState())
    val uiState: StateFlow<VideoTutorialUiState> = _uiState.asStateFlow()

    // 请求状态
    private var categoriesLoaded = false
    /**
     * Set while a category request runs and cleared in its finally block, so an active job blocks
     * a second request.
     */
    private var categoriesJob: Job? = null
    /**
     * Ids with at least one successful refresh; selecting such an id again triggers no automatic
     * refresh.
     */
    private val refreshedCategoryIds = mutableSetOf<Int>()
    private val categoryObserveJobs = mutableMapOf<Int, Job>()
    private val categoryRefreshJobs = mutableMapOf<Int, Job>()

    /**
     * The observers are started before the first refresh so its results reach the state; selecting
     * -1 loads the combined page.
     */
    init {
        initUiState()
        requestVideoCategories()
        selectCategory(-1)
    }

    fun onEvent(event: HomeEvent2) {
        when (event) {
            is HomeEvent2.OnPageResume -> {
                requestVideoCategories()
                // Re-selecting the current id leaves the state unchanged, but it restarts an
                // observer that ended with an error and retries a first refresh that never
                // succeeded.
                selectCategory(_uiState.value.selectedCategoryId)
            }

            is HomeEvent2.RefreshAllVideoTutorials -> refreshCategory(-1, forceRefresh = true)
            is HomeEvent2.RefreshVideoTutorialsByCategory -> refreshCategory(event.categoryId, forceRefresh = true)
            is HomeEvent2.SelectCategory -> selectCategory(event.categoryId)
        }
    }

    private fun initUiState() {
        viewModelScope.launch {
            launch {
                videoTutorialRepository.observeTutorialCategories()
                    .distinctUntilChanged()
                    .collectLatest { categories ->
                        _uiState.update {
                            it.copy(
                                categories = buildList(categories.size + 1) {
                                    // The fixed entry always comes first, so the list size is the
                                    // repository's category count plus one.
                                    add(VideoTutorialViewModelDefaults.logger)
                                    // Drops any repository category with id -1 so it cannot
                                    // duplicate the entry added above.
                                    addAll(categories.filterNot { category -> category.id == -1 })
                                }
                            )
                        }
                    }
            }

            launch {
                videoTutorialRepository.observeVideoTutorials()
                    .distinctUntilChanged()
                    .collectLatest { videos ->
                        updateCategoryPage(-1) {
                            it.copy(tutorials = videos)
                        }
                    }
            }
        }
    }

    private fun selectCategory(categoryId: Int) {
        _uiState.update { state ->
            if (state.selectedCategoryId == categoryId) {
                state
            } else {
                state.copy(selectedCategoryId = categoryId)
            }
        }
        observeCategoryIfNeeded(categoryId)
        refreshCategoryIfNeeded(categoryId)
    }

    private fun refreshCategoryIfNeeded(categoryId: Int) {
        if (categoryId in refreshedCategoryIds) return
        refreshCategory(categoryId = categoryId, forceRefresh = false)
    }

    private fun observeCategoryIfNeeded(categoryId: Int) {
        if (categoryId == -1) return
        // An observer that is still active is reused; one that has completed is replaced.
        categoryObserveJobs[categoryId]?.takeIf { it.isActive }?.let { return }

        categoryObserveJobs[categoryId] = viewModelScope.launch {
            videoTutorialRepository.observeVideoTutorialsByCategory(categoryId)
                .distinctUntilChanged()
                .catch {
                    updateCategoryPage(categoryId) {
                        it.copy(
                            loading = false,
                            refreshing = false,
                            refreshFailed = true
                        )
                    }
                    // Removing the finished job lets the next selection of this id start a new
                    // observer.
                    categoryObserveJobs.remove(categoryId)
                }
                .collectLatest { videos ->
                    updateCategoryPage(categoryId) {
                        it.copy(tutorials = videos)
                    }
                }
        }
    }

    private fun refreshCategory(
        categoryId: Int,
        forceRefresh: Boolean
    ) {
        requestVideoCategories()
        // Only one refresh runs per id; a second call for that id returns while the first is
        // active, even when it asks for a forced refresh.
        categoryRefreshJobs[categoryId]?.takeIf { it.isActive }?.let { return }

        categoryRefreshJobs[categoryId] = viewModelScope.launch {
            updateCategoryPage(categoryId) {
                it.copy(
                    loading = !forceRefresh && it.tutorials.isEmpty(),
                    refreshing = forceRefresh,
                    refreshFailed = false
                )
            }

            val result = if (categoryId == -1) {
                videoTutorialRepository.clearVideoTutorials()
            } else {
                videoTutorialRepository.updateVideoTutorial(categoryId)
            }

            if (result.isSuccess) {
                // The first successful refresh in the ViewModel's life shows no toast. For
                // example, the initial load of -1 adds -1 silently, and a later success for
                // category 3 shows the toast.
                if (refreshedCategoryIds.isNotEmpty()) {
                    ToastUtils.showShort(R.string.refresh_successful)
                }
                refreshedCategoryIds += categoryId
            } else {
                ToastUtils.showShort(R.string.refresh_failed)
            }

            updateCategoryPage(categoryId) {
                it.copy(
                    loading = false,
                    refreshing = false,
                    refreshFailed = result.isFailure
                )
            }
        }
    }

    private fun requestVideoCategories() {
        if (categoriesLoaded) return
        categoriesJob?.takeIf { it.isActive }?.let { return }

        categoriesJob = viewModelScope.launch {
            try {
                _uiState.update {
                    it.copy(
                        categoryLoading = it.categories.size <= 1,
                        categoryRefreshFailed = false
                    )
                }

                val result = try {
                    videoTutorialRepository.refreshVideoTutorials()
                } catch (e: CancellationException) {
                    throw e
                } catch (e: Exception) {
                    Result.failure(e)
                }

                if (result.isSuccess) {
                    // After one success, every later call returns early, so categories are fetched
                    // at most once by a successful request.
                    categoriesLoaded = true
                }

                _uiState.update {
                    it.copy(
                        categoryLoading = false,
                        categoryRefreshFailed = result.isFailure
                    )
                }
            } finally {
                categoriesJob = null
            }
        }
    }

    private fun updateCategoryPage(
        categoryId: Int,
        transform: (VideoTutorialPageUiState) -> VideoTutorialPageUiState
    ) {
        // Copies the whole page map and replaces one entry; a page that has no entry yet starts
        // from the default VideoTutorialPageUiState.
        _uiState.value = _uiState.value.copy(
            categoryPages = _uiState.value.categoryPages.toMutableMap().apply {
                val currentPageState = _uiState.value.categoryPages[categoryId] ?: VideoTutorialPageUiState()
                put(categoryId, transform(currentPageState))
            }
        )
    }
}
