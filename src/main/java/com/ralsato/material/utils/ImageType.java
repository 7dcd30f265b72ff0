/*
 * Lists seven image source kinds and exposes them through a Kotlin EnumEntries list built once
 * from values().
 */
package com.ralsato.material.utils;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

import org.jetbrains.annotations.NotNull;

public enum ImageType {
    NONE, RES ,SD,NET,EMPTY,SIZE,TEMPLATE;

    private static final EnumEntries $ENTRIES = EnumEntriesKt.enumEntries(values());

    @NotNull
    public static EnumEntries<ImageType> getEntries() {
        return $ENTRIES;
    }
}
