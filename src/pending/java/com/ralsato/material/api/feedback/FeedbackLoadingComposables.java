/*
 * Holds one composable lambda that draws a 60 dp circular progress indicator in a fixed color,
 * reachable through the static loadingIndicatorLambda field or the singleton instance's getter.
 */
package com.ralsato.material.api.feedback;

import androidx.compose.foundation.layout.SizeKt;
import androidx.compose.material3.ProgressIndicatorKt;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;
import androidx.compose.runtime.internal.ComposableLambdaKt;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.graphics.ColorKt;
import androidx.compose.ui.unit.Dp;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

import org.jetbrains.annotations.NotNull;

public final class FeedbackLoadingComposables {
    @NotNull
    public static final FeedbackLoadingComposables instance = new FeedbackLoadingComposables();
    @NotNull
    public static Function2<Composer, Integer, Unit> loadingIndicatorLambda = (Function2<Composer, Integer, Unit>) (Function2) ComposableLambdaKt.composableLambdaInstance(1735926733, false, new Function2<Composer, Integer, Unit>() {
        @Override
        public final Unit invoke(Composer $composer, Integer $changed) {
            // Runs the body unless the low two bits of $changed equal 2, the state in which the
            // composer may skip; when skipped, skipToGroupEnd keeps the composition's group
            // structure intact.
            if ($composer.shouldExecute(($changed & 3) != 2, $changed & 1)) {
                // Trace start and end are each guarded by isTraceInProgress, and the start call
                // uses the same key as the lambda instance.
                if (ComposerKt.isTraceInProgress()) {
                    ComposerKt.traceEventStart(1735926733, $changed, -1, "com.ralsato.material.api.feedback.ComposableSingletons$FeedbackApiHelperKt.lambda$1735926733.<anonymous> (FeedbackApiHelper.kt:100)");
                }
                ProgressIndicatorKt.CircularProgressIndicator_4lLiAd8(SizeKt.size_3ABfNKs(Modifier.Companion, Dp.constructor_impl((float) 60)), ColorKt.Color(4282217471L), 0.0f, 0L, 0, 0.0f, $composer, 54, 60);
                if (ComposerKt.isTraceInProgress()) {
                    ComposerKt.traceEventEnd();
                }
            } else {
                $composer.skipToGroupEnd();
            }
            return Unit.INSTANCE;
        }
    });
    
    /**
     * Returns the static field, which is public and not final, so any reassignment of it changes
     * what this getter returns.
     */
    @NotNull
    public final Function2<Composer, Integer, Unit> getLoadingIndicatorLambda() {
        return loadingIndicatorLambda;
    }
}
