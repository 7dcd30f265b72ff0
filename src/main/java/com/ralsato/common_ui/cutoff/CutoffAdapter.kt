/*
 * Supplies a fixed list of cutoff choices to a list view and tracks which one is highlighted. The
 * list is built once in init from type: type 0 gives a clear item plus six general items typed 1
 * to 6, and type 1 gives a clear item plus twelve items typed 101 to 112. The clear item's
 * drawable depends on lightMode. The full convert draws the image, the default label and the
 * styling of the first cell. setSelectedPosition moves the highlight with payload notifications so
 * that only the payload convert runs, while refreshFirstItem rebinds item 0 after showDefault
 * changes.
 */
package com.ralsato.common_ui.cutoff

import android.graphics.Color
import android.widget.ImageView

import androidx.core.content.res.ResourcesCompat

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.ralsato.common_ui.R
import com.ralsato.common_ui.card.CardImageView

class CutoffAdapter(
    val type: Int = 0,
    private val lightMode: Boolean? = false,
    var showDefault: Boolean
) : BaseQuickAdapter<CutoffAdapter.Bean, BaseViewHolder>(R.layout.item_cutoff) {


    /**
     * Adapter position of the highlighted cell, starting at 0, where the clear item sits for types
     * 0 and 1.
     */
    private var selectedPosition: Int = 0

    private val Items = ArrayList<Bean>()

    init {
        // Any other type adds nothing, so the adapter starts with an empty list.
        when (type) {
            0 -> {
                if (lightMode ?: false) {
                    Items.add(Bean(R.drawable.cutoff_clear_white, 0))
                } else {
                    Items.add(Bean(R.drawable.cutoff_clear_black, 0))
                }
                Items.add(Bean(R.drawable.cutoff_general1, 1))
                Items.add(Bean(R.drawable.cutoff_general2, 2))
                Items.add(Bean(R.drawable.cutoff_general3, 3))
                Items.add(Bean(R.drawable.cutoff_general4, 4))
                Items.add(Bean(R.drawable.cutoff_general5, 5))
                Items.add(Bean(R.drawable.cutoff_general6, 6))
            }

            1 -> {
                if (lightMode ?: false) {
                    Items.add(Bean(R.drawable.cutoff_clear_white, 0))
                } else {
                    Items.add(Bean(R.drawable.cutoff_clear_black, 0))
                }
                Items.add(Bean(R.drawable.cutoff_take1, 101))
                Items.add(Bean(R.drawable.cutoff_take2, 102))
                Items.add(Bean(R.drawable.cutoff_take3, 103))
                Items.add(Bean(R.drawable.cutoff_take4, 104))
                Items.add(Bean(R.drawable.cutoff_take5, 105))
                Items.add(Bean(R.drawable.cutoff_take6, 106))
                Items.add(Bean(R.drawable.cutoff_take7, 107))
                Items.add(Bean(R.drawable.cutoff_take8, 108))
                Items.add(Bean(R.drawable.cutoff_take9, 109))
                Items.add(Bean(R.drawable.cutoff_take10, 110))
                Items.add(Bean(R.drawable.cutoff_take11, 111))
                Items.add(Bean(R.drawable.cutoff_take12, 112))
            }

        }
        setNewInstance(Items)

    }


    override fun convert(holder: BaseViewHolder, item: Bean) {
        val itemImg = holder.getView<CardImageView>(R.id.riv_item_img)
        // Only a type-0 item with showDefault set shows the default label instead of a picture;
        // resource 0 leaves the image empty.
        if (item.type == 0 && showDefault) {
            // 默认
            itemImg.setImageResource(0)
            holder.setVisible(R.id.tv_default, true)
        } else {
            holder.setVisible(R.id.tv_default, false)
            itemImg.setImageResource(item.resourcesId)
        }
        //选中状态
        itemImg.isSelected = holder.layoutPosition == selectedPosition
        // This styling keys off position 0 rather than item type; in lists of type 0 or 1 that
        // position holds the clear item.
        if (holder.adapterPosition == 0) {
            itemImg.scaleType = ImageView.ScaleType.CENTER
            // A null lightMode counts as false here, as in init.
            if (lightMode == true) {
                itemImg.setBackgroundColor(Color.parseColor("#FF222222"))
            } else {
                itemImg.setBackgroundColor(
                    ResourcesCompat.getColor(
                        context.resources,
                        com.ralsato.material.R.color.main_bg_color_white, null
                    )
                )
            }
            itemImg.setShadowEnabled(true)
        } else {
            itemImg.scaleType = ImageView.ScaleType.CENTER_CROP

            itemImg.setBackgroundColor(Color.TRANSPARENT)
            itemImg.setShadowEnabled(false)
        }

    }

    /**
     * Payload rebinds from setSelectedPosition pass false; this path updates
     * only the selected state.
     */
    override fun convert(holder: BaseViewHolder, item: Bean, payloads: List<Any>) {
        super.convert(holder, item, payloads)
        //选中状态
        val itemImg = holder.getView<CardImageView>(R.id.riv_item_img)
        itemImg.isSelected = holder.layoutPosition == selectedPosition
    }


    data class Bean(
        val resourcesId: Int,
        val type: Int
    )


    fun setSelectedPosition(position: Int) {
        val oldSelectedPosition = selectedPosition
        selectedPosition = position
        /**
         * The payload makes each rebind go through the payload convert, which updates only the
         * selected state; selecting the same position notifies it twice.
         */
        notifyItemChanged(oldSelectedPosition, false)
        notifyItemChanged(position, false)
    }

    fun refreshFirstItem(showDefault: Boolean) {
        this.showDefault = showDefault
        // Without a payload this rebinds through the full convert, which reads the new
        // showDefault.
        notifyItemChanged(0)
    }

}
