package com.ralsato.cutout

import android.graphics.Bitmap
import android.os.Parcelable
import android.view.View
import android.widget.PopupWindow
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.lifecycleScope
import app.undo.TransitionInfo
import app.ui.BubbleBean
import com.billy.cc.core.component.CC
import com.billy.cc.core.component.CCResult
import com.billy.cc.core.component.CCUtil
import com.ralsato.common_base.BaseActivity
import com.ralsato.common_utils.layoutmanage.CenterLayoutManager
import com.ralsato.common_utils.source.ImageParcelable
import com.ralsato.cutout.adapter.CutoutCtlAdapter
import com.ralsato.cutout.databinding.ActivityCutoutBinding
import com.ralsato.cutout.delegation.BaseDelegation
import com.ralsato.graft.blend.ContentCallback
import cutout.BitmapProvider
import cutout.CutoutGenerator
import cutout.entry.BitmapFileLoader
import cutout.entry.CutoutEntryAction
import cutout.entry.CutoutEntryCoordinator
import cutout.entry.CutoutResultParser
import cutout.entry.IntentParameterReader
import image.source.ImageSource2
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import java.io.File
import java.io.FileOutputStream
import java.lang.ref.WeakReference

/**
 * The cutout editor: CutoutView with the layer of the opened image, the tool list (CutoutCtlAdapter)
 * whose controllers work on that layer, undo/redo/reset, the inside/outside switch and the save of the
 * cut-out PNG. Opened by CutoutComponent ("StartCutoutActivity") with the image in "ImageParcelable", or
 * with a caller's event in "LiveEvent" (batch, graft, ID photo): then its delegation gives the layer and
 * takes the save back to the caller.
 */
class CutoutActivity : BaseActivity(), ContentCallback {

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

    /** The file the last save wrote */
    var savedFile: File? = null
        private set

    override fun getLayoutResId(): Int = 0

    override fun initUi() {
        binding = DataBindingUtil.setContentView(this, R.layout.activity_cutout)
        binding.activity = this
        binding.lifecycleOwner = this
        binding.cutoutView.onMessageListener = CutoutItemCallback(this)
        adapter = CutoutCtlAdapter(this, binding)
        layoutManager = CenterLayoutManager(this, CenterLayoutManager.HORIZONTAL, false)
        binding.rvCtlList.layoutManager = layoutManager
        binding.rvCtlList.adapter = adapter
        adapter.setOnItemClickListener { _, _, position -> selectController(position) }
        val parcelable = CCUtil.getNavigateParam<Parcelable?>(this, "ImageParcelable", null) as? ImageParcelable
        if (parcelable == null) {
            val event = CutoutResultParser().parse(IntentParameterReader(intent)) as? CutoutEntryAction.External
            if (event == null) finish() else lifecycleScope.launch { CutoutEntryCoordinator(EventEntry()).dispatchExternal(event) }
            return
        }
        lifecycleScope.launch {
            SetImageBlock(this@CutoutActivity, ImageSource2.ImageSourceFactory.create(parcelable), null)()
        }
    }

    fun getCtlAdapter(): CutoutCtlAdapter = adapter

    /** Opens an event's delegation: its layer becomes the edited one. Only the external scenes reach it. */
    private inner class EventEntry : BitmapFileLoader {
        override fun prepare() {}
        override suspend fun openDraftEntry(draftPath: String) {}
        override suspend fun openDraftCache() {}
        override suspend fun openDirectImage(action: CutoutEntryAction.DirectImage) {}
        override suspend fun openAlbumPicker() {}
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

    /** Writes the cut-out (the content where the mask keeps it, transparent elsewhere) as a PNG */
    fun save() {
        val layer = binding.cutoutView.renderContent ?: return
        delegation?.let {
            it.sendResult(layer) { finish() }
            return
        }
        lifecycleScope.launch {
            val file = withContext(Dispatchers.IO) {
                val bitmap = layer.getOutputBitmap()
                val dir = File(filesDir, "cutout").apply { mkdirs() }
                File(dir, "cutout_${System.currentTimeMillis()}.png").also { out ->
                    FileOutputStream(out).use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
                }
            }
            savedFile = file
            val callId = CCUtil.getNavigateCallId(this@CutoutActivity)
            if (callId != null) {
                CC.sendCCResult(callId, CCResult.success("path", file.absolutePath))
            }
        }
    }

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
