/*
 * Main-thread handler that turns SDK result messages into listener calls and reports. A message
 * with what 100 carries an init result code in arg1 and a detail in obj. That result goes to the
 * platform's init listener, is tracked as an "active" analytics event and is reported as login
 * event 10001 or 10002. A message with what 300 carries a payment result: the busy flag is
 * cleared, the "pay" statistics event is closed and the pay listener is called. Every other what
 * only logs and shows a generic retry toast.
 */
package com.xiaomi.gamecenter.appjoint;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.wali.gamecenter.report.ReportType;
import com.xiaomi.gamecenter.appjoint.log.Logger;
import com.xiaomi.gamecenter.appjoint.log.StatisticsManager;
import com.xiaomi.gamecenter.appjoint.report.ReportInfo;
import com.xiaomi.gamecenter.appjoint.utils.AnalyticsUtils;
import com.xiaomi.gamecenter.appjoint.utils.ReporterUtils;
import com.xiaomi.gamecenter.appjoint.utils.ToastUtil;
import com.xiaomi.gamecenter.sdk.robust.ChangeQuickRedirect;
import com.xiaomi.gamecenter.sdk.robust.PatchProxy;

import java.util.HashMap;
import java.util.Map;

public class MiCommplatform$2 extends Handler {
    public static ChangeQuickRedirect changeQuickRedirect;
    final MiCommplatform commplatform;

    public MiCommplatform$2(MiCommplatform commplatform, Looper looper) {
        super(looper);
        this.commplatform = commplatform;
    }

    @Override
    public void dispatchMessage(Message msg) {
        // When the patch proxy reports the call as supported, the whole body below is skipped.
        if (PatchProxy.proxy(new Object[]{msg}, this, changeQuickRedirect, false, 537,
                new Class[]{Message.class}, void.class).isSupported) {
            return;
        }
        if (msg.what == 100) {
            int retCode = msg.arg1;
            // String.valueOf turns a null obj into the text "null", so listeners never receive a
            // null detail from this branch.
            String obj = String.valueOf(msg.obj);
            Logger.info(Logger.TAG, "InitCallback. retCode:" + String.valueOf(retCode));
            if (this.commplatform.mOnInitProcessListener != null) {
                this.commplatform.mOnInitProcessListener.finishInitProcess(retCode, obj);
            }
            Map<String, Object> params = new HashMap<>();
            String ret = "fail";
            // Only -2001 counts as success. For example, retCode -2002 tracks is_active as fail
            // and reports event 10002 with error code "-2002".
            if (-2001 == retCode) {
                ret = "success";
            }
            params.put("is_active", ret);
            AnalyticsUtils.getInstance().track("active", params);
            ReporterUtils instance = ReporterUtils.getInstance();
            if (-2001 == retCode) {
                instance.report(new ReportInfo.Builder().setEventId("10001").setType(ReportType.LOGIN).build());
            } else {
                instance.report(new ReportInfo.Builder().setEventId("10002").setType(ReportType.LOGIN)
                        .setErrorCode(String.valueOf(retCode)).build());
            }
        } else if (msg.what != 300) {
            int retCode = msg.arg1;
            Logger.info(Logger.TAG, "ErrorCallback. retCode:" + String.valueOf(retCode));
            ToastUtil.showResultToast(1000, "未知错误,请重试", null);
        } else {
            int retCode = msg.arg1;
            String str = String.valueOf(msg.obj);
            Logger.info(Logger.TAG, "PaymentCallback. retCode:" + String.valueOf(retCode));
            // Clearing the busy flag lets the next miUniPay or miSubscribe start instead of being
            // refused with -1001.
            MiCommplatform.getInstance().setTouch(false);
            StatisticsManager.getInstance().endEvent(MiCommplatform.appInfo.getAppId(), "pay");
            if (this.commplatform.mOnPayProcessListener != null) {
                this.commplatform.mOnPayProcessListener.finishPayProcess(retCode, str);
            }
        }
    }
}
