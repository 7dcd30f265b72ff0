/*
 * Wraps a GPUImageFilter with an id and a title. Each constructor leaves the fields it does not
 * take at an empty string or null.
 */
package com.ralbenex.design.cup.bean;

import jp.co.cyberagent.android.gpuimage.filter.GPUImageFilter;

public class FilterBean {

    private String mId = "";
    /**
     * Null when built with the no-argument constructor, so callers of getmGpuImageFilter must
     * allow for that until the setter runs.
     */
    private GPUImageFilter mGpuImageFilter = null;
    private String mTitle = "";

    public FilterBean() {
    }

    public FilterBean(GPUImageFilter gpuImageFilter) {
        this.mGpuImageFilter = gpuImageFilter;
    }

    public FilterBean(GPUImageFilter gpuImageFilter, String title) {
        this.mGpuImageFilter = gpuImageFilter;
        this.mTitle = title;
    }

    public FilterBean(String id, GPUImageFilter gpuImageFilter, String title) {
        this.mId = id;
        this.mGpuImageFilter = gpuImageFilter;
        this.mTitle = title;
    }

    public GPUImageFilter getmGpuImageFilter() {
        return mGpuImageFilter;
    }

    public String getmId() {
        return mId;
    }

    public String getmTitle() {
        return mTitle;
    }

    public void setmGpuImageFilter(GPUImageFilter mGpuImageFilter) {
        this.mGpuImageFilter = mGpuImageFilter;
    }

    public void setmId(String mId) {
        this.mId = mId;
    }

    public void setmTitle(String mTitle) {
        this.mTitle = mTitle;
    }
}
