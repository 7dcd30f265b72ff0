package com.ralsato.material.utils.gpuimage;

import jp.co.cyberagent.android.gpuimage.filter.GPUImageSmoothToonFilter;

/**
 * The library's smooth toon filter, handed out as one shared instance.
 */
public class MyGPUImageSmoothToonFilter extends GPUImageSmoothToonFilter {
    private static MyGPUImageSmoothToonFilter instance;

    public static synchronized MyGPUImageSmoothToonFilter getInstance() {
        if (instance == null) {
            instance = new MyGPUImageSmoothToonFilter();
        }
        return instance;
    }
}
