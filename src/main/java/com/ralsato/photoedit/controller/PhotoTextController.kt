/*
 * Runs the text tool of the photo editor. It hooks a shared text controller into the edit content
 * and maps between the photo's fitted view rectangle and its on-screen draw rectangle. It draws,
 * routes touches and saves through that mapping. enterEdit builds matrix and inverseMatrix; draw2
 * rebuilds them on each draw and shifts every button and layer into screen space only for that
 * draw, while onTouchEvent3 maps touches back the other way. Render events arrive through the
 * BlendListener methods, mostly forwarded to the text controller, and onConfirm records the result
 * off the main thread while onCancel leaves without recording.
 */
package com.ralsato.photoedit.controller

import android.graphics.Canvas
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.RectF
import android.view.MotionEvent
import android.view.View
import androidx.core.graphics.withClip
import androidx.databinding.DataBindingUtil
import app.event.LiveEventHub
import loading.LoadingUtils
import com.ralsato.graft.R
import com.ralsato.graft.blend.RenderContent
import com.ralsato.graft.blend.RenderHost
import com.ralsato.graft.blend.RenderLayer
import com.ralsato.graft.blend.delegate.LayerIconDelegate
import com.ralsato.graft.controller.text.TextController
import com.ralsato.graft.databinding.ActivityPhotoEditingBinding
import com.ralsato.graft.databinding.ToolBottomControlBinding
import com.ralsato.graft.databinding.ToolTextBinding
import com.ralsato.photoedit.PhotoEditManager
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import render.callbacks.BlendListener

