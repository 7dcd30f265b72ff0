// Stand-in for com.xiaomi.gamecenter.appjoint.utils.PackgeInfoHelper, part of the Xiaomi game-center SDK
// (vendor) that no registry serves: every package counts as a Xiaomi-account app.
package com.xiaomi.gamecenter.appjoint.utils;

import android.content.Context;

public class PackgeInfoHelper {
    private static final PackgeInfoHelper INSTANCE = new PackgeInfoHelper();

    public static PackgeInfoHelper getInstance() { return INSTANCE; }
    public static void init(Context context) { }
    public AccountType getAccountType(String packageName) { return AccountType.AccountType_MI; }
}
