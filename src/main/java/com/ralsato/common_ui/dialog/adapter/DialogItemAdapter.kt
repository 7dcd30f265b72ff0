/*
 * Shows DialogRowBuilder rows in a dialog list with at most one highlighted row, kept as an index
 * into the adapter. Each bound row gets its widgets, its position and a selected flag from
 * convert. Each row's click goes through the companion's handleItemClick to the base adapter's
 * item-click dispatch. Moving the highlight with setSelectPosition redraws only the row that loses
 * it and the row that gains it.
 */
package com.ralsato.common_ui.dialog.adapter

import android.view.View
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseDataBindingHolder
import com.ralsato.common_ui.R
import com.ralsato.common_ui.databinding.DialogItemBinding
import dialog.builder.DialogRowBuilder

class DialogItemAdapter<T>(
    dateList : ArrayList<DialogRowBuilder<T>>,
    integer : Int? = null,

) : BaseQuickAdapter<DialogRowBuilder<T>, BaseDataBindingHolder<DialogItemBinding>>(R.layout.dialog_item, dateList) {
    /**
     * Takes the constructor's integer when one is given; -1 fails isValidPosition, so no row
     * starts highlighted.
     */
    private var selectPosition = integer ?: -1; // No selection by default
    /**
     * 获取当前选中的位置
     */
    fun getSelectPosition(): Int {
        return selectPosition
    }
    /**
     * 设置当前选中的位置
     */
    fun setSelectPosition(position: Int) {
        // Repeated or out-of-range positions are ignored; with 3 items, passing 3 or -1 leaves the
        // selection unchanged.
        if (position == selectPosition) return
        if (!isValidPosition(position)) return

        val oldPosition = selectPosition
        selectPosition = position

        // 只刷新旧位置（取消选中）和新位置（选中）
        if (isValidPosition(oldPosition)) {
            notifyItemChanged(oldPosition)
        }
        if (isValidPosition(selectPosition)) {
            notifyItemChanged(selectPosition)
        }
    }
    fun isValidPosition(position: Int) : Boolean{
        return position >= 0 && position < itemCount
    }
    override fun convert(holder : BaseDataBindingHolder<DialogItemBinding>, item : DialogRowBuilder<T>) {
        // 获取当前布局位置（索引从0开始）
        val position = holder.layoutPosition

        holder.dataBinding?.apply {
            item.bind(
                tvItemText,
                tvRight,
                splitLine,
                position,
                position == selectPosition
            )
            root.setOnClickListener {

                handleItemClick(this@DialogItemAdapter, this, holder.layoutPosition, it)

            }
        }
    }
    companion object {
        fun handleItemClick(
            adapter: DialogItemAdapter<*>,
            binding: DialogItemBinding,
            position: Int,
            view: View
        ) {
            // Passes the row root and position to BaseQuickAdapter's setOnItemClick, which
            // notifies the adapter's item-click listener.
            adapter.setOnItemClick(binding.root,position)
        }
    }

}
