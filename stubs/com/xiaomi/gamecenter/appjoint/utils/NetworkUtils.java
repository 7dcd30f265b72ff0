// Stand-in for com.xiaomi.gamecenter.appjoint.utils.NetworkUtils, part of the Xiaomi game-center SDK
// (vendor) that no registry serves: a connectivity check.
package com.xiaomi.gamecenter.appjoint.utils;

import android.content.Context;

public class NetworkUtils {
    public static boolean isNetworkAvailable(Context context) { return NetworkUtils2.isConnected(context); }
}
