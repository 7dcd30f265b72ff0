package com.ralbenex.design.cup.sticker;

import android.graphics.drawable.Drawable;

/** A handle drawn at one corner of the selected sticker (0 left-top, 1 right-top, 2 left-bottom, 3 right-bottom). */
public class BitmapStickerIcon extends DrawableSticker {
    private final int gravity;
    private StickerIconEvent iconEvent;
    float x;
    float y;

    public BitmapStickerIcon(Drawable drawable, int gravity) {
        super(drawable);
        this.gravity = gravity;
    }

    public int getGravity() {
        return gravity;
    }

    public StickerIconEvent getIconEvent() {
        return iconEvent;
    }

    public void setIconEvent(StickerIconEvent iconEvent) {
        this.iconEvent = iconEvent;
    }
}
