/*
 * Holds one shared INSTANCE built by a private constructor and declares no other behaviour or
 * state.
 */
package com.ralbenex.newcrop.ui.main;

import androidx.compose.runtime.internal.StabilityInferred;

import org.jetbrains.annotations.NotNull;

@StabilityInferred(parameters = 1)
public final class MainContentController {
    public static final int $stable = 0;
    @NotNull
    public static final MainContentController INSTANCE = new MainContentController();

    private MainContentController() {
    }
}
