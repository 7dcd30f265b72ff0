/*
 * Two media kinds, Image and Video, with all their entries built once from values() and exposed as
 * a Kotlin EnumEntries list.
 */
package com.ralsato.album.feature.album.domain.model;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

import org.jetbrains.annotations.NotNull;

public enum MediaType {

    Image,

    Video;

    // EnumEntries 静态字段：用于存储该枚举类的所有条目
    private static final EnumEntries<MediaType> ENTRIES = EnumEntriesKt.enumEntries(values());

    // getEntries 方法：用于返回 EnumEntries
    @NotNull
    public static EnumEntries<MediaType> getEntries() {
        return ENTRIES;
    }
}
