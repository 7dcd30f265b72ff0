// Stand-in for com.xiaomi.gamecenter.appjoint.utils.SharedPrefsLongWriter, part of the Xiaomi
// game-center SDK (vendor) that no registry serves: writes one long for SdkPreferenceUtils, as the
// project's SharedPrefsWriter writes a string.
package com.xiaomi.gamecenter.appjoint.utils;

import android.content.Context;

public final class SharedPrefsLongWriter implements Runnable {
    final Context context;
    final String key;
    final long value;

    public SharedPrefsLongWriter(Context context, String key, long value) {
        this.context = context;
        this.key = key;
        this.value = value;
    }

    @Override
    public final void run() {
        SdkPreferenceUtils.getPreferences(context).edit().putLong(key, value).commit();
    }
}
