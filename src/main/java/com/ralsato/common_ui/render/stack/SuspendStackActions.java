/*
 * Declares two Kotlin suspending operations, awaitSave and awaitCancel, each resuming its
 * Continuation with Unit when it finishes.
 */
package com.ralsato.common_ui.render.stack;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import org.jetbrains.annotations.NotNull;
import v6.u5d9;

public interface SuspendStackActions {
    @u5d9
    Object awaitSave(@NotNull Continuation<? super Unit> $completion);

    @u5d9
    Object awaitCancel(@NotNull Continuation<? super Unit> $completion);
}
