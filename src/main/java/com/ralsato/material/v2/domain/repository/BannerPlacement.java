/*
 * Lists the two banner placements, HOME_MAIN and HOME_LANDSCAPE, in declaration order. getEntries
 * returns an EnumEntries list built once from values() when the class loads.
 */
package com.ralsato.material.v2.domain.repository;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

import org.jetbrains.annotations.NotNull;

public enum BannerPlacement {
    HOME_MAIN,
    HOME_LANDSCAPE;
    private static final EnumEntries<BannerPlacement> $ENTRIES = EnumEntriesKt.enumEntries(values());

    @NotNull
    public static EnumEntries<BannerPlacement> getEntries() {
        return $ENTRIES;
    }
}
