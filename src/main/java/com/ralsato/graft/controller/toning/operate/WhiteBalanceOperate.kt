/*
 * Edits white balance temperature through a -100..100 slider and restyles that slider while it is
 * active. onStart saves the seek bar's background and progress drawables, then puts in a two-color
 * rounded track and removes the progress fill. onUnbind restores the saved drawables after the
 * base unbind. TemperatureData keeps the temperature and pushes it to the
 * GPUImageWhiteBalanceFilter once that filter is built. It also converts between temperature and
 * slider progress around a neutral 5000.
 */
package com.ralsato.graft.controller.toning.operate

import android.graphics.Color
import app.shadow.drawable.ShadowRoundRectDrawable
import android.graphics.drawable.Drawable
import android.util.Range
import com.blankj.utilcode.util.SizeUtils
import com.ralsato.graft.blend.GraftLayer
import com.ralsato.graft.databinding.GraftCtlToningBinding
import com.ralsato.material.bean.filter.FilterBean
import com.ralsato.material.bean.filter.FilterRangeBean
import jp.co.cyberagent.android.gpuimage.filter.GPUImageFilter
import jp.co.cyberagent.android.gpuimage.filter.GPUImageWhiteBalanceFilter

class WhiteBalanceOperate(context: ToningOperateContext, index:Int):ProgressFilterOperate<GPUImageWhiteBalanceFilter,WhiteBalanceOperate.TemperatureData>(context,index){
    override fun createData(): TemperatureData = TemperatureData()

    override fun onUnbind(binding: GraftCtlToningBinding, currentLayout: GraftLayer, data: TemperatureData) {
        super.onUnbind(binding, currentLayout, data)
        // Only drawables that onStart saved are restored, so an unbind without a prior start
        // leaves the seek bar as it is.
        originalProgressBackground?.let {
            binding.seekBarToning.progressBackgroundDrawable = it
        }
        originalProgressDrawable?.let {
            binding.seekBarToning.progressDrawable = it
        }
    }


    override suspend fun onStart(
        binding: GraftCtlToningBinding,
        currentLayout: GraftLayer,
        data: TemperatureData
    ): Boolean {
        // The originals must be read before they are replaced, or onUnbind would restore the
        // custom track.
        originalProgressBackground = binding.seekBarToning.progressBackgroundDrawable
        originalProgressDrawable = binding.seekBarToning.progressDrawable
        binding.seekBarToning.progressBackgroundDrawable = trackDrawable
        // No progress fill is drawn on top of the custom track.
        binding.seekBarToning.progressDrawable = null
        return super.onStart(binding, currentLayout, data)
    }
    private var originalProgressBackground: Drawable ?= null
    private var originalProgressDrawable: Drawable ?= null
    /**
     * Built on the first onStart and reused by this operate on later starts.
     */
    private val trackDrawable: Drawable by lazy { createTrackStyle() }

    override fun getFilterPosition(filter: GPUImageFilter): Int {
        if(filter is GPUImageWhiteBalanceFilter) return index
        return -1
    }

    class TemperatureData:ProgressValue<GPUImageWhiteBalanceFilter>(){

        override fun toString(): String {
            return "TemperatureData(temperature=$temperature)"
        }

        override fun updateFilter(filter: GPUImageWhiteBalanceFilter) {
            filter.setTemperature(temperature)
        }

        override fun getRange(): Range<Float> = Range.create(-100f,100f)
        /**
         * 5000 is the neutral temperature: it maps to progress 0, and checkEnabled is false there.
         */
        override fun getIntensity(): Float = 5000f

        var temperature: Float = getIntensity()
                set(value) {
                    // Unchanged values return early; otherwise the value goes to the filter only
                    // if one exists, then is stored.
                    if(value==field) return
                    filter?.setTemperature(value)
                    field = value
                }

        /**
         * Temperature 5000 is progress 0, and each progress step is 50. For example, 6000 gives
         * 20, so the -100..100 range spans 0..10000.
         */
        override fun toProgress(value: Float): Float = (value-5000)/50

        override val checkEnabled: Boolean
            get() = temperature!=5000f

        override fun createFilter(): GPUImageWhiteBalanceFilter {
            // The second argument is tint, kept at 0, so only temperature is adjusted.
            return GPUImageWhiteBalanceFilter(this.temperature,0f)
        }


        /**
         * The bean carries the current temperature as its single range value, with blank names.
         */
        override fun getFilterBean(): FilterBean = FilterBean("白平衡","WhiteBalance", GPUImageWhiteBalanceFilter::class.simpleName).apply {
                filterRange = arrayListOf(
                    FilterRangeBean().apply {
                        setName("")
                        setNameEn("")
                        setRange(arrayListOf(temperature.toDouble()))
                    }
                )
            }
        override fun getCurrentValue(): Float = temperature
        override fun isValidProgress(progress: Float): Boolean {
            // Inverse of toProgress: progress -30 gives 3500.
            val value = 5000f + progress*50
            // An unchanged value returns false, so no update is reported.
            if(value==temperature) return false
            this.temperature = value
            return true
        }
    }

    companion object{
        private fun createTrackStyle(): ShadowRoundRectDrawable {
            return ShadowRoundRectDrawable().apply {
                // Rounded track with a 2dp corner radius converted to pixels and a two-color fill.
                radius = SizeUtils.dp2px(2f).toFloat()
                fillBean.setColors(
                    Color.parseColor("#459CFF"), Color.parseColor("#FCC831")
                )
            }
        }
    }
}
