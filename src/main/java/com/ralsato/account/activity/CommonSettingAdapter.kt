/*
 * Binds CommonItem setting rows to item_setting, filling in title, right text, icon and arrow
 * visibility, and forwards each row click to the item's performClick. It picks a rounded
 * background by position so the rows look like one grouped card, and shows the bottom divider view
 * only between rows.
 */
package com.ralsato.account.activity

import androidx.core.content.res.ResourcesCompat
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.ralsato.account.R
import com.ralsato.common_ui.home.BaseQuickAdapterDark

class CommonSettingAdapter : BaseQuickAdapterDark<CommonItem, BaseViewHolder>(R.layout.item_setting) {

    init {
        // The listener looks up the row by position and lets the item handle the click, so the
        // adapter holds no per-row actions.
        setOnItemClickListener { _, _, position ->
            getItem(position).performClick()
        }
    }

    override fun convert(holder: BaseViewHolder, item: CommonItem) {

        holder.setText(R.id.item_title, item.title)
            .setText(R.id.item_right, item.rightStr)
            .setTextColor(R.id.item_title, ResourcesCompat.getColor(context.resources, com.ralsato.material.R.color.text_select_color1, null))
            .setImageResource(R.id.item_icon, item.iconRes)
            .setVisible(R.id.item_iv_enter, item.showRightIcoBack)

        // A single row gets the fully rounded background and no divider.
        if (itemCount == 1) {
            holder.setBackgroundResource(R.id.item_root, R.drawable.item_setting_bg_all)
                .setVisible(R.id.v_bottom_hd,false)
                .setBackgroundColor(
                    R.id.v_bottom_hd,
                    ResourcesCompat.getColor(context.resources, com.ralsato.material.R.color.main_bg_color_gray, null)
                )
        } else {

            // Otherwise position picks the shape: with 3 rows, 0 is top, 1 middle, 2 bottom; the
            // divider shows under the first and middle rows but not the last.
            val index = holder.adapterPosition

            if (index == 0) {
                holder.setBackgroundResource(R.id.item_root, R.drawable.item_setting_bg_top)
                    .setVisible(R.id.v_bottom_hd,true)
                    .setBackgroundColor(
                        R.id.v_bottom_hd,
                        ResourcesCompat.getColor(context.resources, com.ralsato.material.R.color.main_bg_color_gray, null)
                    )
            } else if (index == itemCount - 1) {
                holder.setBackgroundResource(R.id.item_root, R.drawable.item_setting_bg_bottom)
                    .setVisible(R.id.v_bottom_hd,false)
                    .setBackgroundColor(
                        R.id.v_bottom_hd,
                        ResourcesCompat.getColor(context.resources, com.ralsato.material.R.color.main_bg_color_gray, null)
                    )
            } else {
                holder.setBackgroundResource(R.id.item_root, R.drawable.item_setting_bg_middle)
                    .setVisible(R.id.v_bottom_hd,true)
                    .setBackgroundColor(
                        R.id.v_bottom_hd,
                        ResourcesCompat.getColor(context.resources, com.ralsato.material.R.color.main_bg_color_gray, null)
                    )

            }
        }
    }
}
