/*
 * An event for phone-case editing actions: a type code from the constants plus whichever data the
 * chosen constructor fills in, namely a single int, a filter index with a strength, or a bitmap.
 * Fields a constructor does not set keep Java defaults, so 0, 0.0f or null. Codes 1001–1010 also
 * appear in ChooseEvent, so a type value has meaning only together with its event class.
 */
package com.ralbenex.design.phone.events;

import android.graphics.Bitmap;

import com.ralbenex.design.widgets.base.BaseEvent;

public class EditPhoneEvent extends BaseEvent {
    public EditPhoneEvent(int type) {
        super(type);
    }

    //确认
    public static final int TYPE_CONFIR = 1000;
    //设置完bitmap
    public static final int BEAUTIFY_SRC = 1001;
    //设置type
    public static final int BEAUTIFY_TYPE = 1002;
    //关闭
    public static final int BEAUTIFY_CLOSE = 1003;

    public static final int SET_FILTER = 1004;

    //裁剪bitmap
    public static final int CROP_BITMAP = 1005;
    public static final int RESET_BITMAP = 1006;

    public static final int SET_ROTATE = 1007;
    public static final int SET_LRROTATE = 1008;
    public static final int SET_TURNAROUND = 1009;
    public static final int SET_UPSIDEDOWN = 1010;

    public static final int CLOSE_TYPE = 1011;


    /**
     * Fills only num, leaving bitmap null and the filter fields at zero.
     */
    public EditPhoneEvent(int type, int num) {
        super(type);
        this.num = num;
    }

    Bitmap bitmap;
    int num;
    int filterIndex;
    float filterNum;

    public Bitmap getBitmap() {
        return bitmap;
    }

    public int getFilterIndex() {
        return filterIndex;
    }

    public float getFilterNum() {
        return filterNum;
    }

    public int getNum() {
        return num;
    }

    /**
     * Paired with the filter fields: an index picks the filter and a float gives its amount, while
     * num stays 0.
     */
    public EditPhoneEvent(int type, int filterIndex, float filterNum) {
        super(type);
        this.filterIndex = filterIndex;
        this.filterNum = filterNum;
    }

    public void setBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
    }


    /**
     * The bitmap form, used with codes that carry an image; num and the filter fields stay at
     * zero.
     */
    public EditPhoneEvent(int type, Bitmap bitmap) {
        super(type);
        this.bitmap = bitmap;
    }

    public void setFilterIndex(int filterIndex) {
        this.filterIndex = filterIndex;
    }

    public void setFilterNum(float filterNum) {
        this.filterNum = filterNum;
    }

    public void setNum(int num) {
        this.num = num;
    }

}
