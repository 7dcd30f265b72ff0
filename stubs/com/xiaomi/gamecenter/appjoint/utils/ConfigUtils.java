// Stand-in for com.xiaomi.gamecenter.appjoint.utils.ConfigUtils, part of the Xiaomi game-center SDK
// (vendor) that no registry serves: no remote configuration: nothing matches.
package com.xiaomi.gamecenter.appjoint.utils;

import android.content.Context;

public class ConfigUtils {
    public static boolean matches(Context context, String key, String value) { return false; }
}
