/*
 * Exposes one highlight or shadow adjustment as a slider-driven toning operation backed by
 * GPUImageHighlightShadowLookupFilter. HighlightShadowData takes slider values in -100..100,
 * divides them by 100, stores the result as intensity and pushes it to the current filter. Type 6
 * drives shadow intensity and any other type drives highlight intensity. createFilter hands out
 * the single companion cachedFilter, so every instance shares one filter object. updateFilter
 * writes this instance's stored intensity onto the filter it receives.
 */
package com.ralsato.graft.controller.toning.operate

import android.util.Range
import androidx.annotation.FloatRange
import com.ralsato.graft.BaseApp
import com.ralsato.material.bean.filter.FilterBean
import com.ralsato.material.utils.gpuimage.GPUImageHighlightShadowLookupFilter
import jp.co.cyberagent.android.gpuimage.filter.GPUImageFilter
import jp.co.cyberagent.android.gpuimage.filter.GPUImageHighlightShadowFilter

class HighlightShadowOperate(context: ToningOperateContext, index: Int) :
    ProgressFilterOperate<GPUImageHighlightShadowLookupFilter, HighlightShadowOperate.HighlightShadowData>(
        context, index
    ) {

    override fun createData() = HighlightShadowData(index)

    override fun getFilterPosition(filter: GPUImageFilter): Int = when (filter) {
        is GPUImageHighlightShadowLookupFilter -> index
        else -> -1
    }

    class HighlightShadowData(val type: Int) :
        ProgressFilterOperate.ProgressValue<GPUImageHighlightShadowLookupFilter>() {
        @FloatRange(from = 0.0, to = 1.0)
        private var intensity: Float = 0f

        override fun toString(): String = "HighlightShadowData(type=$type, intensity=$intensity)"

        /**
         * Reverses the division in isValidProgress, so a stored 0.35 reports as progress 35.
         */
        override fun toProgress(value: Float) = value * 100f

        override fun getRange(): Range<Float> = Range.create(-100f, 100f)

        override fun getCurrentValue(): Float {
            return this@HighlightShadowData.intensity
        }

        /**
         * Every value is accepted; the real work is the side effect, e.g. progress -40 becomes
         * intensity -0.4 on the filter.
         */
        override fun isValidProgress(value: Float): Boolean {
            val transform = value / 100f
            applyIntensity(transform)
            return true
        }

        override fun createFilter(): GPUImageHighlightShadowLookupFilter {
            // The filter instance is shared between all highlight/shadow operations
            val f = cachedFilter ?: GPUImageHighlightShadowLookupFilter().also { cachedFilter = it }
            // initialize runs on every call, including when the cached instance is reused.
            f.initialize(BaseApp.context)
            return f
        }

        private fun applyIntensity(value: Float) {
            // Unchanged values skip the filter call. While filter is null only the field is
            // updated, and updateFilter can copy it across once a filter exists.
            if (value != intensity) {
                if (type == 6) {
                    filter?.setShadowIntensity(value)
                } else {
                    filter?.setHighlightIntensity(value)
                }
                this@HighlightShadowData.intensity = value
            }
        }

        override fun updateFilter(filter: GPUImageHighlightShadowLookupFilter) {
            if (type == 6) {
                filter.setShadowIntensity(intensity)
            } else {
                filter.setHighlightIntensity(intensity)
            }
        }

        override fun getFilterBean() = FilterBean(
            "高光", "HighlightShadow", GPUImageHighlightShadowFilter::class.simpleName
        )

        /**
         * Returns 0 whatever the slider says; getIntensity2 returns the stored value.
         */
        override fun getIntensity(): Float {
            return 0.0f
        }

        fun getIntensity2(): Float {
            return this@HighlightShadowData.intensity
        }

        /**
         * Counts as enabled for any nonzero intensity, negative ones included.
         */
        override fun checkEnabled() = intensity != 0f
    }

    companion object {
        var cachedFilter: GPUImageHighlightShadowLookupFilter? = null
    }
}
