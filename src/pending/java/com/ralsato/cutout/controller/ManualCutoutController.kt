package com.ralsato.cutout.controller

import android.animation.Animator
import android.graphics.Canvas
import android.graphics.Paint
import android.view.Gravity
import android.view.MotionEvent
import android.view.View
import androidx.annotation.StringRes
import androidx.appcompat.app.AppCompatActivity
import androidx.databinding.ObservableInt
import androidx.lifecycle.lifecycleScope
import com.blankj.utilcode.util.ToastUtils
import com.ralsato.common_ui.seekbar.IndicatorSeekBar
import com.ralsato.common_utils.AppSettings
import com.ralsato.cutout.R
import com.ralsato.cutout.databinding.ActivityCutoutBinding
import com.ralsato.cutout.databinding.CtlManualCutoutBinding
import com.ralsato.cutout.mode.ManualCutoutMode
import com.ralsato.cutout.utils.CutoutImageUtils
import app.render.BaseCutoutLayer
import app.render.historyEntry
import app.render.sendMessage
import app.undo.TransitionInfo
import state.CutoutState
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

/**
 * 手动精细抠图
 */
class ManualCutoutController(
    activity: AppCompatActivity,
    DB: ActivityCutoutBinding,
    @StringRes labelResId: Int
) : CutoutController<CtlManualCutoutBinding>(activity, DB, labelResId),
    IndicatorSeekBar.SeekBarListener {
    private var touchActive = false
    private var firstToastShow = true
    private var cutoutState = CutoutState()

    private fun getStrength(): Int {
        // Returns 0 while there is no binding.
        return binding?.isbStrength?.progress?.toInt() ?: 0
    }

    private var mode: ManualCutoutMode? = null

    override fun getContainerResId(): Int {
        return R.id.ctl_manual_cutout
    }

    override fun getContentResId(): Int {
        return R.id.ctl_manual_cutout_stub
    }

    override fun canSave(): Boolean {
        return false
    }

    override fun onAnimationEnd(animation: Animator) {
        super.onAnimationEnd(animation)
        if (!isPanelShown()) {
            return
        }
        // Plays the help guide after the panel finishes showing, never on the first app entry and
        // only when consumeFirstCutoutShowBubble returns true.
        GlobalScope.launch(Dispatchers.Main) {
            val ctlManualCutoutBinding = binding ?: return@launch
            val appSettings = AppSettings()
            val enterAppNum = appSettings.getEnterAppNum()
            if (enterAppNum == 1) {
                return@launch
            }
            val firstShowBubble = appSettings.consumeFirstCutoutShowBubble()
            if (!firstShowBubble) {
                return@launch
            }

            val view = ctlManualCutoutBinding.helpView
            renderContent?.showBubble(view)
        }
    }

    override fun onRenderLoaded(renderContent: BaseCutoutLayer) {
        // The optimize-edge controls stay hidden until a stroke ends.
        setOptimizeEdgeVisible(false)
        super.onRenderLoaded(renderContent)
        cutoutState.isCutoutPositive = renderContent.isPositiveCutout()
        mode = ManualCutoutMode(
            context.lifecycleScope,
            renderContent,
            ::getStrength,
            ::getOptimizeEdge
        )
        // The optimize-edge value restarts at 0 on every init.
        binding?.isbOptimizeEdge?.updateProgress(0f, true)
        // The centered long toast shows at most once per controller instance.
        if (firstToastShow) {
            firstToastShow = false
            val toast = ToastUtils()
            toast.setGravity(Gravity.CENTER, 0, 0)
            toast.setDurationIsLong(true)
            toast.show(R.string.cutout_manual_cutout_toast)
        }
    }

    override fun onRenderClear() {
        binding?.also {
            it.controller = this
            it.tvOptimizeEdge.visibility = View.GONE
            it.isbOptimizeEdge.visibility = View.GONE
            CutoutImageUtils.applyStyleOnLayout(it.helpView)

            bindSeekBarListeners(it)
        }
    }

    /**
     * Used as a callback by the mode. With show true it also reveals and slides in the controls.
     * Returns 0 while there is no binding.
     */
    fun getOptimizeEdge(show: Boolean): Int {
        val ctlManualCutoutBinding = binding ?: return 0
        if (show) {
            ctlManualCutoutBinding.tvOptimizeEdge.visibility = View.VISIBLE
            ctlManualCutoutBinding.isbOptimizeEdge.visibility = View.VISIBLE
            slideIn()
        }
        return ctlManualCutoutBinding.isbOptimizeEdge.progress.toInt()
    }

    fun setOptimizeEdgeVisible(visible: Boolean) {
        val ctlManualCutoutBinding = binding ?: return
        ctlManualCutoutBinding.tvOptimizeEdge.visibility =
            if (visible) View.VISIBLE else View.GONE
        ctlManualCutoutBinding.isbOptimizeEdge.visibility =
            if (visible) View.VISIBLE else View.GONE
    }

    fun restartCutout() {
        cutoutState.reset()
        renderContent?.resetTransform()
    }

    private var isTrackingSeekBar = false
    override fun onStartTrackingTouch(seekBar: IndicatorSeekBar) {
        if (seekBar == binding?.isbRemoveWhiteEdge) {
            mode?.syncCache()
            isTrackingSeekBar = true
        }
    }

    override fun onStopTrackingTouch(seekBar: IndicatorSeekBar) {
        if (seekBar == binding?.isbRemoveWhiteEdge) {
            // Clear the tracking flag before resetting the slider to 0, so progress changes after
            // release never trigger doBlur.
            isTrackingSeekBar = false
            // The mask is refined once, on release, after the live blur preview during the drag.
            mode?.refineMask()
            binding?.isbRemoveWhiteEdge?.progress = 0f
        }
    }

    override fun onProgressChanged(
        seekBar: IndicatorSeekBar,
        progress: Float,
        fromUser: Boolean
    ) {
        if (fromUser) {
            if (seekBar == binding?.isbOptimizeEdge) {
                mode?.setThreshold(progress.toInt())
            } else if (seekBar == binding?.isbRemoveWhiteEdge) {
                // Blur is applied only during a drag that started on this slider.
                if (isTrackingSeekBar) {
                    mode?.setBlurSize(progress.toInt())
                }
            }
        }
    }

    fun bindSeekBarListeners(binding: CtlManualCutoutBinding) {
        binding.isbStrength.onSeekBarChangeListener = this
        binding.isbOptimizeEdge.onSeekBarChangeListener = this
        binding.isbRemoveWhiteEdge.onSeekBarChangeListener = this
    }

    override fun getMode(): Int {
        return 3
    }

    override fun getScaleX(): Float {
        val scaleX = super.getScaleX()
        return addOffset(
            scaleX,
            binding?.background?.top
        )
    }

    override fun onTouch(event: MotionEvent): Boolean {
        // A new stroke resets and starts tracking the history bounds only when nothing can be
        // undone yet; later downs leave touchActive unchanged.
        if (event.actionMasked == MotionEvent.ACTION_DOWN && !canUndo()) {
            renderContent?.historyEntry?.resetBounds()
            touchActive = true
        } else if (event.actionMasked == MotionEvent.ACTION_UP || event.actionMasked == MotionEvent.ACTION_CANCEL) {
            touchActive = false
            setOptimizeEdgeVisible(true)
        }
        // Bounds grow with every event of a tracked stroke, including the down event that started
        // it.
        if (touchActive) {
            renderContent?.historyEntry?.updateBoundsAt(event.x.toInt(), event.y.toInt())
        }
        return mode?.handleTouch(event) ?: false
    }

    override fun drawOverlay(canvas: Canvas, paint: Paint) {
        val content = renderContent ?: return
        val historyEntry = content.historyEntry
        // Bounds may only be updated while drawing during that first stroke, before any undo
        // history exists.
        val allowUpdateBounds = touchActive && !canUndo()
        historyEntry?.drawClipped(
            allowUpdateBounds,
            canvas = canvas,
            onDrawAction = {
                super.drawOverlay(canvas, paint)
                mode?.drawOverlay(canvas) ?: false
            }
        )
    }

    override fun getCanvasProvider(): TransitionInfo? {
        // The positive flag is forced to true before delegating.
        cutoutState.isCutoutPositive = true
        return super.getCanvasProvider()
    }

    fun showCutOutPanel() {
        renderContent?.sendMessage(1009, "CutOut")
    }

    /**
     * Built once from cutoutState. restartCutout resets that same object instead of replacing it.
     */
    val progressObservable: ObservableInt = cutoutState.createProgressObservable()
    override fun releaseRenderContent(clearMode: Boolean) {
        super.releaseRenderContent(clearMode)
        mode?.release()
        mode = null
    }

    override fun setProcessing(processing: Boolean) {
        super.setProcessing(processing)
        // A processing change ends any active stroke and resets the mode.
        touchActive = false
        mode?.reset()
    }

    override fun onRenderReset() {
        // Runs on the main thread: reset optimize-edge to 0, then notify the mode.
        context.lifecycleScope.launch(Dispatchers.Main) {
            binding?.isbOptimizeEdge?.updateProgress(0f, true)
            mode?.clearBlurState()
        }
    }
}
