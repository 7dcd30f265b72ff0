package com.ralsato.common_ui.render.stack;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import v6.u2cf;
import v6.u5d9;

/**
 * Kotlin suspend functions seen from Java. Each completes through the given continuation.
 */
public interface SuspendStackActions {
    @u5d9
    Object awaitSave(@u2cf Continuation<? super Unit> $completion);

    @u5d9
    Object awaitCancel(@u2cf Continuation<? super Unit> $completion);
}
