/*
 * Drives the brightness half of a GPUImageBrightnessContrastFilter from a slider. BrightnessData
 * turns progress into a brightness value, pushes each change into the filter and reports its state
 * as a FilterBean. The outer operate claims filters of that type and clears the cached filter on
 * release. The companion holds the filter instance so ContrastOperate's data can reuse it through
 * getFilter and setFilter, and whichever data calls createFilter first builds it.
 */
package com.ralsato.graft.controller.toning.operate

import android.util.Range
import androidx.annotation.FloatRange
import com.ralsato.material.bean.filter.FilterBean
import com.ralsato.material.bean.filter.FilterRangeBean
import jp.co.cyberagent.android.gpuimage.filter.GPUImageBrightnessContrastFilter
import jp.co.cyberagent.android.gpuimage.filter.GPUImageBrightnessFilter
import jp.co.cyberagent.android.gpuimage.filter.GPUImageFilter

class BrightnessOperate(  context: ToningOperateContext, index: Int):
    ProgressFilterOperate<GPUImageBrightnessContrastFilter, BrightnessOperate.BrightnessData>(context, index) {

    companion object BrightnessCompanion {
        // Shared with ContrastOperate, both adjust the same brightness/contrast filter
        private  var cachedFilter: GPUImageBrightnessContrastFilter? = null
        fun getFilter() : GPUImageBrightnessContrastFilter? {
            return cachedFilter
        }
        fun setFilter(filter: GPUImageBrightnessContrastFilter?) {
            cachedFilter = filter
        }
    }

    override fun createData(): BrightnessData = BrightnessData()

    override fun release() {
        cachedFilter = null
        super.release()
    }

    /**
     * Returns this operate's index for any GPUImageBrightnessContrastFilter and -1 for every other
     * filter type; ContrastOperate claims the same type.
     */
    override fun getFilterPosition(filter: GPUImageFilter): Int {
        return if (filter is GPUImageBrightnessContrastFilter) {
            index
        } else {
            -1
        }
    }


    class BrightnessData : ProgressFilterOperate.ProgressValue<GPUImageBrightnessContrastFilter>() {

        @FloatRange(from = -1.0, to = 1.0)
        var brightness: Float  = getIntensity()
            set(brightness) {
                if (brightness == field) return
                getFilter()?.brightness = brightness
                field = brightness
            }

        override fun toString(): String {
            return "BrightnessData(brightness=$brightness,isBind${this.isAttached})"
        }

        override fun isValidProgress(value: Float): Boolean {
            // Progress is divided by 500, so the -100..100 range from getRange maps to brightness
            // -0.2..0.2; for example 50 gives 0.1, and toProgress multiplies 0.1 by 500 to get 50
            // back. It returns false when the value is unchanged, so the update can be skipped.
            val faceParam = (value / 500.0f).toFloat()
            if (faceParam == brightness) {
                return false
            }
            brightness = faceParam
            return true
        }

        override fun checkEnabled(): Boolean {
            return brightness != 0f
        }

        override fun getIntensity(): Float = 0f

        override fun getFilterBean(): FilterBean {
            return FilterBean(
                "亮度", "Brightness",
                GPUImageBrightnessFilter::class.simpleName
            ).also { bean ->
                bean.filterRange = arrayListOf(
                    FilterRangeBean().also {
                        it.name = ""
                        it.nameEn = ""
                        it.valType = "float"
                        it.range = arrayListOf(brightness.toDouble())
                    }
                )
            }
        }

        override fun createFilter(): GPUImageBrightnessContrastFilter {
            var filter =  BrightnessCompanion.getFilter()
            if (filter == null) {
                // Contrast 1f is the neutral value, the same as ContrastData's default.
                filter = GPUImageBrightnessContrastFilter(brightness, 1f)
                BrightnessCompanion.setFilter(filter)
            }
            return filter
        }



        override fun toProgress(value: Float): Float = value * 500


        override fun getRange(): Range<Float> {
            return Range(-100f,100f)

        }

        override fun updateFilter(filter: GPUImageBrightnessContrastFilter) {
            filter.brightness = brightness
        }

        override fun detachFilter(context: ToningOperateContext) {
            getFilter()?.let {
                // While hasChange() is true the filter stays attached, because the same instance
                // can also carry the contrast setting.
                if (it.hasChange()) return
            }
            super.detachFilter(context)
        }

        override fun getCurrentValue(): Float {
            return brightness
        }
    }



}
