package com.ralsato.knockout.pager.draft

import listener.SpanChangeListener

/**
 * What PagerDraft hands SpStaggeredGridLayoutManager as its span listener: which positions span
 * every column. Span-count changes need nothing from it.
 */
interface CustomFullSpanStrategy : SpanChangeListener {
    fun isFullSpan(position: Int): Boolean

    override fun onSpanCountChanged(oldSpanCount: Int, newSpanCount: Int) {}
}
