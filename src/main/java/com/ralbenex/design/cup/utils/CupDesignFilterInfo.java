/*
 * Builds five FilterBeans, each pairing a name string, a GPUImage filter and a label read from
 * string resources. The base GPUImageFilter, which leaves the image unchanged, comes first as the
 * normal entry. The getter returns this internal list itself, so callers share one list.
 */
package com.ralbenex.design.cup.utils;

import android.content.Context;

import com.ralbenex.design.R;
import com.ralbenex.design.cup.bean.FilterBean;

import java.util.ArrayList;
import java.util.List;

import jp.co.cyberagent.android.gpuimage.filter.GPUImageColorInvertFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageGrayscaleFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageSepiaToneFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageVignetteFilter;

/** The cup design's filter list: the unfiltered picture first, then GPUImage's own looks. */
public class CupDesignFilterInfo {
    private final List<FilterBean> mListFilterBeans = new ArrayList<>();

    public CupDesignFilterInfo(Context context) {
        // GPUImageFilter on its own passes pixels through unchanged, giving the unfiltered look.
        mListFilterBeans.add(new FilterBean("normal", new GPUImageFilter(), context.getString(R.string.stringNormal)));
        mListFilterBeans.add(new FilterBean("mono", new GPUImageGrayscaleFilter(), context.getString(R.string.stringFilterMono)));
        mListFilterBeans.add(new FilterBean("sepia", new GPUImageSepiaToneFilter(), context.getString(R.string.stringFilterSepia)));
        mListFilterBeans.add(new FilterBean("invert", new GPUImageColorInvertFilter(), context.getString(R.string.stringFilterInvert)));
        mListFilterBeans.add(new FilterBean("vignette", new GPUImageVignetteFilter(), context.getString(R.string.stringFilterVignette)));
    }

    /**
     * Returns the internal list, not a copy, so any change a caller makes shows up here too.
     */
    public List<FilterBean> getmListFilterBeans() {
        return mListFilterBeans;
    }
}
