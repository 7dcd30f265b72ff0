/*
 * Provides one shared composable lambda, built once in a static field under key 873519321. It
 * draws the revision-requirements label as a Text showing help_me_revision_requirements at 14 sp
 * in a fixed color. getRevisionLambda hands out that same instance.
 */
package com.ralsato.public_component.helpme.ui;

import androidx.compose.material3.TextKt;
import androidx.compose.runtime.Composable;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;
import androidx.compose.runtime.internal.ComposableLambdaKt;
import androidx.compose.ui.graphics.ColorKt;
import androidx.compose.ui.res.StringResources_androidKt;
import androidx.compose.ui.unit.TextUnitKt;

import com.ralsato.public_component.R;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

import org.jetbrains.annotations.NotNull;

public final class MidContentSingletons {
    @NotNull
    public static final MidContentSingletons INSTANCE = new MidContentSingletons();
    @NotNull
    public static Function2<Composer, Integer, Unit> revisionLambda = (Function2<Composer, Integer, Unit>) (Function2) ComposableLambdaKt.composableLambdaInstance(873519321, false, new Function2<Composer, Integer, Unit>() {
        @Composable
        @Override
        public Unit invoke(Composer composer, Integer integer) {
            int i = integer;

            // When shouldExecute reports that the body need not run, it is skipped and
            // skipToGroupEnd reuses the earlier output.
            if (composer.shouldExecute((i & 3) != 2, i & 1)) {
                // traceEventStart and traceEventEnd run only during an active trace and must stay
                // paired.
                if (ComposerKt.isTraceInProgress()) {
                    ComposerKt.traceEventStart(873519321, i, -1, "com.ralsato.public_component.helpme.ui.ComposableSingletons$MidContentKt.lambda$873519321.<anonymous> (MidContent.kt:144)");
                }
                // The string is resolved through the composer from the current resources.
                String stringResource = StringResources_androidKt.stringResource(
                        R.string.help_me_revision_requirements,
                        composer,
                        0
                );
                // The text, the color and the 14 sp size are the only values given. The trailing
                // integers are masks tied to this argument order and must change with it.
                TextKt.Text_Nvy7gAk(
                        stringResource,
                        null,
                        ColorKt.Color(4291611852L),
                        null,
                        TextUnitKt.getSp(14),
                        null,
                        null,
                        null,
                        0L,
                        null,
                        null,
                        0L,
                        0,
                        false,
                        0,
                        0,
                        null,
                        null,
                        composer,
                        24960,
                        0,
                        262122
                );

                if (ComposerKt.isTraceInProgress()) {
                    ComposerKt.traceEventEnd();
                }
            } else {
                composer.skipToGroupEnd();
            }

            return Unit.INSTANCE;
        }
    });

    @NotNull
    public final Function2<Composer, Integer, Unit> getRevisionLambda() {
        return revisionLambda;
    }
}
