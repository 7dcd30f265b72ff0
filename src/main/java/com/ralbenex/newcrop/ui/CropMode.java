/*
 * Enumerates Ratio and Pixel in that order; getEntries returns an entry list built once from
 * values().
 */
package com.ralbenex.newcrop.ui;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

import org.jetbrains.annotations.NotNull;

public enum CropMode {
    Ratio,
    Pixel;

    private static final EnumEntries $ENTRIES = EnumEntriesKt.enumEntries(values());

    @NotNull
    public static EnumEntries<CropMode> getEntries() {
        return $ENTRIES;
    }
}
