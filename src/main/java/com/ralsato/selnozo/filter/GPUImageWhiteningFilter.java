/*
 * Groups white balance, saturation and contrast adjustments into one GPUImage filter group. They
 * are applied in that order, after any filters passed to the constructor. The three filters are
 * final fields built with fixed defaults: temperature 5409, tint 37, saturation 1.24 and contrast
 * 1.4. The setters forward to those same instances, so changing a value after construction changes
 * what the group renders.
 */
package com.ralsato.selnozo.filter;

import androidx.annotation.FloatRange;
import androidx.compose.runtime.internal.StabilityInferred;

import java.util.List;

import jp.co.cyberagent.android.gpuimage.filter.GPUImageContrastFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageFilterGroup;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageSaturationFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageWhiteBalanceFilter;

import org.jetbrains.annotations.NotNull;

@StabilityInferred(parameters = 0)
public final class GPUImageWhiteningFilter extends GPUImageFilterGroup {

    public final void setContrast(@FloatRange(from = 0.0, to = 4.0) float contrast) {
        this.contrastFilter.setContrast(contrast);
    }

    public final void setSaturation(@FloatRange(from = 0.0, to = 2.0) float saturation) {
        this.saturationFilter.setSaturation(saturation);
    }

    public final void setTemperature(@FloatRange(from = 0.0, to = 10000) float temperature) {
        this.whiteBalanceFilter.setTemperature(temperature);
    }

    public final void setTint(@FloatRange(from = -200, to = 200) float tint) {
        this.whiteBalanceFilter.setTint(tint);
    }


    public GPUImageWhiteningFilter() {
        this(null);
    }

    /**
     * Field initializers run after super returns and before these calls, so the three filters
     * already exist here; the order of the addFilter calls sets the order in which they process
     * the image.
     */
    public GPUImageWhiteningFilter(List<GPUImageFilter> filters) {
        super(filters);
        this.addFilter(whiteBalanceFilter);
        this.addFilter(saturationFilter);
        this.addFilter(contrastFilter);

    }

    // 控制白平衡滤镜
    @NotNull
    public final GPUImageWhiteBalanceFilter whiteBalanceFilter = new GPUImageWhiteBalanceFilter(5409, 37);
    // 控制饱和度滤镜
    @NotNull
    public final GPUImageSaturationFilter saturationFilter = new GPUImageSaturationFilter(1.24f);
    // 控制对比度滤镜
    @NotNull
    public final GPUImageContrastFilter contrastFilter = new GPUImageContrastFilter(1.4f);

    public static final int STABILITY = 8;
}
