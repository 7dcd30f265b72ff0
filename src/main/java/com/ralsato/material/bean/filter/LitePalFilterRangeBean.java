/*
 * Persists one adjustable parameter of a filter: its two names, a flag for whether it is a range,
 * a value type string, a number format and its numeric values. The values are kept as a list of
 * DoubleBean rows so LitePal can store them. getRange and setRange(List) convert between that list
 * and plain Doubles. filterBean points back to the owning LitePalFilterBean.
 */
package com.ralsato.material.bean.filter;

import com.ralsato.common_utils.DeviceBrandUtils;

import java.util.ArrayList;
import java.util.List;

import org.litepal.crud.LitePalSupport;

public class LitePalFilterRangeBean extends LitePalSupport {
    /**
     * 名称
     */
    private String name;
    private String nameEn;
    /**
     * LitePal
     */
    private int id;


    /**
     * 是否range
     */
    private boolean isRange;
    /**
     * 类型
     */
    private String valType;
    /**
     * Every new instance starts with "0.00" until setNumFormat replaces it.
     */
    private String numFormat = "0.00";


    private LitePalFilterBean filterBean;
    private List<DoubleBean> doubleBeans;

    public List<DoubleBean> getDoubleBeans() {
        return doubleBeans;
    }

    public LitePalFilterBean getFilterBean() {
        return filterBean;
    }

    public int getId() {
        return id;
    }

    /**
     * Returns the nameEn field directly outside a Chinese locale instead of calling getNameEn.
     */
    public String getName() {
        if (DeviceBrandUtils.isChineseLocaleCached()) {
            return name;
        }
        return nameEn;
    }

    public String getNameEn() {
        return nameEn;
    }

    public String getNumFormat() {
        return numFormat;
    }

    /**
     * Builds a new list on each call, so edits to the result never reach doubleBeans; null gives
     * null and an empty list gives an empty list. Example: rows holding 0.5 and 2.0 yield [0.5,
     * 2.0].
     */
    public List<Double> getRange() {
        if (doubleBeans == null) {
            return null;
        }
        List<Double> range = new ArrayList<>(doubleBeans.size());
        for (DoubleBean bean : doubleBeans) {
            range.add(bean.getDoubleNum());
        }
        return range;
    }

    public String getValType() {
        return valType;
    }

    public boolean isRange() {
        return isRange;
    }

    public void setDoubleBeans(List<DoubleBean> doubleBeans) {
        this.doubleBeans = doubleBeans;
    }

    public void setFilterBean(LitePalFilterBean filterBean) {
        this.filterBean = filterBean;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setNameEn(String nameEn) {
        this.nameEn = nameEn;
    }

    public void setNumFormat(String numFormat) {
        this.numFormat = numFormat;
    }

    /**
     * Sets only the isRange flag; the overload that takes a List replaces the stored values.
     */
    public void setRange(boolean range) {
        isRange = range;
    }

    /**
     * Replaces doubleBeans with new rows, one per value and in order, and a null argument clears
     * it.
     */
    public void setRange(List<Double> range) {
        if (range == null) {
            doubleBeans = null;
        } else {
            doubleBeans = new ArrayList<>(range.size());
            for (Double val : range) {
                doubleBeans.add(new DoubleBean(val));
            }
        }
    }

    public void setValType(String valType) {
        this.valType = valType;
    }

    /**
     * Prints doubleBeans through the toString of each row, not as plain numbers.
     */
    @Override
    public String toString() {
        return "FilterRangeBean{" +
                "name='" + name + '\'' +
                ", nameEn='" + nameEn + '\'' +
                ", isRange=" + isRange +
                ", valType='" + valType + '\'' +
                ", numFormat='" + numFormat + '\'' +
                ", range=" + doubleBeans +
                '}';
    }
}
