/*
 * Builds the controller items from two parallel resource arrays, one of icons and one of titles,
 * and binds each item's icon and title into a data-bound row. Full binds set the image and the
 * text. Payload binds only reapply the title color and the icon tint. The last item's icon is
 * shown untinted, while every other icon gets a gray tint.
 */
package com.ralsato.batchmatting.adapter

import androidx.annotation.Keep
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.res.ResourcesCompat
import androidx.databinding.ObservableInt
import com.chad.library.adapter.base.viewholder.BaseDataBindingHolder
import com.ralsato.common_ui.home.BaseQuickAdapterDark
import com.ralsato.cutout.R
import com.ralsato.cutout.databinding.ItemBatchCtlBinding

/**
 * Batch Controller Adapter
 * Shows the controller items and holds the selected index and colors
 */
class BatchControllerAdapter(activity: AppCompatActivity) :
    BaseQuickAdapterDark<BatchControllerAdapter.Bean, BaseDataBindingHolder<ItemBatchCtlBinding>>(R.layout.item_batch_ctl) {

    /**
     * Data bean for controller items
     */
    @Keep
    data class Bean(val resId: Int, val title: String)

    /**
     * Minus one means no item is selected; payload binds compare it with the row position.
     */
    var selectedIndex: Int = -1

    var selectedColor: ObservableInt;
    var iconColor: ObservableInt;

    init {
        val ta = activity.resources.obtainTypedArray(com.ralsato.graft.R.array.match_image_list)
        val types = activity.resources.getStringArray(com.ralsato.graft.R.array.match_title_list)
        val datas: MutableList<Bean> = ArrayList<Bean>()
        var i = 0
        val size: Int = ta.length()
        while (i < size) {
            // Falls back to the default change icon when the entry at this index is not a resource
            // reference.
            val resId: Int = ta.getResourceId(i, com.ralsato.graft.R.drawable.icon_change_fg)
            // The title array must have at least as many entries as the image array, or this
            // lookup throws.
            val title: String = types.get(i)
            datas.add(Bean(resId, title))
            i++
        }
        ta.recycle()

        setNewInstance(datas)

        selectedColor = ObservableInt(com.ralsato.material.R.color.text_select_color1)
        iconColor = ObservableInt(com.ralsato.material.R.color.base_icon_text_select_color)
    }

    override fun convert(helper: BaseDataBindingHolder<ItemBatchCtlBinding>, item: Bean) {
        val bind = helper.dataBinding ?: return
        bind.imageView.setImageResource(item.resId)
        bind.titleView.text = item.title
        var color: Int =
            context.resources.getColor(com.ralsato.material.R.color.text_select_color1, null)
        bind.titleView.setTextColor(color)
        // Compares against the current last index, so after items are appended the previous last
        // row keeps its untinted icon until it is rebound.
        if (helper.layoutPosition == data.lastIndex) {
            bind.imageView.setImageTintList(null)
        } else {
            bind.imageView.setImageTintList(
                ResourcesCompat.getColorStateList(
                    context.resources,
                    com.ralsato.material.R.color.text_gray_800,
                    null
                )
            )
        }

    }

    /**
     * Partial refresh path: unlike the full bind, it leaves the image and the title text as they
     * are and only repeats the color and tint logic.
     */
    override fun convert(
        holder: BaseDataBindingHolder<ItemBatchCtlBinding>,
        item: Bean,
        payloads: List<Any>
    ) {
        super.convert(holder, item, payloads)
        val binding = holder.dataBinding ?: return

        val color = context.resources.getColor(com.ralsato.material.R.color.text_select_color1, null)
        binding.titleView.setTextColor(color)
        if (holder.layoutPosition == data.lastIndex) {
            binding.imageView.setImageTintList(null)
        } else {
            binding.imageView.setImageTintList(
                ResourcesCompat.getColorStateList(
                    context.resources,
                    com.ralsato.material.R.color.text_gray_800,
                    null
                )
            )
        }

        if (holder.layoutPosition == selectedIndex) {
        } else {
        }
    }

}
