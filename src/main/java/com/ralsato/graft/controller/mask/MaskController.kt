/*
 * Runs the mask panel of the graft editor: choosing an image from the mask pager adds it as a new
 * top layer of the shared RenderContent, and choosing "none" removes that layer again. The
 * maskActive flag records whether the top layer is such a mask, so each add, remove, show and seek
 * step checks it before touching the layer list. The edge seek bar sets the mask layer's alpha.
 * MaskPagerHelp is created in prepareHide, and onNoneMaskClick, resetWithCallback and the back
 * path read it, so prepareHide must run with a bound layout first or the lateinit access throws.
 */
package com.ralsato.graft.controller.mask

import android.animation.ValueAnimator
import android.view.View

import androidx.activity.viewModels
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.lifecycleScope

import app.events.UiEvents

import com.ralsato.album.adapter.classification.listener.OnImageListener
import com.ralsato.common_ui.seekbar.IndicatorSeekBar
import com.ralsato.graft.GraftEventBus
import com.ralsato.graft.R
import com.ralsato.graft.blend.RenderContent
import com.ralsato.graft.blend.RenderHost
import com.ralsato.graft.blend.RenderLayer
import com.ralsato.graft.controller.impl.BlendController
import com.ralsato.graft.databinding.GraftCtlMaskBinding
import com.ralsato.graft.databinding.IncludeGraftControllerBinding
import com.ralsato.material.bean.ImageBean
import com.ralsato.material.bean.downFile
import com.ralsato.material.bean.getLocalFile
import com.ralsato.material.bean.isEmpty
import com.ralsato.material.utils.ImageType
import com.ralsato.material.viewmodel.MaterialViewModel
import com.jeremyliao.liveeventbus.LiveEventBus

