/*
 * Mutable data holder with two int and four String fields. It can be built empty and filled
 * through setters, or filled all at once through the full constructor. Nothing here validates or
 * derives values.
 */
package com.ralbenex.design.widgets.beans;

public class KnockoutTagPojo {
    private String Type;
    private String nameclass;
    private int pay;
    private int style;
    private String big;
    private String small;

    @Override
    public String toString() {
        // Prints every field in declaration order with the strings wrapped in single quotes, so a
        // null string shows as null inside the quotes.
        return "KnockoutTagPojo{" +
                "SaveType='" + Type + '\'' +
                ", nameclass='" + nameclass + '\'' +
                ", pay=" + pay +
                ", style=" + style +
                ", big='" + big + '\'' +
                ", small='" + small + '\'' +
                '}';
    }

    public KnockoutTagPojo() {
    }

    /**
     * Arguments are stored exactly as given, nulls included; with the no-argument constructor the
     * ints start at 0 and the strings at null.
     */
    public KnockoutTagPojo(String type, String nameclass, int pay, int style, String big, String small) {
        Type = type;
        this.nameclass = nameclass;
        this.pay = pay;
        this.style = style;
        this.big = big;
        this.small = small;
    }

    public String getBig() {
        return big;
    }

    public String getNameclass() {
        return nameclass;
    }

    public int getPay() {
        return pay;
    }

    public String getSmall() {
        return small;
    }

    public int getStyle() {
        return style;
    }

    public String getType() {
        return Type;
    }

    public void setBig(String big) {
        this.big = big;
    }

    public void setNameclass(String nameclass) {
        this.nameclass = nameclass;
    }

    public void setPay(int pay) {
        this.pay = pay;
    }

    public void setSmall(String small) {
        this.small = small;
    }

    public void setStyle(int style) {
        this.style = style;
    }

    public void setType(String type) {
        Type = type;
    }
}
