/*
 * Holds one name in Chinese, English, Japanese and Russian, and getName picks one from the cached
 * device locale checks, falling back to English. HeadItem inherits these fields.
 */
package com.ralsato.selnozo.bean;

import androidx.annotation.Keep;
import androidx.compose.runtime.internal.StabilityInferred;

import com.ralsato.common_utils.DeviceBrandUtils;

import v6.u5d9;

@Keep
@StabilityInferred(parameters = 0)
public class NameBean {
    public static final int $stable = 8;

    @u5d9
    private String ch;

    @u5d9
    private String en;

    @u5d9
    private String ja;

    @u5d9
    private String ru;

    @u5d9
    public final String getCh() {
        return this.ch;
    }

    @u5d9
    public final String getEn() {
        return this.en;
    }

    @u5d9
    public final String getJa() {
        return this.ja;
    }

    /**
     * Checks run in order Chinese, Russian, Japanese, so Chinese wins if more than one is true.
     * Chinese returns ch even when it is null or empty, while Russian and Japanese need non-empty
     * text, so a Russian locale with ru "" returns en, which may itself be null.
     */
    @u5d9
    public final String getName() {
        String name;
        if (DeviceBrandUtils.isChineseLocaleCached()) {
            name = this.ch;
        } else if (DeviceBrandUtils.isRussianLocaleCached() && this.ru != null && this.ru.length() != 0) {
            name = this.ru;
        } else if (DeviceBrandUtils.isJapaneseLocaleCached() && this.ja != null && this.ja.length() != 0) {
            name = this.ja;
        } else {
            name = this.en;
        }

        return name;
    }

    @u5d9
    public final String getRu() {
        return this.ru;
    }

    public final void setCh(@u5d9 String cn) {
        this.ch = cn;
    }

    public final void setEn(@u5d9 String en) {
        this.en = en;
    }

    public final void setJa(@u5d9 String ja) {
        this.ja = ja;
    }

    public final void setRu(@u5d9 String ru) {
        this.ru = ru;
    }
}
