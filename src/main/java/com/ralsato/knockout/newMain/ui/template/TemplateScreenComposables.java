/*
 * Keeps one composable lambda for a template screen whose body draws nothing. The wrapper is
 * created once as a static composableLambdaInstance keyed like the FunctionKeyMeta on the body and
 * is returned by getLambda. Each invocation checks whether it may skip, brackets the empty body
 * with trace events when tracing is on, and returns Unit.
 */
package com.ralsato.knockout.newMain.ui.template;

import androidx.compose.runtime.Composable;
import androidx.compose.runtime.ComposableTarget;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;
import androidx.compose.runtime.internal.ComposableLambdaKt;
import androidx.compose.runtime.internal.FunctionKeyMeta;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

import org.jetbrains.annotations.NotNull;

public final class TemplateScreenComposables {
    @NotNull
    public static final TemplateScreenComposables INSTANCE =  new TemplateScreenComposables();
    @NotNull
    public static Function2<Composer, Integer, Unit> lambda = (Function2<Composer, Integer, Unit>) (Function2) ComposableLambdaKt.composableLambdaInstance(1047536426, false, (Function2<Composer, Integer, Unit>) TemplateScreenComposables::emptyContent);

    // Composable body that draws nothing.
    @Composable
    @ComposableTarget(applier = "androidx.compose.ui.UiComposable")
    @FunctionKeyMeta(endOffset = 7172, key = 1047536426, startOffset = 7152)
    public static final Unit emptyContent(Composer $composer, int $changed) {
        // Executes unless the low two bits of $changed equal 2, the case in which the composer may
        // skip; e.g. $changed 0 runs, 2 may skip.
        if($composer.shouldExecute(($changed & 3) != 2, $changed & 1)) {
            if(ComposerKt.isTraceInProgress()) {
                // The trace start is emitted only while a trace is in progress and is paired with
                // the end call below.
                ComposerKt.traceEventStart(1047536426, $changed, -1, "com.ralsato.knockout.newMain.ui.template.ComposableSingletons$TemplateScreenKt.lambda$1047536426.<anonymous> (TemplateScreen.kt:177)");
            }

            if(ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventEnd();
                return Unit.INSTANCE;
            }
        } else {
            // Skipped invocation: the composer advances past this group's recorded content.
            $composer.skipToGroupEnd();
        }

        return Unit.INSTANCE;
    }

    @NotNull
    public final Function2<Composer, Integer, Unit> getLambda() {
        return lambda;
    }
}
