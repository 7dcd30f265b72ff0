/*
 * Contract for an object that takes an activity's request and result codes with an intent, and
 * supplies a ShareHelper.
 */
package com.ralsato.common_ui.dialog.share;

import android.app.Activity;
import android.content.Intent;

import org.jetbrains.annotations.NotNull;
import v6.u5d9;

public interface ShareResultHandler {
    void onActivityResult(@NotNull Activity activity, int requestCode, int resultCode, @u5d9 Intent data);

    @NotNull
    ShareHelper getCallback();
}
