/*
 * Drives a centred vignette from a -100..100 slider. The sign picks the vignette colour and the
 * magnitude sets where it starts. VignetteData stores progress as strength -1..1 and pushes colour
 * and start into its bound GPUImageVignetteAlphaFilter when strength changes. updateFilter
 * reapplies both, and getFilterBean reports start, end, colour and center. The outer operate
 * claims filters that are GPUImageVignetteFilter instances.
 */
package com.ralsato.graft.controller.toning.operate

import android.graphics.PointF
import android.util.Range
import com.ralsato.material.bean.filter.FilterBean
import com.ralsato.material.bean.filter.FilterRangeBean
import jp.co.cyberagent.android.gpuimage.filter.GPUImageFilter
import jp.co.cyberagent.android.gpuimage.filter.GPUImageVignetteAlphaFilter
import jp.co.cyberagent.android.gpuimage.filter.GPUImageVignetteFilter
import kotlin.math.abs

class VignetteOperate(
    context: ToningOperateContext,
    index: Int
) : ProgressFilterOperate<GPUImageVignetteAlphaFilter, VignetteOperate.VignetteData>(context, index) {

    override fun createData(): VignetteData = VignetteData()

    override fun getFilterPosition(filter: GPUImageFilter): Int {
        return if (filter is GPUImageVignetteFilter) {
            index
        } else {
            -1
        }
    }




    class VignetteData:  ProgressFilterOperate.ProgressValue<GPUImageVignetteAlphaFilter>() {

        /**
         * Strength is progress divided by 100; 0 is both the default and the disabled state.
         */
        var strength: Float = 0f
            set(faceParam) {
                if (faceParam == field) return
                // Negative strength gives a white vignette, otherwise black
                when {
                    faceParam < 0f -> filter?.vignetteColor = floatArrayOf(1f, 1f, 1f)
                    faceParam >= 0f -> filter?.vignetteColor = floatArrayOf(0f, 0f, 0f)
                }
                // Start is 1 minus the magnitude, so strength 0.3 and -0.3 both start the vignette
                // at 0.7, and 0 puts the start at 1, the same as the fixed end.
                filter?.vignetteStart = (1 - abs(faceParam))
                field = faceParam
            }

        override fun toString(): String {
            return "DarkAngleData(strength=$strength)"
        }

        override fun checkEnabled(): Boolean {
            return strength != 0f
        }

        override fun getIntensity(): Float {
            return 0f
        }

        override fun getFilterBean(): FilterBean {
            // The reported values mirror what the setter and updateFilter write: start is
            // 1-|strength|, end is fixed at 1, colour follows the sign and center is fixed at the
            // middle.
            return FilterBean(
                "暗角", "Vignette",
                GPUImageVignetteAlphaFilter::class.simpleName
            ).also { bean ->
                bean.filterRange = arrayListOf(
                    FilterRangeBean().also {
                        it.name = "开始"
                        it.nameEn = "start"
                        it.valType = "float"
                        it.range =  arrayListOf(1 - abs(strength).toDouble())
                    },
                    FilterRangeBean().also {
                        it.name = "结束"
                        it.nameEn = "end"
                        it.valType = "float"
                        it.range =  arrayListOf(1.0)
                    },
                    FilterRangeBean().also {
                        it.name = "颜色"
                        it.nameEn = "color"
                        it.valType = "float[]"
                        it.range =  if (strength < 0f) arrayListOf(1.0,1.0,1.0) else arrayListOf(0.0,0.0, 0.0)
                    },
                    FilterRangeBean().also {
                        it.name = "中心"
                        it.nameEn = "center"
                        it.valType = "PointF"
                        it.range = arrayListOf(0.5,0.5)
                    }
                )
            }
        }

        override fun updateFilter(filter: GPUImageVignetteAlphaFilter) {
            // Both branches set the same start and differ only in colour; for example, strength
            // -0.6 gives white with start 0.4, and 0.6 gives black with start 0.4.
            if (strength < 0f) {
                filter.vignetteColor =  floatArrayOf(1f, 1f, 1f)
                filter.vignetteStart =  (1 - abs(strength))
            } else {
                filter.vignetteColor =  floatArrayOf(0f, 0f, 0f)
                filter.vignetteStart =  (1 - abs(strength))
            }

        }

        override fun toProgress(value: Float): Float {
            return value * 100
        }

        override fun getRange(): Range<Float> {
            return Range.create(-100f, 100f)
        }


        override fun isValidProgress(value: Float): Boolean {
            // Progress -100..100 maps to strength -1..1, so -40 gives -0.4; unchanged values
            // return false without touching the filter.
            val faceParam = value / 100f
            if (faceParam == strength) return false
            strength = faceParam
            return true
        }


        override fun getCurrentValue(): Float {
            return strength
        }


        override fun createFilter(): GPUImageVignetteAlphaFilter {
            // Center (0.5, 0.5) and end 1 match the constants reported by getFilterBean.
            return GPUImageVignetteAlphaFilter(PointF(0.5f, 0.5f), floatArrayOf(0f, 0f, 0f), 1- strength, 1f)
        }



    }


}
