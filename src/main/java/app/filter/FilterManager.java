/*
 * Builds GPUImage filters, applies them to bitmaps, and serves filter beans parsed from a JSON
 * asset. The constructor parses that asset into configFilters. getFiltersByCategory slices the
 * parsed list by type or by effect flag and caches each slice in a per-category field. Filters
 * come from small integer flag tables, from a simple class name plus positional Object or float[]
 * parameters, or from a FilterBean whose ranges are first converted into those parameters. The
 * update and recreate methods push new values into filters, and the apply methods render a bitmap
 * through a GPUImage with setImage, setFilter and getBitmapWithFilterApplied, in that order.
 */
package app.filter;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.PointF;
import android.text.TextUtils;

import com.blankj.utilcode.util.ResourceUtils;
import com.ralsato.common_utils.DebugLog;
import com.ralsato.material.BaseApp;
import com.ralsato.material.bean.filter.FilterBean;
import com.ralsato.material.bean.filter.FilterRangeBean;
import com.ralsato.material.bean.filter.FiltersBean;
import com.ralsato.material.utils.MaterialPaths;
import com.ralsato.material.utils.gpuimage.GPUImageAlphaFilter;
import com.ralsato.material.utils.gpuimage.GPUImageHighlightRangeFilter;
import com.ralsato.material.utils.gpuimage.GPUImageHighlightShadowLookupFilter;
import com.ralsato.material.utils.gpuimage.GPUImageK2Filter;
import com.ralsato.material.utils.gpuimage.GPUImageK3Filter;
import com.ralsato.material.utils.gpuimage.GPUImageK4Filter;
import com.ralsato.material.utils.gpuimage.GPUImageK5Filter;
import com.ralsato.material.utils.gpuimage.GPUImageShadowsRangeFilter;
import com.ralsato.material.utils.gpuimage.MyGPUImageMonochromeFilter;
import com.ralsato.material.utils.gpuimage.MyGPUImageSmoothToonFilter;
import com.google.gson.Gson;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import jp.co.cyberagent.android.gpuimage.GPUImage;
import jp.co.cyberagent.android.gpuimage.filter.GPUImage3x3ConvolutionFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageAddBlendFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageAlphaBlendFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageBilateralBlurFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageBoxBlurFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageBoxBlurTestFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageBrightnessContrastFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageBrightnessContrastSaturationFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageBrightnessFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageBulgeDistortionFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageCGAColorspaceFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageChromaKeyBlendFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageChromaKeyFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageColorBalanceFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageColorBlendFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageColorDodgeBlendFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageColorInvertFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageColorMatrixFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageContrastFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageCrosshatchFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageDifferenceBlendFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageDilationFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageDirectionalSobelEdgeDetectionFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageDissolveBlendFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageDivideBlendFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageEmbossFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageExclusionBlendFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageExposureFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageFalseColorFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageFilterGroup;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageGammaFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageGaussianBlurFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageGaussianBlurWithAlphaFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageGlassSphereFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageGrainFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageGrayscaleFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageHSLFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageHalftoneFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageHazeFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageHighlightShadowFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageHueBlendFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageHueFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageKuwaharaFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageLaplacianFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageLevelsFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageLightenBlendFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageLuminanceFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageLuminanceThresholdFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageNonMaximumSuppressionFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageOverlayBlendFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImagePixelationFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImagePosterizeFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageRGBDilationFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageRGBFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageSaturationBlendFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageSaturationFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageScreenBlendFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageSepiaToneFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageSharpenFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageSketchFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageSmoothToonFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageSobelEdgeDetectionFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageSobelThresholdFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageSoftLightBlendFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageSolarizeFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageSphereRefractionFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageSubtractBlendFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageSwirlFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageThresholdEdgeDetectionFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageToneCurveFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageToonFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageTransformFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageVibranceFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageVignetteAlphaFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageVignetteFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageWeakPixelInclusionFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageWhiteBalanceFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageZoomBlurFilter;

/**
 * One instance is meant to be reached through getInstance. Its category fields and its gpuImage
 * hold state across calls. Only getInstance is synchronized, so this class does not coordinate
 * concurrent calls that touch gpuImage or fill a category cache.
 */
public class FilterManager {

    /**
     * Assigned by the first getInstance call. Because it is public and mutable, code outside this
     * class can also replace it.
     */
    public static FilterManager instance;

    /**
     * The whole bean list parsed from the asset JSON. It stays null when the asset read yields
     * null or an empty string, and every category lookup then returns an empty list.
     */
    public FiltersBean configFilters;

