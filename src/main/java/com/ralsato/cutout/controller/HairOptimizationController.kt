/*
 * Drives a hair-refinement panel in the cutout screen by building a HairMode over the loaded
 * render layer, forwarding every touch to it and drawing its output above the base overlay. A
 * seekbar brush size is stored per mode in a two-slot buffer keyed by the auto/manual switch. In
 * manual mode a size change regenerates the mask; in auto mode it becomes HairMode's stroke width.
 * onRenderClear binds the views and seeds both slots from the current seekbar progress, and
 * releaseRenderContent drops the HairMode and the touch delegate.
 */
package com.ralsato.cutout.controller

import android.animation.Animator
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Rect
import android.view.MotionEvent
import android.view.TouchDelegate
import androidx.annotation.StringRes
import androidx.appcompat.app.AppCompatActivity
import app.navigator.TitleNavigatorAdapter
import app.render.BaseCutoutLayer
import app.render.historyEntry
import app.render.setController
import app.render.sendMessage
import com.ralsato.common_ui.seekbar.IndicatorSeekBar
import com.ralsato.common_utils.AppSettings
import com.ralsato.common_utils.operate.DoubleBuffer
import com.ralsato.cutout.R
import com.ralsato.cutout.databinding.ActivityCutoutBinding
import com.ralsato.cutout.databinding.CtlHairOptimizationBinding
import com.ralsato.cutout.mode.HairMode
import com.ralsato.cutout.utils.CutoutImageUtils

