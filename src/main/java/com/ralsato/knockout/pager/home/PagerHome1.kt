/*
 * Runs the home screen fragment, which holds a looping banner that can be led by a sign-in card, a
 * fixed row of top buttons, a draggable strip of feature buttons, a grid of main buttons, and a
 * two-page template and tutorial pager. Button taps, banner clicks, function deep links and
 * launcher shortcuts all go to handleFunClick. It maps each key to a storage, camera, privacy or
 * authorization gate and then to a ComponentNavigator call. The strip order is kept in funBtnIds
 * and saved to MMKV one slot at a time. initUi builds the views once per view, observers keep the
 * banner and sign-in state up to date, and onResume replays a pending ActionHost callback.
 */
package com.ralsato.knockout.pager.home

import android.annotation.SuppressLint
import app.config4.ComponentNavigator
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.net.Uri
import android.os.Bundle
import android.util.Log
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import androidx.appcompat.app.AppCompatActivity
import androidx.compose.ui.node.Ref
import androidx.core.content.ContextCompat
import androidx.databinding.ViewDataBinding
import androidx.databinding.ViewStubProxy
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.adapter.FragmentStateAdapter
import androidx.viewpager2.widget.ViewPager2
import analytics.Analytics
import appcommon.AppHelper
import app.config.BannerConfig
import com.ralbenex.permissions.PermissionsDispatcher
import com.billy.cc.core.component.CC
import com.blankj.utilcode.util.LogUtils
import com.blankj.utilcode.util.ToastUtils
import com.bumptech.glide.Glide
import com.bumptech.glide.signature.ObjectKey
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.listener.OnItemClickListener
import com.ralsato.album.AlbumChoiceFactory
import com.ralsato.album.databinding.LayoutErrorClickRetryBinding
import com.ralsato.album.wrapper.AlbumChoiceWrapper
import com.ralsato.album.wrapper.launchAlbum
import com.ralsato.autooperation.AutoOperationConfig
import com.ralsato.autooperation.AutoPushSettings
import com.ralsato.autooperation.AutoOperation
import com.ralsato.common_ui.banner.removeAllTransformer
import com.ralsato.common_ui.banner.setBannerGalleryEffectPx
import com.ralsato.common_ui.banner.setFixBannerWHRatio
import com.ralsato.common_base.BaseDBFragment
import com.ralsato.common_base.BaseVBFragment
import com.ralsato.common_ui.dialog.DialogBuildFactory
import com.ralsato.common_ui.dialog.PrivacyPolicyDialog
import com.ralsato.common_ui.home.HomeContentLayout
import com.ralsato.common_ui.magicindicator.buildins.commonnavigator.titles.ClipPagerTitleView
import com.ralsato.common_ui.pagerrecyclerview.PagerGridLayoutManager
import com.ralsato.common_ui.recyclerView.layoutManager.SpGridLayoutManager
import com.ralsato.common_ui.save.utils.GlobalConfig
import com.ralsato.common_ui.utils.MemoryUtils
import com.ralsato.common_ui.utils.ScreenshotUtils
import com.ralsato.common_ui.utils.ThirdPartyDialogHelper
import com.ralsato.common_utils.AppSettings
import com.ralsato.common_utils.ChannelConfig
import com.ralsato.common_utils.DeepLinkHelper
import com.ralsato.common_utils.DensityUtils
import com.ralsato.common_utils.RemoteConfigManager
import com.ralsato.common_utils.decoration.SpaceItemDecoration
import com.ralsato.common_utils.decoration.SpaceItemPositionDecoration
import com.ralsato.common_utils.net.NetworkUtils2
import com.ralsato.common_utils.source.ImageParcelable
import com.ralsato.knockout.BaseApp
import com.ralsato.knockout.LiveEventBuses
import com.ralsato.knockout.R
import com.ralsato.knockout.databinding.PagerMain1Binding
import com.ralsato.knockout.pager.TutorialsPage
import com.ralsato.knockout.pager.home.widget.CustomizeFunBtn
import com.ralsato.knockout.pager.home.widget.adapter.CustomizeBtnBean
import com.ralsato.knockout.pager.search.ActionHost
import com.ralsato.knockout.newMain.ui.search.SearchActivity
import com.ralsato.knockout.newMain.ui.search.NewSearchHelper
import com.ralsato.knockout.pager.template.TemplateClassificationFragment1
import com.ralsato.knockout.utils.AlbumReceiveUtils
import com.ralsato.knockout.utils.DynamicRouter
import com.ralsato.knockout.utils.MmkvSettings
import com.ralsato.material.GlobalLayoutListenerDispatch
import com.ralsato.material.bean.ImageBean
import com.ralsato.material.bean.TemplateCategory
import com.ralsato.material.bean.toImageParcelable
import com.ralsato.material.repository.Result2
import com.ralsato.material.utils.LabelFormatter
import com.ralsato.material.utils.SettingsStore
import com.ralsato.material.utils.UriPathUtils
import com.ralsato.material.viewmodel.PagerTemplateViewModel
import com.google.android.material.imageview.ShapeableImageView
import com.youth.banner.adapter.BannerAdapter
import com.youth.banner.listener.OnBannerListener
import com.youth.banner.listener.OnPageChangeListener
import commonnavigator.CommonNavigator
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import app.navigator.FragmentContainerHelper
import host.MainPageHost
import host.MaskHost
import navigatorabs.CommonNavigatorAdapter
import navigatorabs.IPagerIndicator
import navigatorabs.IPagerTitleView
import navigatorindicators.LinePagerIndicator
import org.libpag.PAGFile
import org.libpag.PAGView
import layout.applyOverScroll
import router.FunctionRouter
import java.io.File
import java.util.Locale
import kotlin.properties.Delegates

/**
 * The fragment implements the banner click, page-grid paging and quick-adapter item click
 * callbacks itself, so those listeners are set with this. ActionHost requires the two Ref
 * properties declared below.
 */
