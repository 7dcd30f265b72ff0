/*
 * Lists search functions in sections: each item is one list of SearchFunctionBean, shown as a
 * titled row that holds a nested five-column grid. The section title comes from the type of the
 * first bean, and a section with more than ten beans shows only the first ten plus an expand
 * control that swaps the grid between those ten and the full list. Taps in any nested grid pass
 * the tapped bean to itemOnClick, while the attach and dark mode overrides only log.
 */
package com.ralsato.knockout.pager.search

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.darkmode.DarkModeLookup
import com.blankj.utilcode.util.LogUtils
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.ralsato.common_ui.home.BaseQuickAdapterDark
import com.ralsato.knockout.R
import com.ralsato.knockout.newMain.ui.search.SearchFunctionBean
import com.ralsato.knockout.newMain.ui.search.SearchFunctionType

class AllFunctionAdapter(val itemOnClick: (SearchFunctionBean) -> Unit) :
    BaseQuickAdapterDark<MutableList<SearchFunctionBean>, BaseViewHolder>(R.layout.item_dialog_all_function) {

    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        super.onAttachedToRecyclerView(recyclerView)
        LogUtils.e("test__", "findDarkModeManager:${DarkModeLookup.findDarkModeState(recyclerView) == null}")
    }

    override fun onDarkModeChanged(current: Boolean) {
        super.onDarkModeChanged(current)
        LogUtils.e("test__", "=====onDarkModeChanged====isDarkMode:$current")
    }

    override fun convert(holder: BaseViewHolder, item: MutableList<SearchFunctionBean>) {
        val nameTextView = holder.getView<TextView>(R.id.tv_name)
        val spreadTextView = holder.getView<TextView>(R.id.tv_spread)
        val spreadImg = holder.getView<ImageView>(R.id.iv_spread)
        val mainRecycler = holder.getView<RecyclerView>(R.id.rv_main)
        // An empty section yields null here, and both it and any type not listed fall to the empty
        // branch, which sets no title.
        when (item.firstOrNull()?.searchFunctionType) {
            SearchFunctionType.FUNCTION_TYPE_GRAFT -> {
                nameTextView.setText(R.string.home_fun_btn_graft)
            }
            SearchFunctionType.FUNCTION_TYPE_BEAUTIFY -> {
                nameTextView.setText(R.string.home_fun_btn_beautify)
            }
            SearchFunctionType.FUNCTION_TYPE_CUTOUT -> {
                nameTextView.setText(R.string.home_fun_btn_cutout)
            }
            SearchFunctionType.FUNCTION_TYPE_EDIT_PHOTO -> {
                nameTextView.setText(R.string.home_fun_btn_edit_img)
            }
            SearchFunctionType.FUNCTION_TYPE_HOME -> {
                nameTextView.setText(R.string.search_featured_feature)
            }
            else -> {
            }
        }
        // Only sections of 11 or more beans get the toggle; with exactly 10 the controls are
        // hidden.
        if (item.size > 10) {
            spreadTextView.visibility = View.VISIBLE
            spreadImg.visibility = View.VISIBLE
            spreadTextView.setText(R.string.search_expand)
            spreadImg.rotation = 90F
            val spreadClick = View.OnClickListener {
                // Looks up the grid's adapter at click time rather than capturing the one made
                // below; any adapter that is not a FunctionAdapter makes the click do nothing.
                val adapter = mainRecycler.adapter as? FunctionAdapter ?: return@OnClickListener
                // Exactly 10 shown entries counts as collapsed: with 14 beans the first tap shows
                // all 14 and turns the arrow to -90, the next tap restores the first 10.
                if (adapter.data.size == 10) {
                    spreadTextView.setText(R.string.search_collapse)
                    spreadImg.rotation = -90F
                    adapter.setNewInstance(item)
                } else {
                    spreadTextView.setText(R.string.search_expand)
                    spreadImg.rotation = 90F
                    adapter.setNewInstance(item.subList(0, 10))
                }
            }
            spreadTextView.setOnClickListener(spreadClick)
            spreadImg.setOnClickListener(spreadClick)
        } else {
            spreadTextView.visibility = View.GONE
            spreadImg.visibility = View.GONE
        }
        // subList is a view over item, not a copy: for 14 beans it covers indices 0 to 9, for 7
        // beans all 7.
        val list = item.subList(0, if (item.size > 10) 10 else item.size)
        // A fresh adapter on each bind means a rebound section always starts collapsed, matching
        // the expand text set above.
        val rvAdapter = FunctionAdapter(list)
        rvAdapter.setOnItemClickListener { _, _, position ->
            itemOnClick(rvAdapter.getItem(position))
        }
        mainRecycler.adapter = rvAdapter
        mainRecycler.layoutManager =
            GridLayoutManager(mainRecycler.context, 5, GridLayoutManager.VERTICAL, false)
    }
}
