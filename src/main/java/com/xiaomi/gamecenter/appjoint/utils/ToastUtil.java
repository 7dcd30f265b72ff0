/*
 * Shows SDK messages as toasts and passes result codes on to an alert listener. The toasts use a
 * static context that the constructor sets. init builds a single instance once, using
 * double-checked locking on the volatile field, so through init only the first call's context is
 * kept.
 */
package com.xiaomi.gamecenter.appjoint.utils;

import android.content.Context;
import android.text.TextUtils;
import android.widget.Toast;

import androidx.annotation.Nullable;

import com.xiaomi.gamecenter.appjoint.MiCommplatform;
import com.xiaomi.gamecenter.appjoint.log.Logger;
import com.xiaomi.gamecenter.sdk.robust.ChangeQuickRedirect;
import com.xiaomi.gamecenter.sdk.robust.PatchProxy;

public class ToastUtil {
    public static ChangeQuickRedirect changeQuickRedirect;
    private static Context appContext;
    private static volatile ToastUtil instance;

    public ToastUtil(Context context) {
        appContext = context;
    }

    /**
     * The toast appears only when isToastDisplay is true, but the alert listener and the log run
     * either way. With i=0, str "ok" and an empty str2, the text is "返回代码:0\n返回信息:ok". The log
     * line always prints str2, so a null one shows as "null".
     */
    public static void showResultToast(int i,@Nullable  String str,@Nullable  String str2) {
        if (!PatchProxy.proxy(new Object[]{i, str, str2}, null, changeQuickRedirect, true, 1503, new Class[]{Integer.TYPE, String.class, String.class}, Void.TYPE).isSupported) {
            String format;
            if (MiCommplatform.getInstance().isToastDisplay()) {
                if (TextUtils.isEmpty(str2)) {
                    format = String.format("返回代码:%s\n返回信息:%s", new Object[]{Integer.valueOf(i), str});
                } else {
                    format = String.format("返回代码:%s\n返回信息:%s %s", new Object[]{Integer.valueOf(i), str, str2});
                }
                Toast.makeText(appContext, format, 1).show();
            }
            if (MiCommplatform.getInstance().mOnAlertListener != null) {
                MiCommplatform.getInstance().mOnAlertListener.onAlert(i, str, str2);
            }
            Logger.log(Logger.TAG_DEFAULT, String.format("Toast 返回代码:%s\n返回信息:%s %s", new Object[]{Integer.valueOf(i), str, str2}));
        }
    }

    public static void init(Context context) {
        // The outer null check skips the lock once an instance exists. The inner check stops two
        // threads that both saw null from each building one.
        if (!PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true, 1502, new Class[]{Context.class}, Void.TYPE).isSupported && instance == null) {
            synchronized (ToastUtil.class) {
                if (instance == null) {
                    instance = new ToastUtil(context);
                }
            }
        }
    }

    public static void showToast(@Nullable String str) {
        if (!PatchProxy.proxy(new Object[]{str}, null, changeQuickRedirect, true, 1504, new Class[]{String.class}, Void.TYPE).isSupported) {
            Toast.makeText(appContext, str, 0).show();
        }
    }
}
