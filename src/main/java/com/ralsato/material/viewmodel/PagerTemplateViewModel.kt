/*
 * Serves template data to the pager screens and works out how tall a template card should be. A
 * TemplateRepository2 data source is wrapped by a TemplateRepository, and both are used directly:
 * paging, category loading and lowercase searches go through the repository, while per-category
 * observation goes to the data source. Keyword search calls the remote material repository and
 * reports failures only through the log.
 */
package com.ralsato.material.viewmodel

import android.app.Application
import android.content.Context

import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.viewModelScope
import androidx.paging.cachedIn

import com.blankj.utilcode.util.LogUtils
import com.blankj.utilcode.util.SizeUtils
import com.ralsato.common_utils.CommonHelpers
import com.ralsato.material.bean.SearchMaterialBeanJSONObject
import com.ralsato.material.bean.TemplateBean
import com.ralsato.material.bean.TemplateCategory
import com.ralsato.material.repository.RemoteMaterialRepository
import com.ralsato.material.repository.Result2
import com.ralsato.material.repository.TemplateRepository
import com.ralsato.material.repository.TemplateRepository2
import com.ralsato.material.repository.getTemplateCategories
import com.ralsato.material.repository.liveTemplatesByCategory
import com.ralsato.material.repository.pagedTemplateCategories
import app.net.result.ApiResult

import kotlin.math.roundToInt

import me.jessyan.autosize.AutoSizeConfig

class PagerTemplateViewModel(application: Application) : AndroidViewModel(application) {

    /**
     * Shared data source; the repository below wraps this same instance, so both views of the data
     * read from one place.
     */
    private val dataSource = TemplateRepository2(application)

    private val repository = TemplateRepository(dataSource)

    /**
     * cachedIn keeps loaded pages in viewModelScope, so a new collector, such as one after a
     * configuration change, reuses them instead of reloading.
     */
    val pagingFlow = repository.pagedTemplateCategories.cachedIn(viewModelScope)

    var templates: List<TemplateBean> ?= null

    /**
     * 根据首个模板对象&&屏幕宽度 算出卡片高度
     */
    fun calculateCardHeight(list: List<TemplateBean>?, isVertical: Boolean, context: Context) :Int {
        list?.let {
            if (it.isNotEmpty()) {
                val template = it.first()
                val screenWidth = AutoSizeConfig.getInstance().screenWidth
                val min = SizeUtils.dp2px(320f)
                val max = SizeUtils.dp2px(600f)
                // Screen width is clamped to between 320dp and 600dp in pixels before the columns
                // are split.
                val adjustWidth = screenWidth.toDouble().coerceIn(min.toDouble(), max.toDouble())
                val margin = 5.0f
                val columnCount: Double = if (isVertical) {
                    6.5
                } else {
                    3.5
                }
                // Column width is the clamped width minus two margins per column, divided by the
                // column count. For example, at 1080px with 6.5 columns and a margin of 15px:
                // (1080 − 6.5·15·2) / 6.5 ≈ 136px.
                val width = (adjustWidth - (columnCount * CommonHelpers.dpToPx(margin, context) * 2)) / columnCount
                // 空模板按宽高相等处理
                val height = ((if (template == TemplateBean.EMPTY) {
                    width
                } else {
                    template.backgroundheight.toDouble()
                }) * (width / (if (template == TemplateBean.EMPTY) {
                    width
                } else {
                    template.backgroundwidth.toDouble()
                }))).roundToInt()
                val minHeight = CommonHelpers.dpToPx(80f, context)
                if (height < minHeight) {
                    return minHeight
                } else {
                    return height
                }
            }
        }
        // A null or empty list falls back to a fixed 100dp height.
        return CommonHelpers.dpToPx(100f, context)
    }

    suspend fun loadCategories(callback: (Result2<List<TemplateCategory>>) -> Unit) {

        repository.observeTemplateCategories(callback)
    }

    suspend fun searchTemplatesInRepository(s:String) : List<TemplateBean> {

        // The query is lowercased before the repository lookup.
        return repository.getTemplate(s.lowercase())
    }

    fun observeTemplatesByCategory(categoryId:String) = dataSource.observeTemplatesByCategory(categoryId)

    fun getTemplatesLiveByCategory(categoryId:String) : LiveData<List<TemplateBean>> {

        return dataSource.liveTemplatesByCategory(categoryId)
    }

    @Deprecated("本地搜索已不用，用searchTemplatesByKeyword")
    suspend fun searchTemplatesByKey(keyword: String):List<TemplateBean> {

        val categorys = mutableListOf<String>()

        dataSource.getTemplateCategories().forEach {
            // Category matching ignores case on both the ch and en names, but the lowercased en
            // name is what gets collected for the lookup.
            if (it.ch.contains(keyword, true) || it.en.contains(keyword, true)) {
                categorys.add(it.en.lowercase())
            }
        }
        val accumulator = mutableListOf<TemplateBean>()

        categorys.forEach {
            accumulator.addAll(dataSource.getTemplatesByCategory(it).toList())
        }

        return accumulator.toList()
    }

    suspend fun searchTemplatesByKeyword(keyword: String):List<TemplateBean> {

        val list = mutableListOf<TemplateBean>()

        val searchMaterials = RemoteMaterialRepository.searchMaterials(keyword)
        try {
            // On failure, the error is only logged and an empty list is returned.
            when (searchMaterials) {
                is ApiResult.Failure -> {
                    LogUtils.e("test_", "----ApiResult.Failure:${searchMaterials.errorCode}:${searchMaterials.errorMsg}")
                }
                is ApiResult.Success -> {
                    (searchMaterials.data as SearchMaterialBeanJSONObject).data?.let {
                        list.addAll(it)
                    }
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return list
    }
}
