/*
 * Holds a colour palette whose first two rows are icon entries, followed by ten colours read from
 * colour resources named outline_0 to outline_9. Tapping any row hands that row's colour and
 * current position to `onColorSelected`. The enlarged, marked look follows `selectedPosition`,
 * which the adapter never changes itself, so the caller must set it and refresh rows. Icon rows
 * always draw at normal scale with no mark.
 */
package com.ralsato.graft.controller.shadow

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.ralsato.common_ui.utils.DrawUtils
import com.ralsato.graft.R
import com.google.android.material.imageview.ShapeableImageView

class ShadowColorAdapter(mContext: Context) :
    BaseQuickAdapter<ShadowColorAdapter.ColorItem, BaseViewHolder>(R.layout.item_shadow_color, null) {

    companion object {
        const val colorCount = 10
        const val normalScale = 1F
        const val selectedScale = 1.2F
    }

    /**
     * A non-zero `resId` marks an icon entry; the secondary constructor leaves it 0, which marks a
     * colour entry.
     */
    class ColorItem(var resId: Int) {
        var color = 0
        private var borderColor = Color.WHITE
        private var selected = false

        constructor(color: Int, selected: Boolean, borderColor: Int) :this(0){
            this.color = color
            this.selected = selected
            this.borderColor = borderColor
        }
    }

    /**
     * Compared with layout positions, so colour entries start at 2; -1 highlights nothing.
     */
    var selectedPosition = -1
    /**
     * Receives the colour and the adapter position; for the two icon rows the colour is 0.
     */
    var onColorSelected: ((Int, Int) -> Unit)? = null

    init {
        addData(ColorItem(com.ralsato.common_ui.R.drawable.ic_color_pencil))
        addData(ColorItem(com.ralsato.common_ui.R.drawable.ic_custom_color))
        for (i in 0 until colorCount) {
            // `getIdentifier` returns 0 when no colour resource with that name exists.
            val colorResId =
                mContext.resources.getIdentifier("outline_$i", "color", mContext.packageName)
            val color = DrawUtils.getColorRes(mContext, colorResId)
            // Only the first colour is created as selected and given a black border; the rest get
            // white.
            val borderColor = if (i == 0) Color.BLACK else Color.WHITE
            addData(ColorItem(color, i == 0, borderColor))
        }
    }

    override fun convert(holder: BaseViewHolder, item: ColorItem) {
        val image = holder.getView<ShapeableImageView>(R.id.collage_item_riv_color)
        // The listener is replaced on every bind and reads the position at click time, so it
        // follows the row even after items move.
        holder.itemView.setOnClickListener {
            // 触发回调，将颜色回调暴露给外层调用者
            onColorSelected?.invoke(item.color, holder.layoutPosition)
        }

        if (item.resId == 0) {
            if (selectedPosition == holder.layoutPosition) {
                holder.setVisible(R.id.collage_item_siv_sel, true)
                image.animate().scaleX(selectedScale).scaleY(selectedScale).setDuration(250)
                    .start()
            } else {
                // Cancelling and resetting is needed because a recycled view may still be scaled
                // to 1.2 from a previously selected row.
                image.animate().cancel()
                image.scaleX = normalScale
                image.scaleY = normalScale
                holder.setVisible(R.id.collage_item_siv_sel, false)
            }

            holder.setImageDrawable(R.id.collage_item_riv_color, ColorDrawable(item.color))
        } else {
            // Same reset as above, so an icon row never inherits a colour row's enlarged scale or
            // mark.
            image.animate().cancel()
            image.scaleX = normalScale
            image.scaleY = normalScale
            holder.setVisible(R.id.collage_item_siv_sel, false)
            holder.setImageResource(R.id.collage_item_riv_color, item.resId)
        }
    }
}
