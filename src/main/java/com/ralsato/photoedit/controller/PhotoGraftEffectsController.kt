package com.ralsato.photoedit.controller

import android.animation.ValueAnimator
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import com.ralsato.common_ui.rangeseekbar.RangeSeekBar
import com.ralsato.common_ui.seekbar.IndicatorSeekBar
import com.ralsato.graft.blend.RenderHost
import com.ralsato.graft.controller.effects.EffectsController
import com.ralsato.graft.databinding.IncludeGraftControllerBinding
import com.ralsato.material.bean.filter.FilterBean
import jp.co.cyberagent.android.gpuimage.filter.GPUImageFilter

/**
 * Effects controller for the photo graft editing flow.
 *
 * When a filter is selected ([onItemClickByAsync]) or re-applied ([updateFilterBitmap]),
 * its `GPUImageFilter` is forwarded via [filterListener].
 */
class PhotoGraftEffectsController(
    activity: AppCompatActivity,
    rootLayout: View,
    DB: IncludeGraftControllerBinding,
    renderContentBindView: RenderHost,
    indicatorSeekBar: IndicatorSeekBar? = null,
    rangeSeekBar: IndicatorSeekBar? = null,
    showAnimListener: (ValueAnimator) -> Unit,
    hideAnimListener: (ValueAnimator) -> Unit,
) : EffectsController(
    activity,
    rootLayout,
    DB,
    renderContentBindView,
    showAnimListener,
    hideAnimListener,
    null,
    null,
    indicatorSeekBar,
    rangeSeekBar,
) {
    /**
     * Null until the first selection, so slider moves and updateFilterBitmap do nothing before
     * then. It is set even for the "none" filter.
     */
    var currentFilter: FilterBean? = null
        private set

    /**
     * Listener that receives the GPUImageFilter of the selected or re-applied filter.
     */
    fun interface EffectsFilterListener {
        fun onFilterChanged(gpuImageFilter: GPUImageFilter)
    }

    var filterListener: EffectsFilterListener? = null

    // ── Pass-through filter used when the "none" filter is selected ──

    val passThroughFilter: GPUImageFilter by lazy { GPUImageFilter() }

    // ── SeekBar listeners ──

    override fun onProgressChanged(seekBar: IndicatorSeekBar, progress: Float, fromUser: Boolean) {
        super.onProgressChanged(seekBar, progress, fromUser)
        // Only user drags are applied, and programmatic progress updates are ignored. A single
        // slider has no second value, so 0f fills the right-hand slot.
        if (fromUser) currentFilter?.let { filter ->
            applyRangeValue(seekBar, progress, 0f, filter)
        }
    }

    override fun onRangeChanged(view: RangeSeekBar?, leftValue: Float, rightValue: Float, fromUser: Boolean) {
        if (fromUser) currentFilter?.let { filter ->
            applyRangeValue(view, leftValue, rightValue, filter)
        }
    }

    // ── Abstract implementations ──

    override fun isGpuSupported(): Boolean = false

    /**
     * Forward the current filter's GPUImageFilter via [filterListener].
     */
    override fun updateFilterBitmap() {
        // Unlike selection, re-applying never substitutes the pass-through filter, so a "none"
        // bean without its own GPUImageFilter forwards nothing.
        val filter = currentFilter ?: return
        val gpuImageFilter = filter.gpuImageFilter ?: return
        filterListener?.onFilterChanged(gpuImageFilter)
    }

    override fun refreshGpuImage() {
        // Intentionally empty.
    }

    /**
     * Called when a filter is selected.
     * Forwards the filter's GPUImageFilter (or the pass-through filter for "none")
     * via [filterListener].
     */
    override fun onItemClickByAsync(filterBean: FilterBean) {
        // Recorded before any early return, so later slider changes target this bean even if it
        // yields no filter.
        currentFilter = filterBean
        // Handle the "none" filter — use a pass-through GPUImageFilter
        if (filterBean.isNone) {
            // The lazy pass-through filter is created once, and the same instance is sent for
            // every "none" selection.
            filterListener?.onFilterChanged(passThroughFilter)
            return
        }
        val gpuImageFilter = filterBean.gpuImageFilter ?: return
        filterListener?.onFilterChanged(gpuImageFilter)
    }

    /**
     * Flags are reset before super, so super runs with the panel already marked hidden and not
     * animating.
     */
    override fun handleBack(): Boolean {
        openAnim = false
        isHiding = false
        animateScale = false
        isHidden = true
        return super.handleBack()
    }
}
