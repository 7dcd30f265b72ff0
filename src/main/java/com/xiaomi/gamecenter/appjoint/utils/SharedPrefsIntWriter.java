// Stand-in for com.xiaomi.gamecenter.appjoint.utils.SharedPrefsIntWriter, part of the Xiaomi
// game-center SDK (vendor) that no registry serves: writes one int for SdkPreferenceUtils, as the
// project's SharedPrefsWriter writes a string.
package com.xiaomi.gamecenter.appjoint.utils;

import android.content.Context;

public final class SharedPrefsIntWriter implements Runnable {
    final Context context;
    final String key;
    final int value;

    public SharedPrefsIntWriter(Context context, String key, int value) {
        this.context = context;
        this.key = key;
        this.value = value;
    }

    @Override
    public final void run() {
        SdkPreferenceUtils.getPreferences(context).edit().putInt(key, value).commit();
    }
}
