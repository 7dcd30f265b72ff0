// Stand-in for com.xiaomi.hy.dj.report.ReporterUtils, part of the Xiaomi HyDJ pay library (vendor)
// that no registry serves: reports are not sent.
package com.xiaomi.hy.dj.report;

import android.content.Context;

public class ReporterUtils {
    public static void init(Context context, String appId) { }
}
