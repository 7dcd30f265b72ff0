/*
 * Describes one specification as pixel, size and file size strings plus title text in several
 * languages. getTitleName picks a title by cached locale and stores it in titleName, so after the
 * first non-null result the ch, ru and en fields and the locale no longer affect it; setTitleName
 * can override or clear that stored value.
 */
package com.ralsato.selnozo.bean;

import androidx.annotation.Keep;
import androidx.compose.runtime.internal.StabilityInferred;

import com.ralsato.common_utils.DeviceBrandUtils;

import org.jetbrains.annotations.NotNull;
import v6.u5d9;

@Keep
@StabilityInferred(parameters = 0)
public final class SpecificationsItem {
    public static final int $stable = 8;

    @u5d9
    private String ar;

    @u5d9
    private String ch;

    @u5d9
    private String en;

    @u5d9
    private String fileSize;

    @u5d9
    private String pixel;

    @u5d9
    private String ru;

    @u5d9
    private String size;

    @u5d9
    private String th;

    @u5d9
    private String titleName;

    @u5d9
    public final String getAr() {
        return this.ar;
    }

    @u5d9
    public final String getCh() {
        return this.ch;
    }

    @u5d9
    public final String getEn() {
        return this.en;
    }

    @u5d9
    public final String getFileSize() {
        return this.fileSize;
    }

    @u5d9
    public final String getPixel() {
        return this.pixel;
    }

    @u5d9
    public final String getRu() {
        return this.ru;
    }

    @u5d9
    public final String getSize() {
        return this.size;
    }

    @u5d9
    public final String getTh() {
        return this.th;
    }

    /**
     * Chinese locale picks ch, else Russian picks ru, else en; ar and th are never chosen, and
     * unlike NameBean.getName an empty ru is still used. If the chosen text is null nothing is
     * stored and the choice is retried on the next call.
     */
    @u5d9
    public final String getTitleName() {
        if (this.titleName == null) {
            this.titleName = DeviceBrandUtils.isChineseLocaleCached() ?
                    this.ch :
                    (DeviceBrandUtils.isRussianLocaleCached() ?
                            this.ru : this.en);
        }

        return this.titleName;
    }

    public final void setAr(@u5d9 String ar) {
        this.ar = ar;
    }

    public final void setCh(@u5d9 String ch) {
        this.ch = ch;
    }

    public final void setEn(@u5d9 String en) {
        this.en = en;
    }

    public final void setFileSize(@u5d9 String fileSize) {
        this.fileSize = fileSize;
    }

    public final void setPixel(@u5d9 String pixel) {
        this.pixel = pixel;
    }

    public final void setRu(@u5d9 String ru) {
        this.ru = ru;
    }

    public final void setSize(@u5d9 String size) {
        this.size = size;
    }

    public final void setTh(@u5d9 String th) {
        this.th = th;
    }

    /**
     * Passing null makes the next getTitleName call choose from the locale again.
     */
    public final void setTitleName(@u5d9 String titleName) {
        this.titleName = titleName;
    }

    @Override
    @NotNull
    public String toString() {
        // Uses getTitleName rather than the field, so printing can fill the stored title as a side
        // effect.
        return "SpecificationsItem(pixel=" + this.pixel + ", size=" + this.size + ", titleName=" + this.getTitleName() + ", fileSize=" + this.fileSize + ")";
    }
}
