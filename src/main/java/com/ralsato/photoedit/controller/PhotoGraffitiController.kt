/*
 * Runs the graffiti (freehand drawing) tool inside the photo editor by converting between display
 * coordinates and the content coordinates that the render layers use. enterEdit builds drawMatrix
 * and inverseMatrix from the source bitmap, the view rect and the display rect, so it must run
 * before any touch or draw call. Touches are mapped into content space and fed to the render
 * content. draw2 rebuilds the matrices every frame and draws the layers. On confirm, setResult
 * runs off the main thread: it caches the preview bitmap on disk and stores a pending
 * ImageOperation, then the tool exits.
 */
package com.ralsato.photoedit.controller

import app.events.UiEvents
import android.animation.ValueAnimator
import android.graphics.Canvas
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.Point
import android.graphics.RectF
import android.view.MotionEvent
import android.view.View
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.lifecycleScope
import com.blankj.utilcode.util.CacheDiskUtils
import com.ralsato.common_ui.seekbar.IndicatorSeekBar
import com.ralsato.graft.R
import com.ralsato.graft.blend.RenderContent
import com.ralsato.graft.blend.RenderHost
import com.ralsato.graft.blend.delegate.BitmapLayerDelegate
import com.ralsato.graft.controller.graffiti.GraffitiController
import com.ralsato.graft.databinding.ActivityPhotoEditingBinding
import com.ralsato.graft.databinding.ToolBottomControlBinding
import com.ralsato.photoedit.PhotoEditManager
import com.ralsato.photoedit.operation.ImageOperation
import com.ralsato.photoedit.operation.PhotoEditOperation
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class PhotoGraffitiController(binding: ActivityPhotoEditingBinding) : PhotoEditController(binding), RenderHost {

    /**
     * Owned by the edit manager and reused here. createToolBinding creates it only when the edit
     * manager has none yet.
     */
    private var graffitiController: GraffitiController? = null

    /**
     * Written on the Default dispatcher during confirm and read by draw2 on the drawing thread.
     * While true, draw2 draws nothing.
     */
    @Volatile
    private var confirming = false
    /**
     * After enterEdit this holds the bitmap's fitted area in view coordinates, not the raw bitmap
     * size.
     */
    private val contentRect = RectF()
    /**
     * Maps contentRect onto the edit manager's displayRect. inverseMatrix maps display coordinates
     * back into content space.
     */
    private val drawMatrix = Matrix()
    private val inverseMatrix = Matrix()

    private fun showAnimListener(anim: ValueAnimator) {
    }

    private fun hideAnimListener(anim: ValueAnimator) {
    }

    override fun getView(): View = binding.glPhotoEditingView

    override fun setResult() {
        // Does nothing unless both the graffiti delegate and the edit manager exist. The srcBitmap
        // calls below throw if the source bitmap is null.
        val graffitiDelegate = graffitiController?.graffitiDelegate
        val editManager = editContent
        if (editManager != null && graffitiDelegate != null){
            val bitmap = graffitiDelegate.previewBitmap
            // The same key is stored in the operation, which links the operation to the cached
            // bitmap.
            val cacheKey = PhotoEditOperation.bitmapUtils.className
            CacheDiskUtils.getInstance("photoEditOperation").put(cacheKey, bitmap)
            // The matrices are copied, so later per-frame changes to drawMatrix do not alter the
            // recorded operation.
            val operation = ImageOperation.Image(
                "photoEditOperation",
                cacheKey,
                Matrix(drawMatrix),
                Matrix(editManager.matrix),
                Point(editManager.srcBitmap!!.width, editManager.srcBitmap!!.height)
            )
            editManager.pendingOperation = operation
            editManager.drawOverlay(bitmap, drawMatrix, false, true)
        }
    }

    override fun enterEdit(editManager: PhotoEditManager?) {
        editContent = editManager
        val bitmap = editManager?.srcBitmap
        if (bitmap != null) {
            // Fit the bitmap into the view, then map that area onto the display rect
            contentRect.set(0f, 0f, bitmap.width.toFloat(), bitmap.height.toFloat())
            drawMatrix.setRectToRect(contentRect, editManager.viewRect, Matrix.ScaleToFit.CENTER)
            // Example: a 2000x1000 bitmap in a 1000x1000 view is scaled by 0.5 and centred by
            // CENTER. mapRect then turns contentRect into (0,250,1000,750).
            drawMatrix.mapRect(contentRect)
            drawMatrix.setRectToRect(contentRect, editManager.displayRect, Matrix.ScaleToFit.FILL)
            // If drawMatrix is not invertible (for example, an empty displayRect), invert returns
            // false and leaves inverseMatrix unchanged.
            drawMatrix.invert(inverseMatrix)
        }
        // The base class is entered only after the matrices are ready, so touches and draws from
        // then on see valid mappings.
        super.enterEdit(editManager)
    }

    override fun onConfirm(v: View?) {
        UiEvents.showLoad()
        val editManager = editContent
        // Any running elasticity animation is stopped before the result is captured.
        editManager?.elasticityUtils?.stopAnimation()
        // Set before the coroutine starts, so draw2 stops drawing right away.
        confirming = true
        editManager?.activity?.lifecycleScope?.launch(Dispatchers.Main) {
            // Capturing the result and resetting the edit manager run on a background dispatcher.
            // Hiding the loader and exitEdit run back on Main after both have finished.
            withContext(Dispatchers.Default) {
                setResult()
                editContent?.reset()
                confirming = false
            }
            UiEvents.hideLoad()
            exitEdit()
        }
    }

    override fun onCancel(v: View?) {
        exitEdit()
    }

    override fun getInRenderContent(): RenderContent? {
        return editContent?.renderContent
    }

    override fun onTouchEvent3(motion: MotionEvent): Boolean {
        // A cancelled gesture is passed on as ACTION_UP, so the render content sees it end as a
        // normal release.
        if (motion.actionMasked == MotionEvent.ACTION_CANCEL) {
            motion.action = MotionEvent.ACTION_UP
        } else if (motion.actionMasked == MotionEvent.ACTION_DOWN) {
            // The seek bar width is in display pixels, and mapRadius scales it into content space.
            // Example: if the display is twice the content size, the inverse scale is 0.5, so a
            // width of 20 becomes 10. A missing controller gives 0.
            val currentWidth = graffitiController
                ?.binding?.tsbIsbPaintWidth?.isbSeekBar?.progress ?: 0f
            val screenRadius = inverseMatrix.mapRadius(currentWidth)
            graffitiController?.graffitiDelegate?.setStrokeWidthOnCurrent(screenRadius.toInt())
        }

        val editManager = editContent
        if (editManager != null) {
            // Move layers into screen space, feed the event in bitmap space, then undo the layer mapping
            for (layer in editManager.renderContent.layers) layer.apply {
                layerMatrix.postConcat(drawMatrix)
                transform.postConcat(drawMatrix)
            }
            // transform changes the event object in place, so the caller sees content-space
            // coordinates afterwards.
            motion.transform(inverseMatrix)
            editManager.renderContent.onCustomTouch(motion)
            for (layer in editManager.renderContent.layers) layer.apply {
                layerMatrix.postConcat(inverseMatrix)
                transform.postConcat(inverseMatrix)
            }
            // The event is reported as consumed whether or not an edit manager exists.
            return true
        }
        return true
    }

    override fun isEnabledForTool(): Boolean {
        return true
    }

    override fun draw2(canvas: Canvas, paint: Paint) {
        if (confirming) return
        val editManager = editContent ?: return
        canvas.save()
        // Rebuilt every frame from the current displayRect, so the drawing follows any change to
        // the display area. contentRect itself stays as set by enterEdit.
        drawMatrix.setRectToRect(contentRect, editManager.displayRect, Matrix.ScaleToFit.FILL)
        drawMatrix.invert(inverseMatrix)
        canvas.concat(drawMatrix)
        // The first layer is the base bitmap and is hidden; the others are mapped for drawing
        for ((index, layer) in editManager.renderContent.layers.withIndex()) {
            if (index != 0) {
                layer.layerMatrix.postConcat(drawMatrix)
                layer.transform.postConcat(drawMatrix)
            } else {
                val delegate = layer.getDelegateAs(BitmapLayerDelegate::class.java)
                if (delegate != null) delegate.setShowLayer(false)
            }
        }
        editManager.renderContent.drawContent(canvas)
        // Undoes the per-layer mapping done before drawContent, for every layer except index 0.
        for ((index, layer) in editManager.renderContent.layers.withIndex()) {
            if (index != 0) {
                layer.layerMatrix.postConcat(inverseMatrix)
                layer.transform.postConcat(inverseMatrix)
            }
        }
        canvas.restore()
    }

    override fun getToolViewId(): Int = R.id.tool_Graffiti_inflated

    override fun getTitleResId(): Int = R.string.label_tool_graffiti

    override fun getStubViewId(): Int = R.id.tool_Graffiti_stub

    override fun createToolBinding(currentView: View): ToolBottomControlBinding {
        // Fails with a RuntimeException if the inflated tool view has no data binding.
        val binding = DataBindingUtil.bind<ToolBottomControlBinding>(currentView)
            ?: throw RuntimeException("not bind view")
        var graffiti = editContent?.graffitiController
        if (graffiti == null) {
            // Needs a non-null editContent; the !! calls throw otherwise. The new controller is
            // stored on the edit manager so later sessions reuse it.
            graffiti = GraffitiController(
                editContent!!.activity,
                this.binding.graftControllerIncludeLayout1.controlLayout,
                this.binding.graftControllerIncludeLayout1,
                this,
                ::showAnimListener,
                ::hideAnimListener
            )
            graffiti.openAnim = false
            editContent!!.graffitiController = graffiti
            graffiti.photoEditor = true
        }
        graffitiController = graffiti
        // The render host is set again even for a reused controller, so it always points at this
        // instance.
        editContent?.graffitiController?.setRenderHost(this)
        animLocked = true
        graffitiController?.animateScale = false
        graffitiController?.hidden = true
        graffitiController?.handleBack()
        return binding
    }

    override fun onEditAnimationState(showing: Boolean) {
        super.onEditAnimationState(showing)
        if (!showing) {
            // When the edit panel is hidden, the graffiti controller is reset with reset4.
            graffitiController?.reset4()
        } else {
            graffitiController?.binding?.tsbIsbPaintWidth?.onSeekBarChangeListener
        }
    }

    fun clearGraffiti() {
        // Only calls showHintView on the graffiti controller; nothing is cleared here.
        graffitiController?.showHintView()
    }

    override fun exitEdit() {
        // Touch on the edit manager is turned back on before the base class finishes exiting.
        editContent?.touchEnabled = true
        super.exitEdit()
    }

    /**
     * Wraps a seek bar listener and passes progress through inverseMatrix.mapRadius. It reads the
     * matrix at each event, so it uses the latest mapping set by draw2. Tracking start and stop
     * are forwarded unchanged.
     */
    inner class ProgressMapListener(private val listener: IndicatorSeekBar.OnProgressListener) :
        IndicatorSeekBar.OnProgressListener {

        override fun onProgressChanged(
            seekBar: IndicatorSeekBar,
            progress: Float,
            fromUserTouch: Boolean
        ) {
            val screenRadius = inverseMatrix.mapRadius(progress)
            listener.onProgressChanged(seekBar, screenRadius, fromUserTouch)
        }

        override fun onStartTrackingTouch(seekBar: IndicatorSeekBar) {
            listener.onStartTrackingTouch(seekBar)
        }

        override fun onStopTrackingTouch(seekBar: IndicatorSeekBar) {
            listener.onStopTrackingTouch(seekBar)
        }

    }

}
