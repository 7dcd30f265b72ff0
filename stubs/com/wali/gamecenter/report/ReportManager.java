// Stand-in for com.wali.gamecenter.report.ReportManager, part of the Xiaomi wali report library
// (vendor) that no registry serves: reports are not sent.
package com.wali.gamecenter.report;

import android.content.Context;

public class ReportManager {
    public static void Init(Context context) { }
}
