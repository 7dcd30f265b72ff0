package com.ralsato.common_ui.dialog.share;

import android.app.Activity;
import android.content.Intent;

import v6.u2cf;
import v6.u5d9;

/**
 * Handles an activity result and exposes an Analytics callback through getCallback.
 */
public interface ShareResultHandler {
    void onActivityResult(@u2cf Activity activity, int requestCode, int resultCode, @u5d9 Intent data);

    @u2cf
    ShareHelper getCallback();
}
