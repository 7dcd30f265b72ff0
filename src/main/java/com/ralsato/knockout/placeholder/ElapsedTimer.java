/*
 * Process-wide timer: the first timestamp given to elapsedSince becomes the start, and later calls
 * return their distance from it, never below zero.
 */
package com.ralsato.knockout.placeholder;

import kotlin.ranges.RangesKt;

import org.jetbrains.annotations.NotNull;

/**
 * The singleton ElapsedTimer
 *
 */
public final class ElapsedTimer {
    @NotNull
    public static final ElapsedTimer INSTANCE = new ElapsedTimer();
    public static long startTimeMs = Long.MIN_VALUE;

    public final long elapsedSince(long timeMs) {
        if (startTimeMs == Long.MIN_VALUE) {
            startTimeMs = timeMs;
        }

        // Example: if the start is 1000, a call with 900 returns 0 and a call with 1500 returns
        // 500.
        return RangesKt.coerceAtLeast(timeMs - startTimeMs, 0);
    }
}
