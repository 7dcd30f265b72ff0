/*
 * Runs the HSL tuning panel. A grid of color swatches picks which color band of a
 * GPUImageHSLFilter is being edited, and three seek bars read and write that band's hue,
 * saturation and lightness. bindFilter must run first: it stores the filter, builds the adapter,
 * and wires the swatch taps, slider callbacks and bottom-bar buttons. selectIndex is the shared
 * state that links the chosen swatch to the band the slider callbacks change. The owner hears
 * about edits and button presses through the listener callbacks.
 */
package com.ralsato.graft.controller.toning

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.MotionEvent
import android.view.View
import androidx.recyclerview.widget.GridLayoutManager
import animation.ViewAnimations
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.ralsato.common_base.RadioBaseQuickAdapter
import com.ralsato.graft.R
import com.ralsato.graft.databinding.GraftToneHslBinding
import jp.co.cyberagent.android.gpuimage.filter.GPUImageHSLFilter

class HslViewCtl(
    val context: Context,
    val binding: GraftToneHslBinding
) {
    companion object {
        /**
         * Number of swatch columns in the grid.
         */
        const val SPAN_COUNT = 8
    }

    var filter: GPUImageHSLFilter? = null
    var confirmListener: (() -> Unit)? = null
    var visibilityListener: ((Boolean) -> Unit)? = null
    var releaseListener: (() -> Unit)? = null
    /**
     * Index into filter.hslColorList of the band being edited. A swatch tap sets it, and the
     * slider callbacks and updateSeekBars read it, so it must stay within the current filter's
     * list size.
     */
    var selectIndex = 0

    /**
     * Returns true and plays a 300 ms slide-out only when the panel is visible, and tells
     * visibilityListener false. Otherwise it does nothing and returns false.
     */
    fun dismiss(): Boolean {
        if (binding.root.visibility == View.VISIBLE) {
            ViewAnimations.setBottomQuit(binding.root, 300, null)
            visibilityListener?.invoke(false)
            return true
        }
        return false
    }

    fun bindFilter(filter: GPUImageHSLFilter?) {
        this.filter = filter
        binding.apply {
            rvColor.layoutManager = GridLayoutManager(context, SPAN_COUNT)
            val hslAdapter = HslColorAdapter().also { rvColor.adapter = it }
            // A null filter throws here, after the layout manager and adapter are already attached
            // to the grid.
            hslAdapter.setNewInstance(this@HslViewCtl.filter?.hslColorList
                    ?: throw NullPointerException("filter is null"))
            hslAdapter.selectIndex = 0
            // For each channel, the tapped item's hex strings set that bar's gradient and the
            // filter's stored value sets its progress. Color.parseColor throws on a malformed
            // string.
            hslAdapter.setOnItemClickListener { _, _, pos ->
                val item = hslAdapter.getItem(pos)
                selectIndex = pos
                this@HslViewCtl.filter?.let {
                    with(tsbHue.isbSeekBar) {
                        setColorRange(
                            Color.parseColor(item.tintStartColor),
                            Color.parseColor(item.tintEndColor)
                        )
                        progress = it.getHSLValue(selectIndex, 0)
                    }
                    with(tsbSaturation.isbSeekBar) {
                        setColorRange(
                            Color.parseColor(item.saturationStartColor),
                            Color.parseColor(item.saturationEndColor)
                        )
                        progress = it.getHSLValue(selectIndex, 1)
                    }
                    with(tsbLighten.isbSeekBar) {
                        setColorRange(
                            Color.parseColor(item.lightnessStartColor),
                            Color.parseColor(item.lightnessEndColor)
                        )
                        progress = it.getHSLValue(selectIndex, 2)
                    }
                }
            }
            // Runs the tap handler for swatch 0 so the bars start filled. It runs before the
            // progress callbacks below are registered, so this first fill does not go through
            // them.
            hslAdapter.getOnItemClickListener()?.onItemClick(hslAdapter, rvColor, 0)
            // HSL channel index: 0 = hue, 1 = saturation, 2 = lightness
            tsbHue.isbSeekBar.setOnProgressChanged { _, progress, isFromUser ->
                this@HslViewCtl.filter?.changeHSLValue(selectIndex, 0, progress)
                // Every progress change writes to the filter, but only a user drag notifies
                // confirmListener. Progress set in code changes the filter silently.
                if (isFromUser) confirmListener?.invoke()
            }
            tsbSaturation.isbSeekBar.setOnProgressChanged { _, progress, isFromUser ->
                this@HslViewCtl.filter?.changeHSLValue(selectIndex, 1, progress)
                if (isFromUser) confirmListener?.invoke()
            }
            tsbLighten.isbSeekBar.setOnProgressChanged { _, progress, isFromUser ->
                this@HslViewCtl.filter?.changeHSLValue(selectIndex, 2, progress)
                if (isFromUser) confirmListener?.invoke()
            }
            includeBottomLayout.apply {
                title.setText(R.string.graft_hsl)
                // Returning true consumes every touch event. Only ACTION_UP acts: it notifies
                // confirmListener and then reports visibility true.
                cancelButton.setOnTouchListener { _, event ->
                    when (event.action) {
                        MotionEvent.ACTION_UP -> {
                            confirmListener?.invoke()
                            visibilityListener?.invoke(true)
                        }
                    }
                    true
                }
                // Consumes all touches as well, and calls releaseListener on ACTION_UP.
                submitButton.setOnTouchListener { _, event ->
                    when (event.action) {
                        MotionEvent.ACTION_UP -> {
                            releaseListener?.invoke()
                        }
                    }
                    true
                }
            }
        }
    }

    /**
     * Swaps in a new filter and repaints all three bars for the current selectIndex. Unlike
     * bindFilter it builds no adapter and registers no listeners, so bindFilter must already have
     * run.
     */
    fun updateSeekBars(filter: GPUImageHSLFilter) {
        this@HslViewCtl.filter = filter
        binding.apply {
            // Gradients and progress both come from the current selectIndex. The adapter and its
            // selection are left untouched.
            val item = filter.hslColorList[selectIndex]
            val sbHue = tsbHue.isbSeekBar
            val tintStartColor: Int = Color.parseColor(item.tintStartColor)
            val tintEndColor: Int = Color.parseColor(item.tintEndColor)
            sbHue.setColorRange(tintStartColor, tintEndColor)
            val hsLValueHue = filter.getHSLValue(selectIndex, 0)
            sbHue.progress = hsLValueHue

            val sbSaturation = tsbSaturation.isbSeekBar
            val saturationStartColor: Int = Color.parseColor(item.saturationStartColor)
            val saturationEndColor: Int = Color.parseColor(item.saturationEndColor)
            sbSaturation.setColorRange(saturationStartColor, saturationEndColor)
            val hsLValueSaturation = filter.getHSLValue(selectIndex, 1)
            sbSaturation.progress = hsLValueSaturation

            val sbLightness = tsbLighten.isbSeekBar
            val lightnessStartColor: Int = Color.parseColor(item.lightnessStartColor)
            val lightnessEndColor: Int = Color.parseColor(item.lightnessEndColor)
            sbLightness.setColorRange(lightnessStartColor, lightnessEndColor)
            val hsLValueLightness = filter.getHSLValue(selectIndex, 2)
            sbLightness.progress = hsLValueLightness
        }
    }

    /**
     * After this the slider callbacks do nothing because they use filter?. calls. bindFilter or
     * updateSeekBars gives them a filter again.
     */
    fun clearFilter() {
        filter = null
    }

    class HslColorAdapter :
        RadioBaseQuickAdapter<GPUImageHSLFilter.HSLColor, BaseViewHolder>(R.layout.item_hsl_color) {

        /**
         * Opts into payload updates, so a partial refresh goes through the three-argument convert
         * instead of rebinding the whole swatch.
         */
        override fun usesPayloadUpdate(): Boolean  = true

        override fun convert(
            holder: BaseViewHolder,
            item: GPUImageHSLFilter.HSLColor,
            payloads: List<Any>
        ) {
            // On the payload path only the checkmark's visibility is refreshed and the swatch
            // color is kept.
            super.convert(holder, item, payloads)
            val position = holder.adapterPosition
            holder.setVisible(
                R.id.iv_select,
                isPositionSelected(position)
            )
        }

        /**
         * Full bind: fills the swatch with the item's parsed color and shows the checkmark only on
         * the selected position.
         */
        override fun convert(holder: BaseViewHolder, item: GPUImageHSLFilter.HSLColor) {
            holder.setImageDrawable(R.id.siv_color, ColorDrawable(Color.parseColor(item.color)))
                .setVisible(
                    R.id.iv_select,
                    isPositionSelected(holder.adapterPosition)
                )
        }
    }
}
