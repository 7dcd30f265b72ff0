package com.ralsato.app.event;

/** Java callers' name for {@link events.AppEventBus}, the beautify screens' event channel. */
public final class AppEventBus {
    private AppEventBus() {
    }

    public static events.AppEventBus getInstance() {
        return events.AppEventBus.getInstance();
    }
}
