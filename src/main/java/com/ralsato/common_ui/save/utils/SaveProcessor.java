package com.ralsato.common_ui.save.utils;

import java.io.IOException;

import kotlin.coroutines.Continuation;

import org.jetbrains.annotations.NotNull;
import v6.u5d9;

/**
 * A save step that suspends until a raw T arrives, converts it to E, and may throw IOException
 * while doing so. It then reports progress, success or an error.
 */
public interface SaveProcessor<T, E> {
        @u5d9
        Object awaitResult(@NotNull Continuation<? super T> $completion);

        E convert(T t) throws IOException;

        void onProgress(int percentage);

        void onSuccess(E result);

        void onError(@u5d9 Throwable error);
}
