/*
 * Supplies one shared composable lambda with no UI content, reachable through the static content
 * field or INSTANCE.getContent(). When it runs it emits nothing; it only brackets the call with
 * trace events while tracing is active, or skips its group when the composer allows.
 */
package com.ralsato.account.ui.login.compose.pageChildren;

import androidx.compose.runtime.Composable;
import androidx.compose.runtime.ComposableTarget;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;
import androidx.compose.runtime.internal.ComposableLambdaKt;
import androidx.compose.runtime.internal.FunctionKeyMeta;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

import org.jetbrains.annotations.NotNull;

public final class LoginOrRegisterTabComposables {
    @NotNull
    public static final LoginOrRegisterTabComposables INSTANCE = new LoginOrRegisterTabComposables();

    /**
     * The key given here is the same value as the key in the method's FunctionKeyMeta and in its
     * traceEventStart call. The field is static but not final, so getContent returns whatever it
     * currently holds.
     */
    @NotNull
    public static Function2<Composer, Integer, Unit> content = (Function2<Composer, Integer, Unit>) (Function2) ComposableLambdaKt.composableLambdaInstance(
            1112989098,
            false,
            (Function2<Composer, Integer, Unit>) LoginOrRegisterTabComposables::content$lambda$0
    );

    @NotNull
    public final Function2<Composer, Integer, Unit> getContent() {
        return content;
    }

    // Empty composable content
    @Composable
    @ComposableTarget(applier = "androidx.compose.ui.UiComposable")
    @FunctionKeyMeta(endOffset = 2406, key = 1112989098, startOffset = 2394)
    public static final Unit content$lambda$0(Composer $composer, int $changed) {
        // shouldExecute decides from the bits of $changed whether the body must run; when it does
        // not, the else branch calls skipToGroupEnd so the composer moves past this group.
        if ($composer.shouldExecute(($changed & 0x3) != 0x2, $changed & 0x1)) {
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventStart(
                        1112989098,
                        $changed,
                        -1,
                        "com.ralsato.account.ui.login.compose.pageChildren.ComposableSingletons$LoginOrRegisterTabKt.lambda$1112989098.<anonymous> (LoginOrRegisterTab.kt:61)"
                );
            }
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventEnd();
            }
        } else {
            $composer.skipToGroupEnd();
        }

        // Returning Unit lets the method serve as the Function2<Composer, Integer, Unit> wrapped
        // above.
        return Unit.INSTANCE;
    }
}
