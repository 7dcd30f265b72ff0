/*
 * Shows a selectable list of erase effects: position 0 is a built-in "no effect" entry and the
 * given markers follow it, each row taking its icon and label from its position. The icon table is
 * built once in init from a typed array resource. Changing selectIndex redraws only the old and
 * new rows, through the payload bind path.
 */
package com.ralsato.common_ui.erase

import android.widget.TextView
import androidx.annotation.DrawableRes
import com.blankj.utilcode.util.SizeUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.ralsato.common_ui.R
import com.ralsato.common_ui.selection.SelImageView
import com.ralsato.common_utils.BaseApp

/**
 * Adapter for erase effect list
 */
class EraseEffectAdapter(data: List<EraseMarker>) :
    BaseQuickAdapter<EraseMarker, BaseViewHolder>(R.layout.item_erase_effect) {

    // Index 0 holds the "no effect" icon, followed by the icons of the effect array
    private val effectIcons: IntArray

    /**
     * The "no effect" item must be added before data so that adapter positions line up with
     * effectIcons indexes.
     */
    init {
        addData(EraseItem())
        val array = BaseApp.context.resources.obtainTypedArray(R.array.erase_effect_array)

        effectIcons = IntArray(array.length() + 1)
        effectIcons[0] = R.drawable.ic_no_effect
        (0 until array.length()).forEach {
            // Array entry it sits at slot it+1. An entry without a resource id falls back to
            // ic_effect_one.
            effectIcons[it + 1] = array.getResourceId(it, R.drawable.ic_effect_one)
        }
        array.recycle()
        addData(data)
    }

    /**
     * Starts on the first real effect, not the "no effect" row. Setting the current value does
     * nothing.
     */
    var selectIndex: Int = 1
        set(value) {
            if (value == field) return
            val oldIndex = field
            field = value
            refreshItem(oldIndex)
            refreshItem(value)
        }

    private fun refreshItem(index: Int) {
        if (index >= 0 && index < itemCount) {
            // Any payload sends the rebind to the payload convert overload, which skips the
            // drawable work.
            notifyItemChanged(index, 127.toByte())
        }
    }

    @DrawableRes
    fun getEffectIcon(index: Int): Int {
        // Positions past the table, such as markers beyond the resource array, show the "no
        // effect" icon.
        return if (index < effectIcons.size) {
            effectIcons[index]
        } else {
            R.drawable.ic_no_effect
        }
    }

    fun getEffectLabel(index: Int): String {
        return if (index == 0) {
            context.getString(R.string.erase_effect_no)
        } else {
            // For example, index 3 formats the tag string with 3.
            context.getString(R.string.erase_effect_tag, index)
        }
    }

    override fun convert(holder: BaseViewHolder, item: EraseMarker) {
        val imageView = holder.getView<SelImageView>(R.id.item_img)
        val textView = holder.getView<TextView>(R.id.item_text)
        if (item is EraseItem) {
            val size = SizeUtils.dp2px(22.0f)
            imageView.setDrawableSize(size, size)
        } else {
            val size = SizeUtils.dp2px(28.0f)
            imageView.setDrawableSize(size, size)
        }

        // Icon and label come from the row position, not from the item.
        val index = holder.layoutPosition
        imageView.setSrcAndSelectedResIds(getEffectIcon(index), getEffectIcon(index))
        textView.text = getEffectLabel(index)
        imageView.isSelected = index == selectIndex
        textView.isSelected = index == selectIndex
    }

    /**
     * Only the label and selection state are refreshed here. The icon and drawable size keep their
     * earlier bind.
     */
    override fun convert(holder: BaseViewHolder, item: EraseMarker, payloads: List<Any>) {
        val imageView = holder.getView<SelImageView>(R.id.item_img)
        val textView = holder.getView<TextView>(R.id.item_text)
        val index = holder.layoutPosition
        textView.text = getEffectLabel(index)
        textView.isSelected = index == selectIndex
        imageView.isSelected = index == selectIndex
    }


}
