/*
 * Enumerates None, Initialize and Resize in that order; getEntries returns an entry list built
 * once from values().
 */
package com.ralbenex.newcrop.ui.crop;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

import org.jetbrains.annotations.NotNull;

public enum CanvasLayoutAction {
    None,
    Initialize,
    Resize;

    private static final EnumEntries $ENTRIES = EnumEntriesKt.enumEntries(values());

    @NotNull
    public static EnumEntries<CanvasLayoutAction> getEntries() {
        return $ENTRIES;
    }
}
