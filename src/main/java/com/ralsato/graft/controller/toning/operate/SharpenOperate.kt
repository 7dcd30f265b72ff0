/*
 * Maps a -100..100 slider to the sharpness of a GPUImageSharpenFilter. isValidProgress scales
 * progress into sharpness, whose setter forwards it to a built filter, and toProgress scales it
 * back.
 */
package com.ralsato.graft.controller.toning.operate

import android.util.Range
import androidx.annotation.FloatRange
import com.ralsato.material.bean.filter.FilterBean
import com.ralsato.material.bean.filter.FilterRangeBean
import jp.co.cyberagent.android.gpuimage.filter.GPUImageFilter
import jp.co.cyberagent.android.gpuimage.filter.GPUImageSharpenFilter

class SharpenOperate(context: ToningOperateContext,index:Int):ProgressFilterOperate<GPUImageSharpenFilter,SharpenOperate.SharpenData>(context,index){
    override fun createData(): SharpenData = SharpenData()


    override fun getFilterPosition(filter: GPUImageFilter): Int {
        // Any sharpen filter maps to this operate's index; other filters give -1.
        if(filter is GPUImageSharpenFilter) return index
        return -1
    }

    class SharpenData: ProgressValue<GPUImageSharpenFilter>() {

        @field:FloatRange(from = -4.0,to = 4.0)
        var sharpness: Float = getIntensity()
        set(value) {
            if(value==field) return
            filter?.setSharpness(value)
            field = value
        }

        override fun toString(): String {
            return "SharpeningData(sharpness=$sharpness)"
        }

        /**
         * 0 is the neutral sharpness from getIntensity, so only nonzero values count as enabled.
         */
        override val checkEnabled: Boolean
            get() = sharpness!=0f
        override fun getIntensity(): Float = 0f
        /**
         * Records the current sharpness as the single range entry, with blank names.
         */
        override fun getFilterBean(): FilterBean = FilterBean("锐化","Sharpen", GPUImageSharpenFilter::class.simpleName).apply{
                filterRange = arrayListOf(
                    FilterRangeBean().apply {
                        setName("")
                        setNameEn("")
                        setRange(arrayListOf(sharpness.toDouble()))
                    }
                )

            }
        override fun updateFilter(filter: GPUImageSharpenFilter) {
            filter.setSharpness(sharpness)
        }

        /**
         * Sharpness 0.4 gives 50, so the -100..100 slider covers sharpness -0.8..0.8.
         */
        override fun toProgress(value: Float): Float = value/0.8f*100

        override fun getRange(): Range<Float> = Range.create(-100f,100f)
        override fun getCurrentValue(): Float = sharpness

        /**
         * Progress 50 gives 0.4. An unchanged value returns false; otherwise storing it also
         * updates a built filter.
         */
        override fun isValidProgress(progress: Float): Boolean {
            val value = progress/100*0.8f
            if(value==sharpness) return false
            this.sharpness = value
            return true
        }
        /**
         * Builds a new filter from the current sharpness on each call.
         */
        override fun createFilter(): GPUImageSharpenFilter = GPUImageSharpenFilter(sharpness)
    }
}
