/*
 * Holds the immutable state of the search screen: history, hot functions, hot template, sticker
 * and gallery previews, the current query, layout visibility flags and three nullable result
 * lists. The helper methods count and look up those result lists, treating null as absent rather
 * than empty. clearMaterialResults returns a copy with all three lists set to null. Each hot
 * preview list defaults to three EMPTY placeholders, and the two fixed heights are read from
 * SettingsStore whenever a default value is built.
 */
package com.ralsato.knockout.newMain.ui.search

import com.ralsato.knockout.MaterialType
import com.ralsato.material.bean.ImageBean
import com.ralsato.material.bean.TemplateBean
import com.ralsato.material.utils.SettingsStore

data class SearchDataUiState(
    val historyList: List<String> = emptyList(),
    val functionData: SearchFunctionData = SearchFunctionData(),
    val hotFunctionList: List<SearchFunction> = listOf(SearchFunction.allFunction),
    val hotTemplates: List<TemplateBean> = listOf(TemplateBean.EMPTY, TemplateBean.EMPTY,TemplateBean.EMPTY),
    val hotTemplateFixHeight: Int = SettingsStore.templateFixHeight,
    val hotTemplateFixHeightH: Int = SettingsStore.hotTemplateFixHeightH,
    val hotStickers: List<ImageBean> = listOf(ImageBean.EMPTY,ImageBean.EMPTY,ImageBean.EMPTY),
    val hotGallery: List<ImageBean> = listOf(ImageBean.EMPTY,ImageBean.EMPTY,ImageBean.EMPTY),
    val searchText: String = "",
    val funcBeans: List<SearchFunction> = listOf(),
    val showSearchHintLayout: Boolean = false,
    val showSearchResultLayout: Boolean = false,
    val searchResultTargetPage: Int? = null,
    val searchResultPageRequestVersion: Long = 0L,
    val templateBeans: List<TemplateBean>? = null,
    val stickerMaterialBeans: List<ImageBean>? = null,
    val backgroundMaterialBeans: List<ImageBean>? = null,
) {
    // 统计非空素材列表数量
    fun countNonNullMaterialLists(): Int {
        // Counts lists that are present, so an empty but non-null list still counts; e.g.
        // templates = [] with the other two null gives 1.
        return listOf(templateBeans, stickerMaterialBeans, backgroundMaterialBeans)
            .count { it != null }
    }

    // 统计模板数量
    fun countTemplateBeans(): Int {
        return templateBeans?.size ?: 0
    }

    // 统计贴纸素材数量
    fun countStickerMaterialBeans(): Int {
        return stickerMaterialBeans?.size ?: 0
    }

    // 统计背景素材数量
    fun countBackgroundMaterialBeans(): Int {
        return backgroundMaterialBeans?.size ?: 0
    }

    // 统计所有素材数量
    fun countAllMaterials(): Int {
        // Sums the per-type counts, each mapping null to 0; e.g. 2 templates, null stickers and 3
        // backgrounds gives 5.
        return countTemplateBeans() +
                countStickerMaterialBeans() +
                countBackgroundMaterialBeans()
    }

    // 检查是否存在模板列表
    fun hasTemplateBeans(): Boolean {
        return templateBeans != null
    }

    // 检查是否存在指定素材列表
    fun hasMaterialsOf(materialType: MaterialType): Boolean {
        return getMaterialsByType(materialType) != null
    }

    // 根据类型获取对应的素材列表
    fun getMaterialsByType(materialType: MaterialType): List<ImageBean>? {
        // Only STICKER and BACKGROUND map to a list; any other MaterialType yields null, so
        // hasMaterialsOf returns false for it whatever templateBeans holds.
        return when (materialType) {
            MaterialType.STICKER -> stickerMaterialBeans
            MaterialType.BACKGROUND -> backgroundMaterialBeans
            else -> null
        }
    }

    // 清空搜索结果中的素材列表
    fun clearMaterialResults(): SearchDataUiState {
        // The query, flags and hot lists are carried over unchanged by copy.
        return copy(
            templateBeans = null,
            stickerMaterialBeans = null,
            backgroundMaterialBeans = null
        )
    }
}
