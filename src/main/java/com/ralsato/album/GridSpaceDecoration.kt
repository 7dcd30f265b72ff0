/*
 * Gives every grid cell the same spacing on all four sides, with a twenty-times bottom offset for
 * last-row cells past position 24. It requires an SpGridLayoutManager, and leaves the offsets
 * untouched when there is no adapter.
 */
package com.ralsato.album

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.ralsato.common_ui.recyclerView.layoutManager.SpGridLayoutManager

class GridSpaceDecoration(private val space: Int) : RecyclerView.ItemDecoration() {

    override fun getItemOffsets(
        outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State
    ) {
        super.getItemOffsets(outRect, view, parent, state)
        val adapterPosition = parent.getChildAdapterPosition(view)
        val spGridLayoutManager = parent.layoutManager as SpGridLayoutManager
        val spanCount = spGridLayoutManager.getSpanCount()
        parent.adapter?.itemCount?.let {
            // With 30 items and 4 spans, the remainder is 2, so positions 28 and 29 get the large
            // bottom offset. With 8 items, the last row is positions 4 to 7, which stay at or
            // below 24 and so get normal spacing.
            var remainder = it % spanCount
            if (remainder == 0) remainder = spanCount
            // Items in the last row get a larger bottom offset once the list is long enough
            if (adapterPosition >= it - remainder && adapterPosition > 24) {
                outRect.bottom = space * 20
            } else {
                outRect.bottom = space
            }
            outRect.top = space
            outRect.right = space
            outRect.left = space
        }
    }
}
