/*
 * Lets the user strip white edges from the cutout with a seek bar. Dragging only records the
 * strength, and releasing the bar runs the removal off the main thread and sets the result as the
 * new mask. A MaskState taken when the render loads lets onReset push an undo transition.
 * onRenderRefresh restores that snapshot and then drops it, so a reset after a refresh falls back
 * to the base behaviour.
 */
package com.ralsato.cutout.controller

import android.graphics.Bitmap
import android.view.MotionEvent
import androidx.annotation.StringRes
import androidx.appcompat.app.AppCompatActivity
import androidx.compose.runtime.internal.StabilityInferred
import app.render.BaseCutoutLayer
import app.render.shadowBitmap
import com.ralsato.common_ui.seekbar.IndicatorSeekBar
import com.ralsato.common_utils.CUtils
import com.ralsato.cutout.R
import com.ralsato.cutout.databinding.ActivityCutoutBinding
import com.ralsato.cutout.databinding.CtlRmWhiteEdgeBinding
import com.ralsato.cutout.state.MaskState
import com.ralsato.cutout.transitions.Transition
import com.ralsato.cutout.transitions.TransitionHistory
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.ObservableEmitter
import io.reactivex.rxjava3.schedulers.Schedulers
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers

@StabilityInferred(parameters = 0)
class RemoveWhiteEdgeController(
    activity: AppCompatActivity,
    binding: ActivityCutoutBinding,
    @StringRes titleRes: Int,
) : CutoutController<CtlRmWhiteEdgeBinding>(activity, binding, titleRes),
    IndicatorSeekBar.SeekBarListener {

    /**
     * Snapshot taken in onRenderLoaded; it is non-null between load and refresh and decides which
     * reset path onReset takes.
     */
    private var transitionHolder: MaskState? = null
    /**
     * Latest seek bar value, truncated to Int; it is only read when the bar is released.
     */
    private var progress = 0

    override fun canSave(): Boolean {
        return true
    }

    override fun onRenderLoaded(renderContent: BaseCutoutLayer) {
        super.onRenderLoaded(renderContent)
        transitionHolder = MaskState(renderContent)
    }

    override fun onRenderClear() {
        // The listener is registered here, so seek events reach this controller only after
        // onRenderClear has run.
        binding?.removeWhiteEdgeSeekBar?.setOnSeekBarChangeListener(this)
    }

    override fun getMode(): Int = 13

    override fun onRenderRefresh() {
        // Restores the snapshot before clearing it; with no renderContent the snapshot is dropped
        // without being restored.
        if (renderContent != null) transitionHolder?.restoreState(renderContent!!)
        transitionHolder = null
        renderContent?.pauseController()
        super.onRenderRefresh()
    }

    override fun onProgressChanged(
        seekBar: IndicatorSeekBar,
        progress: Float,
        fromUserTouch: Boolean,
    ) {
        setProgressValue(progress.toInt())
    }

    override fun onStartTrackingTouch(seekBar: IndicatorSeekBar) {
    }

    /**
     * Exceptions thrown while starting the removal are printed rather than passed back to the seek
     * bar.
     */
    override fun onStopTrackingTouch(seekBar: IndicatorSeekBar) {
        try {
            applyWhiteEdgeRemoval()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun onReset() {
        val holder = transitionHolder
        if (holder != null) {
            holder.renderContent.showLoading(false)
            // The transition arrives asynchronously, and loading stays visible until
            // applyTransition hides it.
            holder.getTransitionAsync { transition: Transition ->
                applyTransition(
                    holder, transition
                )
            }
        } else {
            super.onReset()
        }
    }

    private fun applyTransition(content: MaskState, transition: Transition) {
        // Undo stacks are shared per stackKey string, so the transition lands in the history of
        // that layer.
        val stack = TransitionHistory.getOrCreateStack((content.renderContent.stackKey).toString())
        stack.pushUndo(transition)
        content.renderContent.hideLoading(stack.transitionInfo)
        // The base reset runs only after the transition is recorded.
        super.onReset()
    }

    private fun applyWhiteEdgeRemoval() {
        val content = renderContent ?: return
        // A strength of 1 or less is treated as no change and just resets the bar
        if (progress <= 1) {
            binding?.removeWhiteEdgeSeekBar?.setProgress(0f)
            return
        }
        content.showLoading(false)
        // An exception from the non-null assertion in emitContent goes to the error callback below
        // instead of crashing.
        Observable.create<Bitmap> { emitter: ObservableEmitter<Bitmap> ->
            emitContent(
                content, emitter
            )
        }
            .map { bitmap: Bitmap? ->
                val newBitmap = renderContent?.resultBitmap?.copy(Bitmap.Config.ARGB_8888, true)
                CUtils.rmwcpp(newBitmap, newBitmap, progress, true)
                content.setMask(newBitmap)
            }
            .subscribeOn(Schedulers.computation())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                // On success the controller is paused, loading is hidden and the bar is zeroed, so
                // the next drag starts from 0.
                content.pauseController()
                content.hideLoading(null)
                binding?.removeWhiteEdgeSeekBar?.setProgress(0f)
            }, { throwable: Throwable? ->
                content.hideLoading(null)
                binding?.removeWhiteEdgeSeekBar?.setProgress(0f)
            })
    }

    override fun getContainerResId() = R.id.ctl_white

    override fun getContentResId() = R.id.ctl_white_stub

    private fun setProgressValue(progress: Int) {
        this.progress = progress
    }

    override fun onTouch(motionEvent: MotionEvent): Boolean {
        // Returns false, so touches on the canvas are never consumed in this mode.
        return false
    }

    companion object {
        private fun emitContent(
            it: BaseCutoutLayer,
            emitter: ObservableEmitter<Bitmap>
        ) {
            emitter.onNext(it.shadowBitmap!!)
        }
    }
}
