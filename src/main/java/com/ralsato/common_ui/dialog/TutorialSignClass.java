/*
 * Lists three tutorial kinds, each carrying a fixed string value, and exposes them as a Kotlin
 * EnumEntries list.
 */
package com.ralsato.common_ui.dialog;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

import org.jetbrains.annotations.NotNull;

public enum TutorialSignClass {
    QUICK_SELECT("ImageTextTutorialBeans"),
    INTELLIGENT("ImageTextTutorialBeansGoogle"),
    AI_ERASE("Tutorial_Pop_Tag_AIErase");

    /**
     * Built once from values(), so getEntries always returns the same list in declaration order.
     */
    private static final EnumEntries<TutorialSignClass> $ENTRIES = EnumEntriesKt.enumEntries(values());
    @NotNull
    private final String value;

    TutorialSignClass(String value) {
        this.value = value;
    }

    @NotNull
    public static EnumEntries<TutorialSignClass> getEntries() {
        return $ENTRIES;
    }

    @NotNull
    public final String getValue() {
        return value;
    }
}
