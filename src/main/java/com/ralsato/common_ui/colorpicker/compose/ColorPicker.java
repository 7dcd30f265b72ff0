package com.ralsato.common_ui.colorpicker.compose;

import androidx.compose.ui.graphics.Color;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function1;

import org.jetbrains.annotations.NotNull;
import v6.Nullable2;

public interface ColorPicker {
    @Nullable2
    Object pickColor(@NotNull Function1<? super Color, Unit> onColorSelected, @NotNull Continuation<? super Color> continuation);
}
