/*
 * Turns GPUImage filter objects into FilterBean records and renders bitmaps through filters built
 * from such records. toFilterBean matches the filter against a chain of type checks and stores the
 * display names, the filter's class simple name and its current parameter values, with each
 * parameter held as a FilterRangeBean whose list of doubles is tagged by valType ("float",
 * "float[]", "PointF" or "PointF[]"). applyFilterToBitmap caps the bitmap's longer side at 4000
 * pixels and then uses either the filter of a single bean or a group made from a list of beans. It
 * returns GPUImage's rendered output.
 */
package app.filter

import android.graphics.Bitmap
import com.blankj.utilcode.util.LogUtils
import com.ralsato.common_utils.BaseApp
import com.ralsato.material.bean.filter.FilterBean
import com.ralsato.material.bean.filter.FilterRangeBean
import com.ralsato.material.utils.gpuimage.GPUImageFilterGroupCompat
import com.ralsato.material.utils.gpuimage.GPUImageHighlightRangeFilter
import com.ralsato.material.utils.gpuimage.GPUImageHighlightShadowLookupFilter
import com.ralsato.material.utils.gpuimage.GPUImageShadowsRangeFilter
import com.ralsato.material.utils.gpuimage.MyGPUImageMonochromeFilter
import jp.co.cyberagent.android.gpuimage.GPUImage
import jp.co.cyberagent.android.gpuimage.filter.GPUImageBrightnessContrastFilter
import jp.co.cyberagent.android.gpuimage.filter.GPUImageBrightnessContrastSaturationFilter
import jp.co.cyberagent.android.gpuimage.filter.GPUImageBrightnessFilter
import jp.co.cyberagent.android.gpuimage.filter.GPUImageContrastFilter
import jp.co.cyberagent.android.gpuimage.filter.GPUImageExposureFilter
import jp.co.cyberagent.android.gpuimage.filter.GPUImageFilter
import jp.co.cyberagent.android.gpuimage.filter.GPUImageGaussianBlurFilter
import jp.co.cyberagent.android.gpuimage.filter.GPUImageGrainFilter
import jp.co.cyberagent.android.gpuimage.filter.GPUImageHSLFilter
import jp.co.cyberagent.android.gpuimage.filter.GPUImagePixelationFilter
import jp.co.cyberagent.android.gpuimage.filter.GPUImageSaturationFilter
import jp.co.cyberagent.android.gpuimage.filter.GPUImageSepiaToneFilter
import jp.co.cyberagent.android.gpuimage.filter.GPUImageSharpenFilter
import jp.co.cyberagent.android.gpuimage.filter.GPUImageToneCurveFilter
import jp.co.cyberagent.android.gpuimage.filter.GPUImageVignetteAlphaFilter
import jp.co.cyberagent.android.gpuimage.filter.GPUImageWhiteBalanceFilter
import kotlin.math.roundToInt

/**
 * A stateless singleton: it has no fields, so both methods depend only on their arguments and on
 * the objects they call.
 */
object FilterBeanMapper {

