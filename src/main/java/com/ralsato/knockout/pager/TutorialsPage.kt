/*
 * Shows video tutorials as a horizontal strip of category titles above a ViewPager2 whose pages
 * are each a VideoTutorialAdapter, with the title at index i paired with the page at index i. On
 * setup a flagged list is fetched and inserted as page 0, with a locally built title at index 0.
 * The category list from the shared view model adds titles, then one fetched page per category in
 * order. Title clicks move the pager and page changes move the title highlight, so the two stay in
 * step. Pull-to-refresh refetches one page, and the activity's visible height becomes every page
 * list's bottom padding.
 */
package com.ralsato.knockout.pager

import android.content.Intent
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.viewpager2.widget.ViewPager2
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.ralsato.common_base.BaseFragment
import com.ralsato.common_base.BaseVBFragment
import com.ralsato.common_ui.home.BaseQuickAdapterDark
import com.ralsato.common_ui.recyclerView.RecyclerViewAtViewPager2
import com.ralsato.common_ui.recyclerView.layoutManager.SpGridLayoutManager
import com.ralsato.common_utils.CommonHelpers
import com.ralsato.common_utils.DeviceBrandUtils
import com.ralsato.common_utils.layoutmanage.CenterLayoutManager
import com.ralsato.knockout.R
import com.ralsato.knockout.databinding.TutorialsPageBinding
import com.ralsato.knockout.pager.home.TutorialsViewModel
import com.ralsato.knockout.pager.home.widget.adapter.VideoTutorialAdapter
import com.ralsato.knockout.ui.video.TutorialActivity
import com.ralsato.material.GlobalLayoutListenerDispatch
import com.ralsato.material.api.bean.VideoTutorialBeans
import com.ralsato.material.api.bean.VideoTutorialCategoryData
import com.ralsato.material.repository.RemoteMaterialRepository
import com.scwang.smart.refresh.header.ClassicsHeader
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import layout.OverScrollExtensions
import app.net.result.ApiResult

class TutorialsPage : BaseVBFragment<TutorialsPageBinding>() {

    /**
     * Scoped to the host activity through activityViewModels, so other fragments of that activity
     * can see the same category data.
     */
    private val viewModel: TutorialsViewModel by activityViewModels()

    /**
     * Both adapters are nullable and assigned in initUi; every use goes through ?., so a call
     * before setup does nothing.
     */
    private var titleAdapter: TutorialsTitleAdapter? = null
    private var pageAdapter: TutorialsPageAdapter? = null


