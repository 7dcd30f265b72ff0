/*
 * Holds background items grouped under int keys in a SparseArray, with a wrapper around a list of
 * title entries. The nested BackGroundTittleBean.name() is the only method that does more than
 * store or return a value, choosing a text field from the default locale.
 */
package com.ralsato.material.bean;

import android.util.SparseArray;

import androidx.annotation.Keep;

import java.util.List;
import java.util.Locale;

@Keep
public class NewMaterialBackgroundBean {
    /**
     * SparseArray maps int keys to lists of BackGroundBean without boxing the keys; the getter
     * returns this same instance, so edits through it change this bean.
     */
    private SparseArray<List<BackGroundBean>> backItemlist;
    private BackGroundTittles backGroundTittles;

    public BackGroundTittles getBackGroundTittles() {
        return backGroundTittles;
    }

    public SparseArray<List<BackGroundBean>> getBackItemlist() {
        return backItemlist;
    }

    public void setBackGroundTittles(BackGroundTittles backGroundTittles) {
        this.backGroundTittles = backGroundTittles;
    }

    public void setBackItemlist(SparseArray<List<BackGroundBean>> backItemlist) {
        this.backItemlist = backItemlist;
    }

    //实体Bean类，可定义属性字段
    public static class BackGroundBean {
        /**
         * Lock state is kept as text rather than a boolean.
         */
        private String isLock;
        private String imageName;

        public String getImageName() {
            return imageName;
        }

        public String getIsLock() {
            return isLock;
        }

        public void setImageName(String imageName) {
            this.imageName = imageName;
        }

        public void setIsLock(String isLock) {
            this.isLock = isLock;
        }

        @Override
        public String toString() {
            return "BackGroundBean{" +
                    "isLock='" + isLock + '\'' +
                    ", imageName='" + imageName + '\'' +
                    '}';
        }
    }

    /**
     * Wraps a list of title beans; its only constructor takes that list, so there is no
     * no-argument way to build one.
     */
    public static class BackGroundTittles {
        private List<BackGroundTittleBean> tittleBeans;

        public BackGroundTittles(List<BackGroundTittleBean> tittleBeans) {
            this.tittleBeans = tittleBeans;
        }

        public List<BackGroundTittleBean> getTittleBeans() {
            return tittleBeans;
        }

        public void setTittleBeans(List<BackGroundTittleBean> tittleBeans) {
            this.tittleBeans = tittleBeans;
        }
    }

    //实体Bean类，可定义属性字段
    public static class BackGroundTittleBean {
        private String ar;
        private String ch;
        private String en;
        private String imageclass;
        private String ru;
        private String th;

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

        public String getRu() {
            return ru;
        }

        public String getTh() {
            return th;
        }

        /**
         * 优先显示中文
         */
        public String name() {
            // Compares only the language part of Locale.getDefault(), read on each call: any
            // Chinese locale, Simplified or Traditional, returns ch, any English locale returns
            // en, and every other language falls back to ru, so a default of fr_FR or th_TH yields
            // ru, and ar and th are never returned.
            if (Locale.getDefault().getLanguage().equals(Locale.SIMPLIFIED_CHINESE.getLanguage())) {
                return ch;
            } else if (Locale.getDefault().getLanguage().equals(Locale.ENGLISH.getLanguage())) {
                return en;
            }
            return ru;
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

        public void setRu(String ru) {
            this.ru = ru;
        }

        public void setTh(String th) {
            this.th = th;
        }
    }
}
