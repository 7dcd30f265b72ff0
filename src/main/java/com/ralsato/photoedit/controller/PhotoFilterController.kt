/*
 * Runs the filter tool against a shared PhotoEditManager, in the same way as the effects tool. The
 * PhotoGraftFilterController is cached on the manager as filterController, and changes it reports
 * are previewed through applyFilter. Confirm packs the selected filter into a FilterOperation and
 * leaves once the commit listener fires, and cancel commits false and leaves immediately.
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
import com.ralsato.graft.databinding.ToolFilterBinding
import com.ralsato.photoedit.PhotoEditManager
import com.ralsato.photoedit.operation.FilterOperation
import app.events.UiEvents
import jp.co.cyberagent.android.gpuimage.filter.GPUImageFilter

class PhotoFilterController(binding: ActivityPhotoEditingBinding) :
    BasePhotoController(binding), RenderHost, PhotoGraftFilterController.FilterChangeListener {

    lateinit var toolFilterBinding: ToolFilterBinding
    lateinit var filterController: PhotoGraftFilterController

    override fun getView(): View = binding.glPhotoEditingView

    override fun getInRenderContent(): RenderContent? = null

    override fun setResult() {
    }

    override fun enterEdit(photoContent: PhotoEditManager) {
        // Set first because createToolBinding, onTouchEvent3 and the confirm/cancel handlers all
        // read editContent.
        this.editContent = photoContent
        super.enterEdit(photoContent)
        photoContent.begin()
    }

    override fun onEditAnimationState(isStart: Boolean) {
        super.onEditAnimationState(isStart)
        // At the end of the edit animation the listener is cleared before reset, so
        // onFilterChanged stops reaching the manager.
        if (!isStart) {
            filterController.filterListener = null
            filterController.reset()
        }
    }

    override fun exitEdit() {
        // Skipped through the safe call when no filter controller was ever cached on the manager.
        editContent.filterController?.resetWithCallback(null)
        super.exitEdit()
    }

    override fun draw2(canvas: Canvas, paint: Paint) {
    }


    override fun isEnabledForTool(): Boolean {
        return true
    }

    override fun onCancel(view: View?) {
        // While the shared animLocked flag is set, the tap is ignored.
        if (BasePhotoController.animLocked) {
            return
        }
        editContent?.commitResult(false)
        exitEdit()
    }

    override fun onConfirm(view: View?) {
        if (BasePhotoController.animLocked) {
            return
        }
        // Paired with hideLoadDialog in finishEditing, which runs only from the commit listener.
        UiEvents.showLoadDialogNoMask.post(true)
        setResult()
        val width = editContent.srcBitmap.width
        editContent.apply {
            // The qualifier is required because inside editContent.apply a bare filterController
            // would resolve to the manager's property of that name.
            val currentFilter = this@PhotoFilterController.filterController.currentFilter
            // A null selection becomes an empty list, for example null gives [], rather than a
            // list holding null.
            val filterList = listOfNotNull(currentFilter)
            pendingOperation = FilterOperation(width, filterList, "filter")
            commitResultWithListener(true) {
                finishEditing(it)
            }

        }
    }


    override fun onTouchEvent3(event: MotionEvent): Boolean {
        // With no render content, false is returned and the touch is not consumed.
        return editContent?.renderContent?.onCustomTouch(event) ?: false
    }

    override fun createToolBinding(currentView: View): ToolBottomControlBinding {
        // Throws if the view does not bind as a ToolFilterBinding.
        val binding = DataBindingUtil.bind<ToolFilterBinding?>(currentView) ?: throw RuntimeException()
        toolFilterBinding = binding

        // The controller is created only when the manager has none, then stored there, so it
        // persists across entries to this tool.
        filterController = (editContent.filterController ?: run {
            PhotoGraftFilterController(
                editContent.activity,
                this.binding.graftControllerIncludeLayout1.controlLayout,
                this.binding.graftControllerIncludeLayout1,
                this,
                this.binding.rsbLeftFilter,
                this.binding.rsbRightFilter,
                ::showAnimListener,
                ::hideAnimListener
            ).also {
                editContent.filterController = it
            }

        }).apply {
            openAnim = false
            // Inside apply, this is the filter controller, so the outer instance is named
            // explicitly.
            filterListener = this@PhotoFilterController
            hidden = true
        }

        // Called after openAnim, the listener and hidden have been set on the controller.
        filterController.handleBack()
        return toolFilterBinding.filterBottom
    }

    override fun getToolViewId(): Int {
        return R.id.tool_filter_inflated
    }

    private fun showAnimListener(animator: ValueAnimator) {
    }

    private fun hideAnimListener(animator: ValueAnimator) {
    }

    override fun onFilterChanged(filter: GPUImageFilter) {
        // Each selected filter is passed to the manager for preview, without being committed.
        editContent?.applyFilter(filter)
    }

    override fun getTitleResId(): Int {
        return R.string.label_filter
    }

    override fun getStubViewId(): Int {
        return R.id.tool_filter_stub
    }

    /**
     * The Boolean from the commit is not checked, so exit and dialog dismissal always happen.
     */
    private fun finishEditing(it: Boolean) {
        exitEdit()
        UiEvents.hideLoadDialog.post(true)
    }

}
