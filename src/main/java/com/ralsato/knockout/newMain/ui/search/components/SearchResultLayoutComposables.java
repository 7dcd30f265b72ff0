/*
 * Holds one composable lambda for a search result layout whose body emits no UI. The lambda is
 * wrapped once in a static composableLambdaInstance under the same key that FunctionKeyMeta
 * records on the body, and getLambda returns that shared wrapper. When called, the body either
 * runs, with optional tracing around it, or tells the composer to skip its group.
 */
package com.ralsato.knockout.newMain.ui.search.components;

import androidx.compose.runtime.Composable;
import androidx.compose.runtime.ComposableTarget;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;
import androidx.compose.runtime.internal.ComposableLambdaKt;
import androidx.compose.runtime.internal.FunctionKeyMeta;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

import org.jetbrains.annotations.NotNull;

public final class SearchResultLayoutComposables {
    @NotNull
    public static final SearchResultLayoutComposables INSTANCE =  new SearchResultLayoutComposables();
    @NotNull
    public static Function2<Composer, Integer, Unit> lambda = (Function2<Composer, Integer, Unit>) (Function2) ComposableLambdaKt.composableLambdaInstance(-167076556, false, (Function2<Composer, Integer, Unit>) SearchResultLayoutComposables::emptyContent);

    // Composable body that draws nothing.
    @Composable
    @ComposableTarget(applier = "androidx.compose.ui.UiComposable")
    @FunctionKeyMeta(endOffset = 5280, key = -167076556, startOffset = 5260)
    public static final Unit emptyContent(Composer $composer, int $changed) {
        // Runs the body unless the low two bits of $changed equal 2. For example, $changed 2
        // passes false and lets the composer skip, while 0 or 1 passes true and executes.
        if($composer.shouldExecute(($changed & 3) != 2, $changed & 1)) {
            // Tracing is paired: a start here and an end below, each emitted only while a trace is
            // in progress.
            if(ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventStart(-167076556, $changed, -1, "com.ralsato.knockout.newMain.ui.search.components.ComposableSingletons$SearchResultLayoutKt.lambda$-167076556.<anonymous> (SearchResultLayout.kt:130)");
            }

            if(ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventEnd();
                return Unit.INSTANCE;
            }
        } else {
            // Skip path: the composer moves past this group and keeps what it emitted before.
            $composer.skipToGroupEnd();
        }

        return Unit.INSTANCE;
    }

    @NotNull
    public final Function2<Composer, Integer, Unit> getLambda() {
        return lambda;
    }
}
