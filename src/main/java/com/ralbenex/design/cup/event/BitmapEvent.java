package com.ralbenex.design.cup.event;

import android.graphics.Bitmap;

import com.ralbenex.design.widgets.base.BaseEvent;

/**
 * Carries the cup design's current bitmap (type 2001) to the option previews.
 */
public class BitmapEvent extends BaseEvent {
    private final Bitmap bitmap;

    public BitmapEvent(int type, Bitmap bitmap) {
        super(type);
        this.bitmap = bitmap;
    }

    public Bitmap getBitmap() {
        return bitmap;
    }
}
