/*
 * Data holder for one sticker category: English and Chinese names, a background image URL, a
 * category icon, and Chinese-variant header and background image URLs, each reachable through
 * getters and setters. The six-argument constructor sets every value, while the empty one leaves
 * them all null.
 */
package com.ralbenex.design.widgets.beans;

public class SubSticker {
    private String nameEN;
    private String nameCH;
    private String backImgUrl;
    private String cateIcon;
    private String HeaderImgUrl;//中文贴纸分类缩略图
    private String backImgUrlCH;//中文贴纸

    /**
     * Parameters map one to one onto the fields in the same order; no copying or checking is done.
     */
    public SubSticker(String nameEN, String nameCH, String backImgUrl, String cateIcon, String headerImgUrl, String backImgUrlCH) {
        this.nameEN = nameEN;
        this.nameCH = nameCH;
        this.backImgUrl = backImgUrl;
        this.cateIcon = cateIcon;
        HeaderImgUrl = headerImgUrl;
        this.backImgUrlCH = backImgUrlCH;
    }

    public SubSticker() {

    }

    /**
     * Reads the same field as getBackImgUrl, so a change made through setBackImgUrl shows up in
     * both getters.
     */
    public String getBackImage() {
        return backImgUrl;
    }
    public String getBackImgUrl() {
        return backImgUrl;
    }

    public String getBackImgUrlCH() {
        return backImgUrlCH;
    }

    public String getCateIcon() {
        return cateIcon;
    }

    public String getHeaderImgUrl() {
        return HeaderImgUrl;
    }

    /**
     * Returns nameEN, the same value as getNameEN; with no matching setter, it only changes
     * through setNameEN or the full constructor.
     */
    public String getName() {
        return nameEN;
    }
    public String getNameCH() {
        return nameCH;
    }
    public String getNameEN() {
        return nameEN;
    }

    public void setBackImgUrl(String backImgUrl) {
        this.backImgUrl = backImgUrl;
    }

    public void setBackImgUrlCH(String backImgUrlCH) {
        this.backImgUrlCH = backImgUrlCH;
    }

    public void setCateIcon(String cateIcon) {
        this.cateIcon = cateIcon;
    }

    public void setHeaderImgUrl(String headerImgUrl) {
        HeaderImgUrl = headerImgUrl;
    }
    public void setNameCH(String nameCH) {
        this.nameCH = nameCH;
    }

    public void setNameEN(String nameEN) {
        this.nameEN = nameEN;
    }

    /**
     * Prints all six fields in declaration order, each wrapped in single quotes, so null values
     * appear as null inside the quotes.
     */
    @Override
    public String toString() {
        return "SubSticker{" +
                "nameEN='" + nameEN + '\'' +
                ", nameCH='" + nameCH + '\'' +
                ", backImgUrl='" + backImgUrl + '\'' +
                ", cateIcon='" + cateIcon + '\'' +
                ", HeaderImgUrl='" + HeaderImgUrl + '\'' +
                ", backImgUrlCH='" + backImgUrlCH + '\'' +
                '}';
    }
}
