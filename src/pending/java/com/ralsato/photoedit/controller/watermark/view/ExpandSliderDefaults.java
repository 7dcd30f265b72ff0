/*
 * Supplies defaults for an expand slider: two colour sets and one parameter set. Each is built in
 * a composable method that wraps its work in optional trace events and returns a new object on
 * every call. Both colour methods read the same three colour resources through the composer and
 * differ only in order. defaultColors passes gray_600 first and seek_bar_progress_color third,
 * while defaultColorsWhiteGray swaps those two and keeps gray_300 in the middle.
 */
package com.ralsato.photoedit.controller.watermark.view;

import androidx.compose.runtime.Composable;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;
import androidx.compose.runtime.internal.FunctionKeyMeta;
import androidx.compose.runtime.internal.StabilityInferred;
import androidx.compose.ui.res.ColorResources_androidKt;
import androidx.compose.ui.unit.Dp;

import com.ralsato.common_ui.R;

import org.jetbrains.annotations.Nullable;
import org.jetbrains.annotations.NotNull;

@StabilityInferred(parameters = 1)
public final class ExpandSliderDefaults {
    public static final int stableFlag = 0;
    @NotNull
    public static final ExpandSliderDefaults INSTANCE = new ExpandSliderDefaults();

    @Composable
    @FunctionKeyMeta(endOffset = 6816, key = -130681078, startOffset = 6440)
    @NotNull
    public final ExpandSliderColor defaultColors(@Nullable Composer $composer, int $changed) {
        // Tracing is checked again at the end, so traceEventStart and traceEventEnd stay paired
        // around the resource reads.
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventStart(-130681078, $changed, -1, "com.ralsato.photoedit.controller.watermark.view.ExpandSliderDefaults.defaultColors (ExpandSlider.kt:226)");
        }
        // colorResource reads through the composer, so this method must run during composition.
        // ExpandSliderColor receives gray_600, gray_300 and seek_bar_progress_color, in that
        // order.
        ExpandSliderColor expandSliderColor = new ExpandSliderColor(ColorResources_androidKt.colorResource(R.color.gray_600, $composer, 0), ColorResources_androidKt.colorResource(R.color.gray_300, $composer, 0), ColorResources_androidKt.colorResource(R.color.seek_bar_progress_color, $composer, 0), null);
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventEnd();
        }
        return expandSliderColor;
    }

    @Composable
    @FunctionKeyMeta(endOffset = 7223, key = 692652016, startOffset = 6838)
    @NotNull
    public final ExpandSliderColor defaultColorsWhiteGray(@Nullable Composer $composer, int $changed) {
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventStart(692652016, $changed, -1, "com.ralsato.photoedit.controller.watermark.view.ExpandSliderDefaults.defaultColorsWhiteGray (ExpandSlider.kt:239)");
        }
        // Uses the same three resources as defaultColors with the first and third swapped:
        // seek_bar_progress_color, gray_300, then gray_600.
        ExpandSliderColor expandSliderColor = new ExpandSliderColor(ColorResources_androidKt.colorResource(R.color.seek_bar_progress_color, $composer, 0), ColorResources_androidKt.colorResource(R.color.gray_300, $composer, 0), ColorResources_androidKt.colorResource(R.color.gray_600, $composer, 0), null);
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventEnd();
        }
        return expandSliderColor;
    }

    @Composable
    @FunctionKeyMeta(endOffset = 7353, key = 1366427979, startOffset = 7245)
    @NotNull
    public final ExpandSliderParameters defaultParameters(@Nullable Composer $composer, int $changed) {
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventStart(1366427979, $changed, -1, "com.ralsato.photoedit.controller.watermark.view.ExpandSliderDefaults.defaultParameters (ExpandSlider.kt:252)");
        }
        // Passes 5 dp and then 3 dp. The values are fixed, so every call yields equal settings
        // even though a new object is made each time.
        ExpandSliderParameters expandSliderParameters = new ExpandSliderParameters(Dp.constructor_impl(5), Dp.constructor_impl(3), null);
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventEnd();
        }
        return expandSliderParameters;
    }
}
