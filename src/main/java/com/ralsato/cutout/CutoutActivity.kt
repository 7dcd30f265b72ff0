package com.ralsato.cutout

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.view.View
import android.widget.PopupWindow
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.lifecycleScope
import app.undo.TransitionInfo
import app.ui.BubbleBean
import app.draft.DraftListener
import app.ui.save.SaveFlowListener
import com.ralsato.album.AlbumChoiceFactory
import com.ralsato.album.wrapper.AlbumChoiceWrapper
import com.ralsato.common_base.BaseActivity
import com.ralsato.common_ui.save.SaveFragment
import com.ralsato.common_ui.save.utils.ImageOptions
import com.ralsato.common_ui.save.utils.SaveHelper
import com.ralsato.common_utils.layoutmanage.CenterLayoutManager
import com.ralsato.cutout.adapter.CutoutCtlAdapter
import com.ralsato.cutout.databinding.ActivityCutoutBinding
import com.ralsato.cutout.delegation.BaseDelegation
import com.ralsato.cutout.draft.CutoutDraftFactory
import com.ralsato.graft.blend.ContentCallback
import com.ralsato.material.bean.isEmpty
import com.ralsato.material.bean.toImageSource
import com.ralsato.material.utils.BitmapRounder
import cutout.BitmapProvider
import cutout.CutoutGenerator
import cutout.entry.CutoutEntryActions
import cutout.entry.CutoutEntryAction
import cutout.entry.CutoutEntryCoordinator
import cutout.entry.CutoutEntryDispatchResult
import cutout.entry.CutoutEntryResolver
import cutout.entry.CutoutResultParser
import cutout.entry.DraftCacheRule
import cutout.entry.GraftDraftRule
import cutout.entry.ImageParcelableRule
import image.source.ImageSource2
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import java.io.File
import java.lang.ref.WeakReference

/**
 * The cutout editor: CutoutView with the layer of the opened image, the tool list (CutoutCtlAdapter)
 * whose controllers work on that layer, undo/redo/reset, the inside/outside switch and the save page on
 * the cut-out. Opened by CutoutComponent ("StartCutoutActivity") with the image in "ImageParcelable", or
 * with a caller's event in "LiveEvent" (batch, graft, ID photo): then its delegation gives the layer and
 * takes the save back to the caller; with a draft's path, or with nothing: the cached draft, else the album.
 */
class CutoutActivity : BaseActivity(), ContentCallback, SaveFlowListener {

    lateinit var binding: ActivityCutoutBinding

    private lateinit var adapter: CutoutCtlAdapter
    private lateinit var layoutManager: CenterLayoutManager

    /** Makes the full-size cut-out of a locked (large) image */
    private val generator: BitmapProvider = CutoutGenerator()

    var tooltipRef: WeakReference<PopupWindow>? = null

    val ctlAdapter: CutoutCtlAdapter
        @JvmName("ctlAdapterValue") get() = adapter

    val parcelConfig: BitmapProvider
        @JvmName("parcelConfigValue") get() = generator

    val operationHandlerProvider: BitmapProvider
        get() = generator

    /** The request of the caller that opened the editor with an event; the save answers through it */
    private var delegation: BaseDelegation<*>? = null

    override fun getLayoutResId(): Int = 0

    override fun initUi() {
        binding = DataBindingUtil.setContentView(this, R.layout.activity_cutout)
        binding.activity = this
        binding.lifecycleOwner = this
        binding.cutoutView.onMessageListener = CutoutItemCallback(this)
        // The top bar's back does what the system back does here.
        binding.ivBack.setOnClickListener { onBackPressed() }
        adapter = CutoutCtlAdapter(this, binding)
        layoutManager = CenterLayoutManager(this, CenterLayoutManager.HORIZONTAL, false)
        binding.rvCtlList.layoutManager = layoutManager
        layoutManager.setRecyclerView(binding.rvCtlList)
        binding.rvCtlList.adapter = adapter
        adapter.setOnItemClickListener { _, _, position -> selectController(position) }
        // A caller's event, a draft, a picture, the cached stack, or else the album (the resolver's rules in this order).
        val action = CutoutEntryResolver(listOf(CutoutResultParser(), GraftDraftRule(), ImageParcelableRule(), DraftCacheRule())).resolveIntent(intent)
        lifecycleScope.launch {
            if (CutoutEntryCoordinator(EventEntry()).dispatch(action) == CutoutEntryDispatchResult.HIDE_LOADING) hideLoad()
        }
    }

