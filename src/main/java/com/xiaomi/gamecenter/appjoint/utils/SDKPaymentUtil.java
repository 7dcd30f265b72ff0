/*
 * Starts one-time payments and sends their results to the platform. startPayment, which uses
 * IndependentPay with a pay module, and startLocalPayment, which uses PaySDK, both first need a
 * non-empty appId, a ServiceToken for that appId and a stored token. If any is missing, the
 * missing stores are cleared and -4001 is reported. An invalid buyInfo gives -4002. Otherwise the
 * payment engine receives a callback keyed by the appId. Every result, immediate or later through
 * notifyPayResult, goes through sendPayResult, which logs it, records analytics and posts message
 * 300 to the platform's callbackHandler.
 */
package com.xiaomi.gamecenter.appjoint.utils;

import android.app.Activity;
import android.os.Handler;
import android.text.TextUtils;

import com.wali.gamecenter.report.ReportType;
import com.xiaomi.gamecenter.appjoint.MiCommplatform;
import com.xiaomi.gamecenter.appjoint.OnPayProcessListener;
import com.xiaomi.gamecenter.appjoint.entry.MiAppEntry;
import com.xiaomi.gamecenter.appjoint.entry.MiAppInfo;
import com.xiaomi.gamecenter.appjoint.entry.MiBuyInfo;
import com.xiaomi.gamecenter.appjoint.log.Logger;
import com.xiaomi.gamecenter.appjoint.pay.IndependentPay;
import com.xiaomi.gamecenter.appjoint.pay.PaySDK;
import com.xiaomi.gamecenter.appjoint.protocol.ServiceToken;

public class SDKPaymentUtil {
    /**
     * Public wrapper for sendPayResult; the parameter named type carries the result code.
     */
    public static void notifyPayResult(int type, String msg) {
        sendPayResult(type, msg);
    }

    /**
     * Maps a code to a log label. Codes without a case, such as -4003, keep "pay failed", and
     * -4001 falls into the empty default without changing its label.
     */
    private static void sendPayResult(int resultCode, String message) {
        String log = "pay failed";

        switch (resultCode) {
            case -4006:
                log = "pay success";
                break;
            case -4005:
                log = "pay cancel";
                break;
            case -4004:
                log = "pay repeat";
                break;
            case -4002:
                log = "pay invalid parameter";
                break;
            case -4001:
                log = "pay missing login";
            default:
        }

        Logger.log(Logger.TAG_RESULT, "pay result " + log);
        // The success flag is true only for -4006. The label joins the code and the message, so a
        // null message gives text like "-4002null".
        AnalyticsUtils.onEvent("pay", "pay_result", resultCode == -4006, resultCode + message);
        AnalyticsUtils.flush();
        // Uses callbackHandler, not the loginCallbackHandler used for login results, with message
        // 300, the code in arg1 and the message as obj.
        Handler callbackHandler = MiCommplatform.getInstance().callbackHandler;

        if (callbackHandler != null) {
            callbackHandler.sendMessage(callbackHandler.obtainMessage(300, resultCode, -1, message));
        }

    }

