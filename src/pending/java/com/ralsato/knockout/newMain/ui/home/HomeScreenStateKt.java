/*
 * Provides a composable that returns a HomeTopScrollState kept across recomposition and restored
 * from saved state through the state's own saver. The factory lambda is cached in the composer,
 * and rememberSaveable either restores a saved state or calls createScrollState for a fresh one.
 * Trace events bracket the work only while tracing is active.
 */
package com.ralsato.knockout.newMain.ui.home;

import androidx.compose.runtime.Composable;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;
import androidx.compose.runtime.internal.FunctionKeyMeta;
import androidx.compose.runtime.saveable.RememberSaveableKt;
import androidx.compose.runtime.saveable.Saver;

import kotlin.jvm.functions.Function0;

import v6.u5d9;

public final class HomeScreenStateKt {
    @Composable
    @FunctionKeyMeta(endOffset = 3436, key = -1917610449, startOffset = 3277)
    @org.jetbrains.annotations.NotNull
    public static final HomeTopScrollState rememberHomeMainScrollState(@u5d9 Composer composer, int changed) {
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventStart(
                    -1917610449,
                    changed,
                    -1,
                    "com.ralsato.knockout.newMain.ui.home.rememberHomeMainScrollState (HomeScreenState.kt:110)"
            );
        }
        // An empty inputs array means no key change ever resets the saved state.
        Object[] inputs = new Object[0];
        Saver saver = HomeTopScrollState.Companion.saver();
        Object factory = composer.rememberedValue();
        // getEmpty means nothing is remembered yet; only then is the lambda created and stored, so
        // later recompositions reuse the same Function0.
        if (factory == Composer.Companion.getEmpty()) {
            Object newFactory = (Function0<HomeTopScrollState>) () -> createScrollState();
            composer.updateRememberedValue(newFactory);
            factory = newFactory;
        }
        HomeTopScrollState state = (HomeTopScrollState) RememberSaveableKt.rememberSaveable(inputs, saver, (Function0) factory, composer, 384);
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventEnd();
        }

        return state;
    }

    public static final HomeTopScrollState createScrollState() {
        return new HomeTopScrollState(null, 1, null);
    }
}
