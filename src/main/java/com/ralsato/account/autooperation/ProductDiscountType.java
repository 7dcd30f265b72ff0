/*
 * Names thirteen discount kinds, from OFF_80 to OFF_80_NEW, and exposes them as a cached Kotlin
 * EnumEntries list in declaration order; because ordinals follow declaration order, only appending
 * new values leaves existing ordinals unchanged.
 */
package com.ralsato.account.autooperation;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

import v6.NeverNull;

public enum ProductDiscountType {
    OFF_80,
    OFF_70,
    OFF_60,
    OFF_50,
    FORMER_VIP_50,
    FORMER_VIP_SECOND_50,
    TRIAL_VIP_50,
    RECALL_50,
    RECALL_ORIGIN_50,
    ORIGINAL,
    ORIGINAL_NEW,
    OFF_90,
    OFF_80_NEW;

    @NeverNull
    public static EnumEntries<ProductDiscountType> getEntries() {
        return ENTRIES;
    }

    private static final EnumEntries<ProductDiscountType> ENTRIES = EnumEntriesKt.enumEntries(values());
}
