/*
 * Drives the photo editor's clone tool. When the tool panel is inflated, it builds a
 * CloneViewController over the panel, attaches it to the editing view and turns off normal source
 * drawing, then routes drawing and touch events to the controller. The panel's previous and next
 * buttons follow the controller's undo and redo availability. Confirming works on the IO
 * dispatcher: it records a CloneOperation and writes the transformed bitmap back with undo, then
 * exits. Exiting keeps the edit content in pendingEdit so that, when the exit animation ends,
 * source drawing is restored and the controller is detached.
 */
package com.ralsato.photoedit.controller

import android.graphics.Canvas
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.Rect
import android.util.Log
import android.view.MotionEvent
import android.view.View
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.lifecycleScope
import app.drawable.proxy.BitmapDrawProxy
import app.drawable.proxy.DrawProxy
import app.events.UiEvents
import app.render.alpha.MatrixDrawable
import com.blankj.utilcode.util.Utils
import com.ralsato.clone.CloneViewController
import com.ralsato.common_base.BaseActivity
import com.ralsato.graft.R
import com.ralsato.graft.databinding.ActivityPhotoEditingBinding
import com.ralsato.graft.databinding.GraftCtlCloneBinding
import com.ralsato.graft.databinding.ToolBottomControlBinding
import com.ralsato.graft.databinding.ToolCloneBinding
import com.ralsato.photoedit.PhotoEditManager
import com.ralsato.photoedit.operation.CloneOperation
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class PhotoCloneController(binding: ActivityPhotoEditingBinding) : BasePhotoController(binding) {

    /**
     * Created once in createToolBinding and reused on later inflations. While it is null, drawing,
     * touch and setResult do nothing.
     */
    private var cloneController: CloneViewController? = null
    /**
     * Set by exitEdit and read once when the exit animation ends; clearing it there keeps the
     * restore from running twice.
     */
    private var pendingEdit: PhotoEditManager? = null

    companion object{
        private fun setFirstButtonEnabled(container: GraftCtlCloneBinding, enabled: Boolean) {
            container.sivBtnPrevious.isEnabled = enabled
        }

        private fun setSecondButtonEnabled(container: GraftCtlCloneBinding, enabled: Boolean) {
            container.sivBtnNext.isEnabled = enabled
        }

        /**
         * The previous button calls undo. Taps that isFastClick reports as too quick are dropped.
         */
        private fun onRevertClick(controller: CloneViewController, v: View) {
            if (BaseActivity.isFastClick()) return
            controller.undo()
        }

        /**
         * The next button calls redo, with the same fast-tap guard.
         */
        private fun onResetClick(controller: CloneViewController, v: View) {
            if (BaseActivity.isFastClick()) return
            controller.redo()
        }

        /**
         * Called from invokeOnCompletion, so it runs on success, failure or cancellation and hides
         * the loader shown in onConfirm; the throwable is ignored.
         */
        private fun handleError(e: Throwable?) {
            UiEvents.hideLoad()
        }
    }


    override fun isEnabledForTool(): Boolean {
        return true
    }

    /**
     * Returns quietly if there is no controller, no content, or if transformClone does not return
     * a BitmapDrawProxy. Otherwise the bitmap goes through setSrcWithUndo so the clone can be
     * undone, and the controller writes its clone matrix into the content's matrix object.
     */
    override fun setResult() {
        val controller = cloneController ?: return
        val emContent = editContent ?: return
        // A null srcBitmap gives a null proxy, which is still passed to transformClone.
        val proxy = emContent.srcBitmap?.let { DrawProxy.fromBitmap(it) }?.copy()
        val sdKProxy = controller.transformClone(proxy) as? BitmapDrawProxy ?: return
         emContent.setSrcWithUndo(sdKProxy.bitmap)
        val dst = emContent.matrix
        controller.fillCloneMatrix(dst)


    }

    override fun draw2(canvas: Canvas?, paint: Paint?) {
        if (canvas != null) {
            cloneController?.draw(canvas)
        }
    }

    /**
     * Returns false when the event or the controller is null, so the event is not consumed.
     */
    override fun onTouchEvent3(event: MotionEvent?): Boolean {
        return if (event != null) {
            cloneController?.onTouchEvent(event)?:false
        }else{
            false
        }
    }


    /**
     * Returns null when the content has no activity. The !! throws if editContent itself is null.
     */
    private fun createCloneController(container: GraftCtlCloneBinding): CloneViewController? {
        val acm =  editContent!!.activity?:return null
        return CloneViewController(acm,container.cloneLayout).also { controller ->
            controller.setUndoRedoListeners(
                { canUndo -> setFirstButtonEnabled(container, canUndo) },
                { canRedo -> setSecondButtonEnabled(container, canRedo) }
            )
            controller.attachTouchListener(container.ivCompare)
            container.sivBtnPrevious.setOnClickListener { v -> onRevertClick(controller, v) }
            container.sivBtnNext.setOnClickListener { v -> onResetClick(controller, v) }
        }
    }

    override fun getStubViewId(): Int = R.id.tool_clone_stub

    override fun getToolViewId(): Int = R.id.tool_clone_inflated

    override fun getTitleResId(): Int = (R.string.graft_btn_ctl_clone)


    /**
     * Keeps the content so onEditAnimationState can restore its drawing once the exit animation
     * finishes.
     */
    override fun exitEdit() {
        pendingEdit = editContent
        super.exitEdit()
    }

    /**
     * Takes every touch while the content is attached.
     */
    override fun interceptTouch(event: MotionEvent?): Boolean {
        return !isContentDetached()
    }

    override fun createToolBinding(view: View?): ToolBottomControlBinding? {
        if (view == null) {
            return null
        }

        // Returns null if the view is null or cannot be bound as ToolCloneBinding.
        val binding = DataBindingUtil.bind<ToolCloneBinding?>(view)
        if (binding == null) {
            return null
        }

        if (cloneController == null) {
            cloneController = createCloneController(binding.ctlClone)
        }
        val controller: CloneViewController? = cloneController

        if (controller != null) {
            controller.setCacheDir(File(
                Utils.getApp().cacheDir,
                "photoEditOperation/clone"
            ))


            val em = editContent
            if (em != null) {
                val src = em.srcBitmap?.let { DrawProxy.fromBitmap(it) }
                val rect = Rect()
                // RectF.round rounds each edge. For example, left 0.4 and right 1079.6 become 0
                // and 1080, giving a width of 1080.
                em!!.viewRect.round(rect)

                controller.computeBounds(rect.width(),rect.height(),rect)
                controller.setCloneBounds(src)
                controller.attachView(this.binding.glPhotoEditingView.photoEditingView)
                // Source drawing stays off while the controller draws through draw2;
                // onEditAnimationState turns it back on.
                em.drawSrc = false
                controller.startClone(false,em.matrix)
                this.binding.comparedBar.visibility=View.GONE
            }
        }

        return binding.ctlBottom
    }

    override fun onCancel(v: View?) {
        // Ignored during the animation lock or an active clone gesture, so a stroke in progress is
        // not cut off.
        if (BasePhotoController.animLocked) {
            return
        }

        if(cloneController?.isGestureActive == true){
            return
        }
        exitEdit()
    }

    override fun onConfirm(v: View?) {
        if (BasePhotoController.animLocked) {
            return
        }
        if(cloneController?.isGestureActive == true){
            return
        }

        // With no lifecycle scope, the tool exits without saving.
        val lifecycleScope = editContent?.activity?.lifecycleScope
        if(lifecycleScope==null){
            exitEdit()
            return
        }

        UiEvents.showLoad()
        lifecycleScope.launch(Dispatchers.Main) {
            withContext(Dispatchers.IO) {
                cloneController?.let {
                    val cacheFile = it.cacheFile?.absolutePath
                    val operations = it.operations
                    val drawable = it.viewBounds
                    Log.e("TAG", "onConfirm: ${cacheFile}  ${drawable}", )
                    var matrix: Matrix? = null
                    var width =0
                    var height =0
                    // A MatrixDrawable supplies its base size and its matrix; any other drawable
                    // supplies its own size and no matrix. A null drawable leaves the size at 0x0.
                    if(drawable is MatrixDrawable){
                        width = drawable.base.width
                        height = drawable.base.height
                        matrix = drawable.matrix
                    }else if(drawable!=null){
                        width = drawable.width
                        height = drawable.height
                    }

                    // The operation is recorded only when both the cache file and the operations
                    // exist. setResult runs either way.
                    if(cacheFile!=null&&operations!=null){
                        // A missing or identity matrix is stored as null; otherwise the nine
                        // values are stored in Matrix.getValues order.
                        val mx = if(matrix == null || matrix.isIdentity) null else {
                            FloatArray(9).also { matrix.getValues(it) }
                        }
                        editContent!!.setPendingOperation(
                            CloneOperation(
                                cacheFile,
                                operations,
                                255,
                                width,
                                height,
                                mx
                            )
                        )
                    }
                }
                setResult()
            }
            // Runs on Main after the IO block returns. If that block throws, this line is skipped
            // and only handleError runs.
            exitEdit()
        }.invokeOnCompletion {
            handleError(it)
        }
    }

    override fun onEditAnimationState(isStart: Boolean) {
        super.onEditAnimationState(isStart)
        val controller = cloneController ?: return
        // When the animation ends, and only if a pending edit exists, source drawing is
        // re-enabled, the controller detached, the compare bar shown and listeners notified.
        if (!isStart) {
            pendingEdit?.let {
                it.drawSrc = true
                controller.detachView(binding.glPhotoEditingView.photoEditingView)
                binding.comparedBar.visibility = View.VISIBLE
                it.notifyListenerChanged()
                pendingEdit = null
            }
        }
    }
}
