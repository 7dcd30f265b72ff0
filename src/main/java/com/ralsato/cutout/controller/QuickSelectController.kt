/*
 * Runs the quick-select cutout tool on the cutout screen. When a render layer loads, it builds a
 * QuickSelectCutoutMode over that layer, sets default slider values and switches to erase. The
 * erase and recover buttons and the seek bars pass settings to the mode, and most of them then
 * call pauseController on the render content. onTouch keeps the touchActive flag, which hides the
 * slider panel and grows the history entry's bounds, then hands each event to the mode.
 * drawOverlay draws the faded original in recover mode, then the base overlay and the mode's own
 * layer.
 */
package com.ralsato.cutout.controller

import android.graphics.Canvas
import android.graphics.Paint
import android.view.MotionEvent
import android.view.View
import androidx.annotation.StringRes
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.lifecycleScope
import app.render.BaseCutoutLayer
import app.render.historyEntry
import app.render.imageMatrix
import com.ralsato.common_ui.dialog.TutorialDialogHelper
import com.ralsato.common_ui.dialog.TutorialSignClass
import com.ralsato.common_ui.seekbar.IndicatorSeekBar
import com.ralsato.common_utils.DeviceBrandUtils
import com.ralsato.cutout.R
import com.ralsato.cutout.databinding.ActivityCutoutBinding
import com.ralsato.cutout.databinding.CtlQuickSelectBinding
import com.ralsato.cutout.mode.QuickSelectCutoutMode
import com.ralsato.graft.utils.GraftPreferences
import kotlinx.coroutines.launch