    /**
     * The first branch whose type check matches builds the bean, and the value of the
     * if-expression is the result. Some branches exit through an explicit return instead, which
     * has the same effect. Because each check uses is, an instance of a subclass takes the branch
     * of any supertype tested earlier, so a branch for a subclass must go above its parent's. A
     * filter of any type not listed gets a FilterBean made by the no-argument constructor, which
     * has no filterRange set here.
     */
    fun toFilterBean(filter: GPUImageFilter): FilterBean {
        // 曝光
        return if (filter is GPUImageExposureFilter) {
            val f = FilterBean(
                    "曝光",
                    "Exposure",
                    GPUImageExposureFilter::class.simpleName
            ).apply {
                // Filters with one parameter get a list with one entry and blank names, so a
                // reader of the bean must find the value by position, not by name.
                filterRange = arrayListOf(
                        FilterRangeBean().apply {
                            name = ""
                            nameEn = ""
                            valType = "float"
                            // Each value is widened from Float to Double, which keeps the float's
                            // binary value and not its decimal text. For example, an exposure of
                            // 0.1f is stored as 0.10000000149011612.
                            range = arrayListOf(filter.exposure.toDouble())
                        })
            }
            f
        }
        // 像素
        else if (filter is GPUImagePixelationFilter) {
            val f = FilterBean(
                    "像素",
                    "Pixelation",
                    GPUImagePixelationFilter::class.simpleName
            ).apply {
                filterRange = arrayListOf(
                        FilterRangeBean().apply {
                            name = ""
                            nameEn = ""
                            valType = "float"
                            // The pixel size is stored in the same single-value form as the other
                            // one-parameter filters.
                            range = arrayListOf(filter.pixel.toDouble())
                        })
            }
            f
        }
        // 怀旧
        else if (filter is GPUImageSepiaToneFilter) {
            val f = FilterBean(
                    "怀旧",
                    "SepiaTone",
                    GPUImageSepiaToneFilter::class.simpleName
            ).apply {
                filterRange = arrayListOf(
                        FilterRangeBean().apply {
                            name = ""
                            nameEn = ""
                            valType = "float"
                            // For sepia only intensity is captured. Nothing else on the filter is
                            // written to the bean.
                            range = arrayListOf(filter.intensity.toDouble())
                        })
            }
            f
        }
        // 染色
        else if (filter is MyGPUImageMonochromeFilter) {
            val f = FilterBean(
                    "染色",
                    "Monochrome",
                    MyGPUImageMonochromeFilter::class.simpleName
            ).apply {
                filterRange = arrayListOf(
                        FilterRangeBean().apply {
                            name = ""
                            nameEn = ""
                            valType = "float"
                            // The entries for monochrome are ordered with intensity first and the
                            // colour second.
                            range = arrayListOf(filter.intensity.toDouble())
                        },
                        FilterRangeBean().apply {
                            name = ""
                            nameEn = ""
                            valType = "float[]"
                            // Only indexes 0 to 2 of the colour array are read. A shorter array
                            // would throw ArrayIndexOutOfBoundsException, and any entries past the
                            // third are not stored.
                            val c = filter.color
                            range = arrayListOf(c[0].toDouble(), c[1].toDouble(), c[2].toDouble())
                        })
            }
            f
        }
        // 高斯模糊
        else if (filter is GPUImageGaussianBlurFilter) {
            val f = FilterBean(
                    "高斯模糊",
                    "GaussianBlur",
                    GPUImageGaussianBlurFilter::class.simpleName
            ).apply {
                filterRange = arrayListOf(
                        FilterRangeBean().apply {
                            name = ""
                            nameEn = ""
                            valType = "float"
                            // Only verticalTexelOffsetRatio is written for the Gaussian blur. No
                            // other blur setting appears in the bean.
                            range = arrayListOf(filter.verticalTexelOffsetRatio.toDouble())
                        })
            }
            f
        }
        // 亮度
        else if (filter is GPUImageBrightnessFilter) {
            val f = FilterBean(
                    "亮度",
                    "Brightness",
                    GPUImageBrightnessFilter::class.simpleName
            ).apply {
                filterRange = arrayListOf(
                        FilterRangeBean().apply {
                            name = ""
                            nameEn = ""
                            valType = "float"
                            range = arrayListOf(filter.brightness.toDouble())
                        })
            }
            f
        }
        // 对比度
        else if (filter is GPUImageContrastFilter) {
            val f = FilterBean(
                    "对比度",
                    "Contrast",
                    GPUImageContrastFilter::class.simpleName
            ).apply {
                filterRange = arrayListOf(
                        FilterRangeBean().apply {
                            name = ""
                            nameEn = ""
                            valType = "float"
                            range = arrayListOf(filter.contrast.toDouble())
                        })
            }
            f
        }
        // 亮度对比度
        else if (filter is GPUImageBrightnessContrastFilter) {
            val f = FilterBean(
                    "亮度对比度",
                    "Brightness&Saturation",
                    GPUImageBrightnessContrastFilter::class.simpleName
            ).apply {
                filterRange = arrayListOf(
                        FilterRangeBean().apply {
                            name = ""
                            nameEn = ""
                            valType = "float"
                            // The two entries keep a fixed order, brightness first and contrast
                            // second.
                            range = arrayListOf(filter.brightness.toDouble())
                        },
                        FilterRangeBean().apply {
                            name = ""
                            nameEn = ""
                            valType = "float"
                            range = arrayListOf(filter.contrast.toDouble())
                        })
            }
            f
        }
        // 亮度对比度饱和度
        else if (filter is GPUImageBrightnessContrastSaturationFilter) {
            val f = FilterBean(
                    "亮度对比度饱和度",
                    "Brightness&Contrast&Saturation",
                    GPUImageBrightnessContrastSaturationFilter::class.simpleName
            ).apply {
                filterRange = arrayListOf(
                        FilterRangeBean().apply {
                            name = ""
                            nameEn = ""
                            valType = "float"
                            // There are three entries in the fixed order brightness, contrast,
                            // saturation, each a single float value.
                            range = arrayListOf(filter.brightness.toDouble())
                        },
                        FilterRangeBean().apply {
                            name = ""
                            nameEn = ""
                            valType = "float"
                            range = arrayListOf(filter.contrast.toDouble())
                        },
                        FilterRangeBean().apply {
                            name = ""
                            nameEn = ""
                            valType = "float"
                            range = arrayListOf(filter.saturation.toDouble())
                        })
            }
            f
        }
        // 暗角
        else if (filter is GPUImageVignetteAlphaFilter) {
            val f = FilterBean(
                    "暗角",
                    "Vignette",
                    GPUImageVignetteAlphaFilter::class.simpleName
            ).apply {
                // The vignette is described by four entries in the fixed order start, end, color,
                // center. Unlike most branches, each entry also carries Chinese and English names.
                filterRange = arrayListOf(
                        FilterRangeBean().apply {
                            name = "开始"
                            nameEn = "start"
                            valType = "float"
                            range = arrayListOf(filter.vignetteStart.toDouble())
                        },
                        FilterRangeBean().apply {
                            name = "结束"
                            nameEn = "end"
                            valType = "float"
                            // The end entry is always the constant 1.0. It does not read any value
                            // from the filter.
                            range = arrayListOf(1.0)
                        },
                        FilterRangeBean().apply {
                            name = "颜色"
                            nameEn = "color"
                            valType = "float[]"
                            // As with monochrome, only the first three components of the vignette
                            // colour are copied, so the array must have at least three elements.
                            range = arrayListOf(filter.vignetteColor[0].toDouble(), filter.vignetteColor[1].toDouble(), filter.vignetteColor[2].toDouble())
                        },
                        FilterRangeBean().apply {
                            name = "中心"
                            nameEn = "center"
                            valType = "PointF"
                            // A PointF is flattened to two doubles in the order x, y. For example,
                            // a centre of (0.5, 0.5) becomes [0.5, 0.5].
                            range = arrayListOf(filter.vignetteCenter.x.toDouble(), filter.vignetteCenter.y.toDouble())
                        })
            }
            f
        }
        // 颗粒
        else if (filter is GPUImageGrainFilter) {
            val f = FilterBean(
                    "颗粒",
                    "Grain",
                    GPUImageGrainFilter::class.simpleName
            ).apply {
                filterRange = arrayListOf(
                        FilterRangeBean().apply {
                            name = ""
                            nameEn = ""
                            valType = "float"
                            // The grain filter's single value is taken from its mix property.
                            range = arrayListOf(filter.mix.toDouble())
                        })
            }
            f
        }
        // 高光
        else if (filter is GPUImageHighlightShadowLookupFilter) {
            val f = FilterBean(
                    "高光",
                    "HighlightShadow",
                    GPUImageHighlightShadowLookupFilter::class.simpleName
            ).apply {
                filterRange = arrayListOf(
                        FilterRangeBean().apply {
                            name = "高光"
                            nameEn = "highlights"
                            valType = "float"
                            // Highlight intensity comes first and shadow intensity second.
                            range = arrayListOf(filter.highlightIntensity.toDouble())
                        },
                        FilterRangeBean().apply {
                            name = "阴影"
                            nameEn = "shadows"
                            valType = "float"
                            range = arrayListOf(filter.shadowIntensity.toDouble())
                        })
            }
            f
        }
        // 高光阴影
        else if (filter is GPUImageHighlightRangeFilter) {

            // Canonical names are compared for an exact class match. Only an object whose runtime
            // class is GPUImageShadowsRangeFilter itself takes this branch. A further subclass has
            // a different canonical name and falls through to the highlight bean, and only objects
            // that already passed the GPUImageHighlightRangeFilter check reach this test at all.
            if (filter.javaClass.canonicalName == GPUImageShadowsRangeFilter::class.java.canonicalName) {
                val f = FilterBean(
                        "高光阴影",
                        "HighlightShadow",
                        GPUImageShadowsRangeFilter::class.simpleName
                ).apply {
                    filterRange = arrayListOf(
                            FilterRangeBean().apply {
                                name = "强度"
                                nameEn = "shadows"
                                valType = "float"
                                range = arrayListOf(filter.intensity.toDouble())
                            })
                }
                // The return leaves toFilterBean at once rather than yielding a value of the outer
                // if-expression. Both nested branches do this, so the outcome is the same.
                return f
            } else {
                // Any other GPUImageHighlightRangeFilter gets the same names as the shadows case.
                // The two differ only in the recorded class name and in the English label of their
                // one entry.
                val f = FilterBean(
                        "高光阴影",
                        "HighlightShadow",
                        GPUImageHighlightRangeFilter::class.simpleName
                ).apply {
                    filterRange = arrayListOf(
                            FilterRangeBean().apply {
                                name = "强度"
                                nameEn = "highlight"
                                valType = "float"
                                range = arrayListOf(filter.intensity.toDouble())
                            })
                }
                return f
            }
        }
        // 饱和度
        else if (filter is GPUImageSaturationFilter) {
            val f = FilterBean(
                    "饱和度",
                    "Saturation",
                    GPUImageSaturationFilter::class.simpleName
            ).apply {
                filterRange = arrayListOf(
                        FilterRangeBean().apply {
                            name = ""
                            nameEn = ""
                            valType = "float"
                            // The saturation value is stored in the same single-entry form used
                            // for the other one-parameter filters.
                            range = arrayListOf(filter.saturation.toDouble())
                        })
            }
            f
        }
        // 锐化
        else if (filter is GPUImageSharpenFilter) {
            val f = FilterBean(
                    "锐化",
                    "Sharpen",
                    GPUImageSharpenFilter::class.simpleName
            ).apply {
                filterRange = arrayListOf(
                        FilterRangeBean().apply {
                            name = ""
                            nameEn = ""
                            valType = "float"
                            // Sharpness is stored as the single value.
                            range = arrayListOf(filter.sharpness.toDouble())
                        })
            }
            f
        }
        // 白平衡
        else if (filter is GPUImageWhiteBalanceFilter) {
            val f = FilterBean(
                    "白平衡",
                    "WhiteBalance",
                    GPUImageWhiteBalanceFilter::class.simpleName
            ).apply {
                filterRange = arrayListOf(
                        FilterRangeBean().apply {
                            // There are two entries, temperature then tint, and both have an empty
                            // nameEn.
                            name = "温度"
                            nameEn = ""
                            valType = "float"
                            range = arrayListOf(filter.temperature.toDouble())
                        },
                        FilterRangeBean().apply {
                            name = "tone"
                            nameEn = ""
                            valType = "float"
                            range = arrayListOf(filter.tint.toDouble())
                        })
            }
            f
        }
        // 色调曲线
        else if (filter is GPUImageToneCurveFilter) {
            val f = FilterBean(
                    "色调曲线",
                    "ToneCurve",
                    GPUImageToneCurveFilter::class.simpleName
            ).apply {
                // each control point is stored as x, y pairs
                filterRange = arrayListOf(
                        FilterRangeBean().apply {
                            name = "rgb"
                            nameEn = ""
                            valType = "PointF[]"
                            // Each curve's control points are flattened as x, y pairs, so the list
                            // length is always even. For example, the points (0,0), (0.5,0.6) and
                            // (1,1) become [0.0, 0.0, 0.5, 0.6, 1.0, 1.0]. A null point array
                            // leaves the list empty, so all four curve entries are always present.
                            range = ArrayList<Double>().apply {
                                filter.rgbCompositeControlPoints?.forEach {
                                    this.add(it.x.toDouble())
                                    this.add(it.y.toDouble())
                                }
                            }
                        },
                        FilterRangeBean().apply {
                            name = "red"
                            nameEn = ""
                            valType = "PointF[]"
                            range = ArrayList<Double>().apply {
                                // The red, green and blue curves are flattened the same way as the
                                // composite curve, in the order rgb, red, green, blue.
                                filter.redControlPoints?.forEach {
                                    this.add(it.x.toDouble())
                                    this.add(it.y.toDouble())
                                }
                            }
                        },
                        FilterRangeBean().apply {
                            name = "green"
                            nameEn = ""
                            valType = "PointF[]"
                            range = ArrayList<Double>().apply {
                                filter.greenControlPoints?.forEach {
                                    this.add(it.x.toDouble())
                                    this.add(it.y.toDouble())
                                }
                            }
                        },
                        FilterRangeBean().apply {
                            name = "blue"
                            nameEn = ""
                            valType = "PointF[]"
                            range = ArrayList<Double>().apply {
                                filter.blueControlPoints?.forEach {
                                    this.add(it.x.toDouble())
                                    this.add(it.y.toDouble())
                                }
                            }
                        })
            }
            f
        }
        else if (filter is GPUImageHSLFilter) {
            val f = FilterBean(
                    "HSL",
                    "HSL",
                    GPUImageHSLFilter::class.simpleName
            ).apply {
                // One entry is added per element of hslValueList, in list order. Each entry holds
                // three doubles, tint, saturation and lightness. An empty hslValueList gives an
                // empty filterRange.
                filterRange = ArrayList<FilterRangeBean>().apply {
                    for (hsl in filter.hslValueList) {
                        this.add(FilterRangeBean().apply {
                        name = ""
                        nameEn = ""
                        valType = "float[]"
                        range = arrayListOf(hsl.tint.toDouble(),hsl.saturation.toDouble(),hsl.lightness.toDouble())
                    })
                    }

                }
            }
            // Returns directly, like the highlight-range branch. Any filter that is not HSL then
            // falls to the bare FilterBean().
            return f
        }
        else
            return FilterBean()
    }

