// Stand-in for com.xiaomi.gamecenter.appjoint.MiHotPatchUtils, part of the Xiaomi game-center SDK
// (vendor) that no registry serves: no hot patches are loaded.
package com.xiaomi.gamecenter.appjoint;

import android.content.Context;

public class MiHotPatchUtils {
    public static void initHotPatch(Context context) { }
}
