package com.ralsato.photoedit

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.view.MotionEvent
import android.view.View
import androidx.core.os.BundleCompat
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import analytics.Analytics
import app.draft.DraftListener
import app.event.LiveEventHub
import app.events.UiEvents
import app.photoedit.history.PhotoEditCache
import app.ui.save.SaveFlowListener
import app.undo.TransitionInfo
import com.billy.cc.core.component.CCUtil
import com.ralbenex.newcrop.NewCropFragment
import com.ralbenex.newcrop.data.CropOperationParcelData
import com.ralsato.album.AlbumChoiceFactory
import com.ralsato.common_base.BaseDBActivity
import com.ralsato.common_ui.dialog.DialogBuildFactory
import com.ralsato.common_ui.save.SaveFragment
import com.ralsato.common_ui.save.utils.ImageOptions
import com.ralsato.common_ui.save.utils.SaveHelper
import com.ralsato.common_utils.source.ImageParcelable
import com.ralsato.graft.R
import com.ralsato.graft.databinding.ActivityPhotoEditingBinding
import com.ralsato.liquify.ReturnData
import com.ralsato.material.bean.isEmpty
import com.ralsato.material.bean.toImageSource
import com.ralsato.material.utils.BitmapRounder
import com.ralsato.photoedit.adapter.ToolAdapter
import com.ralsato.photoedit.controller.BasePhotoController
import com.ralsato.photoedit.controller.PhotoEditControllerFactory
import com.ralsato.photoedit.controller.ShortcutExtendDialog
import com.ralsato.photoedit.widget.GLPhotoEditingView
import image.source.ImageSource2
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import me.yokeyword.fragmentation.ISupportFragment

/**
 * The photo editing screen (action "PhotoEditActivity" of the PhotoEdit component): the image of
 * the "ImageParcelable" parameter is shown in GLPhotoEditingView, one tool controller at a time
 * edits it (PhotoEditControllerFactory, by tool index), undo/redo/reset go through the view and
 * PhotoEditCache, and a fragment started with startFragment hands its result back to the caller.
 * With "isOnlyWatermark" the watermark tool opens at once. Save opens the save page (type 4), which
 * saves the picture with every confirmed step.
 */
class PhotoEditingActivity : BaseDBActivity<ActivityPhotoEditingBinding>(), SaveFlowListener {

    var fromPage: String? = null
    var moduleName: String = "图片编辑"
    private var selectedIndex = -1
    private var controller: BasePhotoController? = null
    private val photoEditCounter = Analytics.create("PhotoEditUsageCount")
    private var fragmentResult: ((ReturnData?) -> Unit)? = null

    override fun openDataBind(): Boolean = true

    override fun getLayoutResId(): Int = R.layout.activity_photo_editing