    override fun initUi() {
        // Called by a page's pull-to-refresh with that page's current position; the title at the
        // same index decides what to load. A title id of -1 takes the flagged fetch and any other
        // id takes the per-category fetch. Every Success or Failure branch ends the refresh
        // spinner on the main thread. On success with a VideoTutorialBeans body, the page's
        // adapter is looked up again by position and its list replaced.
        pageAdapter = TutorialsPageAdapter(this) { refreshLayout, position ->
            try {
                // Leaves the lambda without loading when the title adapter is null.
                val data = titleAdapter?.getItem(position) ?: return@TutorialsPageAdapter
                viewLifecycleOwner.lifecycleScope.launch(Dispatchers.IO) {
                    val apiResult = if (data.id != -1) {
                        RemoteMaterialRepository.fetchVideoTutorialsPageOrAll(false, data.id)
                    } else {
                        RemoteMaterialRepository.fetchVideoTutorialsFlagged(false)
                    }
                    when (apiResult) {
                        is ApiResult.Success<*> -> {
                            val result = apiResult.data
                            if (result is VideoTutorialBeans) {
                                withContext(Dispatchers.Main) {
                                    refreshLayout.finishRefresh()
                                    val videoAdapter =
                                        pageAdapter?.getItem(position) as? VideoTutorialAdapter
                                    videoAdapter?.setNewInstance(result.data)
                                }
                            } else {
                                withContext(Dispatchers.Main) { refreshLayout.finishRefresh() }
                            }
                        }

                        is ApiResult.Failure -> {
                            withContext(Dispatchers.Main) { refreshLayout.finishRefresh() }
                        }
                    }
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
        titleAdapter = TutorialsTitleAdapter()
        viewModel.loadVideoTutorialsCategory(true)
        viewModel.loadVideoTutorialsCategory()
        //标题的点击事件
        titleAdapter?.setOnItemClickListener { _, _, position ->
            titleAdapter?.selectPosition = position
            // Pages arrive asynchronously and can lag behind titles, so the pager only moves when
            // a page already exists at the clicked index; the highlight moves either way.
            val pageAdapterCount = pageAdapter?.data?.size ?: 0
            if (pageAdapterCount > position) {
                binding.rvMain.currentItem = position
            }
        }
        binding.rvTitle.adapter = titleAdapter
        val layoutManager = CenterLayoutManager(_mActivity, LinearLayoutManager.HORIZONTAL, false)
        binding.rvTitle.layoutManager = layoutManager
        OverScrollExtensions.applyOverScrollWithMode(
            binding.rvTitle,
            View.OVER_SCROLL_ALWAYS
        )
        // The layout manager is bound to the title list before any page change calls
        // smoothScrollTo on it.
        layoutManager.setRecyclerView(binding.rvTitle)

        //观察是否滑动到某个位置
        binding.rvMain.registerOnPageChangeCallback(object :
            ViewPager2.OnPageChangeCallback() {
            // Fires for swipes and for the currentItem set by a title click; it highlights the
            // matching title and scrolls the strip toward it.
            override fun onPageSelected(position: Int) {
                super.onPageSelected(position)
                titleAdapter?.selectPosition = position
                layoutManager.smoothScrollTo(position)
            }
        })
        binding.rvMain.adapter = pageAdapter
        // Runs independently of the category load, so it may finish before or after category pages
        // are appended; inserting at index 0 in both adapters keeps this page and its title first
        // either way.
        viewLifecycleOwner.lifecycleScope.launch(Dispatchers.IO) {
            val apiResult = RemoteMaterialRepository.fetchVideoTutorialsFlagged(false)
            when (apiResult) {
                is ApiResult.Success<*> -> {
                    val result = apiResult.data
                    if (result is VideoTutorialBeans) {
                        // The adapter is created and filled on the IO dispatcher before it is
                        // attached; only the inserts into the adapters run on Main.
                        val videoAdapter = createVideoAdapter()
                        videoAdapter.setNewInstance(result.data)
                        withContext(Dispatchers.Main) {
                            pageAdapter?.addData(0, videoAdapter)
                            titleAdapter?.let {
                                // This leading title is built locally rather than fetched, with
                                // only its name set, from a string resource.
                                val allCategoryData = VideoTutorialCategoryData.empty()
                                allCategoryData.categoryName =
                                    getString(com.ralsato.common_ui.R.string.label_all)
                                it.addData(0, allCategoryData)
                            }
                            titleAdapter?.selectPosition = 1
                        }
                    }
                }

                is ApiResult.Failure -> {}
            }
        }
        //类目加载好了
        viewModel.categoryLiveData.observe(this) {
            // Null updates, and updates after the fragment is destroyed, are ignored.
            if (it == null || isDestroy) {
                return@observe
            }
            runMainThread {
                titleAdapter?.addData(it)
            }
            // Categories are fetched one at a time, so pages are appended in category order. A
            // failed fetch adds an empty page for that category.
            viewLifecycleOwner.lifecycleScope.launch(Dispatchers.IO) {
                for (categoryItem in it) {
                    val apiResult = RemoteMaterialRepository.fetchVideoTutorialsPageOrAll(
                        false, categoryItem.id
                    )
                    when (apiResult) {
                        is ApiResult.Success<*> -> {
                            val result = apiResult.data
                            // A Success whose body is not VideoTutorialBeans still adds a page,
                            // just an empty one, so page indices stay in step with the titles.
                            val videoAdapter = createVideoAdapter()
                            if (result is VideoTutorialBeans) {
                                videoAdapter.setNewInstance(result.data)
                            }
                            withContext(Dispatchers.Main) {
                                pageAdapter?.addData(videoAdapter)
                            }
                        }

                        is ApiResult.Failure -> {
                            withContext(Dispatchers.Main) {
                                pageAdapter?.addData(createVideoAdapter())
                            }
                        }
                    }
                }
            }
        }
        (_mActivity as? GlobalLayoutListenerDispatch.ListenerDispatchProvider)?.getListenerDispatchInstance()?.observeListener(
            viewLifecycleOwner,
            object : GlobalLayoutListenerDispatch.HeightChangeListener {
                // The visible height is passed straight through as the bottom padding of every
                // page's list.
                override fun onHeightChanged(visibleHeight: Int) {
                    pageAdapter?.setBottomPadding(bottomPadding = visibleHeight)
                }
            })
    }

    /**
     * Builds one page's adapter. Clicking a video bumps its view_num locally, redraws that row,
     * and opens TutorialActivity with the item under the KET_TUTORIAL_BEAN extra. The count is
     * bumped before putExtra, so the opened screen receives the incremented value.
     */
    private fun createVideoAdapter(): VideoTutorialAdapter {
        val fragmentAdapter = VideoTutorialAdapter(_mActivity)
        fragmentAdapter.setOnItemClickListener { _, _, position ->
            val videoTutorialData = fragmentAdapter.getItem(position)
            //点击后给他增加浏览数
            videoTutorialData.view_num += 1
            //增加浏览数后通知更新
            fragmentAdapter.notifyItemChanged(position, "")
            val intent = Intent(_mActivity, TutorialActivity::class.java)
            intent.putExtra("KET_TUTORIAL_BEAN", fragmentAdapter.getItem(position))
            _mActivity.startActivity(intent)
        }
        return fragmentAdapter
    }

    /**
     * Each item is itself a VideoTutorialAdapter, so every page row hosts that adapter inside its
     * own refreshable list. refresh is the page-loading callback supplied by TutorialsPage.
     */
    class TutorialsPageAdapter(
        private var mContext: BaseFragment,
        var refresh: (refreshLayout: SmartRefreshLayout, position: Int) -> Unit
    ) : BaseQuickAdapterDark<VideoTutorialAdapter, BaseViewHolder>(R.layout.item_tutorials) {


        /**
         * Full bind: builds a fresh grid layout manager, with 2 as the span argument under a
         * Chinese locale and 1 otherwise. It then attaches the page's adapter, wires
         * pull-to-refresh with load-more off, sets colors and applies the current bottom padding.
         */
        override fun convert(holder: BaseViewHolder, item: VideoTutorialAdapter) {
            val recyclerViewAtViewPager =
                holder.getView<RecyclerViewAtViewPager2>(R.id.rv_fun)
            recyclerViewAtViewPager.layoutManager =
                SpGridLayoutManager(
                    mContext.requireContext(),
                    if (DeviceBrandUtils.isChineseLocaleCached()) 2 else 1
                    , 4
                )
            recyclerViewAtViewPager.adapter = item
            val refreshLayout: SmartRefreshLayout =
                holder.getView<SmartRefreshLayout>(R.id.refreshLayout)
            refreshLayout.setEnableLoadMore(false)
            refreshLayout.setEnableRefresh(true)
            refreshLayout.setOnRefreshListener {
                // layoutPosition is read when the refresh fires, not at bind time, so it gives the
                // row's position at that moment.
                refresh(refreshLayout, holder.layoutPosition)
            }
            recyclerViewAtViewPager.setBackgroundColor(
                context.getResources()
                    .getColor(com.ralsato.material.R.color.main_bg_color_white, null)
            )
            val classicsHeader = holder.getView<ClassicsHeader>(R.id.classics_header)
            val textColor = context.resources
                .getColor(com.ralsato.material.R.color.text_select_color1, null)
            val backColor = context.resources
                .getColor(com.ralsato.material.R.color.main_bg_color_white, null)

            classicsHeader.setAccentColor(textColor)
            classicsHeader.setPrimaryColor(backColor)
            recyclerViewAtViewPager.setPadding(
                recyclerViewAtViewPager.paddingLeft,
                recyclerViewAtViewPager.paddingTop,
                recyclerViewAtViewPager.paddingRight,
                bottomPadding
            )
        }

        /**
         * Last height received from the activity's layout listener; it stays 0 until the first
         * callback.
         */
        private var bottomPadding: Int = 0

        fun setBottomPadding(bottomPadding: Int) {
            this.bottomPadding = bottomPadding
            // Passes a non-null payload, so bound rows go to the payload convert below. That path
            // only resets the padding, instead of rebuilding each page's layout manager and
            // adapter.
            notifyItemRangeChanged(0, data.size, false)
        }

        override fun convert(
            holder: BaseViewHolder,
            item: VideoTutorialAdapter,
            payloads: List<Any>
        ) {
            //payloads无用
            val recyclerViewAtViewPager =
                holder.getView<RecyclerViewAtViewPager2>(R.id.rv_fun)
            recyclerViewAtViewPager.setPadding(
                recyclerViewAtViewPager.paddingLeft,
                recyclerViewAtViewPager.paddingTop,
                recyclerViewAtViewPager.paddingRight,
                bottomPadding
            )
        }
    }

    /**
     * Adapter for the title strip; the row at selectPosition is drawn highlighted and every other
     * row is drawn plain.
     */
    class TutorialsTitleAdapter :
        BaseQuickAdapterDark<VideoTutorialCategoryData, BaseViewHolder>(R.layout.item_tutorials_title) {

        /**
         * Starts at 0. Setting it notifies the new and the previous index with a payload, so only
         * those two rows redraw. Setting the same value notifies that one row twice.
         */
        var selectPosition: Int = 0
            set(value) {
                val originSelect = field
                field = value
                notifyItemChanged(value, false)
                notifyItemChanged(originSelect, false)
            }

        override fun convert(holder: BaseViewHolder, item: VideoTutorialCategoryData) {
            val tvTutorialTitle = holder.getView<TextView>(R.id.tv_tutorials_title)
            tvTutorialTitle.text = item.categoryName
            //布局设置
            val layoutParams =
                tvTutorialTitle.layoutParams as? ViewGroup.MarginLayoutParams
            if (layoutParams != null) {
                // Only the last title gets a 15dp end margin; every other row is reset to 0
                // because views are recycled.
                layoutParams.marginEnd =
                    if (holder.layoutPosition == data.size - 1) CommonHelpers.dpToPx(15F, context) else 0
                tvTutorialTitle.layoutParams = layoutParams
            }

            if (selectPosition == holder.layoutPosition) {
                tvTutorialTitle.setTextColor(
                    ContextCompat.getColor(
                        context, com.ralsato.common_ui.R.color.text_1a1a1a
                    )
                )
                tvTutorialTitle.setBackgroundResource(R.drawable.home_tutorials_title_bg)
            } else {
                tvTutorialTitle.setTextColor(
                    ContextCompat.getColor(
                        context, com.ralsato.common_ui.R.color.text_FF808080
                    )
                )
                tvTutorialTitle.setBackgroundColor(
                    ContextCompat.getColor(
                        context, com.ralsato.material.R.color.main_bg_color_white
                    )
                )
            }
        }

        /**
         * Partial-update path reached through selectPosition: it sets the name and the selection
         * colors again but leaves the end margin as the last full bind set it.
         */
        override fun convert(
            holder: BaseViewHolder,
            item: VideoTutorialCategoryData,
            payloads: List<Any>
        ) {
            super.convert(holder, item, payloads)
            val tvTutorialTitle = holder.getView<TextView>(R.id.tv_tutorials_title)
            tvTutorialTitle.text = item.categoryName
            if (selectPosition == holder.layoutPosition) {
                tvTutorialTitle.setTextColor(
                    ContextCompat.getColor(
                        context, com.ralsato.common_ui.R.color.text_1a1a1a
                    )
                )
                tvTutorialTitle.setBackgroundResource(R.drawable.home_tutorials_title_bg)
            } else {
                tvTutorialTitle.setTextColor(
                    ContextCompat.getColor(
                        context, com.ralsato.common_ui.R.color.text_FF808080
                    )
                )
                tvTutorialTitle.setBackgroundColor(
                    ContextCompat.getColor(
                        context, com.ralsato.material.R.color.main_bg_color_white
                    )
                )
            }
        }
    }

    /**
     * Returns false and takes no other action on back press.
     */
    override fun onBackPressedSupport(): Boolean {
        return false
    }

}
