/*
 * Runs the collage entry screen, where the user picks up to MAX_SELECT_COUNT photos from a paged
 * album grid and then opens the collage editor or a long-image dialog. Paging flows from
 * AlbumViewModel feed folderAdapter (folders) and photoAdapter (photos of one bucket) through
 * submitData. A tapped photo goes through addSelectedFile into selectedUris, and
 * scheduleLayoutSetup then rebuilds the straight layouts shown by resultAdapter. selectedUris,
 * selectedCount and the measured heights and offsets are shared between the panel animations and
 * the selection handlers. onResume must record rvPhotoListOriginHeight before expandPhotoList or
 * showEmptyState rely on it.
 */
package com.ralsato.collage

import android.animation.Animator
import android.content.Intent
import android.content.res.Configuration
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Parcelable
import android.view.View
import android.view.ViewTreeObserver
import android.widget.TextView
import androidx.activity.enableEdgeToEdge
import androidx.activity.viewModels
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import com.ralbenex.permissions.PermissionsDispatcher
import com.billy.cc.core.component.CCUtil
import com.blankj.utilcode.util.LogUtils
import com.blankj.utilcode.util.ToastUtils
import com.blankj.utilcode.util.UriUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.ralsato.album.adapter.AlbumFolderAdapter
import com.ralsato.album.album.AlbumViewModel
import com.ralsato.album.album.MediaTypeFlags
import com.ralsato.album.album.data.MediaFolder
import com.ralsato.album.AlbumPermissionChecker
import com.ralsato.collage.adapter.CollagePhotoAdapterNew
import com.ralsato.collage.adapter.CollageResultAdapter
import com.ralsato.collage.adapter.CollageSelectedImgAdapter
import com.ralsato.collage.databinding.CollageEnterBinding
import com.ralsato.collage.puzzle.PuzzleLayout
import com.ralsato.collage.utils.AnimatorHelper
import com.ralsato.collage.utils.PuzzleLog
import com.ralsato.collage.utils.PuzzleUtils
import com.ralsato.common_base.BaseDBActivity
import com.ralsato.common_ui.crop.CollageCropAdapter
import com.ralsato.common_ui.dialog.DialogBuildFactory
import com.ralsato.common_ui.recyclerView.layoutManager.SpGridLayoutManager
import com.ralsato.common_ui.utils.DynamicShortcutHelper
import com.ralsato.common_utils.DensityUtils
import com.ralsato.common_utils.RemoteConfigManager
import com.ralsato.common_utils.album.entity.MediaFile
import com.ralsato.common_utils.decoration.SpaceItemDecoration
import com.ralsato.common_utils.decoration.SpaceItemPositionDecoration
import com.ralsato.common_utils.source.ImageParcelable
import app.config4.ComponentNavigator
import app.darkmode.DarkModeState
import app.dialog2.SuperDialog
import analytics.Analytics
import kotlinx.coroutines.Job
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import java.io.File

/**
 * The binding supplied by BaseDBActivity is nullable, so each method reads it into a local or uses
 * safe calls and does nothing when it is absent.
 */
class CollageEnterActivity : BaseDBActivity<CollageEnterBinding>() {

    private var photoAdapter: CollagePhotoAdapterNew? = null
    private var resultAdapter: CollageResultAdapter? = null
    private var folderAdapter: AlbumFolderAdapter? = null
    private var selectedImgAdapter: CollageSelectedImgAdapter? = null
    private var cropAdapter: CollageCropAdapter? = null
    /**
     * Ordered list of selected image URIs and the single source of truth for the selection;
     * selectedImgAdapter only receives copies, but removal by index assumes both lists keep the
     * same order.
     */
    private var selectedUris: ArrayList<Uri>? = null
    private var initialFile: MediaFile? = null
    /**
     * Set once the first global layout after a selection has measured the top info layout;
     * resetPanelState clears it so the next selection measures again.
     */
    private var isLayoutDone = false
    private var isPanelShown = false
    /**
     * Stays -1 until onResume measures the photo grid; showEmptyState restores the grid to this
     * height when its animation ends.
     */
    var rvPhotoListOriginHeight = -1
    /**
     * Computed once in expandPhotoList as origin height minus photoListTranslationY, e.g. 1800 -
     * 240 = 1560, and recomputed only while it is still 0 or below.
     */
    private var rvPhotoListHeight = -1
    /**
     * Height of collageTopInfoLayout, which is how far the photo grid and its mask slide down
     * while a selection exists.
     */
    private var photoListTranslationY = 0f
    /**
     * Combined height of the selected-image strip and its handle; 0 until the strip is first
     * opened and measured.
     */
    private var panelHeight = 0f
    /**
     * Counter shown in selectedCountView; add and remove change it together with selectedUris, and
     * resetPanelState sets it back to 0.
     */
    private var selectedCount = 0
    private var fromString: String = ""
    private var openSub: Boolean = false
    /**
     * When true, going back also reopens the welcome activity.
     */
    private var fromMainEnter: Boolean = false
    private val vm: AlbumViewModel by viewModels()

