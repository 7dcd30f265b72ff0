/*
 * Shows a selectable list of effect items, seeded with eight identical placeholder entries.
 * convert binds each row's image, text and selected state, and routes clicks to the base adapter's
 * item-click handling. selectPosition redraws only the affected rows.
 */
package com.ralsato.graft.adapter

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseDataBindingHolder
import com.ralsato.graft.R
import com.ralsato.graft.databinding.GraftItemEffectsBinding

class EffectsAdapter :
    BaseQuickAdapter<EffectsAdapter.Bean, BaseDataBindingHolder<GraftItemEffectsBinding>>(
        R.layout.graft_item_effects
    ) {

    /** 当前选中位置：设值时重绘新旧两行。 */
    var selectPosition: Int = 0
        set(value) {
            // Setting the same value does nothing, so no redundant redraws happen.
            if (value != field) {
                val old = field
                field = value
                notifyItemChanged(value)
                notifyItemChanged(old)
            }
        }

    data class Bean(
        @DrawableRes var imgRes: Int,
        @StringRes var textRes: Int,
    )

    init {
        /**
         * All eight rows start with the same template icon and label.
         */
        setNewInstance(MutableList(8) { Bean(R.drawable.icon_template, R.string.graft_btn_ctl_effects) })
    }

    override fun convert(holder: BaseDataBindingHolder<GraftItemEffectsBinding>, item: Bean) {
        val b = holder.dataBinding ?: return
        val pos = holder.layoutPosition
        b.itemImg.setImageResource(item.imgRes)
        // Compares the bound layout position, so only the row at selectPosition shows as selected.
        b.itemImg.isSelected = pos == selectPosition
        b.itemText.setText(item.textRes)
        // The position is captured at bind time and reported with the click.
        b.root.setOnClickListener { setOnItemClick(it, pos) }
    }
}
