/*
 * Names three scroll states of the home screen, FoldUp, Draging and Expand; getEntries returns one
 * shared entries list built from values() at class load.
 */
package com.ralsato.knockout.newMain.ui.home;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum HomeScrollState {
    FoldUp,
    Draging,
    Expand;

    @org.jetbrains.annotations.NotNull
    public static EnumEntries<HomeScrollState> getEntries() {
        return ENTRIES;
    }

    private static final EnumEntries ENTRIES = EnumEntriesKt.enumEntries(values());
}
