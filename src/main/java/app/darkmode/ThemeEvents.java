/*
 * Holds three process-wide Boolean event channels from LiveEventBus, each fetched by a string key
 * when the class loads. Callers observe or post through the static fields or their getters. A
 * setter swaps the channel for every caller at once, because the fields are static. INSTANCE
 * exists, but all state and methods here are static.
 */
package app.darkmode;

import androidx.compose.runtime.internal.StabilityInferred;

import com.jeremyliao.liveeventbus.LiveEventBus;
import com.jeremyliao.liveeventbus.core.Observable;

import org.jetbrains.annotations.NotNull;

import kotlin.jvm.JvmStatic;

@StabilityInferred(parameters = 0)
public final class ThemeEvents {
    @NotNull
    public static final ThemeEvents INSTANCE = new ThemeEvents();

    public static com.jeremyliao.liveeventbus.core.Observable<Boolean> viewPagerState;
    public static com.jeremyliao.liveeventbus.core.Observable<Boolean> clickable;
    public static com.jeremyliao.liveeventbus.core.Observable<Boolean> customizeState;

    static {
        // The keys are fixed strings, so any code that asks LiveEventBus for the same key and type
        // reaches the same channel.
        viewPagerState = LiveEventBus.get("changeViewPagerState", Boolean.TYPE);
        clickable = LiveEventBus.get("customize_clickable", Boolean.TYPE);
        customizeState = LiveEventBus.get("customize_state", Boolean.TYPE);
    }

    public static final int DEFAULT_COUNT = 8;

    /**
     * setupEvents, initEvents and resetEvents have empty bodies and leave the channels as they
     * are.
     */
    @JvmStatic
    public static void setupEvents() {
    }

    @JvmStatic
    public static void initEvents() {
    }

    @JvmStatic
    public static void resetEvents() {
    }

    public static final Observable<Boolean> getViewPagerState() {
        return viewPagerState;
    }

    /**
     * Replaces the shared reference, so later reads through the field or the getter see the new
     * channel.
     */
    public static final void setViewPagerState(Observable<Boolean> observable) {
        viewPagerState = observable;
    }

    public static final Observable<Boolean> getClickable() {
        return clickable;
    }

    public static final void setClickable(Observable<Boolean> observable) {
        clickable = observable;
    }

    public static final Observable<Boolean> getCustomizeState() {
        return customizeState;
    }

    public static final void setCustomizeState(Observable<Boolean> observable) {
        customizeState = observable;
    }
}
