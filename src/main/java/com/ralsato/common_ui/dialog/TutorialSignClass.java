package com.ralsato.common_ui.dialog;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

import v6.u2cf;

public enum TutorialSignClass {
    QUICK_SELECT("ImageTextTutorialBeans"),
    INTELLIGENT("ImageTextTutorialBeansGoogle"),
    AI_ERASE("Tutorial_Pop_Tag_AIErase");

    /**
     * Built once from values(), so getEntries returns the same list each time, in declaration
     * order.
     */
    private static final EnumEntries<TutorialSignClass> $ENTRIES = EnumEntriesKt.enumEntries(values());
    @u2cf
    private final String value;

    /**
     * getValue returns this string, not the constant name.
     */
    TutorialSignClass(String value) {
        this.value = value;
    }

    @u2cf
    public static EnumEntries<TutorialSignClass> getEntries() {
        return $ENTRIES;
    }

    @u2cf
    public final String getValue() {
        return value;
    }
}
