/*
 * Shows the full tool list as an expanded bottom-sheet grid and reports taps to the host through
 * the fragment result API. onDialogReady attaches the fragment-wide lazy adapter, sizes the grid
 * to at most five columns and pads every item. Tapping the title dismisses the sheet. When the
 * view is torn down, the adapter is detached from the RecyclerView, and the adapter's contents are
 * cleared when the fragment itself is destroyed.
 */
package com.ralsato.photoedit.controller

import android.graphics.Rect
import android.os.Bundle
import android.view.View
import androidx.fragment.app.setFragmentResult
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.ralsato.common_base.BaseVBBottomSheetDialogFragment
import com.ralsato.graft.BaseApp
import com.ralsato.graft.R
import com.ralsato.graft.databinding.GraftShortcutDialogBinding
import com.ralsato.photoedit.adapter.ToolAdapter

class ShortcutExtendDialog : BaseVBBottomSheetDialogFragment<GraftShortcutDialogBinding>() {

    private var titleResId = R.string.title_btn_shortcut_full_func

    /**
     * Built once per fragment instance; it falls back to the application context when the fragment
     * has no context.
     */
    val adapter by lazy {
        ToolAdapter(context?.applicationContext ?: BaseApp.context.applicationContext, true)
    }

    companion object {
        /**
         * The host listens on this request key; the bundle holds the tapped position and the
         * adapter's item count.
         */
        const val ITEM_CLICK_KEY = "shortcut-item-click"
        const val ITEM_POSITION_KEY = "shortcut-item-click-position"
        const val ITEM_COUNT_KEY = "shortcut-item-count"
    }

    override fun shouldExpandOnStart() = true

    private fun initListener() {
        binding.apply {
            //点击收起
            tvExpandTitle.setOnClickListener {
                dismiss()
            }
        }
    }

    override fun onDestroy() {
        adapter.clear()
        super.onDestroy()
    }

    override fun onDestroyView() {
        // The adapter lives as long as the fragment, so detaching it here stops the RecyclerView
        // from keeping a reference to it after the view is gone.
        binding.rvFunctionShortcut.adapter = null
        super.onDestroyView()
    }

    override fun onDialogReady() {
        super.onDialogReady()

        // 此处创建的实例未被使用
        context?.let { ToolAdapter(it, true) }

        binding.apply {
            this.rvFunctionShortcut.adapter = adapter

            // Column count is capped at five; with three items the grid uses three columns, so
            // they fill a single row.
            if (adapter.itemCount >= 5) {
                this.rvFunctionShortcut.layoutManager =
                    GridLayoutManager(context, 5)
            } else {
                this.rvFunctionShortcut.layoutManager =
                    GridLayoutManager(context, adapter.itemCount)
            }
        }

        adapter.setOnItemClickListener { adapter, view, position ->
            val bundle = Bundle().apply {
                putInt(ITEM_POSITION_KEY, position)
                putInt(ITEM_COUNT_KEY, adapter.itemCount)
            }

            setFragmentResult(ITEM_CLICK_KEY, bundle)
        }

        // Every item gets 25 px on all four sides, so neighbouring items end up 50 px apart.
        binding.rvFunctionShortcut.addItemDecoration(
            SpaceItemDecoration(
                25,
                adapter.data.size,
                5
            )
        )

        binding.tvExpandTitle.setText(titleResId)

        initListener()
    }

    inner class SpaceItemDecoration(
        private val spacing: Int,
        private val itemCount: Int,
        private val spanCount: Int
    ) : RecyclerView.ItemDecoration() {

        override fun getItemOffsets(
            outRect: Rect,
            view: View,
            parent: RecyclerView,
            state: RecyclerView.State
        ) {
            outRect.left = spacing
            outRect.right = spacing
            outRect.top = spacing
            outRect.bottom = spacing
        }
    }
}
