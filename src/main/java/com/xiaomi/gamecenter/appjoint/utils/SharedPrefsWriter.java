/*
 * When run, writes one string entry into the preferences returned by
 * SdkPreferenceUtils.getPreferences. SdkPreferenceUtils.putString builds it after checking the
 * context and key, then gives it to an executor.
 */
package com.xiaomi.gamecenter.appjoint.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.xiaomi.gamecenter.sdk.robust.ChangeQuickRedirect;
import com.xiaomi.gamecenter.sdk.robust.PatchProxy;

public final class SharedPrefsWriter implements Runnable {
    public static ChangeQuickRedirect changeQuickRedirect;
    final Context context;
    final String key;
    final String value;

    public SharedPrefsWriter(Context context, String key, String value) {
        this.context = context;
        this.key = key;
        this.value = value;
    }

    @Override
    public final void run() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1482, new Class[0], Void.TYPE).isSupported) {
            SharedPreferences.Editor edit = SdkPreferenceUtils.getPreferences(context).edit();
            edit.putString(key, value);
            // commit writes synchronously on whichever thread runs this task. Its boolean result
            // is dropped, so a failed write leaves no trace.
            edit.commit();
        }
    }
}
