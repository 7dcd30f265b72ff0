/*
 * Reacts to span changes by updating the adapter and then rebuilding the list's item spacing.
 */
package com.ralsato.knockout.pager.draft

import com.ralsato.common_utils.decoration.SpaceItemDecoration
import com.ralsato.knockout.databinding.HomeDraftBinding
import ralreno.setItemDecoration
import spanchange.SpanChangeListener

class PagerDraftSpanListener(
    private val adapter: DraftAdapter,
    private val binding: HomeDraftBinding,
) : SpanChangeListener {

    override fun onItemRangeChanged(positionStart: Int, itemCount: Int) {
        adapter.onSpanChanged(positionStart, itemCount)
        // itemPadding is read after the adapter has handled the changed range.
        binding.draftView.setItemDecoration(SpaceItemDecoration(adapter.itemPadding))
    }
}
