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
}
