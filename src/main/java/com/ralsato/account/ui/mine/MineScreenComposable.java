/*
 * Renders the mine screen as a ComposeHost by passing the shared content from
 * ComposableSingletonsMineScreen to AdaptiveUiValuesProvider. It also holds an optional onAction
 * callback, which other code sets and reads through the interface but this class never invokes.
 */
package com.ralsato.account.ui.mine;

import androidx.compose.runtime.Composable;
import androidx.compose.runtime.ComposableTarget;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.runtime.ScopeUpdateScope;
import androidx.compose.runtime.internal.FunctionKeyMeta;
import androidx.compose.runtime.internal.StabilityInferred;

import com.ralsato.AdaptiveUiValuesKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import app.config4.ComposeHost;

import annotations.Nullable;

@StabilityInferred(parameters = 0)
public final class MineScreenComposable implements ComposeHost {
    @Nullable
    public Function1<Object, Unit> onAction;

    @Override
    @Nullable
    public Function1<Object, Unit> getOnAction() {
        return this.onAction;
    }

    @Override
    public void setOnAction(@Nullable Function1<Object, Unit> function1) {
        this.onAction = function1;
    }

    @Override
    @Composable
    @ComposableTarget(applier = "androidx.compose.ui.UiComposable")
    @FunctionKeyMeta(endOffset = 5698, key = -1600268193, startOffset = 2219)
    public void composeFun(@Nullable Composer fc, int $changed) {
        // Opens a restartable group; both branches fall through to the matching endRestartGroup
        // below, which must stay paired with this call.
        Composer $composer = fc.startRestartGroup(-1600268193);

        // Only the lowest bit of $changed is used here, both as the execute condition and as the
        // flag passed to shouldExecute.
        int forced = $changed & 1;
        if ($composer.shouldExecute(forced != 0, forced)) {
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventStart(-1600268193, $changed, -1, "com.ralsato.account.ui.mine.MineScreen.ComposeFun (MineScreen.kt:52)");
            }

            // The first argument is passed as null, and the content shown is the shared lambda
            // from ComposableSingletonsMineScreen.
            AdaptiveUiValuesKt.AdaptiveUiValuesProvider(null, ComposableSingletonsMineScreen.INSTANCE.getContent(), $composer, 48, 1);
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventEnd();
            }
        } else {
            $composer.skipToGroupEnd();
        }

        ScopeUpdateScope endRestartGroup = $composer.endRestartGroup();
        if (endRestartGroup != null) {
            // Registers a restart that calls composeFun again on this same screen with the
            // original $changed, through recomposeWithFlags; the lambda's second argument is
            // ignored.
            endRestartGroup.updateScope((c, fl) -> recomposeWithFlags(this, $changed, c, fl));
        }
    }

    /**
     * Sets bit 0 of changed before passing it through updateChangedFlags and calling composeFun,
     * so the restarted call gets that bit in its flags. forceFlags is not read.
     */
    public static final Unit recomposeWithFlags(MineScreenComposable screen, int changed, Composer composer, int forceFlags) {
        screen.composeFun(composer, RecomposeScopeImplKt.updateChangedFlags(changed | 1));
        return Unit.INSTANCE;
    }

    public static final int STABLE = 8;
}
