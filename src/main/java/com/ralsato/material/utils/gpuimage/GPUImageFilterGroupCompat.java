package com.ralsato.material.utils.gpuimage;

import java.util.List;

import jp.co.cyberagent.android.gpuimage.filter.GPUImageFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageFilterGroup;

/**
 * The library's filter group that also carries the texture cache size its users set
 * (setCapacity and textureCacheSize name the same setting).
 */
public class GPUImageFilterGroupCompat extends GPUImageFilterGroup {
    private int textureCacheSize;

    public GPUImageFilterGroupCompat() {
        super();
    }

    public GPUImageFilterGroupCompat(List<GPUImageFilter> filters) {
        super(filters);
    }

    public void setCapacity(int capacity) {
        setTextureCacheSize(capacity);
    }

    public int getTextureCacheSize() {
        return textureCacheSize;
    }

    public void setTextureCacheSize(int textureCacheSize) {
        this.textureCacheSize = textureCacheSize;
    }

    private boolean clearEnabled;
    private int backgroundColor;

    /** Asks the group to clear its frame before drawing (some devices need it). */
    public void enableClear() {
        clearEnabled = true;
    }

    /** The colour (ARGB) the group's frame starts from. */
    public void setBackgroundColor(int color) {
        backgroundColor = color;
    }
}
