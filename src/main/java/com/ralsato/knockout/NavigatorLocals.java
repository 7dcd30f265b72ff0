/*
 * Defines the Compose local through which composables receive a navigation function that takes a
 * NavKey and returns Unit. Reading it with no provider above the reader throws.
 */
package com.ralsato.knockout;

import androidx.compose.runtime.CompositionLocalKt;
import androidx.compose.runtime.ProvidableCompositionLocal;
import androidx.navigation3.runtime.NavKey;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

import org.jetbrains.annotations.NotNull;

public final class NavigatorLocals {

    /**
     * A static composition local, so changing the provided function recomposes the whole provided
     * subtree, not just the places that read it.
     */
    @NotNull
    public static final ProvidableCompositionLocal<Function1<NavKey, Unit>> LocalNavigator = CompositionLocalKt.staticCompositionLocalOf(new Function0() {
        @Override
        public final Object invoke() throws IllegalStateException {
            return NavigatorLocals.LocalNavigator$lambda$0();
        }
    });

    /**
     * Default-value factory. It runs only when no CompositionLocalProvider has supplied
     * LocalNavigator above the reader, and it throws IllegalStateException instead of returning a
     * navigator.
     */
    public static final Function1 LocalNavigator$lambda$0() {
        throw new IllegalStateException("No NavController provided");
    }

    @NotNull
    public static final ProvidableCompositionLocal<Function1<NavKey, Unit>> getLocalNavigator() {
        return LocalNavigator;
    }
}