    /**
     * filterBean takes priority over list. If the bean yields a filter, list is ignored. Otherwise
     * the filters of the list's beans are grouped in list order. viewWidth is used only when the
     * bean's filterClass is a blur class.
     */
    fun applyFilterToBitmap(result: Bitmap, viewWidth: Int, filterBean: FilterBean? = null, list: List<FilterBean>? = null): Bitmap {

        // images larger than 4000px on either side are scaled down, keeping the aspect ratio
        val max = 4000f
        val w = result.width.toFloat()
        val h = result.height.toFloat()
        // Scaling happens only when a side exceeds 4000, and the longer side becomes exactly 4000.
        // For example, 8000x6000 gives per = 0.5, so the result is 4000x3000. For 3000x9000, per =
        // 4000/9000, so nw = 1333.33, which rounds to 1333. A square 5000x5000 takes the else
        // branch, and both sides become 4000.
        val scaledBitmap = if (w > max || h > max) {
            var nw = max
            var nh = max
            if (w > h) {
                val per = max / w
                nh = h * per
            } else {
                val per = max / h
                nw = w * per
            }
            // The final argument true asks for filtered (smoothed) scaling. When no scaling is
            // needed, the input bitmap itself is handed to GPUImage.
            Bitmap.createScaledBitmap(result, nw.roundToInt(), nh.roundToInt(), true)
        } else result

        // Logs the scaled and original bitmaps, the list and the bean at error level, so it
        // appears even with lower log levels filtered out.
        LogUtils.e("filter make new result", scaledBitmap, result, list, filterBean)

        // A GPUImage is created on every call with the application context from BaseApp, so no GPU
        // state is kept between calls.
        val gpuImage = GPUImage(BaseApp.context)
        gpuImage.setImage(scaledBitmap)

        // A null filterBean passes a null filterClass to isBlurClass, and the single-filter path
        // then yields null through the safe calls.
        val gpuImageFilter: GPUImageFilter? = if (FilterManager.isBlurClass(filterBean?.filterClass)) {
            // The factor uses the scaled width that is actually rendered. A 3000px-wide bitmap with
            // viewWidth 1000 gives 3.0. Because the division is on Float, a viewWidth of 0 gives
            // Infinity (or NaN when the width is also 0) and does not throw an error.
            filterBean?.getGpuImageFilter(true, scaledBitmap.width.toFloat() / viewWidth)
        } else {
            // Any bean that is not a blur bean supplies its filter through the gpuImageFilter
            // property, with no size information.
            filterBean?.gpuImageFilter
        }
        // The group is built only when the single-bean path gave null. In that case the list's
        // filters are collected in order, so their order sets the order in which they are applied.
        val gpuImageFilter2 = gpuImageFilter ?: GPUImageFilterGroupCompat(list?.map {
            val iFilter = it.gpuImageFilter
            if (iFilter is GPUImageHSLFilter) {
                // HSL filters receive the scaled size that is actually rendered.
                iFilter.setRenderWH(scaledBitmap.width, scaledBitmap.height)
            }
            // The filter is passed on unchanged, or for HSL after being resized, so each bean's
            // own filter object is placed into the group.
            iFilter
        }?.toMutableList()).apply {
            // The apply block chains onto the GPUImageFilterGroupCompat constructor, not onto the
            // elvis result. A filter taken from the single bean is therefore never given a texture
            // cache size or a merge update. Setting the cache size before updateMergedFilters lets
            // the merge run with that size already in place.
            textureCacheSize = 10
            updateMergedFilters()
        }
        gpuImage.setFilter(gpuImageFilter2)
        // GPUImage renders the image set earlier through the chosen filter. The output follows the
        // size of scaledBitmap, so it is at most 4000 pixels on its longer side even when the
        // input was larger.
        val bitmap = gpuImage.bitmapWithFilterApplied
        return bitmap
    }
}
