/*
 * Runs a paged list screen: onCreate sets the list layout as the content view, then builds the
 * toolbar, layout manager, adapter and status views around its RecyclerView. Loading starts from
 * the adapter's more-view callback, from pull-to-refresh and from a click on the error view, and
 * all of them are routed into the subclass's loadData. The adapter is created once and cached, and
 * its view holders come from createViewHolder.
 */
package com.ralsato.account.base

import android.graphics.Color
import android.os.Bundle
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.ralsato.account.R
import com.ralsato.account.databinding.PayLogListLayoutBinding
import com.ralsato.account.utils.ProductDecoration
import com.jude.easyrecyclerview.adapter.BaseViewHolder
import com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter
import kotlin.jvm.JvmField

/**
 * Subclasses supply loadData and createViewHolder. A pull-to-refresh and onMoreShow() both end in loadData.
 */
abstract class BaseToolBarListActivity<T> : BaseToolBarActivity<PayLogListLayoutBinding>(),
    RecyclerArrayAdapter.OnMoreListener,
    SwipeRefreshLayout.OnRefreshListener {
    @JvmField
    var adapter: RecyclerArrayAdapter<T>? = null
    var binding2: PayLogListLayoutBinding? = null
    /**
     * Starts at 1 and is not changed anywhere in this class.
     */
    var page = 1
    override fun getLayoutResId(): Int = R.layout.pay_log_list_layout

    override fun openDataBind(): Boolean = true

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Must come before init(), which dereferences binding2 with !! and would throw if it were
        // still null.
        binding2 = DataBindingUtil.setContentView(this, R.layout.pay_log_list_layout)
        init()
    }

    override fun onRefresh() {
        loadData()
    }

    abstract fun loadData()
    private fun init() {
        // Storing the toolbar binding first is what lets setTitleText and the other toolbar
        // setters take effect.
        setBinding(binding2!!.toolbar)
        setTitleText(R.string.mine_buy_log)
        val toolbar = binding2!!.toolbar
        toolbar.appBar.setBackgroundColor(Color.WHITE)
        val layoutManager = createLayoutManager()
        binding2!!.recyclerView.setLayoutManager(layoutManager)
        val adapter = getAdapter()
        binding2!!.recyclerView.setAdapterWithProgress(adapter)
        if (layoutManager is GridLayoutManager) {
            binding2!!.recyclerView.addItemDecoration(ProductDecoration())
        }
        adapter.setNoMore(R.layout.view_nomore)
        // The listener uses the local adapter captured here, which is the same cached object
        // getAdapter returns.
        adapter.setError(R.layout.view_error, object : RecyclerArrayAdapter.OnErrorListener {
            override fun onErrorShow() {
                adapter.resumeMore()
            }

            override fun onErrorClick() {
                // The qualified this targets the activity's onMoreShow(), which runs loadData().
                this@BaseToolBarListActivity.onMoreShow()
            }
        })
        binding2!!.recyclerView.setRefreshListener(this)
    }


    fun getAdapter(): RecyclerArrayAdapter<T> {
        // Lazy creation means repeated calls, including the one in init, return one shared adapter
        // instead of replacing it.
        if (adapter == null) {
            adapter =  object : RecyclerArrayAdapter<T>(this) {
                // viewType is ignored, so every row uses the holder built by createViewHolder.
                override fun OnCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder<T> {
                    return createViewHolder(parent)
                }

                override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
                    super.onAttachedToRecyclerView(recyclerView)
                    if (recyclerView.layoutManager is GridLayoutManager) {
                        val layoutManager = recyclerView.layoutManager as GridLayoutManager
                        layoutManager.spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
                            // The position right after the items spans the whole row
                            override fun getSpanSize(position: Int): Int {
                                return if (position == getCount()) 3 else 1
                            }
                        }
                    }
                }

            }
            
        }
        return adapter!!
    }

    abstract fun createViewHolder(parent: ViewGroup): BaseViewHolder<T>

    fun createLayoutManager(): RecyclerView.LayoutManager {
        return LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false)
    }

    override fun onMoreShow() {
        loadData()
    }

    override fun onMoreClick() {

    }
}
