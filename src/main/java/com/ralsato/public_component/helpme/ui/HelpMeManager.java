/*
 * Holds one shared INSTANCE and declares no other members.
 */
package com.ralsato.public_component.helpme.ui;

import androidx.compose.runtime.internal.StabilityInferred;

import org.jetbrains.annotations.NotNull;

@StabilityInferred(parameters = 1)
public final class HelpMeManager {
    @NotNull
    public static final HelpMeManager INSTANCE = new HelpMeManager();
}
