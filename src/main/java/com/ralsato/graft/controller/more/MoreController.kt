/*
 * Drives the panel that flips, rotates and swaps the background or foreground layer. begin records
 * whether the current layer is the background, which picks the title; once dispatchBack reports
 * save == 1 it binds the controller, saves a draft and caches a snapshot of the layer. Each
 * snapshot holds flip state, a matrix copy and the delegate, keyed by layer id; onRenderContent
 * adds snapshots only for ids not yet cached. onSubmit posts undo and redo events off the main
 * thread, then on the main thread invokes the cached group delegates' callbacks, refreshes the
 * view host and hands off to the base submit. resetWithCallback empties the cache.
 */
package com.ralsato.graft.controller.more

import android.animation.ValueAnimator
import android.graphics.Matrix
import android.graphics.RectF
import android.os.Looper
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.databinding.ObservableField
import animation2.ImageFitter
import app.events.UiEvents
import com.ralsato.common_base.BaseActivity
import com.ralsato.graft.GraftEventBus
import com.ralsato.graft.R
import com.ralsato.graft.blend.GraftLayer
import com.ralsato.graft.blend.GraftLayerHelper
import com.ralsato.graft.blend.RenderContent
import com.ralsato.graft.blend.RenderHost
import com.ralsato.graft.blend.delegate.GroupBitmapLayerDelegate
import com.ralsato.graft.controller.impl.BlendController
import com.ralsato.graft.databinding.GraftCtlMoreBinding
import com.ralsato.graft.databinding.IncludeGraftControllerBinding
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class MoreController(
    activity: AppCompatActivity,
    rootLayout: View,
    DB: IncludeGraftControllerBinding,
    renderContentBindView: RenderHost,
    showAnimListener: (ValueAnimator) -> Unit,
    hideAnimListener: (ValueAnimator) -> Unit,
    rotate: ((Int) -> Unit)?=null,
    flip: ((Int) -> Unit)?=null
) : BlendController<GraftCtlMoreBinding>(
    activity,
    rootLayout,
    DB,
    renderContentBindView,
    showAnimListener,
    hideAnimListener,
    rotate,
    flip
) {

    /**
     * Set in begin and read by titleRes, so the title reflects the layer that was current when the
     * panel began.
     */
    private var isBackground: Boolean = false

    val itemField = ObservableField<GraftLayer>()

    // layer id -> [flip type, flip horizontal, flip vertical, matrix copy, delegate]
    private val cache: HashMap<String, Array<Any?>> by lazy {
        // Created on first access; cleared only by resetWithCallback.
        HashMap<String, Array<Any?>>()
    }


    override fun prepareHide() {
    }

    override val containerId: Int get() = R.id.ll_ctl_layout

    override val stubId: Int get() = R.id.ctl_more

    override val layoutIndex: Int get() = 16
    /**
     * Relies on begin having set isBackground before the title is read.
     */
    override val titleRes: Int get() = if(isBackground) R.string.graft_btn_ctl_bg_rotate_flip  else R.string.graft_btn_ctl_fg_flip
    override val layoutRes: Int get() = R.layout.graft_ctl_more
    override val rootId: Int get() = R.id.ctl_more_stub
    override fun getAllowedLayerNames(): Array<String> {
        return arrayOf(
            "DEFAULT_BG_LAYER",
            "DEFAULT_FG_LAYER"
        )
    }

    /**
     * The unmasked loading dialog is shown before the base show runs; it is hidden again in
     * onSubmit once the undo and redo events are posted.
     */
    override fun showWithCallback(cb: ((Int) -> Unit)?) {
        UiEvents.showLoadDialogNoMask.post(true)
        super.showWithCallback(cb)
    }

    override fun onSubmit(callback: ((Int) -> Unit)?) {
        UiEvents.showLoadDialogNoMask.post(true)
        // The undo tag and the redo clearing are posted on a background dispatcher, then the
        // nested launch switches to Main for the UI work.
        scope.launch(Dispatchers.Default) {
            GraftEventBus.pushUndoEvent.post(getDraftTag())
            GraftEventBus.cleanRedoEvent.post(true)
            scope.launch(Dispatchers.Main){
                UiEvents.hideLoadDialog.post(true)
                try {
                    // The last slot of each snapshot array is the delegate; only
                    // GroupBitmapLayerDelegate entries get invokeCallback, and any exception is
                    // caught so the refresh and base submit still run.
                    cache.values.forEach {
                        val bp  = it.lastOrNull()
                        if(bp != null && bp is GroupBitmapLayerDelegate) {
                            bp.invokeCallback()
                        }
                    }
                }catch (ex:Exception){
                    ex.printStackTrace()
                }
                renderContent?.refreshViewHost()
                // The base submit runs only after every cached callback and the refresh, on the
                // main thread.
                super.onSubmit(callback)
            }
        }
    }

    override fun onRenderContent(renderContent: RenderContent, layer: GraftLayer?): Boolean {
        layer?.let {
            itemField.set(it)

            // The lookup key and the stored entry both use the delegate's layer id.
            val delegate = it.delegate
            // Only the first snapshot per id is kept, so later renders don't replace the state
            // captured when the layer was first seen.
            if (!cache.containsKey(delegate.getLayerId())){
                cache[delegate.getLayerId()] = arrayOf( delegate.getFlipType(),delegate.isFlipHorizontal(),delegate.isFlipVertical(), Matrix(delegate.getLayerMatrix2()),delegate)
            }
        }
        // Returns true whether or not a layer was given.
        return true
    }

    fun onFlipBackground(view: View) {
        // Repeated rapid taps are ignored by the fast-click check.
        if (BaseActivity.isFastClick()) return
        resolveCurrentLayer()?.apply {
            this.setLocked(false)
            // Unlocks the layer, centers its pivot, then notifies the delegate so it picks up the
            // new pivot.
            GraftLayerHelper.instance.centerPivot(this)
            this.delegate.onViewAttached()
        }
    }

    fun onSwapLayer(view: View) {
        if (BaseActivity.isFastClick()) return

        resolveCurrentLayer()?.apply {
            this.setLocked(false)
        }
        renderContent?.apply {
            val layer = currentLayer
            if (null != layer){
                // The first layer of the render content is fitted to the current layer; with no
                // current layer only the refresh happens.
                GraftLayerHelper.instance.fitSourceToDestination(this.layers[0],layer)
            }
            this.refreshViewHost()
        }


    }

    fun onToggleFlipH(view: View) {
        if (BaseActivity.isFastClick()) return
        resolveCurrentLayer()?.apply {
            this.setLocked(false)
        }
        renderContent?.apply {
            val layer = currentLayer
            if (null != layer){
                // Passes the negation of isRotatedQuarter, while onFlipV passes it unchanged, so
                // for a given rotation state the two buttons send opposite values.
                GraftLayerHelper.instance.insertLayer(this, layer,!layer.isRotatedQuarter)
                this.refreshViewHost()
            }
        }
    }

    fun onFlipV(view: View) {
        if (BaseActivity.isFastClick()) return
        resolveCurrentLayer()?.apply {
            this.setLocked(false)
        }
        renderContent?.apply {
            val layer = currentLayer
            if (null != layer){
                GraftLayerHelper.instance.insertLayer(this, layer,layer.isRotatedQuarter)
                this.refreshViewHost()
            }
        }
    }

    // Rotates the current layer by 90 degrees
    fun rotate(view: View) {
        if (BaseActivity.isFastClick()) return
        renderContent?.apply {
            val layer = currentLayer
            if (null != layer){
                // The save-stack shortcut event is posted with false before the rotation is
                // applied.
                GraftEventBus.shortcutSaveStackEvent.post(false)

                // Copied into a new RectF before rotating, so it keeps the pre-rotation bounds for
                // the comparison below.
                val oldBgRectF = RectF(layer.delegate.getRotatedBounds())
                GraftLayerHelper.instance.setLayerRotation(layer, 90f)

                ImageFitter.fitToPoint(null, layer.delegate)
                this.refreshViewHost()
                // Launched after the refresh, the background adjustment gets both the old and the
                // rotated bounds of the layer.
                this@MoreController.scope.launch {
                    renderContent?.operating?.changeBackgroundAfterForeground(
                        oldBgRectF,
                        layer.delegate.getRotatedBounds()
                    )
                }
            }
        }
    }

    override fun onResetAnimationEnd() {

    }

    /**
     * Runs the block at once on the main looper; from any other thread it is launched on
     * Dispatchers.Main, so it runs later.
     */
    fun runOnUiThread(runnable: () -> Unit) {
        if (Looper.getMainLooper() == Looper.myLooper()) {
            runnable()
        }else{
            scope.launch(
                context = Dispatchers.Main
            ) {
                runnable()
            }
        }
    }

    override fun begin(): Boolean {
        // Falls back to false when there is no current layer.
        isBackground = resolveCurrentLayer()?.isBackgroundLayer?:false
        this.useTransformAnim = false
        // Only a save value of 1 does any work, and handleEmptyLayers returning true stops it
        // before binding.
        super.dispatchBack { save->
            if (save == 1) {
                if(handleEmptyLayers())
                    return@dispatchBack
                binding?.apply {
                    this.controller = this@MoreController
                    this@MoreController.itemField.set(resolveCurrentLayer())
                    //保存草稿
                    saveDraft()
                    resolveCurrentLayer()?.apply {
                        checkLayerNeedToImageOnly {
                            this.let {
                                val delegate = it.delegate
                                // Stored unconditionally, overwriting any snapshot onRenderContent
                                // made for the same layer id.
                                cache[delegate.getLayerId()] = arrayOf( delegate.getFlipType(),delegate.isFlipHorizontal(),delegate.isFlipVertical(), Matrix(delegate.getLayerMatrix2()),delegate)
                            }
                        }
                    }
                }
            }
        }
        return true
    }


    override fun resetWithCallback(cb: ((Int) -> Unit)?) {
        super.resetWithCallback(cb)
        // Cleared after the base reset, so the next session takes fresh snapshots.
        cache.clear()
    }
}
