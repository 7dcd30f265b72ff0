/*
 * A Compose function that opens a restart group, emits no UI, and registers a restart lambda so
 * the runtime can run it again; recomposeMainScreen is the body of that lambda.
 */
package app.navigation;

import androidx.compose.runtime.Composable;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.runtime.ScopeUpdateScope;
import androidx.compose.runtime.internal.FunctionKeyMeta;

import kotlin.Unit;

import org.jetbrains.annotations.Nullable;

public final class MainScreenKt {
    // The screen has no content; only the restart group and tracing remain
    @Composable
    @FunctionKeyMeta(endOffset = 130, key = 1161594049, startOffset = 110)
    public static final void MainScreen(@Nullable Composer composer, int changed) {
        // The group key 1161594049 matches the key in FunctionKeyMeta and in traceEventStart.
        Composer groupComposer = composer.startRestartGroup(1161594049);
        // Passes whether any change flag is set, together with bit 0 of changed; when
        // shouldExecute returns false, the body is skipped through skipToGroupEnd.
        if (groupComposer.shouldExecute(changed != 0, changed & 1)) {
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventStart(1161594049, changed, -1,
                        "com.ralsato.knockout.newMain.ui.navigation.MainScreen (MainScreen.kt:6)");
            }
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventEnd();
            }
        } else {
            groupComposer.skipToGroupEnd();
        }
        ScopeUpdateScope scope = groupComposer.endRestartGroup();
        // A null scope leaves nothing to register, so no restart lambda is kept.
        if (scope != null) {
            // The restart lambda captures the changed value from this call and casts the runtime's
            // force argument to int.
            scope.updateScope((nextComposer, force) -> recomposeMainScreen(changed, nextComposer, (int) force));
        }
    }

    /**
     * Returns Unit.INSTANCE so that it can serve as the result of the Kotlin function the restart
     * lambda implements.
     */
    public static final Unit recomposeMainScreen(int changed, Composer composer, int force) {
        // Sets bit 0 of changed before updateChangedFlags runs; bit 0 is the bit MainScreen reads
        // with changed & 1.
        MainScreen(composer, RecomposeScopeImplKt.updateChangedFlags(changed | 1));
        return Unit.INSTANCE;
    }
}