class PhotoTextController(binding: ActivityPhotoEditingBinding) : PhotoEditController(binding),
    RenderHost, BlendListener {
    /**
     * Starts as the bitmap's bounds; enterEdit then replaces it with those bounds fitted into
     * viewRect, and draw2 maps from it to srcDrawRectF.
     */
    private val srcRect = RectF()
    /**
     * Example: a 1000x500 bitmap in an 800x800 viewRect fits to (0,200,800,600); if srcDrawRectF
     * is (0,100,800,500), FILL gives a plain shift up by 100.
     */
    private val matrix = Matrix()
    /**
     * Set by enterEdit and cleared by onCancel and onConfirm, so callbacks outside a session do
     * nothing.
     */
    private var textController: TextController? = null
    /**
     * Kept as the inverse of matrix; turns touches and layer matrices back out of screen space.
     */
    private val inverseMatrix = Matrix()

    /**
     * Only showType 1 changes textEditView; any other value is ignored, and the same holds for
     * hideCallback.
     */
    var showCallback: (Int) -> Unit = { showType: Int ->
        if (showType == 1) {
            binding.textEditView.visibility = View.VISIBLE
        }
    }
    var hideCallback: (Int) -> Unit = { showType: Int ->
        if (showType == 1) {
            binding.textEditView.visibility = View.GONE
        }
    }
    /**
     * Handed to dispatchBack; only step 1 reloads the text controller's content.
     */
    var stepCallback: (Int) -> Unit = { step: Int ->
        if (step == 1) {
            textController?.loadContent(true)
        }
    }
    /**
     * True while onConfirm saves, so draw2 skips drawing layers that are being changed.
     */
    private var confirming = false

    override fun setResult() {
        // Called from onConfirm on Dispatchers.Default, and records the operation with the current
        // matrix.
        editContent?.recordOperationWithClarity(matrix, true, "text")
    }

    override fun enterEdit(photoContent: PhotoEditManager) {
        // Reuses the controller stored on photoContent by an earlier session; otherwise it builds
        // one and stores it there.
        textController = photoContent.textController ?: PhotoGraftTextController(
            photoContent.activity, binding.graftControllerIncludeLayout1.controlLayout,
            binding.graftControllerIncludeLayout1, this, binding.layoutPhoto,
            binding.textEditView, showCallback, hideCallback
        ).apply {
            rootLayout2 = this@PhotoTextController.binding.root
            photoContent.textController = this
            photoEditor = true
        }
        // Set on every entry, for a new or a reused controller alike.
        photoContent.textController?.setBlendListener(this)
        super.enterEdit(photoContent)
        // The matrices below read viewRect and srcDrawRectF, so they are refreshed first.
        photoContent.refreshMatrix()
        // Without a source bitmap the matrices keep their earlier values.
        val bitmap = photoContent.srcBitmap ?: return
        srcRect.set(
            0f,
            0f,
            bitmap.width.toFloat(),
            bitmap.height.toFloat()
        )
        matrix.setRectToRect(srcRect, photoContent.viewRect, Matrix.ScaleToFit.CENTER)
        // mapRect overwrites srcRect with the fitted rectangle in view coordinates, which draw2
        // reuses as its source.
        matrix.mapRect(srcRect)
        matrix.setRectToRect(srcRect, photoContent.srcDrawRectF, Matrix.ScaleToFit.FILL)
        matrix.invert(inverseMatrix)
    }

    /**
     * Registers this tool as render listener on each fetch, so the BlendListener methods below
     * receive the events.
     */
    override fun getInRenderContent(): RenderContent? = editContent?.getRenderContent()?.also {
            it.renderListener = this
        }

    override fun getView(): View = binding.glPhotoEditingView

    override fun isEnabledForTool(): Boolean {
        return true
    }

    override fun getToolViewId(): Int {
        return R.id.tool_text_inflated
    }

    override fun getStubViewId(): Int {
        return R.id.tool_text_stub
    }

    override fun getTitleResId(): Int {
        return R.string.graft_btn_ctl_text
    }

    override fun onCancel(view: View?) {
        textController.let {
            // While the text panel is open, its typed text is cancelled first (the panel's draft put
            // back); the tool is then left in the same step.
            if ((it?.pendingRefresh ?: false)){
                textController?.startShow()
            }
        }
        scaleAnimEnabled = true
        // Unlike onConfirm, cancelling records nothing before resetting and leaving.
        textController?.reset4()
        textController = null
        editContent?.reset()
        exitEdit()
    }

    override fun onConfirm(view: View?) {
        LoadingUtils.showLoad()
        editContent?.apply {
            // Detaches the operating listener so no edit events arrive while saving.
            renderContent.operating.listener = null
            val layers = renderContent.layers
            // drop the leading background layer before saving the result
            if (layers != null && layers.firstOrNull()?.isBackgroundLayer == true) {
                layers.removeAt(0)
            }
            elasticityUtils.reset()
        }
        confirming = true
        // The result is recorded on a background thread; cleanup, hideLoad and exitEdit then run
        // on the main thread, in that order.
        GlobalScope.launch(Dispatchers.Main) {
            withContext(Dispatchers.Default) {
                setResult()
            }
            textController?.reset4()
            textController?.clearEditText()
            textController = null
            editContent?.reset()
            LoadingUtils.hideLoad()
            exitEdit()
            // Cleared last, so draw2 stays idle until the tool has been left.
            confirming = false
        }
    }

    override fun onTouchEvent3(event: MotionEvent): Boolean {
        editContent?.let {
            // transform changes the event in place, taking screen coordinates into the fitted
            // space the layers use; false is returned either way.
            event.transform(inverseMatrix)
            it.renderContent.onCustomTouch(event)
        }
        return false
    }

    override fun draw2(canvas: Canvas, paint: Paint?) {
        if (confirming) return
        editContent?.let { content ->
            canvas.save()
            // Rebuilt on each draw from the current srcDrawRectF, so touches use the same inverse
            // as the last frame.
            matrix.setRectToRect(srcRect, content.srcDrawRectF, Matrix.ScaleToFit.FILL)
            matrix.invert(inverseMatrix)
            // move layers into view space for drawing, then back afterwards
            content.renderContent.buttonMap.values.forEach {
                it.layerMatrix.postConcat(matrix)
            }
            content.renderContent.layers.forEach {
                it.layerMatrix.postConcat(matrix)
            }
            // Clipping to srcDrawRectF hides any layer part past the photo's edge.
            canvas.withClip(content.srcDrawRectF) {
                content.renderContent.drawContent(canvas)
            }
            // Applying the inverse puts each matrix back, so stored layer positions stay in fitted
            // space between draws.
            content.renderContent.buttonMap.values.forEach {
                it.layerMatrix.postConcat(inverseMatrix)
            }
            content.renderContent.layers.forEach {
                it.layerMatrix.postConcat(inverseMatrix)
            }
            canvas.restore()
        }
    }

    override fun animStart(suspended: Boolean) {
        // A finished animation clears animating; a suspended one makes the text controller step
        // back with stepCallback.
        if (!suspended) {
            animating = false
        }
        if (suspended) {
            textController?.dispatchBack(stepCallback)
        }
    }

    override fun onEditAnimationState(jumping: Boolean) {
        // Otherwise a transition update of 0 is posted, and animating stays set until animStart
        // clears it.
        if (jumping) {
            animating = true
        } else {
            LiveEventHub.transitionUpdate.post(0)
        }
    }

    override fun onRenderContentChanged(renderContent: RenderContent) {
    }

    // A selected layer goes on to the text tool, as the graft screen hands it to its tool.
    override fun onRenderLayerSelected(renderContent: RenderContent, index: Int): Boolean =
        textController?.onRenderLayerSelected(renderContent, index) ?: false

    override fun onRenderTouch(renderContent: RenderContent, event: MotionEvent): Boolean {
        return false
    }

    override fun onLayerClick(renderContent: RenderContent, layerDelegate: RenderLayer?): Boolean {
        return false
    }

    override fun onLayerTouch(renderContent: RenderContent, layer: RenderLayer?): Boolean {
        // Without a text controller the touch is not handled.
        return textController?.onLayerTouch(renderContent, layer) ?: false
    }

    override fun onContentTap(
        renderContent: RenderContent,
        delegate: LayerIconDelegate?
    ): Boolean {
        // A tap on empty content always steps the text controller back and is consumed.
        textController?.handleBack()
        return true
    }

    override fun onLayerTapped(renderContent: RenderContent, layerDelegate: RenderLayer): Boolean {
        textController?.let {
            // While pendingRefresh is set, the tap is still consumed but does not step back.
            if (!it.pendingRefresh) {
                it.handleBack()
            }
        }
        return true
    }

    override fun onLayerHold(renderContent: RenderContent, pos: Int): Boolean {
        return false
    }

    override fun onLayerRelease(
        renderContent: RenderContent,
        layerDelegate: RenderLayer
    ): Boolean {
        return false
    }

    override fun onLayerScroll(
        renderContent: RenderContent,
        pos: Int,
        layerDelegate: RenderLayer
    ): Boolean {
        return false
    }

    override fun onLayerLongPress(
        renderContent: RenderContent,
        pos: Int,
        layerDelegate: RenderLayer
    ): Boolean {
        return false
    }

    override fun onLayerIndexed(
        renderContent: RenderContent,
        pos: Int,
        layerDelegate: RenderLayer
    ): Boolean {
        return false
    }

    override fun onInterceptLayer(
        renderContent: RenderContent,
        pos: Int,
        layerDelegate: RenderLayer?
    ): Boolean {
        return super<BlendListener>.onInterceptLayer(renderContent, pos, layerDelegate)
    }

    override fun createToolBinding(currentView: View): ToolBottomControlBinding {
        // Throws when the view cannot be bound; the add button steps the text controller through
        // stepCallback.
        val binding = DataBindingUtil.bind<ToolTextBinding>(currentView)
        return binding?.apply {
            this.add.setOnClickListener {
                textController?.dispatchBack(stepCallback)
            }
        }?.textBottom ?: throw RuntimeException("not bind")
    }
}
