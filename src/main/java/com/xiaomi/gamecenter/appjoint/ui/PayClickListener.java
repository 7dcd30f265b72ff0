/*
 * Starts payment when the pay button is tapped. It records the click, logs it and calls the
 * activity's startPayment, then reports the pay info and sends a pay analytics event with the
 * activity's params.
 */
package com.xiaomi.gamecenter.appjoint.ui;

import android.view.View;

import com.xiaomi.gamecenter.appjoint.log.Logger;
import com.xiaomi.gamecenter.appjoint.utils.AnalyticsUtils;
import com.xiaomi.gamecenter.appjoint.utils.ReporterUtils;
import com.xiaomi.gamecenter.sdk.robust.ChangeQuickRedirect;
import com.xiaomi.gamecenter.sdk.robust.PatchProxy;

public final class PayClickListener implements View.OnClickListener {

    public static ChangeQuickRedirect changeQuickRedirect;

    final PayListActivity activity;

    public PayClickListener(PayListActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 1068, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }

        PayListActivity.trackPayButtonClick(activity);
        Logger.log(Logger.TAG, "点击去支付");
        activity.startPayment();

        // These reports run only after startPayment returns, so they are skipped if that call
        // throws.
        ReporterUtils.getInstance().report(3045, PayListActivity.getPayInfo(activity));
        AnalyticsUtils.getInstance().onEvent("pay", PayListActivity.getParams(activity));
    }
}
