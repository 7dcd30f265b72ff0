/*
 * Holds a Bitmap together with an int sample size; the no-argument constructor leaves the bitmap
 * null and the size at 1.
 */
package com.ralbenex.design.cup.bean;

import android.graphics.Bitmap;

public class BitmapInfoBean {

    private Bitmap mBmp = null;
    private int mSampleSize = 1;

    public BitmapInfoBean() {
    }

    public BitmapInfoBean(Bitmap bmp, int sampleSize) {
        this.mBmp = bmp;
        this.mSampleSize = sampleSize;
    }

    public Bitmap getmBmp() {
        return mBmp;
    }

    public int getmSampleSize() {
        return mSampleSize;
    }

    public void setmBmp(Bitmap mBmp) {
        this.mBmp = mBmp;
    }

    public void setmSampleSize(int mSampleSize) {
        this.mSampleSize = mSampleSize;
    }
}
