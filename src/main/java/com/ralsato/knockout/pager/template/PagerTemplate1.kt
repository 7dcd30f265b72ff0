/*
 * Shows template categories in a paged vertical list and, when a search keyword arrives on a
 * shared event channel, swaps to a two-column list of matching templates. initUi first fills the
 * category adapter with six placeholder rows and then collects the activity-scoped view model's
 * paging flow while the fragment is resumed. A load-state listener inflates a retry view when a
 * refresh fails with no rows. A scroll listener drives the host's go-top button and ends
 * scrollToTop's smooth scroll with an exact jump. A chosen template goes to the host as an image
 * when the host is an AlbumConfigActivity, and otherwise opens the graft-template screen as JSON.
 */
package com.ralsato.knockout.pager.template

import android.content.res.Configuration
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.paging.CombinedLoadStates
import androidx.paging.LoadState
import androidx.paging.PagingData
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import com.blankj.utilcode.util.GsonUtils
import com.ralsato.album.AlbumConfigActivity
import com.ralsato.album.databinding.LayoutEmptyDataBinding
import com.ralsato.common_base.BaseDBFragment
import com.ralsato.knockout.R
import com.ralsato.knockout.databinding.PagerTemplateBinding
import com.ralsato.material.GlobalLayoutListenerDispatch
import com.ralsato.material.bean.ImageBean
import com.ralsato.material.bean.TemplateBean
import com.ralsato.material.bean.TemplateCategory
import com.ralsato.material.utils.ImageType
import com.ralsato.material.viewmodel.PagerTemplateViewModel
import com.google.android.material.button.MaterialButton
import com.jeremyliao.liveeventbus.LiveEventBus
import com.jeremyliao.liveeventbus.core.Observable
import app.config4.ComponentNavigator
import app.scroll.GoTopListener
import app.scroll.PageScrollController
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.cancellable
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.distinctUntilChanged

