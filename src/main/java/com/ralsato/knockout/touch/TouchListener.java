/*
 * Callback that receives an event name together with a string payload.
 */
package com.ralsato.knockout.touch;

import org.jetbrains.annotations.NotNull;

/**
 * The interface TouchListener
 *
 */
public interface TouchListener {
    void handleEvent(@NotNull String eventName, @NotNull String data);
}
