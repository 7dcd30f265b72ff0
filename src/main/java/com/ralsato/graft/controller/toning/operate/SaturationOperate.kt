/*
 * Maps a slider progress of -100 to 100 onto a GPUImage saturation value around a neutral 1,
 * keeping the value in SaturationData and pushing it to the live filter whenever it changes. The
 * operate side only creates that data and reports the filter's position in the group.
 */
package com.ralsato.graft.controller.toning.operate

import android.util.Range
import androidx.annotation.FloatRange
import com.ralsato.material.bean.filter.FilterBean
import com.ralsato.material.bean.filter.FilterRangeBean
import jp.co.cyberagent.android.gpuimage.filter.GPUImageFilter
import jp.co.cyberagent.android.gpuimage.filter.GPUImageSaturationFilter

class SaturationOperate(context: ToningOperateContext, index: Int) :
    ProgressFilterOperate<GPUImageSaturationFilter, SaturationOperate.SaturationData>(context, index) {
    class SaturationData : ProgressValue<GPUImageSaturationFilter>() {

        /**
         * Neutral is 1, from getIntensity(), and slider input keeps the value within 0.5 to 1.5.
         * The setter skips equal values, so the filter is touched only on a real change.
         */
        @FloatRange(from = 0.0, to = 2.0)
        var saturation: Float = getIntensity()
            set(value) {
                if ( field == value)return
                field = value
                filter?.setSaturation(value)
            }

        override fun toString(): String {
            return "SaturationData(saturation=$saturation)"
        }

        override fun checkEnabled(): Boolean {
            return saturation != getIntensity()
        }

        override fun getRange(): Range<Float>{
            return Range.create(-100f,100f)
        }

        /**
         * This is the inverse of isValidProgress: a saturation of 1.25 gives (1.25 - 1) * 200 =
         * 50.
         */
        override fun toProgress(value: Float): Float {
            return (value-getIntensity()) * 100 * 2
        }

        override fun getCurrentValue(): Float {
            return saturation
        }

        override fun isValidProgress(progress: Float): Boolean {
            // Progress -100 gives 0.5 and 100 gives 1.5. A false result means the value did not
            // change and nothing needs re-rendering.
            val value = (progress / 100 / 2 + getIntensity())
            if (value == saturation)return false
            saturation = value
            return true
        }

        override fun getIntensity(): Float {
            return 1f
        }

        override fun createFilter(): GPUImageSaturationFilter {
            return GPUImageSaturationFilter()
        }

        override fun getFilterBean(): FilterBean {
            return FilterBean("饱和度", "Saturation", GPUImageSaturationFilter::class.simpleName).apply {
                setFilterRange(arrayListOf(FilterRangeBean().apply {
                    setName("")
                    setNameEn("")
                    setValType("float")
                    // The bean records only the current saturation, as a single value.
                    setRange(arrayListOf(saturation.toDouble()))
                }))
            }
        }

        override fun updateFilter(filter: GPUImageSaturationFilter) {
            filter.setSaturation(saturation)
        }
    }
    /**
     * Returns the slot index only for a saturation filter, and -1 for anything else.
     */
    override fun getFilterPosition(filter: GPUImageFilter): Int {
        return if (filter is GPUImageSaturationFilter) index
        else -1
    }

    override fun createData(): SaturationData {
        return SaturationData()
    }

}
