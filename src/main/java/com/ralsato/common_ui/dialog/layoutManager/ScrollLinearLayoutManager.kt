/*
 * A LinearLayoutManager whose scrolling can be turned off per axis at runtime: when a flag is
 * false the matching canScroll check returns false, so the RecyclerView ignores drags on that
 * axis.
 */
package com.ralsato.common_ui.dialog.layoutManager

import android.content.Context
import android.util.AttributeSet

import androidx.recyclerview.widget.LinearLayoutManager

/**
 * Desc 能禁止滑动的 LinearLayoutManager
 */
class ScrollLinearLayoutManager : LinearLayoutManager {

    constructor(context: Context) : super(context)

    constructor(
        context: Context,
        orientation: Int,
        reverseLayout: Boolean
    ) : super(context, orientation, reverseLayout)

    constructor(
        context: Context,
        attrs: AttributeSet?,
        defStyleAttr: Int,
        defStyleRes: Int
    ) : super(context, attrs, defStyleAttr, defStyleRes)

    /**
     * Both start true, so the manager behaves as a plain LinearLayoutManager until a flag is
     * cleared.
     */
    var verticalScrollEnabled: Boolean = true
    var horizontalScrollEnabled: Boolean = true


    override fun canScrollHorizontally(): Boolean {
        return if (horizontalScrollEnabled) super.canScrollHorizontally() else false
    }


    override fun canScrollVertically(): Boolean {
        return if (verticalScrollEnabled) super.canScrollVertically() else false
    }

}
