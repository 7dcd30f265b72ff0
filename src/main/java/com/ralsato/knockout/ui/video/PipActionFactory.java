package com.ralsato.knockout.ui.video;

import android.app.PendingIntent;
import android.app.RemoteAction;
import android.graphics.drawable.Icon;

/**
 * A lightweight helper class for creating {@link RemoteAction} instances.
 */
public final class PipActionFactory {
    /**
     * Creates a {@link RemoteAction}.
     */
    public static RemoteAction createRemoteAction(Icon icon, CharSequence title,
                                                  CharSequence description, PendingIntent intent) {
        // RemoteAction needs API level 26; all four arguments are passed through unchanged.
        return new RemoteAction(icon, title, description, intent);
    }
}
