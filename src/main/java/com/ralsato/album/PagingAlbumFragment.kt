/*
 * Shows device images and videos in a paged four-column grid, with a folder list, optional
 * multiple choice and optional tabs, and hands the chosen files on as ImageBean lists. onCreate
 * reads the tab builders. initUi picks the active builder and sets up the header. initAlbum
 * creates pagingAdapter and the folder list, and only then do applyBuilder or setPager collect
 * AlbumViewModel paging data into it. Folder and tab taps call setPager again, and each call
 * cancels the previous collection. Selections go to a hosting AlbumActivity, or else to the
 * observable stored under the builder's mode.
 */
package com.ralsato.album

import android.annotation.SuppressLint
import android.content.Context
import android.os.Build
import android.os.Bundle
import android.util.Log
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.PopupWindow
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import androidx.core.os.BundleCompat
import androidx.fragment.app.viewModels
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import androidx.paging.insertHeaderItem
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.ralbenex.permissions.PermissionUtils
import com.ralbenex.permissions.PermissionsDispatcher
import com.blankj.utilcode.util.ToastUtils
import com.blankj.utilcode.util.ScreenUtils
import com.bumptech.glide.Glide
import com.ralsato.album.adapter.AlbumFolderAdapter
import com.ralsato.album.adapter.AlbumPagingAdapter
import com.ralsato.album.adapter.classification.listener.OnSystemAlbumListener
import com.ralsato.album.album.AlbumViewModel
import com.ralsato.album.album.MediaTypeUtils
import com.ralsato.album.album.data.MediaFolder
import com.ralsato.album.databinding.BubbleMultipleChoiceBinding
import com.ralsato.album.databinding.FragmentPagingAlbumBinding
import com.ralsato.album.wrapper.PageAlbumChoiceWrapper
import me.yokeyword.fragmentation.SupportActivity
import com.ralsato.common_base.BaseActivity
import com.ralsato.common_base.BaseDBFragment
import com.ralsato.common_ui.DimPopupWindow
import com.ralsato.common_ui.bubble.ViewTooltip
import com.ralsato.common_ui.recyclerView.layoutManager.SpGridLayoutManager
import com.ralsato.common_ui.utils.DrawUtils
import com.ralsato.common_ui.utils.MemoryUtils
import com.ralsato.common_utils.AppSettings
import com.ralsato.common_utils.CUtils
import com.ralsato.common_utils.DeviceBrandUtils
import com.ralsato.common_utils.RemoteConfigManager
import com.ralsato.common_utils.album.entity.MediaFile
import com.ralsato.material.bean.ImageBean
import com.ralsato.material.utils.ImageType
import com.ralsato.material.utils.SettingsStore
import com.jeremyliao.liveeventbus.core.Observable
import app.config4.ComponentNavigator
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import app.navigator.FragmentContainerHelper
import navigator.CommonNavigatorAdapter
import navigator.CommonNavigatorView
import navigator.IPagerIndicator
import navigator.IPagerTitleView
import navigator.SimplePagerTitleView

/**
 * Implements the adapter's OnAlbumListener, so the grid reports taps, camera requests and
 * selection changes here. The class is open, so subclasses can hook onPagingAdapterReady,
 * onAlbumReady and the selection delivery methods.
 */
