package com.ralsato.collage.event;

import android.net.Uri;

/**
 * A command posted on CollageEventBus; the type says which panel action it carries and which of
 * the values below it fills.
 */
public class CollageEvent {
    private final int type;
    private int intValue;
    private float borderFactor;
    private boolean seamless;
    private Uri imageUri;

    public CollageEvent(int type) {
        this.type = type;
    }

    public CollageEvent(int type, int value) {
        this.type = type;
        this.intValue = value;
    }

    public CollageEvent(int type, float borderFactor) {
        this.type = type;
        this.borderFactor = borderFactor;
    }

    public CollageEvent(int type, boolean seamless) {
        this.type = type;
        this.seamless = seamless;
    }

    public CollageEvent(int type, Uri imageUri) {
        this.type = type;
        this.imageUri = imageUri;
    }

    public int getType() {
        return type;
    }

    public int getPosition() {
        return intValue;
    }

    public int getBgColor() {
        return intValue;
    }

    public int getDiscardValue() {
        return intValue;
    }

    public float getBorderFactor() {
        return borderFactor;
    }

    public boolean isSeamless() {
        return seamless;
    }

    public Uri getImageUri() {
        return imageUri;
    }
}
