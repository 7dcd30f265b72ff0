/*
 * Adds runtime state on top of the stored filter fields: an editable list of FilterRangeBean and a
 * GPUImageFilter that FilterManager builds from this bean. The two getGpuImageFilter overloads
 * either rebuild that filter or reuse the cached one. clone deep-copies the ranges and asks
 * FilterManager for a filter of the copy's own.
 */
package com.ralsato.material.bean.filter;

import java.util.ArrayList;
import java.util.List;

import jp.co.cyberagent.android.gpuimage.filter.GPUImageFilter;

import app.filter.FilterManager;

public class FilterBean extends LitePalFilterBean implements Cloneable {
    private List<FilterRangeBean> filterRange;

    /**
     * transient keeps the filter out of default Java serialization; the getters rebuild it from
     * the bean.
     */
    private transient GPUImageFilter gpuImageFilter;
    private boolean isNone;


    public FilterBean() {
    }

    public FilterBean(String name, String nameEn, String filterClass) {
        super(name, nameEn, filterClass);
    }

    /**
     * Passes a null filterClass, so the two-argument getGpuImageFilter finds no match and rebuilds
     * the filter on every call.
     */
    public FilterBean(String name, String nameEn, boolean isNone) {
        super(name, nameEn, null);
        this.isNone = isNone;
    }

    public List<FilterRangeBean> getFilterRange() {
        return filterRange;
    }

    /**
     * Asks FilterManager for a new filter on every call and overwrites the cache.
     */
    public GPUImageFilter getGpuImageFilter() {
        gpuImageFilter = FilterManager.getInstance().createFilterFromBean(this);
        return gpuImageFilter;
    }

    /**
     * Reuses the cache only when firstCreate is false, a filter exists and its simple class name
     * equals getFilterClass(). Example: a cached GPUImageContrastFilter with filterClass
     * "GPUImageContrastFilter" is returned as it is, and scale is ignored.
     */
    public GPUImageFilter getGpuImageFilter(boolean firstCreate, Float scale) {

        if (!firstCreate && gpuImageFilter != null && gpuImageFilter.getClass().getSimpleName().equals(getFilterClass())) {
            return gpuImageFilter;
        }
        gpuImageFilter = FilterManager.getInstance().createScaledFilterFromBean(this, scale);
        return gpuImageFilter;
    }

    public boolean isNone() {
        return isNone;
    }

    public void setFilterRange(List<FilterRangeBean> filterRange) {
        this.filterRange = filterRange;
    }

    public void setGpuImageFilter(GPUImageFilter gpuImageFilter) {
        this.gpuImageFilter = gpuImageFilter;
    }

    public void setNone(boolean none) {
        isNone = none;
    }

    @Override
    public String toString() {
        return "\nFilterBean@"+hashCode()+"{" +
                "type=" + getType() +
                ", name='" + getName() + '\'' +
                ", nameEn='" + getNameEn() + '\'' +
                ", filterClass='" + getFilterClass() + '\'' +
                ", filterRange=" + getFilterRange() +
                ", gpuImageFilter=" + gpuImageFilter +
                '\'' +
                '}';
    }

    /**
     * super.clone copies fields by reference, so filterRange is replaced by a clone of each range,
     * while litePalFilterRange stays shared. A null filterRange stays null.
     */
    @Override
    public FilterBean clone() throws CloneNotSupportedException {
        FilterBean newFilter = (FilterBean) super.clone();
        if (filterRange != null) {
            newFilter.filterRange = new ArrayList<>();
            for (FilterRangeBean oldRange : this.filterRange) {
                FilterRangeBean rangeClone = oldRange.clone();
                newFilter.filterRange.add(rangeClone);
            }
        }
        newFilter.setGpuImageFilter(FilterManager.getInstance().createFilterFromBean(newFilter));
        return newFilter;
    }
}
