/*
 * Pairs two YUV layouts with their android.graphics.ImageFormat constants, read through getValue;
 * getEntries returns a Kotlin EnumEntries list built once from values().
 */
package com.ralsato.toolkit;

import android.graphics.ImageFormat;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum YuvFormat {
    // YUV420SemiPlanar
    NV21(ImageFormat.NV21),
    // YUV420Planar
    YV12(ImageFormat.YV12);

    private static final EnumEntries<YuvFormat> $ENTRIES = EnumEntriesKt.enumEntries(values());
    private final int value;

    YuvFormat(int value) {
        this.value = value;
    }

    public static EnumEntries<YuvFormat> getEntries() {
        return $ENTRIES;
    }

    public final int getValue() {
        return value;
    }
}
