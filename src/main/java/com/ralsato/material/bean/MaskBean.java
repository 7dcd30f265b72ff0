/*
 * Holds a list of MaskTranslateBean entries and an update date string; getTranslations and
 * setTranslations read and write the field named translation.
 */
package com.ralsato.material.bean;

import java.util.List;

public class MaskBean {
    List<MaskTranslateBean>translation;
    String updateDate;

    public List<MaskTranslateBean> getTranslations() {
        return translation;
    }

    public String getUpdateDate() {
        return updateDate;
    }

    public void setTranslations(List<MaskTranslateBean> translation) {
        this.translation = translation;
    }

    public void setUpdateDate(String updateDate) {
        this.updateDate = updateDate;
    }
}
