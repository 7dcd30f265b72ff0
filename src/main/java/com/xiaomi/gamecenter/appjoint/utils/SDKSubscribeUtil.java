/*
 * Runs subscription payments and starts account logins on behalf of other flows.
 * startSubscribePayment saves its appInfo and buyInfo for the getters, checks the same three token
 * preconditions as one-time payments, sets the fee to -1 and requires a subscription buy info. It
 * then branches on the app's account type. Mi accounts pay directly through PaySDK with the
 * subscribe-card flag set. App accounts first go through AccountIsBindCheck, and any other type
 * fails. Results pass through sendSubscribePayResult, which uses the same handler and message 300
 * as one-time payments but logs its own -42xx codes.
 */
package com.xiaomi.gamecenter.appjoint.utils;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.wali.gamecenter.report.ReportType;
import com.xiaomi.gamecenter.appjoint.MiCommplatform;
import com.xiaomi.gamecenter.appjoint.OnLoginProcessListener;
import com.xiaomi.gamecenter.appjoint.entry.MiAccountInfo;
import com.xiaomi.gamecenter.appjoint.entry.MiAppEntry;
import com.xiaomi.gamecenter.appjoint.entry.MiAppInfo;
import com.xiaomi.gamecenter.appjoint.entry.MiBuyInfo;
import com.xiaomi.gamecenter.appjoint.log.Logger;
import com.xiaomi.gamecenter.appjoint.milink.AccountIsBindCheck;
import com.xiaomi.gamecenter.appjoint.pay.PaySDK;
import com.xiaomi.gamecenter.appjoint.protocol.ServiceToken;

public class SDKSubscribeUtil {
    /**
     * Set only by startSubscribePayment, so the getters return the last attempt's values, or null
     * before any attempt.
     */
    private static MiAppInfo appInfo;
    private static MiBuyInfo buyInfo;

    /**
     * Always returns null; the login outcome reaches the listener through LoginProcessCallback.
     * Only the sources "quan" and "subcribe" record a report, and any other source starts the
     * login with no report.
     */
    public static MiAccountInfo startAccountLogin(Activity context, MiAppEntry appEntry, OnLoginProcessListener listener, String from) {
        if ("quan".equals(from)) {
            ReporterUtils.getInstance().xmsdkReport(2064, ReportType.LOGIN);
        } else if ("subcribe".equals(from)) {
            ReporterUtils.getInstance().xmsdkReport(3731, ReportType.PAY);
        }
        LoginProcessCallback loginCallback = new LoginProcessCallback(listener, from);
        HyUtils.getExecutor().execute(new LoginProcessRunnable(context, from, loginCallback));
        return null;
    }

    public static void startSubscribeLocalPay(Activity activity, MiBuyInfo buyInfo, MiAppInfo appInfo) {
        doSubscribeLocalPay(activity, buyInfo, appInfo, true);

    }

    /**
     * Repeats the token checks because startSubscribeLocalPay is public and may be called without
     * the checks in startSubscribePayment.
     */
    private static void doSubscribeLocalPay(Activity activity, MiBuyInfo buyInfo, MiAppInfo appInfo, boolean isSubscribeCard) {
        String pkg = appInfo.getAppId();
        if (!TextUtils.isEmpty(pkg) && ServiceToken.getByPackage(pkg) != null && TokenUtils.getToken(activity) != null) {
            if (!buyInfo.isValid()) {
                AnalyticsUtils.onEvent("pay_fail", "pay", null, "subscribe");
                ReporterUtils.getInstance().reportSubscribe(154);
                ReporterUtils.getInstance().xmsdkReport(154, ReportType.PAY, "subscribe");
                Logger.log(Logger.TAG_PAY, "订阅支付参数校验未通过");
                sendSubscribePayResult(-4202, null);
                return;
            } else {
                // Unlike SDKPaymentUtil's local pay, this forwards isSubscribeCard, which is true
                // on the path through startSubscribeLocalPay.
                PaySDK.getInstance().pay(activity, buyInfo, new MiAppEntry(appInfo), new SubscribePayCallback(pkg), isSubscribeCard);
            }
        } else {
            if (ServiceToken.getByPackage(pkg) == null) {
                ServiceToken.clearByPackage(pkg);
            }

            if (TokenUtils.getToken(activity) == null) {
                TokenUtils.clearToken(activity);
            }

            Logger.log(Logger.TAG_PAY, "订阅支付时ServiceToken失效");
            sendSubscribePayResult(-4201, null);
        }
    }

    public static MiBuyInfo getSubscribeBuyInfo() {
        return buyInfo;
    }

    public static MiAppInfo getSubscribeAppInfo() {
        return appInfo;
    }

