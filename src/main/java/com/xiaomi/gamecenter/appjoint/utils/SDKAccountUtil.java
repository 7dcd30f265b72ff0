/*
 * Starts the SDK login flow and shows a delayed in-app activity window. startLogin checks the
 * network and the account type, then either hands the OAuth or anonymous login to the executor
 * from HyUtils or reports an error code at once through sendLoginResult, which posts message 200
 * to the platform's login callback handler. requestActivityWindow fetches window info, stores it
 * in the static windowInfo and posts message 102 to the main-looper handler after the window's
 * show delay. When that message arrives, the dialog is shown only if enableWindowPending has been
 * called since the last showing and the app is in the foreground.
 */
package com.xiaomi.gamecenter.appjoint.utils;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;

import com.wali.gamecenter.report.ReportType;
import com.xiaomi.gamecenter.appjoint.ActivityLifecycleTracker;
import com.xiaomi.gamecenter.appjoint.ConfigLoader;
import com.xiaomi.gamecenter.appjoint.MiCommplatform;
import com.xiaomi.gamecenter.appjoint.bean.ActivityCouponInfo;
import com.xiaomi.gamecenter.appjoint.bean.ActivityWindowInfo;
import com.xiaomi.gamecenter.appjoint.entry.MiAccountInfo;
import com.xiaomi.gamecenter.appjoint.entry.MiAppEntry;
import com.xiaomi.gamecenter.appjoint.log.Logger;
import com.xiaomi.gamecenter.appjoint.log.StatisticsManager;
import com.xiaomi.gamecenter.appjoint.protocol.HttpRequest_ActivityWindowInfo;
import com.xiaomi.gamecenter.appjoint.utils.dialog.DialogUtils;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

public class SDKAccountUtil {
    public static MiAppEntry appEntry;
    /**
     * Written only by requestActivityWindow and read when message 102 arrives, so it holds the
     * most recently fetched window.
     */
    public static ActivityWindowInfo windowInfo;
    public static ActivityCouponInfo couponInfo;
    /**
     * Set true only by enableWindowPending and cleared after the dialog is shown, so each enable
     * allows at most one showing.
     */
    private static boolean windowPending = false;