    private lateinit var darkModeManager: DarkModeState

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        // Keeps only the night bits of uiMode and compares them, so the dark-mode state follows
        // system theme changes without recreating the activity.
        val isNight = newConfig.uiMode and Configuration.UI_MODE_NIGHT_MASK == Configuration.UI_MODE_NIGHT_YES
        darkModeManager.setDarkMode(isNight)
    }

    override fun getLayoutResId(): Int = R.layout.collage_enter

    override fun isImmersionBarEnable(): Boolean = false

    override fun initUi() {
        fromString = CCUtil.getNavigateParam(this, "fromString", "")
        openSub = CCUtil.getNavigateParam(this, "OPEN_SUB", false)
        // A fromString containing this marker counts as entry from the main screen: back
        // navigation changes and the value is sent to analytics.
        if (fromString.contains("功能选择页_")) {
            fromMainEnter = true
            Analytics.commitKeyValue("Main_Enter", fromString)
        }
        // A fresh empty list is created before initAdapter, which hands a copy of it to
        // selectedImgAdapter.
        selectedUris = ArrayList()
        showLoad()
        initAdapter()
    }

    override fun openDataBind(): Boolean = true

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        enableEdgeToEdge()
        val binding = binding
        // Nothing below can run without the binding, so the insets and dark-mode setup are skipped
        // when it is null.
        if (binding == null) return

        // Pad the root by the status bar height
        ViewCompat.setOnApplyWindowInsetsListener(binding.rootLayout) { view, windowInsets ->
            val insets = windowInsets.getInsets(WindowInsetsCompat.Type.statusBars())
            // Only the top padding is set, so content stays below the status bar while the
            // remaining edges stay edge-to-edge.
            view.setPadding(0, insets.top, 0, 0)
            windowInsets
        }

        // The dark-mode state is created from the current configuration and stored as a tag on the
        // root view under the DarkModeManager id.
        val isNight = resources.configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK == Configuration.UI_MODE_NIGHT_YES
        darkModeManager = DarkModeState(isNight)
        binding.root.setTag(com.ralsato.common_ui.R.id.DarkModeManager, darkModeManager)
    }

    override fun onBackPressedSupport() {
        // When the remote config section exists, the user-center flag is false and both sub flags
        // are on, back opens the special screen with an empty list and finishes this activity
        // without normal back handling.
        val sectionOne = RemoteConfigManager.getSectionOne()
        if (sectionOne != null) {
            val vipVersion = ComponentNavigator.buildUserCenterRoute().getDataItem("CC_NULL_KEY") as Boolean
            if (!vipVersion && sectionOne.subC.openSubC && sectionOne.subC.notSelect) {
                ComponentNavigator.openSpecialVvvWithList("", -1, arrayListOf(), true)
                finish()
                return
            }
        }
        // Entry from the main screen reopens the welcome activity before the default back
        // behaviour finishes this one.
        if (fromMainEnter) {
            ComponentNavigator.openWelcomeActivity(false)
        }
        super.onBackPressedSupport()
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        DynamicShortcutHelper.handleNewIntent(this, intent)
    }

    fun initAdapter() {
        // An optional image passed by the caller is converted so it can be preselected once the
        // lists are ready.
        val imageParcelable: ImageParcelable? = CCUtil.getNavigateParam(this, "ImageParcelable", null)
        if (imageParcelable != null) {
            initialFile = toMediaFile(imageParcelable)
        }

        val binding = binding ?: return
        photoAdapter = CollagePhotoAdapterNew { addSelectedFile(it) }
        resultAdapter = CollageResultAdapter(true)
        selectedImgAdapter = CollageSelectedImgAdapter()

        cropAdapter = CollageCropAdapter().apply {
            setOnItemClickListener { adapter, view, position ->
                onCropItemClick(adapter, view, position)
            }
        }

        binding.sizeListView.setAdapter(cropAdapter)
        binding.sizeListView.setLayoutManager(LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false))
        binding.sizeListView.addItemDecoration(SpaceItemPositionDecoration(1003, DensityUtils.dp2px(this, ITEM_SPACING_DP.toFloat())))

        // Before API 34 the permission prompt layout is always hidden.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
            getBinding()?.permissionLayout?.visibility = View.GONE
        }

        binding.photoListView.setAdapter(photoAdapter)
        binding.photoListView.addItemDecoration(SpaceItemDecoration(DensityUtils.dp2px(this, ITEM_SPACING_DP.toFloat())))
        // The photo grid has 4 columns.
        binding.photoListView.setLayoutManager(SpGridLayoutManager(this, 4, 8))

        binding.resultListView.setAdapter(resultAdapter)
        binding.resultListView.setLayoutManager(LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false))

        binding.selectedImgListView.setAdapter(selectedImgAdapter)
        binding.selectedImgListView.addItemDecoration(SpaceItemDecoration(DensityUtils.dp2px(this, ITEM_SPACING_DP.toFloat())))
        binding.selectedImgListView.setLayoutManager(LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false))
        // A copy of the selection is passed so the adapter's list and selectedUris do not share
        // storage.
        selectedImgAdapter?.setNewInstance(selectedUris?.toMutableList())

        folderAdapter = AlbumFolderAdapter()
        getBinding()?.foldersListView?.setAdapter(folderAdapter)
        getBinding()?.foldersListView?.setLayoutManager(LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false))
        folderAdapter?.setOnItemClickListener { i, folder ->
            onFolderSelected(binding, i, folder)
        }

        // Listeners are bound first, then the folder flow and the photo pager start, the pager
        // with no bucket id.
        bindListeners()
        loadFolders()
        setPager()

        // The preselected file is added after 500 ms from an IO coroutine; addSelectedFile
        // switches to the UI thread and the true flag puts it at the front of the selection.
        initialFile?.let { file ->
            lifecycleScope.launch(Dispatchers.IO) {
                delay(500)
                addSelectedFile(file, true)
            }
        }
    }

    private fun bindListeners() {
        val binding = binding ?: return
        // With media permission already granted the prompt for more photos is hidden at once.
        if (AlbumPermissionChecker.hasMediaPermissions(this, true, false, false)) {
            binding.permissionLayout.visibility = View.GONE
        }

        binding.enterHeader.backButton.setOnClickListener { onBackClick(it) }

        binding.permissionEditText.setOnClickListener { onSelectPhotosClick(it) }

        // Returns false for the two special layout indices after launching, and true for every
        // other index.
        resultAdapter?.setLayoutSelectListener { straightLayout, position ->
            onResultItemSelected(straightLayout, position)
        }

        binding.enterHeader.collageDropDownButton.setOnClickListener { onToggleFolders(binding, it) }

        binding.collagePhotoListMask.setOnClickListener { onSelectPanelClick(binding, it) }

        binding.collageAllMask.setOnClickListener { onPhotoListClick(it) }

        binding.restoreImageView.setOnClickListener { onPanelHandleClick(binding, it) }

        selectedImgAdapter?.setRemoveCallback { position -> onSelectedImageRemoved(binding, position) }

        binding.enterHeader.nextStepText.setOnClickListener { onResultMaxClick(it) }

        binding.selectedCountView.setOnClickListener { onSelectorToggle(binding, it) }
    }

    private fun onBackClick(view: View) { onBackPressedSupport() }

    private fun onSelectPhotosClick(view: View) {
        // A result of 1 from the permission request hides the prompt; any result reloads the grid.
        PermissionsDispatcher.checkAndObtainImageStoragePermission(this, true, true, true, false, false) {
            onPermissionResult(it)
        }
    }

    private fun onPermissionResult(i: Int) {
        showLoad()
        vm.onIndexSelected(3)
        if (i == 1) getBinding()?.permissionLayout?.visibility = View.GONE
        // After a 200 ms delay the pager is rebuilt on the main thread for the bucket that was
        // already shown, so newly allowed photos appear.
        lifecycleScope.launch(Dispatchers.IO) {
            delay(200)
            withContext(Dispatchers.Main) { setPager(currentBucketId) }
        }
    }

    private fun onResultItemSelected(straightLayout: PuzzleLayout?, position: Int): Boolean {
        // The first index opens the long-image dialog and the second opens the editor in seamless
        // mode.
        if (position == CollageResultAdapter.sFirstIndex) {
            launchMainActivity(position, false)
            return false
        }
        if (position == CollageResultAdapter.sSecondIndex) {
            launchMainActivity(position, true)
            return false
        }
        return true
    }

    private fun onToggleFolders(binding: CollageEnterBinding, view: View) {
        if (binding.foldersListView.visibility == View.GONE) hideFolderPanel() else showFolderPanel()
    }

    private fun onSelectPanelClick(binding: CollageEnterBinding, v: View) {
        // The mask only closes the panel when it is visible and the panel is open, and it resets
        // the arrow icon to point down.
        if (v.visibility == View.VISIBLE && isPanelShown) {
            binding.selectedCountView.setSrcDrawables(-1, -1, R.drawable.ic_gray_down, -1)
            hidePanel()
        }
    }

    private fun onPhotoListClick(v: View) {
        if (v.visibility == View.VISIBLE) showFolderPanel()
    }

    private fun onPanelHandleClick(binding: CollageEnterBinding, view: View) {
        if (isPanelShown) {
            binding.selectedCountView.setSrcDrawables(-1, -1, R.drawable.ic_gray_down, -1)
            hidePanel()
        }
    }

    private fun onSelectedImageRemoved(binding: CollageEnterBinding, i: Int) {
        // The same index is removed from selectedUris and from the adapter so the two stay
        // aligned; the layouts are then rebuilt for the smaller selection.
        selectedUris?.removeAt(i)
        selectedImgAdapter?.removeAt(i)
        scheduleLayoutSetup()
        selectedCount--
        binding.selectedCountView.text = String.format(resources.getString(R.string.collage_selected), selectedCount)
        // Once nothing is selected, the next-step button and the hint are hidden.
        if (selectedCount <= 0) {
            binding.enterHeader.nextStepText.visibility = View.GONE
            binding.hintText.visibility = View.GONE
        }
    }

    /**
     * Opens the editor with the layout currently selected in resultAdapter, if there is one.
     */
    private fun onResultMaxClick(view: View) { resultAdapter?.getSelectedPosition()?.let { launchMainActivity(it, false) } }

    private fun onSelectorToggle(binding: CollageEnterBinding, view: View) {
        if (isPanelShown) {
            binding.selectedCountView.setSrcDrawables(-1, -1, R.drawable.ic_gray_down, -1)
            hidePanel()
        } else {
            binding.selectedImgListView.visibility = View.VISIBLE
            binding.restoreImageView.visibility = View.VISIBLE
            selectedImgAdapter?.setNewInstance(selectedUris?.toMutableList())
            // On the first open the strip has no height yet, so a one-shot global layout listener
            // measures strip plus handle, caches panelHeight and then opens the panel; later opens
            // reuse the cached value.
            if (panelHeight == 0f) {
                binding.selectedImgListView.viewTreeObserver.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
                    override fun onGlobalLayout() {
                        panelHeight = (binding.selectedImgListView.height + binding.restoreImageView.height).toFloat()
                        showPanel()
                        binding.selectedCountView.setSrcDrawables(-1, -1, -1, -1)
                        binding.selectedImgListView.viewTreeObserver.removeOnGlobalLayoutListener(this)
                    }
                })
            } else {
                binding.selectedCountView.setSrcDrawables(-1, -1, -1, -1)
                showPanel()
            }
        }
    }

    private fun onCropItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
        // Marks the tapped crop option and passes its width and height to resultAdapter as the
        // collage aspect ratio.
        cropAdapter?.setSelectedPosition(position)
        val sizeData = cropAdapter?.data?.get(position)
        if (sizeData != null) resultAdapter?.setAspectRatio(sizeData.width, sizeData.height)
    }

    /**
     * -1 until a folder is chosen, so the first selection notifies position -1 as its old row.
     */
    private var selectedFolderIndex = -1
    private var currentFolder: MediaFolder? = null

    private fun onFolderSelected(binding: CollageEnterBinding, i: Int, folder: MediaFolder?) {
        val adapter = folderAdapter ?: return
        val lastSelected = selectedFolderIndex
        selectedFolderIndex = i
        currentFolder = folder
        // Both the old and the new row are refreshed so the selection highlight moves.
        adapter.notifyItemChanged(lastSelected)
        adapter.notifyItemChanged(selectedFolderIndex)
        binding.enterHeader.enterTitleText.text = AlbumFolderAdapter.getConfigName(folder?.bucketName ?: "")
        if (binding.foldersListView.visibility == View.GONE) hideFolderPanel() else showFolderPanel()
        // setPager launches its own collection in lifecycleScope; this call runs on Main so
        // pagerJob and currentBucketId are only touched on the main thread.
        lifecycleScope.launch(Dispatchers.Main) { setPager(folder?.bucketId) }
    }

    /**
     * Callers include an IO coroutine, so the work is always posted to the UI thread.
     */
    private fun addSelectedFile(file: MediaFile, firstIndex: Boolean = false) {
        runOnUiThread { this.addSelectedFileOnUi(firstIndex, file) }
    }

    private fun addSelectedFileOnUi(z: Boolean, file: MediaFile) {
        val binding = binding ?: return
        // The size list is shown and the hint hidden before the limit check, so this also happens
        // for a rejected tenth photo.
        binding.sizeListView.visibility = View.VISIBLE
        binding.hintText.visibility = View.GONE
        // With MAX_SELECT_COUNT (9) already chosen, a further photo only shows a toast and nothing
        // is added.
        if ((selectedUris?.size ?: 0) >= MAX_SELECT_COUNT) {
            ToastUtils.showShort(getString(R.string.collage_maximum_selected).format(MAX_SELECT_COUNT))
            return
        }
        // z puts the file first, as for the preselected image; otherwise it is appended. A file
        // without a URI is skipped, but the counter still goes up.
        if (z) {
            file.uri?.let { selectedUris?.add(0, it) }
        } else {
            file.uri?.let { selectedUris?.add(it) }
        }
        selectedImgAdapter?.notifyDataSetChanged()
        selectedCount++
        binding.enterHeader.nextStepText.visibility = View.VISIBLE
        binding.selectedCountView.text = String.format(resources.getString(R.string.collage_selected), selectedCount)
        scheduleLayoutSetup()
    }

    /**
     * Posting runs the panel setup after the current layout pass of the result list.
     */
    private fun scheduleLayoutSetup() { getBinding()?.resultListView?.post { onPanelLayoutReady() } }

    private fun onPanelLayoutReady() {
        // The first setup waits for a global layout, takes the top info layout height as the slide
        // offset and moves the photo grid down, and the listener removes itself.
        if (!isLayoutDone) {
            binding?.resultListView?.viewTreeObserver?.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
                override fun onGlobalLayout() {
                    photoListTranslationY = (binding?.collageTopInfoLayout?.height ?: 0).toFloat()
                    expandPhotoList()
                    isLayoutDone = true
                    binding?.resultListView?.viewTreeObserver?.removeOnGlobalLayoutListener(this)
                }
            })
        }
        val uris = selectedUris
        // An empty selection runs the empty-state animation; a null list goes to the else branch
        // and shows the counter and result list.
        if (uris != null && uris.isEmpty()) {
            showEmptyState()
        } else {
            binding?.selectedCountView?.visibility = View.VISIBLE
            binding?.resultListView?.visibility = View.VISIBLE
        }
        // Straight layouts are chosen by photo count, e.g. 3 selected photos request the straight
        // layouts for 3 images, and are shown with the current URIs.
        resultAdapter?.let { it.setLayoutsAndImages(PuzzleUtils.getStraightLayouts(selectedUris?.size ?: 0), selectedUris) }
    }

    /**
     * End of the empty-state slide; clears the panel state.
     */
    private fun onSlideOutEnd(animator: Animator) { resetPanelState() }

    /**
     * Restores the photo grid to the height measured in onResume.
     */
    private fun onFadeOutEnd(animator: Animator) {
        setHeight(getBinding()?.photoListView, rvPhotoListOriginHeight)
    }

    /**
     * Sets the grid to the height reduced by the top offset once the slide down ends.
     */
    private fun onPhotoListAnimEnd(animator: Animator) {
        setHeight(getBinding()?.photoListView, rvPhotoListHeight)
    }

    /**
     * Hides the strip and handle and clears the flags and offsets so the next first selection
     * measures and expands again.
     */
    private fun resetPanelState() {
        binding?.selectedImgListView?.visibility = View.GONE
        binding?.restoreImageView?.visibility = View.GONE
        isLayoutDone = false
        isPanelShown = false
        photoListTranslationY = 0f
        selectedCount = 0
        binding?.selectedCountView?.text = String.format(resources.getString(R.string.collage_selected), selectedCount)
    }

    private var loadingDialog: SuperDialog? = null

    /**
     * After 500 ms the photo grid height is set on the main thread. Before first layout it waits
     * for layout and subtracts both the header bottom and the hint bottom, e.g. 2000 - 200 - 100 =
     * 1700; otherwise only the header bottom is subtracted.
     */
    override fun onResume() {
        super.onResume()
        getBinding()?.enterHeader?.collageDropDownButton?.visibility = View.VISIBLE
        getBinding()?.enterHeader?.saveText?.visibility = View.GONE
        val binding = getBinding() ?: return
        lifecycleScope.launch(Dispatchers.IO) {
            delay(500)
            withContext(Dispatchers.Main) {
                if (binding.photoListView.height <= 0) {
                    binding.photoListView.viewTreeObserver.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
                        override fun onGlobalLayout() {
                            val params = binding.photoListView.layoutParams
                            params.height = binding.root.height - binding.enterHeader.collageHeaderLayout.bottom - binding.hintText.bottom
                            binding.photoListView.layoutParams = params
                            rvPhotoListOriginHeight = params.height
                            binding.photoListView.viewTreeObserver.removeOnGlobalLayoutListener(this)
                        }
                    })
                } else {
                    val params = binding.photoListView.layoutParams
                    params.height = binding.root.height - binding.enterHeader.collageHeaderLayout.bottom
                    binding.photoListView.layoutParams = params
                    rvPhotoListOriginHeight = params.height
                }
            }
        }
    }

    /**
     * Fills in whichever of URI or path is missing from the other, so a path-only item gets a file
     * URI and a URI-only item gets a path; mediaType is always set to 1.
     */
    fun toMediaFile(item: ImageParcelable): MediaFile {
        val mediaFile = MediaFile()
        var uri = item.uri
        var path = item.path
        if (uri == null && path != null) {
            uri = UriUtils.file2Uri(File(path))
        }
        if (path == null && uri != null) {
            path = UriUtils.uri2File(uri).absolutePath
        }
        mediaFile.mediaType = 1
        mediaFile.absolutePath = path
        mediaFile.uri = uri
        LogUtils.e("test_", uri, path)
        return mediaFile
    }

    fun getAlbumViewModel(): AlbumViewModel = vm

    private var folderJob: Job? = null
    private var pagerJob: Job? = null
    private var currentBucketId: Long? = null
    /**
     * Read once when the activity is constructed; later remote config changes do not affect this
     * instance.
     */
    private val seamlessSupported = RemoteConfigManager.getSectionOne()?.subC?.openSubC ?: false

    /**
     * Cancels any running photo collection and starts collecting the folder paging flow into
     * folderAdapter in the lifecycle scope.
     */
    fun loadFolders() {
        pagerJob?.cancel()
        pagerJob = null
        folderJob = lifecycleScope.launch {
            getAlbumViewModel().getMediaFolderFlow(MediaTypeFlags.combine(1)).collect {
                folderAdapter?.submitData(lifecycle, it)
            }
        }
    }

    /**
     * Records the bucket for later reloads and cancels the previous collection so only one flow
     * feeds photoAdapter. Every emission hides the loading view, and data is not submitted once
     * the activity is destroyed.
     */
    private fun setPager(albumId: Long? = null) {
        currentBucketId = albumId
        pagerJob?.cancel()
        pagerJob = null
        pagerJob = lifecycleScope.launch {
            getAlbumViewModel().getMediaFileFlowByBucket(MediaTypeFlags.combine(1), albumId).collect {
                hideLoad()
                if (!isDestroyed) photoAdapter?.submitData(lifecycle, it)
            }
        }
    }

    /**
     * When openSub and remote support are both on, the special screen is opened first and its
     * callback calls this method again with openSub cleared, so the detour happens only once.
     */
    fun launchMainActivity(position: Int?, isSeamless: Boolean) {
        if (openSub && seamlessSupported) {
            ComponentNavigator.openSpecialVvvAsync("") { _, _ ->
                runOnUiThread {
                    openSub = false
                    fromMainEnter = false
                    launchMainActivity(position, isSeamless)
                }
            }
            return
        }

        // The first layout entry opens the long image stitching dialog instead of the editor
        if ((position ?: 0) == CollageResultAdapter.sFirstIndex) {
            getLoadingDialog()?.showSafely()
            return
        }
        // The theme id is the selected layout position minus 1, floored at 0, e.g. position 3
        // gives theme 2 and position 0 gives theme 0.
        val p = (resultAdapter?.getSelectedPosition() ?: 0) - 1
        var position2 = p
        if (position2 < 0) {
            position2 = 0
        }
        // The selection, theme, source, aspect ratio and seamless flag go to the editor, and this
        // screen finishes.
        val intent = Intent(this, CollageMainActivity::class.java)
        intent.putExtra("selectedImgList", selectedUris)
        intent.putExtra("themeId", position2)
        intent.putExtra("fromString", fromString)
        intent.putExtra("scaleWidth", resultAdapter?.aspectWidth)
        intent.putExtra("scaleHeight", resultAdapter?.aspectHeight)
        intent.putExtra("isSeamless", isSeamless)
        startActivity(intent)
        finish()
    }

    /**
     * The dialog is built once and reused; it cannot be cancelled and does not dismiss itself, so
     * each button handler dismisses it.
     */
    fun getLoadingDialog(): SuperDialog? {
        if (loadingDialog == null) {
            loadingDialog = DialogBuildFactory(this).createMessageBuilder()
                .setTitleResId(com.ralsato.common_ui.R.string.v_dialog_title)
                .setPositiveResId(com.ralsato.common_ui.R.string.dialog_cancel)
                .setIconDetails(R.string.collage_Long_image_stitching)
                .setCancelable(false).setEnabled(false).setAutoDismiss(false).build()
            loadingDialog?.textViewListener = (object : SuperDialog.TextViewListener {
                override fun onConfirmClick(textView: TextView) { loadingDialog?.dismissIfShowing() }
                override fun onTopClick(textView: TextView) {
                    // Duplicate URIs are dropped before the long-pictures list opens, and this
                    // screen only finishes when at least one URI remains.
                    val list = arrayListOf<Parcelable>()
                    selectedUris?.forEach { uri -> if (!list.contains(uri)) list.add(uri) }
                    if (list.isNotEmpty()) {
                        ComponentNavigator.openLongPicturesList(list)
                        finish()
                    }
                    loadingDialog?.dismissIfShowing()
                }
                override fun onCancelClick(textView: TextView) { loadingDialog?.dismissIfShowing() }
            })
        }
        return loadingDialog
    }

    companion object {
        /**
         * Animation duration used by every panel animation, selection limit, and list spacing in
         * dp.
         */
        const val ANIMATION_DURATION = 300
        const val MAX_SELECT_COUNT = 9
        const val ITEM_SPACING_DP = 5

        /**
         * Reassigning layoutParams after changing the height makes the view request a new layout;
         * a null view is ignored.
         */
        private fun setHeight(view: View?, height: Int) {
            if (view == null) return
            val params = view.layoutParams
            params.height = height
            view.layoutParams = params
        }
    }

    /**
     * Animates the folder list over 300 dp and fades the full-screen mask over the same duration.
     */
    private fun showFolderPanel() {
        AnimatorHelper.slideOut(getBinding()?.foldersListView, -DensityUtils.dp2px(this, 300f).toFloat(), ANIMATION_DURATION)
        AnimatorHelper.fadeOut(getBinding()?.collageAllMask, ANIMATION_DURATION)
    }

    private fun hideFolderPanel() {
        AnimatorHelper.slideFrom(getBinding()?.foldersListView, -DensityUtils.dp2px(this, 300f).toFloat(), ANIMATION_DURATION)
        AnimatorHelper.fadeIn(getBinding()?.collageAllMask, ANIMATION_DURATION)
    }

    /**
     * Slides the grid and its mask down by the top offset, then shrinks the grid to
     * rvPhotoListHeight when the slide ends.
     */
    private fun expandPhotoList() {
        if (rvPhotoListHeight <= 0) rvPhotoListHeight = (rvPhotoListOriginHeight - photoListTranslationY).toInt()
        PuzzleLog.log("rvPhotoListOriginHeight: $rvPhotoListOriginHeight")
        PuzzleLog.log("rvPhotoListHeight: $rvPhotoListHeight")
        PuzzleLog.log("photoListTranslationY: $photoListTranslationY")
        AnimatorHelper.slideToWithEndListener(getBinding()?.photoListView, photoListTranslationY, { this.onPhotoListAnimEnd(it) }, ANIMATION_DURATION)
        AnimatorHelper.moveY(getBinding()?.collagePhotoListMask, photoListTranslationY, ANIMATION_DURATION)
    }

    /**
     * Pushes the grid and mask below the top offset plus the strip, e.g. 240 + 180 = 420 px, and
     * fades the mask in.
     */
    private fun showPanel() {
        AnimatorHelper.fadeIn(getBinding()?.collagePhotoListMask, ANIMATION_DURATION)
        AnimatorHelper.slideTo(getBinding()?.collagePhotoListMask, photoListTranslationY + panelHeight, ANIMATION_DURATION)
        AnimatorHelper.slideTo(getBinding()?.photoListView, photoListTranslationY + panelHeight, ANIMATION_DURATION)
        isPanelShown = true
    }

    /**
     * Moves the grid and mask back to the top offset only, keeping the result area visible while
     * the strip closes.
     */
    private fun hidePanel() {
        AnimatorHelper.fadeOut(getBinding()?.collagePhotoListMask, ANIMATION_DURATION)
        AnimatorHelper.slideTo(getBinding()?.collagePhotoListMask, photoListTranslationY, ANIMATION_DURATION)
        AnimatorHelper.slideTo(getBinding()?.photoListView, photoListTranslationY, ANIMATION_DURATION)
        isPanelShown = false
    }

    /**
     * Slides the grid and mask back to 0 and hides the counter; the shared end listener clears the
     * panel state and the grid's own end listener restores the original height.
     */
    private fun showEmptyState() {
        binding?.selectedCountView?.visibility = View.GONE
        AnimatorHelper.fadeOut(getBinding()?.collagePhotoListMask, ANIMATION_DURATION)
        AnimatorHelper.slideTo(getBinding()?.collagePhotoListMask, 0f, ANIMATION_DURATION)
        AnimatorHelper.setOnAnimationEndListener { this.onSlideOutEnd(it) }
        AnimatorHelper.slideToWithEndListener(getBinding()?.photoListView, 0f, { this.onFadeOutEnd(it) }, ANIMATION_DURATION)
    }
}
