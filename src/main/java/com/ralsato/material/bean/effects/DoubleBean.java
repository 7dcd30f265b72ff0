/*
 * Wraps one Double as a LitePal row so that a list of numbers can be stored, with effectsRangeBean
 * pointing back to the range bean that owns the entry.
 */
package com.ralsato.material.bean.effects;

import org.litepal.crud.LitePalSupport;

public class DoubleBean extends LitePalSupport {
    private Double doubleNum;
    private LitePalEffectsRangeBean effectsRangeBean;
    private int id;
    /**
     * The primitive argument is boxed, so a value built here is never null, though setDoubleNum
     * can later store null.
     */
    public DoubleBean(double doubleNum){
        this.doubleNum = doubleNum;
    }

    public Double getDoubleNum() {
        return doubleNum;
    }

    public LitePalEffectsRangeBean getEffectsRangeBean() {
        return effectsRangeBean;
    }

    public int getId() {
        return id;
    }

    public void setDoubleNum(Double doubleNum) {
        this.doubleNum = doubleNum;
    }

    public void setEffectsRangeBean(LitePalEffectsRangeBean effectsRangeBean) {
        this.effectsRangeBean = effectsRangeBean;
    }

    public void setId(int id) {
        this.id = id;
    }
}