    /** Keeps the editor's state as the cached draft when it leaves the screen (as graft does): the home offers to resume it. */
    override fun onPause() {
        super.onPause()
        val factory = CutoutDraftFactory.getInstanceOrNull() ?: return
        if (delegation == null && factory.getRenderContent() != null) GlobalScope.launch(Dispatchers.IO) { factory.saveDraft(true) }
    }

    fun getCtlAdapter(): CutoutCtlAdapter = adapter

    /**
     * The entry's actions: a draft or the cached stack is restored with its mask, a picture opens as a new layer (with
     * the automatic cutout started on it when asked), the album's tapped picture likewise; an event's delegation gives
     * the layer of the screen that asked.
     */
    private inner class EventEntry : CutoutEntryActions {
        override fun prepare() = showLoad(false, 300)

        override suspend fun openDraftEntry(draftPath: String) {
            CutoutDraftFactory.getInstanceOrNull()?.clearRenderState()
            RestoreDraftBlock(CutoutDraftFactory.getOrCreate(File(draftPath)), this@CutoutActivity)()
        }

        override suspend fun openDraftCache() = RestoreDraftBlock(CutoutDraftFactory.getInstance(), this@CutoutActivity)()

        override suspend fun openDirectImage(action: CutoutEntryAction.DirectImage) {
            openImage(ImageSource2.ImageSourceFactory.create(action.imageParcelable))
            if (action.autoCutout) selectController(adapter.indexOfType(2))
        }

        override suspend fun openAlbumPicker() {
            (AlbumChoiceFactory.createAlbumChoice(this@CutoutActivity).enableCloseAfterSelection() as AlbumChoiceWrapper).observeSingle { bean ->
                val source = bean.toImageSource()
                if (bean.isEmpty() || source == null) finish() else lifecycleScope.launch { openImage(source) }
            }.start()
        }

        /** A new picture starts a new draft */
        private suspend fun openImage(source: ImageSource2) {
            CutoutDraftFactory.getInstanceOrNull()?.clearRenderState()
            CutoutDraftFactory.getInstance()
            SetImageBlock(this@CutoutActivity, source, null)()
            hideLoad()
        }
        override suspend fun openLordeVo(delegation: BaseDelegation<*>) = open(delegation)
        override suspend fun openBatchImage(delegation: BaseDelegation<*>) = open(delegation)
        override suspend fun openNewBatch(delegation: BaseDelegation<*>) = open(delegation)
        override suspend fun handleDelegation(delegation: BaseDelegation<*>, idPhoto: Boolean, runWatermark: Boolean?) = open(delegation)

        private fun open(delegation: BaseDelegation<*>) {
            this@CutoutActivity.delegation = delegation
            binding.cutoutView.renderContent = delegation.createRenderContent() ?: return
            binding.cutoutView.setControllerListener(this@CutoutActivity)
        }
    }

    /** Opens the tapped tool on the layer: it takes the touches and shows its panel */
    private fun selectController(position: Int) {
        val controller = adapter.controllerAt(position)
        if (binding.cutoutView.attachController(controller)) {
            adapter.selectPosition = position
            adapter.currentController = controller
        }
    }

    fun getCenterLayoutManager(): CenterLayoutManager = layoutManager

    fun getParcelConfig(): BitmapProvider = generator

    fun getCurrentCacheName(): String = binding.cutoutView.renderContent?.stackKey ?: ""

    fun showLoad(cancelable: Boolean, delayMillis: Long) {
        loadDialog.setCancelable(cancelable)
        loadDialog.showWithDim(true, delayMillis)
    }

