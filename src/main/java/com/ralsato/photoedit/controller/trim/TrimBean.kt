/*
 * Wraps one photo adjustment tool: its GPUImage filter, picked by the title resource id, plus the
 * value range and starting value for its slider. Construction runs init(), which chooses the
 * filter, sets min, max and default, and applies default to the filter. setProgress maps a 0 to
 * 100 slider position onto the range and passes the result to setFilterValue. setFilterValue casts
 * the filter back to the type init built for the same titleId. resetFilterValue reapplies default.
 */
package com.ralsato.photoedit.controller.trim

import android.graphics.Color
import androidx.annotation.Keep
import androidx.annotation.Size
import com.ralsato.graft.R
import com.ralsato.material.utils.gpuimage.MyGPUImageMonochromeFilter
import jp.co.cyberagent.android.gpuimage.filter.GPUImageBrightnessFilter
import jp.co.cyberagent.android.gpuimage.filter.GPUImageContrastFilter
import jp.co.cyberagent.android.gpuimage.filter.GPUImageExposureFilter
import jp.co.cyberagent.android.gpuimage.filter.GPUImageFilter
import jp.co.cyberagent.android.gpuimage.filter.GPUImageGaussianBlurFilter
import jp.co.cyberagent.android.gpuimage.filter.GPUImagePixelationFilter
import jp.co.cyberagent.android.gpuimage.filter.GPUImageSaturationFilter
import jp.co.cyberagent.android.gpuimage.filter.GPUImageSepiaToneFilter
import jp.co.cyberagent.android.gpuimage.filter.GPUImageSharpenFilter
import jp.co.cyberagent.android.gpuimage.filter.GPUImageWhiteBalanceFilter

@Keep
class TrimBean(val titleId: Int, val imageId: Int) {
    /**
     * 这里设置的是默认值
     */
    var default = 0f

    /**
     * 最大值与最小值。用于计算进度条比例
     */
    var max = 0f
    /**
     * min is not always below max: for the reducing tools max is the smaller value, so higher
     * progress still means a stronger effect. The signed difference in defaultProgress handles
     * this, e.g. reduce contrast gives (0.825 - 1) / (0.65 - 1) * 100 = 50.
     */
    var min = 0f

    /**
     * init assigns a filter in every branch, including the fallback, so this is non-null once
     * construction finishes.
     */
    var gpuImageFilter: GPUImageFilter? = null

    /**
     * Default value expressed as a progress from 0 to 100
     */
    val defaultProgress: Float
        get() = (default - min) / (max - min) * 100f


    /**
     * This block comes after the property initializers, so their zeros are set first and init()
     * then overwrites them; placed above the declarations, those initializers would reset the
     * range back to 0.
     */
    init {
        init()
    }

    /**
     * Calling this again replaces the filter with a new instance at its default, dropping any
     * slider value already applied.
     */
    fun init() {
        // In each branch, default equals the value given to the filter's setter, so
        // defaultProgress matches what the filter first renders, e.g. soften 0.5 in 0..1 gives 50.
        gpuImageFilter = when (titleId) {
            R.string.label_soften -> {
                min = 0f
                max = 1f
                default = 0.5f

                GPUImageGaussianBlurFilter().apply { setBlurSize(0.5f) }

            }

            R.string.label_sharpen -> {
                min = 0f
                max = 4f
                default = 1.12f

                GPUImageSharpenFilter().apply { setSharpness(1.12f) }

            }

            R.string.label_brightening -> {
                min = 0f
                max = 0.2f
                default = 0.026f

                GPUImageBrightnessFilter().apply { setBrightness(0.026f) }

            }

            R.string.label_blackening -> {
                min = 0f
                // The range runs downward, so progress 100 gives brightness -0.4 and the default
                // -0.052 sits at progress 13.
                max = -0.4f
                default = -0.052f

                GPUImageBrightnessFilter().apply { setBrightness(-0.052f) }

            }

            R.string.label_add_contrast -> {
                min = 1f
                max = 1.5f
                default = 1.25f

                GPUImageContrastFilter().apply { setContrast(1.25f) }

            }

            R.string.label_reduce_contrast -> {
                min = 1f
                max = 0.65f
                default = 0.825f

                GPUImageContrastFilter().apply { setContrast(0.825f) }

            }

            R.string.label_add_saturation -> {
                min = 1f
                max = 2f
                default = 1.5f

                GPUImageSaturationFilter().apply { setSaturation(1.5f) }

            }

            R.string.label_reduce_saturation -> {
                min = 1f
                max = 0.65f
                default = 0.825f

                GPUImageSaturationFilter().apply { setSaturation(0.825f) }
            }

            R.string.label_add_exposure -> {
                min = 0f
                max = 0.2f
                default = 0.1f

                GPUImageExposureFilter().apply { setExposure(0.1f) }

            }

            R.string.label_reduce_exposure -> {
                min = 0f
                max = -0.08f
                default = -0.04f

                GPUImageExposureFilter().apply { setExposure(-0.04f) }

            }

            R.string.label_dyeing -> {
                min = 0f
                max = 0.5f
                default = 0.25f

                MyGPUImageMonochromeFilter().apply { setIntensity(0.25f) }

            }

            R.string.label_warm_color -> {
                // Temperature runs from 5000 to 10000; default 7500 is progress 50.
                min = 5000f
                max = 10000f
                default = 7500f

                GPUImageWhiteBalanceFilter().apply { setTemperature(7500f) }

            }

            R.string.label_common_cold -> {
                // The range runs downward from 5000 to 2000, so higher progress means a colder
                // balance; 3500 is progress 50.
                min = 5000f
                max = 2000f
                default = 3500f

                GPUImageWhiteBalanceFilter().apply { setTemperature(3500f) }

            }

            R.string.label_nostalgia -> {
                min = 0f
                max = 1f
                default = 0.5f

                GPUImageSepiaToneFilter().apply { setIntensity(0.5f) }

            }

            R.string.label_pixel -> {
                min = 0f
                max = 40f
                default = 20f

                GPUImagePixelationFilter().apply { setPixel(20f) }

            }

            else -> {
                // Unknown titles keep min, max and default at 0, and setFilterValue has no branch
                // for them, so setProgress leaves this filter unchanged.
                GPUImageFilter()
            }
        }
    }

