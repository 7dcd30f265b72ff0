/*
 * Keeps one composable lambda that renders nothing, created once at class load and shared through
 * a static field and an instance getter. The lambda forwards to emptyContent, which either runs
 * its empty, traced body or tells the composer to skip the group.
 */
package com.ralsato.knockout.newMain.ui.home.component;

import androidx.compose.runtime.Composable;
import androidx.compose.runtime.ComposableTarget;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;
import androidx.compose.runtime.internal.ComposableLambdaKt;
import androidx.compose.runtime.internal.FunctionKeyMeta;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

import org.jetbrains.annotations.NotNull;

public final class BottomViewSingletons {
    @NotNull
    public static final BottomViewSingletons INSTANCE = new BottomViewSingletons();
    /**
     * The first argument is the same key used in traceEventStart and FunctionKeyMeta, and false is
     * the tracked flag passed to composableLambdaInstance.
     */
    @NotNull
    public static Function2<Composer, Integer, Unit> lambda$825735768 = (Function2<Composer, Integer, Unit>) (Function2) ComposableLambdaKt.composableLambdaInstance(
            -825735768,
            false,
            (Function2<Composer, Integer, Unit>) (composer, changed) -> emptyContent(composer, (int) changed)
    );

    // Composable body that only records trace events and renders nothing.
    @Composable
    @ComposableTarget(applier = "androidx.compose.ui.UiComposable")
    @FunctionKeyMeta(endOffset = 4369, key = -825735768, startOffset = 4349)
    public static final Unit emptyContent(Composer composer, int changed) {
        // The body runs unless the composer can skip. For changed 2, (2 & 3) == 2, so false is
        // passed along with bit 0 of 0; for changed 3, true is passed.
        if (composer.shouldExecute((changed & 3) != 2, changed & 1)) {
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventStart(
                        -825735768,
                        changed,
                        -1,
                        "com.ralsato.knockout.newMain.ui.home.component.ComposableSingletons$BottomViewKt.lambda$-825735768.<anonymous> (BottomView.kt:104)"
                );
            }

            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventEnd();
            }
        } else {
            // When skipping, the group is closed without running the body.
            composer.skipToGroupEnd();
        }
        return Unit.INSTANCE;
    }

    @NotNull
    public final Function2<Composer, Integer, Unit> getLambda$825735768() {
        return lambda$825735768;
    }
}
