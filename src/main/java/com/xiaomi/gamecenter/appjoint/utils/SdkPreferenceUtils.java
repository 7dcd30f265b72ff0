/*
 * Reads and writes typed values in the SharedPreferences file named pref_sdk. Getters return 0 or
 * the empty string when the context is null, the key is empty or the key is absent. Setters drop
 * the call under the same null-or-empty check, and otherwise hand a writer runnable to the
 * executor from HyUtils. Every method first asks PatchProxy, and when it reports the call as
 * supported the body is skipped and its result, if any, is returned.
 */
package com.xiaomi.gamecenter.appjoint.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.xiaomi.gamecenter.sdk.robust.ChangeQuickRedirect;
import com.xiaomi.gamecenter.sdk.robust.PatchProxy;
import com.xiaomi.gamecenter.sdk.robust.PatchProxyResult;

public class SdkPreferenceUtils {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Unlike the typed getters, this checks nothing, so a null context goes on to openPreferences
     * as is.
     */
    public static SharedPreferences getPreferences(Context context) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true, 1481, new Class[]{Context.class}, SharedPreferences.class);
        if (proxy.isSupported) {
            return (SharedPreferences) proxy.result;
        }
        return openPreferences(context);
    }

    /**
     * A stored 0 and a missing key both read back as 0, so the result cannot tell them apart. A
     * key stored under another type makes getLong throw ClassCastException.
     */
    public static long getLong2(Context context, String str) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{context, str}, null, changeQuickRedirect, true, 1477, new Class[]{Context.class, String.class}, Long.TYPE);
        if (proxy.isSupported) {
            return ((Long) proxy.result).longValue();
        } else if (context == null || TextUtils.isEmpty(str)) {
            return 0;
        } else {
            return openPreferences(context).getLong(str, 0);
        }
    }

    /**
     * Same defaults and same 0 ambiguity as getLong2.
     */
    public static int getInt2(Context context, String str) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{context, str}, null, changeQuickRedirect, true, 1479, new Class[]{Context.class, String.class}, Integer.TYPE);
        if (proxy.isSupported) {
            return ((Integer) proxy.result).intValue();
        } else if (context == null || TextUtils.isEmpty(str)) {
            return 0;
        } else {
            return openPreferences(context).getInt(str, 0);
        }
    }

    /**
     * Returns the empty string, never a null default, for a null context, an empty key or an
     * absent key.
     */
    public static String getString3(Context context, String str) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{context, str}, null, changeQuickRedirect, true, 1475, new Class[]{Context.class, String.class}, String.class);
        if (proxy.isSupported) {
            return (String) proxy.result;
        } else if (context == null || TextUtils.isEmpty(str)) {
            return "";
        } else {
            return openPreferences(context).getString(str, "");
        }
    }

    /**
     * getPreferences and all three getters open pref_sdk through this one method, so the file name
     * is set only here.
     */
    private static SharedPreferences openPreferences(Context context) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true, 1480, new Class[]{Context.class}, SharedPreferences.class);
        return proxy.isSupported ? (SharedPreferences) proxy.result : context.getSharedPreferences("pref_sdk", 4);
    }

    /**
     * Returns as soon as execute does, so when the value is stored depends on that executor. A
     * null context or empty key is dropped without any report.
     */
    public static void putInt(Context context, String str, int i) {
        if (!PatchProxy.proxy(new Object[]{context, str, i}, null, changeQuickRedirect, true, 1478, new Class[]{Context.class, String.class, Integer.TYPE}, Void.TYPE).isSupported && context != null && !TextUtils.isEmpty(str)) {
            HyUtils.getExecutor().execute(new SharedPrefsIntWriter(context, str, i));
        }
    }

    public static void putLong(Context context, String str, long j) {
        if (!PatchProxy.proxy(new Object[]{context, str, new Long(j)}, null, changeQuickRedirect, true, 1476, new Class[]{Context.class, String.class, Long.TYPE}, Void.TYPE).isSupported && context != null && !TextUtils.isEmpty(str)) {
            HyUtils.getExecutor().execute(new SharedPrefsLongWriter(context, str, j));
        }
    }

    /**
     * Only the key is tested, so a null str2 still reaches SharedPrefsWriter and Editor.putString.
     */
    public static void putString(Context context, String str, String str2) {
        if (!PatchProxy.proxy(new Object[]{context, str, str2}, null, changeQuickRedirect, true, 1474, new Class[]{Context.class, String.class, String.class}, Void.TYPE).isSupported && context != null && !TextUtils.isEmpty(str)) {
            HyUtils.getExecutor().execute(new SharedPrefsWriter(context, str, str2));
        }
    }
}