class PagerHome1 :
    BaseDBFragment<PagerMain1Binding>(),
    OnBannerListener<Any>,
    PagerGridLayoutManager.PageListener,
    OnItemClickListener, View.OnClickListener, ActionHost {
    /**
     * Adapter of the draggable horizontal strip. It is given funBtnIds in initFunBtn, and code
     * that changes that list refreshes it with notifyDataSetChanged.
     */
    private var funBtnScrollAdapter: HomeFunBtnScrollAdapter? = null
    private var layoutManager: LinearLayoutManager? = null
    /**
     * Created without an indicator in initFunBtn and used only by onPageSelect. The tab strip
     * built in initMagicIndicator uses its own local FragmentContainerHelper instead.
     */
    private var indicatorHelper: FragmentContainerHelper? = null
    /**
     * Set by the drag callback when an item lands at index 0. The strip's touch listener reads it
     * on the next ACTION_UP, scrolls back to the start and clears it.
     */
    var needScrollToTop: Boolean = false
    private var bannerAdapter: BannerImageAdapter<Any>? = null
    /**
     * Inflated from the error stub the first time initNetError runs and then kept, so the stub is
     * inflated at most once.
     */
    private var errorBinding: LayoutErrorClickRetryBinding? = null
    /**
     * Time in milliseconds of the last call to isDoubleClick. It is updated even when that call
     * was itself rejected as a double click.
     */
    private var lastClickTime: Long = 0
    /**
     * Set in onStop and read in onResume, which then moves the banner forward one page.
     */
    private var wasStopped: Boolean = false
    /**
     * Shared with the host activity through activityViewModels, so getBanners calls and
     * bannerLiveData refer to the activity-scoped instance.
     */
    val homeViewModel: PageHomeViewModel by activityViewModels()

    /**
     * 获取Banner图元素
     */
    val bannerData: List<Any> by lazy {
        // Built once per fragment instance, on first read in initUi. The sign-in marker string
        // goes first only when shouldShowSignIn holds; otherwise sign-in is switched off for the
        // activity. Two drawable ids always follow, and a third is added on the Google channel, so
        // the list has 2 to 4 entries.
        val bannerList = ArrayList<Any>()
        if (shouldShowSignIn()) {
            bannerList.add(0, "SIGNIN")
        } else {
            SignInConfig.disableSignIn(_mActivity as AppCompatActivity)
        }
        bannerList.add(R.drawable.banner_cutout)
        bannerList.add(R.drawable.banner_erase_pen)
        if (ChannelConfig.isGoogleChannel()) {
            bannerList.add(R.drawable.banner_help_me)
        }
        bannerList
    }
    /**
     * Index of the last entry in funBtnIds, assigned in initFunBtn. Reading it before that throws
     * IllegalStateException because of Delegates.notNull.
     */
    var sizeFeatureGallary: Int by Delegates.notNull()
    /**
     * Ordered button ids of the draggable strip. The same list is passed to the strip adapter,
     * reordered in place by dragging, saved to MMKV, cleared in onDestroyView and rebuilt by
     * setCustomizeButtons.
     */
    var funBtnIds: MutableList<Int> = ArrayList()
    /**
     * A slot key is this prefix plus the index, for example HOME_BTN_MMKV_HEADER0 and
     * HOME_BTN_MMKV_HEADER1. The key below holds how many slots are valid.
     */
    private val headerKeyPrefix = "HOME_BTN_MMKV_HEADER"
    private val sizeKey = "HOME_BTN_MMKV_SIZE"
    /**
     * Drag flags cover all four directions and the swipe flags are 0, so items can be dragged but
     * never swiped away. onSwiped is therefore left empty.
     */
    private var dragCallback: ItemTouchHelper.SimpleCallback = object : ItemTouchHelper.SimpleCallback(
        ItemTouchHelper.UP or ItemTouchHelper.DOWN or ItemTouchHelper.START or ItemTouchHelper.END, 0
    ) {
        override fun getMovementFlags(recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder): Int {
            // Because the check compares with funBtnIds.size - 1, whichever id sits last stays
            // pinned, and in the default order that id is 0. Returning 0 removes both drag and
            // swipe for that holder.
            if (viewHolder.layoutPosition == funBtnIds.size - 1) {
                // 最后一个项禁止拖拽
                return 0
            }
            return super.getMovementFlags(recyclerView, viewHolder)
        }

        override fun onMove(
            recyclerView: RecyclerView,
            viewHolder: RecyclerView.ViewHolder,
            target: RecyclerView.ViewHolder,
        ): Boolean {
            // These are the adapter positions of the dragged holder and of the holder it is over.
            // The two entries in funBtnIds are exchanged and the adapter is told the item moved.
            val from = viewHolder.absoluteAdapterPosition
            val to = target.absoluteAdapterPosition
            // If either end is the pinned last slot, returning false tells ItemTouchHelper the
            // move was refused, so nothing can be dropped past the final entry.
            if (from != funBtnIds.size - 1 && to != funBtnIds.size - 1) {
                // 交换数据源中的位置
                val fromPreData = funBtnIds[from]
                val toPreData = funBtnIds[to]
                funBtnIds[from] = toPreData
                funBtnIds[to] = fromPreData
                binding?.mainButtonBigList?.adapter?.notifyItemMoved(from, to)
                // Reaching the first slot only sets a flag. The scroll back to position 0 happens
                // when the finger is lifted, in the touch listener in initFunBtn, not during the
                // drag.
                if (to == 0) {
                    needScrollToTop = true
                }
                // 保存新的顺序到 MMKV
                saveFunBtnConfig(AppSettings())
                // The whole list is written to MMKV on each accepted step of a drag, not once at
                // the drop.
                return true
            }
            return false
        }

        override fun onSwiped(viewHolder: RecyclerView.ViewHolder, direction: Int) {
        }
    }
    /**
     * Analytics source label passed to trackEvent calls. Banner and icon click handlers overwrite
     * it before calling handleFunClick. Calls that do not set it, such as deep links, reuse the
     * last value set.
     */
    private var pageSource: String = "主页"

    /**
     * Pixel size that banner drawables and remote images are decoded at. Its width-to-height ratio
     * also sizes the banner card. Both values can be halved once; see the adapter's init block.
     */
    var designWidth = 1056
    var designHeight = 887
    /**
     * Guards the halving, so building a second BannerImageAdapter in the same fragment instance
     * does not halve the size again.
     */
    private var designSizeHalved = false

    /**
     * A single PAGView per fragment instance. It outlives view recreation, so showVipAnimation
     * removes it from any earlier parent before adding it to the new layout.
     */
    private val pagView: PAGView by lazy { PAGView(_mActivity) }
    private val templateViewModel: PagerTemplateViewModel by activityViewModels()
    /**
     * ActionHost slots. The first holds an action to run on the next resume. The second holds an
     * optional suspend check that can cancel that action for non-VIP users, as decided in
     * onResume.
     */
    override val callbackRef: Ref<() -> Unit> = Ref()
    override val suspendCheckRef: Ref<suspend () -> Boolean> = Ref()

    /**
     * Reads and writes callbackRef.value directly, so setting this property and setting
     * callbackRef through ActionHost refer to the same pending action.
     */
    var onResumeCallback: (() -> Unit)?
        get() = callbackRef.value
        set(value) {
            callbackRef.value = value
        }

    /**
     * Binds three kinds of banner data: drawable ids (Int), remote BannerBean entries, and the
     * sign-in marker string. The first two share the image view type; any other data gets a
     * sign-in view.
     */
    inner class BannerImageAdapter<T>(mData: List<T>) :
        BannerAdapter<T, MyBannerHolder<View>>(mData) {
        var imageViewType = 0
        val signInViewType = 1

        init {
            // On devices that report less than 6 GB of total memory, the decode size is halved
            // once: 1056×887 becomes 528×443 with integer division. setFixBannerWHRatio in initUi
            // and resizeBanner both read the size after this adapter is built, so they also use
            // the halved values.
            if (!designSizeHalved && MemoryUtils.getTotalMemoryGb(_mActivity) < 6.0f) {
                designSizeHalved = true
                designWidth /= 2
                designHeight /= 2
            }
        }

        override fun getItemViewType(position: Int): Int {
            // Positions outside the adapter fall back to the image type. For positions inside it,
            // getRealPosition first maps the looped position to an index in the data list, and the
            // type is chosen from the data at that index.
            return if (position < 0 || position >= itemCount) {
                imageViewType
            } else {
                val data = getData(getRealPosition(position))
                if (data !is Int && data !is BannerConfig.BannerBean) {
                    signInViewType
                } else {
                    imageViewType
                }
            }
        }

        override fun onBindView(holder: MyBannerHolder<View>, data: T, position: Int, size: Int) {
            try {
                when (data) {
                    is Int -> {
                        // The language signature makes Glide cache a separate bitmap for each app
                        // language for the same drawable id. override decodes at the design size
                        // instead of the view size.
                        Glide.with(holder.view).load(data)
                            .placeholder(R.drawable.ic_placeholder2_1)
                            .signature(ObjectKey(Locale.getDefault().language))
                            .override(designWidth, designHeight).into(holder.view as ImageView)
                    }

                    is BannerConfig.BannerBean -> {
                        Glide.with(holder.view).load(data.imgUrl).placeholder(R.drawable.ic_placeholder2_1)
                            .override(designWidth, designHeight).into(holder.view as ImageView)
                    }

                    is String -> {
                        try {
                            // Only the sign-in card is refreshed here, and only when the view's
                            // tag is a SignInView. The inner catch reports to Analytics, while
                            // other bind errors fall through to the outer catch and are only
                            // printed.
                            if (data == "SIGNIN") {
                                val tag = holder.view.tag
                                if (tag != null) {
                                    if (tag is SignInView) {
                                        tag.refreshView()
                                    }
                                }
                            }
                        } catch (e: Exception) {
                            Analytics.reportException(e)
                        }
                    }
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }

        override fun onCreateHolder(parent: ViewGroup, viewType: Int): MyBannerHolder<View> {
            // Image cards are ShapeableImageViews that fill the holder and use FIT_XY, which
            // stretches the bitmap to the view bounds without keeping its aspect ratio.
            return if (viewType == imageViewType) {
                val imageView = ShapeableImageView(parent.context)
                imageView.layoutParams =
                    ViewGroup.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.MATCH_PARENT
                    )
                imageView.scaleType = ImageView.ScaleType.FIT_XY

                MyBannerHolder<View>(imageView)
            } else {
                // Each sign-in holder gets a new SignInView tied to the host activity. The holder
                // wraps the view returned by bindRootLayout.
                val signInView = SignInView(_mActivity as AppCompatActivity)
                MyBannerHolder<View>(signInView.bindRootLayout())
            }
        }
    }

    /**
     * Exposes the wrapped view with its concrete type E, so onBindView can reach the view and its
     * tag without casting itemView.
     */
    inner class MyBannerHolder<E : View>(view: E) : RecyclerView.ViewHolder(view) {
        var view: E = view
    }

    companion object {
        /**
         * Evaluated once, when the companion is first used, with the current channel appended.
         * Different channels therefore get different key prefixes.
         */
        val HOME_BTN_HEADER_KEY: String =
            "HOME_BTN_MMKV_HEADER_NEW" + ChannelConfig.getInstance().getChannel()

        /** The prefix of the buttons' "new" badge keys. */
        @JvmStatic
        fun getKeyPrefix() = HOME_BTN_HEADER_KEY

        /**
         * Attaches an empty argument bundle; nothing in this class reads arguments.
         */
        fun newInstance(): PagerHome1 {
            val args = Bundle()
            val fragment = PagerHome1()
            fragment.arguments = args
            return fragment
        }
    }

    override fun getLayoutResId(): Int = R.layout.pager_main1

    override fun openDataBind(): Boolean {
        return true
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun initUi() {
        // The view setup runs only when the binding exists. initObserve is called before the
        // banner adapter is created, which is why its observers null-check bannerAdapter.
        val binding = binding
        if (binding != null) {
            Analytics.PageTracker.setTracking(false)
            initObserve()
            binding.homeContentLayout.scrollListener.add(object : HomeContentLayout.OnScrollListener {
                override fun onScrollViewScroller(scrollY: Int, deltaY: Int) {
                }

                override fun onBodyViewScroller(scrollY: Int, maxOverlap: Int) {
                }
            })
            // The pull progress is negated and divided by 255 before it reaches a host that
            // implements MaskHost. For example, a progress of -51 gives 0.2.
            binding.homeTopLayout.pullDownListener = { progress ->
                val normalizedProgress = -progress / 255f
                val host = _mActivity
                if (host is MaskHost) {
                    host.showMask(normalizedProgress)
                }
            }
            initFunBtn()
            initMaterial()
            val banner = binding.banner
            // The start position, three offscreen pages and the page listener are set before the
            // adapter is attached. The listener updates the custom bar with the adapter's real,
            // unlooped count.
            banner.setStartPosition(0)
            banner.viewPager2.offscreenPageLimit = 3
            banner.addOnPageChangeListener(object : OnPageChangeListener {
                override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
                }

                override fun onPageSelected(position: Int) {
                    binding.bannerBar.setPageAndPosition(bannerAdapter?.realCount, position)
                }

                override fun onPageScrollStateChanged(state: Int) {
                }
            })
            // The adapter gets a mutable copy of bannerData, so later setDatas calls never change
            // the lazy list. The bar below is primed with that list's size and page 0.
            bannerAdapter = BannerImageAdapter(bannerData.toMutableList())

            binding.bannerBar.setPageAndPosition(bannerData.size, 0)
            banner.setAdapter(bannerAdapter)
            // Posted so the resize runs later on the view's message queue, after this setup code
            // has finished. Exceptions are printed and do not stop initUi.
            binding.banner.post {
                try {
                    runMainThread {
                        resizeBanner()
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
            // Pages advance automatically every 10 seconds, and the banner is tied to this
            // fragment's lifecycle. setCurrentItem(1) targets position 1, which maps to real index
            // 0 when the looped adapter has one extra page on each side.
            banner.setLoopTime(10000L)
            banner.addBannerLifecycleObserver(this)
            banner.setFixBannerWHRatio(designWidth.toFloat() / designHeight)
            banner.setOnBannerListener(this)
            banner.setIntercept(true)
            banner.setTouchSlop(0)
            banner.setCurrentItem(1, true)

            // When a sign-in card leads, auto-loop is switched off and then switched back on from
            // a coroutine in lifecycleScope. That coroutine does not run if the lifecycle is
            // destroyed first.
            if (shouldShowSignIn()) {
                banner.isAutoLoop(false)
                lifecycleScope.launch {
                    banner.isAutoLoop(true)
                }
            }

            // The result arrives through homeViewModel.bannerLiveData, which the observer set up
            // in initObserve handles.
            homeViewModel.getBanners()
            // While the view binding exists, each new intent the activity receives goes through
            // handleIntentAction.
            lifecycle.addObserver(NewIntentListenerLifecycleObserver { intent ->
                if (this.binding != null) {
                    handleIntentAction(intent)
                }
            })
            // Each of these returns leaves initUi. The draft check, the VIP animation, the
            // screenshot step and the handleDeepLink call after the block therefore run only when
            // the activity's intent carries a current_action string, even an empty one.
            val activity = activity ?: return
            val intent = activity.intent ?: return
            val currentAction = intent.getStringExtra("current_action") ?: return
            // By operator precedence this reads as !handled || (no "album" and no "dynamic").
            // handleIntentAction runs first and may already open a function. For example, an
            // "album" action with a handled deep link skips the draft check, while the same action
            // with nothing handled still checks for drafts.
            if (!handleIntentAction() || !currentAction.contains("album") && !currentAction.contains("dynamic")) {
                registerGraftCacheCallback()
            }
            showVipAnimation()
            // This runs once. The flag is cleared right after a screenshot of the activity is
            // passed to openSdEnterprise.
            if (SettingsStore.isRecordNextStartOpen()) {
                ComponentNavigator.openSdEnterprise(with(ScreenshotUtils) { _mActivity.captureActivityScreenshot() })
                SettingsStore.setRecordNextStartOpen(false)
            }
        }
        handleDeepLink()
    }

    // 检查移花接木与抠图的草稿缓存，存在时弹出草稿提示
    private fun registerGraftCacheCallback() {
        // The graft component is asked first. The cutout component is asked only when no graft
        // draft exists, so at most one dialog appears and a graft draft takes priority. Both
        // callbacks do nothing if the fragment is destroyed or detached by the time they run.
        CC.obtainBuilder("ComponentGraft").setActionName("graft_cache").build().callAsync { _, result ->
            if (isDestroy || activity == null) return@callAsync
            if (result.isSuccess && result.getDataItemWithNoKey(false)) {
                showDraftDialog(false)
                return@callAsync
            }
            CC.obtainBuilder("Cutout").setActionName("cutout_cache").build().callAsync { _, cutoutResult ->
                if (!isDestroy && activity != null && cutoutResult.isSuccess && cutoutResult.getDataItemWithNoKey(false)) {
                    showDraftDialog(true)
                }
            }
        }
    }

    private fun showDraftDialog(isCutout: Boolean) {
        // Launched on Dispatchers.Main so the dialog is built and shown on the main thread,
        // whichever thread calls this. Back and outside taps cannot dismiss it, so the user must
        // pick one of the two buttons.
        lifecycleScope.launch(Dispatchers.Main) {
            val messageDialog = DialogBuildFactory(_mActivity).createMessageBuilder()
                .setTitleResId(com.ralsato.common_ui.R.string.v_dialog_title)
                .setMessageResId(R.string.dialog_cache_content)
                .setPositiveResId(R.string.dialog_continue_editing)
                .setCancelResId(R.string.dialog_cache_delete)
                .setCancelable(false)
                .build()
            messageDialog.dialog.setCanceledOnTouchOutside(false)
            // The listener's boolean and the draft kind are passed to FunctionRouter.handleDraft,
            // which decides whether to reopen or discard the draft.
            messageDialog.setCancelListener { confirmed ->
                FunctionRouter.handleDraft(isCutout, confirmed)
            }
            messageDialog.show()
        }
    }

    /**
     * The item is looked up from the adapter by the reported position rather than taken from data,
     * and then sent to handleFunClick under the banner source label.
     */
    override fun OnBannerClick(data: Any?, position: Int) {
        pageSource = "首页banner"
        bannerAdapter?.getData(position)?.let { handleFunClick(it) }
    }

    override fun onBackPressedSupport(): Boolean {
        // The activity is finished before the back event is posted. Returning true marks the back
        // press as handled here.
        _mActivity.finish()
        AppHelper.backPressedEvent().post(true)
        return true
    }

    override fun onClick(v: View?) {
        // The clicked view's id is used as the dispatch key, so only ids equal to one of
        // handleFunClick's case values open anything.
        v ?: return
        handleFunClick(v.id)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Clearing the list means initFunBtn on a recreated view starts from an empty list instead
        // of appending the ids a second time.
        funBtnIds.clear()
    }

    override fun onItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
        pageSource = "首页的图标"
        // Items of the strip adapter are button ids, which match the small Int cases in
        // handleFunClick.
        funBtnScrollAdapter?.let { handleFunClick(it.getItem(position)) }
    }

    override fun onPause() {
        super.onPause()
        // Pauses the VIP animation while the fragment is paused; onResume starts it again.
        pagView.stop()
    }

    override fun onResume() {
        super.onResume()
        // After a stop, the banner moves forward one page when the fragment returns. The flag is
        // cleared only when a binding exists.
        if (wasStopped) {
            val binding = binding
            if (binding != null) {
                wasStopped = false
                binding.banner.setCurrentItem(binding.banner.currentItem + 1, true)
            }
        }

        // For VIP users the pending callback always runs. For other users, a missing check or a
        // check returning true drops the callback; only a check returning false lets it run. Both
        // refs are cleared on every path, so an action runs at most once.
        viewLifecycleOwner.lifecycleScope.launch(Dispatchers.Main) {
            val isVip = ComponentNavigator.queryVip().getDataItem<Any?>("CC_NULL_KEY") as Boolean
            if (!isVip) {
                val check = suspendCheckRef.value
                // 检查结果为 true 时不执行待处理的回调
                if (check == null || check()) {
                    onResumeCallback = null
                    suspendCheckRef.value = null
                    return@launch
                }
            }
            onResumeCallback?.invoke()
            onResumeCallback = null
            suspendCheckRef.value = null
        }
        pagView.play()
    }

    override fun onStop() {
        super.onStop()
        wasStopped = true
    }

    override fun screenChange(full: Boolean) {
        super.screenChange(full)
        // Work is done only when leaving full-screen mode; switching into it returns right after
        // the superclass call.
        if (full) return

        try {
            // Banners are requested again off the main thread. After a 500 ms delay the banner is
            // stopped, resized for the new screen, moved forward one page and restarted, and then
            // both adapters rebind.
            lifecycleScope.launch(Dispatchers.Main) {
                withContext(Dispatchers.IO) {
                    homeViewModel.getBanners()
                }

                delay(500)
                val bannerView = binding?.banner ?: return@launch
                try {
                    bannerView.stop()
                    resizeBanner()
                    bannerView.setCurrentItem(bannerView.currentItem + 1, true)
                    bannerView.start()
                } catch (e: Exception) {
                    e.printStackTrace()
                }
                bannerAdapter?.notifyDataSetChanged()
                funBtnScrollAdapter?.notifyDataSetChanged()
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Only intents flagged as both a deep link and a function deep link count. The function name
     * is mapped to a handleFunClick key, for example "cutout" to "FuncCutout", and an unknown or
     * missing name returns false.
     */
    fun handleIntentAction(intent: Intent? = activity?.intent): Boolean {
        if (intent == null) return false
        if (intent.getBooleanExtra(DeepLinkHelper.EXTRA_IS_DEEP_LINK, false)
            && intent.getBooleanExtra(DeepLinkHelper.EXTRA_IS_DL_FUNCTION, false)
        ) {
            val functionName = intent.getStringExtra(DeepLinkHelper.EXTRA_FUNCTION_NAME)
            val functionKey = when (functionName) {
                "erase_pen" -> "FuncPhotoRetouch"
                "cutout" -> "FuncCutout"
                "photo_edit" -> "FuncPhotoEditor"
                "batch_cutout" -> "FuncBatchCutout"
                "id_photo" -> "FuncIDphoto"
                "portrait_beauty" -> "FuncBeauty"
                "blend" -> "FuncSuperimpose"
                "old_photo_fix" -> "FuncPhotoRepair"
                else -> null
            } ?: return false
            // The double-click guard is skipped so a deep link fires even right after a tap.
            // Returning true tells initUi that the intent was consumed.
            handleFunClick(functionKey, true)
            return true
        }
        return false
    }

    fun handleStartIntent(mActivity: AppCompatActivity) {
        // On a hot start, the album and dynamic handlers run at once with both draft flags false,
        // and the graft cache check is skipped.
        if (mActivity.intent.getBooleanExtra("hot_start", false)) {
            AlbumReceiveUtils.handleAlbumIntent(mActivity, false, false)
            DynamicRouter.handleIntent(mActivity, false, false) {
                // When the dynamic router asks for it, batch cutout (id 16) is opened with the
                // shortcut label as the analytics prefix and the given activity for the storage
                // check.
                handleFunClick(16, element = "快捷菜单", activity = mActivity)
            }
            // Resetting the action and clearing current_action marks the intent as consumed, so a
            // later pass does not handle it again.
            mActivity.intent.action = Intent.ACTION_MAIN
            mActivity.intent.putExtra("current_action", "")
            return
        }
        // On a cold start, the graft and cutout draft flags are looked up first and passed to both
        // handlers. The intent is reset only inside this callback.
        AlbumReceiveUtils.checkGraftCache(mActivity) { graft, cutout ->
            AlbumReceiveUtils.handleAlbumIntent(mActivity, graft, cutout)
            DynamicRouter.handleIntent(mActivity, graft, cutout) {
                handleFunClick(16, element = "快捷菜单", activity = mActivity)
            }
            mActivity.intent.action = Intent.ACTION_MAIN
            mActivity.intent.putExtra("current_action", "")
        }
    }

    fun handleDeepLink(name: String = "", category: String = "") {
        // The stack depth is raised to 5 for these log lines and then set back to 1.
        LogUtils.getConfig().setStackDeep(5)
        LogUtils.e("test_deepLink",
            "收到深度链接 fromDeepLink     ",
            "name = $name",
            "category = $category")
        LogUtils.getConfig().setStackDeep(1)
        // An explicit name and category open that category at once. There is no return here, so
        // the stored and intent-based paths below can still open something in the same call.
        if (name.isNotEmpty() && category.isNotEmpty()) {
            NewSearchHelper.openFunctionCategory(_mActivity as AppCompatActivity, name, category, this)
        }
        // A stored delayed deep link is used only once, because the flag is cleared before the
        // record is read. If either part of the record is empty, the code falls through to the
        // checks below.
        if (MmkvSettings.isFromDelayedDeepChaining() && !MmkvSettings.isFlybackBuriedPoint()) {
            MmkvSettings.setFromDelayedDeepChaining(false)
            val functionNameRecord = MmkvSettings.getDelayedDeepLink().first
            val categoryRecord = MmkvSettings.getDelayedDeepLink().second
            LogUtils.e("test_deepLink",
                "收到深度链接1 functionName=${functionNameRecord} category=$categoryRecord")
            if (functionNameRecord.isNotEmpty() && categoryRecord.isNotEmpty()) {
                NewSearchHelper.openFunctionCategory(_mActivity as AppCompatActivity,
                    functionNameRecord,
                    categoryRecord,
                    this)
                return
            }
        }
        // When this setting is on, the intent's deep link is never read here.
        if (MmkvSettings.isFlybackBuriedPoint()) {
            return
        }
        // Only intents flagged as deep links go on. The function name must be non-empty, and
        // DeepLinkParser must return a pair with two non-empty parts; any other case returns
        // without opening anything.
        if (activity?.intent?.getBooleanExtra(DeepLinkHelper.EXTRA_IS_DEEP_LINK, false) != true) return
        try {
            val functionName = activity?.intent?.getStringExtra(DeepLinkHelper.EXTRA_FUNCTION_NAME)
            LogUtils.e("test_deepLink", "收到深度链接2 functionName = ${functionName}")
            if (functionName == null || functionName.isEmpty()) return
            val pair = DeepLinkParser.parseDeepLink(functionName) ?: return
            if (pair.first.isEmpty()) return
            if (pair.second.isEmpty()) return
            NewSearchHelper.openFunctionCategory(_mActivity as AppCompatActivity, pair.first, pair.second, this)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Shared dispatcher for buttons, banner items, function deep links and shortcuts. o may be a
     * String key, a small Int button id (0 to 25), an Android resource id, or a BannerBean whose
     * funcType is used; any other type returns. element replaces the default analytics prefix.
     * activity, when given, is used only by the batch cutout branch.
     */
    fun handleFunClick(
        o: Any,
        skipDoubleCheck: Boolean = false,
        element: String? = null,
        activity: AppCompatActivity? = null,
    ) {
        // Timing example: taps at 0 ms and 600 ms put the second one inside the 1000 ms window, so
        // it is ignored. A tap at 1700 ms is accepted, because the rejected tap moved
        // lastClickTime to 600.
        if (skipDoubleCheck || !isDoubleClick()) {
            // Analytics prefix. Most branches append their button label before navigating, for
            // example the default prefix followed by the button label, or the banner prefix for
            // BannerBean items.
            var elementName: String = if (o is BannerConfig.BannerBean) {
                "首页_banner_"
            } else {
                if (element.isNullOrEmpty()) "首页_" else element
            }
            val funcType: Any? = if (o is String || o is Int) o else if (o is BannerConfig.BannerBean) o.funcType else return

            // These local helpers capture elementName, so any label appended before they are
            // called is included in what they pass on.
            fun startEraseActivity() {
                GlobalConfig.setFromSource("橡皮檫")
                lifecycleScope.launch(Dispatchers.Main) {
                    ComponentNavigator.openEraseByKey(elementName)
                }
            }

            fun startPhotoRestoration() {
                lifecycleScope.launch(Dispatchers.Main) {
                    ComponentNavigator.openPhotoRestorationFromString(elementName)
                }
            }

            // AI drawing is counted in two analytics events before the label is appended and the
            // screen opens.
            fun startRenleLor() {
                Analytics.trackEvent("FunctionsUsageCount", pageSource, "", "AI绘画")
                Analytics.trackAction("AIPaintingUsageCount", pageSource, "AI绘画", "进入")
                elementName += LabelFormatter.getLabel(_mActivity,
                    R.string.home_fun_btn_text_to_picture, Locale.CHINA)
                ComponentNavigator.openRenleLor(elementName)
            }

            // Cases are tested top to bottom and the first match wins. App resource ids are
            // package-prefixed integers far above 25, so they do not collide with the small button
            // ids.
            when (funcType) {
                "FuncQuestionnaire", R.drawable.banner_questionnaire -> {
                    // Nothing happens when no URL is configured. Otherwise a confirmation dialog
                    // comes first, and only its positive action opens the questionnaire.
                    val url = RemoteConfigManager.getLocalizedConfigString()
                    if (url != null) {
                        val hint = getStringSafe(com.ralsato.material.R.string.skip_third_hint,
                            getStringSafe(com.ralsato.material.R.string.browser),
                            getStringSafe(com.ralsato.material.R.string.label_next))
                        ThirdPartyDialogHelper.showSkipDialog(DialogBuildFactory(this), hint, "banner_questionnaire") {
                            ComponentNavigator.openQuestionnaire(url)
                        }
                    }
                }

                "FuncCutout", 0, R.drawable.banner_cutout, R.string.home_fun_cutout, R.string.home_fun_btn_cutout -> {
                    // Google SDK builds use a single crop picker. Other builds use a page picker
                    // with an image page and, on domestic vendor SDKs, an extra video page.
                    AlbumChoiceFactory.checkAndObtainImageStorage(_mActivity) {
                        val wrapper: AlbumChoiceWrapper
                        if (ChannelConfig.isGoogleSdk()) {
                            wrapper = AlbumChoiceFactory.createCropChoice(_mActivity)
                        } else {
                            val list = AlbumChoiceFactory.createPageChoice(_mActivity).addPage(1) {
                                setTitle(getStringSafe(com.ralsato.album.R.string.album_image))
                                setCanChangeFolder(true)
                                setCanOpenCamera(true)
                                setDefaultMultipleChoice(false)
                                setCanMultipleChoice(true)
                                setCanSwitchMultiple(true)
                                setRootView(true)
                                setAlbumBtmMode(2)
                            }
                            wrapper = if (ChannelConfig.isDomesticVendorSdk()) {
                                list.addPage(2) {
                                    setTitle(getStringSafe(com.ralsato.album.R.string.album_video))
                                    setCanChangeFolder(false)
                                    setCanOpenCamera(true)
                                    setRootView(true)
                                }
                            } else {
                                list
                            }
                        }
                        (wrapper.build() as AlbumChoiceWrapper).onSelected { selectedFiles: ArrayList<ImageBean> ->
                            if (selectedFiles.isEmpty()) {
                                return@onSelected
                            }
                            if (selectedFiles.size == 1) {
                                val mediaBean = selectedFiles.first().mediaBean
                                if (mediaBean != null) {
                                    if (mediaBean.mediaType == 1) {
                                        Analytics.trackEvent("FunctionsUsageCount", pageSource, "抠图", null)
                                        elementName += LabelFormatter.getLabel(_mActivity,
                                            R.string.home_fun_btn_cutout, Locale.CHINA)
                                        selectedFiles.first().mediaBean?.uri?.let {
                                            // A URI whose string contains that gallery provider
                                            // marker is replaced by a file URI built from its
                                            // resolved path before it is passed on.
                                            if (it.toString().contains("com.miui.gallery.open")) {
                                                selectedFiles.first().mediaBean?.uri =
                                                    UriPathUtils.getUriForFile(_mActivity, File(UriPathUtils.getPathFromUri(_mActivity, it)))
                                            }
                                        }
                                        ComponentNavigator.openAutoCutout(selectedFiles.first().toImageParcelable(), true, elementName)
                                    } else {
                                        Analytics.trackEvent("FunctionsUsageCount", "抠图", "视频抠图", null)
                                        Analytics.buriedPoint("HwVideoCutout", "total")
                                            .withKeys("抠图", "enter")
                                            .commit()
                                        elementName += LabelFormatter.getLabel(_mActivity,
                                            R.string.home_fun_btn_video_cutout, Locale.CHINA)
                                        ComponentNavigator.openHwVideoEdit(selectedFiles.first().mediaBean, elementName)
                                    }
                                    viewLifecycleOwner.lifecycleScope.launch(Dispatchers.Default) {
                                    }
                                }
                            } else {
                                Analytics.trackEvent("FunctionsUsageCount", pageSource, "抠图", null)
                                // Files whose conversion returns null are dropped. Whether the
                                // batch opens depends only on the first file's type, so a
                                // selection starting with a video only shows a toast, and the VIP
                                // page check still runs.
                                val imageParcelableList: ArrayList<ImageParcelable> =
                                    ArrayList(selectedFiles.size)
                                for (selectedFile in selectedFiles) {
                                    val imageParcelable = selectedFile.toImageParcelable()
                                    if (imageParcelable != null) {
                                        imageParcelableList.add(imageParcelable)
                                    }
                                }
                                elementName += LabelFormatter.getLabel(_mActivity,
                                    R.string.home_fun_btn_cutout, Locale.CHINA)
                                if (selectedFiles.first().mediaBean?.mediaType == 1) {
                                    ComponentNavigator.openBatchCutoutList(imageParcelableList, false, elementName)
                                } else {
                                    ToastUtils.showShort("不支持多选视频")
                                }
                                openSubPageAfterSelect("抠图")
                            }
                        }.launchAlbum()
                    }
                }

                "FuncOneClickCutout", 1, R.string.home_fun_ai, R.string.home_fun_btn_ai -> {
                    // The storage permission is checked first and the privacy agreement second;
                    // the id-photo and sky branches check them in the opposite order.
                    AlbumChoiceFactory.checkAndObtainImageStorage(_mActivity) {
                        checkLoginThen {
                            Analytics.trackEvent("FunctionsUsageCount", pageSource, "AI抠图", null)
                            elementName += LabelFormatter.getLabel(_mActivity,
                                R.string.home_fun_btn_ai, Locale.CHINA)
                            ComponentNavigator.openAiCutoutFromString(elementName)
                        }
                    }
                }

                "FuncHelpMeRetouch", R.drawable.banner_help_me -> {
                    // Runs goToHelpMeBanner inside a coroutine scoped to the view lifecycle, so it
                    // is cancelled if the view is destroyed.
                    viewLifecycleOwner.lifecycleScope.launch {
                        goToHelpMeBanner()
                    }
                }

                "FuncSuperimpose", 2, R.string.home_fun_superimpose, R.string.home_fun_btn_graft -> {
                    AlbumChoiceFactory.checkAndObtainImageStorage(_mActivity) {
                        elementName += LabelFormatter.getLabel(_mActivity,
                            R.string.home_fun_btn_graft, Locale.CHINA)
                        Analytics.trackEvent("FunctionsUsageCount", pageSource, "移花接木", null)
                        ComponentNavigator.openGraft(elementName)
                    }
                }

                "FuncPhotoEditor", 3, R.string.home_fun_photo_editor, R.string.home_fun_btn_edit_img -> {
                    AlbumChoiceFactory.checkAndObtainImageStorage(_mActivity) {
                        elementName += LabelFormatter.getLabel(_mActivity,
                            R.string.home_fun_btn_edit_img, Locale.CHINA)
                        Analytics.trackEvent("FunctionsUsageCount", pageSource, "图片编辑", null)
                        ComponentNavigator.openPhotoEditWatermark(false, elementName)
                    }
                }

                "FuncPhotoRetouch", R.drawable.banner_erase_pen, 4, R.string.home_fun_magic_eraser, R.string.home_fun_btn_retouch -> {
                    AlbumChoiceFactory.checkAndObtainImageStorage(_mActivity) {
                        // Google SDK builds open the eraser at once. Other builds first go through
                        // the authorization flow and open the eraser only if it succeeds.
                        if (ChannelConfig.isGoogleSdk()) {
                            startEraseActivity()
                        } else {
                            ComponentNavigator.openAuthorizeFlow(_mActivity) { _, result ->
                                if (result.isSuccess) {
                                    startEraseActivity()
                                }
                            }
                        }
                    }
                }

                5, R.string.home_fun_id_photo, R.string.home_fun_btn_id_card -> {
                    checkLoginThen {
                        AlbumChoiceFactory.checkAndObtainImageStorage(_mActivity) {
                            Analytics.trackEvent("FunctionsUsageCount", pageSource, "证件照", null)
                            elementName += LabelFormatter.getLabel(_mActivity,
                                R.string.home_fun_btn_id_card, Locale.CHINA)
                            ComponentNavigator.openIdPhotoFromString(elementName)
                        }
                    }
                }

                6, R.string.home_fun_btn_sticker -> {
                    AlbumChoiceFactory.checkAndObtainImageStorage(_mActivity) {
                        Analytics.trackEvent("FunctionsUsageCount", pageSource, "贴纸", null)
                        ComponentNavigator.openStickersFromAlbum(false) { _, result ->
                            Analytics.trackEvent("FunctionsUsageCount", "贴纸", "移花接木", null)
                            elementName += LabelFormatter.getLabel(_mActivity,
                                R.string.home_fun_btn_sticker, Locale.CHINA)
                            val mutableItem: ImageBean = result.getDataItemWithNoKey()
                            ComponentNavigator.openGraftBackground(mutableItem.toImageParcelable(),
                                false, elementName)
                            openSubPageAfterSelect("贴纸")
                        }
                    }
                }

                7, R.string.home_fun_btn_custom -> {
                    val customizeFunBtn = CustomizeFunBtn()
                    // Loads the customization fragment into the pager_linear_layout container
                    // instead of opening an activity.
                    loadRootFragment(R.id.pager_linear_layout, customizeFunBtn)
                }

                24, R.string.home_fun_btn_watermark -> {
                    AlbumChoiceFactory.checkAndObtainImageStorage(_mActivity) {
                        elementName += LabelFormatter.getLabel(_mActivity,
                            R.string.home_fun_btn_watermark, Locale.CHINA)
                        Analytics.trackEvent("FunctionsUsageCount", pageSource, "", "加水印")
                        ComponentNavigator.openPhotoEditWatermark(true, elementName)
                    }
                }

                25, R.string.home_fun_btn_batch_watermark -> {
                    AlbumChoiceFactory.checkAndObtainImageStorage(_mActivity) {
                        elementName += LabelFormatter.getLabel(_mActivity,
                            R.string.home_fun_btn_batch_watermark, Locale.CHINA)
                        Analytics.trackEvent("FunctionsUsageCount", pageSource, "", "批量加水印")
                        ComponentNavigator.openBatchWatermarkWithPath(elementName)
                    }
                }

                "FuncAITextPaint", 21, R.string.home_fun_btn_text_to_picture -> {
                    // The returns below leave handleFunClick entirely. Google SDK builds start at
                    // once. Users who have already accepted go through the authorization flow.
                    // Everyone else sees a consent dialog first.
                    if (ChannelConfig.isGoogleSdk()) {
                        startRenleLor()
                        return
                    }
                    if (MmkvSettings.isPriviZoAuthorize()) {
                        ComponentNavigator.openAuthorizeFlow(_mActivity) { _, result ->
                            if (result.isSuccess) {
                                startRenleLor()
                            }
                        }
                        return
                    }
                    val messageDialog = DialogBuildFactory(this).createMessageBuilder()
                        .setTitleResId(com.ralsato.common_ui.R.string.v_dialog_title)
                        .setMessageResId(R.string.ai_drawing_authorize_hint)
                        .setPositiveResId(com.ralsato.common_ui.R.string.dialog_label_continue_after_accepting)
                        .setCancelResId(com.ralsato.common_ui.R.string.dialog_cancel)
                        .setCancelable(false)
                        .build()
                    messageDialog.dialog.setCanceledOnTouchOutside(false)
                    // Accepting records the consent, so later taps take the branch above. This
                    // first start skips the authorization flow.
                    messageDialog.setCancelListener { confirmed ->
                        if (confirmed) {
                            MmkvSettings.setPriviZoAuthorize(true)
                            startRenleLor()
                        }
                    }
                    messageDialog.show()
                }

                8, R.string.home_fun_btn_background -> {
                    AlbumChoiceFactory.checkAndObtainImageStorage(_mActivity) {
                        Analytics.trackEvent("FunctionsUsageCount", pageSource, "背景", null)
                        elementName += LabelFormatter.getLabel(_mActivity,
                            R.string.home_fun_btn_background, Locale.CHINA)
                        // The label is appended before the picker opens. The ImageBean that the
                        // picker returns is opened as a graft background, and then the VIP page
                        // check runs.
                        ComponentNavigator.openBackgroundActivity(false) { _, result ->
                            Analytics.trackEvent("FunctionsUsageCount", "背景", "移花接木", null)
                            val mutableItem: ImageBean = result.getDataItemWithNoKey()
                            ComponentNavigator.openGraftBackground(mutableItem.toImageParcelable(),
                                true, elementName)
                            openSubPageAfterSelect("图库")
                        }
                    }
                }

                9, R.string.home_fun_shape, R.string.home_fun_btn_shape -> {
                    AlbumChoiceFactory.checkAndObtainImageStorage(_mActivity) {
                        Analytics.trackEvent("FunctionsUsageCount", pageSource, "形状", null)
                        elementName += LabelFormatter.getLabel(_mActivity,
                            R.string.home_fun_btn_shape, Locale.CHINA)
                        ComponentNavigator.openShapeCutoutFromString(elementName)
                    }
                }

                10, R.string.home_fun_btn_design -> {
                    AlbumChoiceFactory.checkAndObtainImageStorage(_mActivity) {
                        Analytics.trackEvent("FunctionsUsageCount", pageSource, "设计", null)
                        elementName += LabelFormatter.getLabel(_mActivity,
                            R.string.home_fun_btn_design, Locale.CHINA)
                        ComponentNavigator.openDesignFromString(elementName)
                    }
                }

                "FuncCollage", 17, R.string.home_fun_btn_collage -> {
                    AlbumChoiceFactory.checkAndObtainImageStorage(_mActivity) {
                        // On first use, collage is marked as seen and both button lists refresh,
                        // so they redraw with the new isCollage state.
                        if (!AppSettings().isCollage()) {
                            AppSettings().markCollage()
                            funBtnScrollAdapter?.notifyDataSetChanged()
                            binding?.mainButtonBigList?.invalidate()
                        }
                        Analytics.trackEvent("FunctionsUsageCount", pageSource, "拼贴图", null)
                        elementName += LabelFormatter.getLabel(_mActivity,
                            R.string.home_fun_btn_collage, Locale.CHINA)
                        ComponentNavigator.openCollageFromString(elementName)
                    }
                }

                11, R.string.home_fun_btn_green_video_cutout -> {
                    AlbumChoiceFactory.checkAndObtainVideoStorage(_mActivity) {
                        Analytics.trackEvent("FunctionsUsageCount", pageSource, "绿幕抠图", null)
                        elementName += LabelFormatter.getLabel(_mActivity,
                            R.string.home_fun_btn_green_video_cutout, Locale.CHINA)
                        ComponentNavigator.openVideoEditor(elementName)
                    }
                }

                12, R.string.home_fun_btn_real_time_people -> {
                    with(PermissionsDispatcher) {
                        // Camera and video permission come first, then the privacy agreement. A
                        // denied permission does nothing.
                        checkAndObtainCameraVideotapePermission(this@PagerHome1) { granted ->
                            if (granted) {
                                checkLoginThen {
                                    Analytics.trackEvent("FunctionsUsageCount", pageSource, "实时扣人像", null)
                                    elementName += LabelFormatter.getLabel(_mActivity,
                                        R.string.home_fun_btn_real_time_people, Locale.CHINA)
                                    ComponentNavigator.openVideoPortrait(elementName)
                                }
                            }
                        }
                    }
                }

                13, R.string.home_fun_sky, R.string.home_fun_btn_sky -> {
                    checkLoginThen {
                        AlbumChoiceFactory.checkAndObtainImageStorage(_mActivity) {
                            Analytics.trackEvent("FunctionsUsageCount", pageSource, "替换天空", null)
                            elementName += LabelFormatter.getLabel(_mActivity,
                                R.string.home_fun_btn_sky, Locale.CHINA)
                            ComponentNavigator.openReplaceSkyFromString(elementName)
                        }
                    }
                }

                14, R.string.home_fun_btn_cut_video -> {
                    AlbumChoiceFactory.checkAndObtainVideoStorage(_mActivity) {
                        Analytics.trackEvent("FunctionsUsageCount", pageSource, "剪裁视频", null)
                        elementName += LabelFormatter.getLabel(_mActivity,
                            R.string.home_fun_btn_cut_video, Locale.CHINA)
                        ComponentNavigator.openVideoEditorVideo(elementName)
                    }
                }

                "FuncIDphoto", 15, R.string.home_fun_btn_id_card_pro -> {
                    AlbumChoiceFactory.checkAndObtainImageStorage(_mActivity) {
                        Analytics.trackEvent("FunctionsUsageCount", pageSource, "专业证件照", null)
                        // Without a network connection only a toast is shown. openProIdPhoto takes
                        // no label, so the appended elementName is not passed on.
                        if (NetworkUtils2.isNetworkAvailable()) {
                            elementName += LabelFormatter.getLabel(_mActivity,
                                R.string.home_fun_btn_id_card_pro, Locale.CHINA)
                            ComponentNavigator.openProIdPhoto()
                        } else {
                            toast(R.string.home_network_error)
                        }
                    }
                }

                "FuncBeauty", 19, R.string.home_fun_btn_photo_beautify -> {
                    AlbumChoiceFactory.checkAndObtainImageStorage(_mActivity) {
                        Analytics.trackEvent("FunctionsUsageCount", pageSource, "人像美容", null)
                        elementName += LabelFormatter.getLabel(_mActivity,
                            R.string.home_fun_btn_photo_beautify, Locale.CHINA)
                        ComponentNavigator.openBeautifyByString(elementName)
                    }
                }

                20, R.string.home_fun_btn_long_pictures -> {
                    AlbumChoiceFactory.checkAndObtainImageStorage(_mActivity) {
                        Analytics.trackEvent("FunctionsUsageCount", pageSource, "长图拼接", null)
                        elementName += LabelFormatter.getLabel(_mActivity,
                            R.string.home_fun_btn_long_pictures, Locale.CHINA)
                        ComponentNavigator.openLongPictures(elementName)
                    }
                }

                "FuncBatchCutout", R.string.home_fun_batch, R.string.home_fun_btn_batch_cutout, 16 -> {
                    checkLoginThen {
                        // The activity passed in from handleStartIntent is preferred over the
                        // fragment's activity for the storage check. Navigation runs in a Main
                        // coroutine on the fragment's lifecycle scope.
                        AlbumChoiceFactory.checkAndObtainImageStorage(activity ?: _mActivity) {
                            lifecycleScope.launch(Dispatchers.Main) {
                                elementName += LabelFormatter.getLabel(_mActivity,
                                    R.string.home_fun_btn_batch_cutout, Locale.CHINA)
                                ComponentNavigator.openBatchCutout(elementName)
                            }
                        }
                    }
                }

                "FuncPhotoRepair", 18, R.string.home_fun_btn_photo_restoration -> {
                    AlbumChoiceFactory.checkAndObtainImageStorage(_mActivity) {
                        // Storage comes first, then authorization. The label is appended only
                        // after authorization succeeds, and the privacy check comes last, right
                        // before the restoration screen opens.
                        ComponentNavigator.openAuthorizeFlow(_mActivity) { _, result ->
                            if (result.isSuccess) {
                                elementName += LabelFormatter.getLabel(_mActivity,
                                    R.string.home_fun_btn_photo_restoration, Locale.CHINA)
                                checkLoginThen {
                                    startPhotoRestoration()
                                }
                            }
                        }
                    }
                }

                "FuncWebUrl", "FuncScheme" -> {
                    try {
                        // Only a BannerBean carries imgClickUrl, so string keys do nothing here.
                        // The link opens only after the skip dialog is confirmed, and exceptions
                        // from parsing or starting the activity are caught and printed.
                        if (o is BannerConfig.BannerBean) {
                            val hint = getStringSafe(com.ralsato.material.R.string.skip_third_hint,
                                getStringSafe(com.ralsato.material.R.string.browser),
                                getStringSafe(com.ralsato.material.R.string.label_next))
                            ThirdPartyDialogHelper.showSkipDialog(DialogBuildFactory(this), hint, o.imgClickUrl) {
                                startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(o.imgClickUrl)))
                            }
                        }
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }

                "FuncHwVideoCutout", 23, R.string.home_fun_btn_video_cutout -> {
                    AlbumChoiceFactory.checkAndObtainVideoStorage(_mActivity) {
                        Analytics.trackEvent("FunctionsUsageCount", pageSource, "视频抠图", null)
                        Analytics.buriedPoint("HwVideoCutout", "total")
                            .withKeys(pageSource, "enter")
                            .commit()
                        elementName += LabelFormatter.getLabel(_mActivity,
                            R.string.home_fun_btn_video_cutout, Locale.CHINA)
                        // Opens the video cutout editor with no preselected media, unlike the
                        // single-video path in the cutout branch.
                        ComponentNavigator.openHwVideoEdit(null, elementName)
                    }
                }
            }
        }
    }

    fun initObserve() {
        // A sign-in event with true stops the banner's auto-play and false starts it again; events
        // that arrive without a binding are ignored.
        SignInConfig.bannerStopEvent.observe(viewLifecycleOwner) { stopped ->
            val banner = binding?.banner ?: return@observe
            if (stopped) {
                banner.stop()
                return@observe
            }
            banner.start()
        }
        SignInConfig.signInUpdateEvent.observe(viewLifecycleOwner) {
            val adapter = bannerAdapter ?: return@observe
            // For each real index that holds the sign-in marker, the looped position adds half of
            // the extra pages. For example, 4 real items in 6 adapter items gives an offset of 1,
            // so real index 0 becomes position 1, which is shown and rebound.
            for (i in 0 until adapter.realCount) {
                val realData = adapter.getRealData(i)
                if (realData != null && realData is String && realData == "SIGNIN") {
                    val loopedPosition = i + (adapter.itemCount - adapter.realCount) / 2
                    binding?.banner?.setCurrentItem(loopedPosition)
                    bannerAdapter?.notifyItemChanged(loopedPosition)
                }
            }
        }
        AutoOperation.observeTag("订阅标签").observe(viewLifecycleOwner) {
            // On domestic vendor SDKs, a non-VIP user with a tag of "NV" or "NPV" keeps the
            // sign-in card. Every other case switches sign-in off and rebuilds the banner without
            // the marker.
            if (ChannelConfig.isDomesticVendorSdk()) {
                val isVip = ComponentNavigator.queryVip().getDataItem<Any?>("CC_NULL_KEY") as Boolean
                if (!isVip) {
                    if (AutoOperation.subscribeTag == "NV" || AutoOperation.subscribeTag == "NPV") {
                        return@observe
                    }
                }
                SignInConfig.disableSignIn(_mActivity as AppCompatActivity)
                val adapter = bannerAdapter
                if (adapter != null) {
                    val list = ArrayList<Any>()
                    var hasSignIn = false
                    for (i in 0 until adapter.realCount) {
                        val realData = adapter.getRealData(i)
                        if (realData != null) {
                            if (realData is String && realData == "SIGNIN") {
                                hasSignIn = true
                            } else {
                                list.add(adapter.getRealData(i))
                            }
                        }
                    }
                    // 移除签到项后刷新 banner
                    if (hasSignIn) {
                        adapter.setDatas(list)
                        binding?.bannerBar?.setPageAndPosition(list.size, binding?.banner?.currentItem)
                    }
                }
            }
        }
        homeViewModel.bannerLiveData.observe(viewLifecycleOwner) { response ->
            val banners = response.primaryBanners
            // Non-empty server banners get the sign-in marker in front when it should show, and
            // the banner jumps to position 1. Otherwise sign-in is switched off and the server
            // list replaces the data. An empty or missing list is also set as is.
            if (!banners.isNullOrEmpty()) {
                if (shouldShowSignIn()) {
                    bannerAdapter?.setDatas(arrayListOf<Any>("SIGNIN", *banners.filterNotNull().toTypedArray()))
                    binding?.bannerBar?.setPageAndPosition(bannerAdapter?.realCount, binding?.banner?.currentItem)
                    binding?.banner?.let {
                        it.setCurrentItem(1)
                        it.setLoopTime(10000L)
                    }
                    return@observe
                }
                SignInConfig.disableSignIn(_mActivity as AppCompatActivity)
            }
            bannerAdapter?.setDatas(response.primaryBanners)
            binding?.bannerBar?.setPageAndPosition(response.primaryBanners?.size, binding?.banner?.currentItem)
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    fun initFunBtn() {
        // Returns at once without a binding, which leaves funBtnIds empty and sizeFeatureGallary
        // unset.
        val binding = binding ?: return
        binding.tvSearch.setOnClickListener {
            startActivity(Intent(_mActivity, SearchActivity::class.java).putExtra("STARTING_MODE", "点击搜索"))
        }
        binding.ivLogo.setOnClickListener {
            val host = _mActivity
            if (host is MainPageHost) {
                host.goPagerMaterial(false)
            }
        }
        // Only states -1 and 4 are handled: -1 resets the arrow to 0° and unselected, 4 turns it
        // to 180° and selected. The arrow's selected state is then passed to animateScrollState.
        binding.homeContentLayout.stateListener = { state ->
            when (state) {
                -1 -> {
                    binding.spreadIcon.rotation = 0f
                    binding.spreadIcon.isSelected = false
                }

                4 -> {
                    binding.spreadIcon.rotation = 180f
                    binding.spreadIcon.isSelected = true
                }
            }
        }
        binding.spreadIcon.setOnClickListener { view ->
            binding.homeContentLayout.animateScrollState(view.isSelected, true)
        }
        val mainButtonList = binding.mainButtonList
        val mainAdapter = HomeMainFunBtnAdapter(binding.target)
        // Four spans per row, where a FunBtnSortItem takes two spans and a label item one. A row
        // therefore holds two sort items, or one sort item and two label items.
        val gridLayoutManager = SpGridLayoutManager(_mActivity, 4, 8)
        gridLayoutManager.spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
            override fun getSpanSize(position: Int): Int {
                return if (mainAdapter.getItemOrNull(position) is FunBtnSortItem) 2 else 1
            }
        }
        mainButtonList.layoutManager = gridLayoutManager
        mainButtonList.addItemDecoration(SpaceItemDecoration(DensityUtils.dp2px(5.0f, _mActivity)))
        mainButtonList.adapter = mainAdapter
        mainAdapter.setOnItemClickListener { _, _, position ->
            val item = mainAdapter.getItemOrNull(position) ?: return@setOnItemClickListener
            when (item) {
                is FunBtnSortItem -> handleFunClick(item.iconRes)
                is FunBtnLabelItem -> {
                    // A label item's iconRes is used as a string resource id here and as the
                    // dispatch key below, so it matches the R.string cases in handleFunClick.
                    if (item.isVisible) {
                        // 用户点击新功能按钮后，禁用对应开关，不再显示
                        MmkvSettings.disableFunction(getStringSafe(item.iconRes))
                        mainAdapter.notifyItemChanged(position)
                    }
                    handleFunClick(item.iconRes)
                }
            }
        }
        indicatorHelper = FragmentContainerHelper()

        // A saved layout is restored only for the counts accepted by isSpecialFunConfig. Otherwise
        // the default order is built, with id 21 only when the remote flag allows it or on Google
        // SDK builds, and with 0 last so it is the pinned entry.
        if (isSpecialFunConfig(AppSettings())) {
            loadFunBtnConfig(AppSettings())
        } else {
            funBtnIds.add(19)
            funBtnIds.add(17)
            funBtnIds.add(20)
            funBtnIds.add(18)
            funBtnIds.add(24)
            funBtnIds.add(25)
            if (AutoOperationConfig.getCurrentRemoteBean()?.isOpenPriviZo() == true || ChannelConfig.isGoogleSdk()) {
                funBtnIds.add(21)
            }
            funBtnIds.add(1)
            funBtnIds.add(11)
            funBtnIds.add(23)
            funBtnIds.add(14)
            funBtnIds.add(13)
            funBtnIds.add(9)
            funBtnIds.add(8)
            funBtnIds.add(6)
            funBtnIds.add(10)
            funBtnIds.add(0)
        }

        // These removals apply to both the restored and the default list. Id 23 stays only when
        // the build is a domestic vendor SDK and not a Google SDK.
        if (ChannelConfig.isGoogleSdk()) {
            funBtnIds.remove(12)
            funBtnIds.remove(23)
        }
        if (!ChannelConfig.isDomesticVendorSdk()) {
            funBtnIds.remove(23)
        }

        // Set after the removals, so it matches the final list. Its value is the last index, not
        // the count.
        sizeFeatureGallary = funBtnIds.size - 1
        val mainButtonBigList = binding.mainButtonBigList
        val scrollAdapter = HomeFunBtnScrollAdapter()
        scrollAdapter.setOnItemClickListener(this)
        scrollAdapter.setNewInstance(funBtnIds)
        funBtnScrollAdapter = scrollAdapter
        val horizontalManager = LinearLayoutManager(_mActivity, RecyclerView.HORIZONTAL, false)
        layoutManager = horizontalManager
        mainButtonBigList.layoutManager = horizontalManager
        mainButtonBigList.adapter = funBtnScrollAdapter
        mainButtonBigList.applyOverScroll()
        ItemTouchHelper(dragCallback).attachToRecyclerView(mainButtonBigList)

        // Both listeners return false, so the RecyclerViews still get every event. The strip posts
        // true for any touch, while the top row posts true only on ACTION_UP.
        binding.mainButtonBigList.setOnTouchListener { _, event ->
            if (event.action == MotionEvent.ACTION_UP && needScrollToTop) {
                binding.mainButtonBigList.smoothScrollToPosition(0)
                needScrollToTop = false
            }
            LiveEventBuses.homeTouchState().post(true)
            false
        }

        val customizeList = binding.customizeList
        customizeList.setOnTouchListener { _, event ->
            LiveEventBuses.homeTouchState().post(event.action == MotionEvent.ACTION_UP)
            false
        }
        // Fixed order of the top row. If the strip holds 21, it is inserted at the same index
        // here. With the default strip, 21 sits at index 6, so it lands before 19.
        val topBtnIds = mutableListOf(0, 2, 16, 3, 4, 5, 19, 17, 20, 18, 24, 25, 1, 11, 14, 13, 9, 8, 6, 10)
        if (funBtnIds.contains(21)) {
            val indexOf = funBtnIds.indexOf(21)
            topBtnIds.add(if (indexOf < 0 || indexOf > topBtnIds.size) 0 else indexOf, 21)
        }
        if (ChannelConfig.isGoogleSdk()) {
            topBtnIds.remove(12)
        }
        customizeList.layoutManager = LinearLayoutManager(context, RecyclerView.HORIZONTAL, false)
        val dimensionPixelSize = _mActivity.resources
            .getDimensionPixelSize(com.ralsato.common_ui.R.dimen.item_decoration_5)
        // Adds the shared 5 dp item spacing, read from the item_decoration_5 resource, between the
        // top row's buttons.
        customizeList.addItemDecoration(SpaceItemPositionDecoration(1003, dimensionPixelSize))
        val topAdapter = HomeFunTopBtnAdapter()
        topAdapter.setNewInstance(topBtnIds)
        topAdapter.setOnItemClickListener { _, _, position ->
            pageSource = "首页的图标2"
            handleFunClick(topAdapter.getItem(position))
        }
        customizeList.adapter = topAdapter
    }

    fun initMaterial() {
        // Categories are loaded in an IO coroutine tied to the view. A success builds the tab
        // strip and then the pager on the main thread; an error hides the loader and shows a
        // network toast. Nothing happens once the fragment is destroyed.
        viewLifecycleOwner.lifecycleScope.launch(Dispatchers.IO) {
            templateViewModel.loadCategories { result ->
                if (!isDestroy) {
                    when (result) {
                        is Result2.Success<*> -> {
                            runMainThread {
                                initMagicIndicator()
                                @Suppress("UNCHECKED_CAST")
                                initVp2(result as Result2.Success<out List<TemplateCategory>>)
                            }
                        }

                        is Result2.Error -> {
                            hideLoad()
                            AppHelper.showToast(com.ralsato.common_utils.R.string.error_no_network)
                        }

                        else -> {
                            hideLoad()
                        }
                    }
                }
            }
        }
    }

    private inline fun <reified T : ViewDataBinding> inflateBinding(proxy: ViewStubProxy): T {
        // The stub is inflated only once. After inflation, ViewStubProxy holds the binding, so
        // both paths return the same object.
        if (proxy.isInflated) {
            return proxy.binding as T
        }
        proxy.viewStub?.inflate()
        return proxy.binding as T
    }

    fun initNetError() {
        // This is reached only from initVp2 after a successful but empty load, so the tab strip is
        // already set up. A retry therefore rebuilds only the pager.
        if (errorBinding == null) {
            errorBinding = binding?.errorStub?.let { inflateBinding<LayoutErrorClickRetryBinding>(it) }
        }
        errorBinding?.btnRetry?.setOnClickListener {
            showLoad()
            viewLifecycleOwner.lifecycleScope.launch(Dispatchers.IO) {
                templateViewModel.loadCategories { result ->
                    when (result) {
                        is Result2.Success<*> -> {
                            runMainThread {
                                @Suppress("UNCHECKED_CAST")
                                initVp2(result as Result2.Success<out List<TemplateCategory>>)
                            }
                        }

                        is Result2.Error -> {
                            hideLoad()
                            AppHelper.showToast(com.ralsato.common_utils.R.string.error_no_network)
                        }

                        else -> {
                            hideLoad()
                        }
                    }
                }
            }
        }
    }

    fun initVp2(result: Result2.Success<out List<TemplateCategory>>) {
        // Guards against results that arrive after the fragment is detached or its view is gone.
        if (!isAdded || view == null) return

        if (result.value.isNotEmpty()) {
            val binding = binding
            if (binding != null) {
                errorBinding?.clRoot?.visibility = View.GONE
                // The default tab uses the category whose en field is "Hot", or the first
                // category. Both page fragments are created up front and returned as they are by
                // createFragment.
                val defaultCategory = result.value.firstOrNull { item -> item.en == "Hot" } ?: result.value[0]
                val pageList = mutableListOf<BaseVBFragment<*>>(
                    TemplateClassificationFragment1.newInstance(defaultCategory),
                    TutorialsPage(),
                )
                // The adapter uses the activity's FragmentManager and lifecycle, not the
                // fragment's. Page changes are forwarded to the magic indicator so the tabs follow
                // the pager.
                binding.funPager.adapter = object : FragmentStateAdapter(_mActivity) {
                    override fun getItemCount(): Int = pageList.size

                    override fun createFragment(position: Int): Fragment = pageList[position]
                }
                binding.funPager.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
                    override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
                        binding.magicIndicator.onPageScrolled(position, positionOffset, positionOffsetPixels)
                    }

                    override fun onPageSelected(position: Int) {
                        binding.magicIndicator.onPageSelected(position)
                    }

                    override fun onPageScrollStateChanged(state: Int) {
                        binding.magicIndicator.onPageScrollStateChanged(state)
                    }
                })
            }
        } else {
            initNetError()
        }

        if (isAdded && view != null) {
            // 界面底部悬浮部分根据布局高度变化调整边距
            val host = _mActivity
            // When the host offers a layout listener dispatcher, the logo's bottom margin follows
            // the reported height plus 20 px, for example 120 px for a height of 100.
            if (host is GlobalLayoutListenerDispatch.ListenerDispatchProvider) {
                host.getListenerDispatchInstance()?.observeListener(viewLifecycleOwner) { height ->
                    val ivLogo = binding?.ivLogo
                    if (ivLogo != null) {
                        (ivLogo.layoutParams as ViewGroup.MarginLayoutParams).bottomMargin = height + 20
                    }
                }
            }
        }
    }

    private fun initMagicIndicator() {
        try {
            val binding = binding ?: return
            // Swiping between pages is turned off, so pages change only through the tab clicks
            // below.
            binding.funPager.isUserInputEnabled = false
            val magicIndicator = binding.magicIndicator
            val mTitleDataList = listOf(
                BaseApp.instance.getString(R.string.hot_template),
                BaseApp.instance.getString(R.string.making_course)
            )
            // This helper is local to the tab strip and separate from the indicatorHelper field.
            val helper = FragmentContainerHelper(magicIndicator)
            val navigator = CommonNavigator(magicIndicator.context)

            navigator.setSkimOver(true)
            navigator.setAdapter(object : CommonNavigatorAdapter() {
                override fun getCount(): Int {
                    return mTitleDataList.size
                }

                override fun getTitleView(context: Context, index: Int): IPagerTitleView {
                    val titleView = ClipPagerTitleView(context)
                    titleView.setText(mTitleDataList[index])
                    titleView.setTextSize(DensityUtils.sp2px(14.0f, context).toFloat())
                    titleView.setTextColor(com.ralsato.material.R.color.text_no_select_color1)
                    titleView.setClipColor(com.ralsato.material.R.color.text_select_color1)
                    titleView.setOnClickListener {
                        helper.handlePageSelected(index)
                        // A tab click always updates the indicator, but moves the pager only if
                        // the adapter already has that page.
                        if ((binding.funPager.adapter?.itemCount ?: 0) > index) {
                            binding.funPager.setCurrentItem(index)
                        }
                    }
                    return titleView
                }

                override fun getIndicator(context: Context): IPagerIndicator {
                    val indicator = LinePagerIndicator(context)
                    indicator.setMode(1)
                    // The indicator uses the selected color at alpha 153 of 255, about 60%
                    // opacity. Its height, corner radius and offset are given in dp and converted
                    // to pixels.
                    val selectColor = ContextCompat.getColor(_mActivity,
                        com.ralsato.material.R.color.base_icon_text_select_color)
                    indicator.setColors(
                        Color.argb(153, Color.red(selectColor), Color.green(selectColor), Color.blue(selectColor))
                    )
                    indicator.setLineHeight(DensityUtils.dp2px(8.0f, _mActivity).toFloat())
                    indicator.setRoundRadius(DensityUtils.dp2px(2.0f, _mActivity).toFloat())
                    indicator.setYOffset(DensityUtils.dp2px(4.0f, _mActivity).toFloat())
                    return indicator
                }
            })
            magicIndicator.setNavigator(navigator)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun onPageSelect(pageIndex: Int) {
        // Called through PagerGridLayoutManager.PageListener. It forwards to the helper field,
        // which has no indicator attached.
        indicatorHelper?.handlePageSelected(pageIndex)
    }

    override fun onPageSizeChanged(pageSize: Int) {}

    fun setCustomizeButtons(customizeBtnList: List<CustomizeBtnBean>) {
        // Rebuilds the strip from the customization result, skipping title rows. This method does
        // not save to MMKV; only dragging does.
        funBtnIds.clear()
        addCustomizeButtons(customizeBtnList)
        funBtnScrollAdapter?.notifyDataSetChanged()
    }

    fun addCustomizeButtons(list: List<CustomizeBtnBean>) {
        for (bean in list) {
            if (!bean.ifTitle) {
                funBtnIds.add(bean.type)
            }
        }
    }

    private fun openSubPageAfterSelect(source: String) {
        // The VIP page opens only when the VIP query returns exactly false, a remote config exists
        // and allows it, and the local setting is on. The safe cast turns a non-Boolean answer
        // into null, so nothing opens then.
        val remoteBean = AutoOperationConfig.getCurrentRemoteBean()
        val isVip = ComponentNavigator.queryVip().getDataItem<Any?>("CC_NULL_KEY") as? Boolean
        if (isVip == false && remoteBean != null && remoteBean.selectImgOpenSubPage()
            && SettingsStore.isSelectImgSubPageEnabled()
        ) {
            ComponentNavigator.openVipPage("选择图片后", false)
        }
    }

    /**
     * Slots are read back in order up to the saved count. The fixed-position inserts below assume
     * at least 6 entries, which holds because only counts of 14–17 reach this method.
     */
    fun loadFunBtnConfig(settings: AppSettings) {
        // Slots above the saved count are never read, so stale higher slots from a longer earlier
        // layout are ignored.
        val size = settings.mmkv.decodeInt(sizeKey)
        funBtnIds.clear()
        for (i in 0 until size) {
            funBtnIds.add(settings.mmkv.decodeInt(headerKeyPrefix + i))
        }
        val remoteBean = AutoOperationConfig.getCurrentRemoteBean()
        // Id 21 is dropped unless the remote flag allows it or the build is a Google SDK build. If
        // it survives, it moves to index 2; for example, a saved 21 at index 9 ends up third.
        if ((remoteBean == null || !remoteBean.isOpenPriviZo()) && !ChannelConfig.isGoogleSdk()) {
            funBtnIds.remove(21)
        }
        if (funBtnIds.firstOrNull { it == 21 } != null) {
            funBtnIds.remove(21)
            funBtnIds.add(2, 21)
        }
        // Ids 24 and, outside Google SDK builds, 23 are added back at fixed indexes if missing.
        // The removals in initFunBtn then run after this.
        if (funBtnIds.firstOrNull { it == 24 } == null) {
            funBtnIds.add(3, 24)
        }
        if (!ChannelConfig.isGoogleSdk()) {
            if (funBtnIds.firstOrNull { it == 23 } == null) {
                funBtnIds.add(6, 23)
            }
        }
    }

    /**
     * A stored layout is restored only when its saved length is 14, 15, 16 or 17. Any other length,
     * including 0 when nothing was ever saved, falls back to the built-in default order in
     * initFunBtn.
     */
    fun isSpecialFunConfig(settings: AppSettings): Boolean {
        return settings.mmkv.decodeInt(sizeKey, 0) == 14 || settings.mmkv.decodeInt(sizeKey, 0) == 15
                || settings.mmkv.decodeInt(sizeKey, 0) == 16 || settings.mmkv.decodeInt(sizeKey, 0) == 17
    }

    fun saveFunBtnConfig(settings: AppSettings) {
        // Writes the count first and then one slot per entry. Slots beyond the new count are left
        // as they are, and loadFunBtnConfig does not read them.
        settings.mmkv.encode(sizeKey, funBtnIds.size)
        for (i in 0 until funBtnIds.size) {
            settings.mmkv.encode(headerKeyPrefix + i, funBtnIds[i])
        }
    }

    fun isDoubleClick(): Boolean {
        // The gap is measured from the previous call, whether or not that call was accepted, so
        // taps every 600 ms are all rejected after the first.
        val time = System.currentTimeMillis()
        val isDoubleClick = time - lastClickTime < 1000L
        lastClickTime = time
        return isDoubleClick
    }

    fun shouldShowSignIn(): Boolean {
        // True only when auto-push is not disabled, a remote config exists, the build is a
        // domestic vendor SDK, remote sign-in is on, the user is not VIP, and the subscribe tag is
        // "NV" or "NPV".
        if (AutoPushSettings.isNoAutoPush()) {
            return false
        }
        val remoteBean = AutoOperationConfig.getCurrentRemoteBean()
        if (remoteBean != null && ChannelConfig.isDomesticVendorSdk() && remoteBean.isOpenSignIn()) {
            val isVip = ComponentNavigator.queryVip().getDataItem<Any?>("CC_NULL_KEY") as Boolean
            if (!isVip) {
                if (AutoOperation.subscribeTag == "NV" || AutoOperation.subscribeTag == "NPV") return true
            }
        }
        return false
    }

    // 需要同意隐私政策时先弹出隐私政策弹框，同意后再继续
    fun checkLoginThen(doNext: () -> Unit) {
        // The dialog's second callback is empty, so declining leaves doNext unrun.
        if (AppSettings().isShowPrivacyPolicyAgree()) {
            PrivacyPolicyDialog(_mActivity, {
                doNext.invoke()
            }, {
            }).refreshDialog()
            return
        }
        doNext.invoke()
    }

    fun getStringSafe(strId: Int): String {
        // getString throws when the fragment is not attached to a context; in that case the
        // application context resolves the string.
        return try {
            getString(strId)
        } catch (e: Exception) {
            e.printStackTrace()
            BaseApp.instance.getString(strId)
        }
    }

    fun getStringSafe(strId: Int, vararg formatArgs: Any): String {
        // Same fallback as the one-argument version, with the format arguments passed through
        // unchanged.
        return try {
            getString(strId, *formatArgs)
        } catch (e: Exception) {
            e.printStackTrace()
            BaseApp.instance.getString(strId, *formatArgs)
        }
    }

    fun showVipAnimation() {
        runMainThread {
            try {
                val binding = binding
                if (binding != null) {
                    // The remote icon index is limited to 0 or 1, so only home_vip0.pag or
                    // home_vip1.pag are loaded from assets; any other value uses 0.
                    val paramsIndex = AutoOperationConfig.getCurrentRemoteBean()?.getHomeIconIndex() ?: 0
                    val index = if (paramsIndex < 0 || paramsIndex > 1) 0 else paramsIndex
                    val mSrcFile = PAGFile.Load(_mActivity.assets, "home_vip" + index + ".pag")

                    pagView.layoutParams =
                        FrameLayout.LayoutParams(
                            FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT
                        )
                    pagView.setComposition(mSrcFile)
                    pagView.setRepeatCount(0) // 0无限循环
                    // Tapping the animation reports an analytics event and replays it, while the
                    // mask layer next to it opens the VIP page.
                    pagView.setOnClickListener {
                        Analytics.buriedPoint("PersonalizedEventStatistics").withKey("个性化-主要+").report()
                        pagView.play()
                    }
                    (pagView.parent as? ViewGroup)?.removeView(pagView)
                    binding.flVipPag.addView(pagView)
                    binding.flVipPagMask.setOnClickListener {
                        ComponentNavigator.openVipPage("首页_会员logo", false)
                    }
                    pagView.play()
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    /** Rebinds the banner, so the sign-in card shows the push state just chosen. */
    fun reloadHome() {
        bannerAdapter?.notifyDataSetChanged()
    }

    fun resizeBanner() {
        // Without a binding nothing happens. All failures are caught and printed.
        val bannerView = binding?.banner ?: return
        try {
            var bannerHeight = _mActivity.resources.getDimensionPixelSize(R.dimen.banner_main_height) //banner原始高度
            // On screens that are not small, the base height is doubled only when the doubled
            // height stays under half the screen height. For example, 300 px on a 1600 px screen
            // becomes 600 px, but on a 1000 px screen it stays 300.
            if (!isSmallScreen()) {
                val screenHeight = _mActivity.resources.displayMetrics.heightPixels
                val bannerDoubleHeight = bannerHeight * 2
                if (bannerDoubleHeight < screenHeight * 0.5) {//如果banner变成两倍后依旧小于0.5屏幕高度
                    bannerView.layoutParams =
                        FrameLayout.LayoutParams(
                            FrameLayout.LayoutParams.MATCH_PARENT, bannerDoubleHeight
                        )
                    bannerHeight = bannerDoubleHeight
                }
            } else {
                bannerView.layoutParams =
                    FrameLayout.LayoutParams(
                        FrameLayout.LayoutParams.MATCH_PARENT, bannerHeight
                    )
            }
            // The card width follows the design ratio, for example 300 × 1056 / 887 = 357 px, or
            // the same value with the halved 528×443 size.
            val bannerWidth = (bannerHeight.toFloat() * designWidth / designHeight).toInt()

            Log.e(
                "TAG",
                "screenChange: $bannerWidth ${_mActivity.resources.displayMetrics.widthPixels} ${_mActivity.resources.configuration.screenWidthDp} ${_mActivity.resources.displayMetrics.density}"
            )
            // Existing page transformers are cleared first so the gallery effect does not stack
            // with the one set on an earlier call.
            bannerView.removeAllTransformer()
            // The first argument is half of what remains after subtracting two 15 dp paddings, the
            // card width and 20 px from the screen width. For example, 1080 - 90 - 357 - 20 = 613
            // gives 306.
            bannerView.setBannerGalleryEffectPx((_mActivity.resources.displayMetrics.widthPixels
                    - _mActivity.resources.getDimensionPixelSize(com.ralsato.common_ui.R.dimen.dp_15) * 2
                    - bannerWidth - 20) / 2,
                10,
                0.85f)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}
