/*
 * Builds app-store URLs for the running package or for a given one, and opens them with
 * ACTION_VIEW intents that may be limited to one store's package. Each open method passes its
 * intent to the private startActivity helper. That helper turns a launch failure into a false
 * return instead of a thrown exception.
 */
package com.ralsato.account.utilily;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.ralsato.common_utils.DeviceBrandUtils;

public class AppMarketUtils {

    /**
     * These are store package names a caller can pass to openUrlInPackage, and googlePlayPackage
     * is the one openInAppInGooglePlay sets on its intent.
     */
    public static String googlePlayPackage = "com.android.vending";

    public static String tencentPackage = "com.tencent.android";

    public static String qihooAppStorePackage = "com.qihoo.appstore";

    public static String baiduAppSearchPackage = "com.baidu.appsearch";

    public static String xiaomiMarketPackage = "com.xiaomi.market";

    public static String wandoujiaPackage = "com.wandoujia.phoenix2";

    public static String huaweiAppMarketPackage = "com.huawei.appmarket";

    public static String taobaoAppCenterPackage = "com.taobao.appcenter";

    private static boolean startActivity(Context context, Intent intent) {
        // A context that is not an Activity has no task to launch into, so NEW_TASK is needed
        // there; setFlags replaces any flags the intent already had.
        if (!(context instanceof Activity)) {
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        boolean result = false;
        try {
            context.startActivity(intent);
            result = true;
        } catch (Exception e) {
            // No app could handle the intent; report failure to the caller
        }
        return result;
    }

    public static String getMarketUrl(Context context) {
        String packageName = context.getPackageName();
        return "market://details?id=" + packageName;
    }

    public static String getMarketUrlForPackage(String packageName) {
        return "market://details?id=" + packageName;
    }

    public static String getGooglePlayWebUrl(Context context) {
        String packageName = context.getPackageName();
        return "http://play.google.com/store/apps/details?id=" + packageName;
    }

    public static String getInAppMarketUrl() {
        return "market://details?id=com.ralsato.knockout.inapp";
    }

    public static boolean openUrl(Context context, String url) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        // When isVivoSdk() is true, only one fixed store package may handle the intent; otherwise
        // the system may pick any matching handler.
        if (DeviceBrandUtils.isVivoSdk()) {
            intent.setPackage("com.bbk.appstore");
        }
        return startActivity(context, intent);
    }

    public static boolean openUrlInPackage(Context context, String url, String packageName) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        // If no installed app with this package handles the URL, the launch throws and the method
        // returns false.
        intent.setPackage(packageName);
        return startActivity(context, intent);
    }

    public static boolean openInAppInGooglePlay(Context context) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(getInAppMarketUrl()));
        intent.setPackage(googlePlayPackage);
        return startActivity(context, intent);
    }
}
