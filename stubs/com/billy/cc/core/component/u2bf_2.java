// Stand-in for the CC component bus library (com.billy.android:cc): CCUtil's entries under the
// short names that some callers use.
package com.billy.cc.core.component;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

public final class u2bf_2 {
    private u2bf_2() {
    }

    public static String ˈ(Activity activity) {
        return CCUtil.getNavigateCallId(activity);
    }

    public static <T> T ˊ(Activity activity, String key, T defaultValue) {
        return CCUtil.getNavigateParam(activity, key, defaultValue);
    }

    public static <T> T getNavigateParam(Activity activity, String key, T defaultValue) {
        return CCUtil.getNavigateParam(activity, key, defaultValue);
    }

    /** The id of the call that made this navigate intent (the cutout entry parser answers the call under it). */
    public static String ˉ(Intent intent) {
        return intent == null ? null : intent.getStringExtra(CCUtil.EXTRA_KEY_CALL_ID);
    }

    /** A navigate parameter read through an intent's extras: the call's parameter, else the extra, else defaultValue. */
    @SuppressWarnings("unchecked")
    public static <T> T ˋ(Bundle extras, String key, T defaultValue) {
        if (extras == null) return defaultValue;
        Object value = CCUtil.navigateParams(extras.getString(CCUtil.EXTRA_KEY_CALL_ID), key);
        if (value == null) value = extras.get(key);
        return value == null ? defaultValue : (T) value;
    }
}
