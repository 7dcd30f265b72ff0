/*
 * Drives the contrast half of the same GPUImageBrightnessContrastFilter that BrightnessOperate
 * caches in its companion. ContrastData maps slider progress to a contrast value, writes each
 * change into its bound filter and reports its state as a FilterBean. createFilter reuses the
 * cached instance when there is one; otherwise it creates one with neutral brightness 0 and caches
 * it. Releasing either operate clears the shared cache.
 */
package com.ralsato.graft.controller.toning.operate

import android.util.Range
import androidx.annotation.FloatRange
import com.ralsato.material.bean.filter.FilterBean
import com.ralsato.material.bean.filter.FilterRangeBean
import jp.co.cyberagent.android.gpuimage.filter.GPUImageBrightnessContrastFilter
import jp.co.cyberagent.android.gpuimage.filter.GPUImageContrastFilter
import jp.co.cyberagent.android.gpuimage.filter.GPUImageFilter

class ContrastOperate(
    context: ToningOperateContext,
    index: Int
) : ProgressFilterOperate<GPUImageBrightnessContrastFilter, ContrastOperate.ContrastData>(context, index) {

    override fun createData(): ContrastData  = ContrastData()


    override fun release() {
        BrightnessOperate.setFilter(null)
        super.release()
    }

    override fun getFilterPosition(filter: GPUImageFilter): Int {
        return if (filter is GPUImageBrightnessContrastFilter) {
            index
        }else {
            -1
        }
    }

    class ContrastData: ProgressFilterOperate.ProgressValue<GPUImageBrightnessContrastFilter>() {

        @FloatRange(from = 0.0,to = 4.0)
        var contrast: Float = getIntensity()
            set(faceParam) {
                if (faceParam == field) return
                filter?.contrast = faceParam
                field = faceParam
            }

        override fun toString(): String {
            return "ContrastData(contrast=$contrast)"
        }

        override fun checkEnabled(): Boolean {
            // 1 is neutral contrast, so the data counts as enabled only when contrast differs from
            // it.
            return contrast != 1.0f
        }

        override fun getIntensity(): Float = 1f


        override fun getFilterBean(): FilterBean {
            return FilterBean(
                "对比度", "Contrast",
                GPUImageContrastFilter::class.simpleName
            ).also { bean ->
                bean.filterRange = arrayListOf(
                    FilterRangeBean().also {
                        it.name = ""
                        it.nameEn = ""
                        it.valType = "float"
                        it.range = arrayListOf(contrast.toDouble())
                    }
                )
            }
        }

        override fun detachFilter(context: ToningOperateContext) {
            filter?.let {
                // Leaves the shared filter attached while hasChange() reports true.
                if (it.hasChange()) return
            }
            super.detachFilter(context)
        }




        override fun toProgress(value: Float): Float {
            // This is the inverse of isValidProgress. Values below 1 are scaled as
            // (v-1)*100/30*100, and values from 1 upward are first divided by 3, so 0.7 gives -100
            // and 1.9 gives 100.
            return ((if (value < 1) value - 1 else (value-1)/3) * 100 / 30 * 100)
        }

        override fun getRange(): Range<Float> {
            return Range.create(-100f,100f)
        }



        override fun isValidProgress(value: Float): Boolean {
            // Negative progress is compressed to 0.3 per 100 around 1 and positive progress to 0.9
            // per 100. For example, -100 → -30 → -0.3 → 0.7 and 100 → 30 → 0.9 → 1.9, so contrast
            // stays within 0.7..1.9 across the -100..100 range.
            var faceParam = value / 100f * 30
            faceParam = if (faceParam < 0f) faceParam/100f else faceParam / 100f * 3f
             faceParam += 1f
            if (faceParam == contrast) return false
            contrast = faceParam
            return true
        }


        override fun getCurrentValue(): Float {
            return contrast
        }


        override fun createFilter(): GPUImageBrightnessContrastFilter {
            var filter =  BrightnessOperate.getFilter()
            if (filter == null) {
                filter = GPUImageBrightnessContrastFilter(0f, contrast)
                BrightnessOperate.setFilter(filter)
            }
            return filter
        }

        override fun updateFilter(filter: GPUImageBrightnessContrastFilter) {
            filter.contrast = contrast
        }


    }


}
