/*
 * Shows a row of ID photo specifications that share one bitmap preview, each with a title and
 * millimetre size. The adapter tracks a single selected position. On construction it loads all
 * specs and moves the last one, the custom entry, to the front. It then preselects the first spec
 * whose pixel, millimetre and dpi values match the given idType before installing the list. Clicks
 * change the selection, and both the old and new rows are redrawn.
 */
package com.ralsato.selnozo.adapter

import android.graphics.Bitmap
import android.util.TypedValue
import android.view.View
import androidx.core.content.res.ResourcesCompat
import com.chad.library.adapter.base.viewholder.BaseDataBindingHolder
import com.ralsato.common_ui.home.BaseQuickAdapterDark
import com.ralsato.selnozo.R
import com.ralsato.selnozo.databinding.ItemSpecificationsBinding
import com.ralsato.selnozo.utils.IDType
import com.ralsato.selnozo.utils.IdPhotoSpecs

class SpecificationsAdapter(idType: IDType, src: Bitmap) :
    BaseQuickAdapterDark<IDType, BaseDataBindingHolder<ItemSpecificationsBinding>>(
        R.layout.item_specifications
    ) {

    /**
     * Every row shows this bitmap; a new value appears only when rows are rebound.
     */
    var bitmap = src
    /**
     * Stays 0, which is the custom entry after reordering, when no spec matches.
     */
    var selectedIndex = 0 //哪一个尺寸被选择
    val customType : IDType// 自定义尺寸

    init {
        // Requires a non-null, non-empty list, because the !! and removeAt throw otherwise.
        val allIdTypes = IdPhotoSpecs.getAllIdTypes()!!
        // 最后一项移到列表最前面
        customType = allIdTypes.removeAt(allIdTypes.lastIndex)
        allIdTypes.add(0, customType)
        var index = 0
        for (type in allIdTypes) {
            // The name is not compared, and the first matching spec wins.
            if (idType.pixelW == type.pixelW && idType.pixelH == type.pixelH &&
                idType.millimeterW == type.millimeterW && idType.millimeterH == type.millimeterH &&
                idType.dpi == type.dpi) {
                setSelectIndex(index)
                break
            }
            index++
        }

        setNewInstance(allIdTypes)
    }

    private fun isValidPosition(position: Int) = position in 0..itemCount

    private fun refreshItem(position: Int) {
        if (isValidPosition(position)) {
            notifyItemChanged(position)
        }
    }

    override fun setOnItemClick(v: View, position: Int) {
        // Clicking the selected row again does nothing, except for the custom entry, which goes to
        // the base click handling every time.
        if (selectedIndex == position && getItem(position) != customType) return
        super.setOnItemClick(v, position)
        setSelectIndex(position)
    }

    fun setSelectIndex(position: Int) {
        // Does nothing when the position is unchanged; otherwise it rebinds both rows so only one
        // shows as selected.
        if (position == selectedIndex) return
        val preSelected = selectedIndex
        this.selectedIndex = position
        refreshItem(preSelected)
        refreshItem(selectedIndex)
    }

    override fun convert(holder: BaseDataBindingHolder<ItemSpecificationsBinding>, item: IDType) {
        holder.dataBinding?.apply {
            itemImage.setImageBitmap(bitmap)
            // A plain name takes precedence over the title resource id.
            if (item.name != null) {
                itemTitle.text = item.name
            }else if(item.titleResId != 0){
                itemTitle.setText(item.titleResId)
            }
            val isSelected = holder.layoutPosition == selectedIndex
            itemTitle.isSelected = isSelected
            // The custom entry uses larger text and hides the size with INVISIBLE, so its space is
            // kept.
            if (item == customType) {
                itemTitle.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12f)
                itemSize.visibility = View.INVISIBLE
            }else{
                itemTitle.setTextSize(TypedValue.COMPLEX_UNIT_SP, 11f)
                itemSize.visibility = View.VISIBLE
                itemSize.text = item.millimeterStr
                itemSize.isSelected = isSelected
            }
            itemTitle.setSrcTTint(
                ResourcesCompat.getColor(
                    context.resources,
                    com.ralsato.material.R.color.text_select_color1,
                    null
                )
            )
        }
    }
}
