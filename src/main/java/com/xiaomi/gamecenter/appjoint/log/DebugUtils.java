/*
 * Reads debug switches once per process from a hidden file in the app's external files directory
 * and applies them to Logger and SDKConfig. init reads the flags only while configFlags is still
 * -1. It then stores bit 0 as the log debug flag and bit 1 as the SDK debug flag, and the two
 * getters return these stored values. When the read gives 0 or less, both flags stay false.
 */
package com.xiaomi.gamecenter.appjoint.log;

import android.content.Context;
import android.text.TextUtils;

import com.xiaomi.gamecenter.appjoint.pay.SDKConfig;
import com.xiaomi.gamecenter.sdk.robust.ChangeQuickRedirect;
import com.xiaomi.gamecenter.sdk.robust.PatchProxy;
import com.xiaomi.gamecenter.sdk.robust.PatchProxyResult;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;

public class DebugUtils {
    private static boolean logDebug;
    private static boolean sdkDebug;
    /**
     * -1 means the flags have not been read yet; any other result, including 0, stops later init
     * calls from reading again.
     */
    private static int configFlags = -1;
    public static ChangeQuickRedirect changeQuickRedirect;

    public static void init(Context context) {
        // If either proxy call reports the call as supported, the whole body is skipped.
        if (!PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true, 675, new Class[]{Context.class}, Void.TYPE).isSupported
                && !PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true, 674, new Class[]{Context.class}, Void.TYPE).isSupported
                && configFlags == -1) {
            configFlags = readConfigFlags(context);
            // Example: a value of 2 gives logDebug false and sdkDebug true; 0 or a negative value
            // leaves both flags unchanged.
            if (configFlags > 0) {
                // bit 0: log debug, bit 1: sdk debug
                logDebug = (configFlags & 1) != 0;
                sdkDebug = (configFlags & 2) != 0;
                Logger.setDebug(logDebug);
                SDKConfig.debug = sdkDebug;
            }
        }
    }

    private static int readConfigFlags(Context context) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true, 673, new Class[]{Context.class}, Integer.TYPE);
        if (result.isSupported) {
            return (Integer) result.result;
        }
        try {
            File filesDir = context.getExternalFilesDir(null);
            if (filesDir == null || !filesDir.exists()) {
                // Without an external files directory there is no config file, so debug stays off.
                return 0;
            } else if (!filesDir.exists() || !filesDir.isDirectory()) {
                filesDir.mkdirs();
            } else if (new File(filesDir, ".dcfg").exists()) {
                BufferedReader reader = new BufferedReader(new FileReader(filesDir + File.separator + ".dcfg"));
                String firstLine = reader.readLine();
                if (reader != null) {
                    reader.close();
                }
                // If the file exists but its first line is empty or missing, both flags are turned
                // on (3 sets bits 0 and 1); otherwise the line is parsed in base 2, so "10" gives
                // 2.
                if (TextUtils.isEmpty(firstLine)) {
                    return 3;
                }
                // flags are written in binary
                return Integer.parseInt(firstLine, 2);
            }
        } catch (Exception e) {
            // A read or parse failure falls through to return 0, which leaves both flags off.
            e.printStackTrace();
        }
        return 0;
    }

    public static boolean isLogDebug() {
        return logDebug;
    }

    public static boolean isSdkDebug() {
        return sdkDebug;
    }
}
