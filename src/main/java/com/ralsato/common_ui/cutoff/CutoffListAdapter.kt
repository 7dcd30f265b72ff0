/*
 * Binds each row to a horizontal nested list whose adapter is the row's CutoffAdapter item, and
 * can show an auxiliary-line toggle. The toggle's state lives in the companion object, so every
 * adapter instance reads the same flag. A click flips the flag, logs a usage event, notifies the
 * owner and rebinds the rows through a payload that only resets the toggle's selection.
 */
package com.ralsato.common_ui.cutoff

import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import analytics.Analytics
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.ralsato.common_ui.R
import com.ralsato.common_ui.card.CardImageView
import layout.applyOverScrollWithMode

class CutoffListAdapter(
    val auxiliaryLineEnabled: Boolean,
    val onSelectionChanged: (Boolean) -> Unit,
)
    : BaseQuickAdapter<CutoffAdapter, BaseViewHolder>(R.layout.layout_rv1) {

    val usageCounter = Analytics.create("FunctionsUsageCount")

    companion object {

        // Selection state of the auxiliary line toggle, shared by all adapter instances
        var auxiliaryLineSelected = false

        private fun onAuxiliaryLineClicked(adapter: CutoffListAdapter, v: View) {
            auxiliaryLineSelected = !v.isSelected
            if (!v.isSelected) {
                // v.isSelected still holds the old state here, so an unselected view logs the
                // first label and a selected view logs the second.
                adapter.usageCounter.withSendAll("制图辅助线-开").commit()
            } else {
                adapter.usageCounter.withSendAll("制图辅助线-关").commit()
            }
            adapter.onSelectionChanged(auxiliaryLineSelected)
            // The clicked view is not changed directly; its new selection only arrives through
            // this rebind.
            adapter.refreshItems()
        }
    }

    override fun convert(holder: BaseViewHolder, item: CutoffAdapter) {
        val mRecyclerView = holder.getView<RecyclerView>(R.id.recyclerView)
        mRecyclerView.layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
        mRecyclerView.applyOverScrollWithMode(0)
        mRecyclerView.adapter = item

        if (auxiliaryLineEnabled) {
            val auxiliaryLine = holder.getView<CardImageView>(R.id.riv_item_img)
            holder.setVisible(R.id.cl_auxiliary_line, true)
            auxiliaryLine.isSelected = auxiliaryLineSelected
            // Passing this adapter lets the shared companion handler reach this instance's counter
            // and callback.
            auxiliaryLine.setOnClickListener { v ->
                onAuxiliaryLineClicked(this, v)
            }
        }
    }

    override fun convert(
        holder: BaseViewHolder,
        item: CutoffAdapter,
        payloads: List<Any>,
    ) {
        super.convert(holder, item, payloads)
        val auxiliaryLine = holder.getView<CardImageView>(R.id.riv_item_img)
        auxiliaryLine.isSelected = auxiliaryLineSelected
    }

    fun setAuxiliaryLineSelectedAndRefresh(selected: Boolean) {
        // This changes the flag for every instance, but only this adapter's rows are rebound.
        auxiliaryLineSelected = selected
        refreshItems()
    }

    fun refreshItems() {
        // The false payload sends the rebind to the payload overload of convert, rather than
        // rebuilding each nested list.
        notifyItemRangeChanged(0, itemCount, false)
    }
}
