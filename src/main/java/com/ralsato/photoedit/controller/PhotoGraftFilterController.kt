package com.ralsato.photoedit.controller

import android.animation.ValueAnimator
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import com.ralsato.common_ui.rangeseekbar.RangeSeekBar
import com.ralsato.common_ui.seekbar.IndicatorSeekBar
import com.ralsato.graft.blend.RenderHost
import com.ralsato.graft.controller.filter.FilterController
import com.ralsato.graft.databinding.IncludeGraftControllerBinding
import com.ralsato.material.bean.filter.FilterBean
import jp.co.cyberagent.android.gpuimage.filter.GPUImageFilter

/**
 * Filter controller for the photo graft editing flow.
 *
 * When a filter is selected ([selectFilterAsync]) or re-applied ([applyFilterToBitmap]),
 * its `GPUImageFilter` is forwarded via [filterListener].
 */
class PhotoGraftFilterController(
    activity: AppCompatActivity,
    rootLayout: View,
    DB: IncludeGraftControllerBinding,
    renderContentBindView: RenderHost,
    indicatorSeekBar: IndicatorSeekBar? = null,
    rangeSeekBar: IndicatorSeekBar? = null,
    showAnimListener: (ValueAnimator) -> Unit,
    hideAnimListener: (ValueAnimator) -> Unit,
) : FilterController(
    activity = activity,
    rootLayout = rootLayout,
    DB = DB,
    renderContentBindView = renderContentBindView,
    showAnimListener = showAnimListener,
    hideAnimListener = hideAnimListener,
    leftSeekBar = indicatorSeekBar,
    rightSeekBar = rangeSeekBar,
) {
    /**
     * Stays null until selectFilterAsync runs, so slider callbacks and applyFilterToBitmap are
     * no-ops before the first selection. A "none" bean is stored too.
     */
    var currentFilter: FilterBean? = null
        private set

    /**
     * Listener that receives the GPUImageFilter of the selected or re-applied filter.
     */
    fun interface FilterChangeListener {
        fun onFilterChanged(gpuImageFilter: GPUImageFilter)
    }

    var filterListener: FilterChangeListener? = null

    // ── Pass-through filter used when the "none" filter is selected ──

    private val passThroughFilter: GPUImageFilter by lazy { GPUImageFilter() }

    // ── SeekBar listeners ──

    override fun onProgressChanged(seekBar: IndicatorSeekBar, progress: Float, fromUser: Boolean) {
        super.onProgressChanged(seekBar, progress, fromUser)
        // Programmatic progress changes are ignored and only user drags reach updateFilterValue.
        // The single slider passes 0f as its unused right value.
        if (fromUser) currentFilter?.let { filter ->
            updateFilterValue(seekBar, progress, 0f, filter)
        }
    }

    override fun onRangeChanged(view: RangeSeekBar?, leftValue: Float, rightValue: Float, fromUser: Boolean) {
        if (fromUser) currentFilter?.let { filter ->
            updateFilterValue(view, leftValue, rightValue, filter)
        }
    }

    // ── Abstract implementations ──

    override val isGpuEnabled: Boolean get() = false

    /**
     * Forward the current filter's GPUImageFilter via [filterListener].
     */
    override fun applyFilterToBitmap() {
        // This return sits inside an inline let, so it exits applyFilterToBitmap. Nothing is sent
        // when no filter is selected or the bean has no GPUImageFilter, and "none" gets no
        // pass-through here.
        currentFilter?.let { filter ->
            val gpuFilter = filter.gpuImageFilter ?: return
            filterListener?.onFilterChanged(gpuFilter)
        }
    }

    override fun reloadOriginalImage() {
        // Intentionally empty.
    }

    /**
     * Called when a filter is selected.
     * Forwards the filter's GPUImageFilter (or the pass-through filter for "none")
     * via [filterListener].
     */
    override fun onItemClickByAsync(filterBean: FilterBean) {
        // Stored first so the selection sticks even when no filter is forwarded below.
        currentFilter = filterBean
        // Handle the "none" filter — use a pass-through GPUImageFilter
        if (filterBean.isNone) {
            // The same lazily created pass-through instance is reused for every "none" selection.
            filterListener?.onFilterChanged(passThroughFilter)
            return
        }
        val gpuFilter = filterBean.gpuImageFilter ?: return
        filterListener?.onFilterChanged(gpuFilter)
    }

    /**
     * Clears the animation and visibility flags before super handles back, so super sees a hidden,
     * idle panel.
     */
    override fun handleBack(): Boolean {
        openAnim = false
        isHiding = false
        animateScale = false
        isHidden = true
        return super.handleBack()
    }
}
