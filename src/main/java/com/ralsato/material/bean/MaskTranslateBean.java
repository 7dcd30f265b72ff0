/*
 * Holds a key plus seven two-letter text fields (ar, ch, en, it, ja, ru, th), each a plain String
 * with a getter and setter. No constructor sets them, so every field starts null, and nothing here
 * picks one field by locale; that choice is left to the caller.
 */
package com.ralsato.material.bean;

public class MaskTranslateBean {
    String ar;
    String ch;
    String en;
    String it;
    String ja;
    String key;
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

    public String getIt() {
        return it;
    }

    public String getJa() {
        return ja;
    }

    public String getKey() {
        return key;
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

    public void setIt(String it) {
        this.it = it;
    }

    public void setJa(String ja) {
        this.ja = ja;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public void setRu(String ru) {
        this.ru = ru;
    }

    public void setTh(String th) {
        this.th = th;
    }
}
