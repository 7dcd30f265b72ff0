/*
 * Describes one crop option: an aspect width and height, whether that ratio is fixed, a display
 * title, an id and an optional bitmap. Values are only stored and returned, with no checks, so a
 * negative or zero aspect value is kept as given.
 */
package com.ralbenex.design.cup.bean;

import android.graphics.Bitmap;

public class ClippingBean {

    private String mId = "";

    private int mAspectWidth = 0;
    private int mAspectHeight = 0;
    private boolean fixedAspectRatio = false;
    private String mTitle = "";

    private Bitmap mBmp = null;

    public ClippingBean() {
    }

    public int getmAspectHeight() {
        return mAspectHeight;
    }

    public int getmAspectWidth() {
        return mAspectWidth;
    }

    public Bitmap getmBmp() {
        return mBmp;
    }

    public String getmId() {
        return mId;
    }

    public String getmTitle() {
        return mTitle;
    }

    public boolean isFixedAspectRatio() {
        return fixedAspectRatio;
    }

    public void setFixedAspectRatio(boolean fixedAspectRatio) {
        this.fixedAspectRatio = fixedAspectRatio;
    }

    public void setmAspectHeight(int mAspectHeight) {
        this.mAspectHeight = mAspectHeight;
    }

    public void setmAspectWidth(int mAspectWidth) {
        this.mAspectWidth = mAspectWidth;
    }

    public void setmBmp(Bitmap mBmp) {
        this.mBmp = mBmp;
    }

    public void setmId(String mId) {
        this.mId = mId;
    }

    public void setmTitle(String mTitle) {
        this.mTitle = mTitle;
    }

    /**
     * Sets only the ratio fields and the title; mId stays empty and mBmp null, as in the objects
     * ClippingInfo builds with setters.
     */
    public ClippingBean( int mAspectWidth, int mAspectHeight, boolean fixedAspectRatio, String mTitle) {
        this.mAspectWidth = mAspectWidth;
        this.mAspectHeight = mAspectHeight;
        this.fixedAspectRatio = fixedAspectRatio;
        this.mTitle = mTitle;
    }
}