    public static void startPayment(Activity activity, MiBuyInfo buyInfo, OnPayProcessListener listener, MiAppInfo appInfo, String payModule, String platFormDes) {
        ReporterUtils.ChangeIndex();
        AnalyticsUtils.onEvent("pay_call", "pay");
        AnalyticsUtils.onEvent("code_independent", "pay");
        ReporterUtils.getInstance().report(152);
        ReporterUtils.getInstance().xmsdkReport(152, ReportType.PAY);
        ReporterUtils.getInstance().report(3102);
        ReporterUtils.getInstance().xmsdkReport(3102, ReportType.PAY);
        // Only ALIPAY and WXWAP get module-specific events; any other payModule string is passed
        // on to IndependentPay unchanged, with no module event.
        if ("ALIPAY".equals(payModule)) {
            AnalyticsUtils.onEvent("pay_alipay_call", "pay");
            ReporterUtils.getInstance().xmsdkReport(168, ReportType.PAY);
        } else if ("WXWAP".equals(payModule)) {
            AnalyticsUtils.onEvent("pay_wx_call", "pay");
            ReporterUtils.getInstance().xmsdkReport(172, ReportType.PAY);
        }

        // The app id is the key for the ServiceToken lookup, hence the name pkg.
        String pkg = appInfo.getAppId();
        // All three checks must pass; an empty id goes straight to the token-failure branch.
        if (!TextUtils.isEmpty(pkg) && ServiceToken.getByPackage(pkg) != null && TokenUtils.getToken(activity) != null) {
            if (!buyInfo.isValid()) {
                ReporterUtils.getInstance().xmsdkReport(3696, ReportType.PAY);
                AnalyticsUtils.onEvent("pay_fail", "pay");
                ReporterUtils.getInstance().report(154);
                ReporterUtils.getInstance().xmsdkReport(154, ReportType.PAY);
                Logger.log(Logger.TAG_PAY, "支付参数校验未通过");
                sendPayResult(-4002, null);
                return;
            } else {
                if ("ALIPAY".equals(payModule)) {
                    ReporterUtils.getInstance().xmsdkReport(3699, ReportType.PAY);
                } else if ("WXWAP".equals(payModule)) {
                    ReporterUtils.getInstance().xmsdkReport(3706, ReportType.PAY);
                }

                // The outcome comes back later through IndependentPayCallback, not from this call.
                IndependentPay.getInstance().startPay(platFormDes, buyInfo, payModule, new IndependentPayCallback(pkg));
            }
        } else {
            // Each store is cleared only when its own lookup came back null; a store that was
            // found is left alone.
            if (ServiceToken.getByPackage(pkg) == null) {
                ServiceToken.clearByPackage(pkg);
            }

            if (TokenUtils.getToken(activity) == null) {
                TokenUtils.clearToken(activity);
            }

            // Report 3695 marks this failure on the independent path; doLocalPay reports 3601 for
            // the same case.
            ReporterUtils.getInstance().xmsdkReport(3695, ReportType.PAY);
            Logger.log(Logger.TAG_PAY, "支付时ServiceToken失效");
            sendPayResult(-4001, null);
        }
    }

    public static void startLocalPayment(Activity activity, MiBuyInfo buyInfo, MiAppInfo appInfo) {
        ReporterUtils.ChangeIndex();
        AnalyticsUtils.onEvent("pay_call", "pay");
        AnalyticsUtils.onEvent("code_local", "pay");
        ReporterUtils.getInstance().report(152);
        ReporterUtils.getInstance().xmsdkReport(152, ReportType.PAY);
        ReporterUtils.getInstance().xmsdkReport(3078, ReportType.PAY);
        ReporterUtils.getInstance().xmsdkReport(3600, ReportType.PAY);
        // Passes false for the subscribe-card flag; subscription payments go through
        // SDKSubscribeUtil instead.
        doLocalPay(activity, buyInfo, appInfo, false);
    }

    private static void doLocalPay(Activity activity, MiBuyInfo buyInfo, MiAppInfo appInfo, boolean isSubscribeCard) {
        String appId = appInfo.getAppId();
        if (!TextUtils.isEmpty(appId) && ServiceToken.getByPackage(appId) != null && TokenUtils.getToken(activity) != null) {
            if (!buyInfo.isValid()) {
                AnalyticsUtils.onEvent("pay_fail", "pay");
                ReporterUtils.getInstance().report(154);
                ReporterUtils.getInstance().xmsdkReport(154, ReportType.PAY);
                ReporterUtils.getInstance().xmsdkReport(3602, ReportType.PAY);
                Logger.log(Logger.TAG_PAY, "支付参数校验未通过");
                sendPayResult(-4002, null);
                return;
            } else {
                // The appInfo is wrapped in a new MiAppEntry and PaySDK gets false as its last
                // argument; the result arrives through LocalPayCallback.
                PaySDK.getInstance().pay(activity, buyInfo, new MiAppEntry(appInfo), new LocalPayCallback(appId), false);
            }
        } else {
            if (ServiceToken.getByPackage(appId) == null) {
                ServiceToken.clearByPackage(appId);
            }

            if (TokenUtils.getToken(activity) == null) {
                TokenUtils.clearToken(activity);
            }

            ReporterUtils.getInstance().xmsdkReport(3601, ReportType.PAY);
            Logger.log(Logger.TAG_PAY, "支付时ServiceToken失效");
            sendPayResult(-4001, null);
        }
    }
}
