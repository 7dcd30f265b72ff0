/*
 * Drives a GPU filter's strength from the toning seek bar. onStart sets up the bar on the main
 * thread from the data's range and progress. updateBinding writes the current value back, and
 * onUnbind hides and detaches the bar. While the user drags, each accepted progress attaches the
 * filter and queues a bitmap task, and the result of that call decides what happens on release.
 * ProgressValue subclasses supply the range, the validity test and the mapping from value to bar
 * position.
 */
package com.ralsato.graft.controller.toning.operate

import android.util.Range
import android.view.View
import app.events.UiEvents
import com.ralsato.common_ui.simple.SimpleSeekBar
import com.ralsato.graft.blend.GraftLayer
import com.ralsato.graft.databinding.GraftCtlToningBinding
import jp.co.cyberagent.android.gpuimage.filter.GPUImageFilter
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import java.text.DecimalFormat
import kotlin.math.roundToInt

abstract class ProgressFilterOperate<F : GPUImageFilter, T : ProgressFilterOperate.ProgressValue<F>>(
    context: ToningOperateContext,
    key: Int
) : GpuFilterOperate<F, T>(context, key), SimpleSeekBar.OnSeekBarChangeListener {

    /**
     * Set back to true at every touch start, overwritten by each accepted user change, and read
     * when the touch ends.
     */
    private var isInteractive = true

    /**
     * Rounds before formatting, so 12.6 is shown through the pattern as 13.
     */
    open fun getProgressText(decimalFormat: DecimalFormat, value: Float): String {
        return decimalFormat.format(value.roundToInt())
    }

    override fun onUnbind(binding: GraftCtlToningBinding, currentLayout: GraftLayer, data: T) {
        binding.seekBarToning.visibility = View.GONE
        binding.seekBarToning.progressTextFormat = null
        binding.seekBarToning.onSeekBarChangeListener = null
    }

    override suspend fun onStart(
        binding: GraftCtlToningBinding,
        layer: GraftLayer,
        data: T
    ): Boolean {
        // The bar's views are changed only inside the Dispatchers.Main block, wherever the suspend
        // call runs.
        withContext(Dispatchers.Main) {
            binding.seekBarToning.onSeekBarChangeListener = this@ProgressFilterOperate
            val range = data.getRange()
            binding.seekBarToning.setRangeValues(range.lower, range.upper)
            binding.seekBarToning.originValues = data.getProgress()
            binding.seekBarToning.setPattern("#")
            binding.seekBarToning.progressTextFormat = ::getProgressText
            binding.seekBarToning.visibility = View.VISIBLE
            // The origin marker shows only for ranges not starting at zero: -100..100 shows it,
            // while 0..100 does not.
            binding.seekBarToning.setIsShowOriginPoint(range.lower != 0f)
        }
        return true
    }

    override fun updateBinding(binding: GraftCtlToningBinding, data: T) {
        binding.seekBarToning.progress = data.getProgressOrDefault()
    }

    override fun onStartTrackingTouch(seekBar: SimpleSeekBar) {
        isInteractive = true
        refreshFilter()
    }

    /** The filter group is handed on again (as each progress change does), so the preview follows the bar. */
    private fun refreshFilter() {
        context.onFilterChanged?.invoke(context.filterGroup)
    }

    private fun onJobCompleted(it: Throwable?) {
        pushChangeBitmapTask {
            flushTrace()
        }
    }

    private fun flushTrace() {
        UiEvents.hideLoad()
    }

    override fun onStopTrackingTouch(seekBar: SimpleSeekBar) {
        refreshFilter()
        if (operateData != null) {
            // Snaps the released bar to a whole step, so 42.7 becomes 43.0. This is skipped when
            // no data is bound.
            context.binding.seekBarToning.progress = seekBar.progress.roundToInt().toFloat()
        }

        if (isInteractive) return
        // The last apply while dragging did not go through: cancel the running job and hide the loading once it ends
        UiEvents.showLoadNoMask()

        job?.apply {
            cancel()
            // The hide-loading step is queued through pushChangeBitmapTask once the cancelled job
            // finishes, whether or not it ended with an error.
            invokeOnCompletion(::onJobCompleted)
        }
    }

    override fun onProgressChanged(seekBar: SimpleSeekBar, progress: Float, fromUser: Boolean) {
        context.onFilterChanged?.invoke(context.filterGroup) // 处理 GroupFilter
        if (fromUser) {
            operateData?.apply {
                attachFilter(context)
                // Progress is rounded before the check, so 3.4 is tested as 3.
                if (isAccepted(progress)) {
                    isInteractive = pushChangeBitmapTask()
                }
            }
        }
    }

    /**
     * Maps between a filter's value and a seek bar position.
     */
    abstract class ProgressValue<T : GPUImageFilter> : BaseToningOperate.FilterOperateData<T>() {
        abstract fun isValidProgress(progress: Float): Boolean
        abstract fun getRange(): Range<Float>
        abstract fun getCurrentValue(): Float
        abstract fun toProgress(progress: Float): Float

        fun isAccepted(progress: Float): Boolean {
            return isValidProgress(progress.roundToInt().toFloat())
        }

        fun getProgress(): Float {
            val progress = getIntensity()
            return getProgressOrDefault(progress)
        }

        /**
         * The default argument reads the current value. getProgress passes the intensity instead,
         * and both results are rounded to a whole number.
         */
        fun getProgressOrDefault(value: Float = getCurrentValue()): Float = toProgress(value).roundToInt().toFloat()
    }
}
