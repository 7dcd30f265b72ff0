// Stand-in for com.xiaomi.gamecenter.appjoint.utils.ResourceUtil, part of the Xiaomi game-center SDK
// (vendor) that no registry serves: looks resources up by name in the app's own table.
package com.xiaomi.gamecenter.appjoint.utils;

import android.content.Context;

public class ResourceUtil {
    public static int getId(Context context, String name) { return ResourceUtils.getViewId(context, name); }
    public static int getViewId(Context context, String name) { return ResourceUtils.getViewId(context, name); }
    public static int getLayoutId(Context context, String name) { return ResourceUtils.getLayoutId(context, name); }
}
