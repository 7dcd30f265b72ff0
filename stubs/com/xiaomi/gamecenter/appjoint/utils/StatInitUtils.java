// Stand-in for com.xiaomi.gamecenter.appjoint.utils.StatInitUtils, part of the Xiaomi game-center SDK
// (vendor) that no registry serves: no statistics id.
package com.xiaomi.gamecenter.appjoint.utils;

import android.content.Context;

public class StatInitUtils {
    private static final StatInitUtils INSTANCE = new StatInitUtils();

    public static StatInitUtils getInstance() { return INSTANCE; }
    public static void init(Context context) { }
    public String getUnionId() { return ""; }
}