    // Shows the activity window once the delayed message 102 arrives
    public static Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 102) {
                Activity activity = (Activity) msg.obj;

                // The message is delayed by the window's show time, so the activity may be
                // finishing by the time it arrives; such messages are dropped.
                if (activity != null && !activity.isFinishing() && windowInfo != null) {
                    showActivityWindow(activity);
                }
            }
            super.handleMessage(msg);
        }
    };

    /**
     * Needs all three conditions: a pending enable, the app in the foreground and a non-null
     * activity. If any fails, the window info stays stored but nothing is shown.
     */
    public static void showActivityWindow(Activity activity) {
        if (!windowPending || !ActivityLifecycleTracker.isForeground || activity == null) {
            return;
        }
        DialogUtils.showActivityWindowDialog(activity, null, windowInfo);
        // Cleared only after the dialog call, so a call that returns early leaves the flag set for
        // a later message 102.
        windowPending = false;
    }

    /**
     * Delegates to SDKSubscribeUtil.startAccountLogin with source "quan", which records report
     * 2064 and runs the login on the executor; QuanLoginListener receives the outcome.
     */
    public static void startQuanLogin(Activity activity) {
        SDKSubscribeUtil.startAccountLogin(activity, null, new QuanLoginListener(activity), "quan");
    }

    /**
     * Chooses a path. With no network the result is -1002. Any accountType other than "app",
     * including null, starts OAuth login. "app" with a non-empty uid starts anonymous login. "app"
     * with an empty uid gives -3003.
     */
    public static void startLogin(Activity activity, int type, String accountType, String uid, MiAppEntry appEntry) {
        int resultCode;
        if (!NetworkUtils.isNetworkAvailable(activity)) {
            // setTouch(false) is called on both error paths before the code is sent; the login
            // paths do not call it here.
            MiCommplatform.getInstance().setTouch(false);
            Logger.info(Logger.TAG_LOGIN, "network error");
            resultCode = -1002;
        } else {
            StatisticsManager.getInstance().record(MiCommplatform.getInstance().getMiAppInfo().getAppId(), "login", ReporterUtils.getIndex());
            Logger.info(Logger.TAG_LOGIN, "login index : " + ReporterUtils.getIndex() + " accountType: " + accountType);
            if (!"app".equals(accountType)) {
                // Reporting is wrapped so that an analytics exception cannot stop the login from
                // starting.
                try {
                    AnalyticsUtils.onEvent("nlogin_start", "login");
                    ReporterUtils.getInstance().xmsdkReport(1, ReportType.LOGIN);
                    ReporterUtils.FastXmsdkReport(activity, 1);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                Logger.debug(Logger.TAG_LOGIN, "start local oauth login");
                doLocalOAuthLogin(activity, type, appEntry);
                // Returns without calling sendLoginResult; the outcome is delivered later, not by
                // this method.
                return;
            }
            if (!TextUtils.isEmpty(uid)) {
                try {
                    AnalyticsUtils.onEvent("nlogin_start", "login");
                    ReporterUtils.getInstance().xmsdkReport(1, ReportType.LOGIN);
                    ReporterUtils.FastXmsdkReport(activity, 1);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                Logger.debug(Logger.TAG_LOGIN, "start anonymous login");
                doAnonymousLogin(activity, uid, appEntry);
                return;
            }
            MiCommplatform.getInstance().setTouch(false);
            Logger.info(Logger.TAG_LOGIN, "MiAccountType.APP but uid is empty");
            resultCode = -3003;
        }
        // Reached only with -1002 or -3003, so the account info is always null here.
        sendLoginResult(resultCode, null);
    }

    private static void doLocalOAuthLogin(Activity activity, int type, MiAppEntry appEntry) {
        AnalyticsUtils.onEvent("nlogin_use_oauth_begin", "login");
        ReporterUtils.getInstance().xmsdkReport(2044, ReportType.LOGIN);
        // The login work runs on the executor from HyUtils, not in the caller's call stack.
        HyUtils.getExecutor().execute(new OAuthLoginRunnable(type, activity));
    }

    private static void doAnonymousLogin(Activity activity, String uid, MiAppEntry appEntry) {
        AnalyticsUtils.onEvent("nlogin_use_anonymous_call", "login");
        ReporterUtils.getInstance().xmsdkReport(2400, ReportType.LOGIN);
        HyUtils.getExecutor().execute(new AnonymousLoginRunnable(activity, uid, appEntry));
    }

    public static void notifyLoginResult(int resultCode, MiAccountInfo accountInfo) {
        sendLoginResult(resultCode, accountInfo);
    }

    /**
     * Posts message 200 with the code in arg1, -1 in arg2 and the account info as obj. If no login
     * callback handler is set, the result is dropped.
     */
    private static void sendLoginResult(int resultCode, MiAccountInfo accountInfo) {
        Handler callbackHandler = MiCommplatform.getInstance().loginCallbackHandler;
        if (callbackHandler != null) {
            callbackHandler.sendMessage(callbackHandler.obtainMessage(200, resultCode, -1, accountInfo));
        }
    }

    /**
     * fetchActivityWindowInfo is called directly, so the request runs on the caller's thread. A
     * null result or an empty activity id stores nothing and posts nothing.
     */
    public static void requestActivityWindow(Activity activity, MiAppEntry appEntry) {
        AnalyticsUtils.start();
        Map<String, Object> eventParams = new HashMap<>();
        eventParams.put("action_type", "request");
        AnalyticsUtils.getInstance().track("dialogize", eventParams);
        HttpRequest_ActivityWindowInfo requestInfo = new HttpRequest_ActivityWindowInfo(activity, appEntry);
        ActivityWindowInfo windowInfo = requestInfo.fetchActivityWindowInfo();
        if (windowInfo != null) {
            String saveId = SdkPreferenceUtils.getString3(activity, "activity_window_activity_id");
            if (!TextUtils.isEmpty(windowInfo.getActivityId())) {
                // The saved id marks an activity the user asked not to be reminded about again, so
                // a match stops before any window is stored.
                if (windowInfo.getActivityId().equals(saveId)){
                    Logger.debug("不再提醒：" + saveId);
                    return;
                }
                // Qualified by class name because the local variable shadows the static field.
                SDKAccountUtil.windowInfo = windowInfo;
                Logger.debug(windowInfo.toString());
                Message msg = handler.obtainMessage();
                msg.what = 102;
                msg.obj = activity;
                // Handler delays are in milliseconds, so getWindowShowtime is taken as a
                // millisecond delay; the activity travels in msg.obj to the handler.
                handler.sendMessageDelayed(msg, windowInfo.getWindowShowtime());
            }
        }
    }

    /**
     * Each step has its own catch of Throwable, so a failure in AppInfoUtils.init still lets the
     * config file "migame.cfg" in the app's files directory load.
     */
    public static void initSdkComponents(Context context) {
        try {
            AppInfoUtils.init(context.getApplicationContext());
        } catch (Throwable t) {
            t.printStackTrace();
        }

        try {
            ConfigLoader.load(context.getApplicationContext(),
                    new File(context.getFilesDir(), "migame.cfg"));
        } catch (Throwable t) {
            t.printStackTrace();
        }
    }

    /**
     * Always returns true; it only arms the next showActivityWindow.
     */
    public static boolean enableWindowPending() {
        windowPending = true;
        return true;
    }

}
