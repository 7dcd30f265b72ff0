/*
 * Bottom-sheet dialog that shows a supplied blend adapter as a grid under a title; clicking the
 * title dismisses it. The adapter and the title resource are set through the secondary constructor
 * or showWithTitle, and onDialogReady reads them when it builds the grid.
 */
package com.ralsato.graft.utils

import androidx.fragment.app.FragmentManager
import androidx.recyclerview.widget.GridLayoutManager
import com.ralsato.common_base.BaseVBBottomSheetDialogFragment
import com.ralsato.common_ui.recyclerView.layoutManager.SpGridLayoutManager
import com.ralsato.common_utils.decoration.SpaceItemDecoration
import com.ralsato.graft.adapter.BlendBottomAdapter
import com.ralsato.graft.databinding.GraftShortcutDialogBinding

/**
 * The no-arg constructor lets the framework recreate the fragment; in that case blendAdapter is
 * null and the list gets no adapter.
 */
class ShortcutExtendDialog(): BaseVBBottomSheetDialogFragment<GraftShortcutDialogBinding>() {
    var blendAdapter: BlendBottomAdapter? = null
    var textResId = 0

    constructor(blendCtlAdapter: BlendBottomAdapter, resId: Int) : this() {
        blendAdapter = blendCtlAdapter
        textResId = resId
    }

    private fun initListener() {
        binding.tvExpandTitle.setOnClickListener {
            dismiss()
        }
    }

    override fun shouldExpandOnStart() = true

    override fun onDialogReady() {

        blendAdapter?.let {
            binding.rvFunctionShortcut.adapter = it
            if (it.itemCount >= 5) {
                binding.rvFunctionShortcut.layoutManager =
                    context?.let { ctx -> SpGridLayoutManager(ctx,5,10) }
            }else {
                // Fewer than five items use one column per item, with at least one column because
                // the grid needs a positive span count: 3 items give 3 columns, and 0 give 1.
                binding.rvFunctionShortcut.layoutManager = GridLayoutManager(context, it.itemCount.coerceAtLeast(1))
            }
            binding.rvFunctionShortcut.addItemDecoration(SpaceItemDecoration(25))
        }

        if (textResId != 0) {
            binding.tvExpandTitle.setText(textResId)
        }

        initListener()
    }

    fun showWithTitle(resId: Int,manager:FragmentManager,s:String?) {
        try {
            textResId = resId
            show(manager,s)
        }catch (e:Exception) {
            e.printStackTrace()
        }

    }
}