    /**
     * other carries extra per-tool arguments; only the dyeing branch reads it.
     */
    private fun setFilterValue(value: Float, vararg other: Any?) {

        if (gpuImageFilter != null) {
            // Each cast depends on init having built exactly this filter type for the titleId, so
            // the two when blocks must stay in step or the cast throws ClassCastException.
            when (titleId) {
                R.string.label_soften -> {
                    (gpuImageFilter as GPUImageGaussianBlurFilter).setBlurSize(value)
                }

                R.string.label_sharpen -> {
                    (gpuImageFilter as GPUImageSharpenFilter).setSharpness(value)
                }

                R.string.label_brightening -> {
                    (gpuImageFilter as GPUImageBrightnessFilter).setBrightness(value)
                }

                R.string.label_blackening -> {
                    (gpuImageFilter as GPUImageBrightnessFilter).setBrightness(value)
                }

                R.string.label_add_contrast -> {
                    (gpuImageFilter as GPUImageContrastFilter).setContrast(value)
                }

                R.string.label_reduce_contrast -> {
                    (gpuImageFilter as GPUImageContrastFilter).setContrast(value)
                }

                R.string.label_add_saturation -> {
                    (gpuImageFilter as GPUImageSaturationFilter).setSaturation(value)

                }

                R.string.label_reduce_saturation -> {
                    (gpuImageFilter as GPUImageSaturationFilter).setSaturation(value)
                }

                R.string.label_add_exposure -> {
                    (gpuImageFilter as GPUImageExposureFilter).setExposure(value)
                }

                R.string.label_reduce_exposure -> {
                    (gpuImageFilter as GPUImageExposureFilter).setExposure(value)
                }

                R.string.label_dyeing -> {
                    val filter = gpuImageFilter as MyGPUImageMonochromeFilter
                    // The color changes only when exactly one Int is passed; otherwise the filter
                    // keeps its previous color.
                    if (other.size == 1 && other.first() is Int) {
                        val int = other.first() as Int
                        // Alpha is dropped and each channel is scaled to 0..1, e.g. Color.RED
                        // gives [1, 0, 0].
                        val color = floatArrayOf(
                            Color.red(int) / 255f,
                            Color.green(int) / 255f,
                            Color.blue(int) / 255f
                        )
                        filter.setColor(color)
                    }

                    // The intensity is applied on every call, whether or not a color was passed.
                    filter.setIntensity(value)
                }

                R.string.label_warm_color -> {
                    (gpuImageFilter as GPUImageWhiteBalanceFilter).setTemperature(value)
                }

                R.string.label_common_cold -> {
                    (gpuImageFilter as GPUImageWhiteBalanceFilter).setTemperature(value)
                }

                R.string.label_nostalgia -> {
                    (gpuImageFilter as GPUImageSepiaToneFilter).setIntensity(value)
                }

                R.string.label_pixel -> {
                    (gpuImageFilter as GPUImagePixelationFilter).setPixel(value)
                }
            }
        }
    }


    fun resetFilterValue() {
        if (gpuImageFilter != null) {
            if (titleId == R.string.label_dyeing) {
                // For dyeing, a reset also restores the tint color to black as well as the default
                // intensity.
                setFilterValue(default, Color.BLACK)

            } else {
                setFilterValue(default)

            }
        }
    }


    /**
     *
     * @param process progress from 0 to 100
     */
    fun setProgress(@Size(min = 0L, max = 100L) process: Int, vararg other: Any?) {
        // Linear map from 0..100 into min..max, e.g. sharpen progress 28 gives 0.28 * 4 + 0 =
        // 1.12, its default; warm color progress 20 gives 0.2 * 5000 + 5000 = 6000.
        setFilterValue((process / 100f * (max - min) + min), *other)
    }
}
