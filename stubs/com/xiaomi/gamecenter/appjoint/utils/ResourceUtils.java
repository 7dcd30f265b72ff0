// Stand-in for com.xiaomi.gamecenter.appjoint.utils.ResourceUtils, part of the Xiaomi game-center SDK
// (vendor) that no registry serves: looks resources up by name in the app's own table.
package com.xiaomi.gamecenter.appjoint.utils;

import android.content.Context;

public class ResourceUtils {
    private static int id(Context context, String name, String type) {
        return context.getResources().getIdentifier(name, type, context.getPackageName());
    }

    public static int getViewId(Context context, String name) { return id(context, name, "id"); }
    public static int getLayoutId(Context context, String name) { return id(context, name, "layout"); }
    public static int getStringId(Context context, String name) { return id(context, name, "string"); }
    public static int getColorId(Context context, String name) { return id(context, name, "color"); }
    public static int getDrawableId(Context context, String name) { return id(context, name, "drawable"); }
    public static int getAnimId(Context context, String name) { return id(context, name, "anim"); }
}