    /** Enables undo and redo as the layer's history allows */
    fun applyTransitionInfo(info: TransitionInfo?) {
        binding.selUndo.isEnabled = info?.hasUndo() == true
        binding.selRedo.isEnabled = (info?.redoNum ?: 0) > 0
        binding.selReset.isEnabled = info?.hasUndo() == true
    }

    fun undo() {
        applyTransitionInfo(binding.cutoutView.undo())
    }

    fun redo() {
        applyTransitionInfo(binding.cutoutView.redo())
    }

    fun reset() {
        applyTransitionInfo(binding.cutoutView.resetToOriginal())
        resetCutout(this)
    }

    /** Keeps the inside or the outside of the selection */
    fun switchInsideAndOutside() {
        val layer = binding.cutoutView.renderContent ?: return
        binding.ivSwitchInsideAndOutside.isSelected = !layer.togglePositiveCutout()
        binding.cutoutView.invalidate()
    }

    fun toggleMark(view: View) {
        view.isSelected = !view.isSelected
        binding.cutoutView.renderContent?.maskEnabled = view.isSelected
        binding.cutoutView.invalidate()
    }

    fun showClipTooltipAccess(bean: BubbleBean) {
        toast(bean.res)
    }

    fun openCutOutFragmentAccess(path: String) {
        openCropFragment(this, ImageSource2.ImageSourceFactory.create(path))
    }

    override fun onContentShow() {
        binding.cutoutView.invalidate()
    }

    /** Opens the save page over the editor on the cut-out (the content where the mask keeps it, transparent elsewhere) */
    fun save() {
        val layer = binding.cutoutView.renderContent ?: return
        delegation?.let {
            it.sendResult(layer) { finish() }
            return
        }
        loadRootFragment(binding.flContainer.id, SaveFragment.newInstance(0, this))
    }

    override fun onGetResultAsync(step: Int): SaveHelper.ProgressTask<Bitmap, Int> = object : SaveHelper.ProgressTask<Bitmap, Int> {
        override suspend fun executeWithProgress(progress: SaveHelper.ProgressListener<Int>?): Bitmap? =
            binding.cutoutView.renderContent?.getOutputBitmap()?.copy(Bitmap.Config.ARGB_8888, true)

        // The mark drawn over an unpaid save, as the other editors give it.
        override suspend fun executeAsync(progress: SaveHelper.ProgressListener<Int>?): Bitmap {
            val icon = BitmapFactory.decodeResource(resources, com.ralsato.common_ui.R.mipmap.ic_launcher_new)
            return BitmapRounder.roundCorners(icon, icon.width / 5f, true)
        }
    }

    override suspend fun onLoadingFinishAsync(): ImageOptions? {
        val picture = binding.cutoutView.renderContent?.getOutputBitmap() ?: return null
        return ImageOptions.Builder().setPreviewBitmap(picture).setCommonSizeFromBitmap(picture).build()
    }

    /** Keeps the cut-out as a draft when the save page asks, as the factory's (protected) fillDraft does */
    override fun onSaveDraft(listener: DraftListener) {
        lifecycleScope.launch {
            if (withContext(Dispatchers.IO) { CutoutDraftFactory.getInstance().saveDraft(false) }) listener.onSuccess() else listener.onError()
        }
    }

    override fun onNext() {}

    override fun onBack() {}

    fun finishWithStats() {
        finish()
    }

    override fun onChanged() {
        binding.cutoutView.invalidate()
    }

    override fun onReset() {
        applyTransitionInfo(binding.cutoutView.resetToOriginal())
    }
}

fun applyTransitionInfo(activity: CutoutActivity, info: TransitionInfo?) = activity.applyTransitionInfo(info)

/** Applies the history state; with [enableReset] false the reset button stays off */
fun applyTransitionInfoAccess(activity: CutoutActivity, info: TransitionInfo?, enableReset: Boolean) {
    activity.applyTransitionInfo(info)
    if (!enableReset) activity.binding.selReset.isEnabled = false
}
