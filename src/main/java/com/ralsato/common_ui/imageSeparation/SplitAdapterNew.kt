/*
 * Builds the split-type tabs AI, portrait and sky, and adds a default tab second when
 * DeviceBrandUtils.isGoogleSdk() is true. At most one row is selected. Setting selectIndex posts
 * refreshes for the old and new rows. The is*Selected checks compare the selected row's id with
 * the TYPE constants. Binding highlights the selected row and shows a corner mark only on the AI
 * tab.
 */
package com.ralsato.common_ui.imageSeparation

import android.app.Activity
import android.view.View
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.ralsato.common_ui.R
import com.ralsato.common_ui.selection.SelTextView
import com.ralsato.common_utils.DeviceBrandUtils
import app.config4.ComponentNavigator

internal class SplitAdapterNew(
    val activity: Activity,
    var vip: Boolean = (ComponentNavigator.get().get("CC_NULL_KEY") as? Boolean) == true,
    var count: Int
) : BaseQuickAdapter<SplitBean, BaseViewHolder>(R.layout.item_split_type_new) {
    init {
        val mutableList = mutableListOf(
            SplitBean(TYPE_AI, "AI"),
            SplitBean(TYPE_PORTRAIT, activity.getString(R.string.label_portrait)),
            SplitBean(TYPE_SKY, activity.getString(R.string.label_sky))
        )
        // With the default tab the order is AI, default, portrait, sky. Tab positions therefore
        // depend on this check, so select by id and not by a fixed index.
        if (DeviceBrandUtils.isGoogleSdk()) {
            mutableList.add(1, SplitBean(TYPE_DEFAULT, activity.getString(R.string.label_default)))
        }
        addData(mutableList)
    }

    // Declared after init so no item is selected once the data is added
    var selectIndex: Int = -1
        set(value) {
            val oldField = field
            // Setting the same index again posts no refresh.
            if (value == oldField) return
            field = value
            try {
                val currentPositionItemCount = itemCount
                if (selectIndex in 0..<currentPositionItemCount) {
                    // The new index is read when the post runs, while the old one is fixed in
                    // oldField.
                    recyclerView.post {
                        notifyItemChanged(selectIndex)
                    }
                }
                // When nothing was selected before, oldField is -1 and this second refresh is
                // skipped.
                if (oldField in 0..<itemCount) {
                    recyclerView.post {
                        notifyItemChanged(oldField)
                    }
                }
            }catch (e: Exception){
                // Any exception is printed and swallowed; the new index is already stored.
                e.printStackTrace()
            }

        }

    companion object {
        const val TYPE_AI = 0
        const val TYPE_DEFAULT = 1
        const val TYPE_PORTRAIT = 2
        const val TYPE_SKY = 3
        /**
         * The initial list has no tab with this id, so isManualSelected stays false unless such an
         * item is added.
         */
        const val TYPE_MANUAL = 4
    }

    fun selectById(i: Int) {
        // An unknown id leaves the selection unchanged. With duplicate ids, the first match is
        // selected.
        val indexedValue = data.firstOrNull { it.id == i } ?: return
        selectIndex = data.indexOf(indexedValue)
    }

    override fun convert(holder: BaseViewHolder, item: SplitBean) {
        val view = holder.getView<SelTextView>(R.id.tv_manual)
        val tvCornerMark = holder.getView<SelTextView>(R.id.tv_corner_mark)
        view.isSelected = selectIndex == holder.layoutPosition
        view.text = item.name
        tvCornerMark.visibility = if (item.id == TYPE_AI) View.VISIBLE else View.INVISIBLE
        if (tvCornerMark.visibility == View.VISIBLE) {
            // The mark reads VIP when vip is true or count is zero or below. For example, count 3
            // without vip shows 3.
            if (vip || count <= 0) {
                // 有会员或者没有生图次数 就显示VIP
                tvCornerMark.text = "VIP"
            } else {
                // 没会员显示免费标记
                tvCornerMark.text = "$count"
            }
        }
    }

    override fun convert(holder: BaseViewHolder, item: SplitBean, payloads: List<Any>) {
        // Payload rebinds run the full bind, so the payload content is not used.
        convert(holder, item)
    }

    fun getSelectedItem(): SplitBean? {
        val currentPositionItemCount = itemCount
        val range = 0..<currentPositionItemCount
        return if (selectIndex in range) {
            // The range check above keeps this index inside data.
            data[selectIndex]
        } else {
            null
        }
    }

    fun isSelectedPosition(position: Int): Boolean {
        return selectIndex == position
    }

    fun isAiSelected(): Boolean = getSelectedItem()?.id == TYPE_AI

    fun isDefaultSelected(): Boolean = getSelectedItem()?.id == TYPE_DEFAULT

    fun isManualSelected(): Boolean = getSelectedItem()?.id == TYPE_MANUAL

    fun isSkySelected(): Boolean = getSelectedItem()?.id == TYPE_SKY


}
