/*
 * Holds five two-letter text fields plus imageclass and index, all Strings with plain getters and
 * setters. Because index is a String, ordering titles by it is lexical: "10" sorts before "2"
 * unless the value is parsed as a number first.
 */
package com.ralsato.material.bean;

public class ShapeTitleBean {

    String ar;
    String ch;
    String en;
    String imageclass;
    String index;
    String ru;
    String th;

    public String getAr() {
        return ar;
    }

    public String getCh() {
        return ch;
    }

    public String getEn() {
        return en;
    }

    public String getImageclass() {
        return imageclass;
    }

    public String getIndex() {
        return index;
    }

    public String getRu() {
        return ru;
    }

    public String getTh() {
        return th;
    }

    public void setAr(String ar) {
        this.ar = ar;
    }

    public void setCh(String ch) {
        this.ch = ch;
    }

    public void setEn(String en) {
        this.en = en;
    }

    public void setImageclass(String imageclass) {
        this.imageclass = imageclass;
    }

    public void setIndex(String index) {
        this.index = index;
    }

    public void setRu(String ru) {
        this.ru = ru;
    }

    public void setTh(String th) {
        this.th = th;
    }
}
