// Stand-in for the Xiaomi game-center SDK's logger (com.xiaomi.gamecenter.appjoint.log.Logger), a
// vendor library part that no registry serves: the called members, printing to android.util.Log.
package com.xiaomi.gamecenter.appjoint.log;

import android.util.Log;

/**
 * Passes each call to android.util.Log under the given tag or MiGameSDK; only d and both debug
 * overloads stay silent until setDebug(true), and null messages print as "null".
 */
public class Logger {
    public static final String TAG_PREFIX = "MiGameSDK";
    public static final String TAG = TAG_PREFIX;
    public static final String TAG_DEFAULT = TAG_PREFIX + ".default";
    public static final String TAG_LOGIN = TAG_PREFIX + ".login";
    public static final String TAG_PAY = TAG_PREFIX + ".pay";
    public static final String TAG_RESULT = TAG_PREFIX + ".result";
    private static boolean debug;

    public static void setDebug(boolean on) { debug = on; }

    public static void d(String tag, String msg) { if (debug) Log.d(tag, String.valueOf(msg)); }
    public static void debug(String msg) { d(TAG, msg); }
    public static void debug(String tag, String msg) { d(tag, msg); }
    public static void info(String msg) { Log.i(TAG, String.valueOf(msg)); }
    public static void info(String tag, String msg) { Log.i(tag, String.valueOf(msg)); }
    public static void warn(String tag, String msg) { Log.w(tag, String.valueOf(msg)); }
    public static void error(String tag, String msg) { Log.e(tag, String.valueOf(msg)); }
    public static void log(String msg) { Log.i(TAG, String.valueOf(msg)); }
    public static void log(String tag, String msg) { Log.i(tag, String.valueOf(msg)); }
    public static void logInfo(Object info) { Log.i(TAG, String.valueOf(info)); }

    public static String getStackTraceString(Throwable t) { return Log.getStackTraceString(t); }
}
