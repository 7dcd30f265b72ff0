/*
 * Keeps one shared composable lambda that draws the contact-information prompt. The prompt is a
 * Text showing help_meplease_enter_your_contact_information at 14 sp in a fixed color. The lambda
 * is built once, in a static field, under key 961034153. getContactInfoLambda returns that same
 * object, so every caller uses the one lambda.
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

public final class BottomContentSingletons {
    @NotNull
    public static final BottomContentSingletons INSTANCE = new BottomContentSingletons();

    @NotNull
    public static Function2<Composer, Integer, Unit> contactInfoLambda = (Function2<Composer, Integer, Unit>) (Function2) ComposableLambdaKt.composableLambdaInstance(
            961034153,
            false,
            new Function2<Composer, Integer, Unit>() {
                @Composable
                @Override
                public Unit invoke(Composer composer, Integer integer) {
                    // The Integer carries Compose's changed flags for this call.
                    int i = integer;

                    // shouldExecute uses those flags to decide whether the body must run. When it
                    // says no, skipToGroupEnd keeps the text drawn before.
                    if (composer.shouldExecute((i & 3) != 2, i & 1)) {
                        // Trace events are recorded only while a trace is active, and each start
                        // here is paired with the end call below.
                        if (ComposerKt.isTraceInProgress()) {
                            ComposerKt.traceEventStart(961034153, i, -1, "com.ralsato.public_component.helpme.ui.ComposableSingletons$BottonContentKt.lambda$961034153.<anonymous> (BottonContent.kt:74)");
                        }

                        String ok = StringResources_androidKt.stringResource(R.string.help_meplease_enter_your_contact_information, composer, 0);
                        long sp = TextUnitKt.getSp(14);
                        // The final three integers are masks that Compose reads together with this
                        // exact argument order, so a change to which arguments are passed means
                        // those masks must change too.
                        TextKt.Text_Nvy7gAk(
                                ok,
                                null,
                                ColorKt.Color(4291611852L),
                                null,
                                sp,
                                null,
                                null,
                                null,
                                0L,
                                null,
                                null,
                                0L, 0, false, 0, 0,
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
            }
    );

    @NotNull
    public final Function2<Composer, Integer, Unit> getContactInfoLambda() {
        return contactInfoLambda;
    }
}
