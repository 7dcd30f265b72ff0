// Stand-in for com.huawei.hms.videoeditor.utils.SmartLog of the Huawei video editor SDK, which
// no registry serves: the SDK's logger, writing to android.util.Log.
package com.huawei.hms.videoeditor.utils;

import android.util.Log;

public final class SmartLog {
    private SmartLog() {
    }

    public static void d(String tag, String msg) {
        Log.d(tag, msg);
    }

    public static void i(String tag, String msg) {
        Log.i(tag, msg);
    }

    public static void w(String tag, String msg) {
        Log.w(tag, msg);
    }

    public static void e(String tag, String msg) {
        Log.e(tag, msg);
    }
}
