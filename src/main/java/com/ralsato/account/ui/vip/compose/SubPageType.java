/*
 * Lists three subscription page kinds, each with a fixed label string, and keeps a cached
 * EnumEntries list of the constants in declaration order.
 */
package com.ralsato.account.ui.vip.compose;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

import v6.NotNull;

public enum SubPageType {
    VipDiscount("优惠"),
    Vip("常规"),
    GoogleVip("谷歌常规");

    /**
     * Created once at class load, and getEntries hands out this same instance.
     */
    private static final EnumEntries ENTRIES = EnumEntriesKt.enumEntries(values());
    @NotNull
    private final String value;

    @NotNull
    public static EnumEntries<SubPageType> getEntries() {
        return ENTRIES;
    }

    @NotNull
    public final String getValue() {
        return this.value;
    }

    private SubPageType(String value) {
        this.value = value;
    }
}
