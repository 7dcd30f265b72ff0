/*
 * Declares a color picker used as a Kotlin suspending call: pickColor takes a callback for the
 * chosen Compose Color and a Continuation that gets the result.
 */
package com.ralsato.common_ui.colorpicker.compose;

import androidx.compose.ui.graphics.Color;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function1;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public interface ColorPicker {
    @Nullable
    Object pickColor(@NotNull Function1<? super Color, Unit> onColorSelected, @NotNull Continuation<? super Color> continuation);
}
