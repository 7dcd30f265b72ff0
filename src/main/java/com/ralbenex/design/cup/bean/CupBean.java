/*
 * Holds one cup style: an id, plus int resource ids for the unselected icon, the selected icon,
 * the cup image and a share image, and an optional Rect. TypeAdapter loads mCupIc for an
 * unselected row and mCupCheckIc for the selected one.
 */
package com.ralbenex.design.cup.bean;

import android.graphics.Rect;

public class CupBean {

    private String mId = "";

    private int mCupIc = 0x00;
    private int mCupCheckIc = 0x00;
    private int mCup = 0x00;
    private int mCupShare = 0x00;
    private Rect mRect = null;

    public CupBean() {
    }

    /**
     * Leaves mCupShare at 0 and mRect null; CupTypeInfo builds its beans this way.
     */
    public CupBean(String id, int cupIc, int cupCheckIc, int cup) {
        this.mId = id;
        this.mCupIc = cupIc;
        this.mCupCheckIc = cupCheckIc;
        this.mCup = cup;
    }

    public CupBean(String id, int cupIc, int cupCheckIc, int cup, int cupShare, Rect rect) {
        this.mId = id;
        this.mCupIc = cupIc;
        this.mCupCheckIc = cupCheckIc;
        this.mCup = cup;
        this.mCupShare = cupShare;
        // The Rect is stored by reference, so later changes to the caller's Rect show through
        // getmRect.
        this.mRect = rect;
    }

    public int getmCup() {
        return mCup;
    }

    public int getmCupCheckIc() {
        return mCupCheckIc;
    }

    public int getmCupIc() {
        return mCupIc;
    }

    public int getmCupShare() {
        return mCupShare;
    }

    public String getmId() {
        return mId;
    }

    public Rect getmRect() {
        return mRect;
    }

    public void setmCup(int mCup) {
        this.mCup = mCup;
    }

    public void setmCupCheckIc(int mCupCheckIc) {
        this.mCupCheckIc = mCupCheckIc;
    }

    public void setmCupIc(int mCupIc) {
        this.mCupIc = mCupIc;
    }

    public void setmCupShare(int mCupShare) {
        this.mCupShare = mCupShare;
    }

    public void setmId(String mId) {
        this.mId = mId;
    }

    public void setmRect(Rect mRect) {
        this.mRect = mRect;
    }
}
