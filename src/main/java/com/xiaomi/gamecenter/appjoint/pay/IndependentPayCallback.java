/*
 * Handles an IndependentPay's pay callbacks. A pay result is reported as event 3701, and its code
 * and message go unchanged to IndependentPay.forwardError, whatever the code. A start request is
 * reported as event 3702 and turned into an OrderPurchase built from the title, body and trade
 * number. It is then sent through HyDJ's aliPay with the pay's activity and an
 * AliPayResultListener that wraps this callback. Each method first offers the call to the patch
 * hook in changeQuickRedirect, and skips its body when the hook takes it.
 */
package com.xiaomi.gamecenter.appjoint.pay;

import com.wali.gamecenter.report.ReportType;
import com.xiaomi.gamecenter.appjoint.utils.ReporterUtils;
import com.xiaomi.gamecenter.sdk.robust.ChangeQuickRedirect;
import com.xiaomi.gamecenter.sdk.robust.PatchProxy;
import com.xiaomi.hy.dj.HyDJ;
import com.xiaomi.hy.dj.purchase.OrderPurchase;

/**
 * 独立支付回调
 */
public final class IndependentPayCallback implements PayListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Both callbacks take the activity, the purchase building and the error forwarding from this
     * one instance.
     */
    final IndependentPay pay;

    public IndependentPayCallback(IndependentPay pay) {
        this.pay = pay;
    }

    @Override
    public final void onPayResult(int code, String message) {
        if (PatchProxy.proxy(new Object[]{code, message}, this, changeQuickRedirect, false, 849,
                new Class[]{Integer.TYPE, String.class}, Void.TYPE).isSupported) {
            return;
        }
        ReporterUtils.getInstance().xmsdkReport(3701, ReportType.PAY);
        IndependentPay.forwardError(pay, code, message);
    }

    @Override
    public final void startAliPay(String title, String body, String tradeNo, String totalFee) {
        if (PatchProxy.proxy(new Object[]{title, body, tradeNo, totalFee}, this, changeQuickRedirect, false, 850,
                new Class[]{String.class, String.class, String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        ReporterUtils.getInstance().xmsdkReport(3702, ReportType.PAY);
        OrderPurchase purchase = IndependentPay.buildPurchase(pay, title, body, tradeNo);
        HyDJ.getInstance().aliPay(IndependentPay.getActivity(pay), purchase,
                new AliPayResultListener(this), false, false);
    }
}
