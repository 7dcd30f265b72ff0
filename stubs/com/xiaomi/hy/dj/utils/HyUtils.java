// Stand-in for com.xiaomi.hy.dj.utils.HyUtils, part of the Xiaomi HyDJ pay library (vendor) that no
// registry serves: WeChat counts as not installed.
package com.xiaomi.hy.dj.utils;

import android.content.Context;

public class HyUtils {
    public static boolean isWeixinAvilible(Context context) { return false; }
    public static int getWXAppSupportAPI(Context context) { return 0; }
}
