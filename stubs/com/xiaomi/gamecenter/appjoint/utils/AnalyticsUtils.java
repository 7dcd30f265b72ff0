// Stand-in for com.xiaomi.gamecenter.appjoint.utils.AnalyticsUtils, part of the Xiaomi game-center
// SDK (vendor) that no registry serves: analytics are not sent; every call is a no-op.
package com.xiaomi.gamecenter.appjoint.utils;

import android.content.Context;

import com.xiaomi.gamecenter.appjoint.entry.MiAppInfo;

import java.util.Map;

/**
 * getInstance returns the one instance made when the class loads, and its instance methods, like
 * the static ones, ignore their arguments and keep no state.
 */
public class AnalyticsUtils {
    private static final AnalyticsUtils INSTANCE = new AnalyticsUtils();

    public static AnalyticsUtils getInstance() { return INSTANCE; }

    public static void init(Context context, MiAppInfo info) { }
    public static void start() { }
    public static void flush() { }
    public static void beginTrace() { }
    public static void endTrace() { }
    public static void beginEvent(String name) { }
    public static void endEvent(String name, String value) { }
    public static void onCashierShow() { }
    public static void onCashierExit() { }
    public static void onPayCancel() { }
    public static void reportFallback() { }
    public static void putCommonParam(String key, String value) { }
    public static void putProperty(String key, Object value) { }
    public static void onEvent(String event) { }
    public static void onEvent(String event, String value) { }
    public static void onEvent(String event, String value, Object extra, String more) { }
    public static void trackEvent(String event, String a, String b, String c) { }
    public static void trackSimpleEvent(String event) { }
    public static void trackResult(String event, String value, boolean ok, String msg) { }
    public static void reportRequest(String event, String value, boolean ok, String msg) { }

    public void onEvent(String event, Map<String, ?> params) { }
    public void reportEvent(String event, Map<String, ?> params) { }
    public void setUserId(String uid) { }
    public void track(String event, Map<String, ?> params) { }
    public void trackEvent(String event, Map<String, ?> params) { }
}
