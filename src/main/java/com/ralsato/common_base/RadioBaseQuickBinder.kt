/*
 * Adds single selection to a binder adapter. selectPosition is the one stored index, and an item
 * click decides whether to select it, keep it or clear it. setSelectIndex then refreshes the new
 * and old rows through posted notifyItemChanged calls. The flags allowUnselect, requireSelect and
 * allowFirstItem only matter when the item that is already selected is clicked again.
 */
package com.ralsato.common_base

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseBinderAdapter

/**
 * 单选RecyclerView 适配器基类
 */
open class RadioBaseQuickBinder(list: MutableList<Any>? = null) :
    BaseBinderAdapter(list) {


    var allowUnselect: Boolean = false

    var requireSelect = false

    var allowFirstItem = false


    // 多级场景下的 同组 下标
    var groupIndex = 0
    /**
     * 单一信息来源: selectPosition
     */
    var selectPosition: Int = RecyclerView.NO_POSITION

    /**
     * Alias of selectPosition, so reading or writing either one changes the same value.
     */
    var selectedIndex: Int
        get() = selectPosition
        set(value) {
            selectPosition = value
        }

    var childIndex: Int = 0

    /**
     * Returning true consumes the click, so there is no selection change and the regular click
     * listener does not run.
     */
    var clickInterceptor: ((view: View, position: Int) -> Boolean)? =
        null


    public override fun setOnItemClick(v: View, position: Int) {
        if (clickInterceptor?.invoke(v, position) == true) {
            return
        }

        // 1. 点击已选中的项
        if (selectPosition == position && groupIndex == childIndex) {

                // 1.1 是否允许取消选中
                if (allowUnselect) {
                    setSelectIndex(RecyclerView.NO_POSITION)
                    // 执行常规的点击监听
                } else if (requireSelect || (allowFirstItem && position == 0)) {
                    // 必须选中模式，无论点击哪个item都不取消
                    // 只执行常规的点击监听
                } else {
                    // 单选且不允许取消，也不需要回调
                    return
                }

        } else {
            // 2. 点击未选中的项，执行选中逻辑
            setSelectIndex(position)
        }
        super.setOnItemClick(v, position)
    }

    /**
     * 设置选中索引。
     * 这个方法会触发UI更新。
     * @param index 新的选中索引
     */
    open fun setSelectIndex(index: Int) {
        val oldIndex = selectPosition
        // 更新内部状态
        selectPosition = index
        try {
            // The new row is refreshed inside the posted block, which reads selectPosition when it
            // runs, so a change made before then refreshes the later index.
            if (selectPosition >= 0 && selectPosition < itemCount) {
                recyclerView.post {
                    if (isPayloadEnabled()) {
                        notifyItemChanged(selectPosition, "")
                    } else {
                        notifyItemChanged(selectPosition)
                    }
                }
            }
            // Example: selecting 3 while 1 is selected posts refreshes for rows 3 and 1.
            // NO_POSITION and out-of-range indices are skipped, and exceptions are caught and
            // printed after selectPosition has already been updated.
            if (oldIndex >= 0 && oldIndex < itemCount) {
                val pos = oldIndex
                recyclerView.post {
                    if (isPayloadEnabled()) {
                        notifyItemChanged(pos, "")
                    } else {
                        notifyItemChanged(pos)
                    }
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }

    }

    /**
     * 判断指定 position 是否为当前选中项
     */
    fun isSelected(position: Int) = selectPosition == position


    open fun isPayloadEnabled():Boolean{
        return false
    }
}
