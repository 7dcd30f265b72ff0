/*
 * Runs a single-instance payment flow. init stores the activity and app credentials and starts
 * reporting and the HyDJ library. startPay checks for a service token, picks the Alipay or WeChat
 * path from a type string, and starts a CreateUniOrderTask with a listener. Listeners reach
 * private state through the static helpers, and results go out through the PayCallback saved by
 * the latest startPay.
 */
package com.xiaomi.gamecenter.appjoint.pay;

import android.app.Activity;
import android.text.TextUtils;

import com.wali.gamecenter.report.ReportType;
import com.xiaomi.gamecenter.appjoint.entry.MiBuyInfo;
import com.xiaomi.gamecenter.appjoint.protocol.ServiceToken;
import com.xiaomi.gamecenter.appjoint.utils.AnalyticsUtils;
import com.xiaomi.gamecenter.appjoint.utils.ReporterUtils;
import com.xiaomi.hy.dj.HyDJ;
import com.xiaomi.hy.dj.purchase.OrderPurchase;

public class IndependentPay {

    /**
     * Set by the first successful init call and never replaced afterwards.
     */
    private static volatile IndependentPay instance;
    private Activity activity;
    private String appId;
    private String appKey;
    private String payType;
    /**
     * Overwritten by each startPay, so every listener reports to the most recent caller's
     * callback.
     */
    private PayCallback callback;

    /**
     * ReporterUtils and HyDJ are initialized here with the same activity and credentials that the
     * instance keeps.
     */
    public IndependentPay(Activity activity, String appId, String appKey) {
        this.activity = activity;
        this.appId = appId;
        this.appKey = appKey;
        ReporterUtils.init(activity, appId);
        HyDJ.init(activity, appId, appKey);
    }

    /**
     * These static helpers let package listeners such as WxPayHandler read the activity and fire
     * callbacks without the fields being exposed.
     */
    public static Activity getActivity(IndependentPay pay) {
        return pay.activity;
    }

    public static void notifyFailure(IndependentPay pay, int errorCode, String errorMessage) {
        PayCallback callback = pay.callback;
        if (callback != null) {
            callback.onFailure(errorCode, errorMessage);
        }
    }

    public static void notifySuccess(IndependentPay pay, String result) {
        PayCallback callback = pay.callback;
        if (callback != null) {
            callback.onSuccess(result);
        }
    }

    /**
     * Routes to onError, which is separate from the onFailure path used by notifyFailure.
     */
    public static void forwardError(IndependentPay pay, int errorCode, String errorMessage) {
        pay.notifyError(errorCode, errorMessage);
    }

    /**
     * Puts the order id in the mi order id, and the display name and fee in a new OrderPurchase
     * for HyDJ.
     */
    public static OrderPurchase buildPurchase(IndependentPay pay, String orderId, String displayName, String fee) {
        OrderPurchase purchase = new OrderPurchase();
        purchase.setMiOrderId(orderId);
        purchase.setDisplayName(displayName);
        purchase.setFeeValue(fee);
        return purchase;
    }

    /**
     * Throws if any argument is null or empty. Any call after the first is ignored, even if its
     * credentials differ.
     */
    public static void init(Activity context, String appId, String appKey) {
        if (context == null || TextUtils.isEmpty(appId) || TextUtils.isEmpty(appKey)) {
            throw new IllegalStateException("context、appid 、appkey must not be null");
        }
        if (instance == null) {
            instance = new IndependentPay(context, appId, appKey);
        }
    }

    public static IndependentPay getInstance() {
        if (instance == null) {
            throw new IllegalStateException("please LocalPay.init() in application before use this method");
        }
        return instance;
    }

    public final void startPay(final String unitOrderId, final MiBuyInfo miBuyInfo, String payType, final PayCallback callback) {
        this.callback = callback;
        this.payType = payType;

        // With no token for appId, this reports code 3697 and calls onError(-1), then returns
        // before the analytics event.
        if (ServiceToken.getByPackage(appId) == null) {
            ReporterUtils.getInstance().xmsdkReport(3697, ReportType.PAY);
            notifyError(-1, "ServiceToken is NULL");
            return;
        }

        switch (this.payType) {
            case "ALIPAY":
                startAliPay(miBuyInfo);
                break;
            case "WXWAP":
                startWxPay(miBuyInfo);
                break;
            default:
                ReporterUtils.getInstance().xmsdkReport(3698, ReportType.PAY);
                notifyError(-1, "UNKNOWN PAYMENT TYPE");
        }

        // Runs for both known and unknown pay types once the token check passes.
        AnalyticsUtils.onEvent("get_paylist_create");
        ReporterUtils.getInstance().report(3088);
    }

    /**
     * 报错
     */
    private void notifyError(int errorCode, String errorMessage) {
        if (callback != null) {
            callback.onError(errorCode, errorMessage);
        }
    }

    /**
     * 调用支付宝支付
     */
    private void startAliPay(MiBuyInfo miBuyInfo) {
        // 创建支付宝订单
        ReporterUtils.getInstance().xmsdkReport(3700, ReportType.PAY);
        new CreateUniOrderTask(activity, appId, appKey, miBuyInfo, "ALIPAY", new IndependentPayCallback(this)).execute();

    }

    /**
     * 调用微信支付
     */
    private void startWxPay(MiBuyInfo miBuyInfo) {
        // 创建微信订单
        ReporterUtils.getInstance().xmsdkReport(3707, ReportType.PAY);
        new CreateUniOrderTask(activity, appId, appKey, miBuyInfo, "WXWAP", new WxPayHandler(this)).execute();

    }

}
