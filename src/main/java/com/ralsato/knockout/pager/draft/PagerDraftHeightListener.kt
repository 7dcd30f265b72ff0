/*
 * Keeps the draft list's bottom padding equal to the reported height, so the last items are not
 * hidden.
 */
package com.ralsato.knockout.pager.draft

import com.ralsato.knockout.databinding.HomeDraftBinding
import com.ralsato.material.GlobalLayoutListenerDispatch.HeightChangeListener

class PagerDraftHeightListener(
    private val binding: HomeDraftBinding
) : HeightChangeListener {

    override fun onHeightChanged(newHeight: Int) {
        val recyclerView = binding.draftView
        // Only the bottom padding changes; the other sides keep their current values.
        recyclerView.setPadding(
            recyclerView.paddingLeft,
            recyclerView.paddingTop,
            recyclerView.paddingRight,
            newHeight
        )
    }
}
