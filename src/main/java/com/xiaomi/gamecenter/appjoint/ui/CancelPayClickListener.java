/*
 * Handles a tap on the cashier's cancel control. It reports the cancellation through the reporting
 * and analytics helpers, then takes the pending payment callback registered under the activity's
 * callback id, tells it that payment failed, and closes the activity.
 */
package com.xiaomi.gamecenter.appjoint.ui;

import android.view.View;

import com.wali.gamecenter.report.ReportType;
import com.wali.gamecenter.report.model.PayInfo;
import com.xiaomi.gamecenter.appjoint.entry.CallModel;
import com.xiaomi.gamecenter.appjoint.pay.PayCallback;
import com.xiaomi.gamecenter.appjoint.utils.AnalyticsUtils;
import com.xiaomi.gamecenter.appjoint.utils.ReporterUtils;
import com.xiaomi.gamecenter.sdk.robust.ChangeQuickRedirect;
import com.xiaomi.gamecenter.sdk.robust.PatchProxy;

public final class CancelPayClickListener implements View.OnClickListener {

    public static ChangeQuickRedirect changeQuickRedirect;

    final PayListActivity activity;

    public CancelPayClickListener(PayListActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 1066, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }

        PayInfo payInfo = PayListActivity.getPayInfo(activity);
        ReporterUtils.getInstance().report(3086, payInfo);
        ReporterUtils.getInstance().xmsdkReport(155, ReportType.PAY);

        PayListActivity.reportCashierAction(activity, "cashier_exit");
        AnalyticsUtils.onPayCancel();

        // The callback is read before its entry is removed, and the removal happens even when no
        // callback is found.
        PayCallback payCallback = CallModel.get(PayListActivity.getCallbackId(activity));
        CallModel.remove(PayListActivity.getCallbackId(activity));
        // With no callback registered, the activity is left open.
        if (payCallback != null) {
            payCallback.onFailure(3086, "取消支付");
            activity.finish();
            // Zero resource ids turn off the exit animation.
            activity.overridePendingTransition(0, 0);
        }
    }
}
