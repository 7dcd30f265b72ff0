/*
 * Turns the three outcomes of a subscription payment into reports and a result code. Each outcome
 * logs an analytics event and sends the same event number through both reportSubscribe and
 * xmsdkReport. It then writes a pay log line and ends by calling
 * SDKSubscribeUtil.notifySubscribePayResult. Failure and cancel also show the result toast first.
 * The order id given at construction is used only on the success path.
 */
package com.xiaomi.gamecenter.appjoint.utils;

import com.wali.gamecenter.report.ReportType;
import com.xiaomi.gamecenter.appjoint.log.Logger;
import com.xiaomi.gamecenter.appjoint.pay.PayCallback;
import com.xiaomi.gamecenter.sdk.robust.ChangeQuickRedirect;
import com.xiaomi.gamecenter.sdk.robust.PatchProxy;

public final class SubscribePayCallback implements PayCallback {
    public static ChangeQuickRedirect changeQuickRedirect;
    final String cpOrderId;

    public SubscribePayCallback(String str) {
        this.cpOrderId = str;
    }

    @Override
    public final void onPayFailed(int i, String str) {
        if (!PatchProxy.proxy(new Object[]{i, str}, this, changeQuickRedirect, false, 1469, new Class[]{Integer.TYPE, String.class}, Void.TYPE).isSupported) {
            ToastUtil.showResultToast(i, str, null);
            AnalyticsUtils.trackEvent("pay_fail", "pay", null, "subscribe");
            ReporterUtils.getInstance().reportSubscribe(154);
            ReporterUtils.getInstance().xmsdkReport(154, ReportType.PAY, "subscribe");
            Logger.log(Logger.TAG_PAY, "订阅支付失败 code = " + i + " msg = " + str);
            // Only code 3523 is passed on as -4203; any other failure code, for example 1000,
            // becomes -4200.
            SDKSubscribeUtil.notifySubscribePayResult(3523 == i ? -4203 : -4200, null);
        }
    }

    @Override
    public final void onPayCancelled(int i, String str) {
        if (!PatchProxy.proxy(new Object[]{i, str}, this, changeQuickRedirect, false, 1470, new Class[]{Integer.TYPE, String.class}, Void.TYPE).isSupported) {
            ToastUtil.showResultToast(i, str, null);
            AnalyticsUtils.trackEvent("pay_cancel", "pay", null, "subscribe");
            ReporterUtils.getInstance().reportSubscribe(155);
            ReporterUtils.getInstance().xmsdkReport(155, ReportType.PAY, "subscribe");
            Logger.log(Logger.TAG_PAY, "订阅支付取消 code = " + i + " msg = " + str);
            // Cancel always reports -4205, whatever code i holds.
            SDKSubscribeUtil.notifySubscribePayResult(-4205, null);
        }
    }

    @Override
    public final void onPaySucceeded(String str) {
        if (!PatchProxy.proxy(new Object[]{str}, this, changeQuickRedirect, false, 1468, new Class[]{String.class}, Void.TYPE).isSupported) {
            // The account type is looked up by the order id from the constructor, not by the str
            // argument. When it is found, its ordinal goes out as a string label (ordinal 2 gives
            // "2"); otherwise the label is null.
            AccountType accountType = PackgeInfoHelper.getInstance().getAccountType(this.cpOrderId);
            if (accountType != null) {
                AnalyticsUtils.trackEvent("pay_success", "pay", String.valueOf(accountType.ordinal()), "subscribe");
                ReporterUtils.getInstance().reportSubscribe(153, String.valueOf(accountType.ordinal()));
            } else {
                AnalyticsUtils.trackEvent("pay_success", "pay", null, "subscribe");
                ReporterUtils.getInstance().reportSubscribe(153);
            }
            ReporterUtils.getInstance().xmsdkReport(153, ReportType.PAY, "subscribe");
            // A success also counts as a second event, 3090, sent through trackEvent,
            // reportSubscribe and xmsdkReport like the first.
            AnalyticsUtils.trackEvent("code_local_success", "pay", null, "subscribe");
            ReporterUtils.getInstance().reportSubscribe(3090);
            ReporterUtils.getInstance().xmsdkReport(3090, ReportType.PAY, "subscribe");
            Logger.log(Logger.TAG_PAY, "订阅支付成功cpOrderId= " + str);
            SDKSubscribeUtil.notifySubscribePayResult(-4206, null);
        }
    }
}
