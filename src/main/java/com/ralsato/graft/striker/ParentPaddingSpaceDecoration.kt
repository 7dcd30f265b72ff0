/*
 * Adds a fixed itemSpace around every item and extra parentPadding along the edges of a
 * LinearLayoutManager list. The cross-axis padding goes on every item. The leading and trailing
 * padding go only on the first and last adapter positions, so the list looks padded without
 * padding the RecyclerView itself.
 */
package com.ralsato.graft.striker

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

class ParentPaddingSpaceDecoration(
    val itemSpace: Rect,
    val parentPadding: Rect
) : RecyclerView.ItemDecoration() {
    override fun getItemOffsets(
        outRect: Rect,
        view: View,
        parent: RecyclerView,
        state: RecyclerView.State
    ) {
        super.getItemOffsets(outRect, view, parent, state)
        outRect.left += itemSpace.left
        outRect.top += itemSpace.top
        outRect.right += itemSpace.right
        outRect.bottom += itemSpace.bottom
        val layoutManager = parent.layoutManager
        val adapter = parent.adapter
        // With another layout manager or no adapter yet, items get only itemSpace.
        if (adapter == null || layoutManager !is LinearLayoutManager) {
            return
        }
        val childLayoutPosition = parent.getChildLayoutPosition(view)
        if (layoutManager.orientation == LinearLayoutManager.HORIZONTAL) {
            outRect.top += parentPadding.top
            outRect.bottom += parentPadding.bottom
            // In a horizontal list of 5 items, position 0 gains parentPadding.left and position 4
            // gains parentPadding.right; a single item gains both.
            if (childLayoutPosition == 0) {
                outRect.left += parentPadding.left
            }
            if (childLayoutPosition == adapter.itemCount - 1) {
                outRect.right += parentPadding.right
            }
        } else {
            outRect.left += parentPadding.left
            outRect.right += parentPadding.right
            if (childLayoutPosition == 0) {
                outRect.top += parentPadding.top
            }
            if (childLayoutPosition == adapter.itemCount - 1) {
                outRect.bottom += parentPadding.bottom
            }
        }
    }

}
