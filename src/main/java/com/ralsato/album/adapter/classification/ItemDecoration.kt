package com.ralsato.album.adapter.classification

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.ralsato.common_utils.decoration.SpaceItemPositionDecoration

/**
 * Spacing decoration that drops the outer spacing of the first and last item.
 */
class ItemDecoration : SpaceItemPositionDecoration {

    /**
     * When set, replaces the default adjustment of the first and last item.
     */
    @set:JvmName("assignIntercepting")
    var intercepting: ((Rect, View, RecyclerView, RecyclerView.State) -> Unit)? = null

    /** Sets [intercepting] in the call form the album's item lists use. */
    fun setIntercepting(block: (Rect, View, RecyclerView, RecyclerView.State) -> Unit) {
        intercepting = block
    }

    constructor(left: Int, top: Int) : super(left, top)

    constructor(left: Int, top: Int, right: Int, bottom: Int) : super(
        left,
        top,
        right,
        bottom
    )

    override fun getItemOffsets(
        outRect: Rect,
        view: View,
        parent: RecyclerView,
        state: RecyclerView.State
    ) {
        // The base spacing is applied first. The intercepting callback or the edge rules below
        // then overwrite parts of it.
        super.getItemOffsets(outRect, view, parent, state)
        // With intercepting set, the first/last adjustment is skipped entirely.
        intercepting?.let {
            it(outRect, view, parent, state)
            return
        }

        // With a single item, position 0 matches the first branch only, so it keeps its right
        // spacing. NO_POSITION (-1) matches neither branch.
        when (parent.getChildAdapterPosition(view)) {
            0 -> {
                outRect.left = 0
            }

            state.itemCount - 1 -> {
                outRect.right = 0
            }

        }

    }

}