open class PagingAlbumFragment : BaseDBFragment<FragmentPagingAlbumBinding>(),
    AlbumPagingAdapter.OnAlbumListener {

    /**
     * Index of the tab last tapped in the indicator. onSystemAlbumClick passes currentPage + 1 on,
     * so tab 0 gives 1.
     */
    internal var currentPage: Int = 0
    /**
     * Created in initAlbum. Some methods check isInitialized, but toggleMultipleChoice and
     * onSystemAlbumClick use it without that check.
     */
    internal lateinit var pagingAdapter: AlbumPagingAdapter

    /**
     * Copied from the active builder in initUi. It picks the title text and which storage
     * permissions onPermissionImportClick asks for.
     */
    private var mediaFileMode: Int = 1

    private var mimeType: String? = null

    /**
     * Folder picked in the list. The adapter's title lambda reads its bucketName and falls back to
     * the all-media title while it is null.
     */
    internal var currentFolder: MediaFolder? = null
    /**
     * Row of the selected folder in folderAdapter, -1 before any pick. onDestroyView saves it and
     * restoreState sets it back.
     */
    internal var selectedFolderIndex: Int = -1
    /**
     * Collection of the current paging flow. setPager cancels it before each new load, so two
     * flows never feed the adapter at once.
     */
    private var pagingJob: Job? = null
    private var folderCollectJob: Job? = null

    /**
     * Bucket id of the last setPager call, null for all media. The permission result reloads the
     * grid with it.
     */
    internal var folderId: Long? = null

    /**
     * Set only by onCreate from the list arguments. When it is non-empty, each entry becomes one
     * tab.
     */
    private var builderList: ArrayList<PageAlbumChoiceWrapper.Builder>? = null

    /**
     * Public, so the restored state can be reached from outside this class. restoreState fills it.
     */
    var pendingState: PagingAlbumState? = null
    /**
     * Deferred delivery set by the batch limit checks in the confirm handlers. onResume runs it
     * only when the navigator flag is true, and then always clears it.
     */
    private var pendingAction: (() -> Unit)? = null

    /**
     * Popup built in initFolderPopDialog. onDestroy dismisses it if it is still showing.
     */
    private var folderPopup: PopupWindow? = null
    internal var folderAdapter: AlbumFolderAdapter? = null
    private var folderInitJob: Job? = null

    /**
     * Builder passed in the arguments, or a default one when none was given.
     */
    val builderLazy: PageAlbumChoiceWrapper.Builder by lazy {
        // Read once, on first access. On API 33 and up the typed getParcelable is used; below
        // that, the deprecated form. With no BuilderKey argument a Builder(1) default is made. It
        // is written to builder only when no builder list was read, so in tab mode builder follows
        // the tabs while builderLazy stays this default.
        val b = if (Build.VERSION.SDK_INT >= 33) {
            arguments?.getParcelable(
                "BuilderKey",
                PageAlbumChoiceWrapper.Builder::class.java
            )
        } else {
            @Suppress("DEPRECATION")
            arguments?.getParcelable<PageAlbumChoiceWrapper.Builder>("BuilderKey")
        } ?: PageAlbumChoiceWrapper.Builder(1)
        if (builderList == null) {
            builder = b
        }
        b
    }

    /**
     * The builder that drives the screen. It comes from the list in onCreate, from builderLazy in
     * initUi, or from applyBuilder on a tab tap. Many methods return early while it is null.
     */
    var builder: PageAlbumChoiceWrapper.Builder? = null

    private val viewModel by viewModels<AlbumViewModel>()

    /**
     * Recomputed in initAlbum from the screen size; 36 is only the starting value.
     */
    private var pageSize = 36
    /**
     * Selection limit. It is pushed to pagingAdapter in initAlbum and by setMaxChoiceNum.
     */
    private var maxChoiceNum = 50
    /**
     * Multiple-choice tip bubble. Its cancel button closes and clears it, and turning multiple
     * choice on closes it.
     */
    var tooltip: ViewTooltip? = null
    var tipFlag = false

    /**
     * Runs after the view is bound, and the order matters. builder must be chosen first, then
     * initAlbum creates pagingAdapter, and only after that may applyBuilder or setPager load data
     * and toggle choice state.
     */
    override fun initUi() {
        // With a builder list, the tab indicator is built and builder already holds the first
        // entry. Otherwise the indicator is hidden and the single builder comes from the
        // arguments.
        if (!builderList.isNullOrEmpty()) {
            initIndicator()
        } else {
            binding?.miPage?.visibility = View.GONE
            builder = builderLazy
        }
        builder?.let {
            mediaFileMode = it.mediaFileMode
            mimeType = it.mimeType

            // On API 33 and up, the permission banner shows when the permission check returns 2.
            // Mode 2 checks the video permission; every other mode checks the image permission.
            if (Build.VERSION.SDK_INT >= 33) {
                if (builder?.mediaFileMode == 2) {
                    binding?.clPermission?.visibility =
                        if (PermissionUtils.hasSelfReadStoragePermissionsVideo(_mActivity) == 2) View.VISIBLE else View.GONE
                } else {
                    binding?.clPermission?.visibility =
                        if (PermissionUtils.hasSelfReadStoragePermissionsImage(_mActivity) == 2) View.VISIBLE else View.GONE
                }
            }

            // Gives the data-binding layout this fragment as its pagingFragment variable.
            binding?.pagingFragment = this

            // Mode 1010 shows the confirm icon and hides the system album entry; mode 1013 does
            // the reverse. Both use the rounded white background. The last step of this block sets
            // the system album visibility again from canSystemAlbum.
            if (it.mode == 1010) {
                binding?.let { b ->
                    b.root.setBackgroundResource(R.drawable.bg_white_top_round20)
                    b.tvSystemAlbum.visibility = View.GONE
                    b.ivAlbumConfirm.visibility = View.VISIBLE
                }
            }

            if (it.mode == 1013) {
                binding?.let { b ->
                    b.root.setBackgroundResource(R.drawable.bg_white_top_round20)
                    b.tvSystemAlbum.visibility = View.VISIBLE
                    b.ivAlbumConfirm.visibility = View.GONE
                }
            }

            // When neither the system album entry nor the multiple choice toggle is visible at
            // this point, the title's end margin in the header is set to 0.
            binding?.let { b ->
                if (b.tvSystemAlbum.visibility != View.VISIBLE && b.tvMultipleChoice.visibility != View.VISIBLE) {
                    val constraintSet = ConstraintSet()
                    constraintSet.clone(b.rlHeadLayout)
                    constraintSet.setMargin(b.stvAlbumTitle.id, ConstraintSet.END, 0)
                    constraintSet.applyTo(b.rlHeadLayout)
                }
            }

            // initAlbum launches on Main.immediate, so when called on the main thread its body
            // runs before the next line unless it suspends. That is what lets applyBuilder and
            // setPager below find pagingAdapter already set.
            initAlbum()

            // Tab mode loads through applyBuilder for the first builder, which also applies its
            // header and choice settings. Single mode just loads all media.
            if (!builderList.isNullOrEmpty()) {
                applyBuilder(builder!!)
            } else {
                setPager()
            }
            // Runs after applyBuilder and setPager, so it sees the final multiple choice and
            // confirm visibilities.
            updateConfirmLayout()

            // Has the final say on the system album entry and overrides the mode 1010 and 1013
            // settings above.
            binding?.tvSystemAlbum?.visibility = if (it.canSystemAlbum) {
                View.VISIBLE
            } else {
                View.GONE
            }
        }
    }

    /**
     * Without confirm button and multiple choice, the system album moves to the end of the header;
     * otherwise the multiple choice moves there when the confirm button is hidden.
     */
    private fun updateConfirmLayout() {
        val binding = binding ?: return
        if (binding.ivAlbumConfirm.visibility != View.VISIBLE && binding.tvMultipleChoice.visibility != View.VISIBLE) {
            val constraintSet = ConstraintSet()
            constraintSet.clone(binding.rlHeadLayout)
            constraintSet.clear(binding.tvSystemAlbum.id)
            // clear drops the view's cloned entry, so applyTo would write default values back,
            // visibility included. The visibility is saved here and restored after applyTo.
            val isVisible = binding.tvSystemAlbum.visibility
            constraintSet.connect(
                binding.tvSystemAlbum.id,
                ConstraintSet.END,
                ConstraintSet.PARENT_ID,
                ConstraintSet.END
            )
            constraintSet.applyTo(binding.rlHeadLayout)
            binding.tvSystemAlbum.visibility = isVisible
            (binding.tvSystemAlbum.layoutParams as ConstraintLayout.LayoutParams).apply {
                // Fills the header height with the text centred, with 10dp top and bottom margins
                // and a 6dp right margin converted to pixels.
                height = ViewGroup.LayoutParams.MATCH_PARENT
                width = ViewGroup.LayoutParams.WRAP_CONTENT
                binding.tvSystemAlbum.gravity = Gravity.CENTER
                bottomMargin = DrawUtils.dpToPxRes(resources, 10f).toInt()
                topMargin = DrawUtils.dpToPxRes(resources, 10f).toInt()
                rightMargin = DrawUtils.dpToPxRes(resources, 6f).toInt()
            }
            return
        }
        // With the confirm icon visible, nothing is moved.
        if (binding.ivAlbumConfirm.visibility == View.VISIBLE) {
            return
        }
        // Reached when the confirm icon is hidden but multiple choice is visible, so the toggle is
        // pinned to the header's end.
        val constraintSet = ConstraintSet()
        constraintSet.clone(binding.rlHeadLayout)
        constraintSet.clear(binding.tvMultipleChoice.id)
        constraintSet.connect(
            binding.tvMultipleChoice.id,
            ConstraintSet.END,
            ConstraintSet.PARENT_ID,
            ConstraintSet.END
        )
        constraintSet.applyTo(binding.rlHeadLayout)
        (binding.tvMultipleChoice.layoutParams as ConstraintLayout.LayoutParams).apply {
            height = ViewGroup.LayoutParams.MATCH_PARENT
            width = ViewGroup.LayoutParams.WRAP_CONTENT
            binding.tvMultipleChoice.gravity = Gravity.CENTER
            bottomMargin = DrawUtils.dpToPxRes(resources, 10f).toInt()
            topMargin = DrawUtils.dpToPxRes(resources, 10f).toInt()
            rightMargin = DrawUtils.dpToPxRes(resources, 6f).toInt()
        }
    }

    /**
     * Places the system album in the header depending on title and multiple choice visibility.
     */
    fun updateTitleLayout() {
        val binding = binding ?: return
        if (binding.stvAlbumTitle.visibility != View.VISIBLE && binding.tvMultipleChoice.visibility != View.VISIBLE) {
            // Saved and restored around applyTo, because clearing the view's entry would reset its
            // visibility.
            val isVisible = binding.tvSystemAlbum.visibility
            val constraintSet = ConstraintSet()
            constraintSet.clone(binding.rlHeadLayout)
            constraintSet.clear(binding.tvSystemAlbum.id)
            constraintSet.connect(
                binding.tvSystemAlbum.id,
                ConstraintSet.END,
                ConstraintSet.PARENT_ID,
                ConstraintSet.END
            )
            constraintSet.applyTo(binding.rlHeadLayout)
            binding.tvSystemAlbum.visibility = isVisible
            (binding.tvSystemAlbum.layoutParams as ConstraintLayout.LayoutParams).apply {
                height = ViewGroup.LayoutParams.MATCH_PARENT
                width = ViewGroup.LayoutParams.WRAP_CONTENT
                binding.tvSystemAlbum.gravity = Gravity.CENTER
                bottomMargin = DrawUtils.dpToPxRes(resources, 10f).toInt()
                topMargin = DrawUtils.dpToPxRes(resources, 10f).toInt()
                rightMargin = DrawUtils.dpToPxRes(resources, 6f).toInt()
            }
        } else if (binding.stvAlbumTitle.visibility == View.VISIBLE && binding.tvMultipleChoice.visibility == View.VISIBLE) {
            // With both title and toggle visible, the system album entry sits between them, from
            // the title's end to the toggle's start. In the mixed cases nothing changes.
            val constraintSet = ConstraintSet()
            constraintSet.clone(binding.rlHeadLayout)
            constraintSet.clear(binding.tvSystemAlbum.id)
            constraintSet.connect(
                binding.tvSystemAlbum.id,
                ConstraintSet.START,
                binding.stvAlbumTitle.id,
                ConstraintSet.END
            )
            constraintSet.connect(
                binding.tvSystemAlbum.id,
                ConstraintSet.END,
                binding.tvMultipleChoice.id,
                ConstraintSet.START
            )
            constraintSet.applyTo(binding.rlHeadLayout)
            (binding.tvSystemAlbum.layoutParams as ConstraintLayout.LayoutParams).apply {
                height = ViewGroup.LayoutParams.MATCH_PARENT
                width = ViewGroup.LayoutParams.WRAP_CONTENT
                binding.tvSystemAlbum.gravity = Gravity.CENTER
                bottomMargin = DrawUtils.dpToPxRes(resources, 10f).toInt()
                topMargin = DrawUtils.dpToPxRes(resources, 10f).toInt()
                rightMargin = DrawUtils.dpToPxRes(resources, 6f).toInt()
            }
        }
    }

    /**
     * Records the folder first, so a later reload with folderId repeats it, even when builder is
     * null and nothing loads.
     */
    @SuppressLint("CheckResult")
    internal fun setPager(folder: Long? = null) {
        this.folderId = folder
        // Cancels the previous collection, so an old flow cannot submit pages after the new one
        // starts.
        pagingJob?.cancel()
        pagingJob = null
        val builder = builder ?: return
        val fileMode = builder.mediaFileMode
        // Maps the file mode to a media type: 0 gives 3, 2 gives 2, and any other value gives 1.
        val mediaType = when (fileMode) {
            0 -> 3
            2 -> 2
            else -> 1
        }

        // Tied to the view lifecycle, so collection stops with the view. With no safe owner no
        // load starts, and pagingJob stays null.
        pagingJob = getSafeLifecycleOwner()?.lifecycleScope?.launch {
            var pagerFlow = viewModel.getMediaFileFlowByBucket(
                MediaTypeUtils.toMediaType(mediaType), folder
            )
            val titleList = builderLazy.imageTitleMediaFiles
            if (titleList != null) {
                // Each insertHeaderItem call puts its item at the very top, so the items are
                // inserted from a reversed copy to keep the given order. For [A, B, C] the copy is
                // [C, B, A], and inserting C, then B, then A leaves A, B, C at the top. The list
                // held by builderLazy stays as given, so each load keeps the same order.
                for (titleFile in titleList.reversed()) {
                    pagerFlow = pagerFlow.map { pagingData ->
                        pagingData.insertHeaderItem(item = titleFile)
                    }
                }
            }

            // submitData suspends until a newer PagingData arrives, so this coroutine lives until
            // the job is cancelled.
            pagerFlow.collect { pagingData ->
                pagingAdapter.submitData(pagingData)
            }
        }
    }

    /**
     * Builds the grid, the folder list and the choice bar for the view. Any exception is printed,
     * not thrown.
     */
    private fun initAlbum() {
        val builder = builder ?: return
        lifecycleScope.launch(Dispatchers.Main.immediate) {
            try {
                // Modes 0, 1 and 2 pick the all-media, all-images and all-videos titles. Any other
                // mode gets a null title.
                val configName = when (mediaFileMode) {
                    0 -> _mActivity.getString(com.ralsato.common_utils.R.string.album_all_images_videos)
                    1 -> _mActivity.getString(com.ralsato.common_utils.R.string.album_all_images)
                    2 -> _mActivity.getString(com.ralsato.common_utils.R.string.album_all_videos)
                    else -> null
                }
                binding?.stvAlbumTitle?.text = configName
                // Initialize four grid items to fill the window

                // Get screen dimensions
                val screenWidth = ScreenUtils.getScreenWidth()
                val screenHeight = ScreenUtils.getScreenHeight()

                // Counts the rows of one cell width that fit the screen height, adds one, and
                // multiplies by four columns. For a 1080 by 2340 screen the cell is 270, 2340 /
                // 270 is 8 in integer division, so 9 rows give a pageSize of 36.
                val availableGridWidth = screenWidth / 4
                val rowNum = (screenHeight / availableGridWidth) + 1
                pageSize = rowNum * 4

                // Limits the title to half the screen width.
                binding?.stvAlbumTitle?.maxWidth = screenWidth / 2
                // The lambda reads currentFolder when it is called. It gives the picked folder's
                // name, or configName before any pick.
                pagingAdapter = AlbumPagingAdapter(
                    this@PagingAlbumFragment, configName, builder.canOpenCamera
                ) { currentFolder?.bucketName ?: configName }
                // This subclass hook runs before maxChoiceNum and the limit toast are set on the
                // adapter.
                onPagingAdapterReady(pagingAdapter)
                pagingAdapter.maxChoiceNum = maxChoiceNum
                // When invoked, shows a toast naming maxChoiceNum.
                pagingAdapter.maxSelect = {
                    ToastUtils.showShort(getString(R.string.album_multiple_choice_max, maxChoiceNum))
                }
                binding?.rvImageListView?.apply {
                    // Low-memory devices: image requests follow the scroll state
                    if (MemoryUtils.getTotalMemoryGb(_mActivity) < 6f) {
                        // onDestroyView removes this listener again with clearOnScrollListeners.
                        addOnScrollListener(object : RecyclerView.OnScrollListener() {
                            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                                super.onScrollStateChanged(recyclerView, newState)
                                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                                    Glide.with(recyclerView).resumeRequests()
                                } else {
                                    Glide.with(recyclerView).pauseRequests()
                                }
                            }
                        })
                    }
                    adapter = pagingAdapter
                    // Lays the grid out in four columns.
                    layoutManager = SpGridLayoutManager(_mActivity, 4, 8)
                    addItemDecoration(GridSpaceDecoration(10))
                }
                // Album bucket directory
                initFolderPopDialog()
                // Album choice bar
                if (builder.canMultipleChoice) {
                    // Clears the import and crop selected states before the toggle is shown.
                    resetChoiceState()
                    binding?.tvMultipleChoice?.visibility = View.VISIBLE
                    binding?.let { b ->
                        if (!DeviceBrandUtils.isChineseLocaleCached()) {
                            // Outside a Chinese locale, both header texts are capped at 80dp wide.
                            b.tvMultipleChoice.maxWidth = DrawUtils.dpToPxRes(resources, 80f).toInt()
                            b.tvSystemAlbum.maxWidth = DrawUtils.dpToPxRes(resources, 80f).toInt()
                        }
                    }
                    // defaultMultipleChoice turns choice on at once and hides the toggle when
                    // switching is not allowed. Otherwise, mode 1001 shows the tip bubble.
                    if (builder.defaultMultipleChoice) {
                        pagingAdapter.canMultipleChoice = true
                        binding?.tvMultipleChoice?.let { tv ->
                            toggleMultipleChoice(tv)
                            if (!builder.canSwitchMultiple) {
                                tv.visibility = View.GONE
                            }
                        }
                    } else if (builder.mode == 1001) {
                        showMultipleChoiceTip()
                    }
                }
                // This subclass hook is reached only when the setup above did not throw.
                onAlbumReady()
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    open fun onPagingAdapterReady(adapter: AlbumPagingAdapter) {}

    open fun onAlbumReady() {}

    /** Hook for subclasses that auto-select in multiple choice; the base selects nothing. */
    open fun multipleAutoSelectedPagingList() {}

    /**
     * Shown only while the stored flag is still true and the fragment is alive and attached. The
     * bubble sits below the multiple choice toggle.
     */
    open fun showMultipleChoiceTip() {
        val appSettings = AppSettings()
        if (!isMultipleChoiceTipShown(appSettings) || isDestroy || activity == null) return
        val tvView = binding?.tvMultipleChoice ?: return
        val bubbleBinding = BubbleMultipleChoiceBinding.inflate(LayoutInflater.from(activity))

        // The cancel button stores the flag as false, so this method will not show the tip again,
        // and it closes the bubble.
        bubbleBinding.cancel.setOnClickListener {
            onTipDismissClick(appSettings, it)
        }
        tooltip = ViewTooltip.on(tvView).customView(bubbleBinding.root)
            .arrowWidth(25).arrowHeight(20).autoHide(false, 5000L)
            .margin(40)
            .backgroundColor(
                DrawUtils.getColorRes(
                    tvView.context, com.ralsato.common_ui.R.color.main_bg_color
                )
            ).cornerRadius(0)
            .position(ViewTooltip.Position.BOTTOM).shadow(true)
        tooltip?.show()
    }

    private fun onTipDismissClick(
        appSettings: AppSettings, view: View
    ) {
        setTipShown(appSettings, false)
        tooltip?.close()
        tooltip = null
    }

    /**
     * A builder interceptor decides alone: its result is returned as the handled flag, and the
     * default back handling is skipped.
     */
    override fun onBackPressedSupport(): Boolean {
        builder?.interceptorBackPressed?.let {
            return it.invoke()
        }
        return super.onBackPressedSupport()
    }

    /**
     * Builds one title per builder. Tapping a title selects it in the helper, stores currentPage
     * and applies that builder, which reloads the grid.
     */
    private fun initIndicator() {
        val builderList = builderList ?: return
        binding?.let {
            val magicIndicator = it.miPage
            magicIndicator.visibility = View.VISIBLE
            val fragmentContainerHelper = FragmentContainerHelper()
            fragmentContainerHelper.attachMagicIndicator(magicIndicator)
            val commonNavigator = CommonNavigatorView(activity)
            commonNavigator.setAdjustMode(true)
            commonNavigator.setScrollPivotX(0.65f)
            commonNavigator.adapter = object : CommonNavigatorAdapter() {
                override fun getCount(): Int = builderList.size

                override fun getTitleView(context: Context, index: Int): IPagerTitleView {
                    val titleView = SimplePagerTitleView(context)
                    // Modes 0 and 2 get the images-and-videos and videos titles; any other mode
                    // gets the images title.
                    titleView.text = when (builderList[index].mediaFileMode) {
                        0 -> context.getString(com.ralsato.common_utils.R.string.album_all_images_videos)
                        2 -> context.getString(com.ralsato.common_utils.R.string.album_all_videos)
                        else -> context.getString(com.ralsato.common_utils.R.string.album_all_images)
                    }
                    titleView.setOnClickListener {
                        fragmentContainerHelper.handlePageSelected(index)
                        currentPage = index
                        applyBuilder(builderList[index])
                    }
                    return titleView
                }

                // Draws no indicator line under the titles.
                override fun getIndicator(context: Context): IPagerIndicator? = null
            }
            magicIndicator.setNavigator(commonNavigator)
        }
    }

    override fun onCamera(canOpenCamera: Boolean?) {
        (_mActivity as? AlbumActivity)?.onCamera(canOpenCamera)
    }

    /**
     * Marks the watermark button selected while at least one file is chosen, but only when that
     * button is visible.
     */
    override fun onChoiceCountChange(count: Int) {
        if (binding?.stvAlbumWatermarkGo?.visibility == View.VISIBLE) {
            binding?.stvAlbumWatermarkGo?.isSelected = count > 0
        }
    }

    /**
     * Import and crop turn selected with the first choice. onConfirmClick lets a selected button
     * through even when the list is empty.
     */
    override fun onChoiceFirst() {
        binding?.stvAlbumImport?.isSelected = true
        binding?.stvAlbumCrop?.isSelected = true
    }

    override fun onUnChoiceLast() {
        binding?.stvAlbumImport?.isSelected = false
        binding?.stvAlbumCrop?.isSelected = false
    }

    /**
     * Reads the tab builders before initUi runs. The first becomes builder, so initUi can apply
     * it.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            builderList = BundleCompat.getParcelableArrayList(
                it, "ArrayBuilderKey", PageAlbumChoiceWrapper.Builder::class.java
            )
        }
        if (!builderList.isNullOrEmpty()) {
            builder = builderList!!.first()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        if (folderPopup?.isShowing == true) {
            folderPopup?.dismiss()
        }
    }

    override fun openDataBind(): Boolean {
        return true
    }

    /**
     * Scroll listeners are cleared first. The folder index and the grid's scroll state are then
     * saved under the mode key for restoreSavedState, and the bath cutout flag is reset.
     */
    override fun onDestroyView() {
        binding?.rvImageListView?.clearOnScrollListeners()
        val state = PagingAlbumState(
            selectedFolderIndex,
            binding?.rvImageListView?.layoutManager?.onSaveInstanceState()
        )
        AlbumStateStore.saveAlbumState(builderLazy.mode.toString(), state)
        SettingsStore.isBathCutoutFreeOne = false
        super.onDestroyView()
    }

    override fun onInitCreate(rootLayout: View) {
        super.onInitCreate(rootLayout)
        showLoad()
    }

    override fun getLayoutResId(): Int {
        return R.layout.fragment_paging_album
    }

    /**
     * Returns viewLifecycleOwner only between create and destroy, per the base flags. Callers use
     * ?., so their launches are skipped when it is null.
     */
    fun getSafeLifecycleOwner(): LifecycleOwner? {
        if (!isDestroy && isCreate) {
            return viewLifecycleOwner
        }
        return null
    }

    /**
     * Sets up the folder list and its popup and starts collecting folders. Any exception is
     * printed, not thrown.
     */
    @SuppressLint("InflateParams")
    suspend fun initFolderPopDialog() {
        try {
            val builderValue = builder ?: return
            val inflate = LayoutInflater.from(activity)
                .inflate(R.layout.layout_rv, null)
            // Folders use media type 2 for mode 2 and 1 for any other mode, so mode 0 lists the
            // same folders as mode 1.
            val mediaType = when (builderValue.mediaFileMode) {
                2 -> 2
                else -> 1
            }
            folderAdapter = AlbumFolderAdapter()
            folderInitJob?.cancel()
            folderInitJob = null
            folderInitJob = getSafeLifecycleOwner()?.lifecycleScope?.launch { }
            // Stops here if the fragment was destroyed during setup.
            if (isDestroy) {
                return
            }
            binding?.rvAlbumNameList?.let {
                it.layoutManager = LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)
                it.adapter = folderAdapter
            }
            // With no host activity, the popup stays null.
            folderPopup =
                activity?.let {
                    DimPopupWindow(
                        it, inflate, ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT
                    )
                }
            folderPopup?.let {
                it.isOutsideTouchable = true
                it.isFocusable = true
            }
            // Sends folder taps to onFolderItemClick with the row and the folder.
            folderAdapter?.setOnItemClickListener { position, item ->
                onFolderItemClick(position, item)
            }
            // Stops any paging collection in flight. initUi calls setPager or applyBuilder after
            // initAlbum to start the next one.
            pagingJob?.cancel()
            pagingJob = null
            // Feeds folder pages into folderAdapter for the view's lifetime.
            folderCollectJob =
                getSafeLifecycleOwner()?.lifecycleScope?.launch {
                    viewModel.getMediaFolderFlow(MediaTypeUtils.toMediaType(mediaType)).collect {
                        folderAdapter?.submitData(it)
                    }
                }
            // The saved state is read back only for builders that ask for it.
            if (builderValue.isRestoreState) {
                restoreSavedState()
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Hides the list and popup and moves the highlight from the old row to the new one. It then
     * shows the folder name in the title and reloads the grid for that bucket; a null item reloads
     * all media.
     */
    private fun onFolderItemClick(position: Int, item: MediaFolder?) {
        dismissTipIfShown()
        folderPopup?.dismiss()
        folderAdapter?.let { adapter ->
            val prev = selectedFolderIndex
            selectedFolderIndex = position
            currentFolder = item
            adapter.notifyItemChanged(prev)
            adapter.notifyItemChanged(selectedFolderIndex)
            binding?.stvAlbumTitle?.text = AlbumFolderAdapter.getConfigName(item?.bucketName ?: "")
            // setPager runs in a new main-thread coroutine, after this click handler returns.
            lifecycleScope.launch(Dispatchers.Main) {
                setPager(item?.bucketId)
            }
        }
    }

    companion object {

        /**
         * Creates the fragment for a single builder.
         */
        fun newInstance(builder: PageAlbumChoiceWrapper.Builder): PagingAlbumFragment {
            return PagingAlbumFragment().apply {
                val args = Bundle()
                args.putParcelable("BuilderKey", builder)
                arguments = args
            }
        }

        /**
         * Creates the fragment for a list of builders shown as pages.
         */
        fun newInstanceFromList(builders: ArrayList<PageAlbumChoiceWrapper.Builder>): PagingAlbumFragment {
            return PagingAlbumFragment().apply {
                val args = Bundle()
                args.putParcelableArrayList("ArrayBuilderKey", builders)
                arguments = args
            }
        }
    }

    /**
     * Ignores fast repeat clicks and clicks before the adapter exists. An unselected button with
     * nothing chosen shows the at-least-one toast.
     */
    fun onConfirmClick(view: View) {
        if (isFastClick()) return
        if (!::pagingAdapter.isInitialized) return
        val isSelectedPosition = view.isSelected
        if (!isSelectedPosition && pagingAdapter.selectList.isEmpty()) {
            ToastUtils.showShort(R.string.album_least_selelct_one)
            return
        }
        if (view !is TextView) return
        val isImport = binding?.stvAlbumImport?.id == view.id
        // Sets pickerType from the bottom mode and the button tapped. Mode 0 gives 2 for import
        // and 1 otherwise; mode 1 gives 3 and 4. Mode -1 gives 2 or 1 only when the first tab
        // builder's mode is 2 or the mode is 1001. For example, import in mode 1 sets 3.
        when (builderLazy.albumBtmMode) {
            0 -> {
                AlbumChoiceFactory.pickerType = if (isImport) 2 else 1
            }

            1 -> {
                AlbumChoiceFactory.pickerType = if (isImport) 3 else 4
            }

            -1 -> {
                if (builderList?.get(0)?.albumBtmMode == 2 || builderLazy.mode == 1001) {
                    AlbumChoiceFactory.pickerType = if (isImport) 2 else 1
                }
            }
        }
        // With the bath cutout flag set and remote launch plan 2, the flag is cleared and the
        // selection goes out at once, skipping the batch limit below.
        if (SettingsStore.isBathCutoutFreeOne) {
            val launchPlan = RemoteConfigManager.getSectionOne()
            if (launchPlan != null && launchPlan.launchPlan == 2) {
                SettingsStore.isBathCutoutFreeOne = false
                onImagesSelected(
                    ArrayList<ImageBean>(pagingAdapter.selectList.size).apply {
                        pagingAdapter.selectList.forEach {
                            add(ImageBean(ImageType.SD, it.mediaFile))
                        }
                    })
                return
            }
        }
        // In mode 0, with more than nine files and the navigator flag false, nothing is sent now.
        // A check runs on the IO dispatcher, and only a true result keeps the delivery in
        // pendingAction for onResume. Ten files take this path; nine go out at once.
        if (builderLazy.albumBtmMode == 0) {
            //Batch cutout number
            if (pagingAdapter.selectList.size > 9) {
                val standAlone =
                    ComponentNavigator.getInstance().getValue("CC_NULL_KEY") as Boolean
                if (!standAlone) {
                    getSafeLifecycleOwner()?.lifecycleScope?.launch {
                        // Stays true when reading the flag throws.
                        var isRelease = true
                        try {
                            isRelease = !CUtils.isMmkvFlagSet()
                        } catch (e: Exception) {
                        }
                        val canCutoutMaxAllowed = withContext(Dispatchers.IO) {
                            isRelease.isFunUseLock("batch_cutout_max_count", true, false)
                        }
                        if (canCutoutMaxAllowed) {
                            pendingAction = {
                                onImagesSelected(
                                    ArrayList<ImageBean>(pagingAdapter.selectList.size).apply {
                                        pagingAdapter.selectList.forEach {
                                            add(ImageBean(ImageType.SD, it.mediaFile))
                                        }
                                    })
                            }
                        }
                    }
                    return
                }
            }
        }
        // Default path: every selected file becomes an SD ImageBean, in selectList order.
        onImagesSelected(ArrayList<ImageBean>(pagingAdapter.selectList.size).apply {
            pagingAdapter.selectList.forEach {
                add(ImageBean(ImageType.SD, it.mediaFile))
            }
        })
    }

    /**
     * Uses the same gate as onConfirmClick, without the pickerType step.
     */
    fun onCutoutConfirmClick(view: View) {
        if (isFastClick()) return
        if (!::pagingAdapter.isInitialized) return
        val isSelectedPosition = view.isSelected
        if (!isSelectedPosition && pagingAdapter.selectList.isEmpty()) {
            ToastUtils.showShort(R.string.album_least_selelct_one)
            return
        }
        if (view !is TextView) return
        // In mode 3, with more than ten files and the navigator flag false, the check on IO
        // decides. True defers posting to onResume; false posts at once. Eleven files take this
        // path; ten go straight out.
        if (builderLazy.albumBtmMode == 3) {
            //Batch watermark count
            if (pagingAdapter.selectList.size > 10) {
                val standAlone =
                    ComponentNavigator.getInstance().getValue("CC_NULL_KEY") as Boolean
                if (!standAlone) {
                    getSafeLifecycleOwner()?.lifecycleScope?.launch {
                        var isRelease = true
                        try {
                            isRelease = !CUtils.isMmkvFlagSet()
                        } catch (e: Exception) {
                        }
                        val canWatermarkMaxAllowed = withContext(Dispatchers.IO) {
                            isRelease.isFunUseLock("batch_watermark_count", true, false)
                        }
                        if (canWatermarkMaxAllowed) {
                            pendingAction = { postSelectedImages() }
                        } else {
                            postSelectedImages()
                        }
                    }
                    return
                }
            }
        }
        postSelectedImages()
    }

    /**
     * An AlbumActivity host takes the list directly. Otherwise the list is posted on the list
     * observable stored under the builder's mode, and nothing happens if none is stored.
     */
    open fun onImagesSelected(arrayList: ArrayList<ImageBean>) {
        val activity = _mActivity as? AlbumActivity
        if (activity != null) {
            activity.handleImageList(arrayList)
            return
        }
        val builder = builder ?: return
        @Suppress("UNCHECKED_CAST")
        val observable = AlbumActivity.getListObservers().get(builder.mode) as Observable<ArrayList<ImageBean>>?
        observable?.post(arrayList)
    }

    /**
     * Single-file counterpart that uses the single observers.
     */
    open fun onImageSelected(imageBean: ImageBean) {
        val activity = _mActivity as? AlbumActivity
        if (activity != null) {
            activity.handleImage(imageBean)
            return
        }
        val builder = builder ?: return
        @Suppress("UNCHECKED_CAST")
        val observable = AlbumActivity.getSingleObservers().get(builder.mode) as Observable<ImageBean>?
        observable?.post(imageBean)
    }

    /**
     * Keeps the value for initAlbum when the adapter does not exist yet, and pushes it to the
     * adapter at once when it does.
     */
    open fun setMaxChoiceNum(num: Int) {
        this.maxChoiceNum = num
        if (::pagingAdapter.isInitialized) {
            pagingAdapter.maxChoiceNum = num
        }
    }

    /**
     * Deferred batch deliveries run here only when the navigator flag is true. Either way they are
     * dropped after this call, so each runs at most once.
     */
    override fun onResume() {
        super.onResume()
        val isLogin = ComponentNavigator.getInstance().getValue("CC_NULL_KEY") as Boolean
        if (isLogin) {
            pendingAction?.invoke()
        }
        pendingAction = null
    }

    /**
     * Reads the state saved under this mode in onDestroyView. It is applied after the folder
     * list's queued work, through post.
     */
    fun restoreSavedState() {
        val state = AlbumStateStore.consumeAlbumState(
            builderLazy.mode.toString(), PagingAlbumState::class.java
        )
        state ?: return
        binding?.rvAlbumNameList?.post {
            restoreState(state)
        }
    }

    /**
     * Sets the folder index and pendingState on the main thread, and only while a safe owner
     * exists.
     */
    private fun restoreState(state: PagingAlbumState) {
        getSafeLifecycleOwner()?.lifecycleScope?.launch(Dispatchers.Main) {
            selectedFolderIndex = state.selectPosition
            pendingState = state
        }
    }

    /**
     * Hides the folder list when it is shown; returns whether it was shown.
     */
    fun dismissTipIfShown(): Boolean {
        if (binding?.rvAlbumNameList?.visibility == View.VISIBLE) {
            binding?.rvAlbumNameList?.visibility = View.INVISIBLE
            // Callers return on true, so a tap that closes the list does nothing else.
            return true
        }
        return false
    }

    /**
     * Shows the folder list, or hides it as INVISIBLE. Fast clicks and clicks before a builder
     * exists are ignored.
     */
    fun toggleFolderList(view: View) {
        if (BaseActivity.isFastClick() || builder == null) return
        if (binding?.rvAlbumNameList?.visibility == View.VISIBLE) {
            binding?.rvAlbumNameList?.visibility = View.INVISIBLE
            return
        }
        binding?.rvAlbumNameList?.visibility = View.VISIBLE
    }

    /**
     * Tells the view model index 3 was chosen and hides the banner when the result is 1. It then
     * reloads the grid for the current folder on the main thread.
     */
    private fun onStoragePermissionResult(result: Int) {
        viewModel.onIndexSelected(3)
        if (result == 1) {
            binding?.clPermission?.visibility = View.GONE
        }
        getSafeLifecycleOwner()?.lifecycleScope?.launch(Dispatchers.IO) {
            withContext(Dispatchers.Main) {
                setPager(folderId)
            }
        }
    }

    fun onPermissionImportClick(view: View) {
        // Mode 0 asks for both images and videos, 1 for images, 2 for videos; any other mode asks
        // for neither.
        val hasImg: Boolean = mediaFileMode == 1 || mediaFileMode == 0
        val hasVideo: Boolean = mediaFileMode == 2 || mediaFileMode == 0
        PermissionsDispatcher.checkAndObtainStoragePermission(
            fragment = this,
            images = hasImg,
            videos = hasVideo,
            audio = false,
            showPartialDialog = true,
            showRationaleDialog = true,
            showSettingsDialog = true
        ) {
            onStoragePermissionResult(it)
        }
    }

    /**
     * Turns selectList into SD ImageBeans and hands them to onImagesSelected.
     */
    private fun postSelectedImages() {
        onImagesSelected(
            ArrayList<ImageBean>(pagingAdapter.selectList.size).apply {
                pagingAdapter.selectList.forEach {
                    add(ImageBean(ImageType.SD, it.mediaFile))
                }
            })
    }

    /**
     * pop runs when the builder has no cancel interceptor, or when calling it yields null.
     */
    fun onCancelClick() {
        builderLazy.interceptionCancel?.invoke() ?: pop()
    }

    /**
     * After the normal pop, a root-view builder also sends a back press to the host
     * SupportActivity. Errors are printed.
     */
    override fun pop() {
        try {
            super.pop()
            builder?.let {
                if (it.isRootView) {
                    (_mActivity as? SupportActivity)?.onBackPressedSupport()
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Follows the same rule as onCancelClick, using the confirm interceptor.
     */
    fun onConfirm() {
        builderLazy.interceptionConfirm?.invoke() ?: pop()
    }

    /**
     * Ignores a tap that only closes the folder list or repeats too fast. Builders that allow
     * multiple choice get a one-item list through onImagesSelected; others get a single bean
     * through onImageSelected. This follows the builder flag, not the toggle state.
     */
    override fun onClickItem(adapter: AlbumPagingAdapter, position: Int, mediaFile: MediaFile) {
        if (dismissTipIfShown()) return
        if (isFastClick()) return
        builder?.let {
            if (it.canMultipleChoice) {
                val imageList =
                    arrayListOf(ImageBean(ImageType.SD, mediaFile))
                onImagesSelected(imageList)
            } else {
                onImageSelected(ImageBean(ImageType.SD, mediaFile))
            }
        }
    }

    /**
     * Flips the toggle, unless the tap only closed the folder list or came too fast.
     */
    fun onMultipleChoiceClick(view: View) {
        if (dismissTipIfShown()) return
        if (isFastClick()) return
        (view as? TextView)?.let { toggleMultipleChoice(it) }
    }

    /**
     * Needs pagingAdapter. Turning on shows the cancel text, stores the tip flag as false and
     * closes the tip; turning off clears every selection. The adapter then follows the toggle's
     * selected state.
     */
    private fun toggleMultipleChoice(textView: TextView) {
        textView.isSelected = !textView.isSelected
        if (textView.isSelected) {
            textView.setText(com.ralsato.common_ui.R.string.dialog_cancel)
            setTipShown(AppSettings(), false)
            tooltip?.close()
        } else {
            pagingAdapter.clearAllSelectAndNotify()
            textView.setText(R.string.album_multiple_choice)
        }
        pagingAdapter.canMultipleChoice = textView.isSelected

        Log.e("TAG", "multipleClick: ${builderLazy.albumBtmMode}")
        // Sets the bottom buttons per mode. Mode 0 shows import and crop only while choice is on,
        // and mode 1 always shows both with import and cutout-import texts. Mode 3 shows the
        // watermark button. Mode -1 shows import and crop-and-cutoff while on, if the first tab's
        // mode is 2 or the mode is 1001; otherwise it shows import only, as do all other modes.
        when (builderLazy.albumBtmMode) {
            0 -> {
                binding?.stvAlbumImport?.visibility = if (pagingAdapter.canMultipleChoice)
                    View.VISIBLE
                else View.GONE
                binding?.stvAlbumCrop?.let {
                    it.visibility =
                        if (!pagingAdapter.canMultipleChoice) View.GONE else View.VISIBLE
                }
            }

            1 -> {
                binding?.stvAlbumImport?.visibility = View.VISIBLE
                binding?.stvAlbumCrop?.visibility = View.VISIBLE
                binding?.stvAlbumImport?.setText(R.string.album_import)
                binding?.stvAlbumCrop?.let {
                    it.setText(R.string.album_cutout_import)
                }
            }

            3 -> {
                binding?.stvAlbumWatermarkGo?.let {
                    it.visibility = View.VISIBLE
                }
            }

            -1 -> {
                if (builderList?.get(0)?.albumBtmMode == 2 || builderLazy.mode == 1001) {
                    if (textView.isSelected) {
                        binding?.stvAlbumImport?.visibility = View.VISIBLE
                        binding?.stvAlbumImport?.setText(R.string.album_import)

                        binding?.stvAlbumCrop?.visibility = View.VISIBLE
                        binding?.stvAlbumCrop?.let {
                            it.setText(R.string.crop_and_cutoff)
                        }
                    } else {
                        binding?.stvAlbumImport?.visibility = View.GONE
                        binding?.stvAlbumCrop?.let {
                            it.visibility = View.GONE
                        }
                    }
                } else {
                    binding?.stvAlbumImport?.visibility = View.VISIBLE
                    binding?.stvAlbumImport?.setText(R.string.album_import)
                    binding?.stvAlbumCrop?.let {
                        it.visibility = View.GONE
                    }
                }
            }

            else -> {
                binding?.stvAlbumImport?.visibility = View.VISIBLE
                binding?.stvAlbumImport?.setText(R.string.album_import)
                binding?.stvAlbumCrop?.let {
                    it.visibility = View.GONE
                }
            }
        }
    }

    /**
     * Open, so subclasses can reset more; the base only clears the import and crop selection.
     */
    open fun resetChoiceState() {
        onUnChoiceLast()
    }

    /**
     * Ignored when the tap only closed the folder list. Otherwise it gives AlbumActivity the file
     * mode currentPage + 1, and tells the host listener whether multiple choice is on.
     * pagingAdapter must exist.
     */
    fun onSystemAlbumClick(view: View) {
        if (dismissTipIfShown()) return
        (_mActivity as? AlbumActivity)?.config?.setMediaFileMode(currentPage + 1)

        (_mActivity as? OnSystemAlbumListener)?.onSystemAlbum(
            pagingAdapter.canMultipleChoice
        )
    }

    /**
     * Applies one tab's builder: title visibility from canChangeFolder, the toggle from
     * canMultipleChoice, the header layout and a cleared selection. It then reloads all media with
     * no folder. Without a bound view nothing else changes, but builder is still replaced.
     */
    fun applyBuilder(builder: PageAlbumChoiceWrapper.Builder) {
        this.builder = builder
        binding?.let { b ->
            b.stvAlbumTitle.visibility = if (builder.canChangeFolder) View.VISIBLE else View.GONE
            b.tvMultipleChoice.visibility = if (builder.canMultipleChoice) View.VISIBLE else View.GONE
            updateTitleLayout()
            if (builder.canMultipleChoice) {
                if (::pagingAdapter.isInitialized) {
                    pagingAdapter.clearAllSelectAndNotify()
                }
                resetChoiceState()
                b.tvMultipleChoice.visibility = View.VISIBLE
                binding?.let { current ->
                    if (!DeviceBrandUtils.isChineseLocaleCached()) {
                        current.tvMultipleChoice.maxWidth = DrawUtils.dpToPxRes(resources, 80f).toInt()
                        current.tvSystemAlbum.maxWidth = DrawUtils.dpToPxRes(resources, 80f).toInt()
                    }
                }
                if (builder.defaultMultipleChoice) {
                    if (::pagingAdapter.isInitialized) {
                        pagingAdapter.canMultipleChoice = true
                    }
                    val tv = b.tvMultipleChoice
                    // toggleMultipleChoice flips the view's selected state, so it runs only while
                    // multiple choice is off (initAlbum or the previous page may have turned it on).
                    if (!tv.isSelected) toggleMultipleChoice(tv)
                    if (!builder.canSwitchMultiple) {
                        tv.visibility = View.GONE
                    }
                } else if (builder.mode == 1001) {
                    showMultipleChoiceTip()
                }
            }
            setPager()
        }
    }

    /**
     * Defaults to true until setTipShown stores false.
     */
    fun isMultipleChoiceTipShown(settings: AppSettings): Boolean =
        settings.storage.decodeBool("isShowMultipleChoiceTip", true)

    fun setTipShown(settings: AppSettings, value: Boolean) {
        settings.storage.encode("isShowMultipleChoiceTip", value)
    }
}
