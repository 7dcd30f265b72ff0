// Stand-in for the CC component bus library (com.billy.android:cc): CCUtil's entries under the
// short names that some callers use.
package com.billy.cc.core.component;

import android.app.Activity;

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
}
