/*
 * Reads the current settings of GPUImage filters through Kotlin extension properties: exposure,
 * pixel size, colour-matrix intensity, brightness, contrast, saturation, sharpness, white-balance
 * temperature and tint, and the four tone-curve control-point arrays. Each property calls
 * libraryValue, which looks up the named declared field on the class it is given, makes it
 * accessible by reflection and casts its value to the property's type. The lookup uses that class
 * rather than the receiver's runtime class, because getDeclaredField does not search superclasses.
 * A subclass instance therefore still finds the field.
 */
package app.filter

import android.graphics.PointF
import jp.co.cyberagent.android.gpuimage.filter.GPUImageBrightnessFilter
import jp.co.cyberagent.android.gpuimage.filter.GPUImageColorMatrixFilter
import jp.co.cyberagent.android.gpuimage.filter.GPUImageContrastFilter
import jp.co.cyberagent.android.gpuimage.filter.GPUImageExposureFilter
import jp.co.cyberagent.android.gpuimage.filter.GPUImagePixelationFilter
import jp.co.cyberagent.android.gpuimage.filter.GPUImageSaturationFilter
import jp.co.cyberagent.android.gpuimage.filter.GPUImageSharpenFilter
import jp.co.cyberagent.android.gpuimage.filter.GPUImageToneCurveFilter
import jp.co.cyberagent.android.gpuimage.filter.GPUImageWhiteBalanceFilter

// GPUImage 2.1.0 keeps each filter's current value in a private field with no getter;
// FilterBeanMapper reads them through these.
@Suppress("UNCHECKED_CAST")
private fun <T> Any.libraryValue(owner: Class<*>, name: String): T =
    owner.getDeclaredField(name).apply { isAccessible = true }.get(this) as T

/**
 * Nothing is cached: each read reflects again and returns the value the filter holds at that
 * moment. A field name that does not exist throws NoSuchFieldException at the read.
 */
internal val GPUImageExposureFilter.exposure: Float get() = libraryValue(GPUImageExposureFilter::class.java, "exposure")
internal val GPUImagePixelationFilter.pixel: Float get() = libraryValue(GPUImagePixelationFilter::class.java, "pixel")
internal val GPUImageColorMatrixFilter.intensity: Float get() = libraryValue(GPUImageColorMatrixFilter::class.java, "intensity")
internal val GPUImageBrightnessFilter.brightness: Float get() = libraryValue(GPUImageBrightnessFilter::class.java, "brightness")
internal val GPUImageContrastFilter.contrast: Float get() = libraryValue(GPUImageContrastFilter::class.java, "contrast")
internal val GPUImageSaturationFilter.saturation: Float get() = libraryValue(GPUImageSaturationFilter::class.java, "saturation")
internal val GPUImageSharpenFilter.sharpness: Float get() = libraryValue(GPUImageSharpenFilter::class.java, "sharpness")
/**
 * Temperature and tint are two separate fields of the same white-balance filter, so each one is
 * read on its own.
 */
internal val GPUImageWhiteBalanceFilter.temperature: Float get() = libraryValue(GPUImageWhiteBalanceFilter::class.java, "temperature")
internal val GPUImageWhiteBalanceFilter.tint: Float get() = libraryValue(GPUImageWhiteBalanceFilter::class.java, "tint")
/**
 * Reflection returns the filter's own array object, not a copy, so changing these points changes
 * the array the filter holds.
 */
internal val GPUImageToneCurveFilter.rgbCompositeControlPoints: Array<PointF> get() = libraryValue(GPUImageToneCurveFilter::class.java, "rgbCompositeControlPoints")
internal val GPUImageToneCurveFilter.redControlPoints: Array<PointF> get() = libraryValue(GPUImageToneCurveFilter::class.java, "redControlPoints")
internal val GPUImageToneCurveFilter.greenControlPoints: Array<PointF> get() = libraryValue(GPUImageToneCurveFilter::class.java, "greenControlPoints")
internal val GPUImageToneCurveFilter.blueControlPoints: Array<PointF> get() = libraryValue(GPUImageToneCurveFilter::class.java, "blueControlPoints")
