/*
 * Lists the login methods, each with an integer code from 0 to 3 in declaration order. getEntries
 * returns a Kotlin EnumEntries list built once from values().
 */
package com.ralsato.account.ui.login.compose;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

import org.jetbrains.annotations.NotNull;

public enum ThirdLoginType {
    Xiaomi(0),
    WeChat(1),
    QQ(2),
    Phone(3);

    private static final EnumEntries<ThirdLoginType> $ENTRIES = EnumEntriesKt.enumEntries(values());
    private final int type;

    ThirdLoginType(int type) {
        this.type = type;
    }

    @NotNull
    public static EnumEntries<ThirdLoginType> getEntries() {
        return $ENTRIES;
    }

    public final int getType() {
        return this.type;
    }
}
