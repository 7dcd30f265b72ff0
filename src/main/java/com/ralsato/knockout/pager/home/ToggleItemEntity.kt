package com.ralsato.knockout.pager.home

import com.chad.library.adapter.base.entity.MultiItemEntity

/**
 * 开关项实体，对应 BaseMultiItemQuickAdapter 中 TYPE_TOGGLE 类型的 item。
 *
 * @param itemType item 类型，默认 TYPE_TOGGLE
 */
class ToggleItemEntity(
    val iconRes: Int,
    val labelRes: Int,
    val visible: Boolean = false,
    override val itemType: Int = TYPE_TOGGLE
) : MultiItemEntity {
    /** The "new" badge flag, as the home adapters read it. */
    val isVisible: Boolean get() = visible

    companion object {
        /**
         * Differs from GridItemEntity.TYPE_HEADER (0), which keeps toggle items on their own view
         * type.
         */
        const val TYPE_TOGGLE = 1
    }
}
