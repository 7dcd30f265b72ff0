/*
 * Runs a denoising step on the cutout mask when the user releases the tolerance seek bar, and
 * keeps the undo/redo buttons in step with the history. onStopTrackingTouch passes the truncated
 * progress to startProcess, which shows loading and runs MaskRenderTask on the layer's source
 * bitmap. endProcess pushes the result's transition onto the TransitionHistory stack for the
 * layer's stackKey, applies the mask and hides loading. A ChildTransitionStack built in
 * onRenderLoaded serves onUndo and onRedo; it is committed on refresh and drops its redo entries
 * on reset.
 */
package com.ralsato.cutout.controller

import android.graphics.Bitmap
import android.view.MotionEvent
import androidx.annotation.StringRes
import androidx.appcompat.app.AppCompatActivity
import app.render.BaseCutoutLayer
import app.ui.AsyncProcessResult
import app.undo.TransitionInfo
import com.ralsato.common_ui.seekbar.IndicatorSeekBar
import com.ralsato.cutout.R
import com.ralsato.cutout.databinding.ActivityCutoutBinding
import com.ralsato.cutout.databinding.CtlDenoisingBinding
import com.ralsato.cutout.transitions.TransitionHistory
import com.ralsato.cutout.utils.ChildTransitionStack
import com.ralsato.cutout.utils.MaskRenderTask

class DenoisingController(
    activity: AppCompatActivity, binding: ActivityCutoutBinding,
    @StringRes actionTitle: Int
) : CutoutController<CtlDenoisingBinding>(activity, binding, actionTitle),
    IndicatorSeekBar.SeekBarListener {

    /**
     * Replaced on every onRenderLoaded and null until the first load, so undo and redo do nothing
     * before then.
     */
    private var transitionStack: ChildTransitionStack? = null
    /**
     * Guards startProcess so only one task runs at a time, and is cleared at the end of
     * endProcess.
     */
    private var isProcessing = false
    override fun onTouch(ev: MotionEvent): Boolean {
        return false
    }

    override fun getContainerResId(): Int = R.id.ctl_denoising

    override fun getContentResId(): Int = R.id.ctl_denoising_stub

    /**
     * The selected state marks whether an undo or redo step exists.
     */
    private fun updateUndoRedoButtons(info: TransitionInfo) {
        binding?.apply {
            previousView.isSelected = info.hasUndo()
            nextView.isSelected = info.hasRedo()
        }
    }

    fun onUndo() {
        transitionStack?.undo()?.also(::updateUndoRedoButtons)
    }

    fun onRedo() {
        transitionStack?.redo()?.also(::updateUndoRedoButtons)
    }

    override fun canSave(): Boolean {
        return true
    }

    override fun onRenderLoaded(renderContent: BaseCutoutLayer) {
        super.onRenderLoaded(renderContent)
        val tx = ChildTransitionStack(renderContent)
        updateUndoRedoButtons(tx.transitionInfo)
        transitionStack = tx
    }

    /**
     * Binds this controller and the seek bar listener to the inflated layout; the base behavior is
     * not called.
     */
    override fun onRenderClear() {
        binding?.also {
            it.controller = this
            it.toleranceSeekBar.setOnSeekBarChangeListener(this)
        }
    }

    /**
     * Adds the background's top to the base value, or leaves the value unchanged when the binding
     * or background is missing.
     */
    override fun getScaleX(): Float = addOffset(super.getScaleX(), binding?.background?.top)
    override fun getMode(): Int = 14
    override fun canUseCache(): Boolean = false

    override fun onRenderRefresh() {
        transitionStack?.commit()
        super.onRenderRefresh()
    }

    override fun onReset() {
        transitionStack?.rollbackRedo()
        super.onReset()
    }

    override fun onProgressChanged(
        seekBar: IndicatorSeekBar,
        progress: Float,
        fromUserTouch: Boolean
    ) {

    }

    override fun onStartTrackingTouch(seekBar: IndicatorSeekBar) {

    }

    /**
     * Progress is truncated, so 7.6 becomes level 7, and the bar returns to 0 whether or not a
     * task started.
     */
    override fun onStopTrackingTouch(seekBar: IndicatorSeekBar) {
        val session = renderContent
        if (null != session) {
            startProcess(session, seekBar.progress.toInt())
        }
        seekBar.setProgress(0f)
    }

    fun startProcess(session: BaseCutoutLayer, level: Int) {
        if (isProcessing) return
        isProcessing = true
        session.showLoading(false)
        val task = MaskRenderTask(session, session.name, level, ::endProcess)
        task.execute(session.getSourceBitmap())
    }

    /**
     * A null result skips the history push and the mask change, but loading is still hidden, and
     * isProcessing is reset even when the layer is gone.
     */
    private fun endProcess(result: AsyncProcessResult<Bitmap>?) {
        val session = renderContent
        if (null != session) {
            if (null != result) {
                val stack = TransitionHistory.getOrCreateStack(session.stackKey)
                stack.pushUndo(result.transition)
                session.setMask(result.obj)
                session.pauseController()
                updateUndoRedoButtons(stack.transitionInfo)
            }
            session.pauseController()
            session.hideLoading(TransitionHistory.getOrCreateStack(session.stackKey).transitionInfo)
        }
        isProcessing = false
    }
}
