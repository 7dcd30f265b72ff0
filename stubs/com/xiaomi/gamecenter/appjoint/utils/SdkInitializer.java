// Stand-in for com.xiaomi.gamecenter.appjoint.utils.SdkInitializer, part of the Xiaomi game-center SDK
// (vendor) that no registry serves: statistics are not sent.
package com.xiaomi.gamecenter.appjoint.utils;

import android.content.Context;

import java.util.Map;

public class SdkInitializer {
    private static final SdkInitializer INSTANCE = new SdkInitializer();

    public static SdkInitializer getInstance() { return INSTANCE; }
    public static void init(Context context) { }
    public void report(String key, Map<String, ?> params) { }
}