class PagerTemplate1 : BaseDBFragment<PagerTemplateBinding>(), PageScrollController,
    TemplateAdapter.OnTemplateClickListener {

    /**
     * Holds the paging flow that the latest category collector reads, set only after that
     * collector's block finishes.
     */
    private var pagingFlow: Flow<PagingData<TemplateCategory>>? = null

    /**
     * Built in onCreateView because it needs the inflated list view; until then it is null, and
     * every null-safe call on it does nothing.
     */
    private var categoryAdapter:TemplateCategoryAdapter? = null
    /**
     * Created on first use, with this fragment as its click listener, so the search list and the
     * category list report selections through the same method.
     */
    private val searchAdapter :TemplateAdapter by lazy { TemplateAdapter(_mActivity, this) }
    override fun getLayoutResId(): Int {
        return R.layout.pager_template
    }

    private val viewModel: PagerTemplateViewModel by activityViewModels()

    /**
     * 当前选中模版的提供者
     */
    private var beanProvider: (() -> TemplateBean)? = null

    /**
     * 加载分类列表的协程
     */
    private var collectJob: Job? = null

    // 加载失败时显示的视图
    private var emptyView: View? = null

    /**
     * Keeps a reference to the listener that initUi registers on the category adapter.
     */
    private var loadStateListener: ((CombinedLoadStates) -> Unit)? = null


    override fun openDataBind(): Boolean {
        return true
    }

    override fun initUi() {
        val _binding = binding
        if (_binding != null) {
            // Reacts only to the refresh state: Loading and NotLoading hide the error view, and
            // Error shows it only when the adapter holds no rows.
            val loadStateListener : (CombinedLoadStates) -> Unit = { loadStates ->
                when (loadStates.refresh) {
                    is LoadState.Loading, is LoadState.NotLoading -> {
                        // 隐藏错误视图
                        emptyView?.visibility = View.GONE
                    }
                    is LoadState.Error -> {
                        // 只在加载失败且列表为空时显示错误视图
                        if (categoryAdapter?.itemCount == 0) {
                            if (emptyView != null) {
                                emptyView?.visibility = View.VISIBLE
                            } else {
                                // The stub is inflated only on the first error, and the retry
                                // handler is attached then; later errors just make the same view
                                // visible again.
                                emptyView = _binding.emptyStub.viewStub?.inflate()
                                // 设置重试按钮点击事件
                                emptyView?.findViewById<MaterialButton>(com.ralsato.album.R.id.btn_retry)?.setOnClickListener {
                                    emptyView?.visibility = View.GONE
                                    // Cancels the previous collection so that only this collector
                                    // submits pages to the adapter.
                                    collectJob?.cancel()
                                    // Retry repeats the start-up sequence: six placeholder rows, a
                                    // refresh, then a new collection of the view model's flow that
                                    // skips consecutive equal values.
                                    collectJob = lifecycleScope.launch {
                                        categoryAdapter?.submitData(
                                            PagingData.from(mutableListOf(
                                                TemplateCategory.EMPTY,
                                                TemplateCategory.EMPTY,
                                                TemplateCategory.EMPTY,
                                                TemplateCategory.EMPTY,
                                                TemplateCategory.EMPTY,
                                                TemplateCategory.EMPTY
                                            ))
                                        )
                                        categoryAdapter?.refresh()
                                        pagingFlow?.cancellable()
                                        val pager = viewModel.pagingFlow.distinctUntilChanged()
                                        repeatOnLifecycle(Lifecycle.State.RESUMED) {
                                            // collectLatest drops a submitData that is still
                                            // running when a newer PagingData arrives.
                                            pager.collectLatest {
                                                categoryAdapter?.submitData(it)
                                            }
                                        }
                                        pagingFlow = pager
                                    }
                                }
                            }
                        }
                    }
                }
            }
            this.loadStateListener = loadStateListener
            categoryAdapter?.addLoadStateListener(loadStateListener)
            _binding.templateListView.layoutManager =
                MyLinearLayoutManager(context)
            _binding.templateListView.adapter = categoryAdapter

            _binding.templateListView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
                override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                    super.onScrollStateChanged(recyclerView, newState)
                    // Finishes scrollToTop: once the smooth scroll comes to rest, an exact jump to
                    // item 0 with offset 0 removes any remaining offset.
                    if (pendingScrollToTop && newState == RecyclerView.SCROLL_STATE_IDLE){
                        pendingScrollToTop = false
                        if (recyclerView.layoutManager is LinearLayoutManager){
                            (recyclerView.layoutManager as LinearLayoutManager).scrollToPositionWithOffset(0, 0)
                        }
                    }
                }
                override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                    super.onScrolled(recyclerView, dx, dy)
                    // The offset is in pixels from the top of the list content. At 2000 it is
                    // above the threshold, so the go-top button is shown; at 1500 it is hidden.
                    val scrollY = recyclerView.computeVerticalScrollOffset()
                    val shouldShow = scrollY > 1900
                    setGoTopVisible(shouldShow)
                }
            })
           // Cancelling any earlier job means only one collector submits pages to the adapter.
           collectJob?.cancel()
           collectJob = lifecycleScope.launch {
                withContext(Dispatchers.Main) {
                    // Six placeholder rows fill the list while the first real page loads.
                    categoryAdapter?.submitData(
                        PagingData.from<TemplateCategory>(
                            mutableListOf(
                                TemplateCategory.EMPTY,
                                TemplateCategory.EMPTY,
                                TemplateCategory.EMPTY,
                                TemplateCategory.EMPTY,
                                TemplateCategory.EMPTY,
                                TemplateCategory.EMPTY,
                            )
                        )
                    )
                }
                val flow = viewModel.pagingFlow
                // Collection stops when the fragment drops below RESUMED and starts again on the
                // next resume.
                repeatOnLifecycle(Lifecycle.State.RESUMED) {
                    flow.collectLatest {
                        withContext(Dispatchers.Main) {
                            categoryAdapter?.submitData(it)
                        }
                    }
                }
                pagingFlow = flow
            }
        }
        // Bound to the fragment's lifecycle, so keywords published while it is not active are not
        // handled.
        getSearchObservable().observe(this) {
            searchByKey(it)
        }
        binding?.refreshLayout?.setOnRefreshListener {
            // The pull indicator is closed at once rather than when the reload completes.
            categoryAdapter?.refresh()
            it.finishRefresh()
        }
    }

    override fun onBackPressedSupport(): Boolean {
        return false
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        // Lets the adapter recompute its item spacing for the new screen configuration.
        categoryAdapter?.refreshItemDecorationSize()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val contentView =  super.onCreateView(inflater, container, savedInstanceState)
        val _binding = binding?: return contentView
        categoryAdapter = TemplateCategoryAdapter(_mActivity as AppCompatActivity, _binding.templateListView, this, lifecycleScope, viewModel)
        (_mActivity as? GlobalLayoutListenerDispatch.ListenerDispatchProvider)?.getListenerDispatchInstance()?.observeListener(viewLifecycleOwner,
            object : GlobalLayoutListenerDispatch.HeightChangeListener {
                override fun onHeightChanged(height: Int) {
                    // Only the bottom padding changes, to the height the host reports, so the last
                    // rows can scroll clear of whatever takes that height.
                    _binding.templateListView.setPadding(_binding.templateListView.paddingLeft, _binding.templateListView.paddingTop, _binding.templateListView.paddingRight, height)
                }
            })
        return contentView
    }

    // 平滑滚动停止后是否需要精确定位到顶部
    private var pendingScrollToTop = false
    /**
     * Sets the flag before starting the smooth scroll, so the scroll listener performs the final
     * exact jump once scrolling goes idle.
     */
    override fun scrollToTop() {
        viewLifecycleOwner.lifecycleScope.launch {
            binding?.refreshLayout?.finishRefresh()
            pendingScrollToTop = true
            binding?.templateListView?.smoothScrollToPosition(0)
        }
    }

    private var goTopShown = false
    /**
     * Returns the go-top visibility last recorded by setGoTopVisible.
     */
    override fun isAtTop(): Boolean {
        return goTopShown
    }

    override fun onTemplateSelected(templateBean: TemplateBean?) {
        // Inside an AlbumConfigActivity the template is passed on as a TEMPLATE image. Elsewhere a
        // null template is ignored.
        if (_mActivity is AlbumConfigActivity<*>) {
            (_mActivity as AlbumConfigActivity<*>).handleImage(
                ImageBean(
                    type = ImageType.TEMPLATE,
                    newTemplateBean = templateBean
                )
            )
        } else {
            // 初始化模版Provider
            templateBean?.let { temp ->
                beanProvider = { temp }
                trackTemplateSelect()
            }
        }
    }

    fun trackTemplateSelect() {
        beanProvider?.let {
            // The provider is invoked here, so the JSON reflects the template stored by the last
            // selection.
            ComponentNavigator.openGraftTemplate(GsonUtils.toJson(it()), "模版与素材页_模版_图片合成")
        }
    }

    companion object {
        fun newInstance(): PagerTemplate1 {
            val args = Bundle()
            val fragment = PagerTemplate1()
            fragment.arguments = args
            return fragment
        }
        @get:JvmName("searchObservableLazy")
        private val searchObservable by lazy {
            LiveEventBus.get("search_template", String::class.java)
        }
        fun getSearchObservable() : Observable<String>{
            return searchObservable
        }
    }

    private fun setGoTopVisible(visible: Boolean) {
        // The host is told only when visibility actually changes, not on every scroll event.
        if (goTopShown == visible) return
        goTopShown = visible
        updateGoTopButton(visible)
    }

    /**
     * Both arguments must be true for the button to show. For example, with goTopShown true, a
     * call with canScrollUp false hides it. A host that is not a GoTopListener receives nothing.
     */
    fun updateGoTopButton(force: Boolean = goTopShown, canScrollUp: Boolean = true) {
        val listener = activity as? GoTopListener
        val shouldShow = force && canScrollUp
        listener?.showGoTop(shouldShow)
    }

    /**
     * 设置搜索结果列表
     */
    private fun setupSearchList() {
        val _binding = binding?: return
        // Two staggered columns; the empty view's button opens feedback instead of retrying.
        _binding.searchTemplateListView.layoutManager = StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL)
        _binding.searchTemplateListView.adapter = searchAdapter
        val emptyView = LayoutEmptyDataBinding.inflate(layoutInflater)
        emptyView.tvContent.setText(com.ralsato.album.R.string.sticker_not_find_want_material)
        emptyView.btnRetry.setOnClickListener {
            ComponentNavigator.openFeedbackActivity(_mActivity)
        }
        searchAdapter.wideLayout = true
        searchAdapter.setEmptyView(emptyView.root)
    }

    private var searchJob: Job? = null

    private fun searchByKey(key: String) {
        val _binding = binding?: return
        // Any earlier search is cancelled first, so a slow earlier result cannot overwrite the
        // latest one.
        searchJob?.cancel()
        // A blank keyword returns to the category list. Results are cleared only if the search
        // list was ever set up.
        if (key.isBlank()) {
            _binding.templateListView.visibility = View.VISIBLE
            _binding.searchTemplateListView.visibility = View.GONE
            if (_binding.searchTemplateListView.adapter != null) {
                searchAdapter.setNewInstance(null)
            }
            return
        }
        // The search list is configured lazily, on the first non-blank keyword.
        if (_binding.searchTemplateListView.adapter == null) {
            setupSearchList()
        }
        searchJob = lifecycleScope.launch {
            val list = viewModel.searchTemplatesByKeyword(key)
            withContext(Dispatchers.Main) {
                // The lists are swapped only after results arrive, so the category list stays
                // visible while the search runs.
                _binding.templateListView.visibility = View.GONE
                _binding.searchTemplateListView.visibility = View.VISIBLE
                searchAdapter.setNewInstance(list.toMutableList())
            }
        }
    }
}
