package com.ralsato.material.bean.filter;

import androidx.annotation.Keep;

import java.util.List;

/**
 * A list of filters, as the filter config JSON holds it ("filters") and as the filter store
 * returns it.
 */
@Keep
public class FiltersBean {
    private List<FilterBean> filters;

    public List<FilterBean> getFilters() {
        return filters;
    }

    public void setFilters(List<FilterBean> filters) {
        this.filters = filters;
    }
}