class QuickSelectController(
    val activity: AppCompatActivity,
    DB: ActivityCutoutBinding,
    @StringRes titleRes: Int
) :
    CutoutController<CtlQuickSelectBinding>(activity, DB, titleRes),
    IndicatorSeekBar.OnProgressListener {
    /**
     * Null until onRenderLoaded and again after releaseRenderContent. Every use goes through ?.,
     * so calls outside that window do nothing.
     */
    var cutoutMode: QuickSelectCutoutMode? = null
    /**
     * Set by an ACTION_DOWN that onTouch accepts, and cleared by ACTION_UP, ACTION_CANCEL or
     * setProcessing. It controls panel visibility, bounds tracking and the clip flag in
     * drawOverlay.
     */
    private var touchActive = false

    // Hides the seek bar panel while a finger is on the canvas
    fun setTouchState(active: Boolean) {
        touchActive = active
        binding?.layoutIsb?.visibility = if (active) View.GONE else View.VISIBLE
    }

    private fun showTutorial() {
        // Because && short-circuits, the preference call runs only when the brand check passes.
        if (!DeviceBrandUtils.isGoogleSdk() && GraftPreferences.consumeFirstQuickSelect())
            activity.lifecycleScope.launch {
                TutorialDialogHelper.showSignClassTutorial(
                    activity,
                    true,
                    TutorialSignClass.QUICK_SELECT
                )
            }
    }

    override fun canSave(): Boolean {
        return false
    }

    override fun getContainerResId(): Int {
        return R.id.ctl_quick_select_cutout
    }

    override fun getContentResId(): Int {
        return R.id.ctl_quick_select_cutout_stub
    }

    override fun onRenderLoaded(renderContent: BaseCutoutLayer) {
        super.onRenderLoaded(renderContent)
        cutoutMode = QuickSelectCutoutMode(context.lifecycleScope, renderContent)
        binding?.let {
            // Order matters here: the size bar is set first, then setMode reads it back as an Int
            // (20f gives 20). performClick fires whatever listener tvErase has, which after
            // onRenderClear is the erase handler.
            it.isbSize.setProgress(20f, true)
            cutoutMode?.setInvertedAndRefresh(false)
            cutoutMode?.setMode(it.isbSize.progress.toInt())
            it.isbBgTransparency.setProgress(50f, true)
            it.tvErase.performClick()
        }
    }

    override fun onRenderClear() {
        showTutorial()
        binding?.let {
            it.tvErase.setOnClickListener { v: View ->
                if (!v.isSelected) {
                    v.isSelected = true
                    it.tvRecover.isSelected = false
                    cutoutMode?.eraseMode = true
                    // The transparency slider is only visible in recover mode, because drawOverlay
                    // draws the faded original only while tvRecover is selected.
                    it.isbBgTransparency.visibility = View.GONE
                    it.tvBgAlpha.visibility = View.GONE
                    renderContent?.pauseController()
                }
            }
            it.tvRecover.setOnClickListener { v: View ->
                if (!v.isSelected) {
                    v.isSelected = true
                    it.tvErase.isSelected = false
                    cutoutMode?.eraseMode = false
                    it.isbBgTransparency.visibility = View.VISIBLE
                    it.tvBgAlpha.visibility = View.VISIBLE
                    renderContent?.pauseController()
                }
            }
            it.isbSize.setOnSeekBarChangeListener(this)
            it.isbRemoveWhiteEdge.setOnSeekBarChangeListener(object : IndicatorSeekBar.OnProgressListener {
                // Only a user drag sets this, so the setProgress(0f) reset in onStopTrackingTouch
                // does not change pointCount.
                private var tracking = false

                override fun onProgressChanged(
                    seekBar: IndicatorSeekBar,
                    progress: Float,
                    fromUserTouch: Boolean
                ) {
                    if (tracking) cutoutMode?.pointCount = progress.toInt()
                }

                override fun onStartTrackingTouch(seekBar: IndicatorSeekBar) {
                    tracking = true
                }

                override fun onStopTrackingTouch(seekBar: IndicatorSeekBar) {
                    // Each drag applies once: removeWhiteEdge uses the last tracked pointCount,
                    // then the bar snaps back to 0.
                    tracking = false
                    cutoutMode?.removeWhiteEdge()
                    it.isbRemoveWhiteEdge.setProgress(0f)
                }
            })
            it.isbBgTransparency.setOnSeekBarChangeListener(object : IndicatorSeekBar.OnProgressListener {
                override fun onProgressChanged(
                    seekBar: IndicatorSeekBar,
                    progress: Float,
                    fromUserTouch: Boolean
                ) {
                    // The new value is not stored here. drawOverlay reads the progress when it
                    // draws.
                    renderContent?.pauseController()
                }

                override fun onStartTrackingTouch(seekBar: IndicatorSeekBar) {
                }

                override fun onStopTrackingTouch(seekBar: IndicatorSeekBar) {
                }
            })
        }
    }

    override fun onProgressChanged(
        seekBar: IndicatorSeekBar,
        i: Float,
        fromUserTouch: Boolean
    ) {
        // Brush size is truncated to an Int, so 35.7 becomes 35.
        cutoutMode?.setMode(i.toInt())
        renderContent?.pauseController()
    }

    override fun onStartTrackingTouch(seekBar: IndicatorSeekBar) {
        // The mode is inverted only while the size bar is being dragged, and stop switches it
        // back.
        cutoutMode?.setInvertedAndRefresh(true)
        renderContent?.pauseController()
    }

    override fun onStopTrackingTouch(seekBar: IndicatorSeekBar) {
        cutoutMode?.setInvertedAndRefresh(false)
        renderContent?.pauseController()
    }

    override fun releaseRenderContent(reset: Boolean) {
        // The UI is put back into erase mode before the base release and before the mode's bitmaps
        // are recycled.
        binding?.tvErase?.performClick()
        super.releaseRenderContent(reset)
        cutoutMode?.recycleBitmaps()
        cutoutMode = null
    }

    override fun onTouch(motionEvent: MotionEvent): Boolean {
        // A down starts tracking only when canUndo() is false. In that case the bounds are reset
        // and then grown by each later event's point.
        if (motionEvent.actionMasked == MotionEvent.ACTION_DOWN
            && !canUndo()
        ) {
            renderContent?.historyEntry?.resetBounds()
            setTouchState(true)
        } else if (motionEvent.actionMasked == MotionEvent.ACTION_UP || motionEvent.actionMasked == MotionEvent.ACTION_CANCEL) {
            setTouchState(false)
        }
        // UP and CANCEL clear the flag above first, so their point is never added to the bounds.
        if (touchActive) {
            renderContent?.historyEntry?.updateBoundsAt(motionEvent.x.toInt(), motionEvent.y.toInt())
        }
        // Reports the event as unhandled when no mode exists.
        return cutoutMode?.handleTouch(motionEvent) ?: false
    }

    override fun getScaleX(): Float {
        return addOffset(super.getScaleX(), binding?.layoutFour?.top)
    }

    override fun getMode(): Int {
        return 5
    }

    override fun drawOverlay(canvas: Canvas, paint: Paint) {
        renderContent?.let {
            val magnifier = it.historyEntry
            // Clipping is requested only during an active first stroke, when nothing can be undone
            // yet.
            magnifier?.drawClipped(
                touchActive && !canUndo(),
                canvas = canvas
            ) {
                // In recover mode the original image is drawn faded behind the cutout
                if (binding?.tvRecover?.isSelected == true) {
                    renderContent?.let { content ->
                        canvas.drawFilter = content.drawFilter()
                        val alpha =
                            ((binding?.isbBgTransparency?.progress ?: 0f) / 100 * 255).toInt()
                        if (alpha > 0) {
                            // restoreToCount in finally keeps the image matrix from affecting
                            // later drawing even if drawContent throws.
                            val saveCount = canvas.save()
                            try {
                                canvas.concat(content.imageMatrix)
                                paint.alpha = alpha
                                content.drawContent(canvas, paint)
                                paint.alpha = 255
                            } finally {
                                canvas.restoreToCount(saveCount)
                            }
                            // Drawn after the restore, so it uses the canvas's original transform
                            // rather than imageMatrix.
                            content.draw(canvas, paint)
                        }
                    }
                }
                super.drawOverlay(canvas, paint)
                // This is the lambda's result: the mode's draw result, or false when there is no
                // mode.
                cutoutMode?.draw(canvas) ?: false
            }
        }
    }

    override fun setProcessing(active: Boolean) {
        super.setProcessing(active)
        // The flag is cleared whether or not processing is starting. The panel is only shown again
        // when processing ends.
        touchActive = false
        cutoutMode?.reset()
        if (!active) {
            setTouchState(false)
        }
    }
}
