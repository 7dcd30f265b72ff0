package com.ralbenex.newcrop.ui.cutoff;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

import org.jetbrains.annotations.NotNull;

/**
 * Entries keep declaration order, so reordering the constants changes ordinals and entry indexes.
 */
public enum CutoffCategory {
    General,
    Photo;

    private static final EnumEntries $ENTRIES = EnumEntriesKt.enumEntries(values());

    @NotNull
    public static EnumEntries<CutoffCategory> getEntries() {
        return $ENTRIES;
    }
}