class HairOptimizationController(
    activity: AppCompatActivity,
    DB: ActivityCutoutBinding,
    @StringRes titleResId: Int,
) : CutoutController<CtlHairOptimizationBinding>(activity, DB, titleResId) {

    /**
     * Adjusts the inherited value by the panel background's top edge through addOffset; while the
     * binding is not inflated the top passed along is null.
     */
    override fun getScaleX(): Float = addOffset(super.getScaleX(), this.binding?.background?.top)

    override fun getContainerResId(): Int = R.id.ctl_hair_optimization

    override fun getContentResId(): Int = R.id.ctl_hair_optimization_stub

    override fun canSave(): Boolean {
        return true
    }

    override fun getMode(): Int = 16

    private var hairMode: HairMode? = null
    /**
     * HairMode receives ::isClear as a function reference, so it reads the current inverse of this
     * flag on each call rather than a copy taken at construction.
     */
    private var isSignMode: Boolean = true
    private var navigatorAdapter: TitleNavigatorAdapter? = null

    private var autoMode: Boolean = true

    // Brush sizes kept separately for auto (true) and manual (false) mode
    private val slots: DoubleBuffer<Int> = DoubleBuffer(0, 0)

    private var initialized = true
    /**
     * Set on ACTION_DOWN only while nothing can be undone, and cleared on up, cancel or
     * setProcessing; while set, touch points grow the history entry's bounds and drawOverlay draws
     * clipped.
     */
    private var touchDown = false

    override fun onRenderLoaded(renderContent: BaseCutoutLayer) {
        super.onRenderLoaded(renderContent)
        val mode = HairMode(renderContent, ::isClear)
        binding?.let {
            // The stroke width starts from whatever the seekbar shows, not from a slot.
            mode.updateStrokeWidth(it.isbSize.progress.toInt())
            navigatorAdapter?.selectPage(0)
        }
        hairMode = mode
        renderContent.pauseController()
        updateActionText()
    }

    override fun onReset() {
        val mode = hairMode
        if (mode != null) {
            // With a HairMode present, the base reset runs inside its commit block, and the return
            // keeps it from running a second time.
            mode.commit {
                super.onReset()
            }
            return
        }
        super.onReset()
    }

    private fun updateActionText() {
        // The label becomes reset once HairMode reports it has applied its result; it is
        // recomputed after load and after a successful optimize.
        val action =
            if (hairMode?.isApplied == true) R.string.cutout_reset else R.string.cutout_optimize
        binding?.textView5?.setText(action)
    }

    fun setupViews(binding: CtlHairOptimizationBinding) {
        this.navigatorAdapter =
            CutoutImageUtils.setupNavigator(
                binding.manualAutoSwitch,
                R.array.manual_and_auto,
            ) {
                // Page index 0 is auto and any other index is manual.
                val autoMode = it == 0
                if (!autoMode) {
                    // Entering manual regenerates the mask from the manual slot even when the mode
                    // did not change.
                    applyMaskFromSlot()
                }
                // Only a real switch stores the new mode and moves the seekbar to that mode's
                // saved size.
                if (autoMode != this.autoMode) {
                    this.autoMode = autoMode
                    refreshProgress()
                }
            }
        binding.tvErase.setOnClickListener { view ->
            if (!view.isSelected) {
                view.isSelected = true
                binding.tvSign.isSelected = false
                this.isSignMode = false
                onModeChanged()
            }
        }
        binding.tvSign.setOnClickListener { view ->
            if (!view.isSelected) {
                view.isSelected = true
                binding.tvErase.isSelected = false
                this.isSignMode = true
                onModeChanged()
            }
        }
        binding.isbSize.setOnSeekBarChangeListener(object :
            IndicatorSeekBar.OnProgressListener {
            override fun onProgressChanged(
                seekBar: IndicatorSeekBar,
                progress: Float,
                fromUserTouch: Boolean,
            ) {
                // Only user drags count, and progress is truncated, so a drag from 12.2 to 12.9
                // yields 12 both times and the comparison below skips the update.
                if (fromUserTouch) {
                    val value = progress.toInt()
                    if (slots.select(autoMode) != value) {
                        slots.setSlot(value, autoMode)
                        if (!autoMode) {
                            applyMaskFromSlot()
                        } else {
                            hairMode?.updateStrokeWidth(value)
                            renderContent?.pauseController()
                        }
                    }
                }
            }

            override fun onStartTrackingTouch(seekBar: IndicatorSeekBar) = Unit
            override fun onStopTrackingTouch(seekBar: IndicatorSeekBar) = Unit
        })
    }

    private fun applyMaskFromSlot() {
        // Always reads the manual slot, whatever autoMode currently is.
        hairMode?.generateMask(slots.select(false))
    }

    private fun isClear(): Boolean = !isSignMode

    fun onModeChanged() {

    }

    fun clearHair() {
        hairMode?.clearMask()
        binding?.ivDelete?.isSelected = false
    }

    fun startOptimizing() {
        hairMode?.startOptimize {
            if (it) {
                updateActionText()
            }
        }
    }

    fun refreshProgress() {
        binding?.isbSize?.setProgress(slots.select(autoMode).toFloat())
        // Auto mode also pushes its saved size to HairMode, because seekbar changes from code are
        // not handled by the listener.
        if (autoMode) {
            hairMode?.updateStrokeWidth(slots.select(true))
        }
    }

    override fun onAnimationEnd(animation: Animator) {
        super.onAnimationEnd(animation)
        if (isPanelShown()) {
            binding?.let { b ->
                if (AppSettings().consumeFirstCutoutShowBubble()) {
                    renderContent?.showBubble(b.help)
                }
            }
            // Forward taps on the cutout view to the help icon
            cutoutBinding.cutoutView.post {
                binding?.help?.let { help ->
                    var r2 = Rect()
                    var r1 = Rect()
                    help.getHitRect(r1)
                    cutoutBinding.cutoutView.getHitRect(r2)
                    r2 = Rect(
                        r1.left + 43,
                        cutoutBinding.cutoutView.height + r1.top,
                        r1.right + 43,
                        cutoutBinding.cutoutView.height
                    )
                    cutoutBinding.cutoutView.touchDelegate = TouchDelegate(r2, help)
                }
            }
        }
    }

    override fun onTouch(motionEvent: MotionEvent): Boolean {
        // A gesture is tracked only if it starts while nothing can be undone.
        if (motionEvent.actionMasked == MotionEvent.ACTION_DOWN && !canUndo()) {
            touchDown = true
        } else if (motionEvent.actionMasked == MotionEvent.ACTION_UP ||
            motionEvent.actionMasked == MotionEvent.ACTION_CANCEL
        ) {
            touchDown = false
        }
        if (touchDown) {
            renderContent?.historyEntry?.updateBoundsAt(
                motionEvent.x.toInt(),
                motionEvent.y.toInt()
            )
        }
        // Every event reaches HairMode, whether or not the gesture is tracked.
        hairMode?.onTouch(motionEvent)
        if (motionEvent.action == MotionEvent.ACTION_UP) {
            val mode = hairMode
            // An up event leaving an unapplied result selects the delete icon; clearHair deselects
            // it again.
            if (mode != null && !mode.isApplied) {
                binding?.ivDelete?.isSelected = true
            }
        }
        // Always consumes the event, so later handlers never see it.
        return true
    }

    fun sendRefineMessage(){
        renderContent?.sendMessage(1009, "HairRefine")
    }

    override fun setProcessing(processing: Boolean) {
        super.setProcessing(processing)
        // Clears tracking so an interrupted gesture does not leave drawOverlay clipping.
        touchDown = false
    }

    override fun onRenderRefresh() {
        // HairMode resets before the base refresh runs.
        hairMode?.reset2()
        super.onRenderRefresh()
    }

    override fun onRenderClear() {
        binding?.let { b ->
            b.setController(this)
            CutoutImageUtils.applyStyleOnLayout(b.help)
            setupViews(b)

            // Both slots start equal, so the first switch between modes keeps the same brush size.
            slots.setFirst(b.isbSize.progress.toInt())
            slots.setSecond(b.isbSize.progress.toInt())
        }
    }

    override fun releaseRenderContent(force: Boolean) {
        super.releaseRenderContent(force)
        // The delegate points at this panel's help view, so it is removed together with the render
        // content.
        cutoutBinding.cutoutView.touchDelegate = null
        hairMode = null
    }

    override fun drawOverlay(canvas: Canvas, paint: Paint) {
        renderContent?.let { content ->
            content.historyEntry.drawClipped(touchDown && !canUndo(), canvas = canvas) {
                super.drawOverlay(canvas, paint)

                // Draw the hair
                hairMode?.draw(canvas)

                true
            }
        }
    }
}
