// Stand-in for com.xiaomi.gamecenter.appjoint.utils.DisplayUtils, part of the Xiaomi game-center SDK
// (vendor) that no registry serves: screen sizes from the display metrics.
package com.xiaomi.gamecenter.appjoint.utils;

import android.app.Activity;

public class DisplayUtils {
    public static int dp2px(Activity activity, float dp) {
        return (int) (dp * activity.getResources().getDisplayMetrics().density + 0.5f);
    }

    public static int getScreenWidth(Activity activity) {
        return activity.getResources().getDisplayMetrics().widthPixels;
    }
}
