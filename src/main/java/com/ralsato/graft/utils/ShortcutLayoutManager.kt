/*
 * Horizontal LinearLayoutManager whose horizontal scrolling can be switched off through
 * scrollEnabled; vertical scrolling stays with the base class, which allows it only in vertical
 * orientation.
 */
package com.ralsato.graft.utils

import android.content.Context
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

class ShortcutLayoutManager(
    context: Context,
    orientation: Int = RecyclerView.HORIZONTAL,
    reverseLayout: Boolean = false
) : LinearLayoutManager(context, orientation, reverseLayout) {

    var scrollEnabled = true

    override fun canScrollHorizontally(): Boolean {
        return scrollEnabled
    }

    override fun canScrollVertically(): Boolean {
        return super.canScrollVertically()
    }
}