    /**
     * Source-only int markers for getFiltersByCategory. Each CATEGORY_n value is compared with
     * FilterBean.getType(). ALL (-1) matches every bean. EFFECT (99) ignores type and selects
     * beans whose isEffect() is true.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface FilterCategory {
        /**
         * No cache field exists for ALL, so the full list is scanned into a local bean and
         * recomputed on every call.
         */
        int ALL = -1;
        /**
         * If this ever equalled a CATEGORY_n value, that category's branch would be tested first
         * and the effect branch would never run.
         */
        int EFFECT = 99;
        /**
         * Category 0 doubles as the collection list: getCollectionFilters and setCollectionFilters
         * read and write filtersCategory0 directly.
         */
        int CATEGORY_0 = 0;
        int CATEGORY_1 = 1;
        int CATEGORY_2 = 2;
        int CATEGORY_3 = 3;
        int CATEGORY_4 = 4;
        int CATEGORY_5 = 5;
        int CATEGORY_6 = 6;
        int CATEGORY_7 = 7;
        int CATEGORY_8 = 8;
        int CATEGORY_9 = 9;
        int CATEGORY_10 = 10;
        int CATEGORY_11 = 11;
        int CATEGORY_12 = 12;
        int CATEGORY_13 = 13;
        int CATEGORY_14 = 14;
    }

    /**
     * Lazily built cache for FilterCategory.EFFECT, holding only the effect beans, sorted by
     * effect index.
     */
    public FiltersBean effectFilters;
    /**
     * filtersCategory0 through filtersCategory14 cache getFiltersByCategory results per type. Each
     * is filled on its first lookup and afterwards returned as is, so a cached list does not
     * follow later changes to configFilters unless the field is reset.
     */
    public FiltersBean filtersCategory0;
    public FiltersBean filtersCategory1;
    public FiltersBean filtersCategory2;
    public FiltersBean filtersCategory3;
    public FiltersBean filtersCategory4;
    public FiltersBean filtersCategory5;
    public FiltersBean filtersCategory6;
    public FiltersBean filtersCategory7;
    public FiltersBean filtersCategory8;
    public FiltersBean filtersCategory9;
    public FiltersBean filtersCategory10;
    public FiltersBean filtersCategory11;
    public FiltersBean filtersCategory12;
    public FiltersBean filtersCategory13;
    public FiltersBean filtersCategory14;

    public static int counter;

    /**
     * Lazy singleton accessor. The lock means two threads making the first call together still get
     * one instance, so the constructor's asset read and GPUImage creation run once along this
     * path.
     */
    public static synchronized FilterManager getInstance() {
        if (instance == null) {
            instance = new FilterManager();
        }
        return instance;
    }

    /**
     * Parses the filter config once. The gpuImage field initialiser runs before this body, so the
     * GPUImage exists even when parsing is skipped.
     */
    public FilterManager() {
        Gson gson = new Gson();
        // Reads the whole asset into a string. If the read yields null or an empty string, parsing
        // is skipped and configFilters stays null rather than failing here.
        String configJson = ResourceUtils.readAssets2String(MaterialPaths.filterJsonPath);
        DebugLog.logError("----------configJson!=null " + TextUtils.isEmpty(configJson));
        if (!TextUtils.isEmpty(configJson)) {
            // Gson maps the JSON straight onto FiltersBean. Malformed JSON throws from this line,
            // out of the constructor and out of getInstance.
            configFilters = gson.fromJson(configJson, FiltersBean.class);
            DebugLog.logError("----------filtersBean " + configFilters);
        }

    }

    /**
     * Shared renderer used by applyFilters and returned by getGpuImage, built with the application
     * context. The apply methods that take a GPUImage argument can be handed this same object.
     * Each of them calls setImage and setFilter, so overlapping calls on it overwrite each other's
     * image and filter.
     */
    public final GPUImage gpuImage = new GPUImage(BaseApp.getContext());

    /**
     * Returns whatever filtersCategory0 holds. That is null until setCollectionFilters or a
     * category-0 lookup has assigned it.
     */
    public FiltersBean getCollectionFilters() {
        return filtersCategory0;
    }

    /**
     * Replaces the category-0 list. A null bean, or one whose list is null, is swapped for a bean
     * with an empty ArrayList. Later getFiltersByCategory(CATEGORY_0) calls then return that empty
     * list instead of rebuilding from configFilters.
     */
    public void setCollectionFilters(FiltersBean collectionFilters) {
        // Checking getFilters() as well keeps a bean with a null list out of the cache.
        // getFiltersByCategory would treat such a bean as missing and rebuild the list from
        // config.
        if (collectionFilters == null || collectionFilters.getFilters() == null) {
            this.filtersCategory0 = new FiltersBean();
            this.filtersCategory0.setFilters(new ArrayList<>());
        } else {
            // The caller's bean is stored by reference, so category-0 lookups return this bean's
            // list from now on.
            this.filtersCategory0 = collectionFilters;
        }
    }

    /**
     * Splits a packed ARGB int into red, green and blue, each scaled to 0..1 for shader uniforms;
     * alpha is dropped. Example: 0xFFFF4080 gives 255/255 = 1.0, 64/255 ≈ 0.251 and 128/255 ≈
     * 0.502.
     */
    public static float[] colorToRgb(int color) {
        float[] rgbArr = new float[3];
        // Dividing by 255f rather than 255 keeps the result fractional. Integer division would
        // give only 0 or 1 per channel.
        rgbArr[0] = Color.red(color) / 255f;
        rgbArr[1] = Color.green(color) / 255f;
        rgbArr[2] = Color.blue(color) / 255f;
        return rgbArr;
    }

    /**
     * Same as colorToRgb, with alpha as a fourth element. Example: 0x80FF0000 gives {1, 0, 0,
     * ≈0.502}.
     */
    public static float[] colorToRgba(int color) {
        float[] rgbArr = new float[4];
        rgbArr[0] = Color.red(color) / 255f;
        rgbArr[1] = Color.green(color) / 255f;
        rgbArr[2] = Color.blue(color) / 255f;
        rgbArr[3] = Color.alpha(color) / 255f;
        return rgbArr;
    }

    /**
     * Maps a slider position to an opaque colour. Inside the range the position is reversed (h =
     * 361 - hue) and used as an HSV hue with full saturation and value. Example: hue 121 gives h =
     * 240, pure blue 0xFF0000FF, and hue 241 gives h = 120, pure green. The float comparisons are
     * exact, so only exactly 0 or 361 take the special cases; 0.5 still goes through HSV.
     */
    public static int hueToColor(float hue) {
        // 0 and 361 are the white and black ends of the slider range
        if (hue == 0) {
            return Color.WHITE;
        } else if (hue == 361) {
            return Color.BLACK;
        }

        // Because of the reversal, rising slider values walk the hue wheel backwards. A value
        // above 361 yields a negative h, which is handed to Color.HSVToColor unchanged.
        float h = 361 - hue;
        float s = 1f;
        float v = 1f;

        float[] hsv = new float[]{h, s, v};
        return Color.HSVToColor(hsv);
    }

    /** A colour int as {red, green, blue, alpha}, each 0..1. */
    public static float[] getColorFloatsByColor4(int color) {
        // Example: Color.RED (0xFFFF0000) becomes {1, 0, 0, 1}.
        return new float[]{Color.red(color) / 255f, Color.green(color) / 255f, Color.blue(color) / 255f, Color.alpha(color) / 255f};
    }

    /**
     * Turns one slider value into an RGB triple for the float-array builders. Examples: 121 gives
     * {0, 0, 1}, 0 gives {1, 1, 1}, and 361 gives {0, 0, 0}.
     */
    public static float[] hueToRgb(float hue) {
        return colorToRgb(hueToColor(hue));
    }

    /**
     * Maps a preset flag to a filter with fixed settings. The numbering is separate from
     * createFilter: flag 4 here is a vignette, but in createFilter it is a levels filter. Flags
     * outside 4..15, and flag 8, match no case and return null. applyPresetFilter passes that null
     * straight on to gpuImage.setFilter.
     */
    public GPUImageFilter createPresetFilter(int GPUFlag) {
        GPUImageFilter filter = null;
        switch (GPUFlag) {
            case 4:
                // Vignette centred at (0.5, 0.5), in black, with start 0.3 and end 0.75. Flag 13
                // in createFilter uses the same shape with end 0.5.
                filter = new GPUImageVignetteFilter(new PointF(0.5f, 0.5f), new float[]{0.0f, 0.0f, 0.0f}, 0.3f, 0.75f);
                break;
            case 5:
                filter = new GPUImageWhiteBalanceFilter(1750, -25);
                break;
            case 6:
                filter = new GPUImageSketchFilter();
                break;
            case 7:
                filter = new GPUImageSobelEdgeDetectionFilter();
                break;
            case 9:
                filter = new GPUImageSepiaToneFilter(1f);
                break;
            case 10:
                filter = new GPUImageEmbossFilter(1.0f);
                break;
            case 11:
                filter = new GPUImageSoftLightBlendFilter();
                break;
            case 12:
                filter = new GPUImageGaussianBlurFilter(1f);
                break;
            case 13:
                filter = new GPUImageKuwaharaFilter(4);
                break;
            case 14:
                filter = new GPUImageGrayscaleFilter();
                break;
            case 15:
                filter = new GPUImageColorInvertFilter();
                break;
        }
        return filter;
    }

    /**
     * Second flag table, covering 1..66, with fixed values for some filters and library defaults
     * for the rest. createFilterWithParams uses the same flag numbers with caller-supplied values,
     * so a flag added here needs a matching case there to keep the two tables aligned. Any other
     * flag returns null.
     */
    public GPUImageFilter createFilter(int GPUFlag) {
        GPUImageFilter filter = null;
        switch (GPUFlag) {
            case 1:
                // Flags 1 to 3 fix saturation 2.0, contrast 4.0 and brightness 0.5.
                // createFilterWithParams takes these same three values from p1 instead.
                filter = new GPUImageSaturationFilter(2.0f);
                break;
            case 2:
                filter = new GPUImageContrastFilter(4.0f);
                break;
            case 3:
                filter = new GPUImageBrightnessFilter(0.5f);
                break;
            case 4:
                filter = new GPUImageLevelsFilter();
                break;
            case 5:
                filter = new GPUImageExposureFilter();
                break;
            case 6:
                filter = new GPUImageHueFilter();
                break;
            case 7:
                // Same class as preset flag 5, but with temperature 5000 and tint 100.
                filter = new GPUImageWhiteBalanceFilter(5000, 100);
                break;
            case 8:
                filter = new GPUImageSharpenFilter(4.0f);
                break;
            case 9:
                filter = new GPUImageGammaFilter(3.0f);
                break;
            case 10:
                filter = new GPUImageToonFilter();
                break;
            case 11:
                filter = new GPUImageSmoothToonFilter();
                break;
            case 12:
                filter = new GPUImageSepiaToneFilter();
                break;
            case 13:
                filter = new GPUImageVignetteFilter(new PointF(0.5f, 0.5f), new float[]{0.0f, 0.0f, 0.0f}, 0.3f, 0.5f);
                break;
            case 14:
                filter = new GPUImageGaussianBlurFilter();
                break;
            case 15:
                filter = new GPUImageSoftLightBlendFilter();
                break;
            case 16:
                filter = new GPUImagePosterizeFilter();
                break;
            case 17:
                filter = new GPUImageBulgeDistortionFilter();
                break;
            case 18:
                filter = new GPUImageCrosshatchFilter();
                break;
            case 19:
                filter = new GPUImageHalftoneFilter();
                break;
            case 20:
                filter = new GPUImageLaplacianFilter();
                break;
            case 21:
                filter = new GPUImageEmbossFilter();
                break;
            case 22:
                filter = new GPUImageColorInvertFilter();
                break;
            case 23:
                filter = new GPUImageGlassSphereFilter();
                break;
            case 24:
                filter = new GPUImageSwirlFilter();
                break;
            case 25:
                // Radius 10 here and 4 in preset flag 13, both passed through the constructor.
                filter = new GPUImageKuwaharaFilter(10);
                break;
            case 26:
                filter = new GPUImageThresholdEdgeDetectionFilter();
                break;
            case 27:
                filter = new GPUImageGrayscaleFilter();
                break;
            case 28:
                filter = new GPUImageSketchFilter();
                break;
            case 29:
                filter = new GPUImageToneCurveFilter();
                break;
            case 30:
                filter = new GPUImageSobelEdgeDetectionFilter();
                break;
            case 31:
                filter = new GPUImageDirectionalSobelEdgeDetectionFilter();
                break;
            case 32:
                // The RGB dilation radius is given only as a constructor argument, 4 in this
                // table.
                filter = new GPUImageRGBDilationFilter(4);
                break;
            case 33:
                filter = new GPUImageRGBFilter();
                break;
            case 34:
                filter = new GPUImageBoxBlurFilter();
                break;
            case 35:
                filter = new GPUImagePixelationFilter();
                break;
            case 36:
                filter = new GPUImageFalseColorFilter();
                break;
            case 37:
                filter = new GPUImageHazeFilter();
                break;
            case 38:
                filter = new GPUImageCGAColorspaceFilter();
                break;

            case 39:
                filter = new GPUImageLightenBlendFilter();
                break;
            case 40:
                filter = new GPUImageAddBlendFilter();
                break;
            case 41:
                filter = new GPUImage3x3ConvolutionFilter();
                break;
            case 42:
                filter = new GPUImageAlphaBlendFilter();
                break;
            case 43:
                filter = new GPUImageBilateralBlurFilter();
                break;
            case 44:
                filter = new GPUImageChromaKeyBlendFilter();
                break;
            case 45:
                filter = new GPUImageColorBalanceFilter();
                break;
            case 46:
                filter = new GPUImageColorBlendFilter();
                break;
            case 47:
                filter = new GPUImageColorDodgeBlendFilter();
                break;
            case 48:
                filter = new GPUImageColorMatrixFilter();
                break;
            case 49:
                filter = new GPUImageDifferenceBlendFilter();
                break;
            case 50:
                filter = new GPUImageDilationFilter();
                break;
            case 51:
                filter = new GPUImageDissolveBlendFilter();
                break;
            case 52:
                filter = new GPUImageDivideBlendFilter();
                break;
            case 53:
                filter = new GPUImageExclusionBlendFilter();
                break;
            case 54:
                filter = new GPUImageHighlightShadowFilter();
                break;
            case 55:
                filter = new GPUImageHueBlendFilter();
                break;
            case 56:
                filter = new MyGPUImageMonochromeFilter();
                break;
            case 57:
                filter = new GPUImageNonMaximumSuppressionFilter();
                break;
            case 58:
                filter = new GPUImageAlphaFilter();
                break;
            case 59:
                filter = new GPUImageOverlayBlendFilter();
                break;
            case 60:
                filter = new GPUImageSaturationBlendFilter();
                break;
            case 61:
                filter = new GPUImageScreenBlendFilter();
                break;
            case 62:
                filter = new GPUImageSobelThresholdFilter();
                break;
            case 63:
                filter = new GPUImageSubtractBlendFilter();
                break;
            case 64:
                filter = new GPUImageTransformFilter();
                break;
            case 65:
                filter = new GPUImageWeakPixelInclusionFilter();
                break;
            case 66:
                filter = new GPUImageSphereRefractionFilter();
                break;
        }
        return filter;
    }

    /**
     * Parameterised twin of createFilter: the same flag numbers, with p1 and sometimes p2 fed into
     * constructors. Flags whose filter takes no value here ignore both arguments, and flags taking
     * one value ignore p2. Integer parameters come from (int) p1, which truncates toward zero, so
     * 4.9 becomes 4 and -0.5 becomes 0. Unknown flags return null.
     */
    public GPUImageFilter createFilterWithParams(int GPUFlag, float p1, float p2) {
        GPUImageFilter filter = null;
        switch (GPUFlag) {
            case 1:
                filter = new GPUImageSaturationFilter(p1);
                break;
            case 2:
                filter = new GPUImageContrastFilter(p1);
                break;
            case 3:
                filter = new GPUImageBrightnessFilter(p1);
                break;
            case 4:
                filter = new GPUImageLevelsFilter();
                break;
            case 5:
                filter = new GPUImageExposureFilter(p1);
                break;
            case 6:
                filter = new GPUImageHueFilter(p1);
                break;
            case 7:
                // Flags 7, 10, 17 and 18 are the only ones that use p1 and p2 in order. Flag 23
                // reads p2 alone, and flag 37 reads p1 twice.
                filter = new GPUImageWhiteBalanceFilter(p1, p2);
                break;
            case 8:
                filter = new GPUImageSharpenFilter(p1);
                break;
            case 9:
                filter = new GPUImageGammaFilter(p1);
                break;
            case 10:
                // p1 becomes the toon threshold and p2 the quantization levels, following the
                // constructor's parameter order.
                filter = new GPUImageToonFilter(p1, p2);
                break;
            case 11:
                filter = new GPUImageSmoothToonFilter();
                break;
            case 12:
                filter = new GPUImageSepiaToneFilter(p1);
                break;
            case 13:
                // p1 sets only the vignette end; the centre, the black colour and the 0.3 start
                // are fixed. Example: p1 = 0.5 reproduces createFilter's flag 13.
                filter = new GPUImageVignetteFilter(new PointF(0.5f, 0.5f), new float[]{0.0f, 0.0f, 0.0f}, 0.3f, p1);
                break;
            case 14:
                filter = new GPUImageGaussianBlurFilter(p1);
                break;
            case 15:
                filter = new GPUImageSoftLightBlendFilter();
                break;
            case 16:
                // Posterize levels are an int, so p1 = 10.7 gives 10 levels.
                filter = new GPUImagePosterizeFilter((int) p1);
                break;
            case 17:
                // p1 is the bulge radius and p2 its scale, centred on the middle of the image at
                // (0.5, 0.5).
                filter = new GPUImageBulgeDistortionFilter(p1, p2, new PointF(0.5f, 0.5f));
                break;
            case 18:
                filter = new GPUImageCrosshatchFilter(p1, p2);
                break;
            case 19:
                filter = new GPUImageHalftoneFilter(p1);
                break;
            case 20:
                filter = new GPUImageLaplacianFilter();
                break;
            case 21:
                filter = new GPUImageEmbossFilter(p1);
                break;
            case 22:
                filter = new GPUImageColorInvertFilter();
                break;
            case 23:
                // The radius is fixed at 0.25 and p2 sets the refractive index. p1 is not read for
                // this flag, so a caller tuning this sphere must vary p2.
                filter = new GPUImageGlassSphereFilter(new PointF(0.5f, 0.5f), 0.25f, p2);
                break;
            case 24:
                // The radius is fixed at 0.5 and p1 sets the swirl angle around the image centre.
                filter = new GPUImageSwirlFilter(0.5f, p1, new PointF(0.5f, 0.5f));
                break;
            case 25:
                filter = new GPUImageKuwaharaFilter((int) p1);
                break;
            case 26:
                filter = new GPUImageThresholdEdgeDetectionFilter();
                break;
            case 27:
                filter = new GPUImageGrayscaleFilter();
                break;
            case 28:
                filter = new GPUImageSketchFilter();
                break;
            case 29:
                filter = new GPUImageToneCurveFilter();
                break;
            case 30:
                filter = new GPUImageSobelEdgeDetectionFilter();
                break;
            case 31:
                filter = new GPUImageDirectionalSobelEdgeDetectionFilter();
                break;
            case 32:
                filter = new GPUImageRGBDilationFilter((int) p1);
                break;
            case 33:
                // A single p1 drives red, green and blue together. Example: p1 = 1.2 gives the
                // same factor to all three channels.
                filter = new GPUImageRGBFilter(p1, p1, p1);
                break;
            case 34:
                filter = new GPUImageBoxBlurFilter(p1);
                break;
            case 35:
                filter = new GPUImagePixelationFilter();
                break;
            case 36:
                filter = new GPUImageFalseColorFilter();
                break;
            case 37:
                // p1 is used as both the haze distance and the slope.
                filter = new GPUImageHazeFilter(p1, p1);
                break;
            case 38:
                filter = new GPUImageCGAColorspaceFilter();
                break;

            case 39:
                filter = new GPUImageLightenBlendFilter();
                break;
            case 40:
                filter = new GPUImageAddBlendFilter();
                break;
            case 41:
                filter = new GPUImage3x3ConvolutionFilter();
                break;
            case 42:
                filter = new GPUImageAlphaBlendFilter(p1);
                break;
            case 43:
                filter = new GPUImageBilateralBlurFilter(p1);
                break;
            case 44:
                filter = new GPUImageChromaKeyBlendFilter();
                break;
            case 45:
                filter = new GPUImageColorBalanceFilter();
                break;
            case 46:
                filter = new GPUImageColorBlendFilter();
                break;
            case 47:
                filter = new GPUImageColorDodgeBlendFilter();
                break;
            case 48:
                filter = new GPUImageColorMatrixFilter();
                break;
            case 49:
                filter = new GPUImageDifferenceBlendFilter();
                break;
            case 50:
                filter = new GPUImageDilationFilter((int) p1);
                break;
            case 51:
                filter = new GPUImageDissolveBlendFilter(p1);
                break;
            case 52:
                filter = new GPUImageDivideBlendFilter();
                break;
            case 53:
                filter = new GPUImageExclusionBlendFilter();
                break;
            case 54:
                // p1 sets shadows, and highlights stay at 1.0.
                filter = new GPUImageHighlightShadowFilter(p1, 1.0f);
                break;
            case 55:
                filter = new GPUImageHueBlendFilter();
                break;
            case 56:
                filter = new MyGPUImageMonochromeFilter(p1, new float[]{0.0f, 0.0f, 0.0f});
                break;
            case 57:
                filter = new GPUImageNonMaximumSuppressionFilter();
                break;
            case 58:
                filter = new GPUImageAlphaFilter(p1);
                break;
            case 59:
                filter = new GPUImageOverlayBlendFilter();
                break;
            case 60:
                filter = new GPUImageSaturationBlendFilter();
                break;
            case 61:
                filter = new GPUImageScreenBlendFilter();
                break;
            case 62:
                filter = new GPUImageSobelThresholdFilter(p1);
                break;
            case 63:
                filter = new GPUImageSubtractBlendFilter();
                break;
            case 64:
                filter = new GPUImageTransformFilter();
                break;
            case 65:
                filter = new GPUImageWeakPixelInclusionFilter();
                break;
            case 66:
                filter = new GPUImageSphereRefractionFilter();
                break;
        }
        return filter;
    }

    /**
     * Chains the prepared GPUImageFilter of each bean into one group, in list order, and renders
     * the bitmap once through the shared gpuImage. Each FilterBean must already carry its filter
     * in getGpuImageFilter. A null list throws at the loop. An empty list returns the input bitmap
     * object itself and never touches gpuImage.
     */
    public Bitmap applyFilters(List<FilterBean> filters, Bitmap bitmap) {
        GPUImageFilterGroup filterGroup = new GPUImageFilterGroup();
        for (FilterBean filter :
                filters) {
            filterGroup.addFilter(filter.getGpuImageFilter());
        }
        // When the group is empty, the GPU pass is skipped and the same Bitmap object is returned.
        // A caller must not recycle the input on the assumption that a copy was made.
        if (!filterGroup.getFilters().isEmpty()) {
            // The image and the group stay loaded in gpuImage after the render, until the next
            // setImage or setFilter.
            gpuImage.setImage(bitmap);
            gpuImage.setFilter(filterGroup);
            return gpuImage.getBitmapWithFilterApplied();
        }
        return bitmap;
    }

    /**
     * Converts a bean's declarative ranges into the positional Object array that
     * createFilterByName expects, one slot per range entry in list order. Slot types follow
     * valType: Float for "float", Integer for "int", float[] for "float[]", and PointF or PointF[]
     * for the point types. createFilterByName casts each slot to the type its filter's setter
     * needs, so the valType order in the JSON must match that filter's slot order.
     */
    public GPUImageFilter createFilterFromBean(FilterBean filterBean) {
        // With no ranges, the class is chosen by name alone and keeps its constructor defaults.
        if (filterBean.getFilterRange() == null || filterBean.getFilterRange().isEmpty()) {
            return createFilterByName(filterBean.getFilterClass());
        }
        // A slot stays null when its valType is unrecognised or its range length fits none of the
        // cases. A filter branch that casts such a slot to Float and passes it to a float setter
        // throws NullPointerException on unboxing.
        Object[] filterParamsCache = new Object[filterBean.getFilterRange().size()];
        for (int i1 = 0; i1 < filterBean.getFilterRange().size(); i1++) {
            FilterRangeBean fBean = filterBean.getFilterRange().get(i1);
            // This is a switch on a String, so a null valType throws NullPointerException before
            // any case is tried.
            switch (fBean.getValType()) {
                case "float":
                    // A three-value range contributes its middle value, and a one-value range its
                    // only value. Examples: [0, 1.5, 4] gives 1.5f, and [2] gives 2f. Other
                    // lengths leave the slot null.
                    if (fBean.getRange().size() == 3) {
                        filterParamsCache[i1] = fBean.getRange().get(1).floatValue();
                    } else if (fBean.getRange().size() == 1) {
                        filterParamsCache[i1] = fBean.getRange().get(0).floatValue();
                    }
                    break;
                case "int":
                    if (fBean.getRange().size() == 3) {
                        // intValue truncates toward zero, so a middle value of 3.9 becomes the
                        // Integer 3.
                        filterParamsCache[i1] = fBean.getRange().get(1).intValue();
                    } else if (fBean.getRange().size() == 1) {
                        filterParamsCache[i1] = fBean.getRange().get(0).intValue();
                    }
                    break;
                case "float[]":
                    // Nine values are read as three triples, and the middle of each triple is
                    // kept; three values are used as they are. Example: [0, 0.2, 1, 0, 0.5, 1, 0,
                    // 0.8, 1] gives {0.2, 0.5, 0.8}.
                    if (fBean.getRange().size() == 9) {
                        filterParamsCache[i1] = new float[]{
                                fBean.getRange().get(1).floatValue(),
                                fBean.getRange().get(4).floatValue(),
                                fBean.getRange().get(7).floatValue()
                        };
                    } else if (fBean.getRange().size() == 3) {
                        filterParamsCache[i1] = new float[]{
                                fBean.getRange().get(0).floatValue(),
                                fBean.getRange().get(1).floatValue(),
                                fBean.getRange().get(2).floatValue()
                        };
                    }
                    break;
                case "PointF":
                    // Four values give x from index 1 and y from index 2, and two values give x
                    // then y. Example: [0, 0.5, 0.5, 1] gives (0.5, 0.5).
                    if (fBean.getRange().size() == 4) {
                        PointF p = new PointF();
                        p.x = fBean.getRange().get(1).floatValue();
                        p.y = fBean.getRange().get(2).floatValue();
                        filterParamsCache[i1] = p;
                    } else if (fBean.getRange().size() == 2) {
                        PointF p = new PointF();
                        p.x = fBean.getRange().get(0).floatValue();
                        p.y = fBean.getRange().get(1).floatValue();
                        filterParamsCache[i1] = p;
                    }
                    break;
                case "PointF[]":
                    // Consecutive pairs become points. Example: [0, 0, 0.5, 0.6, 1, 1] yields (0,
                    // 0), (0.5, 0.6) and (1, 1). The count must be even, because with an odd count
                    // the last pass reads past the end of the range and throws.
                    PointF[] points = new PointF[fBean.getRange().size() / 2];
                    for (int i2 = 0; i2 < fBean.getRange().size(); i2 += 2) {
                        points[i2 / 2] = new PointF(fBean.getRange().get(i2).floatValue(), fBean.getRange().get(i2 + 1).floatValue());
                    }
                    filterParamsCache[i1] = points;
                    break;
            }
        }
        // The array is passed as the varargs array itself, so slot i arrives as filterParams[i] in
        // createFilterByName.
        return createFilterByName(filterBean.getFilterClass(), filterParamsCache);
    }

    /**
     * Same conversion as createFilterFromBean, but every selected value, including array elements
     * and point coordinates, is multiplied by defaultScale before it is stored. Example: a float
     * range [0, 2, 4] with scale 0.5 gives 1.0f. Beans without ranges ignore the scale.
     */
    public GPUImageFilter createScaledFilterFromBean(FilterBean filterBean, float defaultScale) {
        if (filterBean.getFilterRange() == null || filterBean.getFilterRange().isEmpty()) {
            return createFilterByName(filterBean.getFilterClass());
        }
        Object[] filterParamsCache = new Object[filterBean.getFilterRange().size()];
        for (int i1 = 0; i1 < filterBean.getFilterRange().size(); i1++) {
            FilterRangeBean fBean = filterBean.getFilterRange().get(i1);
            switch (fBean.getValType()) {
                case "float":
                    if (fBean.getRange().size() == 3) {
                        filterParamsCache[i1] = fBean.getRange().get(1).floatValue() * defaultScale;
                    } else if (fBean.getRange().size() == 1) {
                        filterParamsCache[i1] = fBean.getRange().get(0).floatValue() * defaultScale;
                    }
                    break;
                case "int":
                    if (fBean.getRange().size() == 3) {
                        // For "int" the product is cast back to int, truncating: 3 × 0.5 = 1.5
                        // becomes 1, and a scale of 0 gives 0.
                        filterParamsCache[i1] = (int) (fBean.getRange().get(1).intValue() * defaultScale);
                    } else if (fBean.getRange().size() == 1) {
                        filterParamsCache[i1] = (int) (fBean.getRange().get(0).intValue() * defaultScale);
                    }
                    break;
                case "float[]":
                    if (fBean.getRange().size() == 9) {
                        filterParamsCache[i1] = new float[]{
                                fBean.getRange().get(1).floatValue() * defaultScale,
                                fBean.getRange().get(4).floatValue() * defaultScale,
                                fBean.getRange().get(7).floatValue() * defaultScale
                        };
                    } else if (fBean.getRange().size() == 3) {
                        filterParamsCache[i1] = new float[]{
                                fBean.getRange().get(0).floatValue() * defaultScale,
                                fBean.getRange().get(1).floatValue() * defaultScale,
                                fBean.getRange().get(2).floatValue() * defaultScale
                        };
                    }
                    break;
                case "PointF":
                    if (fBean.getRange().size() == 4) {
                        PointF p = new PointF();
                        p.x = fBean.getRange().get(1).floatValue() * defaultScale;
                        p.y = fBean.getRange().get(2).floatValue() * defaultScale;
                        filterParamsCache[i1] = p;
                    } else if (fBean.getRange().size() == 2) {
                        PointF p = new PointF();
                        p.x = fBean.getRange().get(0).floatValue() * defaultScale;
                        p.y = fBean.getRange().get(1).floatValue() * defaultScale;
                        filterParamsCache[i1] = p;
                    }
                    break;
                case "PointF[]":
                    PointF[] points = new PointF[fBean.getRange().size() / 2];
                    for (int i2 = 0; i2 < fBean.getRange().size(); i2 += 2) {
                        // Points are scaled on both axes, so a centre (0.5, 0.5) with scale 2
                        // becomes (1, 1).
                        points[i2 / 2] = new PointF(fBean.getRange().get(i2).floatValue() * defaultScale, fBean.getRange().get(i2 + 1).floatValue() * defaultScale);
                    }
                    filterParamsCache[i1] = points;
                    break;
            }
        }
        return createFilterByName(filterBean.getFilterClass(), filterParamsCache);
    }

    /**
     * Builds a filter from its simple class name plus optional positional parameters. A null or
     * empty name returns null, and a name no branch matches returns a plain GPUImageFilter. Each
     * branch first builds the filter with defaults and returns it unchanged when fewer parameters
     * than it needs are given. Slots beyond that count are ignored, except in the HSL branch. Each
     * slot is cast to the exact setter type, so a slot of the wrong type throws
     * ClassCastException.
     */
    public GPUImageFilter createFilterByName(String filterName, Object... filterParams) {
        GPUImageFilter filter = null;
        if (TextUtils.isEmpty(filterName))
            return filter;
        else if (filterName.equals(GPUImageHSLFilter.class.getSimpleName())) {
            // HSL takes one float[] per slot, each with at least three values, which are passed
            // together with the slot index to changeHSLAllValues. The loop covers every slot
            // given, not only the first three.
            filter = new GPUImageHSLFilter();
            if (filterParams == null || filterParams.length < 3)
                return filter;

            for (int i1 = 0; i1 < filterParams.length; i1++) {
                float[] values = (float[]) filterParams[i1];
                ((GPUImageHSLFilter) filter).changeHSLAllValues(i1, values[0], values[1], values[2]);
            }
        } else if (filterName.equals(GPUImageNonMaximumSuppressionFilter.class.getSimpleName())) {
            filter = new GPUImageNonMaximumSuppressionFilter();
        } else if (filterName.equals(GPUImageGrainFilter.class.getSimpleName())) {
            // Grain needs one Float slot for setMix. A bean whose first range is "int" would reach
            // the cast as an Integer and throw ClassCastException.
            filter = new GPUImageGrainFilter();
            if (filterParams == null || filterParams.length < 1)
                return filter;
            ((GPUImageGrainFilter) filter).setMix((Float) filterParams[0]);
        } else if (filterName.equals(GPUImageChromaKeyBlendFilter.class.getSimpleName())) {
            // Chroma key blend and plain chroma key share the slot order smoothing, then threshold
            // sensitivity. Neither branch sets a key colour from parameters.
            filter = new GPUImageChromaKeyBlendFilter();
            if (filterParams == null || filterParams.length < 2)
                return filter;
            ((GPUImageChromaKeyBlendFilter) filter).setSmoothing((Float) filterParams[0]);
            ((GPUImageChromaKeyBlendFilter) filter).setThresholdSensitivity((Float) filterParams[1]);

        } else if (filterName.equals(GPUImageChromaKeyFilter.class.getSimpleName())) {
            filter = new GPUImageChromaKeyFilter();
            if (filterParams == null || filterParams.length < 2)
                return filter;
            ((GPUImageChromaKeyFilter) filter).setSmoothing((Float) filterParams[0]);
            ((GPUImageChromaKeyFilter) filter).setThresholdSensitivity((Float) filterParams[1]);

        } else if (filterName.equals(GPUImageBrightnessContrastSaturationFilter.class.getSimpleName())) {
            // Brightness, contrast and saturation come from slots 0, 1 and 2, each a Float.
            filter = new GPUImageBrightnessContrastSaturationFilter();
            if (filterParams == null || filterParams.length < 3)
                return filter;
            ((GPUImageBrightnessContrastSaturationFilter) filter).setBrightness((Float) filterParams[0]);
            ((GPUImageBrightnessContrastSaturationFilter) filter).setContrast((Float) filterParams[1]);
            ((GPUImageBrightnessContrastSaturationFilter) filter).setSaturation((Float) filterParams[2]);

        } else if (filterName.equals(GPUImageBrightnessContrastFilter.class.getSimpleName())) {
            filter = new GPUImageBrightnessContrastFilter();
            if (filterParams == null || filterParams.length < 2)
                return filter;
            ((GPUImageBrightnessContrastFilter) filter).setBrightness((Float) filterParams[0]);
            ((GPUImageBrightnessContrastFilter) filter).setContrast((Float) filterParams[1]);
        } else if (filterName.equals(GPUImageK2Filter.class.getSimpleName())) {
            // The K2 to K5 branches call initWithContext right after construction and before the
            // parameter check. Even an instance returned early with default values has had its
            // context set.
            filter = new GPUImageK2Filter();
            ((GPUImageK2Filter) filter).initWithContext(BaseApp.getContext());
            if (filterParams == null || filterParams.length < 1)
                return filter;
            ((GPUImageK2Filter) filter).setIntensity((Float) filterParams[0]);
        } else if (filterName.equals(GPUImageK3Filter.class.getSimpleName())) {
            filter = new GPUImageK3Filter();
            ((GPUImageK3Filter) filter).initWithContext(BaseApp.getContext());
            if (filterParams == null || filterParams.length < 1)
                return filter;
            ((GPUImageK3Filter) filter).setIntensity((Float) filterParams[0]);
        } else if (filterName.equals(GPUImageK4Filter.class.getSimpleName())) {
            filter = new GPUImageK4Filter();
            ((GPUImageK4Filter) filter).initWithContext(BaseApp.getContext());
            if (filterParams == null || filterParams.length < 1)
                return filter;
            ((GPUImageK4Filter) filter).setIntensity((Float) filterParams[0]);
        } else if (filterName.equals(GPUImageK5Filter.class.getSimpleName())) {
            filter = new GPUImageK5Filter();
            ((GPUImageK5Filter) filter).initWithContext(BaseApp.getContext());
            if (filterParams == null || filterParams.length < 1)
                return filter;
            ((GPUImageK5Filter) filter).setIntensity((Float) filterParams[0]);
        } else if (filterName.equals(GPUImageToneCurveFilter.class.getSimpleName())) {
            // The tone curve expects four PointF[] slots in the order composite, red, green, blue.
            // With fewer than four slots, the filter is returned as constructed.
            filter = new GPUImageToneCurveFilter();
            if (filterParams == null || filterParams.length < 4)
                return filter;
            ((GPUImageToneCurveFilter) filter).setRgbCompositeControlPoints((PointF[]) filterParams[0]);
            ((GPUImageToneCurveFilter) filter).setRedControlPoints((PointF[]) filterParams[1]);
            ((GPUImageToneCurveFilter) filter).setGreenControlPoints((PointF[]) filterParams[2]);
            ((GPUImageToneCurveFilter) filter).setBlueControlPoints((PointF[]) filterParams[3]);
        } else if (filterName.equals(GPUImageVignetteAlphaFilter.class.getSimpleName())) {
            // Slot order is start, end, a float[] colour, then a PointF centre, the same order as
            // the VignetteFilter branch further down.
            filter = new GPUImageVignetteAlphaFilter();
            if (filterParams == null || filterParams.length < 4)
                return filter;
            ((GPUImageVignetteAlphaFilter) filter).setVignetteStart((Float) filterParams[0]);
            ((GPUImageVignetteAlphaFilter) filter).setVignetteEnd((Float) filterParams[1]);
            ((GPUImageVignetteAlphaFilter) filter).setVignetteColor((float[]) filterParams[2]);
            ((GPUImageVignetteAlphaFilter) filter).setVignetteCenter((PointF) filterParams[3]);
        } else if (filterName.equals(GPUImageBilateralBlurFilter.class.getSimpleName())) {
            filter = new GPUImageBilateralBlurFilter();
            if (filterParams == null || filterParams.length < 1)
                return filter;
            ((GPUImageBilateralBlurFilter) filter).setDistanceNormalizationFactor((Float) filterParams[0]);
        } else if (filterName.equals(GPUImageHighlightRangeFilter.class.getSimpleName())) {
            // As with the K filters, initResources runs before the parameter check, so the early
            // return still hands back an instance with its resources initialised.
            filter = new GPUImageHighlightRangeFilter();
            ((GPUImageHighlightRangeFilter) filter).initResources(BaseApp.getContext());
            if (filterParams == null || filterParams.length < 1)
                return filter;
            ((GPUImageHighlightRangeFilter) filter).setIntensity((Float) filterParams[0]);
        } else if (filterName.equals(GPUImageShadowsRangeFilter.class.getSimpleName())) {
            filter = new GPUImageShadowsRangeFilter();
            ((GPUImageShadowsRangeFilter) filter).initResources(BaseApp.getContext());
            if (filterParams == null || filterParams.length < 1)
                return filter;
            ((GPUImageShadowsRangeFilter) filter).setIntensity((Float) filterParams[0]);
        } else if (filterName.equals(GPUImageHighlightShadowLookupFilter.class.getSimpleName())) {
            // Highlight and shadow intensities come from slots 0 and 1, applied after
            // initResources has run with the application context.
            filter = new GPUImageHighlightShadowLookupFilter();
            ((GPUImageHighlightShadowLookupFilter) filter).initResources(BaseApp.getContext());
            if (filterParams == null || filterParams.length < 2)
                return filter;
            ((GPUImageHighlightShadowLookupFilter) filter).setHighlightIntensity((Float) filterParams[0]);
            ((GPUImageHighlightShadowLookupFilter) filter).setShadowIntensity((Float) filterParams[1]);
        } else if (filterName.equals(GPUImageBoxBlurFilter.class.getSimpleName())) {
            filter = new GPUImageBoxBlurFilter();
            if (filterParams == null || filterParams.length < 1)
                return filter;
            ((GPUImageBoxBlurFilter) filter).setBlurSize((Float) filterParams[0]);
        } else if (filterName.equals(GPUImageBrightnessFilter.class.getSimpleName())) {
            filter = new GPUImageBrightnessFilter();
            if (filterParams == null || filterParams.length < 1)
                return filter;
            ((GPUImageBrightnessFilter) filter).setBrightness((Float) filterParams[0]);
        } else if (filterName.equals(GPUImageBrightnessContrastFilter.class.getSimpleName())) {
            filter = new GPUImageBrightnessContrastFilter();
            if (filterParams == null || filterParams.length < 2)
                return filter;
            ((GPUImageBrightnessContrastFilter) filter).setBrightness((Float) filterParams[0]);
            ((GPUImageBrightnessContrastFilter) filter).setContrast((Float) filterParams[1]);
        } else if (filterName.equals(GPUImageBrightnessContrastSaturationFilter.class.getSimpleName())) {
            filter = new GPUImageBrightnessContrastSaturationFilter();
            if (filterParams == null || filterParams.length < 3)
                return filter;
            ((GPUImageBrightnessContrastSaturationFilter) filter).setBrightness((Float) filterParams[0]);
            ((GPUImageBrightnessContrastSaturationFilter) filter).setContrast((Float) filterParams[1]);
            ((GPUImageBrightnessContrastSaturationFilter) filter).setSaturation((Float) filterParams[3]);
        } else if (filterName.equals(GPUImageBulgeDistortionFilter.class.getSimpleName())) {
            filter = new GPUImageBulgeDistortionFilter();
            if (filterParams == null || filterParams.length < 3)
                return filter;
            ((GPUImageBulgeDistortionFilter) filter).setRadius((Float) filterParams[0]);
            ((GPUImageBulgeDistortionFilter) filter).setScale((Float) filterParams[1]);
            ((GPUImageBulgeDistortionFilter) filter).setCenter((PointF) filterParams[2]);
        } else if (filterName.equals(GPUImageCGAColorspaceFilter.class.getSimpleName())) {
            filter = new GPUImageCGAColorspaceFilter();
        } else if (filterName.equals(GPUImageColorBalanceFilter.class.getSimpleName())) {
            // Shadows, midtones and highlights are three float[] slots, in that order. From a
            // bean, each is built from a "float[]" range, and a nine-value range collapses to one
            // triple.
            filter = new GPUImageColorBalanceFilter();
            if (filterParams == null || filterParams.length < 3)
                return filter;
            ((GPUImageColorBalanceFilter) filter).setShowdows((float[]) filterParams[0]);
            ((GPUImageColorBalanceFilter) filter).setMidtones((float[]) filterParams[1]);
            ((GPUImageColorBalanceFilter) filter).setHighlights((float[]) filterParams[2]);
        } else if (filterName.equals(GPUImageColorInvertFilter.class.getSimpleName())) {
            filter = new GPUImageColorInvertFilter();
        } else if (filterName.equals(GPUImageContrastFilter.class.getSimpleName())) {
            filter = new GPUImageContrastFilter();
            if (filterParams == null || filterParams.length < 1)
                return filter;
            ((GPUImageContrastFilter) filter).setContrast((Float) filterParams[0]);
        } else if (filterName.equals(GPUImageCrosshatchFilter.class.getSimpleName())) {
            filter = new GPUImageCrosshatchFilter();
            if (filterParams == null || filterParams.length < 2)
                return filter;
            ((GPUImageCrosshatchFilter) filter).setCrossHatchSpacing((Float) filterParams[0]);
            ((GPUImageCrosshatchFilter) filter).setLineWidth((Float) filterParams[1]);
        } else if (filterName.equals(GPUImageDilationFilter.class.getSimpleName())) {
            // No dilation setter is called. When a radius is given, the default instance is
            // dropped and a new one is built with that Integer radius.
            filter = new GPUImageDilationFilter();
            if (filterParams == null || filterParams.length < 1)
                return filter;
            filter = new GPUImageDilationFilter((Integer) filterParams[0]);
        } else if (filterName.equals(GPUImageDirectionalSobelEdgeDetectionFilter.class.getSimpleName())) {
            filter = new GPUImageDirectionalSobelEdgeDetectionFilter();
        } else if (filterName.equals(GPUImageEmbossFilter.class.getSimpleName())) {
            filter = new GPUImageEmbossFilter();
            if (filterParams == null || filterParams.length < 1)
                return filter;
            ((GPUImageEmbossFilter) filter).setIntensity((Float) filterParams[0]);
        } else if (filterName.equals(GPUImageExposureFilter.class.getSimpleName())) {
            filter = new GPUImageExposureFilter();
            if (filterParams == null || filterParams.length < 1)
                return filter;
            ((GPUImageExposureFilter) filter).setExposure((Float) filterParams[0]);
        } else if (filterName.equals(GPUImageFalseColorFilter.class.getSimpleName())) {
            // Two float[] colours, first then second. From a bean, each comes from a "float[]"
            // range.
            filter = new GPUImageFalseColorFilter();
            if (filterParams == null || filterParams.length < 2)
                return filter;
            ((GPUImageFalseColorFilter) filter).setFirstColor((float[]) filterParams[0]);
            ((GPUImageFalseColorFilter) filter).setSecondColor((float[]) filterParams[1]);
        } else if (filterName.equals(GPUImageGammaFilter.class.getSimpleName())) {
            filter = new GPUImageGammaFilter();
            if (filterParams == null || filterParams.length < 1)
                return filter;
            ((GPUImageGammaFilter) filter).setGamma((Float) filterParams[0]);
        } else if (filterName.equals(GPUImageGaussianBlurFilter.class.getSimpleName())) {
            filter = new GPUImageGaussianBlurFilter();
            if (filterParams == null || filterParams.length < 1)
                return filter;
            ((GPUImageGaussianBlurFilter) filter).setBlurSize((Float) filterParams[0]);
        } else if (filterName.equals(GPUImageGlassSphereFilter.class.getSimpleName())) {
            // Slot order is radius, refractive index, then a PointF centre, which a "PointF" range
            // supplies. The sphere refraction branch below uses the same order.
            filter = new GPUImageGlassSphereFilter();
            if (filterParams == null || filterParams.length < 3)
                return filter;
            ((GPUImageGlassSphereFilter) filter).setRadius((Float) filterParams[0]);
            ((GPUImageGlassSphereFilter) filter).setRefractiveIndex((Float) filterParams[1]);
            ((GPUImageGlassSphereFilter) filter).setCenter((PointF) filterParams[2]);
        } else if (filterName.equals(GPUImageGrayscaleFilter.class.getSimpleName())) {
            filter = new GPUImageGrayscaleFilter();
        } else if (filterName.equals(GPUImageHalftoneFilter.class.getSimpleName())) {
            filter = new GPUImageHalftoneFilter();
            if (filterParams == null || filterParams.length < 1)
                return filter;
            ((GPUImageHalftoneFilter) filter).setFractionalWidthOfAPixel((Float) filterParams[0]);
        } else if (filterName.equals(GPUImageHazeFilter.class.getSimpleName())) {
            filter = new GPUImageHazeFilter();
            if (filterParams == null || filterParams.length < 2)
                return filter;
            ((GPUImageHazeFilter) filter).setDistance((Float) filterParams[0]);
            ((GPUImageHazeFilter) filter).setSlope((Float) filterParams[1]);
        } else if (filterName.equals(GPUImageHighlightShadowFilter.class.getSimpleName())) {
            filter = new GPUImageHighlightShadowFilter();
            if (filterParams == null || filterParams.length < 2)
                return filter;
            ((GPUImageHighlightShadowFilter) filter).setShadows((Float) filterParams[0]);
            ((GPUImageHighlightShadowFilter) filter).setHighlights((Float) filterParams[1]);
        } else if (filterName.equals(GPUImageHueFilter.class.getSimpleName())) {
            filter = new GPUImageHueFilter();
            if (filterParams == null || filterParams.length < 1)
                return filter;
            ((GPUImageHueFilter) filter).setHue((Float) filterParams[0]);
        } else if (filterName.equals(GPUImageKuwaharaFilter.class.getSimpleName())) {
            filter = new GPUImageKuwaharaFilter();
            // The (int) cast on an Object unboxes through Integer, so this slot must hold an
            // Integer, as an "int" range produces. A Float in this slot throws ClassCastException.
            if (filterParams == null || filterParams.length < 1)
                return filter;
            ((GPUImageKuwaharaFilter) filter).setRadius((int) filterParams[0]);
        } else if (filterName.equals(GPUImageLaplacianFilter.class.getSimpleName())) {
            filter = new GPUImageLaplacianFilter();
            if (filterParams == null || filterParams.length < 1)
                return filter;
            ((GPUImageLaplacianFilter) filter).setLineSize((Float) filterParams[0]);
        } else if (filterName.equals(GPUImageLuminanceFilter.class.getSimpleName())) {
            filter = new GPUImageLuminanceFilter();
        } else if (filterName.equals(GPUImageLuminanceThresholdFilter.class.getSimpleName())) {
            filter = new GPUImageLuminanceThresholdFilter();
            if (filterParams == null || filterParams.length < 1)
                return filter;
            ((GPUImageLuminanceThresholdFilter) filter).setThreshold((Float) filterParams[0]);
        } else if (filterName.equals(MyGPUImageMonochromeFilter.class.getSimpleName())) {
            // Slot 0 is the Float intensity and slot 1 a float[] colour.
            filter = new MyGPUImageMonochromeFilter();
            if (filterParams == null || filterParams.length < 2)
                return filter;
            ((MyGPUImageMonochromeFilter) filter).setIntensity((Float) filterParams[0]);
            ((MyGPUImageMonochromeFilter) filter).setColor((float[]) filterParams[1]);
        } else if (filterName.equals(GPUImageAlphaFilter.class.getSimpleName())) {
            filter = new GPUImageAlphaFilter();
            if (filterParams == null || filterParams.length < 1)
                return filter;
            ((GPUImageAlphaFilter) filter).setAlpha((Float) filterParams[0]);
        } else if (filterName.equals(GPUImagePixelationFilter.class.getSimpleName())) {
            filter = new GPUImagePixelationFilter();
            if (filterParams == null || filterParams.length < 1)
                return filter;
            ((GPUImagePixelationFilter) filter).setPixel((Float) filterParams[0]);
        } else if (filterName.equals(GPUImagePosterizeFilter.class.getSimpleName())) {
            // setColorLevels takes an int, so the slot must be an Integer from an "int" range. An
            // (int) cast on a boxed Float throws.
            filter = new GPUImagePosterizeFilter();
            if (filterParams == null || filterParams.length < 1)
                return filter;
            ((GPUImagePosterizeFilter) filter).setColorLevels((int) filterParams[0]);
        } else if (filterName.equals(GPUImageRGBDilationFilter.class.getSimpleName())) {
            filter = new GPUImageRGBDilationFilter();
            if (filterParams == null || filterParams.length < 1)
                return filter;
            // As with dilation, the radius is applied only by constructing a fresh RGB dilation
            // filter.
            filter = new GPUImageRGBDilationFilter((int) filterParams[0]);
        } else if (filterName.equals(GPUImageRGBFilter.class.getSimpleName())) {
            filter = new GPUImageRGBFilter();
            // A (float) cast from Object unboxes through Float, so all three slots must be Float
            // objects, not Double or Integer.
            if (filterParams == null || filterParams.length < 3)
                return filter;
            ((GPUImageRGBFilter) filter).setRed((float) filterParams[0]);
            ((GPUImageRGBFilter) filter).setGreen((float) filterParams[1]);
            ((GPUImageRGBFilter) filter).setBlue((float) filterParams[2]);
        } else if (filterName.equals(GPUImageSaturationFilter.class.getSimpleName())) {
            filter = new GPUImageSaturationFilter();
            if (filterParams == null || filterParams.length < 1)
                return filter;
            ((GPUImageSaturationFilter) filter).setSaturation((Float) filterParams[0]);
        } else if (filterName.equals(GPUImageSepiaToneFilter.class.getSimpleName())) {
            filter = new GPUImageSepiaToneFilter();
            if (filterParams == null || filterParams.length < 1)
                return filter;
            ((GPUImageSepiaToneFilter) filter).setIntensity((Float) filterParams[0]);
        } else if (filterName.equals(GPUImageSharpenFilter.class.getSimpleName())) {
            filter = new GPUImageSharpenFilter();
            if (filterParams == null || filterParams.length < 1)
                return filter;
            ((GPUImageSharpenFilter) filter).setSharpness((Float) filterParams[0]);
        } else if (filterName.equals(GPUImageSketchFilter.class.getSimpleName())) {
            filter = new GPUImageSketchFilter();
        } else if (filterName.equals(GPUImageSmoothToonFilter.class.getSimpleName())) {
            // Smooth toon needs three Float slots: blur size, threshold and quantization levels.
            // The toon branch below puts line size in slot 0 instead of blur size.
            filter = new GPUImageSmoothToonFilter();
            if (filterParams == null || filterParams.length < 3)
                return filter;
            ((GPUImageSmoothToonFilter) filter).setBlurSize((Float) filterParams[0]);
            ((GPUImageSmoothToonFilter) filter).setThreshold((Float) filterParams[1]);
            ((GPUImageSmoothToonFilter) filter).setQuantizationLevels((Float) filterParams[2]);
        } else if (filterName.equals(GPUImageSobelEdgeDetectionFilter.class.getSimpleName())) {
            filter = new GPUImageSobelEdgeDetectionFilter();
            if (filterParams == null || filterParams.length < 1)
                return filter;
            ((GPUImageSobelEdgeDetectionFilter) filter).setLineSize((Float) filterParams[0]);
        } else if (filterName.equals(GPUImageSobelThresholdFilter.class.getSimpleName())) {
            filter = new GPUImageSobelThresholdFilter();
            if (filterParams == null || filterParams.length < 2)
                return filter;
            ((GPUImageSobelThresholdFilter) filter).setLineSize((Float) filterParams[0]);
            ((GPUImageSobelThresholdFilter) filter).setThreshold((Float) filterParams[1]);
        } else if (filterName.equals(GPUImageSolarizeFilter.class.getSimpleName())) {
            filter = new GPUImageSolarizeFilter();
            if (filterParams == null || filterParams.length < 1)
                return filter;
            ((GPUImageSolarizeFilter) filter).setThreshold((Float) filterParams[0]);
        } else if (filterName.equals(GPUImageSphereRefractionFilter.class.getSimpleName())) {
            filter = new GPUImageSphereRefractionFilter();
            if (filterParams == null || filterParams.length < 3)
                return filter;
            ((GPUImageSphereRefractionFilter) filter).setRadius((Float) filterParams[0]);
            ((GPUImageSphereRefractionFilter) filter).setRefractiveIndex((Float) filterParams[1]);
            ((GPUImageSphereRefractionFilter) filter).setCenter((PointF) filterParams[2]);
        } else if (filterName.equals(GPUImageSwirlFilter.class.getSimpleName())) {
            filter = new GPUImageSwirlFilter();
            if (filterParams == null || filterParams.length < 3)
                return filter;
            ((GPUImageSwirlFilter) filter).setRadius((Float) filterParams[0]);
            ((GPUImageSwirlFilter) filter).setAngle((Float) filterParams[1]);
            ((GPUImageSwirlFilter) filter).setCenter((PointF) filterParams[2]);
        } else if (filterName.equals(GPUImageThresholdEdgeDetectionFilter.class.getSimpleName())) {
            filter = new GPUImageThresholdEdgeDetectionFilter();
            if (filterParams == null || filterParams.length < 2)
                return filter;
            ((GPUImageThresholdEdgeDetectionFilter) filter).setLineSize((Float) filterParams[0]);
            ((GPUImageThresholdEdgeDetectionFilter) filter).setThreshold((Float) filterParams[1]);
        } else if (filterName.equals(GPUImageToonFilter.class.getSimpleName())) {
            filter = new GPUImageToonFilter();
            if (filterParams == null || filterParams.length < 3)
                return filter;
            ((GPUImageToonFilter) filter).setLineSize((Float) filterParams[0]);
            ((GPUImageToonFilter) filter).setThreshold((Float) filterParams[1]);
            ((GPUImageToonFilter) filter).setQuantizationLevels((Float) filterParams[2]);
        } else if (filterName.equals(GPUImageVibranceFilter.class.getSimpleName())) {
            filter = new GPUImageVibranceFilter();
            if (filterParams == null || filterParams.length < 1)
                return filter;
            ((GPUImageVibranceFilter) filter).setVibrance((Float) filterParams[0]);
        } else if (filterName.equals(GPUImageVignetteFilter.class.getSimpleName())) {
            // Slot order is start, end, colour, centre. The flag tables instead fix the centre at
            // (0.5, 0.5) and the colour at black, and vary only the end.
            filter = new GPUImageVignetteFilter();
            if (filterParams == null || filterParams.length < 4)
                return filter;
            ((GPUImageVignetteFilter) filter).setVignetteStart((Float) filterParams[0]);
            ((GPUImageVignetteFilter) filter).setVignetteEnd((Float) filterParams[1]);
            ((GPUImageVignetteFilter) filter).setVignetteColor((float[]) filterParams[2]);
            ((GPUImageVignetteFilter) filter).setVignetteCenter((PointF) filterParams[3]);
        } else if (filterName.equals(GPUImageWeakPixelInclusionFilter.class.getSimpleName())) {
            filter = new GPUImageWeakPixelInclusionFilter();
            if (filterParams == null || filterParams.length < 1)
                return filter;
            ((GPUImageWeakPixelInclusionFilter) filter).setLineSize((Float) filterParams[0]);
        } else if (filterName.equals(GPUImageWhiteBalanceFilter.class.getSimpleName())) {
            // Temperature then tint, both as Floats; the flag tables pass the same pair through
            // the constructor.
            filter = new GPUImageWhiteBalanceFilter();
            if (filterParams == null || filterParams.length < 2)
                return filter;
            ((GPUImageWhiteBalanceFilter) filter).setTemperature((Float) filterParams[0]);
            ((GPUImageWhiteBalanceFilter) filter).setTint((Float) filterParams[1]);
        } else if (filterName.equals(GPUImageZoomBlurFilter.class.getSimpleName())) {
            // Blur size as a Float, then a PointF centre.
            filter = new GPUImageZoomBlurFilter();
            if (filterParams == null || filterParams.length < 2)
                return filter;
            ((GPUImageZoomBlurFilter) filter).setBlurSize((Float) filterParams[0]);
            ((GPUImageZoomBlurFilter) filter).setBlurCenter((PointF) filterParams[1]);
        } else {
            // An unknown non-empty name gets a plain GPUImageFilter rather than null, so the
            // caller receives a non-null filter for it.
            return new GPUImageFilter();
        }
        return filter;
    }

    /**
     * Pushes new values into an existing filter instead of building a new one. A null parameter
     * array resets to a freshly constructed default of filterName, and a null lastFilter is built
     * from filterName and the parameters. Otherwise the branch is chosen by the runtime class of
     * lastFilter, not by filterName. The same object is returned after its setters run, except for
     * the two dilation types, which come back as new instances. Classes without a branch, and
     * calls with too few parameters, return lastFilter unchanged. Callers must store the return
     * value.
     */
    public GPUImageFilter updateFilter(GPUImageFilter lastFilter, String filterName, Object... filterParams) {
        GPUImageFilter filter = lastFilter;
        // Only a null array takes this path. An empty array on an existing filter falls through to
        // a branch that either has no setters or returns lastFilter at its length check.
        if (filterParams == null) {
            return createFilterByClassName(filterName);
        } else if (filter == null) {
            return createFilterByName(filterName, filterParams);
        } else if (filter instanceof GPUImageBilateralBlurFilter) {
            if (filterParams == null || filterParams.length < 1)
                return filter;
            ((GPUImageBilateralBlurFilter) filter).setDistanceNormalizationFactor((Float) filterParams[0]);
        } else if (filter instanceof GPUImageBoxBlurFilter) {
            if (filterParams == null || filterParams.length < 1)
                return filter;
            ((GPUImageBoxBlurFilter) filter).setBlurSize((Float) filterParams[0]);
        } else if (filter instanceof GPUImageBrightnessFilter) {
            if (filterParams == null || filterParams.length < 1)
                return filter;
            ((GPUImageBrightnessFilter) filter).setBrightness((Float) filterParams[0]);
        } else if (filter instanceof GPUImageBulgeDistortionFilter) {
            // A bulge update needs all three slots even when only the radius changes, because
            // shorter arrays return the filter unchanged.
            if (filterParams == null || filterParams.length < 3)
                return filter;
            ((GPUImageBulgeDistortionFilter) filter).setRadius((Float) filterParams[0]);
            ((GPUImageBulgeDistortionFilter) filter).setScale((Float) filterParams[1]);
            ((GPUImageBulgeDistortionFilter) filter).setCenter((PointF) filterParams[2]);
        } else if (filter instanceof GPUImageCGAColorspaceFilter) {
            // no parameters to update
        } else if (filter instanceof GPUImageColorBalanceFilter) {
            if (filterParams == null || filterParams.length < 3)
                return filter;
            ((GPUImageColorBalanceFilter) filter).setShowdows((float[]) filterParams[0]);
            ((GPUImageColorBalanceFilter) filter).setMidtones((float[]) filterParams[1]);
            ((GPUImageColorBalanceFilter) filter).setHighlights((float[]) filterParams[2]);
        } else if (filter instanceof GPUImageColorInvertFilter) {
        } else if (filter instanceof GPUImageContrastFilter) {
            if (filterParams == null || filterParams.length < 1)
                return filter;
            ((GPUImageContrastFilter) filter).setContrast((Float) filterParams[0]);
        } else if (filter instanceof GPUImageCrosshatchFilter) {
            if (filterParams == null || filterParams.length < 2)
                return filter;
            ((GPUImageCrosshatchFilter) filter).setCrossHatchSpacing((Float) filterParams[0]);
            ((GPUImageCrosshatchFilter) filter).setLineWidth((Float) filterParams[1]);
        } else if (filter instanceof GPUImageDilationFilter) {
            // The rebuilt dilation filter is a different object from lastFilter, and the old
            // object is not destroyed here. The caller must swap its reference.
            if (filterParams == null || filterParams.length < 1)
                return filter;
            filter = new GPUImageDilationFilter((Integer) filterParams[0]);
        } else if (filter instanceof GPUImageDirectionalSobelEdgeDetectionFilter) {
        } else if (filter instanceof GPUImageEmbossFilter) {
            if (filterParams == null || filterParams.length < 1)
                return filter;
            ((GPUImageEmbossFilter) filter).setIntensity((Float) filterParams[0]);
        } else if (filter instanceof GPUImageExposureFilter) {
            if (filterParams == null || filterParams.length < 1)
                return filter;
            ((GPUImageExposureFilter) filter).setExposure((Float) filterParams[0]);
        } else if (filter instanceof GPUImageFalseColorFilter) {
            if (filterParams == null || filterParams.length < 2)
                return filter;
            ((GPUImageFalseColorFilter) filter).setFirstColor((float[]) filterParams[0]);
            ((GPUImageFalseColorFilter) filter).setSecondColor((float[]) filterParams[1]);
        } else if (filter instanceof GPUImageGammaFilter) {
            if (filterParams == null || filterParams.length < 1)
                return filter;
            ((GPUImageGammaFilter) filter).setGamma((Float) filterParams[0]);
        } else if (filter instanceof GPUImageGaussianBlurFilter) {
            if (filterParams == null || filterParams.length < 1)
                return filter;
            ((GPUImageGaussianBlurFilter) filter).setBlurSize((Float) filterParams[0]);
        } else if (filter instanceof GPUImageGlassSphereFilter) {
            if (filterParams == null || filterParams.length < 3)
                return filter;
            ((GPUImageGlassSphereFilter) filter).setRadius((Float) filterParams[0]);
            ((GPUImageGlassSphereFilter) filter).setRefractiveIndex((Float) filterParams[1]);
            ((GPUImageGlassSphereFilter) filter).setCenter((PointF) filterParams[2]);
        } else if (filter instanceof GPUImageGrayscaleFilter) {
        } else if (filter instanceof GPUImageHalftoneFilter) {
            if (filterParams == null || filterParams.length < 1)
                return filter;
            ((GPUImageHalftoneFilter) filter).setFractionalWidthOfAPixel((Float) filterParams[0]);
        } else if (filter instanceof GPUImageHazeFilter) {
            if (filterParams == null || filterParams.length < 2)
                return filter;
            ((GPUImageHazeFilter) filter).setDistance((Float) filterParams[0]);
            ((GPUImageHazeFilter) filter).setSlope((Float) filterParams[1]);
        } else if (filter instanceof GPUImageHighlightShadowFilter) {
            // Order is shadows then highlights, the same as in createFilterByName.
            if (filterParams == null || filterParams.length < 2)
                return filter;
            ((GPUImageHighlightShadowFilter) filter).setShadows((Float) filterParams[0]);
            ((GPUImageHighlightShadowFilter) filter).setHighlights((Float) filterParams[1]);
        } else if (filter instanceof GPUImageHueFilter) {
            if (filterParams == null || filterParams.length < 1)
                return filter;
            ((GPUImageHueFilter) filter).setHue((Float) filterParams[0]);
        } else if (filter instanceof GPUImageKuwaharaFilter) {
            // Kuwahara, posterize and RGB dilation read their value through an (int) cast, so
            // these slots must hold Integer objects.
            if (filterParams == null || filterParams.length < 1)
                return filter;
            ((GPUImageKuwaharaFilter) filter).setRadius((int) filterParams[0]);
        } else if (filter instanceof GPUImageLaplacianFilter) {
            if (filterParams == null || filterParams.length < 1)
                return filter;
            ((GPUImageLaplacianFilter) filter).setLineSize((Float) filterParams[0]);
        } else if (filter instanceof GPUImageLuminanceFilter) {
        } else if (filter instanceof GPUImageLuminanceThresholdFilter) {
            if (filterParams == null || filterParams.length < 1)
                return filter;
            ((GPUImageLuminanceThresholdFilter) filter).setThreshold((Float) filterParams[0]);
        } else if (filter instanceof MyGPUImageMonochromeFilter) {
            if (filterParams == null || filterParams.length < 2)
                return filter;
            ((MyGPUImageMonochromeFilter) filter).setIntensity((Float) filterParams[0]);
            ((MyGPUImageMonochromeFilter) filter).setColor((float[]) filterParams[1]);
        } else if (filter instanceof GPUImageAlphaFilter) {
            if (filterParams == null || filterParams.length < 1)
                return filter;
            ((GPUImageAlphaFilter) filter).setAlpha((Float) filterParams[0]);
        } else if (filter instanceof GPUImagePixelationFilter) {
            if (filterParams == null || filterParams.length < 1)
                return filter;
            ((GPUImagePixelationFilter) filter).setPixel((Float) filterParams[0]);
        } else if (filter instanceof GPUImagePosterizeFilter) {
            if (filterParams == null || filterParams.length < 1)
                return filter;
            ((GPUImagePosterizeFilter) filter).setColorLevels((int) filterParams[0]);
        } else if (filter instanceof GPUImageRGBDilationFilter) {
            // RGB dilation, like dilation, is rebuilt rather than updated, so the returned object
            // must replace lastFilter.
            if (filterParams == null || filterParams.length < 1)
                return filter;
            filter = new GPUImageRGBDilationFilter((int) filterParams[0]);
        } else if (filter instanceof GPUImageRGBFilter) {
            // These (float) casts need Float objects; a Double or Integer slot throws
            // ClassCastException.
            if (filterParams == null || filterParams.length < 3)
                return filter;
            ((GPUImageRGBFilter) filter).setRed((float) filterParams[0]);
            ((GPUImageRGBFilter) filter).setGreen((float) filterParams[1]);
            ((GPUImageRGBFilter) filter).setBlue((float) filterParams[2]);
        } else if (filter instanceof GPUImageSaturationFilter) {
            if (filterParams == null || filterParams.length < 1)
                return filter;
            ((GPUImageSaturationFilter) filter).setSaturation((Float) filterParams[0]);
        } else if (filter instanceof GPUImageSepiaToneFilter) {
            if (filterParams == null || filterParams.length < 1)
                return filter;
            ((GPUImageSepiaToneFilter) filter).setIntensity((Float) filterParams[0]);
        } else if (filter instanceof GPUImageSharpenFilter) {
            if (filterParams == null || filterParams.length < 1)
                return filter;
            ((GPUImageSharpenFilter) filter).setSharpness((Float) filterParams[0]);
        } else if (filter instanceof GPUImageSketchFilter) {
        } else if (filter instanceof GPUImageSmoothToonFilter) {
            if (filterParams == null || filterParams.length < 3)
                return filter;
            ((GPUImageSmoothToonFilter) filter).setBlurSize((Float) filterParams[0]);
            ((GPUImageSmoothToonFilter) filter).setThreshold((Float) filterParams[1]);
            ((GPUImageSmoothToonFilter) filter).setQuantizationLevels((Float) filterParams[2]);
        } else if (filter instanceof GPUImageSobelEdgeDetectionFilter) {
            if (filterParams == null || filterParams.length < 1)
                return filter;
            ((GPUImageSobelEdgeDetectionFilter) filter).setLineSize((Float) filterParams[0]);
        } else if (filter instanceof GPUImageSobelThresholdFilter) {
            if (filterParams == null || filterParams.length < 2)
                return filter;
            ((GPUImageSobelThresholdFilter) filter).setLineSize((Float) filterParams[0]);
            ((GPUImageSobelThresholdFilter) filter).setThreshold((Float) filterParams[1]);
        } else if (filter instanceof GPUImageSolarizeFilter) {
            if (filterParams == null || filterParams.length < 1)
                return filter;
            ((GPUImageSolarizeFilter) filter).setThreshold((Float) filterParams[0]);
        } else if (filter instanceof GPUImageSphereRefractionFilter) {
            if (filterParams == null || filterParams.length < 3)
                return filter;
            ((GPUImageSphereRefractionFilter) filter).setRadius((Float) filterParams[0]);
            ((GPUImageSphereRefractionFilter) filter).setRefractiveIndex((Float) filterParams[1]);
            ((GPUImageSphereRefractionFilter) filter).setCenter((PointF) filterParams[2]);
        } else if (filter instanceof GPUImageSwirlFilter) {
            if (filterParams == null || filterParams.length < 3)
                return filter;
            ((GPUImageSwirlFilter) filter).setRadius((Float) filterParams[0]);
            ((GPUImageSwirlFilter) filter).setAngle((Float) filterParams[1]);
            ((GPUImageSwirlFilter) filter).setCenter((PointF) filterParams[2]);
        } else if (filter instanceof GPUImageThresholdEdgeDetectionFilter) {
            if (filterParams == null || filterParams.length < 2)
                return filter;
            ((GPUImageThresholdEdgeDetectionFilter) filter).setLineSize((Float) filterParams[0]);
            ((GPUImageThresholdEdgeDetectionFilter) filter).setThreshold((Float) filterParams[1]);
        } else if (filter instanceof GPUImageToonFilter) {
            if (filterParams == null || filterParams.length < 3)
                return filter;
            ((GPUImageToonFilter) filter).setLineSize((Float) filterParams[0]);
            ((GPUImageToonFilter) filter).setThreshold((Float) filterParams[1]);
            ((GPUImageToonFilter) filter).setQuantizationLevels((Float) filterParams[2]);
        } else if (filter instanceof GPUImageVibranceFilter) {
            if (filterParams == null || filterParams.length < 1)
                return filter;
            ((GPUImageVibranceFilter) filter).setVibrance((Float) filterParams[0]);
        } else if (filter instanceof GPUImageVignetteFilter) {
            if (filterParams == null || filterParams.length < 4)
                return filter;
            ((GPUImageVignetteFilter) filter).setVignetteStart((Float) filterParams[0]);
            ((GPUImageVignetteFilter) filter).setVignetteEnd((Float) filterParams[1]);
            ((GPUImageVignetteFilter) filter).setVignetteColor((float[]) filterParams[2]);
            ((GPUImageVignetteFilter) filter).setVignetteCenter((PointF) filterParams[3]);
        } else if (filter instanceof GPUImageWeakPixelInclusionFilter) {
            if (filterParams == null || filterParams.length < 1)
                return filter;
            ((GPUImageWeakPixelInclusionFilter) filter).setLineSize((Float) filterParams[0]);
        } else if (filter instanceof GPUImageWhiteBalanceFilter) {
            if (filterParams == null || filterParams.length < 2)
                return filter;
            ((GPUImageWhiteBalanceFilter) filter).setTemperature((Float) filterParams[0]);
            ((GPUImageWhiteBalanceFilter) filter).setTint((Float) filterParams[1]);
        } else if (filter instanceof GPUImageZoomBlurFilter) {
            if (filterParams == null || filterParams.length < 2)
                return filter;
            ((GPUImageZoomBlurFilter) filter).setBlurSize((Float) filterParams[0]);
            ((GPUImageZoomBlurFilter) filter).setBlurCenter((PointF) filterParams[1]);
        }
        // Reached after every in-place update and every empty-bodied branch. It returns the
        // caller's own filter object, or the rebuilt dilation filter.
        return filter;
    }

    /**
     * Rebuilds a filter of the same class as lastFilter from scratch through createFilterByName,
     * with new parameters; lastFilter itself is never modified. It covers types that updateFilter
     * has no branch for, such as HSL, brightness-contrast-saturation, highlight/shadow lookup,
     * tone curve, grain and alpha vignette. A null or unlisted lastFilter yields a plain
     * GPUImageFilter.
     */
    public GPUImageFilter recreateFilter(GPUImageFilter lastFilter, Object... filterParams) {
        // instanceof is false for null, so a null lastFilter skips every branch and reaches the
        // final return.
        if (lastFilter instanceof GPUImageHSLFilter) {
            return createFilterByName(GPUImageHSLFilter.class.getSimpleName(), filterParams);
        } else if (lastFilter instanceof GPUImageBrightnessContrastSaturationFilter) {
            return createFilterByName(GPUImageBrightnessContrastSaturationFilter.class.getSimpleName(), filterParams);
        } else if (lastFilter instanceof GPUImageHighlightShadowLookupFilter) {
            return createFilterByName(GPUImageHighlightShadowLookupFilter.class.getSimpleName(), filterParams);
        } else if (lastFilter instanceof GPUImageToneCurveFilter) {
            return createFilterByName(GPUImageToneCurveFilter.class.getSimpleName(), filterParams);
        } else if (lastFilter instanceof GPUImageGrainFilter) {
            return createFilterByName(GPUImageGrainFilter.class.getSimpleName(), filterParams);
        } else if (lastFilter instanceof GPUImageVignetteAlphaFilter) {
            return createFilterByName(GPUImageVignetteAlphaFilter.class.getSimpleName(), filterParams);
        } else if (lastFilter instanceof GPUImageBilateralBlurFilter) {
            return createFilterByName(GPUImageBilateralBlurFilter.class.getSimpleName(), filterParams);
        } else if (lastFilter instanceof GPUImageBoxBlurFilter) {
            return createFilterByName(GPUImageBoxBlurFilter.class.getSimpleName(), filterParams);
        } else if (lastFilter instanceof GPUImageBrightnessFilter) {
            return createFilterByName(GPUImageBrightnessFilter.class.getSimpleName(), filterParams);
        } else if (lastFilter instanceof GPUImageBulgeDistortionFilter) {
            return createFilterByName(GPUImageBulgeDistortionFilter.class.getSimpleName(), filterParams);
        } else if (lastFilter instanceof GPUImageCGAColorspaceFilter) {
            return createFilterByName(GPUImageCGAColorspaceFilter.class.getSimpleName(), filterParams);
        } else if (lastFilter instanceof GPUImageColorBalanceFilter) {
            return createFilterByName(GPUImageColorBalanceFilter.class.getSimpleName(), filterParams);
        } else if (lastFilter instanceof GPUImageColorInvertFilter) {
            return createFilterByName(GPUImageColorInvertFilter.class.getSimpleName(), filterParams);
        } else if (lastFilter instanceof GPUImageContrastFilter) {
            return createFilterByName(GPUImageContrastFilter.class.getSimpleName(), filterParams);
        } else if (lastFilter instanceof GPUImageCrosshatchFilter) {
            return createFilterByName(GPUImageCrosshatchFilter.class.getSimpleName(), filterParams);
        } else if (lastFilter instanceof GPUImageDilationFilter) {
            return createFilterByName(GPUImageDilationFilter.class.getSimpleName(), filterParams);
        } else if (lastFilter instanceof GPUImageDirectionalSobelEdgeDetectionFilter) {
            return createFilterByName(GPUImageDirectionalSobelEdgeDetectionFilter.class.getSimpleName(), filterParams);
        } else if (lastFilter instanceof GPUImageEmbossFilter) {
            return createFilterByName(GPUImageEmbossFilter.class.getSimpleName(), filterParams);
        } else if (lastFilter instanceof GPUImageExposureFilter) {
            return createFilterByName(GPUImageExposureFilter.class.getSimpleName(), filterParams);
        } else if (lastFilter instanceof GPUImageFalseColorFilter) {
            return createFilterByName(GPUImageFalseColorFilter.class.getSimpleName(), filterParams);
        } else if (lastFilter instanceof GPUImageGammaFilter) {
            return createFilterByName(GPUImageGammaFilter.class.getSimpleName(), filterParams);
        } else if (lastFilter instanceof GPUImageGaussianBlurFilter) {
            return createFilterByName(GPUImageGaussianBlurFilter.class.getSimpleName(), filterParams);
        } else if (lastFilter instanceof GPUImageGlassSphereFilter) {
            return createFilterByName(GPUImageGlassSphereFilter.class.getSimpleName(), filterParams);
        } else if (lastFilter instanceof GPUImageGrayscaleFilter) {
            return createFilterByName(GPUImageGrayscaleFilter.class.getSimpleName(), filterParams);
        } else if (lastFilter instanceof GPUImageHalftoneFilter) {
            return createFilterByName(GPUImageHalftoneFilter.class.getSimpleName(), filterParams);
        } else if (lastFilter instanceof GPUImageHazeFilter) {
            return createFilterByName(GPUImageHazeFilter.class.getSimpleName(), filterParams);
        } else if (lastFilter instanceof GPUImageHighlightShadowFilter) {
            return createFilterByName(GPUImageHighlightShadowFilter.class.getSimpleName(), filterParams);
        } else if (lastFilter instanceof GPUImageHueFilter) {
            return createFilterByName(GPUImageHueFilter.class.getSimpleName(), filterParams);
        } else if (lastFilter instanceof GPUImageKuwaharaFilter) {
            return createFilterByName(GPUImageKuwaharaFilter.class.getSimpleName(), filterParams);
        } else if (lastFilter instanceof GPUImageLaplacianFilter) {
            return createFilterByName(GPUImageLaplacianFilter.class.getSimpleName(), filterParams);
        } else if (lastFilter instanceof GPUImageLuminanceFilter) {
            return createFilterByName(GPUImageLuminanceFilter.class.getSimpleName(), filterParams);
        } else if (lastFilter instanceof GPUImageLuminanceThresholdFilter) {
            return createFilterByName(GPUImageLuminanceThresholdFilter.class.getSimpleName(), filterParams);
        } else if (lastFilter instanceof MyGPUImageMonochromeFilter) {
            return createFilterByName(MyGPUImageMonochromeFilter.class.getSimpleName(), filterParams);
        } else if (lastFilter instanceof GPUImageAlphaFilter) {
            return createFilterByName(GPUImageAlphaFilter.class.getSimpleName(), filterParams);
        } else if (lastFilter instanceof GPUImagePixelationFilter) {
            return createFilterByName(GPUImagePixelationFilter.class.getSimpleName(), filterParams);
        } else if (lastFilter instanceof GPUImagePosterizeFilter) {
            return createFilterByName(GPUImagePosterizeFilter.class.getSimpleName(), filterParams);
        } else if (lastFilter instanceof GPUImageRGBDilationFilter) {
            return createFilterByName(GPUImageRGBDilationFilter.class.getSimpleName(), filterParams);
        } else if (lastFilter instanceof GPUImageRGBFilter) {
            return createFilterByName(GPUImageRGBFilter.class.getSimpleName(), filterParams);
        } else if (lastFilter instanceof GPUImageSaturationFilter) {
            return createFilterByName(GPUImageSaturationFilter.class.getSimpleName(), filterParams);
        } else if (lastFilter instanceof GPUImageSepiaToneFilter) {
            return createFilterByName(GPUImageSepiaToneFilter.class.getSimpleName(), filterParams);
        } else if (lastFilter instanceof GPUImageSharpenFilter) {
            return createFilterByName(GPUImageSharpenFilter.class.getSimpleName(), filterParams);
        } else if (lastFilter instanceof GPUImageSketchFilter) {
            return createFilterByName(GPUImageSketchFilter.class.getSimpleName(), filterParams);
        } else if (lastFilter instanceof GPUImageSmoothToonFilter) {
            return createFilterByName(GPUImageSmoothToonFilter.class.getSimpleName(), filterParams);
        } else if (lastFilter instanceof GPUImageSobelEdgeDetectionFilter) {
            return createFilterByName(GPUImageSobelEdgeDetectionFilter.class.getSimpleName(), filterParams);
        } else if (lastFilter instanceof GPUImageSobelThresholdFilter) {
            return createFilterByName(GPUImageSobelThresholdFilter.class.getSimpleName(), filterParams);
        } else if (lastFilter instanceof GPUImageSolarizeFilter) {
            return createFilterByName(GPUImageSolarizeFilter.class.getSimpleName(), filterParams);
        } else if (lastFilter instanceof GPUImageSphereRefractionFilter) {
            return createFilterByName(GPUImageSphereRefractionFilter.class.getSimpleName(), filterParams);
        } else if (lastFilter instanceof GPUImageSwirlFilter) {
            return createFilterByName(GPUImageSwirlFilter.class.getSimpleName(), filterParams);
        } else if (lastFilter instanceof GPUImageThresholdEdgeDetectionFilter) {
            return createFilterByName(GPUImageThresholdEdgeDetectionFilter.class.getSimpleName(), filterParams);
        } else if (lastFilter instanceof GPUImageToonFilter) {
            return createFilterByName(GPUImageToonFilter.class.getSimpleName(), filterParams);
        } else if (lastFilter instanceof GPUImageVibranceFilter) {
            return createFilterByName(GPUImageVibranceFilter.class.getSimpleName(), filterParams);
        } else if (lastFilter instanceof GPUImageVignetteFilter) {
            return createFilterByName(GPUImageVignetteFilter.class.getSimpleName(), filterParams);
        } else if (lastFilter instanceof GPUImageWeakPixelInclusionFilter) {
            return createFilterByName(GPUImageWeakPixelInclusionFilter.class.getSimpleName(), filterParams);
        } else if (lastFilter instanceof GPUImageWhiteBalanceFilter) {
            return createFilterByName(GPUImageWhiteBalanceFilter.class.getSimpleName(), filterParams);
        } else if (lastFilter instanceof GPUImageZoomBlurFilter) {
            return createFilterByName(GPUImageZoomBlurFilter.class.getSimpleName(), filterParams);
        }
        // An unlisted type, including a plain GPUImageFilter, is recreated as a plain
        // GPUImageFilter.
        return new GPUImageFilter();
    }


    /**
     * Returns a filter with default values for a simple class name; updateFilter calls this when
     * it gets no parameters. filterClassName must not be null, because equals is called on it. The
     * HSL, K2 to K5, range, lookup, tone curve, grain, chroma key and brightness-contrast names
     * that createFilterByName knows are not listed here, so they yield a plain GPUImageFilter.
     */
    public GPUImageFilter createFilterByClassName(String filterClassName) {
        if (filterClassName.equals(GPUImageBilateralBlurFilter.class.getSimpleName())) {
            return new GPUImageBilateralBlurFilter();
        } else if (filterClassName.equals(GPUImageBoxBlurFilter.class.getSimpleName())) {
            return new GPUImageBoxBlurFilter();
        } else if (filterClassName.equals(GPUImageBrightnessFilter.class.getSimpleName())) {
            return new GPUImageBrightnessFilter();
        } else if (filterClassName.equals(GPUImageBulgeDistortionFilter.class.getSimpleName())) {
            return new GPUImageBulgeDistortionFilter();
        } else if (filterClassName.equals(GPUImageCGAColorspaceFilter.class.getSimpleName())) {
            return new GPUImageCGAColorspaceFilter();
        } else if (filterClassName.equals(GPUImageColorBalanceFilter.class.getSimpleName())) {
            return new GPUImageColorBalanceFilter();
        } else if (filterClassName.equals(GPUImageColorInvertFilter.class.getSimpleName())) {
            return new GPUImageColorInvertFilter();
        } else if (filterClassName.equals(GPUImageContrastFilter.class.getSimpleName())) {
            return new GPUImageContrastFilter();
        } else if (filterClassName.equals(GPUImageCrosshatchFilter.class.getSimpleName())) {
            return new GPUImageCrosshatchFilter();
        } else if (filterClassName.equals(GPUImageDilationFilter.class.getSimpleName())) {
            return new GPUImageDilationFilter();
        } else if (filterClassName.equals(GPUImageDirectionalSobelEdgeDetectionFilter.class.getSimpleName())) {
            return new GPUImageDirectionalSobelEdgeDetectionFilter();
        } else if (filterClassName.equals(GPUImageEmbossFilter.class.getSimpleName())) {
            return new GPUImageEmbossFilter();
        } else if (filterClassName.equals(GPUImageExposureFilter.class.getSimpleName())) {
            return new GPUImageExposureFilter();
        } else if (filterClassName.equals(GPUImageFalseColorFilter.class.getSimpleName())) {
            return new GPUImageFalseColorFilter();
        } else if (filterClassName.equals(GPUImageGammaFilter.class.getSimpleName())) {
            return new GPUImageGammaFilter();
        } else if (filterClassName.equals(GPUImageGaussianBlurFilter.class.getSimpleName())) {
            return new GPUImageGaussianBlurFilter();
        } else if (filterClassName.equals(GPUImageGlassSphereFilter.class.getSimpleName())) {
            return new GPUImageGlassSphereFilter();
        } else if (filterClassName.equals(GPUImageGrayscaleFilter.class.getSimpleName())) {
            return new GPUImageGrayscaleFilter();
        } else if (filterClassName.equals(GPUImageHalftoneFilter.class.getSimpleName())) {
            return new GPUImageHalftoneFilter();
        } else if (filterClassName.equals(GPUImageHazeFilter.class.getSimpleName())) {
            return new GPUImageHazeFilter();
        } else if (filterClassName.equals(GPUImageHighlightShadowFilter.class.getSimpleName())) {
            return new GPUImageHighlightShadowFilter();
        } else if (filterClassName.equals(GPUImageHueFilter.class.getSimpleName())) {
            return new GPUImageHueFilter();
        } else if (filterClassName.equals(GPUImageKuwaharaFilter.class.getSimpleName())) {
            return new GPUImageKuwaharaFilter();
        } else if (filterClassName.equals(GPUImageLaplacianFilter.class.getSimpleName())) {
            return new GPUImageLaplacianFilter();
        } else if (filterClassName.equals(GPUImageLuminanceFilter.class.getSimpleName())) {
            return new GPUImageLuminanceFilter();
        } else if (filterClassName.equals(GPUImageLuminanceThresholdFilter.class.getSimpleName())) {
            return new GPUImageLuminanceThresholdFilter();
        } else if (filterClassName.equals(MyGPUImageMonochromeFilter.class.getSimpleName())) {
            return new MyGPUImageMonochromeFilter();
        } else if (filterClassName.equals(GPUImageAlphaFilter.class.getSimpleName())) {
            return new GPUImageAlphaFilter();
        } else if (filterClassName.equals(GPUImagePixelationFilter.class.getSimpleName())) {
            return new GPUImagePixelationFilter();
        } else if (filterClassName.equals(GPUImagePosterizeFilter.class.getSimpleName())) {
            return new GPUImagePosterizeFilter();
        } else if (filterClassName.equals(GPUImageRGBDilationFilter.class.getSimpleName())) {
            return new GPUImageRGBDilationFilter();
        } else if (filterClassName.equals(GPUImageRGBFilter.class.getSimpleName())) {
            return new GPUImageRGBFilter();
        } else if (filterClassName.equals(GPUImageSaturationFilter.class.getSimpleName())) {
            return new GPUImageSaturationFilter();
        } else if (filterClassName.equals(GPUImageSepiaToneFilter.class.getSimpleName())) {
            return new GPUImageSepiaToneFilter();
        } else if (filterClassName.equals(GPUImageSharpenFilter.class.getSimpleName())) {
            return new GPUImageSharpenFilter();
        } else if (filterClassName.equals(GPUImageSketchFilter.class.getSimpleName())) {
            return new GPUImageSketchFilter();
        } else if (filterClassName.equals(GPUImageSmoothToonFilter.class.getSimpleName())) {
            return new GPUImageSmoothToonFilter();
        } else if (filterClassName.equals(GPUImageSobelEdgeDetectionFilter.class.getSimpleName())) {
            return new GPUImageSobelEdgeDetectionFilter();
        } else if (filterClassName.equals(GPUImageSobelThresholdFilter.class.getSimpleName())) {
            return new GPUImageSobelThresholdFilter();
        } else if (filterClassName.equals(GPUImageSolarizeFilter.class.getSimpleName())) {
            return new GPUImageSolarizeFilter();
        } else if (filterClassName.equals(GPUImageSphereRefractionFilter.class.getSimpleName())) {
            return new GPUImageSphereRefractionFilter();
        } else if (filterClassName.equals(GPUImageSwirlFilter.class.getSimpleName())) {
            return new GPUImageSwirlFilter();
        } else if (filterClassName.equals(GPUImageThresholdEdgeDetectionFilter.class.getSimpleName())) {
            return new GPUImageThresholdEdgeDetectionFilter();
        } else if (filterClassName.equals(GPUImageToonFilter.class.getSimpleName())) {
            return new GPUImageToonFilter();
        } else if (filterClassName.equals(GPUImageVibranceFilter.class.getSimpleName())) {
            return new GPUImageVibranceFilter();
        } else if (filterClassName.equals(GPUImageVignetteFilter.class.getSimpleName())) {
            return new GPUImageVignetteFilter();
        } else if (filterClassName.equals(GPUImageWeakPixelInclusionFilter.class.getSimpleName())) {
            return new GPUImageWeakPixelInclusionFilter();
        } else if (filterClassName.equals(GPUImageWhiteBalanceFilter.class.getSimpleName())) {
            return new GPUImageWhiteBalanceFilter();
        } else if (filterClassName.equals(GPUImageZoomBlurFilter.class.getSimpleName())) {
            return new GPUImageZoomBlurFilter();
        }
        return new GPUImageFilter();
    }

    /**
     * Tells whether a filter class name counts as a blur, and returns false for null. Seven names
     * return true: the Gaussian, Gaussian-with-alpha, box, box-test, dilation, pixelation and RGB
     * dilation filters. Matching uses the exact simple name, so a subclass with a different name
     * returns false.
     */
    public static boolean isBlurClass(String filterClassName) {
        if (filterClassName == null) {
            return false;
        }
        if (filterClassName.equals(GPUImageGaussianBlurFilter.class.getSimpleName())) {
            return true;
        } else if (filterClassName.equals(GPUImageGaussianBlurWithAlphaFilter.class.getSimpleName())) {
            return true;
        } else if (filterClassName.equals(GPUImageBoxBlurFilter.class.getSimpleName())) {
            return true;
        } else if (filterClassName.equals(GPUImageBoxBlurTestFilter.class.getSimpleName())) {
            return true;
        } else if (filterClassName.equals(GPUImageDilationFilter.class.getSimpleName())) {
            return true;
        } else if (filterClassName.equals(GPUImagePixelationFilter.class.getSimpleName())) {
            return true;
        } else if (filterClassName.equals(GPUImageRGBDilationFilter.class.getSimpleName())) {
            return true;
        }
        return false;
    }

    /**
     * Float-array variant of createFilterByName: each slot is a float[], scalars are read from
     * element 0, and points from elements 0 and 1. Colour slots hold one slider value that
     * hueToRgb turns into RGB, so {121} becomes blue {0, 0, 1} and {0} becomes white. Fewer slots
     * than a branch needs return its default instance, and unknown names return a plain
     * GPUImageFilter. filterName must be non-null, because equals is called on it.
     */
    public GPUImageFilter createFilterByNameFloats(String filterName, float[]... filterParams) {
        GPUImageFilter filter = null;
        // Scalars are passed as their own one-element arrays, so a bulge radius of 0.25 arrives as
        // {0.25f}, and the centre as {x, y}.
        if (filterName.equals(GPUImageBulgeDistortionFilter.class.getSimpleName())) {
            filter = new GPUImageBulgeDistortionFilter();
            if (filterParams == null || filterParams.length < 3)
                return filter;
            ((GPUImageBulgeDistortionFilter) filter).setRadius(filterParams[0][0]);
            ((GPUImageBulgeDistortionFilter) filter).setScale(filterParams[1][0]);
            ((GPUImageBulgeDistortionFilter) filter).setCenter(new PointF(filterParams[2][0], filterParams[2][1]));
        } else if (filterName.equals(GPUImageColorBalanceFilter.class.getSimpleName())) {
            // Each band receives the RGB of a single hue value. Example: {241} gives green {0, 1,
            // 0} for that band.
            filter = new GPUImageColorBalanceFilter();
            if (filterParams == null || filterParams.length < 3)
                return filter;
            ((GPUImageColorBalanceFilter) filter).setShowdows(hueToRgb(filterParams[0][0]));
            ((GPUImageColorBalanceFilter) filter).setMidtones(hueToRgb(filterParams[1][0]));
            ((GPUImageColorBalanceFilter) filter).setHighlights(hueToRgb(filterParams[2][0]));
        } else if (filterName.equals(GPUImageCrosshatchFilter.class.getSimpleName())) {
            filter = new GPUImageCrosshatchFilter();
            if (filterParams == null || filterParams.length < 2)
                return filter;
            ((GPUImageCrosshatchFilter) filter).setCrossHatchSpacing(filterParams[0][0]);
            ((GPUImageCrosshatchFilter) filter).setLineWidth(filterParams[1][0]);
        } else if (filterName.equals(GPUImageFalseColorFilter.class.getSimpleName())) {
            filter = new GPUImageFalseColorFilter();
            if (filterParams == null || filterParams.length < 2)
                return filter;
            ((GPUImageFalseColorFilter) filter).setFirstColor(hueToRgb(filterParams[0][0]));
            ((GPUImageFalseColorFilter) filter).setSecondColor(hueToRgb(filterParams[1][0]));
        } else if (filterName.equals(GPUImageGlassSphereFilter.class.getSimpleName())) {
            // The centre comes from elements 0 and 1 of the third array, so that array needs at
            // least two values; {0.5f, 0.5f} centres the sphere.
            filter = new GPUImageGlassSphereFilter();
            if (filterParams == null || filterParams.length < 3)
                return filter;
            ((GPUImageGlassSphereFilter) filter).setRadius(filterParams[0][0]);
            ((GPUImageGlassSphereFilter) filter).setRefractiveIndex(filterParams[1][0]);
            ((GPUImageGlassSphereFilter) filter).setCenter(new PointF(filterParams[2][0], filterParams[2][1]));
        } else if (filterName.equals(GPUImageHazeFilter.class.getSimpleName())) {
            filter = new GPUImageHazeFilter();
            if (filterParams == null || filterParams.length < 2)
                return filter;
            ((GPUImageHazeFilter) filter).setDistance(filterParams[0][0]);
            ((GPUImageHazeFilter) filter).setSlope(filterParams[1][0]);
        } else if (filterName.equals(GPUImageHighlightShadowFilter.class.getSimpleName())) {
            filter = new GPUImageHighlightShadowFilter();
            if (filterParams == null || filterParams.length < 2)
                return filter;
            ((GPUImageHighlightShadowFilter) filter).setShadows(filterParams[0][0]);
            ((GPUImageHighlightShadowFilter) filter).setHighlights(filterParams[1][0]);
        } else if (filterName.equals(MyGPUImageMonochromeFilter.class.getSimpleName())) {
            filter = new MyGPUImageMonochromeFilter();
            if (filterParams == null || filterParams.length < 2)
                return filter;
            ((MyGPUImageMonochromeFilter) filter).setIntensity(filterParams[0][0]);
            ((MyGPUImageMonochromeFilter) filter).setColor(hueToRgb(filterParams[1][0]));
        } else if (filterName.equals(GPUImageRGBFilter.class.getSimpleName())) {
            // Red, green and blue each read element 0 of their own array. Example: {1.2f}, {1f},
            // {0.8f}.
            filter = new GPUImageRGBFilter();
            if (filterParams == null || filterParams.length < 3)
                return filter;
            ((GPUImageRGBFilter) filter).setRed(filterParams[0][0]);
            ((GPUImageRGBFilter) filter).setGreen(filterParams[1][0]);
            ((GPUImageRGBFilter) filter).setBlue(filterParams[2][0]);
        } else if (filterName.equals(MyGPUImageSmoothToonFilter.class.getSimpleName()) ||
                filterName.equals(GPUImageSmoothToonFilter.class.getSimpleName())) {
            // Both smooth-toon names resolve to the object returned by
            // MyGPUImageSmoothToonFilter.getInstance() instead of a new construction, and the
            // setters below act on that object. If getInstance returns the same object on each
            // call, these values apply wherever else it is held.
            filter = MyGPUImageSmoothToonFilter.getInstance();
            if (filterParams == null || filterParams.length < 3)
                return filter;
            ((MyGPUImageSmoothToonFilter) filter).setBlurSize(filterParams[0][0]);
            ((MyGPUImageSmoothToonFilter) filter).setThreshold(filterParams[1][0]);
            ((MyGPUImageSmoothToonFilter) filter).setQuantizationLevels(filterParams[2][0]);
        } else if (filterName.equals(GPUImageSobelThresholdFilter.class.getSimpleName())) {
            filter = new GPUImageSobelThresholdFilter();
            if (filterParams == null || filterParams.length < 2)
                return filter;
            ((GPUImageSobelThresholdFilter) filter).setLineSize(filterParams[0][0]);
            ((GPUImageSobelThresholdFilter) filter).setThreshold(filterParams[1][0]);
        } else if (filterName.equals(GPUImageSphereRefractionFilter.class.getSimpleName())) {
            filter = new GPUImageSphereRefractionFilter();
            if (filterParams == null || filterParams.length < 3)
                return filter;
            ((GPUImageSphereRefractionFilter) filter).setRadius(filterParams[0][0]);
            ((GPUImageSphereRefractionFilter) filter).setRefractiveIndex(filterParams[1][0]);
            ((GPUImageSphereRefractionFilter) filter).setCenter(new PointF(filterParams[2][0], filterParams[2][1]));
        } else if (filterName.equals(GPUImageSwirlFilter.class.getSimpleName())) {
            filter = new GPUImageSwirlFilter();
            if (filterParams == null || filterParams.length < 3)
                return filter;
            ((GPUImageSwirlFilter) filter).setRadius(filterParams[0][0]);
            ((GPUImageSwirlFilter) filter).setAngle(filterParams[1][0]);
            ((GPUImageSwirlFilter) filter).setCenter(new PointF(filterParams[2][0], filterParams[2][1]));
        } else if (filterName.equals(GPUImageThresholdEdgeDetectionFilter.class.getSimpleName())) {
            filter = new GPUImageThresholdEdgeDetectionFilter();
            if (filterParams == null || filterParams.length < 2)
                return filter;
            ((GPUImageThresholdEdgeDetectionFilter) filter).setLineSize(filterParams[0][0]);
            ((GPUImageThresholdEdgeDetectionFilter) filter).setThreshold(filterParams[1][0]);
        } else if (filterName.equals(GPUImageToonFilter.class.getSimpleName())) {
            filter = new GPUImageToonFilter();
            if (filterParams == null || filterParams.length < 3)
                return filter;
            ((GPUImageToonFilter) filter).setLineSize(filterParams[0][0]);
            ((GPUImageToonFilter) filter).setThreshold(filterParams[1][0]);
            ((GPUImageToonFilter) filter).setQuantizationLevels(filterParams[2][0]);
        } else if (filterName.equals(GPUImageVignetteFilter.class.getSimpleName())) {
            // The vignette colour is one slider value run through hueToRgb, so {361} gives black
            // and {0} gives white. The centre needs a two-element array.
            filter = new GPUImageVignetteFilter();
            if (filterParams == null || filterParams.length < 4)
                return filter;
            ((GPUImageVignetteFilter) filter).setVignetteStart(filterParams[0][0]);
            ((GPUImageVignetteFilter) filter).setVignetteEnd(filterParams[1][0]);
            ((GPUImageVignetteFilter) filter).setVignetteColor(hueToRgb(filterParams[2][0]));
            ((GPUImageVignetteFilter) filter).setVignetteCenter(new PointF(filterParams[3][0], filterParams[3][1]));
        } else if (filterName.equals(GPUImageWhiteBalanceFilter.class.getSimpleName())) {
            filter = new GPUImageWhiteBalanceFilter();
            if (filterParams == null || filterParams.length < 2)
                return filter;
            ((GPUImageWhiteBalanceFilter) filter).setTemperature(filterParams[0][0]);
            ((GPUImageWhiteBalanceFilter) filter).setTint(filterParams[1][0]);
        } else if (filterName.equals(GPUImageZoomBlurFilter.class.getSimpleName())) {
            // Blur size comes from {size} and the centre from {x, y}.
            filter = new GPUImageZoomBlurFilter();
            if (filterParams == null || filterParams.length < 2)
                return filter;
            ((GPUImageZoomBlurFilter) filter).setBlurSize(filterParams[0][0]);
            ((GPUImageZoomBlurFilter) filter).setBlurCenter(new PointF(filterParams[1][0], filterParams[1][1]));
        } else {
            return new GPUImageFilter();
        }
        return filter;
    }

    /**
     * Float-array counterpart of updateFilter. A null lastFilter is built from filterName.
     * Otherwise the runtime class of lastFilter selects the branch, and its setters take the new
     * values in place. Colours go through hueToRgb, and points are read from elements 0 and 1.
     * filterName is read only when lastFilter is null. Classes without a branch, and short
     * parameter arrays, return lastFilter unchanged.
     */
    public GPUImageFilter updateFilterFloats(GPUImageFilter lastFilter, String filterName, float[]... filterParams) {
        GPUImageFilter filter = lastFilter;
        if (filter == null) {
            return createFilterByNameFloats(filterName, filterParams);
        } else if (filter instanceof GPUImageBulgeDistortionFilter) {
            if (filterParams == null || filterParams.length < 3)
                return filter;
            ((GPUImageBulgeDistortionFilter) filter).setRadius(filterParams[0][0]);
            ((GPUImageBulgeDistortionFilter) filter).setScale(filterParams[1][0]);
            ((GPUImageBulgeDistortionFilter) filter).setCenter(new PointF(filterParams[2][0], filterParams[2][1]));
        } else if (filter instanceof GPUImageColorBalanceFilter) {
            if (filterParams == null || filterParams.length < 3)
                return filter;
            ((GPUImageColorBalanceFilter) filter).setShowdows(hueToRgb(filterParams[0][0]));
            ((GPUImageColorBalanceFilter) filter).setMidtones(hueToRgb(filterParams[1][0]));
            ((GPUImageColorBalanceFilter) filter).setHighlights(hueToRgb(filterParams[2][0]));
        } else if (filter instanceof GPUImageCrosshatchFilter) {
            if (filterParams == null || filterParams.length < 2)
                return filter;
            ((GPUImageCrosshatchFilter) filter).setCrossHatchSpacing(filterParams[0][0]);
            ((GPUImageCrosshatchFilter) filter).setLineWidth(filterParams[1][0]);
        } else if (filter instanceof GPUImageFalseColorFilter) {
            if (filterParams == null || filterParams.length < 2)
                return filter;
            ((GPUImageFalseColorFilter) filter).setFirstColor(hueToRgb(filterParams[0][0]));
            ((GPUImageFalseColorFilter) filter).setSecondColor(hueToRgb(filterParams[1][0]));
        } else if (filter instanceof GPUImageGlassSphereFilter) {
            if (filterParams == null || filterParams.length < 3)
                return filter;
            ((GPUImageGlassSphereFilter) filter).setRadius(filterParams[0][0]);
            ((GPUImageGlassSphereFilter) filter).setRefractiveIndex(filterParams[1][0]);
            ((GPUImageGlassSphereFilter) filter).setCenter(new PointF(filterParams[2][0], filterParams[2][1]));
        } else if (filter instanceof GPUImageHazeFilter) {
            if (filterParams == null || filterParams.length < 2)
                return filter;
            ((GPUImageHazeFilter) filter).setDistance(filterParams[0][0]);
            ((GPUImageHazeFilter) filter).setSlope(filterParams[1][0]);
        } else if (filter instanceof GPUImageHighlightShadowFilter) {
            if (filterParams == null || filterParams.length < 2)
                return filter;
            ((GPUImageHighlightShadowFilter) filter).setShadows(filterParams[0][0]);
            ((GPUImageHighlightShadowFilter) filter).setHighlights(filterParams[1][0]);
        } else if (filter instanceof MyGPUImageMonochromeFilter) {
            if (filterParams == null || filterParams.length < 2)
                return filter;
            ((MyGPUImageMonochromeFilter) filter).setIntensity(filterParams[0][0]);
            ((MyGPUImageMonochromeFilter) filter).setColor(hueToRgb(filterParams[1][0]));
        } else if (filter instanceof GPUImageRGBFilter) {
            if (filterParams == null || filterParams.length < 3)
                return filter;
            ((GPUImageRGBFilter) filter).setRed(filterParams[0][0]);
            ((GPUImageRGBFilter) filter).setGreen(filterParams[1][0]);
            ((GPUImageRGBFilter) filter).setBlue(filterParams[2][0]);
        } else if (filter instanceof MyGPUImageSmoothToonFilter ||
                filter instanceof GPUImageSmoothToonFilter) {
            // When lastFilter passes the GPUImageSmoothToonFilter check, it is replaced by
            // MyGPUImageSmoothToonFilter.getInstance() before the setters run. The returned object
            // can therefore differ from lastFilter, even when the parameter array is too short.
            if (filter instanceof GPUImageSmoothToonFilter)
                filter = MyGPUImageSmoothToonFilter.getInstance();
            if (filterParams == null || filterParams.length < 3)
                return filter;
            ((MyGPUImageSmoothToonFilter) filter).setBlurSize(filterParams[0][0]);
            ((MyGPUImageSmoothToonFilter) filter).setThreshold(filterParams[1][0]);
            ((MyGPUImageSmoothToonFilter) filter).setQuantizationLevels(filterParams[2][0]);
        } else if (filter instanceof GPUImageSobelThresholdFilter) {
            if (filterParams == null || filterParams.length < 2)
                return filter;
            ((GPUImageSobelThresholdFilter) filter).setLineSize(filterParams[0][0]);
            ((GPUImageSobelThresholdFilter) filter).setThreshold(filterParams[1][0]);
        } else if (filter instanceof GPUImageSphereRefractionFilter) {
            if (filterParams == null || filterParams.length < 3)
                return filter;
            ((GPUImageSphereRefractionFilter) filter).setRadius(filterParams[0][0]);
            ((GPUImageSphereRefractionFilter) filter).setRefractiveIndex(filterParams[1][0]);
            ((GPUImageSphereRefractionFilter) filter).setCenter(new PointF(filterParams[2][0], filterParams[2][1]));
        } else if (filter instanceof GPUImageSwirlFilter) {
            if (filterParams == null || filterParams.length < 3)
                return filter;
            ((GPUImageSwirlFilter) filter).setRadius(filterParams[0][0]);
            ((GPUImageSwirlFilter) filter).setAngle(filterParams[1][0]);
            ((GPUImageSwirlFilter) filter).setCenter(new PointF(filterParams[2][0], filterParams[2][1]));
        } else if (filter instanceof GPUImageThresholdEdgeDetectionFilter) {
            if (filterParams == null || filterParams.length < 2)
                return filter;
            ((GPUImageThresholdEdgeDetectionFilter) filter).setLineSize(filterParams[0][0]);
            ((GPUImageThresholdEdgeDetectionFilter) filter).setThreshold(filterParams[1][0]);
        } else if (filter instanceof GPUImageToonFilter) {
            if (filterParams == null || filterParams.length < 3)
                return filter;
            ((GPUImageToonFilter) filter).setLineSize(filterParams[0][0]);
            ((GPUImageToonFilter) filter).setThreshold(filterParams[1][0]);
            ((GPUImageToonFilter) filter).setQuantizationLevels(filterParams[2][0]);
        } else if (filter instanceof GPUImageVignetteFilter) {
            if (filterParams == null || filterParams.length < 4)
                return filter;
            ((GPUImageVignetteFilter) filter).setVignetteStart(filterParams[0][0]);
            ((GPUImageVignetteFilter) filter).setVignetteEnd(filterParams[1][0]);
            ((GPUImageVignetteFilter) filter).setVignetteColor(hueToRgb(filterParams[2][0]));
            ((GPUImageVignetteFilter) filter).setVignetteCenter(new PointF(filterParams[3][0], filterParams[3][1]));
        } else if (filter instanceof GPUImageWhiteBalanceFilter) {
            if (filterParams == null || filterParams.length < 2)
                return filter;
            ((GPUImageWhiteBalanceFilter) filter).setTemperature(filterParams[0][0]);
            ((GPUImageWhiteBalanceFilter) filter).setTint(filterParams[1][0]);
        } else if (filter instanceof GPUImageZoomBlurFilter) {
            if (filterParams == null || filterParams.length < 2)
                return filter;
            ((GPUImageZoomBlurFilter) filter).setBlurSize(filterParams[0][0]);
            ((GPUImageZoomBlurFilter) filter).setBlurCenter(new PointF(filterParams[1][0], filterParams[1][1]));
        }
        return filter;
    }


    /**
     * Renders one preset from createPresetFilter onto inputBitmap, using the caller's GPUImage
     * rather than the shared field. Any Exception is printed, and the caller gets the original
     * bitmap back instead of an error.
     */
    public Bitmap applyPresetFilter(GPUImage gpuImage, int FilterFlag, Bitmap inputBitmap) {
        try {
            gpuImage.setImage(inputBitmap);
            gpuImage.setFilter(createPresetFilter(FilterFlag));
            // inputBitmap is reassigned only after the render returns, which is why the catch path
            // still returns the original.
            inputBitmap = gpuImage.getBitmapWithFilterApplied();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return inputBitmap;
    }


    public FiltersBean getConfigFilters() {
        return configFilters;
    }

    /**
     * The same GPUImage that applyFilters renders with. Passing it to the apply methods shares its
     * current image and filter with that path.
     */
    public GPUImage getGpuImage() {
        return gpuImage;
    }

    /**
     * Returns the beans for a category and caches them per category. For CATEGORY_0 to
     * CATEGORY_14, a cached field whose list is non-null is returned directly. Otherwise a fresh
     * bean is stored in that field and the method falls through to the scan at the end, which
     * fills it, so the next call hits the cache. EFFECT has its own scan, sorted by effect index.
     * ALL and any other value are scanned into a local bean that is not cached.
     */
    public List<FilterBean> getFiltersByCategory(@FilterCategory int category) {
        FiltersBean filtersByCategory = new FiltersBean();
        if (category == FilterCategory.CATEGORY_0) {
            if (this.filtersCategory0 != null && this.filtersCategory0.getFilters() != null) {
                return this.filtersCategory0.getFilters();
            } else {
                // This is a chained assignment: the local variable and the field point to the same
                // new bean. setFilters at the end of the method therefore fills the field's cache
                // too.
                filtersByCategory = this.filtersCategory0 = new FiltersBean();
            }
        } else if (category == FilterCategory.CATEGORY_1) {
            if (this.filtersCategory1 != null && this.filtersCategory1.getFilters() != null) {
                return this.filtersCategory1.getFilters();
            } else {
                filtersByCategory = this.filtersCategory1 = new FiltersBean();
            }
        } else if (category == FilterCategory.CATEGORY_2) {
            if (this.filtersCategory2 != null && this.filtersCategory2.getFilters() != null) {
                return this.filtersCategory2.getFilters();
            } else {
                filtersByCategory = this.filtersCategory2 = new FiltersBean();
            }
        } else if (category == FilterCategory.CATEGORY_3) {
            if (this.filtersCategory3 != null && this.filtersCategory3.getFilters() != null) {
                return this.filtersCategory3.getFilters();
            } else {
                filtersByCategory = this.filtersCategory3 = new FiltersBean();
            }
        } else if (category == FilterCategory.CATEGORY_4) {
            if (this.filtersCategory4 != null && this.filtersCategory4.getFilters() != null) {
                return this.filtersCategory4.getFilters();
            } else {
                filtersByCategory = this.filtersCategory4 = new FiltersBean();
            }
        } else if (category == FilterCategory.CATEGORY_5) {
            if (this.filtersCategory5 != null && this.filtersCategory5.getFilters() != null) {
                return this.filtersCategory5.getFilters();
            } else {
                filtersByCategory = this.filtersCategory5 = new FiltersBean();
            }
        } else if (category == FilterCategory.CATEGORY_6) {
            if (this.filtersCategory6 != null && this.filtersCategory6.getFilters() != null) {
                return this.filtersCategory6.getFilters();
            } else {
                filtersByCategory = this.filtersCategory6 = new FiltersBean();
            }
        } else if (category == FilterCategory.CATEGORY_7) {
            if (this.filtersCategory7 != null && this.filtersCategory7.getFilters() != null) {
                return this.filtersCategory7.getFilters();
            } else {
                filtersByCategory = this.filtersCategory7 = new FiltersBean();
            }
        } else if (category == FilterCategory.CATEGORY_8) {
            if (this.filtersCategory8 != null && this.filtersCategory8.getFilters() != null) {
                return this.filtersCategory8.getFilters();
            } else {
                filtersByCategory = this.filtersCategory8 = new FiltersBean();
            }
        } else if (category == FilterCategory.CATEGORY_9) {
            if (this.filtersCategory9 != null && this.filtersCategory9.getFilters() != null) {
                return this.filtersCategory9.getFilters();
            } else {
                filtersByCategory = this.filtersCategory9 = new FiltersBean();
            }
        } else if (category == FilterCategory.CATEGORY_10) {
            if (this.filtersCategory10 != null && this.filtersCategory10.getFilters() != null) {
                return this.filtersCategory10.getFilters();
            } else {
                filtersByCategory = this.filtersCategory10 = new FiltersBean();
            }
        } else if (category == FilterCategory.CATEGORY_11) {
            if (this.filtersCategory11 != null && this.filtersCategory11.getFilters() != null) {
                return this.filtersCategory11.getFilters();
            } else {
                filtersByCategory = this.filtersCategory11 = new FiltersBean();
            }
        } else if (category == FilterCategory.CATEGORY_12) {
            if (this.filtersCategory12 != null && this.filtersCategory12.getFilters() != null) {
                return this.filtersCategory12.getFilters();
            } else {
                filtersByCategory = this.filtersCategory12 = new FiltersBean();
            }
        } else if (category == FilterCategory.CATEGORY_13) {
            if (this.filtersCategory13 != null && this.filtersCategory13.getFilters() != null) {
                return this.filtersCategory13.getFilters();
            } else {
                filtersByCategory = this.filtersCategory13 = new FiltersBean();
            }
        } else if (category == FilterCategory.CATEGORY_14) {
            if (this.filtersCategory14 != null && this.filtersCategory14.getFilters() != null) {
                return this.filtersCategory14.getFilters();
            } else {
                filtersByCategory = this.filtersCategory14 = new FiltersBean();
            }
        } else if (category == FilterCategory.EFFECT) {
            // The effect list is returned from cache once its list is non-null.
            if (this.effectFilters != null && this.effectFilters.getFilters() != null) {
                return this.effectFilters.getFilters();
            } else {
                // The field is replaced before the scan. When configFilters or its list is null,
                // setFilters is skipped and an empty list is returned.
                effectFilters = new FiltersBean();
                List<FilterBean> filterBeans = new ArrayList<>();
                if (configFilters != null && configFilters.getFilters() != null) {
                    for (FilterBean filterBean :
                            configFilters.getFilters()) {
                        if (filterBean.isEffect()) {
                            filterBeans.add(filterBean);
                        }
                    }
                    // Sorted in ascending effect index, compared as doubles. Collections.sort is
                    // stable, so beans with equal indexes keep their config order. Example:
                    // indexes 3, 1, 2 come back as 1, 2, 3.
                    Collections.sort(filterBeans, (t1, t2) -> Double.compare(t1.getEffectIndex(), t2.getEffectIndex()));
                    effectFilters.setFilters(filterBeans);
                }
                return filterBeans;
            }
        }
        // Shared tail for the numbered categories, ALL and any unnamed value. One pass over
        // configFilters keeps, in config order, every bean whose type equals category, or every
        // bean for ALL.
        List<FilterBean> filterBeans = new ArrayList<>();
        if (configFilters != null && configFilters.getFilters() != null) {
            for (FilterBean filterBean :
                    configFilters.getFilters()) {
                if (filterBean.getType() == category || category == FilterCategory.ALL) {
                    filterBeans.add(filterBean);
                }
            }
        }
        // For CATEGORY_0 to CATEGORY_14, filtersByCategory is the cache field assigned above, so
        // this call fills the cache. For other values it is a local bean that is discarded after
        // the return.
        filtersByCategory.setFilters(filterBeans);
        return filterBeans;
    }

    /**
     * One-pass Gaussian blur of inputBitmap on the caller's GPUImage, with blurSize passed to the
     * filter constructor. On an exception the stack trace is printed and the input is returned.
     */
    public Bitmap applyBlur(GPUImage gpuImage, Bitmap inputBitmap, float blurSize) {
        try {
            gpuImage.setImage(inputBitmap);
            gpuImage.setFilter(new GPUImageGaussianBlurFilter(blurSize));
            inputBitmap = gpuImage.getBitmapWithFilterApplied();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return inputBitmap;
    }

    /**
     * Three chained passes, each feeding the previous output back in through setImage: white
     * balance with temperature 5409 and tint 37, then saturation 1.24, then contrast 1.4. If a
     * pass throws, the bitmap from the last finished pass is returned, so a failure can leave a
     * partly processed image.
     */
    public Bitmap applyWarmTone(GPUImage gpuImage, Bitmap inputBitmap) {
        try {
            gpuImage.setImage(inputBitmap);
            gpuImage.setFilter(new GPUImageWhiteBalanceFilter(5409, 37));
            inputBitmap = gpuImage.getBitmapWithFilterApplied();
            gpuImage.setImage(inputBitmap);
            gpuImage.setFilter(new GPUImageSaturationFilter(1.24f));
            inputBitmap = gpuImage.getBitmapWithFilterApplied();
            gpuImage.setImage(inputBitmap);
            gpuImage.setFilter(new GPUImageContrastFilter(1.4f));
            inputBitmap = gpuImage.getBitmapWithFilterApplied();
            // Loads the final result as the current image of gpuImage. The returned bitmap is the
            // output of the contrast pass.
            gpuImage.setImage(inputBitmap);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return inputBitmap;
    }

    /**
     * Two passes: white balance with temperature 2427 and tint 4, then saturation 0.64. A failure
     * in the second pass returns the white-balanced bitmap.
     */
    public Bitmap applyCoolFade(GPUImage gpuImage, Bitmap inputBitmap) {
        try {
            gpuImage.setImage(inputBitmap);
            gpuImage.setFilter(new GPUImageWhiteBalanceFilter(2427, 4));
            inputBitmap = gpuImage.getBitmapWithFilterApplied();
            gpuImage.setImage(inputBitmap);
            gpuImage.setFilter(new GPUImageSaturationFilter(0.64f));
            inputBitmap = gpuImage.getBitmapWithFilterApplied();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return inputBitmap;
    }

    /**
     * Two passes: white balance with temperature 10000 and tint 138, then saturation 1.06. A
     * failed pass returns the result of the last finished pass, as in applyWarmTone.
     */
    public Bitmap applyCoolTone(GPUImage gpuImage, Bitmap inputBitmap) {
        try {
            gpuImage.setImage(inputBitmap);
            gpuImage.setFilter(new GPUImageWhiteBalanceFilter(10000, 138));
            inputBitmap = gpuImage.getBitmapWithFilterApplied();
            gpuImage.setImage(inputBitmap);
            gpuImage.setFilter(new GPUImageSaturationFilter(1.06f));
            inputBitmap = gpuImage.getBitmapWithFilterApplied();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return inputBitmap;
    }

    /**
     * Saturation 0.92, contrast 1.52 and gamma 3.0, applied in that order. Each pass works on the
     * previous pass's pixels, so reordering them changes the output.
     */
    public Bitmap applyMoodyTone(GPUImage gpuImage, Bitmap inputBitmap) {
        try {
            gpuImage.setImage(inputBitmap);
            gpuImage.setFilter(new GPUImageSaturationFilter(0.92f));
            inputBitmap = gpuImage.getBitmapWithFilterApplied();
            gpuImage.setImage(inputBitmap);
            gpuImage.setFilter(new GPUImageContrastFilter(1.52f));
            inputBitmap = gpuImage.getBitmapWithFilterApplied();
            gpuImage.setImage(inputBitmap);
            gpuImage.setFilter(new GPUImageGammaFilter(3.0f));
            inputBitmap = gpuImage.getBitmapWithFilterApplied();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return inputBitmap;
    }

    /**
     * Renders one filter from the createFilter flag table. An unknown flag produces null, which is
     * handed to setFilter as is.
     */
    public Bitmap applyFilterByFlag(GPUImage gpuImage, int FilterFlag, Bitmap inputBitmap) {
        try {
            gpuImage.setImage(inputBitmap);
            gpuImage.setFilter(createFilter(FilterFlag));
            inputBitmap = gpuImage.getBitmapWithFilterApplied();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return inputBitmap;
    }

    /**
     * Renders one filter from createFilterWithParams, with defaultP1 and defaultP2 passed as p1
     * and p2. Only some flags read p2.
     */
    public Bitmap applyFilterWithParams(GPUImage gpuImage, int FilterFlag, Bitmap inputBitmap, float defaultP1, float defaultP2) {
        try {
            // deleteImage runs first to clear the image this GPUImage held before the new bitmap
            // is set. The other apply methods call setImage directly.
            gpuImage.deleteImage();
            gpuImage.setImage(inputBitmap);
            gpuImage.setFilter(createFilterWithParams(FilterFlag, defaultP1, defaultP2));
            inputBitmap = gpuImage.getBitmapWithFilterApplied();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return inputBitmap;
    }

}
