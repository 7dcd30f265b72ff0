package com.ralsato.album.adapter

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.ralsato.album.R
import com.ralsato.common_utils.decoration.SpaceItemPositionDecoration

class IWantMoreItemDecoration(
    type: Int,
    space: Int,
    private val moreItemDecoration: Rect = Rect()
) : SpaceItemPositionDecoration(type, space) {

    /**
     * Shorthand that fixes the base decoration type at 1001.
     */
    constructor(space: Int, moreItemDecoration: Rect) : this(
        1001,
        space,
        moreItemDecoration
    )

    override fun getItemOffsets(
        outRect: Rect,
        view: View,
        parent: RecyclerView,
        state: RecyclerView.State
    ) {
        super.getItemOffsets(outRect, view, parent, state)
        // Matched by view id, so only the card's root view gets the extra insets; each side is
        // added to the base offset, e.g. a base left of 8 plus an extra 4 gives 12.
        when (view.id) {
            R.id.i_want_more -> {
                outRect.left += moreItemDecoration.left
                outRect.top += moreItemDecoration.top
                outRect.right += moreItemDecoration.right
                outRect.bottom += moreItemDecoration.bottom
            }
        }
    }
}
