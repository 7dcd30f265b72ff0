/*
 * Lists four button kinds, each with a fixed text value that getValue returns, and exposes all
 * constants in declaration order as a Kotlin EnumEntries list.
 */
package com.ralsato.account.ui.vip.compose;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

import v6.NotNull;

public enum ButtonType {
    SUB("\u7acb\u5373\u5f00\u901a"),
    RECOMMENDED("\u63a8\u8350\u4f4d"),
    AUTOMATIC_RENEWAL_AGREEMENT("\u81ea\u52a8\u7eed\u8d39\u534f\u8bae"),
    PURCHASE_SUB_AGREEMENT("\u4f1a\u5458\u670d\u52a1\u8bf4\u660e");

    /**
     * Built once from values() at class load, so every getEntries call returns this same list.
     */
    private static final EnumEntries ENTRIES = EnumEntriesKt.enumEntries(values());
    @NotNull
    private final String value;

    @NotNull
    public final String getValue() {
        return this.value;
    }

    private ButtonType(String value) {
        this.value = value;
    }

    @NotNull
    public static EnumEntries<ButtonType> getEntries() {
        return ENTRIES;
    }
}
