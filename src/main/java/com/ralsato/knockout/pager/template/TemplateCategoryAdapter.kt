/*
 * Shows a paged vertical list of template categories, where each row is a header plus a horizontal
 * list of that category's templates. The paging adapter supplies the items. Each ViewHolder sets
 * up its inner TemplateAdapter on its first bind, then starts a coroutine that collects the
 * category's templates from PagerTemplateViewModel into it. Every inner list uses one
 * RecycledViewPool owned by this adapter. Spacing is shared through itemDecorationSize: after
 * refreshItemDecorationSize changes it, each holder sees the new value on its next bind and
 * reapplies it.
 */
package com.ralsato.knockout.pager.template

import android.annotation.SuppressLint
import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.LifecycleCoroutineScope
import androidx.paging.PagingDataAdapter
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.bumptech.glide.RequestManager
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.ralsato.common_ui.shimmer.ShimmerConstraintLayout
import com.ralsato.common_utils.DensityUtils
import com.ralsato.common_utils.decoration.SpaceItemDecoration
import com.ralsato.knockout.LiveEventBuses
import com.ralsato.knockout.MainActivity
import com.ralsato.knockout.R
import com.ralsato.knockout.databinding.ItemTemplateCateBinding
import com.ralsato.material.bean.TemplateCategory
import com.ralsato.material.viewmodel.PagerTemplateViewModel
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.launch
import layout.applyOverScrollWithMode
import ralreno.setItemDecoration

