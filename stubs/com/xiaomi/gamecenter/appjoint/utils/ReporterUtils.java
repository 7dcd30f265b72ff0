// Stand-in for com.xiaomi.gamecenter.appjoint.utils.ReporterUtils, part of the Xiaomi game-center SDK
// (vendor) that no registry serves: reports are not sent; every call is a no-op.
package com.xiaomi.gamecenter.appjoint.utils;

import android.content.Context;

public class ReporterUtils {
    private static final ReporterUtils INSTANCE = new ReporterUtils();
    private static int index;

    public static ReporterUtils getInstance() { return INSTANCE; }
    public static void init(Context context, String appId) { }
    public static void ChangeIndex() { index++; }
    public static int getIndex() { return index; }
    public static void FastXmsdkReport(Context context, int code) { }

    public void report(Object... args) { }
    public void reportLive() { }
    public void reportSubscribe(Object... args) { }
    public void xmsdkReport(Object... args) { }
    public void xmsdkReportCp(Object... args) { }
    public void xmsdkReportCrash(Object... args) { }
}