    override fun initUi() {
        val binding = getBinding()
        fromPage = CCUtil.getNavigateParam(this, "fromString", null as String?)
        val image = CCUtil.getNavigateParam(this, "ImageParcelable", null as ImageParcelable?)
        val photoView = binding.glPhotoEditingView
        // The undo history is one for the process: an editor starts without an earlier editor's steps.
        PhotoEditCache.getInstance().clear()
        photoView.setActivity(this)
        photoView.setChildFragmentManager(supportFragmentManager)
        photoView.photoContent.setActivity(this)
        val source = image?.uri ?: image?.path
        // A search result opens one tool (photoEdit_index_list: 1 sticker ... 18 trim).
        val subfunction = CCUtil.getNavigateParam(this, "subfunctionIndex", -1)
        if (source != null) {
            photoView.setImgSource(ImageSource2.ImageSourceFactory.create(source))
        } else {
            // Opened without a picture (home, search): one is picked in the album first.
            AlbumChoiceFactory.createDefaultChoice(this).enableCloseAfterSelection().observeSingle { picked ->
                val picture = picked.toImageSource()
                if (picked.isEmpty() || picture == null) finish() else {
                    photoView.setImgSource(picture)
                    // A search result's crop (14) opens its page once there is a picture to crop.
                    if (subfunction == PhotoEditControllerFactory.ToolIndex.toolSlot14) openNewCrop()
                }
            }.start()
        }
        // The tool list (ToolAdapter over tool_titles, in the component's photoEdit_res_list order):
        // position p is tool p + 1 of photoEdit_index_list; 14 (crop) has no controller and opens the crop page.
        val tools = ToolAdapter(this)
        binding.rvFunRecyclerView.layoutManager = LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false)
        binding.rvFunRecyclerView.adapter = tools
        val openTool = { position: Int ->
            if (tools.getItem(position).markViewed()) tools.notifyItemChanged(position, 0)
            if (position + 1 == PhotoEditControllerFactory.ToolIndex.toolSlot14) openNewCrop() else selectTool(position + 1)
        }
        tools.setOnItemClickListener { _, _, position -> openTool(position) }
        // The expand button shows every tool in ShortcutExtendDialog, which hands the tapped position back.
        binding.ivShortcutExpand.setOnClickListener { ShortcutExtendDialog().show(supportFragmentManager, "ShortcutExtendDialog") }
        supportFragmentManager.setFragmentResultListener(ShortcutExtendDialog.ITEM_CLICK_KEY, this) { _, result ->
            openTool(result.getInt(ShortcutExtendDialog.ITEM_POSITION_KEY))
        }
        // The crop page's confirm (openNewCrop) crops the picture; a cancel brings back an empty bundle.
        supportFragmentManager.setFragmentResultListener(NewCropFragment.resultSuccessCode, this) { _, result ->
            val data = BundleCompat.getParcelable(result, "cropOperationParcelData", CropOperationParcelData::class.java)
            if (data == null) refreshAfterCrop() else lifecycleScope.launch(Dispatchers.IO) { CropResultHandler("content", result, data.convertToCropOperationData(), this@PhotoEditingActivity).handle() }
        }
        // A tool's exit (BasePhotoController.exitEdit) and its end of transition bring the list and the history state back.
        LiveEventHub.exitController.observe(this) { setSelectedIndex(-1); syncSelectionState() }
        LiveEventHub.transitionUpdate.observe(this) { syncSelectionState() }
        // A double tap on the picture with no layer chosen (PhotoEditManager.onTouchEvent) opens the replace tool,
        // the factory's default, while no other tool is open.
        LiveEventHub.replaceImage.observe(this) { if (selectedIndex < 0) selectTool(PhotoEditControllerFactory.DEFAULT_INDEX) }
        binding.ivBack.setOnClickListener { onBackPressedSupport() }
        binding.tvSave.setOnClickListener { loadRootFragment(R.id.container, SaveFragment.newInstance(4, this), true, true) }
        binding.undoBar.setOnClickListener {
            UiEvents.delayShowLoad()
            lifecycleScope.launch(Dispatchers.IO) { undoCoroutine() }
        }
        binding.redoBar.setOnClickListener {
            UiEvents.delayShowLoad()
            lifecycleScope.launch(Dispatchers.IO) { redoCoroutine() }
        }
        // Reset asks first; its confirm (ResetDialogListener.onTopClick) brings back the opened picture (applyEdits).
        binding.resetBar.setOnClickListener {
            val dialog = DialogBuildFactory(this).createMessageBuilder().setEnabled(false)
                .setTitleResId(R.string.cutout_reset_prompt_title).setMessageResId(R.string.cutout_reset_prompt_content).build()
            dialog.textViewListener = ResetDialogListener(dialog, this)
            dialog.showSafely()
        }
        // Compare held shows the opened picture (the view draws the primary image), released the edit.
        binding.comparedBar.setOnTouchListener { _, event ->
            when (event.actionMasked) {
                MotionEvent.ACTION_DOWN -> photoView.setCompared(true)
                MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> photoView.setCompared(false)
            }
            true
        }
        if (CCUtil.getNavigateParam(this, "isOnlyWatermark", false) == true) {
            selectTool(PhotoEditControllerFactory.ToolIndex.toolWatermark)
        }
        // Crop (14) has no tool: it opens the crop page, here when the picture came with the call.
        subfunction.takeIf { it > 0 }?.let {
            if (it != PhotoEditControllerFactory.ToolIndex.toolSlot14) selectTool(it) else if (source != null) openNewCrop()
        }
        syncSelectionState()
    }

    /** Opens the tool with this index (PhotoEditControllerFactory.ToolIndex) over the image. */
    fun selectTool(toolIndex: Int) {
        val next = PhotoEditControllerFactory().createController(getBinding(), toolIndex) ?: return
        controller = next
        setSelectedIndex(toolIndex)
        // The view draws and touches through the tool, and enters it on its content.
        getBinding().glPhotoEditingView.setController(next)
        syncSelectionState()
    }

    fun getPhotoViewOf(): GLPhotoEditingView? = if (isFinishing) null else getBinding().glPhotoEditingView

    fun getPhotoEditCounterOf(): Analytics.BuriedPoint = photoEditCounter

    fun setSelectedIndex(index: Int) {
        selectedIndex = index
        if (index < 0) controller = null
    }

    /** Undo, redo and reset show whether the history and the current tool allow them. */
    fun syncSelectionState() {
        val info = PhotoEditCache.getInstance().getTransitionInfo()
        onTransitionInfo(info)
        getBinding().rvFunRecyclerView.visibility = if (selectedIndex < 0) View.VISIBLE else View.GONE
        // The list's expand button goes with it (it lay over an open tool's confirm).
        getBinding().ivShortcutExpand.visibility = getBinding().rvFunRecyclerView.visibility
    }

    fun onTransitionInfo(info: TransitionInfo) {
        getBinding().undoBar.isEnabled = info.hasUndo()
        getBinding().redoBar.isEnabled = info.hasRedo()
        getBinding().resetBar.isEnabled = info.hasUndo()
    }

    fun delayShowLoad() = UiEvents.delayShowLoad()

    override fun hideLoad() {
        super.hideLoad()
        UiEvents.hideLoad()
    }

    /** Shows fragment over the editor; its result comes back through onChildFragmentDestroy. */
    fun startFragment(fragment: ISupportFragment, onResult: (ReturnData?) -> Unit) {
        fragmentResult = onResult
        loadRootFragment(R.id.container, fragment, true, true)
    }

    override fun onChildFragmentDestroy(tag: String?, fragmentClass: Class<*>?, extra: Any?) {
        super.onChildFragmentDestroy(tag, fragmentClass, extra)
        val callback = fragmentResult
        fragmentResult = null
        callback?.invoke(extra as? ReturnData)
    }

    override fun onGetResultAsync(step: Int): SaveHelper.ProgressTask<Bitmap, Int> = object : SaveHelper.ProgressTask<Bitmap, Int> {
        override suspend fun executeWithProgress(progress: SaveHelper.ProgressListener<Int>?): Bitmap? =
            getBinding().glPhotoEditingView.photoContent.srcBitmap?.let { it.copy(Bitmap.Config.ARGB_8888, true) }

        // The mark drawn over an unpaid save, as the other editors give it.
        override suspend fun executeAsync(progress: SaveHelper.ProgressListener<Int>?): Bitmap {
            val icon = BitmapFactory.decodeResource(resources, R.mipmap.ic_launcher_new)
            return BitmapRounder.roundCorners(icon, icon.width / 5f, true)
        }
    }

    override suspend fun onLoadingFinishAsync(): ImageOptions? {
        val picture = getBinding().glPhotoEditingView.photoContent.srcBitmap ?: return null
        return ImageOptions.Builder().setPreviewBitmap(picture).setCommonSizeFromBitmap(picture).build()
    }

    /** The photo editor keeps no draft: the save goes on without one. */
    override fun onSaveDraft(listener: DraftListener) = listener.onError()

    override fun onNext() {}

    override fun onBack() {}

    /** Back with a tool open cancels the tool, as its bar's Cancel does; otherwise the stand-in's back (a page off, or the end). */
    override fun onBackPressedSupport() {
        val tool = controller
        if (tool?.inEditMode == true) {
            if (!BasePhotoController.animLocked) tool.triggerCancel()
        } else super.onBackPressedSupport()
    }

    companion object {
        @JvmStatic
        fun getPhotoViewOf(activity: PhotoEditingActivity): GLPhotoEditingView? = activity.getPhotoViewOf()
    }
}
