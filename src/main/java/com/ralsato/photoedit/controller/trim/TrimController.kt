/*
 * Drives a trim tool panel made of a six-column grid of trim items and brush-size, opacity and hue
 * seek bars, forwarding their events to listener lambdas that the host assigns. initViews wires
 * everything and reads seekBarListener, brushSizeChangeListener and colorChangeListener once, so
 * those must be set before it is called. Tapping an item, or switching tabs, goes through
 * selectTool, which resets the item, applies its default opacity, shows the hue bar only for the
 * dyeing item and notifies itemSelectListener.
 */
package com.ralsato.photoedit.controller.trim

import analytics.Analytics
import android.content.Context
import android.view.View
import android.widget.TextView
import androidx.compose.runtime.internal.StabilityInferred
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.filter.FilterManager
import com.ralsato.common_ui.seekbar.IndicatorSeekBar
import com.ralsato.graft.R
import com.ralsato.graft.databinding.ToolTrimBinding

@StabilityInferred(parameters = 0)
class TrimController(val context: Context, val binding: ToolTrimBinding) {
    val usageTracker = Analytics.getEvent("PhotoEditUsageCount")
    val toolAdapter by lazy {
        TrimToolAdapter(context)
    }

    var itemSelectListener: ((Int, TrimBean) -> Unit)? = null

    /**
     * Unlike selectTool, this moves the adapter highlight, records no usage event, and leaves the
     * item's filter value and the hue bar's visibility as they are.
     */
    fun selectItem(index: Int) {
        binding.opacitySeekBar.progress = toolAdapter.getItem(index).defaultProgress
        toolAdapter.selectIndex = index
        itemSelectListener?.invoke(index, toolAdapter.getItem(index))
    }

    /**
     * Does not change toolAdapter.selectIndex, so the highlight is left to the adapter's own click
     * handling.
     */
    fun selectTool(index: Int) {
        val trimItemBean = toolAdapter.getItem(index)
        usageTracker.withAppend("修整", context.getString(trimItemBean.titleId)).commit()
        binding.opacitySeekBar.progress = trimItemBean.defaultProgress
        trimItemBean.resetFilterValue()
        binding.filterColorSeekBar.visibility =
            if (trimItemBean.titleId == R.string.label_dyeing) View.VISIBLE else View.GONE
        // Testing the visibility just assigned means the hue bar is reset to 361 only when the
        // dyeing item is picked.
        if (binding.filterColorSeekBar.visibility == View.VISIBLE) {
            binding.filterColorSeekBar.setProgress(361f)
        }
        itemSelectListener?.invoke(index, trimItemBean)
    }

    fun onRelease() {}

    /**
     * Used only when seekBarListener is null at initViews time.
     */
    var brushSizeChangeListener: ((seekBar: IndicatorSeekBar, progress: Float, fromUser: Boolean) -> Unit)? =
        null
    var seekBarListener: IndicatorSeekBar.OnProgressListener? = null
    /**
     * Read when each touch ends, so it can be assigned after initViews.
     */
    var strengthChangeListener: ((seekBar: IndicatorSeekBar, progress: Float) -> Unit)? = null
    var colorChangeListener: ((seekBar: IndicatorSeekBar, progress: Float, fromUser: Boolean) -> Unit)? =
        null

    fun getBrushSizeProgress(): Float {
        return binding.brushSizeSeekBar.progress
    }

    fun getFilterColor(): Int {
        return FilterManager.hueToColor(binding.filterColorSeekBar.progress)
    }

    fun initViews() {
        usageTracker.withAppend("enter").commit()
        // Six items per row, scrolling vertically.
        binding.trimRecycler.layoutManager = GridLayoutManager(context, 6, RecyclerView.VERTICAL, false)
        binding.trimRecycler.adapter = toolAdapter
        toolAdapter.setOnItemClickListener { _, _, position ->
            selectTool(position)
        }

        binding.brushSizeSeekBar.progress = 100f
        // A full seekBarListener takes precedence over the plain brush-size lambda; only one is
        // ever attached.
        seekBarListener?.let {
            binding.brushSizeSeekBar.onSeekBarChangeListener = it
        } ?: run{
            binding.brushSizeSeekBar.onProgressChanged = brushSizeChangeListener
        }
        // Strength is reported only when the finger lifts, not on each progress step.
        binding.opacitySeekBar.onStopTrackingTouch = {
            strengthChangeListener?.invoke(it, it.progress)
        }
        // colorChangeListener receives every progress change of the opacity bar, not of the hue
        // bar.
        binding.opacitySeekBar.onProgressChanged = colorChangeListener

        binding.filterColorSeekBar.setHsvColorMode(true)
        binding.filterColorSeekBar.progress = 361f
        // Releasing the color bar re-applies the current strength
        binding.filterColorSeekBar.onStopTrackingTouch = {
            strengthChangeListener?.invoke(binding.opacitySeekBar, binding.opacitySeekBar.progress)
        }

        // Reports the starting size of 100 with fromUser false so the consumer begins in sync with
        // the bar.
        brushSizeChangeListener?.invoke(binding.brushSizeSeekBar, binding.brushSizeSeekBar.progress, false)
    }

    /**
     * The left tab starts selected without loading its tool type; each tab switches the adapter to
     * type 1, 2 or 3 and then selects item 0 through the callback.
     */
    fun bindToolTabs(tvLeftTool: TextView, tvCenterTool: TextView, tvRightTool: TextView) {
        tvLeftTool.isSelected = true
        tvLeftTool.setOnClickListener {
            it.isSelected = true
            tvCenterTool.isSelected = false
            tvRightTool.isSelected = false

            toolAdapter.setToolType(1, context) {
                selectTool(0)
            }
        }
        tvCenterTool.setOnClickListener {
            it.isSelected = true
            tvLeftTool.isSelected = false
            tvRightTool.isSelected = false
            toolAdapter.setToolType(2, context) {
                selectTool(0)
            }
        }
        tvRightTool.setOnClickListener {
            it.isSelected = true
            tvCenterTool.isSelected = false
            tvLeftTool.isSelected = false
            toolAdapter.setToolType(3, context) {
                selectTool(0)
            }
        }
    }
}
