package com.ralsato.selnozo.utils

import androidx.recyclerview.widget.RecyclerView

/** Scrolls the list until item [index] sits at its top. */
fun scrollToIndex(recyclerView: RecyclerView, index: Int) {
    recyclerView.layoutManager?.startSmoothScroll(TopSmoothScroller(recyclerView.context).apply { targetPosition = index })
}
