/*
 * Supplies one shared PaddingValues for dropdown menu item content through the singleton INSTANCE.
 * The value is built once in the static initializer, using NewCropMenuRelatedKt's horizontal
 * padding and zero vertical padding. Every caller receives the same object.
 */
package com.ralbenex.newcrop.widget;

import androidx.compose.foundation.layout.PaddingKt;
import androidx.compose.foundation.layout.PaddingValues;
import androidx.compose.runtime.internal.StabilityInferred;
import androidx.compose.ui.unit.Dp;

import org.jetbrains.annotations.NotNull;

@StabilityInferred(parameters = 1)
public final class MenuDefaults {
    public static final int $stable = 0;
    @NotNull
    public static final MenuDefaults INSTANCE = new MenuDefaults();
    @NotNull
    private static final PaddingValues DropdownMenuItemContentPadding;

    private MenuDefaults() {
    }

    static {
        // The first argument sets the start and end padding. Dp.constructor_impl(0) gives a zero
        // Dp for the top and bottom.
        DropdownMenuItemContentPadding = PaddingKt.PaddingValues_YgX7TsA(NewCropMenuRelatedKt.DropdownMenuItemHorizontalPadding, Dp.constructor_impl(0));
    }

    @NotNull
    public final PaddingValues getDropdownMenuItemContentPadding() {
        return DropdownMenuItemContentPadding;
    }
}
