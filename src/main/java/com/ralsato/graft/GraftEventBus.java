/*
 * Gathers the named LiveEventBus channels that the graft code uses. Each channel is obtained once
 * during static initialisation and exposed as a static field and a getter. Code that asks
 * LiveEventBus for the same key and type reaches the same channel, so publishers and observers are
 * tied together only by these key strings. pushUndoEvent is created in its own initialiser, which
 * runs before the static block that creates the rest, and INSTANCE holds no state.
 */
package com.ralsato.graft;

import androidx.compose.runtime.internal.StabilityInferred;

import com.jeremyliao.liveeventbus.LiveEventBus;
import com.jeremyliao.liveeventbus.core.Observable;

import kotlin.jvm.JvmStatic;

import org.jetbrains.annotations.NotNull;

@StabilityInferred(parameters = 0)
public final class GraftEventBus {
    @NotNull
    public static final GraftEventBus INSTANCE = new GraftEventBus();
    public static final Observable<String> pushUndoEvent = LiveEventBus.get("graft_push_undo", String.class);
    public static final Observable<Boolean> refreshSaveBtnColorEvent;
    public static final Observable<String> pushRedoEvent;
    public static final Observable<Boolean> cleanRedoEvent;
    public static final Observable<String> sendEvent;
    public static final Observable<Boolean> bgFgEvent;
    public static final Observable<Boolean> shortcutSaveStackEvent;
    public static final Observable<Integer> shortcutDisplayEvent;
    public static final Observable<Boolean> switchToGlobalEvent;
    public static final int eventCapacity;

    static {
        // boolean.class has the static type Class<Boolean>, so the primitive class object still
        // yields Observable<Boolean>; int.class does the same for Integer below.
        Class<Boolean> booleanType = boolean.class;
        refreshSaveBtnColorEvent = LiveEventBus.get("graft_refreshSaveBtnColor", booleanType);
        pushRedoEvent = LiveEventBus.get("graft_push_redo", String.class);
        cleanRedoEvent = LiveEventBus.get("graft_cleanRedo", booleanType);
        // Keys without the graft_ prefix, such as sendEvent and bg_fg, share their channel with
        // any other code that uses the same key.
        sendEvent = LiveEventBus.get("sendEvent", String.class);
        bgFgEvent = LiveEventBus.get("bg_fg", booleanType);
        shortcutSaveStackEvent = LiveEventBus.get("shortcut_save_stack", booleanType);
        shortcutDisplayEvent = LiveEventBus.get("shortcut_display", int.class);
        switchToGlobalEvent = LiveEventBus.get("switchToGlobal", booleanType);
        // Because this is assigned in the static block rather than in its declaration,
        // eventCapacity is not a compile-time constant, so callers read the field at run time
        // instead of inlining 8.
        eventCapacity = 8;
    }

    /**
     * Returns the field itself, so repeated calls give the same channel object.
     */
    public static final Observable<Boolean> getBgFgEvent() {
        return bgFgEvent;
    }

    // Empty holders for the annotations of the matching getters.
    @JvmStatic
    public static void getBgFgEventAnnotations() {}

    public static final Observable<Boolean> getCleanRedoEvent() {
        return cleanRedoEvent;
    }

    @JvmStatic
    public static void getCleanRedoEventAnnotations() {}

    public static final Observable<String> getPushRedoEvent() {
        return pushRedoEvent;
    }

    @JvmStatic
    public static void getPushRedoEventAnnotations() {}

    public static final Observable<String> getPushUndoEvent() {
        return pushUndoEvent;
    }

    @JvmStatic
    public static void getPushUndoEventAnnotations() {}

    public static final Observable<Boolean> getRefreshSaveBtnColorEvent() {
        return refreshSaveBtnColorEvent;
    }

    @JvmStatic
    public static void getRefreshSaveBtnColorEventAnnotations() {}

    public static final Observable<Integer> getShortcutDisplayEvent() {
        return shortcutDisplayEvent;
    }

    @JvmStatic
    public static void getShortcutDisplayEventAnnotations() {}

    public static final Observable<String> getSendEvent() {
        return sendEvent;
    }

    @JvmStatic
    public static void getSendEventAnnotations() {}

    public static final Observable<Boolean> getShortcutSaveStackEvent() {
        return shortcutSaveStackEvent;
    }

    @JvmStatic
    public static void getShortcutSaveStackEventAnnotations() {}

    public static final Observable<Boolean> getSwitchToGlobalEvent() {
        return switchToGlobalEvent;
    }

    @JvmStatic
    public static void getSwitchToGlobalEventAnnotations() {}
}
