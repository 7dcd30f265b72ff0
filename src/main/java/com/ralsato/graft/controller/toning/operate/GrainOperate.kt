/*
 * Adds a grain effect whose mix amount is driven by a 0..100 slider. GrainData turns progress into
 * mix, forwards each change to its bound GPUImageGrainFilter and describes itself as a FilterBean
 * with one float value. The outer operate claims only GPUImageGrainFilter instances. Unlike the
 * brightness and contrast operates, each createFilter call builds a new filter from the current
 * mix instead of sharing one.
 */
package com.ralsato.graft.controller.toning.operate

import android.util.Range
import com.ralsato.material.bean.filter.FilterBean
import com.ralsato.material.bean.filter.FilterRangeBean
import jp.co.cyberagent.android.gpuimage.filter.GPUImageFilter
import jp.co.cyberagent.android.gpuimage.filter.GPUImageGrainFilter

/**
 * 添加颗粒效果
 * */
class GrainOperate(  context: ToningOperateContext,
                     index: Int):
    ProgressFilterOperate<GPUImageGrainFilter, GrainOperate.GrainData>(context, index)  {

    override fun createData(): GrainData = GrainData()


    override fun getFilterPosition(filter: GPUImageFilter): Int {
        return if (filter is GPUImageGrainFilter) {
            index
        }else {
            -1
        }
    }

    class GrainData :  ProgressFilterOperate.ProgressValue<GPUImageGrainFilter>() {

        override fun toString(): String {
            return "GrainData(mix=$mix)"
        }

        var mix: Float = getIntensity()
            set(faceParam) {
                // Equal values return early, so repeated progress events do not rewrite the
                // filter.
                if (faceParam == field) return
                field = faceParam
                filter?.mix = faceParam
            }

        override fun checkEnabled(): Boolean {
            // Mix 0 means no grain, so it is both the disabled state and the default from
            // getIntensity.
            return mix != 0f
        }

        override fun getIntensity(): Float {
            return 0f
        }

        override fun getFilterBean(): FilterBean {
           return FilterBean(
                "颗粒", "Grain",
                GPUImageGrainFilter::class.simpleName
            ).also { bean ->
                bean.filterRange = arrayListOf(
                    FilterRangeBean().also {
                        it.name = ""
                        it.nameEn = ""
                        it.valType = "float"
                        it.range =  arrayListOf(mix.toDouble())
                    }
                )
            }
        }

        override fun toProgress(value: Float): Float {
            return value * 100
        }

        override fun getRange(): Range<Float> {
            return Range.create(0f, 100f)
        }


        override fun isValidProgress(value: Float): Boolean {
            // Progress 0..100 becomes mix 0..1; for example 35 gives 0.35, which toProgress
            // multiplies back to 35. False means the value did not change.
            val faceParam = value / 100f
            if (faceParam == mix) return false
            mix = faceParam
            return true
        }

        override fun createFilter(): GPUImageGrainFilter {
            return GPUImageGrainFilter(mix)
        }



        override fun updateFilter(filter: GPUImageGrainFilter) {
            filter.mix = mix
        }

        override fun getCurrentValue(): Float {
            return mix
        }
    }
}
