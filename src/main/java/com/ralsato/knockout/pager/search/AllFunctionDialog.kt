/*
 * Shows the grouped search functions in a bottom sheet, one AllFunctionAdapter row per group, and
 * sends an analytics summary event when shown and when dismissed. onCreate inflates the binding
 * and fills the list once, onStart sizes the sheet to its content after layout, and show scrolls
 * the list back to the top on every call.
 */
package com.ralsato.knockout.pager.search

import android.content.Context
import android.os.Bundle
import android.widget.FrameLayout
import androidx.recyclerview.widget.LinearLayoutManager
import com.ralsato.knockout.R
import com.ralsato.knockout.databinding.DialogAllFunctionBinding
import com.ralsato.knockout.newMain.ui.search.SearchFunctionBean
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import analytics.Analytics.BuriedPoint
import layout.applyOverScrollAxis

class AllFunctionDialog(
    context: Context,
    val data: MutableList<MutableList<SearchFunctionBean>>,
    private val buriedPointSearch: BuriedPoint,
    private val itemOnClick: (SearchFunctionBean) -> Unit
) : BottomSheetDialog(
    context,
    R.style.BottomSheetDialogStyle
) {

    var binding: DialogAllFunctionBinding? = null

    /**
     * The event is committed after super.dismiss, once for every call to dismiss.
     */
    override fun dismiss() {
        super.dismiss()
        buriedPointSearch.trackSummary(
            "summary", "全部功能_退出"
        ).commit()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val mAdapter = AllFunctionAdapter(itemOnClick)
        binding = DialogAllFunctionBinding.inflate(layoutInflater)

        binding?.rvCutout?.adapter = mAdapter
        binding?.rvCutout?.layoutManager =
            LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)
        binding?.rvCutout?.let {
            it.applyOverScrollAxis()
        }
        mAdapter.setNewInstance(data)
        // The binding root becomes the content, which BottomSheetDialog wraps in the
        // design_bottom_sheet container that onStart looks up.
        binding?.root?.let { setContentView(it) }
    }

    override fun onStart() {
        super.onStart()
        val bottomSheet =
            findViewById<FrameLayout>(com.google.android.material.R.id.design_bottom_sheet)
        // The !! relies on onCreate having set the content, since that is what puts
        // design_bottom_sheet in the dialog.
        val bottomLayout = BottomSheetBehavior.from(bottomSheet!!)

        binding?.root?.let { view ->
            view.post {
                bottomLayout.apply {
                    maxHeight = view.height
                    peekHeight = view.height
                }
            }
        }

    }

    override fun show() {
        super.show()
        buriedPointSearch.trackSummary(
            "summary", "全部功能"
        ).commit()
        // binding is null until onCreate runs; because super.show runs onCreate on first show,
        // this scroll still applies then and resets a reused dialog to the first group.
        binding?.rvCutout?.scrollToPosition(0)
    }
}
