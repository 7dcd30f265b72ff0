/*
 * Runs the tone-adjustment tool of the photo editor: it binds the tone layout, obtains a shared
 * tone controller and forwards each filter change from that controller to the edit content for
 * live preview. Confirming sets a pending filter operation built from the controller's filter
 * beans, commits through the editing view, then exits edit mode and hides the loading dialog.
 * Cancelling commits without applying and exits. The edit content must be set in enterEdit before
 * createToolBinding runs, because the binding code reads it to find or store the tone controller.
 */
package com.ralsato.photoedit.controller

import android.animation.ValueAnimator
import android.graphics.Bitmap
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
import com.ralsato.graft.databinding.ToolToneBinding
import com.ralsato.photoedit.PhotoEditManager
import com.ralsato.photoedit.operation.FilterOperation
import com.ralsato.photoedit.widget.GLPhotoEditingView
import app.events.UiEvents
import jp.co.cyberagent.android.gpuimage.filter.GPUImageFilter

class PhotoToneFilterController(binding: ActivityPhotoEditingBinding) : BasePhotoController(binding), RenderHost, PhotoGraftFilterController.FilterChangeListener {
    private var toneController: PhotoGraftToneController? = null
    lateinit var toolFilterBinding: ToolToneBinding
    /**
     * The edit content is stored before the base class enters edit mode, and begin() is called on
     * it only after that.
     */
    override fun enterEdit(photoContent: PhotoEditManager) {
        editContent = photoContent

        super.enterEdit(photoContent)

        photoContent.begin()
    }

    override fun setResult() {
    }

    /**
     * Returning true claims every touch for this tool, whether the event is null or not.
     */
    override fun interceptTouch(event: MotionEvent?): Boolean {
        return true
    }

    override fun onTouchEvent3(event: MotionEvent): Boolean {
        return true
    }

    override fun isEnabledForTool(): Boolean {
        return true
    }

    override fun draw2(canvas: Canvas, paint: Paint) {
    }

    override fun onConfirm(view: View?) {

    }

    override fun onCancel(view: View?) {
        // Cancel requests are ignored while an enter or exit animation holds the lock.
        if (animLocked) {
            return
        }

        // With a tone controller, finishing is handed to its asyncCall; the run branch also
        // executes when asyncCall itself yields null, so both paths end in commitResult(false) and
        // exitEdit.
        toneController?.asyncCall { finishHide() } ?: run {
            editContent?.commitResult(false)
            exitEdit()
        }
    }

    override fun createToolBinding(currentView: View): ToolBottomControlBinding {
        toolFilterBinding =
            DataBindingUtil.bind<ToolToneBinding>(currentView) ?: throw RuntimeException()

        // The tone controller is reused from the edit content when one is already stored;
        // otherwise a new one is built on the shared control layout and stored back, so later
        // sessions get the same instance.
        toneController =
            editContent?.getToneController() ?: PhotoGraftToneController(
                editContent.getActivity(),
                binding.graftControllerIncludeLayout1.controlLayout,
                binding.graftControllerIncludeLayout1,
                this, ::showAnimListener, ::hideAnimListener
            ).also {
                editContent.setToneController(it)
            }

        toneController?.run {
            setRenderHost(this@PhotoToneFilterController)
            openAnim = false
            onFilterChangedListener = this@PhotoToneFilterController
            // On step 1 of the controller's back dispatch, the operate context is pointed at the
            // current source bitmap.
            dispatchBack { step ->
                if (step == 1) {
                    operateContext?.srcBitmap = editContent.getSrcBitmap()
                }
            }
        }

        // The callback receives a completion function, which is invoked in onComplete before
        // leaving edit mode.
        toneController?.submitCallback = {
            if (!animLocked) {
                usageStatistics.withDetails("Confirm", "", "", statisticsName).commit()
                UiEvents.showLoadDialogNoMask.post(true)
                setResult()

                // The pending operation is set before the commit so the commit can pick it up; it
                // records the source bitmap's width and the controller's filter beans under the
                // name "toning".
                toneController?.getFilterBeans()?.let { list ->
                    editContent.setPendingOperation(
                        FilterOperation(
                            editContent.getSrcBitmap().getWidth(),
                            list,
                            "toning"
                        )
                    )
                }

                editContent.commitResultWithListener(true, object : GLPhotoEditingView.TransformCallback {
                    override fun onComplete(success: Boolean) {
                        it()

                        exitEdit()
                        UiEvents.hideLoadDialog.post(true)
                    }

                    override fun transform(bitmap: Bitmap): Bitmap {
                        // Pixels are read and written back unchanged.
                        val pixels = IntArray(bitmap.width * bitmap.height)
                        bitmap.getPixels(pixels, 0, bitmap.width, 0, 0, bitmap.width, bitmap.height)

                        bitmap.setPixels(pixels, 0, bitmap.width, 0, 0, bitmap.width, bitmap.height)
                        return bitmap
                    }
                })
            }
        }

        // Cancelling from inside the tone controller takes the same route as the tool's own
        // cancel, including the animation lock check.
        toneController?.cancelCallback = { dismissFilter() }

        // The tool's own bottom bar is hidden and the tone controller's layout supplies the
        // controls, but the binding is still returned to the base class.
        toolFilterBinding.BottomControl.root.visibility = View.GONE

        return toolFilterBinding.BottomControl
    }

    private fun hideAnimListener(it: ValueAnimator) {
    }

    private fun showAnimListener(it: ValueAnimator) {
    }

    private fun dismissFilter() {
        onCancel(null)
    }

    /**
     * Each filter chosen in the tone controller is applied straight to the edit content for
     * preview.
     */
    override fun onFilterChanged(filter: GPUImageFilter) {
        editContent?.applyFilter(filter)
    }

    private fun finishHide() {
        editContent?.commitResult(false)
        exitEdit()
    }

    override fun getToolViewId(): Int {
        return R.id.tool_tone_filter_inflated
    }

    override fun getTitleResId(): Int {
        return R.string.graft_btn_ctl_toning
    }

    override fun getStubViewId(): Int {
        return R.id.tool_tone_filter_stub
    }

    override fun getInRenderContent(): RenderContent? {
        return editContent?.getRenderContent()
    }

    override fun getView(): View {
        return binding.glPhotoEditingView
    }

    /**
     * When leaving, the listener is detached before reset, so a filter change emitted during reset
     * no longer reaches applyFilter.
     */
    override fun onEditAnimationState(entering: Boolean) {
        super.onEditAnimationState(entering)

        if (!entering) {
            toneController?.onFilterChangedListener = null
            toneController?.reset()
        }
    }
}
