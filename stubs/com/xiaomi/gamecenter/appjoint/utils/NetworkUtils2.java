// Stand-in for com.xiaomi.gamecenter.appjoint.utils.NetworkUtils2, part of the Xiaomi game-center SDK
// (vendor) that no registry serves: a connectivity check through ConnectivityManager; no device id is read.
package com.xiaomi.gamecenter.appjoint.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class NetworkUtils2 {
    public static boolean isConnected(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    public static String getDeviceId(Context context) { return ""; }
    public static String getUserAgent(Context context) { return System.getProperty("http.agent", ""); }
}
