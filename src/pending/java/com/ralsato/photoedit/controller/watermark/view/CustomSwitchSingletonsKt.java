/*
 * Holds one cached composable lambda that emits an empty Box, 20 dp on each side, through
 * SwitchThumb. The lambda is built once in a static field, so every caller of getSwitchLambda
 * receives the same instance. SwitchThumb checks with the composer whether it must run, and
 * otherwise skips its group. It brackets the Box with optional trace events.
 */
package com.ralsato.photoedit.controller.watermark.view;

import androidx.compose.foundation.layout.BoxKt;
import androidx.compose.foundation.layout.SizeKt;
import androidx.compose.runtime.Composable;
import androidx.compose.runtime.ComposableTarget;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;
import androidx.compose.runtime.internal.ComposableLambdaKt;
import androidx.compose.runtime.internal.FunctionKeyMeta;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.unit.Dp;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

import org.jetbrains.annotations.NotNull;

public final class CustomSwitchSingletonsKt {
    @NotNull
    public static final CustomSwitchSingletonsKt INSTANCE = new CustomSwitchSingletonsKt();

    /**
     * composableLambdaInstance gets the same key that SwitchThumb carries in FunctionKeyMeta and
     * traceEventStart. The lambda passes the composer and change flags to SwitchThumb unchanged.
     */
    @NotNull
    public static Function2<Composer, Integer, Unit> switchLambda = (Function2<Composer, Integer, Unit>) (Function2) ComposableLambdaKt.composableLambdaInstance(-1171969864, false, (Function2<Composer, Integer, Unit>) (composer, changed) -> SwitchThumb(composer, (int) changed));

    @NotNull
    public final Function2<Composer, Integer, Unit> getSwitchLambda() {
        return switchLambda;
    }

    @Composable
    @ComposableTarget(applier = "androidx.compose.ui.UiComposable")
    @FunctionKeyMeta(endOffset = 2561, key = -1171969864, startOffset = 2501)
    public static final Unit SwitchThumb(Composer $composer, int $changed) {
        // The first argument is true unless the two low bits of $changed equal 2, and
        // shouldExecute weighs it with bit 0 to decide whether to run the body. When it returns
        // false, skipToGroupEnd leaves the output of the earlier composition in place.
        if ($composer.shouldExecute(($changed & 3) != 2, $changed & 1)) {
            // Trace start and end are each guarded by the same check, so they stay paired around
            // the Box.
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventStart(-1171969864, $changed, -1, "com.ralsato.photoedit.controller.watermark.view.ComposableSingletons$CustomSwitchKt.lambda$-1171969864.<anonymous> (CustomSwitch.kt:71)");
            }
            // The Box has no content and a fixed size from Modifier.Companion, so every call gives
            // the same 20 dp square.
            BoxKt.Box(SizeKt.size_3ABfNKs(Modifier.Companion, Dp.constructor_impl(20)), $composer, 6);
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventEnd();
            }
        } else {
            $composer.skipToGroupEnd();
        }
        // Returns Unit so that the method matches the Function2<Composer, Integer, Unit> shape the
        // cached lambda expects.
        return Unit.INSTANCE;
    }
}
