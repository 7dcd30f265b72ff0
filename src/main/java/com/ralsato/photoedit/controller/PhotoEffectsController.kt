/*
 * Runs the effects tool of the photo editor on a shared PhotoEditManager. enterEdit stores the
 * manager and begins a session, and createToolBinding binds the tool layout. It reuses the effects
 * controller cached on that manager, or creates and caches one. Each filter the controller reports
 * goes through onFilterChanged to applyFilter for preview. Confirm wraps the current filter in a
 * FilterOperation, commits it and exits from the commit listener, while cancel commits with false
 * and exits at once.
 */
package com.ralsato.photoedit.controller

import android.animation.ValueAnimator
import android.graphics.Canvas
import android.graphics.Paint
import android.view.MotionEvent
import android.view.View
import androidx.databinding.DataBindingUtil
import com.ralsato.graft.R
import com.ralsato.graft.blend.RenderContent
import com.ralsato.graft.blend.RenderHost
import com.ralsato.graft.databinding.ActivityPhotoEditingBinding
import com.ralsato.graft.databinding.ToolBottomControlBinding
import com.ralsato.graft.databinding.ToolEffectsBinding
import com.ralsato.photoedit.PhotoEditManager
import com.ralsato.photoedit.operation.FilterOperation
import app.events.UiEvents
import jp.co.cyberagent.android.gpuimage.filter.GPUImageFilter

class PhotoEffectsController(binding: ActivityPhotoEditingBinding) :
    BasePhotoController(binding), RenderHost, PhotoGraftEffectsController.EffectsFilterListener {

    lateinit var toolEffectsBinding: ToolEffectsBinding
    lateinit var effectController: PhotoGraftEffectsController

    override fun getView(): View = binding.glPhotoEditingView

    override fun getInRenderContent(): RenderContent? = null

    override fun setResult() {
    }

    override fun enterEdit(photoContent: PhotoEditManager) {
        // editContent is assigned before anything else because createToolBinding, the touch
        // handler and confirm/cancel all read it.
        this.editContent = photoContent
        super.enterEdit(photoContent)
        photoContent.begin()
    }


    override fun onEditAnimationState(isStart: Boolean) {
        super.onEditAnimationState(isStart)
        // Once the edit animation finishes (isStart false), the listener is detached before reset,
        // so onFilterChanged is no longer called for this tool.
        if (!isStart) {
            effectController.filterListener = null
            effectController.reset()
        }
    }

    override fun exitEdit() {
        // The cached controller is null if createToolBinding never ran, and then the safe call
        // skips the reset.
        editContent.effectsController?.resetWithCallback(null)
        super.exitEdit()
    }

    override fun draw2(canvas: Canvas, paint: Paint) {
    }


    override fun isEnabledForTool(): Boolean {
        return true
    }

    override fun onCancel(view: View?) {
        // animLocked is a flag on BasePhotoController, so while it is set both cancel and confirm
        // do nothing.
        if (BasePhotoController.animLocked) {
            return
        }
        // Unlike onConfirm, this exits right away without waiting for a commit callback.
        editContent?.commitResult(false)
        exitEdit()
    }

    override fun onConfirm(view: View?) {
        if (BasePhotoController.animLocked) {
            return
        }
        // This dialog is hidden only in finishEditing, after the commit listener fires.
        UiEvents.showLoadDialogNoMask.post(true)
        setResult()
        val width = editContent.srcBitmap.width
        editContent.apply {
            val currentFilter = effectController.currentFilter
            // With no filter selected this gives an empty list, so the operation carries zero
            // filters.
            val filterList = listOfNotNull(currentFilter)
            pendingOperation = FilterOperation(width, filterList, "filter")
            commitResultWithListener(true) {
                finishEditing(it)
            }

        }
    }

    override fun onTouchEvent3(event: MotionEvent): Boolean {
        // Returns false, leaving the event unconsumed, when the manager or its render content is
        // null.
        return editContent?.renderContent?.onCustomTouch(event) ?: false
    }

    override fun createToolBinding(currentView: View): ToolBottomControlBinding {
        // Fails hard if the view cannot be bound as a ToolEffectsBinding.
        val binding = DataBindingUtil.bind<ToolEffectsBinding?>(currentView) ?: throw RuntimeException()
        toolEffectsBinding = binding

        // Only the first entry creates a controller and stores it on the manager, so later entries
        // share that instance and its state.
        effectController = (editContent.effectsController ?: run {
            PhotoGraftEffectsController(
                editContent.activity,
                this.binding.graftControllerIncludeLayout1.controlLayout,
                this.binding.graftControllerIncludeLayout1,
                this,
                this.binding.rsbLeftFilter,
                this.binding.rsbRightFilter,
                ::showAnimListener,
                ::hideAnimListener
            ).also {
                editContent.effectsController = it
            }

        })

        // These settings are applied on every binding, including to a reused controller, and they
        // are set before handleBack runs.
        effectController.openAnim = false
        effectController.filterListener = this


        effectController.hidden = true
        effectController.handleBack()
        return toolEffectsBinding.effectsBottom
    }

    override fun getToolViewId(): Int {
        return R.id.tool_effects_inflated
    }

    fun showAnimListener(animator: ValueAnimator) {
    }

    fun hideAnimListener(animator: ValueAnimator) {
    }

    override fun onFilterChanged(filter: GPUImageFilter) {
        editContent?.applyFilter(filter)
    }

    override fun getTitleResId(): Int {
        return R.string.label_effects
    }

    override fun getStubViewId(): Int {
        return R.id.tool_effects_stub
    }

    /**
     * The commit result is ignored, so the tool exits and hides the dialog whether or not the
     * commit succeeded.
     */
    private fun finishEditing(it: Boolean) {
        exitEdit()
        UiEvents.hideLoadDialog.post(true)
    }

}
