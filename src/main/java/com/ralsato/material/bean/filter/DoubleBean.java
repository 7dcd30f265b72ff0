package com.ralsato.material.bean.filter;

import org.litepal.crud.LitePalSupport;

/**
 * One number of a filter range, stored as its own LitePal row linked to its
 * LitePalFilterRangeBean.
 */
public class DoubleBean extends LitePalSupport {
    private Double doubleNum;
    private LitePalFilterRangeBean filterRangeBean;
    private int id;

    public DoubleBean(double doubleNum) {
        this.doubleNum = doubleNum;
    }

    public Double getDoubleNum() {
        return doubleNum;
    }

    public void setDoubleNum(Double doubleNum) {
        this.doubleNum = doubleNum;
    }

    public int getId() {
        return id;
    }
}
