/*
 * Three media categories. getEntries returns a Kotlin EnumEntries list built once from values(),
 * in declaration order IMAGE, VIDEO, ALL.
 */
package com.ralsato.album.contract;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

import org.jetbrains.annotations.NotNull;

public enum MediaType {
    IMAGE,
    VIDEO,
    ALL;
    
    private static final EnumEntries<MediaType> $ENTRIES = EnumEntriesKt.enumEntries(values());

    @NotNull
    public static EnumEntries<MediaType> getEntries() {
        return $ENTRIES;
    }
}
