/*
 * Shows aspect-ratio tiles, each an IntArray of width then height, with the longer side fixed at
 * 50dp and one selected tile highlighted. setPosition clamps the choice and notifies the old and
 * new rows with a payload. That payload path goes to the payload convert, which refreshes only the
 * selection visuals; the plain convert also sizes the tile and writes its ratio text.
 */
package com.ralsato.renlelor.adapter

import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.ralsato.common_ui.utils.DrawUtils
import com.ralsato.renlelor.R

class P2PSizeAdapter : BaseQuickAdapter<IntArray, BaseViewHolder>(R.layout.item_size_p2p) {

    /**
     * Starts at the first tile; only setPosition can change it.
     */
    var selectedPosition = 0
        private set

    fun setPosition(position: Int) {
        // Only 0 to 2 are kept; any other value, e.g. -1 or 5, falls back to 1.
        val position1 = if (position < 0 || position > 2) {
            1
        } else {
            position
        }
        val oldPosition = selectedPosition
        selectedPosition = position1
        // Both rows are refreshed so the old one drops its highlight and the new one gains it.
        notifyItemChanged(oldPosition, false)
        notifyItemChanged(selectedPosition, false)
    }

    override fun convert(holder: BaseViewHolder, item: IntArray) {
        val clContainer = holder.getView<ConstraintLayout>(R.id.cl_controller)
        val textRatio = holder.getView<TextView>(R.id.tv_ratio)
        val ivTop = holder.getView<ImageView>(R.id.iv_top)
        val ivBottom = holder.getView<ImageView>(R.id.iv_bottom)
        // Arrays with fewer than two values skip sizing and ratio text and get only the selection
        // state.
        if (item.size >= 2) {
            val params = clContainer.layoutParams
            // Landscape fixes the width, e.g. 16:9 with 50dp = 150px gives height 150 / (16/9) =
            // 84; other ratios, square included, fix the height and shrink the width the same way.
            if (item[0] > item[1]) {
                params.width = DrawUtils.dpToPx(50f).toInt()
                params.height = (params.width / (item[0].toFloat() / item[1])).toInt()
            } else {
                params.height = DrawUtils.dpToPx(50f).toInt()
                params.width = (params.height / (item[1].toFloat() / item[0])).toInt()
            }
            clContainer.layoutParams = params
            clContainer.invalidate()
            textRatio.text = "${item[0]}:${item[1]}"
        }
        // Selection is matched by the holder's current adapter position.
        ivTop.isSelected = holder.adapterPosition == selectedPosition
        ivBottom.isSelected = holder.adapterPosition == selectedPosition
        clContainer.isSelected = holder.adapterPosition == selectedPosition
        if (holder.adapterPosition == selectedPosition) {
            textRatio.setTextColor(
                context.resources.getColor(
                    com.ralsato.material.R.color.base_icon_text_select_color
                )
            )
        } else {
            textRatio.setTextColor(context.resources.getColor(R.color.text_b3b3b3))
        }
    }

    /**
     * Payload path: redoes only the highlight and text color, leaving tile size and ratio text as
     * bound before.
     */
    override fun convert(holder: BaseViewHolder, item: IntArray, payloads: List<Any>) {
        super.convert(holder, item, payloads)
        val clContainer = holder.getView<ConstraintLayout>(R.id.cl_controller)
        val textRatio = holder.getView<TextView>(R.id.tv_ratio)
        val ivTop = holder.getView<ImageView>(R.id.iv_top)
        val ivBottom = holder.getView<ImageView>(R.id.iv_bottom)
        ivTop.isSelected = holder.adapterPosition == selectedPosition
        ivBottom.isSelected = holder.adapterPosition == selectedPosition
        clContainer.isSelected = holder.adapterPosition == selectedPosition
        if (holder.adapterPosition == selectedPosition) {
            textRatio.setTextColor(
                context.resources.getColor(
                    com.ralsato.material.R.color.base_icon_text_select_color
                )
            )
        } else {
            textRatio.setTextColor(context.resources.getColor(R.color.text_b3b3b3))
        }
    }
}
