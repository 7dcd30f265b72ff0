/*
 * Lists erase shape choices, either a basic set of three or an extended set of five, and
 * highlights the item at selectIndex through text color and image selected state. The last
 * selection is remembered separately for each set. Which memory gets updated is decided by whether
 * the list has three items, and updateShapes restores it when the list is rebuilt. Selection
 * changes notify with a payload, so the payload overload of convert only recolors the text and
 * sets image selection, without setting text or image resources.
 */
package com.ralsato.photoerase.adapter

import android.content.Context

import androidx.annotation.Keep

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.ralsato.common_ui.selection.SelImageView
import com.ralsato.common_ui.selection.SelTextView
import com.ralsato.photoerase.R
import com.ralsato.common_ui.R as UiR
import com.ralsato.material.R as MaterialR

/**
 * 擦除形状选择适配器. item 视觉为 `[SelImageView + SelTextView]` 组合.
 */
class EraseShapeAdapter(val mContext: Context) :
    BaseQuickAdapter<EraseShapeAdapter.Bean, BaseViewHolder>(R.layout.item_erase_shape, null) {

    /**
     * Starts on the first item.
     */
    private var selectIndex: Int = 0

    init {
        // The adapter starts with the extended five-item list.
        setNewInstance(buildBeans(true))
    }

    /**
     * With ext false there are three items with modes 0 to 2. With true, modes 3 and 4 are
     * appended, so each bean's mode equals its position.
     */
    fun buildBeans(ext:Boolean) = mutableListOf(
        Bean(
            UiR.drawable.ic_effect_erase_new,
            UiR.drawable.ic_effect_erase_new1,
            UiR.string.erase_shape_path,
            true,
            0
        ),
        Bean(
            UiR.drawable.ic_effect_shape_rect,
            UiR.drawable.ic_effect_shape_rect1,
            UiR.string.erase_shape_rect,
            false,
            1
        ),
        Bean(
            UiR.drawable.ic_effect_shape_round,
            UiR.drawable.ic_effect_shape_round1,
            UiR.string.erase_shape_round,
            false,
            2
        )
    ).apply {
        if (ext) {
            add(
                Bean(
                    UiR.drawable.ic_effect_eraser_new,
                    UiR.drawable.ic_effect_eraser_new1,
                    UiR.string.erase_shape_eraser,
                    true,
                    3
                )
            )
            add(
                Bean(
                    R.drawable.ic_effect_text,
                    R.drawable.ic_effect_text1,
                    UiR.string.erase_shape_text,
                    false,
                    4
                )
            )
        }
    }

    override fun convert(holder: BaseViewHolder, item: Bean) {
        val tv = holder.getView<SelTextView>(R.id.tv_shape)
        val iv = holder.getView<SelImageView>(R.id.iv_shape)
        tv.setText(item.nameRes)
        iv.setSrcAndSelectedResIds(item.imageRes, item.imageRes1)
        val index = holder.layoutPosition

        tv.setTextColor(
            mContext.resources.getColor(
                if ( index== selectIndex) MaterialR.color.base_icon_text_select_color
                else MaterialR.color.base_icon_text_gray_color
            )
        )
        iv.isSelected = index == selectIndex


    }

    override fun convert(holder: BaseViewHolder, item: Bean, payloads: List<Any>) {
        super.convert(holder, item, payloads)
        val tv = holder.getView<SelTextView>(R.id.tv_shape)
        val iv = holder.getView<SelImageView>(R.id.iv_shape)

        val index = holder.layoutPosition
        tv.setTextColor(
            mContext.resources.getColor(
                if (index == selectIndex) MaterialR.color.base_icon_text_select_color
                else MaterialR.color.base_icon_text_gray_color
            )
        )
        iv.isSelected = index == selectIndex
    }

    fun setSelectIndex(index: Int) {
        // Out-of-range indices are ignored without any notification.
        if (index >= 0 && index < data.size) {

            lastSelectIndex = selectIndex
            selectIndex = index
            // A three-item list counts as basic mode, and any other size updates the extended
            // memory.
            if(data.size==3){
                basicIndex = selectIndex
            }else{
                extendedIndex = selectIndex
            }
            notifyItemChanged(lastSelectIndex, false)
            notifyItemChanged(index, false)
        }
    }

    fun getSelectedItem(): Bean? {
        return if (selectIndex >= 0 && selectIndex < data.size) data[selectIndex] else null
    }

    /** 当前选中的索引. */
    fun getSelectIndex(): Int = selectIndex

    @Keep
    data class Bean(
        val imageRes: Int,
        val imageRes1: Int,
        val nameRes: Int,
        val isPath: Boolean = true,
        val mode: Int
    )

    //扩展模式下选中的索引
    private var extendedIndex = 0

    //基本模式（不开启扩展模式选择的公共）
    private var basicIndex = 0

    /**
     * Updated only by setSelectIndex, never by updateShapes.
     */
    private var lastSelectIndex = 0

    /**
     * 按是否开启扩展模式重建列表
     *
     */
    fun updateShapes(ext:Boolean,callback:(()->Unit)?){
        val list = buildBeans(ext)
        val beforeIndex = selectIndex
        setNewInstance(list)
        // For example, with basic index 2 and extended index 4, switching to ext selects 4, and
        // switching back selects 2.
        selectIndex = if(ext) extendedIndex  else basicIndex
        //记录的索引大于最后一项时回到第一项
        if(selectIndex>list.size-1){
            selectIndex = 0
            notifyItemChanged(selectIndex,false)
            callback?.invoke()
        }else{
            // The previous position is rebound only if it still exists in the new list.
            if(beforeIndex>=0&&beforeIndex<list.size) {
                notifyItemChanged(beforeIndex,false)
            }
            notifyItemChanged(selectIndex, false)
            callback?.invoke()
        }
    }

    /**
     * Changes neither selectIndex nor the views; it takes effect on the next updateShapes.
     */
    fun resetIndices(){
        basicIndex = 0
        extendedIndex = 0
    }


    fun getExtendedIndex() = extendedIndex

    fun getBasicIndex() =basicIndex

    /**
     * 获取上一次选中的索引
     */
    fun getPreviousIndex() = if (lastSelectIndex >=0 && lastSelectIndex< data.size) lastSelectIndex else 0

}
