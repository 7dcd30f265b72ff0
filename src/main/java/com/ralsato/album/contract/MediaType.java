package com.ralsato.album.contract;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

import v6.u2cf;

public enum MediaType {
    IMAGE,
    VIDEO,
    ALL;
    
    /**
     * Built once from values(), so getEntries returns the same list on every call.
     */
    private static final EnumEntries<MediaType> $ENTRIES = EnumEntriesKt.enumEntries(values());

    @u2cf
    public static EnumEntries<MediaType> getEntries() {
        return $ENTRIES;
    }
}
