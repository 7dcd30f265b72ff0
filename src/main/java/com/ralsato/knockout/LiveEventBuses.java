/*
 * Holds process-wide LiveEventBus channels that carry Boolean events, each named by a fixed key
 * string. Three channels sit in mutable static fields with getters and setters. homeTouchState
 * instead looks its channel up by key on every call.
 */
package com.ralsato.knockout;

import androidx.compose.runtime.internal.StabilityInferred;

import com.jeremyliao.liveeventbus.LiveEventBus;
import com.jeremyliao.liveeventbus.core.Observable;

import kotlin.jvm.JvmStatic;

import org.jetbrains.annotations.NotNull;

@StabilityInferred(parameters = 0)
public final class LiveEventBuses {
    /**
     * Looked up by the exact key string, so another part of the code reaches this channel only by
     * passing the identical key to LiveEventBus.
     */
    public static Observable<Boolean> changeViewPagerStateBus = LiveEventBus.get("changeViewPagerState", boolean.class);

    @NotNull
    public static final LiveEventBuses INSTANCE = new LiveEventBuses();
    public static Observable<Boolean> customizeClickableBus = LiveEventBus.get("customize_clickable", boolean.class);
    public static Observable<Boolean> customizeStateBus = LiveEventBus.get("customize_state", boolean.class);
    public static final int $stable = 8;

    /** Posted while the home page's button rows are touched (true on a lift). */
    public static Observable<Boolean> homeTouchState() {
        return LiveEventBus.get("home_touch_state", boolean.class);
    }

    public static final Observable<Boolean> getCustomizeClickableBus() {
        return customizeClickableBus;
    }

    @JvmStatic
    public static void prepareCustomizeClickable() {
    }

    public static final Observable<Boolean> getCustomizeStateBus() {
        return customizeStateBus;
    }

    @JvmStatic
    public static void prepareCustomizeState() {
    }

    public static final Observable<Boolean> getChangeViewPagerStateBus() {
        return changeViewPagerStateBus;
    }

    @JvmStatic
    public static void prepareChangeViewPagerState() {
    }

    /**
     * The setters replace only the static field. Callers that already read the old Observable keep
     * using it, while later getter calls return the new one.
     */
    public static final void setCustomizeClickableBus(Observable<Boolean> observable) {
        customizeClickableBus = observable;
    }

    public static final void setCustomizeStateBus(Observable<Boolean> observable) {
        customizeStateBus = observable;
    }

    public static final void setChangeViewPagerStateBus(Observable<Boolean> observable) {
        changeViewPagerStateBus = observable;
    }
}
