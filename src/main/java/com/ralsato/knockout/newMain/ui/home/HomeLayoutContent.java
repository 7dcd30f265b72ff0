/*
 * Lists the four kinds of home layout content, with getEntries returning one entries list built
 * from values() when the class loads.
 */
package com.ralsato.knockout.newMain.ui.home;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

enum HomeLayoutContent {
    BannerContent,
    FunContent,
    ExpandContent,
    TopExpandContent;

    @org.jetbrains.annotations.NotNull
    public static EnumEntries<HomeLayoutContent> getEntries() {
        return ENTRIES;
    }

    private static final EnumEntries ENTRIES = EnumEntriesKt.enumEntries(values());
}
