/*
 * Holds UI settings and a device configuration string in static fields. parseConfig fills the
 * style fields from a JSON document, and the getters return whatever was last parsed, or the field
 * defaults before any parse. The device configuration is cached in memory and persisted in
 * SharedPreferences through the app context from FeedbackConfig. getDeviceConf loads it lazily,
 * and setCustomConfig updates both the cache and the stored copy.
 */
package app.feedback.internal;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.util.Log;

import org.json.JSONObject;

public class CustomConfig {
    public static String barBackgroundColor;
    public static String barTextColor;
    public static boolean translucentBarEnabled;
    public static int historyFontSize;
    public static String faqTitle;
    public static String loadProgressColor;
    public static String deviceConf;

    public static String getBarBackgroundColor() {
        return barBackgroundColor;
    }

    public static String getBarTextColor() {
        return barTextColor;
    }

    public static boolean isTranslucentBarEnabled() {
        return translucentBarEnabled;
    }

    public static int getHistoryFontSize() {
        return historyFontSize;
    }

    public static String getFaqTitle() {
        return faqTitle;
    }

    public static String getLoadProgressColor() {
        return loadProgressColor;
    }

    /**
     * Reads global.navbar.style.backgroundColor and color, faq.title.content,
     * global.translucentBarEnable (default true) and global.historyFontSizeAndroid (default 0).
     * Any failure in the outer block stops parsing at that point: fields assigned before it keep
     * their new values and later ones keep their old values. The debug log line runs either way.
     */
    public static void parseConfig(String configStr) {
        try {
            JSONObject rootObj = new JSONObject(configStr);
            JSONObject global = rootObj.getJSONObject("global");
            JSONObject navbar = global.getJSONObject("navbar");
            JSONObject style = navbar.getJSONObject("style");
            barBackgroundColor = style.getString("backgroundColor");
            barTextColor = style.getString("color");
            JSONObject faq = rootObj.getJSONObject("faq");
            JSONObject title = faq.optJSONObject("title");
            faqTitle = title.getString("content");
            translucentBarEnabled = global.optBoolean("translucentBarEnable", true);
            historyFontSize = global.optInt("historyFontSizeAndroid");
            // The loader color is optional. If any key on the path global.topBarLoader.style.color
            // is missing, the color becomes "" and an error is logged, and the rest of the parse
            // continues.
            try {
                JSONObject topBarLoader = global.getJSONObject("topBarLoader");
                JSONObject loaderStyle = topBarLoader.getJSONObject("style");
                loadProgressColor = loaderStyle.getString("color");
            } catch (Exception e) {
                loadProgressColor = "";
                AliLog.logError("CustomConfigUtils", "get loadProgressColor error");
            }
        } catch (Exception e) {
            // parsing failed
        }
        Log.d("CustomConfigUtils", "translucentBarEnable=" + translucentBarEnabled + ";" + "historyFontSize=" + historyFontSize + ";" + "loadProgressColor=" + loadProgressColor);
    }

    public static String loadDeviceConf() {
        Context context = FeedbackConfig.getAppContext();
        if (context == null) {
            return "";
        }
        String deviceConf2 = context.getSharedPreferences("ywPrefsTools", 0).getString("device_conf", "");
        return deviceConf2;
    }

    public static void saveDeviceConf(String deviceConf2) {
        Context context = FeedbackConfig.getAppContext();
        if (context != null) {
            SharedPreferences.Editor editor = context.getSharedPreferences("ywPrefsTools", 0).edit();
            editor.putString("device_conf", deviceConf2);
            editor.apply();
        }
    }

    /**
     * An empty cache triggers a read on every call, so each call goes to SharedPreferences until a
     * non-empty value is stored.
     */
    public static String getDeviceConf() {
        if (TextUtils.isEmpty(deviceConf)) {
            deviceConf = loadDeviceConf();
        }
        return deviceConf;
    }

    /**
     * Null, empty or unchanged values are ignored. Otherwise the cache is updated even when no app
     * context exists, in which case the value is not persisted. apply writes to storage
     * asynchronously.
     */
    public static void setCustomConfig(String deviceConf2) {
        AliLog.logDebug("CustomConfigUtils", "setCustomConfig:" + deviceConf2);
        if (!TextUtils.isEmpty(deviceConf2) && !deviceConf2.equals(deviceConf)) {
            AliLog.logDebug("CustomConfigUtils", "do setCustomConfig");
            deviceConf = deviceConf2;
            saveDeviceConf(deviceConf2);
        }
    }
}