    /**
     * Only -4206, -4205, -4203, -4202 and -4201 get their own labels. Codes this class also sends,
     * such as -4002, -4001 and -3203, are logged as "pay failed".
     */
    private static void sendSubscribePayResult(int resultCode, String message) {
        String log = "pay failed";

        switch (resultCode) {
            case -4206:
                log = "pay success";
                break;
            case -4205:
                log = "pay cancel";
                break;
            case -4203:
                log = "pay repeat";
                break;
            case -4202:
                log = "pay invalid parameter";
                break;
            case -4201:
                log = "pay missing login";
            default:
        }

        Logger.log(Logger.TAG_RESULT, "pay result " + log);
        // The success flag is true only for -4206.
        AnalyticsUtils.onEvent("pay", "pay_result", resultCode == -4206, resultCode + message);
        AnalyticsUtils.flush();
        Handler callbackHandler = MiCommplatform.getInstance().callbackHandler;

        if (callbackHandler != null) {
            // Same handler and message number as one-time payment results, so the receiver tells
            // them apart only by the code.
            callbackHandler.sendMessage(callbackHandler.obtainMessage(300, resultCode, -1, message));
        }

    }


    public static void notifySubscribePayResult(int resultCode, String message) {
        sendSubscribePayResult(resultCode, message);
    }


    public static Handler handler = new Handler(Looper.getMainLooper());

    public static void startSubscribePayment(Activity activity, MiBuyInfo buyInfo, MiAppInfo appInfo) {
        ReporterUtils.getInstance().xmsdkReport(3713, ReportType.PAY);
        // Stored before any check, so the getters reflect this attempt even when it fails straight
        // away.
        SDKSubscribeUtil.appInfo = appInfo;
        SDKSubscribeUtil.buyInfo = buyInfo;
        ReporterUtils.ChangeIndex();
        AnalyticsUtils.onEvent("pay_call", "pay", null, "subscribe");
        AnalyticsUtils.onEvent("code_local", "pay", null, "subscribe");
        ReporterUtils.getInstance().reportSubscribe(152);
        ReporterUtils.getInstance().xmsdkReport(152, ReportType.PAY, "subscribe");
        ReporterUtils.getInstance().xmsdkReport(3078, ReportType.PAY, "subscribe");

        String pkg = appInfo.getAppId();
        if (!TextUtils.isEmpty(pkg) && ServiceToken.getByPackage(pkg) != null && TokenUtils.getToken(activity) != null) {
            // Changes the caller's buyInfo before the subscription check, so the fee is -1 even on
            // the failure path.
            buyInfo.setFeeValue(-1);
            // Checks isSubscribe rather than isValid; the isValid check happens later in
            // doSubscribeLocalPay on the Mi-account path.
            if (!buyInfo.isSubscribe()) {
                AnalyticsUtils.onEvent("pay_fail", "pay", null, "subscribe");
                ReporterUtils.getInstance().reportSubscribe(154);
                ReporterUtils.getInstance().xmsdkReport(154, ReportType.PAY, "subscribe");
                ReporterUtils.getInstance().xmsdkReport(3715, ReportType.PAY);
                Logger.log(Logger.TAG_PAY, "订阅支付参数校验未通过");
                // Sends the one-time invalid-parameter code -4002 instead of -4202.
                sendSubscribePayResult(-4002, null);
                return;
            } else {
                // The account type for the app id comes from PackgeInfoHelper; only the Mi and App
                // types go on.
                AccountType accountType = PackgeInfoHelper.getInstance().getAccountType(pkg);
                if (AccountType.AccountType_MI == accountType) {
                    Logger.log(Logger.TAG_PAY, "订阅支付调用miLocalPay");
                    // Re-enters the token checks in doSubscribeLocalPay before paying with the
                    // subscribe-card flag set.
                    startSubscribeLocalPay(activity, buyInfo, appInfo);
                    return;
                } else if (AccountType.AccountType_App == accountType) {
                    Logger.log(Logger.TAG_PAY, "订阅支付判断是否绑定小米账号");
                    // The check object is not kept; BindCheckCallback is given the activity,
                    // buyInfo and appInfo so that it can continue the payment.
                    new AccountIsBindCheck(activity, new BindCheckCallback(activity, buyInfo, appInfo), new MiAppEntry(appInfo));
                    return;
                } else {
                    ReporterUtils.getInstance().xmsdkReport(3716, ReportType.PAY);
                    Logger.log(Logger.TAG_PAY, "BIND ACCOUNT TYPE INVALID.");
                    // Unknown account types end here with -3203 and a message, which the subscribe
                    // switch logs as "pay failed".
                    sendSubscribePayResult(-3203, "账号类型异常");
                }

            }
        } else {
            if (ServiceToken.getByPackage(pkg) == null) {
                ServiceToken.clearByPackage(pkg);
            }

            if (TokenUtils.getToken(activity) == null) {
                TokenUtils.clearToken(activity);
            }

            ReporterUtils.getInstance().xmsdkReport(3714, ReportType.PAY);
            Logger.log(Logger.TAG_PAY, "订阅支付时ServiceToken失效");
            // Sends the one-time code -4001 rather than -4201, unlike the same failure in
            // doSubscribeLocalPay.
            sendSubscribePayResult(-4001, null);
        }
    }
}