import kotlin.math.max

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class MaskController(
    val activity: AppCompatActivity,
    rootLayout: View,
    DB: IncludeGraftControllerBinding,
    renderContentBindView: RenderHost,
    showAnimListener: (ValueAnimator) -> Unit,
    hideAnimListener: (ValueAnimator) -> Unit,
    onShowCallback: ((Int) -> Unit)? = null,
    onHideCallback: ((Int) -> Unit)? = null
) : BlendController<GraftCtlMaskBinding>(
        activity,
        rootLayout,
        DB,
        renderContentBindView,
        showAnimListener,
        hideAnimListener,
        onShowCallback,
        onHideCallback
    ),
    IndicatorSeekBar.OnSeekChangeListener, OnImageListener {

    val viewModel: MaterialViewModel by activity.viewModels()

    /**
     * True only while the last entry of renderContent.layers is a mask placed by addMask;
     * removeTopMask drops the last layer without checking, so this flag is what keeps it from
     * removing a non-mask layer.
     */
    private var maskActive = false
    private var pagerReady = false
    private lateinit var maskPagerHelp: MaskPagerHelp

    private var beginRunning = false
    private var inputBlocked = false

    override val rootId: Int get() = R.id.ctl_mask_stub

    override val layoutIndex: Int get() = 21

    override val titleRes: Int get() = R.string.graft_btn_ctl_mask

    override val stubId: Int get() = R.id.ctl_mask

    override val containerId: Int get() = R.id.ll_ctl_layout

    override val layoutRes: Int get() = R.layout.graft_ctl_sticker

    private fun bindListeners() {
        binding?.resetImage?.setOnClickListener {
            onNoneMaskClick(it)
        }

        binding?.graftFuseEdge?.setOnSeekBarChangeListener(this)
    }

    private fun onNoneMaskClick(view: View) {
        // A null selection with index -1 clears the highlighted pager item before the mask layer
        // is dropped.
        maskPagerHelp.contentAdapter.updateSelection(null, null, -1)
        binding?.resetImage?.setBackgroundResource(R.drawable.graft_mask_none_bg1)
        if (maskActive) {
            maskActive = false
            removeTopMask()
        }
    }

    override fun prepareHide() {
        binding?.let { bindingInstance ->
            maskPagerHelp = MaskPagerHelp(
                activity,
                bindingInstance.rvMaskTitle,
                bindingInstance.vpMask,
                viewModel
            )
            // Builds the pager helper and wires the listeners only when the binding exists, then
            // unlocks the current layer so it can be edited while the panel is open.
            resolveCurrentLayer()?.setLocked(false)
            maskPagerHelp.imageListener = this
            bindListeners()
            maskPagerHelp.loadMaterialCategory()
            pagerReady = true
        }
    }

    override fun handleBack(): Boolean {
        beginRunning = true
        inputBlocked = true

        // Calls the base dispatchBack directly, so the unlock in this class's dispatchBack
        // override is skipped here; for callback type 1 the draft is saved, the current layer is
        // unlocked and the content and categories are reloaded.
        val handled = super.dispatchBack { type ->
            if (type == 1) {
                saveDraft()
                resolveCurrentLayer()?.setLocked(false)
                renderContent?.refreshContent()
                maskPagerHelp.loadMaterialCategory()
            }
        }
        return handled
    }

    override fun showWithCallback(callback: ((Int) -> Unit)?) {
        // Removes a mask left on top from an earlier session so that showing the panel always
        // starts from the plain layer stack.
        if (maskActive) {
            removeTopMask()
            maskActive = false
        }
        renderContent?.layers?.forEach { renderLayer ->
            renderLayer.setLocked(true)
        }
        super.showWithCallback(callback)
    }

    override fun hideWithCallback(callback: ((Int) -> Unit)?) {
        // Clears the flag without removing the layer, so a mask placed in this session stays in
        // the image when the panel closes.
        maskActive = false
        renderContent?.layers?.forEach { renderLayer ->
            renderLayer.setLocked(true)
        }

        // An undo entry is pushed and the redo stack cleared only when a draft tag exists.
        draftTag?.let {
            GraftEventBus.pushUndoEvent.post(it)
            GraftEventBus.cleanRedoEvent.post(true)
        }

        super.hideWithCallback(callback)
    }

    override fun resetWithCallback(callback: ((Int) -> Unit)?) {
        super.resetWithCallback(callback)
        // Runs after the base reset so the pager's highlighted item is put back afterwards.
        maskPagerHelp.restoreSelection()
    }

    override fun dispatchBack(callback: (suspend (Int) -> Unit)?): Boolean {
        resolveCurrentLayer()?.setLocked(false)
        return super.dispatchBack(callback)
    }

    override fun onImage(imageBean: ImageBean) {
        // A NONE item behaves like the reset button's layer removal but leaves the button
        // background unchanged.
        if (imageBean.type === ImageType.NONE) {
            if (maskActive) {
                maskActive = false
                removeTopMask()
            }
        } else if (!imageBean.isEmpty()) {
            binding?.resetImage?.setBackgroundResource(R.drawable.graft_mask_none_bg0)
            UiEvents.delayShowLoad(1000L)

            // Setting the bar to 100 first means a newly added mask starts opaque; if a mask is
            // already on top, the listener also sets that layer's alpha to 255.
            binding?.graftFuseEdge?.setProgress(100f)
            imageBean.getLocalFile()?.let { file ->
                if (file.exists()) {
                    addMask(imageBean)
                } else {
                    // Blocks input while the download runs. Both callbacks post false to
                    // release it.
                    LiveEventBus.get("block", Boolean::class.java).post(true)
                    imageBean.downFile()?.subscribe(
                        {
                            UiEvents.hideLoad()
                            LiveEventBus.get("block", Boolean::class.java).post(false)
                            // The file is checked again after the download so that a success
                            // without a file on disk adds nothing.
                            if (file.exists()) {
                                addMask(imageBean)
                            }
                        },
                        {
                            UiEvents.showToastRes(com.ralsato.common_utils.R.string.error_no_network)
                            UiEvents.hideLoad()
                            LiveEventBus.get("block", Boolean::class.java).post(false)
                        }
                    )
                }
            }
        }
    }

    override fun onDownload(isStart: Boolean) {
    }

    override fun onProgressChanged(seekBar: IndicatorSeekBar, progress: Float, fromUserTouch: Boolean) {
        if (maskActive) {
            renderContent?.layers?.let { layers ->
                layers[layers.size - 1].delegateInstance.setAlpha((progress / 100f * 255).toInt())
                renderContent?.refreshViewHost()
            }
        }
    }

    override fun onStartTrackingTouch(seekBar: IndicatorSeekBar) {
    }

    override fun onStopTrackingTouch(seekBar: IndicatorSeekBar) {
    }

    override fun onRenderContent(
        renderContent: RenderContent,
        selectedLayer: RenderLayer?
    ): Boolean {
        resolveCurrentLayer()?.setLocked(false)
        // Operating state is reset only when a layer other than the top one is selected; returning
        // true reports the event as handled.
        if (selectedLayer != null && selectedLayer != renderContent.layers.last()) {
            renderContent.operating.reset()
        }
        return true
    }

    override fun onResetAnimationEnd() {
    }

    private fun addMask(bean: ImageBean?) {
        if (bean == null) return
        val content = renderContent ?: return
        activity.lifecycleScope.launch {
            // Replaces any existing mask, so at most one mask layer sits on top at a time.
            if (maskActive) {
                removeTopMask()
                maskActive = false
            }

            val layer = setChooseImage(context, content, bean, false, false, false)
            // If setChooseImage returns no layer, the coroutine stops with maskActive still false.
            layer ?: return@launch

            val background = content.layers[0]
            if (background != null) {
                maskActive = true
                val values = FloatArray(9)
                // getValues fills the nine entries of the background's matrix: index 0 is the X
                // scale, 4 the Y scale and 5 the Y translation; if the matrix is null the array
                // stays all zero.
                background.delegateInstance.matrix?.getValues(values)
                var currentWidth = background.delegateInstance.layerWidth * values[0]
                var currentHeight = background.delegateInstance.layerHeight * values[4]
                val allowHeight = layer.delegateInstance.layerHeight
                val allowWidth = layer.delegateInstance.layerWidth

                // A zero size, such as after a null matrix, falls back to the content rect's
                // height for both width and height.
                if (currentHeight == 0f || currentWidth == 0f) {
                    currentWidth = content.contentRect.height().toFloat()
                    currentHeight = content.contentRect.height().toFloat()
                }

                // The larger ratio makes the mask cover the background in both directions.
                // Example: background 1000x800 at scale 0.5 is 500x400; a 200x100 mask gives
                // max(2.5, 4) = 4, so it is drawn at 800x400.
                val scale = max(currentWidth / allowWidth, currentHeight / allowHeight)
                layer.delegateInstance.matrix.reset()
                layer.delegateInstance.matrix.postScale(scale, scale)
                val absScaleOffsetX = allowWidth * scale / 2
                // Centres the scaled mask horizontally in the host view; with the example above
                // and a 1080-wide view, offsetX = 540 - 400 = 140, while Y follows the
                // background's translation.
                val offsetX = renderView.view.width / 2 - absScaleOffsetX
                layer.delegateInstance.matrix.postTranslate(offsetX, values[5])
            }

            activity.lifecycleScope.launch(Dispatchers.Main) {
                content.operating.reset()
                resolveCurrentLayer()?.setLocked(false)
                content.refreshViewHost()
                // The load dialog is dismissed 500 ms after the refresh.
                delay(500)
                UiEvents.hideLoadDialog.post(true)
            }
        }
    }

    private fun removeTopMask() {
        renderContent?.let { content ->
            val layers = content.layers
            // Assumes at least one layer exists; callers check maskActive first, which implies the
            // mask is the last layer.
            layers.removeAt(layers.size - 1)
            val current = resolveCurrentLayer()
            // Reselects the new top layer only when the current layer is not the background, so a
            // selected background layer stays selected.
            if (current != null && !current.isBackgroundLayer) {
                renderContent?.setSelectedLayer(layers.size - 1, layers[layers.size - 1])
            }
            renderContent?.refreshViewHost()
        }
    }
}
