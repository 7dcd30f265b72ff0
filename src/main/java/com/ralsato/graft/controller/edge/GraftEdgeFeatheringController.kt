/*
 * Lets the user feather the edges of image layers with a seek bar, then bakes the result into each
 * layer when the panel closes. A MaskDraw renderer is attached to the current layer's
 * BitmapLayerDelegate. Dragging the seek bar stores an integer feather amount on it, and
 * refreshMask runs Toolkit.applyFeather on an IO thread into an ALPHA_8 mask that drawExtras uses
 * to clip the layer in the preview. On hide, each layer with a non-zero amount has its mask
 * converted, applied, cropped and cached along with its source render on a background coroutine,
 * and one undo event is posted if any layer changed.
 */
package com.ralsato.graft.controller.edge

import android.animation.ValueAnimator
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import android.view.View

import androidx.appcompat.app.AppCompatActivity

import app.events.UiEvents

import com.ralsato.common_ui.seekbar.IndicatorSeekBar
import com.ralsato.common_utils.CommonHelpers
import com.ralsato.common_utils.cache.BitmapCache
import com.ralsato.graft.GraftEventBus
import com.ralsato.graft.R
import com.ralsato.graft.blend.RenderContent
import com.ralsato.graft.blend.RenderHost
import com.ralsato.graft.blend.RenderLayer
import com.ralsato.graft.blend.delegate.BitmapLayerDelegate
import com.ralsato.graft.blend.delegate.BaseRenderLayerDelegate
import com.ralsato.graft.blend.delegate.LayerDelegate
import com.ralsato.graft.controller.impl.BlendController
import com.ralsato.graft.databinding.GraftCtlEdgeFeatheringBinding
import com.ralsato.graft.databinding.IncludeGraftControllerBinding
import com.ralsato.graft.utils.LayerCropper
import com.ralsato.toolkit.Toolkit

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.schedulers.Schedulers

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class GraftEdgeFeatheringController(
    activity: AppCompatActivity,
    rootLayout: View,
    DB: IncludeGraftControllerBinding,
    renderContentBindView: RenderHost,
    showAnimListener: (ValueAnimator) -> Unit,
    hideAnimListener: (ValueAnimator) -> Unit,
    gotoCropCallback: ((Int) -> Unit)? = null,
    gotoReplaceImageCallback: ((Int) -> Unit)? = null
) : BlendController<GraftCtlEdgeFeatheringBinding>(
    activity, rootLayout, DB, renderContentBindView,
    showAnimListener, hideAnimListener, gotoCropCallback, gotoReplaceImageCallback
) {

    private var maskDraw: MaskDraw? = null
    /**
     * True while a feather pass is running; refreshMask drops new requests until resetState clears
     * it, so at most one pass writes into the mask at a time.
     */
    private var updating = false

    override val stubId: Int
        get() = R.id.ctl_edge_feathering

    override val layoutIndex: Int
        get() = 30

    override val rootId: Int
        get() = R.id.ctl_edge_feathering_stub

    override val layoutRes: Int
        get() = R.layout.graft_ctl_edge_feathering

    override val titleRes: Int
        get() = R.string.graft_btn_ctl_edge_feathering

    override val containerId: Int
        get() = R.id.ll_ctl_layout

    /**
     * When a layer is selected, the seek bar is synced to the current layer's feather amount
     * through the checkLayerNeedToImageOnly callback; nothing happens if there is no current
     * layer.
     */
    override fun onLayerSelected(renderContent: RenderContent, layer: RenderLayer?): Boolean {
        val currLayer = renderContent.currentLayer
        if (currLayer != null) {
            checkLayerNeedToImageOnly { syncProgress(currLayer, this) }
        }
        return false
    }

    private fun resetState() {
        renderContent?.refreshViewHost()
        updating = false
    }

    /**
     * Attaches a fresh MaskDraw to the layer's bitmap delegate if it has no renderer, then shows
     * that renderer's amount on the seek bar. A layer without a BitmapLayerDelegate is skipped,
     * and a renderer of another type is left alone and not synced. Setting progress here is not
     * from the user, so the listener installed in prepareHide starts no pass.
     */
    private fun syncProgress(layer: RenderLayer, controller: GraftEdgeFeatheringController) {
        val bitmapDelegate =
            layer.getDelegateAs(BitmapLayerDelegate::class.java)
                ?: return
        if (bitmapDelegate.layerRenderer == null) {
            bitmapDelegate.layerRenderer = MaskDraw()
        }
        val renderer = bitmapDelegate.layerRenderer as? MaskDraw
        if (renderer != null) {
            val binding = controller.binding
            binding?.seekBarGraftRadius?.progress = renderer.featherAmount.toFloat()
        }
    }


    /**
     * Returns the current layer's renderer only when it is a MaskDraw; null when there is no
     * content, no current layer, no bitmap delegate or another renderer type.
     */
    fun findMaskDraw(): MaskDraw? {
        val currLayer = renderContent?.currentLayer
            ?: return null
        val bitmapDelegate =
            currLayer.getDelegateAs(BitmapLayerDelegate::class.java)
                ?: return null
        return bitmapDelegate.layerRenderer as? MaskDraw
    }

    /**
     * Recomputes the current layer's feather mask from the delegate's mask bitmap, returning
     * quietly while a pass is running or when any link from content to MaskDraw to mask bitmap is
     * missing.
     */
    fun refreshMask() {
        if (updating) return
        val layer = renderContent?.currentLayer
            ?: return
        val bitmapDelegate =
            layer.getDelegateAs(BitmapLayerDelegate::class.java)
                ?: return
        val draw = (bitmapDelegate.layerRenderer as? MaskDraw)
            ?: return
        var renderBitmap: Bitmap? = null
        bitmapDelegate.ensureMaskBitmap()?.let {
            renderBitmap = it
        }
        // updating is set only after every early return, so a skipped call never leaves the flag
        // stuck.
        if (renderBitmap == null) return
        updating = true
        // The mask is created once at the source mask's size and reused by later passes; ALPHA_8
        // holds only coverage, which is all drawExtras needs.
        if (draw.mask == null) {
            val mask = Bitmap.createBitmap(
                renderBitmap!!.width, renderBitmap!!.height,
                Bitmap.Config.ALPHA_8
            )
            draw.mask = mask
        }
        // Feather the mask off the main thread, then refresh the view
        Observable.create<Bitmap> {
            // The result is read back from draw.mask itself, so the pass has to fill the bitmap
            // passed in; nothing is reassigned here.
            Toolkit.applyFeather(renderBitmap, draw.mask!!, draw.featherAmount)
            // Emits only if the mask still exists and completes otherwise; release() may have
            // cleared it while the pass was running.
            draw.mask?.let { mask -> it.onNext(mask) } ?: it.onComplete()
        }.subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                // All three callbacks run resetState on the main thread, so the flag is cleared
                // and the view redrawn whether the pass emitted, completed without a mask or
                // failed.
                resetState()
            }, {
                resetState()
            }, {
                resetState()
            })
    }

    /**
     * Installs the seek bar listener that drives feathering: user drags change the amount and
     * start passes, and the content is locked against touches and edits while a drag lasts.
     */
    override fun prepareHide() {
        binding?.seekBarGraftRadius?.setOnSeekBarChangeListener(
            object : IndicatorSeekBar.OnProgressListener {
                override fun onProgressChanged(
                    seekBar: IndicatorSeekBar,
                    progress: Float,
                    fromUser: Boolean
                ) {
                    // Programmatic updates, such as syncProgress or handleBack setting 0, are
                    // ignored so they never trigger a pass.
                    if (!fromUser) return
                    val featherAmount = progress.toInt()
                    // The float progress is truncated and compared with the stored amount, so
                    // moving from 12.2 to 12.8 keeps 12 and starts no new pass.
                    findMaskDraw()?.let { draw ->
                        if (featherAmount != draw.featherAmount) {
                            draw.featherAmount = featherAmount
                            refreshMask()
                        }
                    }
                }

                // Before the drag starts, the renderer is given a mask copied from the delegate if
                // it has none or its mask was recycled.
                override fun onStartTrackingTouch(seekBar: IndicatorSeekBar) {
                    val content = renderContent ?: return
                    content.currentLayer?.let { layer ->
                        findMaskDraw()?.ensureMask(layer.delegateInstance)
                    }
                    content.noTouch = true
                    content.readOnly = true
                }

                // Restores touch and editing and redraws once the drag ends.
                override fun onStopTrackingTouch(seekBar: IndicatorSeekBar) {
                    renderContent?.apply {
                        noTouch = false
                        readOnly = false
                        refreshViewHost()
                    }
                }
            })
    }

    /**
     * Discards the renderer of every bitmap layer, feathered or not, before the base reset runs,
     * so the layers draw without a mask afterwards.
     */
    override fun resetWithCallback(callback: ((Int) -> Unit)?) {
        renderContent?.apply {
            for (layer in layers) {
                val delegate =
                    layer.getDelegateAs(BitmapLayerDelegate::class.java)
                        ?: continue
                delegate.layerRenderer?.release()
                delegate.layerRenderer = null
                refreshViewHost()
            }
        }
        super.resetWithCallback(callback)
    }

    /**
     * Commits the feathering of all layers before the panel closes. The work runs on
     * Dispatchers.Default behind a loading dialog, and each step touching textUtils or releasing a
     * renderer switches to the main thread.
     */
    override fun hideWithCallback(callback: ((Int) -> Unit)?) {
        UiEvents.showLoadDialogNoMask.post(true)
        scope.launch(Dispatchers.Default) {
            val content = renderContent ?: return@launch
            var draftSub = false
            // The draft tag is read once before the loop, and the single undo event posted at the
            // end uses it.
            val undoEventName = draftTag
            for (layer in content.layers) {
                // Excluded layer types, layers without a bitmap delegate or MaskDraw, and layers
                // that were never masked are left unchanged.
                if (content.containsExcludedTitle(layer.layerType)) continue
                val delegate =layer.getDelegateAs(BitmapLayerDelegate::class.java)
                    ?: continue
                val maskDraw =
                    delegate.layerRenderer as? MaskDraw ?: continue
                if (maskDraw.mask == null) continue
                // A zero amount means no feathering: the delegate's mask bitmap is dropped, the
                // layer is removed from textUtils, the renderer is released, and the layer does
                // not count toward the undo event.
                if (maskDraw.featherAmount == 0) {
                    delegate.maskBitmap?.recycle()
                    delegate.maskBitmap = null
                    withContext(Dispatchers.Main) {
                        textUtils?.removeLayer(layer)
                        maskDraw.release()
                    }
                    continue
                }
                draftSub = true
                val maskBitmap = maskDraw.mask
                if (maskBitmap != null) {
                    // The ALPHA_8 preview mask is copied to a mutable ARGB_8888 bitmap before it
                    // is applied; a mask already in ARGB_8888 is used as it is.
                    val pendingMask = if (maskBitmap.config == Bitmap.Config.ARGB_8888) {
                        maskBitmap
                    } else {
                        maskBitmap.copy(Bitmap.Config.ARGB_8888, true)
                    }
                    delegate.applyMaskAndUpdate(pendingMask)
                    delegate.maskBitmap?.recycle()
                    delegate.maskBitmap = null
                    // Use the cropped mask when this layer yields one
                    val croppedMask = LayerCropper.crop(layer, true, false, pendingMask)
                    // When cropping yields a bitmap, the uncropped one is recycled and only the
                    // cropped one is cached.
                    val finalMask: Bitmap = if (croppedMask != null) {
                        pendingMask.recycle()
                        croppedMask
                    } else {
                        pendingMask
                    }
                    // The mask goes into the mask cache under a new key and the delegate is
                    // pointed at it; the source render is then cached under its own unique key and
                    // recorded as cacheKey.
                    val maskKey = delegate.createMaskKey()
                    val maskCaches = BitmapCache.of(delegate.maskCacheDir)
                    maskCaches.put(maskKey, finalMask)
                    delegate.updateMaskCache(
                        delegate.maskCacheDir,
                        maskKey
                    )
                    val drawingKey = delegate.createUniqueKey()
                    val drawCaches = BitmapCache.of(delegate.cacheDir)
                    val pendingRender = delegate.srcRender
                    drawCaches.put(drawingKey, pendingRender)
                    delegate.cacheKey = drawingKey
                    delegate.maskBitmap?.recycle()
                    delegate.maskBitmap = null
                    delegate.operations?.endUpdate()
                }
                withContext(Dispatchers.Main) {
                    textUtils?.updateLayer(layer)
                    maskDraw.release()
                }
            }
            // Runs after every layer is handled: the undo event is posted and redo history cleared
            // only if at least one layer was feathered, then the view is refreshed, the dialog
            // hidden and the base hide completed.
            withContext(Dispatchers.Main) {
                if (draftSub) {
                    GraftEventBus.pushUndoEvent.post(undoEventName)
                    GraftEventBus.cleanRedoEvent.post(true)
                }
                content.refreshViewHost()
                UiEvents.hideLoadDialog.post(true)
                super.hideWithCallback(callback)
            }
        }
    }

    override fun onResetAnimationEnd() {}

    /**
     * Handles back through the base dispatchBack. On state 1 the seek bar is reset and the draft
     * saved, and unless handleEmptyLayers ends it, the current layer gets a fresh MaskDraw with
     * amount 0. The back press is always reported as handled.
     */
    override fun handleBack(): Boolean {
        useTransformAnim = false
        super.dispatchBack { state ->
            if (state == 1) {
                binding?.seekBarGraftRadius?.progress = 0f
                saveDraft()
                if (handleEmptyLayers()) return@dispatchBack
                checkLayerNeedToImageOnly {
                    renderContent?.currentLayer?.getDelegateAs(
                        BitmapLayerDelegate::class.java
                    )?.layerRenderer = MaskDraw()
                }
            }
        }
        return true
    }

    /**
     * Limits this controller to the default background and foreground layers.
     */
    override fun getAllowedLayerNames(): Array<String>? {
        return arrayOf(
            "DEFAULT_BG_LAYER",
            "DEFAULT_FG_LAYER"
        )
    }

    /**
     * Layer renderer for the feathering preview: it holds one layer's mask bitmap and integer
     * feather amount and draws the layer clipped by that mask.
     */
    inner class MaskDraw : BaseRenderLayerDelegate.LayerRenderer() {

        /**
         * Each assignment redraws the view unless setMaskSilently has turned notification off.
         */
        var mask: Bitmap? = null
            set(value) {
                field = value
                if (notifyEnabled) {
                    this@GraftEdgeFeatheringController.renderContent?.refreshViewHost()
                }
            }
        val xfermode: PorterDuffXfermode = PorterDuffXfermode(PorterDuff.Mode.SRC_IN)
        private val paint: Paint = Paint()
        var featherAmount = 0
        private var notifyEnabled = true

        /**
         * Recycles and drops the mask; the setter then requests a redraw.
         */
        override fun release() {
            try {
                mask?.recycle()
            } catch (_: Exception) {
                // ignore exception
            }
            mask = null
        }

        /**
         * Draws the layer's source render in layer coordinates inside an offscreen layer sized to
         * that render. It returns false and draws nothing when the delegate is not a
         * BitmapLayerDelegate or has no source render. The renderer's own paint is used, not the
         * paint argument.
         */
        override fun drawExtras(delegate: BaseRenderLayerDelegate<*, *>, canvas: Canvas, paint: Paint?): Boolean {
            val delegate = delegate as? BitmapLayerDelegate ?: return false
            val srcRender = delegate.srcRender ?: return false
            canvas.save()
            canvas.concat(delegate.layerMatrix2)
            val saveLayer = canvas.saveLayer(
                0f, 0f,
                srcRender.width.toFloat(), srcRender.height.toFloat(),
                this.paint
            )
            // The mask is drawn first; SRC_IN keeps the layer only where the mask has alpha
            mask?.let {
                CommonHelpers.drawBitmap(it, canvas, this.paint)
                // SRC_IN is set only after the mask is drawn, so without a mask the layer is drawn
                // normally.
                this.paint.xfermode = xfermode
            }
            // The layer's alpha applies only to the source render; alpha and xfermode are reset
            // afterwards so the tint and the next frame start from defaults.
            this.paint.alpha = delegate.alpha
            CommonHelpers.drawBitmap(srcRender, canvas, this.paint)
            this.paint.alpha = 255
            this.paint.xfermode = null

            // Tint the layer area with the selection color
            val width = srcRender.width.toFloat()
            val height = srcRender.height.toFloat()
            // The paint color is saved and restored around the tint rectangle.
            val oldColor = this.paint.color
            this.paint.color = delegate.selLayerAnimColor
            canvas.drawRect(
                0f,
                0f,
                width,
                height,
                this.paint
            )
            this.paint.color = oldColor
            // restoreToCount composites the offscreen layer, then restore undoes the matrix.
            canvas.restoreToCount(saveLayer)
            canvas.restore()
            return true
        }

        /**
         * Sets the mask without the redraw the setter would otherwise request.
         */
        fun setMaskSilently(mask: Bitmap?) {
            notifyEnabled = false
            this.mask = mask
            notifyEnabled = true
        }

        /**
         * If ensureMaskBitmap returns null, mask becomes null and the layer draws unmasked.
         */
        fun ensureMask(delegate: LayerDelegate<*, *>) {
            // Keep the current mask unless it has been recycled
            val current = mask
            if (current != null && !current.isRecycled) return
            if (delegate is BitmapLayerDelegate) {
                val maskBitmap = delegate.ensureMaskBitmap()
                mask = maskBitmap?.copy(Bitmap.Config.ALPHA_8, true)
            }
        }
    }

    fun setMaskDraw(maskDraw: MaskDraw?) {
        this.maskDraw = maskDraw
    }
}