class TemplateCategoryAdapter(
    private val mActivity: AppCompatActivity,
    val recyclerView: RecyclerView,
    val listener: TemplateAdapter.OnTemplateClickListener,
    val lifecycleCoroutineScope: LifecycleCoroutineScope,
    val templateViewModel: PagerTemplateViewModel
) : PagingDataAdapter<TemplateCategory, TemplateCategoryAdapter.ViewHolder>(
    object : DiffUtil.ItemCallback<TemplateCategory>() {
        /**
         * Two categories count as the same row when their en keys match, even if other fields
         * differ.
         */
        override fun areItemsTheSame(
            oldItem: TemplateCategory,
            newItem: TemplateCategory
        ): Boolean {
            return oldItem.en == newItem.en
        }

        override fun areContentsTheSame(
            oldItem: TemplateCategory,
            newItem: TemplateCategory
        ): Boolean {
            return oldItem == newItem
        }
    }
) {
    // Reloads the spacing from resources, for example after a configuration change. Existing rows
    // only apply the new value when they are next bound.
    fun refreshItemDecorationSize() {
        itemDecorationSize = mActivity.resources.getDimensionPixelSize(com.ralsato.common_ui.R.dimen.item_decoration_5)
    }

    var itemDecorationSize = mActivity.resources.getDimensionPixelSize(com.ralsato.common_ui.R.dimen.item_decoration_5)

    inner class ViewHolder(val context: AppCompatActivity, var view: View) : BaseViewHolder(view) {
        // Records the spacing this holder last applied, so bind can tell when the shared
        // itemDecorationSize has changed.
        private var childItemDecoration: Int = itemDecorationSize
        private var drawBackLayoutManager: LinearLayoutManager? = null
        var templateAdapter: TemplateAdapter? = null
        private var spaceItemDecoration: SpaceItemDecoration? = null

        @SuppressLint("ClickableViewAccessibility")
        private fun init() {
            val layoutBinding = binding
            // Posts true on the view-pager bus whenever the header is touched. Returning false
            // leaves the touch unconsumed, so normal clicks still reach the header.
            layoutBinding.textLayout.setOnTouchListener { _, _ ->
                LiveEventBuses.changeViewPagerStateBus.post(true)
                false
            }
            refreshUI()

            drawBackLayoutManager = MyLinearLayoutManager(context, RecyclerView.HORIZONTAL, false)
            templateAdapter = TemplateAdapter(this.context, listener)

            // All inner lists share one pool, so template item views can be reused across category
            // rows.
            layoutBinding.itemTemplateListView.setRecycledViewPool(recycledViewPool) // 设置复用池
            layoutBinding.itemTemplateListView.layoutManager = drawBackLayoutManager
            layoutBinding.itemTemplateListView.applyOverScrollWithMode(0)
            layoutBinding.itemTemplateListView.setItemDecoration(
                SpaceItemDecoration(
                    DensityUtils.dpToPx(context, 3f)
                )
            )
            layoutBinding.itemTemplateListView.addOnScrollListener(object :
                RecyclerView.OnScrollListener() {
                override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                    super.onScrollStateChanged(recyclerView, newState)
                    try {
                        val glideRequestManager: RequestManager = Glide.with(context)
                        // State 0 is RecyclerView.SCROLL_STATE_IDLE. Glide image loads are paused
                        // while the inner list is dragged or settling and resumed once it stops.
                        if (newState == 0) {
                            if (glideRequestManager.isPaused) {
                                glideRequestManager.resumeRequests()
                            }
                        } else {
                            if (!glideRequestManager.isPaused) {
                                glideRequestManager.pauseRequests()
                            }
                        }
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }
            })
            layoutBinding.itemTemplateListView.adapter = templateAdapter
        }

        private fun onConfigureChange() {
            refreshUI()
            childItemDecoration = itemDecorationSize
        }


        // TemplateAdapter.itemSpacing and cardPadding are set on TemplateAdapter itself rather
        // than on this holder's instance, so every TemplateAdapter sees the last value written.
        private fun refreshUI() {
            spaceItemDecoration = SpaceItemDecoration(itemDecorationSize)
            TemplateAdapter.itemSpacing = itemDecorationSize
            TemplateAdapter.cardPadding = itemDecorationSize
        }

        // Looks up pos in this paging adapter. The category screen opens only when the item is
        // loaded and the host is MainActivity; otherwise nothing happens.
        private fun showMore(pos: Int) {
            getItem(pos)?.let {
                (context as? MainActivity)?.loadRootFragment(
                    R.id.main_id_content,
                    TemplateClassificationFragment.newInstance(it, showTitle = true)
                )
            }
        }

        var binding: ItemTemplateCateBinding = ItemTemplateCateBinding.bind(view)

        var bindJob: Job? = null

        fun bind(item: TemplateCategory, position: Int) {
            // 延迟初始化：第一次调用bind的时候才开始初始化本Adapter
            if (templateAdapter == null) {
                init()
            }
            // 自定义decoration尺寸发生变化时刷新
            if (itemDecorationSize != childItemDecoration) onConfigureChange()
            // Cancels the previous category's collection so a recycled holder never receives
            // templates meant for another row.
            bindJob?.cancel()
            bindJob = lifecycleCoroutineScope.launch {
                // The EMPTY category has no templates to observe, so the job ends at once.
                if (item == TemplateCategory.EMPTY) return@launch
                templateViewModel.observeTemplatesByCategory(item.en.lowercase())
                    .distinctUntilChanged()
                    .collectLatest { list ->
                        if (list.isNotEmpty()) {
                            templateAdapter?.setDiffNewData(list.toMutableList())
                        } else {
                            templateViewModel.searchTemplatesInRepository(item.en.lowercase())
                        }
                    }
                // Runs only when the flow completes without cancellation. While collection is
                // active, bindJob keeps pointing at the running job.
                bindJob = null
            }
            // Items with index -1 stop here, so their shimmer keeps running and the header text
            // stays unset.
            if (item.index == -1) return
            val layoutBinding = binding
            (layoutBinding.root as? ShimmerConstraintLayout)?.stopShimmer()
            layoutBinding.leftTextView.setBackgroundColor(Color.TRANSPARENT)
            layoutBinding.rightTextView.setBackgroundColor(Color.TRANSPARENT)
            layoutBinding.leftTextView.setText(item.getName())
            layoutBinding.rightTextView.setText(R.string.label_down_up)
            layoutBinding.rightTextView.setOnClickListener {
                // Scrolls the outer list using the position captured when the listener was set.
                // The item itself is looked up by adapterPosition at click time, so a list that
                // changed since binding still opens the right category.
                recyclerView.scrollToPosition(layoutPosition)
                // The current adapter position is read at click time and looked up with getItem.
                val currentPos = adapterPosition
                if (currentPos != RecyclerView.NO_POSITION) showMore(currentPos)
            }
        }

        fun unbind() {
            bindJob?.cancel()
        }
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        // A null item is a paging placeholder that has not loaded yet, so the holder keeps its
        // previous content. bind does not use the position argument.
        getItem(position)?.let { item ->
            holder.bind(item, holder.layoutPosition)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        return ViewHolder(
            mActivity,
            LayoutInflater.from(parent.context).inflate(R.layout.item_template_cate, parent, false)
        )
    }

    override fun onViewRecycled(holder: ViewHolder) {
        super.onViewRecycled(holder)
        // Stops the holder's flow collection once its view returns to the pool.
        holder.unbind()
    }

    // Created when the adapter is constructed, before any holder can run init and attach it.
    private val recycledViewPool =
        RecyclerView.RecycledViewPool()
}
