/*
 * Listens to the WeChat order task. Errors go to the pay instance's onError callback, and a
 * created order becomes an OrderPurchase that is passed to HyDJ's wxPay.
 */
package com.xiaomi.gamecenter.appjoint.pay;

import com.wali.gamecenter.report.ReportType;
import com.xiaomi.gamecenter.appjoint.utils.ReporterUtils;
import com.xiaomi.hy.dj.HyDJ;
import com.xiaomi.hy.dj.purchase.OrderPurchase;

public final class WxPayHandler implements PayListener {

    final IndependentPay pay;

    public WxPayHandler(IndependentPay pay) {
        this.pay = pay;
    }

    @Override
    public final void onError(int i, String s) {
        ReporterUtils.getInstance().xmsdkReport(3708, ReportType.PAY);
        IndependentPay.forwardError(pay, i, s);
    }

    @Override
    public final void startWxPay(String outTradeNo, String body, String fee, String notify_url) {
        ReporterUtils.getInstance().xmsdkReport(3709, ReportType.PAY);
        OrderPurchase orderPurchase = IndependentPay.buildPurchase(pay, outTradeNo, body, fee);
        // Uses the activity held by IndependentPay and wraps this handler in a WxPayResultCallback
        // to receive the payment result.
        HyDJ.getInstance().wxPay(IndependentPay.getActivity(pay), orderPurchase, new WxPayResultCallback(this), false, false);
    }


}
