/*
 * Keeps a plain List<Double> beside the inherited DoubleBean rows so that values set at runtime
 * read back unchanged, and supports copying through clone.
 */
package com.ralsato.material.bean.filter;

import androidx.annotation.NonNull;

import java.util.ArrayList;
import java.util.List;

public class FilterRangeBean extends LitePalFilterRangeBean implements Cloneable {
    private List<Double> range;


    /**
     * Returns the very list given to setRange when one is held; otherwise it falls back to the
     * parent's newly built list, as when only doubleBeans were filled.
     */
    @Override
    public List<Double> getRange() {
        if (range != null) {
            return range;
        }
        return super.getRange();
    }

    /**
     * The parent builds its rows first; the caller's list is then kept by reference, so later
     * edits to that list show in getRange but not in doubleBeans.
     */
    @Override
    public void setRange(List<Double> range) {
        super.setRange(range);
        this.range = range;
    }

    /**
     * Prints the local range field, so it shows null when only doubleBeans hold values.
     */
    @Override
    public String toString() {
        return "FilterRangeBean{" +
                "name='" + getName() + '\'' +
                ", nameEn='" + getNameEn() + '\'' +
                ", isRange=" + isRange() +
                ", valType='" + getValType() + '\'' +
                ", numFormat='" + getNumFormat() + '\'' +
                ", range=" + range +
                '}';
    }

    /**
     * Copies range into a new list so the clone can edit it on its own; the inherited doubleBeans
     * list stays shared.
     */
    @NonNull
    @Override
    public FilterRangeBean clone() {

        try {
            FilterRangeBean ouput = (FilterRangeBean) super.clone();
            if (range != null) {
                ouput.range = new ArrayList<>(range);
            }
            return ouput;
        } catch (CloneNotSupportedException e) {
            throw new AssertionError();
        }
    }
}
