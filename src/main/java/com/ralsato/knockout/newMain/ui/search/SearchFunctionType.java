/*
 * Enumerates the kinds of function a search can target, from graft, cutout and photo tools to
 * stickers, images and templates, and exposes them as a list built once from values().
 */
package com.ralsato.knockout.newMain.ui.search;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

import org.jetbrains.annotations.NotNull;

public enum SearchFunctionType {
    FUNCTION_TYPE_GRAFT,
    FUNCTION_TYPE_CUTOUT,
    FUNCTION_TYPE_EDIT_PHOTO,
    FUNCTION_TYPE_BEAUTIFY,
    FUNCTION_TYPE_HOME,
    FUNCTION_TYPE_ALL_FUNCTION,

    /** 搜索贴纸 */
    FUNCTION_TYPE_STICKER,
    /** 搜索图片 */
    FUNCTION_TYPE_IMAGE,
    /** 搜索案例 */
    FUNCTION_TYPE_TEMPLATE ,
    ;

    /**
     * Built once at class load, so getEntries returns the same list on every call instead of a
     * fresh values() array.
     */
    private static final EnumEntries $ENTRIES = EnumEntriesKt.enumEntries(values());

    @NotNull
    public static EnumEntries<SearchFunctionType> getEntries() {
        return $ENTRIES;
    }
}
