package com.ralsato.material.utils;

import androidx.compose.runtime.internal.StabilityInferred;

import org.jetbrains.annotations.NotNull;

/**
 * Process-wide throttle: lastCheckTime is static, so every caller shares one window no matter
 * which instance it uses.
 */
@StabilityInferred(parameters = 0)
public final class Throttle {
    public static final int stabilityValue;
    @NotNull
    public static final Throttle instance;
    public static long lastCheckTime;

    static {
        stabilityValue = 8;
        instance = new Throttle();
    }

    /**
     * Calls {@link #checkInterval(int)} with 300 ms when bit 0 of {@code defaultMask} is set.
     */
    public static boolean checkIntervalDefault(Throttle throttle, int intervalMillis, int defaultMask, Object unused) {
        // Only bit 0 of defaultMask matters: when set, intervalMillis is ignored and 300 ms is
        // used. The last argument is never read.
        return throttle.checkInterval((defaultMask & 1) != 0 ? 300 : intervalMillis);
    }

    /**
     * Returns true when called again within intervalMillis of the last accepted call;
     * otherwise records the current time and returns false.
     */
    public boolean checkInterval(int intervalMillis) {
        long currentTimeMillis = System.currentTimeMillis();
        // lastCheckTime starts at 0, so the first call returns false. An interval of 0 or less
        // never reports too soon.
        boolean tooSoon = currentTimeMillis - lastCheckTime < intervalMillis;
        if (!tooSoon) {
            // A rejected call does not move the window, so the wait is measured from the last
            // accepted call.
            lastCheckTime = currentTimeMillis;
        }
        return tooSoon;
    }
}
