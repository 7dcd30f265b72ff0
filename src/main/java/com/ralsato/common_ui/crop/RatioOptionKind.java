/*
 * Six crop ratio option kinds. getEntries returns one list built once from values() in declaration
 * order, so reordering the constants changes that list.
 */
package com.ralsato.common_ui.crop;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

import org.jetbrains.annotations.NotNull;

public enum RatioOptionKind {
    Free,
    Original,
    Phone,
    FixedRatio,
    CustomSize,
    PixelPreset;

    private static final EnumEntries $ENTRIES = EnumEntriesKt.enumEntries(values());

    @NotNull
    public static EnumEntries<com.ralsato.common_ui.crop.RatioOptionKind> getEntries() {
        return RatioOptionKind.$ENTRIES;
    }
}
