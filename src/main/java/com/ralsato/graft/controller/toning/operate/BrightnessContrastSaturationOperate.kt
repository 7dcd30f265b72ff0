/*
 * Adjusts brightness, contrast or saturation, chosen by the operate's index, on one
 * GPUImageBrightnessContrastSaturationFilter that the companion object holds and all data objects
 * share. A slider progress in -100..100 goes through isValidProgress, which converts it to the
 * adjustment's own scale and stores it in amount. The amount setter writes the value into the
 * filter, and toProgress maps it back for the slider.
 */
package com.ralsato.graft.controller.toning.operate

import android.util.Range
import androidx.annotation.FloatRange
import com.ralsato.material.bean.filter.FilterBean
import jp.co.cyberagent.android.gpuimage.filter.GPUImageBrightnessContrastSaturationFilter
import jp.co.cyberagent.android.gpuimage.filter.GPUImageBrightnessFilter
import jp.co.cyberagent.android.gpuimage.filter.GPUImageFilter

// 亮度 饱和度 对比度
class BrightnessContrastSaturationOperate(context: ToningOperateContext,index:Int):ProgressFilterOperate<GPUImageBrightnessContrastSaturationFilter,BrightnessContrastSaturationOperate.BrightnessContrastSaturationData>(context,index){
    /**
     * The operate's index becomes adjustmentType, which picks the filter property this data edits.
     */
    override fun createData(): BrightnessContrastSaturationData = BrightnessContrastSaturationData(index)
    override fun release() {
        // Clearing the shared filter makes the next createFilter build a new instance.
        sharedFilter = null
        super.release()
    }
    override fun getFilterPosition(filter: GPUImageFilter): Int {
        if(filter is GPUImageBrightnessContrastSaturationFilter){
            return index
        }
        return -1
    }

    // adjustmentType: 2 = brightness, 3 = contrast, 4 = saturation
    class BrightnessContrastSaturationData(val adjustmentType:Int):ProgressValue<GPUImageBrightnessContrastSaturationFilter>(){
        override fun toString(): String {
            return "BrightnessContrastSaturationData(brightness=$amount,isBind${this.isAttached()} , $adjustmentType)"
        }

        override fun detachFilter(context:ToningOperateContext) {
            // Skips detaching while the filter reports hasChange(), since the same filter also
            // carries the other two adjustment types.
            if(filter?.hasChange()?:false) return
            super.detachFilter(context)
        }

        override fun updateFilter(filter: GPUImageBrightnessContrastSaturationFilter) {
            when(adjustmentType){
                2->filter.brightness = amount
                3->filter.contrast = amount
                4->filter.saturation = amount
            }
        }

        override fun getRange(): Range<Float> = Range(-100f,100f)
        /**
         * Neutral value per type: 1 for contrast and saturation, 0 otherwise. checkEnabled tests
         * against the same values.
         */
        override fun getIntensity(): Float {
                return if(adjustmentType!=3 && adjustmentType!=4) 0f else 1f
            }

        @field:FloatRange(from = -1.0,to = 1.0)
        var amount: Float = getIntensity()
                set(value) {
                    if(value==field) return
                    when(adjustmentType){
                        2-> filter?.brightness = value
                        3->filter?.contrast = value
                        4->filter?.saturation = value
                    }
                    field = value
                }

        /**
         * Reads the filter, once built, rather than amount, so it reflects the shared filter's
         * value for this type.
         */
        override val checkEnabled: Boolean
            get() = when(adjustmentType){
                2->(filter?.brightness?:amount)!=0f
                3->(filter?.contrast?:amount)!=1f
                4->(filter?.saturation?:amount)!=1f
                else -> false
            }

        override fun createFilter(): GPUImageBrightnessContrastSaturationFilter {
            // Once any type has built the filter, later calls return it unchanged, so only the
            // first creator's amount reaches the constructor.
            return sharedFilter?:run {
                when(adjustmentType){
                    2-> GPUImageBrightnessContrastSaturationFilter(amount)
                    3-> GPUImageBrightnessContrastSaturationFilter(contrast = amount)
                    4-> GPUImageBrightnessContrastSaturationFilter(saturation = amount)
                    else -> GPUImageBrightnessContrastSaturationFilter(amount)
                }.let { sharedFilter = it;it }
            }
        }

        /**
         * Brightness 0.2 gives 100. Contrast has two slopes around 1: 0.7 gives -100, and 1.9
         * gives (0.9/3)*100/30*100 = 100. Saturation 0.5..1.5 covers -100..100.
         */
        override fun toProgress(value: Float): Float = when(adjustmentType){
            2-> value*500f
            3-> {
                (if(value<1f){
                (value-1)
                }else{
                    (value-1)/3
                }) *100/30*100
            }
            4->{
                (value-1)*100*2f
            }
            else ->0f
        }

        /**
         * Inverts toProgress; for example, contrast progress -100 becomes -30, then -0.3+1 = 0.7.
         * Returns false when the result equals amount; otherwise assigning amount also updates a
         * built filter. Any other type returns true without changing anything.
         */
        override fun isValidProgress(progress: Float): Boolean {
            when(adjustmentType){
                2->{
                    val brightness = progress/500f
                    if(brightness==amount) return false
                    this.amount = brightness
                }
                4->{
                    val saturation = progress / 100/2f + 1
                    if(saturation == amount) return false
                    this.amount = saturation
                }
                3->{
                    val contrast = progress / 100f*30
                    val resultContrast = (if(contrast<0) contrast/100f else contrast/100f*3) + 1
                    if(resultContrast == amount) return false
                    this.amount = resultContrast
                }
            }
            return true
        }

        override fun getFilterBean(): FilterBean = FilterBean("亮度","Brightness", GPUImageBrightnessFilter::class.simpleName)

        override fun getCurrentValue(): Float = amount

    }
    companion object{
        /**
         * Set by the first createFilter of any instance and cleared in release.
         */
        var sharedFilter : GPUImageBrightnessContrastSaturationFilter? = null
    }
}
