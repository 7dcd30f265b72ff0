// Stand-in for com.xiaomi.gamecenter.appjoint.utils.AndroidUtils, part of the Xiaomi game-center SDK
// (vendor) that no registry serves: the app's version name.
package com.xiaomi.gamecenter.appjoint.utils;

import android.content.Context;

public class AndroidUtils {
    public static String getAppVersion(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (Exception e) {
            return "";
        }
    }
}
