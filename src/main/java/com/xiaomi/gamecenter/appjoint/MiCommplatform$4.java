/*
 * Main-thread handler for the what 1 message that MiCommplatform._init posts with a 3000 ms delay.
 * It closes the "nlogin_init" analytics event opened during init and opens the "live" event. It
 * then sends report code 2020 and a live report, and logs and reports a fixed identifier string as
 * a key path. Any other what, or a call the patch proxy handles, does nothing.
 */
package com.xiaomi.gamecenter.appjoint;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.wali.gamecenter.report.ReportType;
import com.xiaomi.gamecenter.appjoint.log.Logger;
import com.xiaomi.gamecenter.appjoint.utils.AnalyticsUtils;
import com.xiaomi.gamecenter.appjoint.utils.ReporterUtils;
import com.xiaomi.gamecenter.sdk.robust.ChangeQuickRedirect;
import com.xiaomi.gamecenter.sdk.robust.PatchProxy;

public class MiCommplatform$4 extends Handler {
    public static ChangeQuickRedirect changeQuickRedirect;
    final MiCommplatform commplatform;

    public MiCommplatform$4(MiCommplatform commplatform, Looper looper) {
        super(looper);
        this.commplatform = commplatform;
    }

    @Override
    public void dispatchMessage(Message msg) {
        boolean supported = PatchProxy.proxy(new Object[]{msg}, this, changeQuickRedirect, false,
                539, new Class[]{Message.class}, void.class)
                .isSupported;
        // Unlike the other handlers, a supported patch result does not return early here; it only
        // makes this condition false.
        if (!supported && msg.what == 1) {
            AnalyticsUtils.endEvent("nlogin_init", "login");
            AnalyticsUtils.beginEvent("live");
            ReporterUtils.getInstance().xmsdkReport(2020, ReportType.LOGIN);
            ReporterUtils.getInstance().reportLive();
            Logger.info(Logger.TAG, "BASE INFO:30602_20241008152852_ca69471db5eb5b7fd17aeb19023b653f21de9638");
            MiCommplatform.reportKeyPath("30602_20241008152852_ca69471db5eb5b7fd17aeb19023b653f21de9638");
        }
    }
}
