package com.ralsato.common_ui.pagerrecyclerview

/** Paged grid layout; only its page listener is used so far. */
class PagerGridLayoutManager {
    interface PageListener {
        fun onPageSizeChanged(pageSize: Int)

        fun onPageSelect(pageIndex: Int)
    }
}
