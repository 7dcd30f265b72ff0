/*
 * Lists four channel values, with DEFAULT declared last, and exposes them as a cached Kotlin
 * EnumEntries list in declaration order.
 */
package com.ralsato.account.autooperation;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

import v6.NeverNull;

public enum ProductChannel {
    XIAOMI,
    UMENG,
    HUAWEI,
    DEFAULT;

    @NeverNull
    public static EnumEntries<ProductChannel> getEntries() {
        return ENTRIES;
    }

    private static final EnumEntries<ProductChannel> ENTRIES = EnumEntriesKt.enumEntries(values());
}
