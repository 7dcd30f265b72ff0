/*
 * Holds one shared composable lambda. Its body only decides whether it may skip and opens and
 * closes a trace section, and it emits no UI.
 */
package com.ralsato.common_ui.colorpicker.compose;

import androidx.compose.runtime.Composable;
import androidx.compose.runtime.ComposableTarget;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;
import androidx.compose.runtime.internal.ComposableLambdaKt;
import androidx.compose.runtime.internal.FunctionKeyMeta;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

import org.jetbrains.annotations.NotNull;

public final class PaletteLayoutComposables {
    @NotNull
    public static final PaletteLayoutComposables instance = new PaletteLayoutComposables();
    /**
     * Created once, untracked, under key -300235322. The same key appears in FunctionKeyMeta and
     * traceEventStart, so change all three together.
     */
    @NotNull
    public static Function2<Composer, Integer, Unit> composableLambda = (Function2<Composer, Integer, Unit>) (Function2) ComposableLambdaKt.composableLambdaInstance(-300235322,
            false, (Function2<Composer, Integer, Unit>) (composer, i) -> lambdaContent(composer, (int) i));

    @Composable
    @ComposableTarget(applier = "androidx.compose.ui.UiComposable")
    @FunctionKeyMeta(endOffset = 4470, key = -300235322, startOffset = 4468)
    public static final Unit lambdaContent(Composer composer, int i) {
        // The first argument is false only when the low two bits of i equal 2 (for example i = 2
        // or 6), which lets the composer skip; i = 3 gives true. Bit 0 of i is passed as the
        // second flag.
        if (composer.shouldExecute((i & 3) != 2, i & 1)) {
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventStart(-300235322, i, -1, "com.ralsato.common_ui.colorpicker.compose.ComposableSingletons$PaletteLayoutKt.lambda$-300235322.<anonymous> (PaletteLayout.kt:134)");
            }
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventEnd();
            }
        } else {
            // When execution is skipped, the composer jumps past the rest of this group so its
            // position stays consistent.
            composer.skipToGroupEnd();
        }
        return Unit.INSTANCE;
    }

    /**
     * Instance accessor for the static lambda, reached through the instance singleton.
     */
    @NotNull
    public final Function2<Composer, Integer, Unit> getComposableLambda() {
        return PaletteLayoutComposables.composableLambda;
    }
}
