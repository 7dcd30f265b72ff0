package com.ralsato.knockout.pager.home

import com.chad.library.adapter.base.entity.MultiItemEntity

/**
 * 网格项实体，用于 BaseMultiItemQuickAdapter 的多类型列表。
 *
 * @param itemType item 类型，默认 TYPE_HEADER
 */
class GridItemEntity(
    val iconRes: Int,
    val labelRes: Int,
    val sortOrder: Int,
    override val itemType: Int = TYPE_HEADER
) : MultiItemEntity {
    companion object {
        /**
         * Must stay different from ToggleItemEntity.TYPE_TOGGLE (1) so the adapter can tell the
         * two item kinds apart.
         */
        const val TYPE_HEADER = 0
    }
}
