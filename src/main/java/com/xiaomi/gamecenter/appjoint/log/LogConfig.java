/*
 * Holds process-wide logging settings in static fields: context, app id, session id, fuid and SDK
 * name, each with a plain getter and setter. Setters store values as given. Until they are set,
 * the context and strings are null and fuid is 0; getSdkName instead returns a built-in default
 * while no name is set.
 */
package com.xiaomi.gamecenter.appjoint.log;

import android.content.Context;
import android.text.TextUtils;

import com.xiaomi.gamecenter.sdk.robust.ChangeQuickRedirect;
import com.xiaomi.gamecenter.sdk.robust.PatchProxy;
import com.xiaomi.gamecenter.sdk.robust.PatchProxyResult;

/**
 * 相关的全局变量配置
 */
public class LogConfig {
    public static ChangeQuickRedirect changeQuickRedirect;
    //上下文对象
    static Context context;
    /**
     * 游戏appId
     */
    static String appId;
    /**
     * sessionId
     */
    static String sessionId;
    /**
     * fuid
     */
    static Long fuid = 0L;

    /**
     * 获取上下文
     */
    public static Context getContext() {
        return context;
    }

    /**
     * 获取游戏appId
     */
    public static String getAppId() {
        return appId;
    }

    /**
     * 获取sdk名称，未设置时返回默认名称
     */
    public static String getSdkName() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 683, new Class[0], String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        // A null or empty name falls back to the built-in default, so this getter never returns
        // null.
        if (TextUtils.isEmpty(sdkName)) {
            return "MI_SDK_JAR";
        }
        return sdkName;
    }

    /**
     * Declared after its getter; it stays null until setSdkName is called.
     */
    static String sdkName;

    /**
     * 获取sessionId
     */
    public static String getSessionId() {
        return sessionId;
    }

    /**
     * 获取fuid
     */
    public static Long getFuid() {
        // Stays 0 until setFuid is called; CrashWriter and RuntimeLogWriter read it when they
        // build log records.
        return fuid;
    }

    /**
     * 设置上下文
     */
    public static void setContext(Context con) {
        // Stores the reference as given; getContext returns this same object.
        context = con;
    }

    /**
     * 设置sessionId
     */
    public static void setSessionId(String appSession) {
        LogConfig.sessionId = appSession;
    }

    /**
     * 设置sdk名称
     */
    public static void setSdkName(String ssdkName) {
        sdkName = ssdkName;
    }

    /**
     * 设置fuid
     */
    public static void setFuid(Long fu) {
        fuid = fu;
    }

    /**
     * 设置游戏的appId
     */
    public static void setAppId(String aid) {
        appId = aid;
    }
}
