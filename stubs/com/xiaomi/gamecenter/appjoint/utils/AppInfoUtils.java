// Stand-in for com.xiaomi.gamecenter.appjoint.utils.AppInfoUtils, part of the Xiaomi game-center
// SDK (vendor) that no registry serves: no device identifiers are read; the app's own version and
// package are.
package com.xiaomi.gamecenter.appjoint.utils;

import android.content.Context;
import android.content.pm.PackageInfo;

/**
 * init copies versionCode and versionName from the app's own package info, keeps the earlier
 * values if that lookup throws, and sets init to true either way.
 */
public class AppInfoUtils {
    public static boolean init;
    public static String channelName = "";
    public static String imei = "";
    public static String imeiMd5 = "";
    public static String imeiSha1 = "";
    public static String imeiSha2 = "";
    public static String imsi = "";
    public static String oaid = "";
    public static String monitorAppId = "";
    public static String userAgent = "";
    public static int versionCode;
    public static String versionName = "";

    public static void init(Context context) {
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            versionCode = info.versionCode;
            versionName = info.versionName;
        } catch (Exception ignored) {
        }
        init = true;
    }

    public static String getChannel(Context context) { return channelName; }
    public static String getChannelId(Context context) { return channelName; }
    public static String getCid(Context context) { return ""; }
    public static String getNetworkType(Context context) { return ""; }
    public static String getOaid() { return oaid; }
}
