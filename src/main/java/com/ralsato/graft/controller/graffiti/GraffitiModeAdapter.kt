/*
 * Shows nine drawing-mode icons in a radio-style list, each item an array of a normal and a
 * selected drawable id. The constructor fills the list, and convert binds each row's image and its
 * selected state for that position.
 */
package com.ralsato.graft.controller.graffiti

import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.ralsato.common_base.RadioBaseQuickAdapter
import com.ralsato.common_ui.selection.SelImageView
import com.ralsato.graft.R

class GraffitiModeAdapter :
    RadioBaseQuickAdapter<Array<Int>, BaseViewHolder>(R.layout.graft_item_graffiti_mode) {

    /**
     * Each addData appends one item, so positions 0 to 8 follow this call order; index 0 of each
     * array is the normal icon and index 1 the selected icon.
     */
    init {
        addData(arrayOf(R.drawable.graffiti_free, R.drawable.graffiti_free_select))
        addData(arrayOf(R.drawable.graffiti_line, R.drawable.graffiti_line_select))
        addData(arrayOf(R.drawable.graffiti_rect, R.drawable.graffiti_rect_select))
        addData(arrayOf(R.drawable.graffiti_circle, R.drawable.graffiti_circle_select))
        addData(arrayOf(R.drawable.graffiti_arc, R.drawable.graffiti_arc_select))
        addData(arrayOf(R.drawable.graffiti_jiantou, R.drawable.graffiti_jiantou_select))
        addData(arrayOf(R.drawable.graffiti_wan, R.drawable.graffiti_wan_select))
        addData(arrayOf(R.drawable.graffiti_star, R.drawable.graffiti_star_select))
        addData(arrayOf(R.drawable.graffiti_triangle, R.drawable.graffiti_triangle_select))
    }

    override fun convert(holder: BaseViewHolder, item: Array<Int>) {
        val mItemImg: SelImageView = holder.getView(R.id.item_paint)
        // A recycled view that already shows this item's normal icon keeps its drawables, so only
        // the selected flag is updated.
        if (item[0] != mItemImg.srcResId) {
            mItemImg.setSrcAndSelectedResIds(item[0], item[1])
        }
        mItemImg.isSelected = isPositionSelected(holder.layoutPosition)
    }
}
