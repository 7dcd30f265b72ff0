/*
 * Turns a ColorPickerHost into a no-argument Function0 action, and leaves to implementations what
 * running that action does.
 */
package com.ralsato.common_ui.colorpicker.compose;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import org.jetbrains.annotations.NotNull;

public interface ColorPickerFactory {
    @NotNull
    Function0<Unit> createPickerAction(@NotNull ColorPickerHost colorPickerHost);
}
