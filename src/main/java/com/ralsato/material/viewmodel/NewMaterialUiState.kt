/*
 * Holds one immutable snapshot of the material screen: category lists, selected indices (-1 for
 * none), image lists for sticker, background and mask, templates grouped by category id, and a
 * downloading flag. The lookup methods pick the list that matches a MaterialType, so callers need
 * no branching of their own. Sticker categories start with one default category; all other lists
 * start empty.
 */
package com.ralsato.material.viewmodel

import com.ralsato.knockout.MaterialType
import com.ralsato.material.api.bean.MaterialCategoryBean
import com.ralsato.material.bean.ImageBean
import com.ralsato.material.bean.TemplateBean
import com.ralsato.material.bean.TemplateCategory

/**
 * 素材界面的UI状态
 *
 * 这个数据类用于管理素材界面的所有UI状态，
 * 包括素材分类、选中索引、素材列表、模板和下载状态
 */
data class NewMaterialUiState(
    // 分类列表
    val stickerTypeList: List<MaterialCategoryBean> = listOf(MaterialCategoryBean.defaultCategory()),
    val backgroundTypeList: List<MaterialCategoryBean> = emptyList(),
    val maskTypeList: List<MaterialCategoryBean> = emptyList(),

    // 选中的分类索引，-1 表示未选中
    val stickerTypeIndex: Int = -1,
    val backgroundTypeIndex: Int = -1,
    val maskTypeIndex: Int = -1,

    // 素材列表
    val stickerMaterialList: List<ImageBean> = emptyList(),
    val backgroundMaterialList: List<ImageBean> = emptyList(),
    val maskMaterialList: List<ImageBean> = emptyList(),

    // 模板相关状态
    val templateCategoryList: List<TemplateCategory> = emptyList(),
    val templateListMap: Map<String, List<TemplateBean>> = emptyMap(),

    // UI状态
    val isDownloading: Boolean = false
) {
    // ========== 通用方法 ==========

    /**
     * 根据素材类型获取对应的分类列表
     */
    fun getTypeList(materialType: MaterialType): List<MaterialCategoryBean> {
        // A MaterialType other than STICKER, BACKGROUND or MASK falls back to the sticker
        // categories, so a list is always returned.
        return when (materialType) {
            MaterialType.STICKER -> stickerTypeList
            MaterialType.BACKGROUND -> backgroundTypeList
            MaterialType.MASK -> maskTypeList
            else -> stickerTypeList
        }
    }

    /**
     * 根据素材类型获取对应的图片列表
     */
    fun getMaterialsByType(materialType: MaterialType): List<ImageBean> {
        // This uses the same fallback as getTypeList: an unmatched type returns
        // stickerMaterialList.
        return when (materialType) {
            MaterialType.STICKER -> stickerMaterialList
            MaterialType.BACKGROUND -> backgroundMaterialList
            MaterialType.MASK -> maskMaterialList
            else -> stickerMaterialList
        }
    }

    /**
     * 根据分类 ID 获取模板列表，key 统一转为小写
     */
    fun getTemplatesByCategory(categoryId: String): List<TemplateBean> {
        // Only the lookup key is lowercased, so a map entry stored under "Holiday" is missed by
        // both "Holiday" and "holiday"; keys must be stored in lowercase. A missing key gives an
        // empty list.
        return templateListMap[categoryId.lowercase()].orEmpty()
    }
}
