/*
 * Holds the video-tutorial screen's data: categories and tutorial lists are requested from
 * RemoteMaterialRepository and either returned from suspend functions or posted to LiveData for
 * observers. Tutorial lists are memoized per page in videoTutorialCache, with page -10 reserved
 * for the full list, so repeated page requests skip the network. Category loading switches between
 * a cached and a live source, and the isCache flag decides which LiveData receives the result and
 * whether categories is updated.
 */
package com.ralsato.knockout.pager.home

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.net.result.ApiResult
import com.ralsato.material.api.bean.VideoTutorialBeans
import com.ralsato.material.api.bean.VideoTutorialCategoryBeans
import com.ralsato.material.api.bean.VideoTutorialCategoryData
import com.ralsato.material.api.bean.VideoTutorialData
import com.ralsato.material.repository.RemoteMaterialRepository
import com.ralsato.material.viewmodel.launchInViewModelScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class TutorialsViewModel : ViewModel() {

    /**
     * Each LiveData is built on first access through its lazy delegate, so posting code and
     * observers get one shared instance.
     */
    val categoryLiveData by lazy { createCategoryLiveData() }

    val cacheCategoryLiveData by lazy { createCacheCategoryLiveData() }

    val loadedCategoryLiveData by lazy { createLoadedCategoryLiveData() }

    val videoLiveData by lazy { createVideoLiveData() }

    val loadingLiveData by lazy { createLoadingLiveData() }

    /**
     * Keyed by the page passed to loadVideoTutorials; only non-null successful results are stored,
     * so failed pages are requested again on the next call.
     */
    val videoTutorialCache: MutableMap<Int, List<VideoTutorialData>> = mutableMapOf()

    /**
     * Set only by fetchVideoTutorialsCategory from a successful non-cached response; cached
     * responses leave it unchanged.
     */
    var categories: List<VideoTutorialCategoryData>? = null

    private fun createCacheCategoryLiveData(): MutableLiveData<List<VideoTutorialCategoryData>?> {
        return MutableLiveData<List<VideoTutorialCategoryData>?>()
    }

    private fun createVideoLiveData(): MutableLiveData<List<VideoTutorialData>?> {
        return MutableLiveData<List<VideoTutorialData>?>()
    }

    private fun createLoadingLiveData(): MutableLiveData<Boolean> {
        return MutableLiveData<Boolean>()
    }

    private fun createCategoryLiveData(): MutableLiveData<List<VideoTutorialCategoryData>?> {
        return MutableLiveData<List<VideoTutorialCategoryData>?>()
    }

    private fun createLoadedCategoryLiveData(): MutableLiveData<List<VideoTutorialData>?> {
        return MutableLiveData<List<VideoTutorialData>?>()
    }

    suspend fun fetchAllVideoTutorial(): List<VideoTutorialData>? {
        // Runs the request on the IO dispatcher; a failure and a payload that is not
        // VideoTutorialBeans both give null.
        return withContext(Dispatchers.IO) {
            when (val res = RemoteMaterialRepository.fetchVideoTutorialsFlagged(false)) {
                is ApiResult.Success -> (res.data as? VideoTutorialBeans)?.data
                is ApiResult.Failure -> null
            }
        }
    }

    suspend fun loadVideoTutorials(isAll: Boolean, page: Int): List<VideoTutorialData>? {
        // 检查缓存中是否有这一页数据
        val cacheData = videoTutorialCache[page]
        // A cache hit returns at once, so a page already loaded is not requested again unless its
        // map entry is removed.
        if (cacheData != null) {
            return cacheData
        }
        // -10 时先拉取全部教程
        if (page == -10) {
            // If the full list comes back null, execution falls through to the paged request, with
            // -10 sent as an ordinary page number.
            val data = fetchAllVideoTutorial()
            if (data != null) {
                videoTutorialCache[page] = data
                return data
            }
        }
        // 缓存中没有，从远程拉取
        return when (val res = RemoteMaterialRepository.fetchVideoTutorialsPageOrAll(isAll, page)) {
            is ApiResult.Success -> {
                val newData = (res.data as? VideoTutorialBeans)?.data

                if (newData != null) {
                    videoTutorialCache[page] = newData
                }
                newData
            }

            is ApiResult.Failure -> null
        }
    }


    fun loadVideoTutorialsCategory(isCache: Boolean = false, isShowLoad: Boolean = true) {
        launchInViewModelScope {
            // The loading flag is switched on only when isShowLoad is true, but both result
            // branches switch it off regardless.
            if (isShowLoad) {
                loadingLiveData.postValue(true)
            }
            when (val res = RemoteMaterialRepository.fetchVideoCategoriesSwitch(isCache)) {
                is ApiResult.Success -> {
                    val beans = res.data as? VideoTutorialCategoryBeans
                    // If the payload is not VideoTutorialCategoryBeans, nothing is posted to
                    // either category LiveData, unlike the failure branch, which posts null.
                    if (beans != null) {
                        if (isCache) {
                            cacheCategoryLiveData.postValue(beans.data)
                        } else {
                            categoryLiveData.postValue(beans.data)

                        }


                    }
                    loadingLiveData.postValue(false)
                }


                is ApiResult.Failure -> {
                    loadingLiveData.postValue(false)
                    // Posting null reports the failure to observers of whichever LiveData isCache
                    // selects.
                    if (isCache) {
                        cacheCategoryLiveData.postValue(null)
                    } else {
                        categoryLiveData.postValue(null)
                    }
                }
            }

        }
    }


    suspend fun fetchVideoTutorialsCategory(isCache: Boolean): List<VideoTutorialCategoryData>? {
        // Same request as loadVideoTutorialsCategory, but the result is returned instead of
        // posted, runs on the IO dispatcher and leaves loadingLiveData untouched.
        return withContext(Dispatchers.IO) {

            when (val res = RemoteMaterialRepository.fetchVideoCategoriesSwitch(isCache)) {
                is ApiResult.Success -> {
                    val beans = res.data as? VideoTutorialCategoryBeans
                    if (beans != null) {
                        if (!isCache) {
                            categories = beans.data
                        }
                        beans.data
                    } else {
                        null
                    }
                }

                is ApiResult.Failure -> null
            }
        }
    }


}
