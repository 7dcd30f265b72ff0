// Stand-in for com.xiaomi.gamecenter.appjoint.utils.RunEnvironmentCheck, part of the Xiaomi game-center SDK
// (vendor) that no registry serves: no environment check.
package com.xiaomi.gamecenter.appjoint.utils;

import android.content.Context;

public class RunEnvironmentCheck {
    public static void check(Context context) { }
}
