/*
 * Singleton entry point of the game SDK: it holds the app info, the application context and the
 * listeners, and routes login, payment and subscription requests into the SDK's account and
 * payment utilities. setApplication must succeed first, then Init creates the instance that
 * getInstance returns; Init before setApplication throws, and getInstance before Init throws.
 * miLogin runs _init, which does the heavy one-time setup while mInitNotPassed is true and takes a
 * LoginTask as its init listener. The mTouch flag marks an operation in progress, and refusals and
 * results travel as messages to main-thread handlers. Most methods first ask PatchProxy and return
 * its result instead when it is supported.
 */
package com.xiaomi.gamecenter.appjoint;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;

import androidx.annotation.Keep;

import com.mi.milink.sdk.base.GlobalCompat;
import com.mi.milink.sdk.config.AppIpConfig;
import com.mi.milink.sdk.data.ClientAppInfo;
import com.mi.milink.sdk.data.ServerProfile;
import com.wali.gamecenter.report.ReportManager;
import com.xiaomi.gamecenter.appjoint.entry.MiAccountInfo;
import com.xiaomi.gamecenter.appjoint.entry.MiAppEntry;
import com.xiaomi.gamecenter.appjoint.entry.MiAppInfo;
import com.xiaomi.gamecenter.appjoint.entry.MiBuyInfo;
import com.xiaomi.gamecenter.appjoint.entry.ScreenOrientation;
import com.xiaomi.gamecenter.appjoint.entry.SdkJarInfo;
import com.xiaomi.gamecenter.appjoint.log.DebugUtils;
import com.xiaomi.gamecenter.appjoint.log.LogConfig;
import com.xiaomi.gamecenter.appjoint.log.Logger;
import com.xiaomi.gamecenter.appjoint.log.StatisticsManager;
import com.xiaomi.gamecenter.appjoint.milink.MiLinkCommand;
import com.xiaomi.gamecenter.appjoint.pay.IndependentPay;
import com.xiaomi.gamecenter.appjoint.pay.PaySDK;
import com.xiaomi.gamecenter.appjoint.pay.SDKConfig;
import com.xiaomi.gamecenter.appjoint.protocol.ServiceToken;
import com.xiaomi.gamecenter.appjoint.report.ReportData;
import com.xiaomi.gamecenter.appjoint.utils.AccountType;
import com.xiaomi.gamecenter.appjoint.utils.AnalyticsUtils;
import com.xiaomi.gamecenter.appjoint.utils.AppInfoUtils;
import com.xiaomi.gamecenter.appjoint.utils.ConfigUtils;
import com.xiaomi.gamecenter.appjoint.utils.MiSDKUncaughtExceptionHandler;
import com.xiaomi.gamecenter.appjoint.utils.NetworkUtils2;
import com.xiaomi.gamecenter.appjoint.utils.PackgeInfoHelper;
import com.xiaomi.gamecenter.appjoint.utils.ReporterUtils;
import com.xiaomi.gamecenter.appjoint.utils.RunEnvironmentCheck;
import com.xiaomi.gamecenter.appjoint.utils.SDKAccountUtil;
import com.xiaomi.gamecenter.appjoint.utils.SDKPaymentUtil;
import com.xiaomi.gamecenter.appjoint.utils.SDKSubscribeUtil;
import com.xiaomi.gamecenter.appjoint.utils.SdkInitializer;
import com.xiaomi.gamecenter.appjoint.utils.ToastUtil;
import com.xiaomi.gamecenter.appjoint.utils.TokenUtils;
import com.xiaomi.gamecenter.sdk.robust.ChangeQuickRedirect;
import com.xiaomi.gamecenter.sdk.robust.PatchProxy;
import com.xiaomi.gamecenter.sdk.robust.PatchProxyResult;
import com.xiaomi.hy.dj.HyDJ;

import java.io.File;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.HashMap;
import java.util.UUID;

public final class MiCommplatform {
    /**
     * Message codes used with the handlers: callbackHandler treats 100 as an init result and 300
     * as a payment result. Login refusals are posted as 200 to loginCallbackHandler, and 1 is the
     * delayed report message for delayHandler.
     */
    private static final int INIT_CALLBACK = 100;
    public static final int LOGIN_CALLBACK = 200;
    public static final int PAYMENT_CALLBACK = 300;
    private static final int REPORT = 1;
    private static final String TAG = Logger.TAG + ".MiCommplatform";
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Static, so a later Init with a new MiAppInfo replaces it for the existing instance as well.
     */
    static MiAppInfo appInfo;
    /**
     * True means initialisation has not passed yet. _init does its full setup only while this is
     * true. The pay methods start a payment only when it is false and otherwise post -2002.
     */
    static boolean mInitNotPassed = true;
    public static Context sApplication;
    /**
     * Set only by setApplication; Init throws a RuntimeException unless it is true.
     */
    private static boolean isSetApplication = false;
    /**
     * volatile so that the double-checked creation in Init publishes a fully constructed instance
     * to other threads.
     */
    private static volatile MiCommplatform sInstance;
    public static String mMainActivityName = null;
    public OnInitProcessListener mOnInitProcessListener;
    public OnLoginProcessListener mOnLoginProcessListener;
    public OnPayProcessListener mOnPayProcessListener;
    public OnAlertListener mOnAlertListener;
    MiAccountInfo sMiAccountInfo = null;
    private Activity mActivity;
    /**
     * Busy flag, set when a login or payment starts and changed only through setTouch. While it is
     * true, realLogin and the pay methods refuse new requests with -1001.
     */
    private boolean mTouch = false;
    private boolean mToastDisplay = true;
    private boolean mAlertDialogDisplay = true;
    /**
     * All four handlers are bound to the main looper, so their handling runs on the UI thread
     * whichever thread posts the message.
     */
    private Handler toastHandler = new MiCommplatform$1(this, Looper.getMainLooper());

    public Handler callbackHandler = new MiCommplatform$2(this, Looper.getMainLooper());

    public Handler loginCallbackHandler = new MiCommplatform$3(this, Looper.getMainLooper());

    private Handler delayHandler = new MiCommplatform$4(this, Looper.getMainLooper());

    /**
     * Reached only from Init. It stores the activity, takes its application context as
     * sApplication, records the activity's class name and sets the static appInfo.
     */
    private MiCommplatform(Activity activity, MiAppInfo info, OnInitProcessListener listener) {
        this.mActivity = activity;
        sApplication = activity.getApplicationContext();
        mMainActivityName = this.mActivity.getClass().getName();
        appInfo = info;
    }

    /**
     * Returns the instance created by Init, or throws IllegalStateException when Init has not run;
     * it never creates the instance itself.
     */
    public static MiCommplatform getInstance() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 516,
                new Class[0], MiCommplatform.class);
        if (result.isSupported) {
            return (MiCommplatform) result.result;
        }
        if (sInstance != null) {
            return sInstance;
        }
        throw new IllegalStateException(
                "Please call MiCommplatform.Init () in activity onCreate() FIRST and the MiappInfo parameter can not be null");
    }

    public static void setApplication(Application application) {
        if (PatchProxy.proxy(new Object[]{application}, null, changeQuickRedirect, true, 511,
                new Class[]{Application.class}, void.class).isSupported) {
            return;
        }
        // Registers the lifecycle tracker, unregistering first so it is never added twice.
        ActivityLifecycleTracker tracker = ActivityLifecycleTracker.instance;
        // The tracker has its own patch hook; a supported result supplies the registered flag
        // directly without touching the application.
        PatchProxyResult result = PatchProxy.proxy(new Object[]{application}, tracker,
                ActivityLifecycleTracker.changeQuickRedirect, false, 504, new Class[]{Application.class},
                boolean.class);
        boolean registered;
        if (result.isSupported) {
            registered = (Boolean) result.result;
        } else if (application == null) {
            new RuntimeException("application should not be null");
            registered = false;
        } else {
            // Unregistering before registering keeps repeated setApplication calls from adding the
            // tracker more than once.
            application.unregisterActivityLifecycleCallbacks(tracker);
            application.registerActivityLifecycleCallbacks(tracker);
            registered = true;
        }
        // A null application leaves this false, so a following Init throws its RuntimeException.
        isSetApplication = registered;
    }

    /**
     * Builds the MiLink client description from AppInfoUtils' stored version data, choosing the
     * channel and server list by SDKConfig.isTestEnvironment.
     */
    public static ClientAppInfo getMilinkAppInfo() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 514,
                new Class[0], ClientAppInfo.class);
        if (result.isSupported) {
            return (ClientAppInfo) result.result;
        }
        String versionName = AppInfoUtils.versionName;
        // An empty version name falls back to the version code as text, and a zero version code
        // falls back to 100. For example, name "" with code 0 yields name "0" and code 100.
        if (TextUtils.isEmpty(versionName)) {
            versionName = AppInfoUtils.versionCode + "";
        }
        int versionCode = AppInfoUtils.versionCode;
        if (versionCode == 0) {
            versionCode = 100;
        }
        ClientAppInfo.Builder builder = new ClientAppInfo.Builder(20002);
        builder.setAppName("misdk");
        builder.setPackageName("com.xiaomi.gamecenter.sdk.service");
        AppIpConfig iPConfig = null;
        // Test builds use the TEST channel with a single server profile; release builds use the
        // RELEASE channel with a host name and three profiles.
        if (SDKConfig.isTestEnvironment) {
            builder.setReleaseChannel("TEST");
            iPConfig = new AppIpConfig("", new ServerProfile[]{new ServerProfile("203.0.113.10", 0, 1, 0)});
        } else {
            builder.setReleaseChannel("RELEASE");
            iPConfig = new AppIpConfig("milink-gateway.example", new ServerProfile[]{new ServerProfile("203.0.113.11", 0, 1, 0),
                    new ServerProfile("203.0.113.12", 0, 1, 0),
                    new ServerProfile("203.0.113.13", 0, 1, 0)});
        }
        builder.setIPConfig(iPConfig);
        builder.setVersionName(versionName);
        builder.setVersionCode(versionCode);
        builder.setLinkMode(1);
        builder.setQoSEnable(false);
        ClientAppInfo build = builder.build();
        Logger.info(TAG, "milink is " + build.getReleaseChannel());
        return build;
    }

    public static String getSdkVersion() {
        return "SDK_APP_3.6.2";
    }

    /**
     * True only when ConfigUtils reports that the MILINK_TEST entry matches TRUE for sApplication,
     * so sApplication must already be set.
     */
    private static boolean isMilinkTestInDcfg() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 515,
                new Class[0], boolean.class);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        return ConfigUtils.matches(sApplication, "MILINK_TEST", "TRUE");
    }

    /**
     * Checks call order and input, then creates the singleton once or only swaps appInfo if it
     * already exists. It throws when setApplication has not succeeded or info is null. A non-null
     * listener is told -2001 at once, the code the callback handler treats as success. The heavy
     * setup happens later, in _init, when miLogin is called.
     */
    @Keep
    public static void Init(Activity activity, MiAppInfo info, OnInitProcessListener listener) {
        if (!PatchProxy.proxy(new Object[]{activity, info, listener}, null, changeQuickRedirect, true, 512,
                new Class[]{Activity.class, MiAppInfo.class, OnInitProcessListener.class}, void.class)
                .isSupported) {
            if (!isSetApplication) {
                throw new RuntimeException(
                        "Please call MiCommplatform.setApplication () in application onCreate() FIRST and the Application parameter can not be null");
            } else if (info == null) {
                throw new NullPointerException("MiAppInfo is Null");
            } else {
                Logger.info(Logger.TAG, "Init called. AppId:" + info.getAppId());
                // Double-checked locking: the outer check skips the lock once the instance exists,
                // and the inner check stops two racing threads from both constructing one.
                if (sInstance == null) {
                    synchronized (MiCommplatform.class) {
                        if (sInstance == null) {
                            sInstance = new MiCommplatform(activity, info, null);
                        }
                    }
                } else {
                    appInfo = info;
                }
                if (listener != null) {
                    listener.finishInitProcess(-2001, "");
                }
            }
        }
    }

    /**
     * While mInitNotPassed is true, this runs the one-time SDK setup and stores the listener as
     * mOnInitProcessListener without calling it. Otherwise it calls the listener at once with
     * -2001. In that second case the listener must be non-null, because it is called directly.
     */
    private void _init(Activity activity, MiAppInfo info, OnInitProcessListener listener) {
        if (PatchProxy.proxy(new Object[]{activity, info, listener}, this, changeQuickRedirect, false, 513,
                new Class[]{Activity.class, MiAppInfo.class, OnInitProcessListener.class}, void.class).isSupported) {
            return;
        }
        if (mInitNotPassed) {
            // Only the calling thread gets the SDK's uncaught-exception handler; other threads
            // keep theirs.
            Thread.currentThread().setUncaughtExceptionHandler(new MiSDKUncaughtExceptionHandler());
            StatisticsManager.getInstance().init(activity, info.getAppId());
            HyDJ.REMOTE_IP = "203.0.113.14";
            DebugUtils.init(activity.getApplicationContext());
            RunEnvironmentCheck.check(activity.getApplicationContext());
            sApplication = activity.getApplicationContext();
            ToastUtil.init(sApplication);
            this.mOnInitProcessListener = listener;
            AnalyticsUtils.init(sApplication, info);
            // A failure in AppInfoUtils is only logged, so the rest of the setup still runs.
            try {
                AppInfoUtils.init(sApplication);
            } catch (Exception e) {
                Logger.warn(TAG, e.getMessage());
            }
            SdkJarInfo sdkJarInfo = new SdkJarInfo();
            sdkJarInfo.setSdkVersion("SDK_APP_3.6.2");
            Context context = sApplication;
            GeneralStatInfo.initialize(context, info.getAppId(), "SDK_APP_3.6.2");
            // getApplicationContext returns sApplication, assigned just above, so LogConfig gets
            // the same context as the other components.
            LogConfig.setContext(getApplicationContext());
            LogConfig.setSdkName("MI_SDK_APP");
            LogConfig.setAppId(info.getAppId());
            LogConfig.setSessionId("SDK_APP_3.6.2");
            ReporterUtils.init(sApplication, info.getAppId());
            com.xiaomi.hy.dj.report.ReporterUtils.init(sApplication, info.getAppId());
            // The cast expects sApplication to be the Application object and would throw
            // ClassCastException for any other context.
            ReportData.initDataSdk((Application) sApplication, info);
            SDKAccountUtil.initSdkComponents(sApplication);
            AnalyticsUtils.init(sApplication, info);
            SdkInitializer.init(sApplication);
            try {
                // MiLink, config loading and ReportManager are each wrapped in catch-all handlers.
                // A failing component only prints a stack trace and does not stop the rest of
                // init.
                GlobalCompat.init((Application) sApplication, getMilinkAppInfo(), new MilinkInitCallback(this));
            } catch (Throwable th) {
                th.printStackTrace();
            }
            try {
                // Reads xiaomi.cfg from the app's private files directory.
                ConfigLoader.load(sApplication, new File(sApplication.getFilesDir(), "xiaomi.cfg"));
            } catch (Throwable th) {
                th.printStackTrace();
            }
            PackgeInfoHelper.init(sApplication);
            try {
                ReportManager.Init(sApplication);
            } catch (Throwable th) {
                th.printStackTrace();
            }
            try {
                // Opens the nlogin_init event that MiCommplatform$4 closes when the delayed
                // message arrives.
                AnalyticsUtils.beginEvent("nlogin_init");
                ReporterUtils.FastXmsdkReport(sApplication, 2020);
            } catch (Exception e) {
                e.printStackTrace();
            }
            Handler handler = this.delayHandler;
            if (handler != null) {
                // Posts what 1 with a 3000 ms delay; MiCommplatform$4 handles it on the main
                // thread.
                handler.sendMessageDelayed(handler.obtainMessage(1), 3000L);
            }
            Logger.warn("checksdkvc",
                    "sdk vc:3.6.2_30602,build time:20241008152852,commitidca69471db5eb5b7fd17aeb19023b653f21de9638");
            // Verification runs on its own thread, so _init returns without waiting for its
            // outcome.
            new InitVerifyThread(this, info, activity).start();
            int sdkInt = Build.VERSION.SDK_INT;
            // Hot patching is skipped on Android 7.0 and 7.1.
            if (!(sdkInt == 24 || sdkInt == 25)) {
                MiHotPatchUtils.initHotPatch(activity.getApplicationContext());
            }
            StatisticsManager.getInstance().report();
            // Returning here skips the immediate callback; the stored listener is the one
            // callbackHandler calls for a what 100 message.
            return;
        }
        // Setup-done path: for miLogin the listener is the LoginTask, which is told -2001 right
        // away.
        listener.finishInitProcess(-2001, "");
    }

    /**
     * Passes a key-path string to ReporterUtils' CP report; MiCommplatform$4 calls it with its
     * fixed identifier.
     */
    public static void reportKeyPath(String path) {
        if (!PatchProxy.proxy(new Object[]{path}, null, changeQuickRedirect, true, 526,
                new Class[]{String.class}, void.class).isSupported) {
            ReporterUtils.getInstance().xmsdkReportCp(path);
        }
    }

    /**
     * Starts a login or refuses it, checking in order. A busy flag gives -1001, init not passed
     * gives -2002, and a missing appInfo gives -3004. Each refusal is posted to
     * loginCallbackHandler as what 200 with the code in arg1 and -1 in arg2. Only the final path
     * sets mTouch, clears both App and MI service tokens, advances the report index and starts the
     * account login.
     */
    final void realLogin(Activity activity, OnLoginProcessListener listener, int loginMode, String accountType,
            String reserved, String extra) {
        if (!PatchProxy.proxy(new Object[]{activity, listener, loginMode, accountType, reserved, extra}, this,
                changeQuickRedirect, false, 519,
                new Class[]{Activity.class, OnLoginProcessListener.class, int.class, String.class,
                        String.class, String.class}, void.class)
                .isSupported) {
            Log.i(Logger.TAG, "realLogin called. miAccountType:" + accountType);
            Thread.currentThread().setUncaughtExceptionHandler(new MiSDKUncaughtExceptionHandler());
            Logger.warn(Logger.TAG_LOGIN, "miLogin called. miAccountType:" + accountType);
            AnalyticsUtils.beginTrace();
            // Only the exact account type "mi_sdk" is tagged mi; null or any other value gives
            // no_mi.
            AnalyticsUtils.putProperty("yyly_login_type",
                    (Object) ("mi_sdk".equals(accountType) ? "mi" : "no_mi"));
            // loginMode 2 is tagged no_auto; every other mode is tagged auto.
            AnalyticsUtils.putProperty("login_mode", (Object) (2 == loginMode ? "no_auto" : "auto"));
            HashMap hashMap = new HashMap();
            hashMap.put("action_type", "login_start");
            AnalyticsUtils.getInstance().track("login", hashMap);
            // The listener is replaced even when the request is refused below.
            mOnLoginProcessListener = listener;
            if (mTouch) {
                if (loginCallbackHandler != null) {
                    Logger.warn(Logger.TAG_LOGIN, "last login not finished");
                    Handler handler = this.loginCallbackHandler;
                    handler.sendMessage(handler.obtainMessage(200, -1001, -1));
                }
            } else if (mInitNotPassed) {
                if (this.loginCallbackHandler != null) {
                    Logger.warn(Logger.TAG_LOGIN, "mInitNotPassed is false");
                    Handler handler = this.loginCallbackHandler;
                    handler.sendMessage(handler.obtainMessage(200, -2002, -1));
                }
            } else if (appInfo != null) {
                // Setting mTouch before starting means a second call during this login is refused
                // with -1001 until setTouch(false) runs.
                this.mTouch = true;
                ServiceToken.clear(AccountType.AccountType_App);
                ServiceToken.clear(AccountType.AccountType_MI);
                ReporterUtils.ChangeIndex();
                ReportData.init();
                SDKAccountUtil.startLogin(activity, loginMode, accountType, extra, new MiAppEntry(appInfo));
            } else if (this.loginCallbackHandler != null) {
                Logger.warn(Logger.TAG_LOGIN, "appInfo is failed");
                Handler handler = this.loginCallbackHandler;
                handler.sendMessage(handler.obtainMessage(200, -3004, -1));
            }
        }
    }

    /**
     * Records a login result for analytics, where only code -3007 counts as success. On success
     * with a known account, its uid becomes the analytics user id. It ends the trace begun by
     * realLogin's beginTrace.
     */
    final void trackLoginFinish(int code) {
        if (!PatchProxy.proxy(new Object[]{code}, this, changeQuickRedirect, false, 510,
                new Class[]{int.class}, void.class).isSupported) {
            boolean success = -3007 == code;
            if (success && sMiAccountInfo != null) {
                AnalyticsUtils.getInstance().setUserId(this.sMiAccountInfo.getUid());
            }
            AnalyticsUtils.trackResult("login", "login_finish", success, String.valueOf(code));
            AnalyticsUtils.endTrace();
        }
    }

    /**
     * Derives an order id from the MD5 of a random UUID's text, which getMD5 cuts to 25 hex
     * characters.
     */
    public final String generateCpOrderId() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 524,
                new Class[0], String.class);
        return result.isSupported ? (String) result.result
                : getMD5(UUID.randomUUID().toString().getBytes());
    }

    public final Context getApplicationContext() {
        return sApplication;
    }

    /**
     * Returns the cached account only when every check passes: appInfo has a non-empty app id, a
     * service token exists for that id, the hy token for the application exists, and
     * sMiAccountInfo is set. Any missing piece yields null.
     */
    public final MiAccountInfo getLoginInfo() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 530,
                new Class[0], MiAccountInfo.class);
        if (result.isSupported) {
            return (MiAccountInfo) result.result;
        }
        Logger.info(Logger.TAG, "getLoginInfo called.");
        if (appInfo == null) {
            return null;
        }
        String appId = appInfo.getAppId();
        if (!TextUtils.isEmpty(appId)) {
            ServiceToken serviceToken = ServiceToken.getByPackage(appId);
            com.xiaomi.hy.dj.model.ServiceToken hyServiceToken = TokenUtils.getToken(sApplication);
            if (serviceToken != null && hyServiceToken != null && this.sMiAccountInfo != null) {
                Logger.info(Logger.TAG, "getLoginInfo not null.");
                return this.sMiAccountInfo;
            }
        }
        return null;
    }

    /**
     * Hex-encodes the MD5 digest and returns characters 5 to 29 of it, a 25-character string.
     * Returns null for null input or when MD5 is unavailable.
     */
    public final String getMD5(byte[] bytes) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{bytes}, this, changeQuickRedirect, false, 525,
                new Class[]{byte[].class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        if (bytes == null) {
            return null;
        }
        try {
            MessageDigest instance = MessageDigest.getInstance("MD5");
            instance.update(bytes);
            StringBuffer stringBuffer = new StringBuffer();
            byte[] digest = instance.digest();
            for (int i = 0; i < digest.length; i++) {
                int value = digest[i];
                // Java bytes are signed, so negatives are shifted into 0..255; for example, byte
                // -1 becomes 255 and prints as ff.
                if (value < 0) {
                    value += 256;
                }
                // Values below 16 get a leading zero so each byte yields exactly two hex digits,
                // for example 10 gives 0a. This keeps the 32-character length that the substring
                // relies on.
                if (value < 16) {
                    stringBuffer.append("0");
                }
                stringBuffer.append(Integer.toHexString(value));
            }
            // substring(5, 30) keeps indexes 5 through 29 of the 32-character hex string.
            return stringBuffer.toString().substring(5, 30);
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Returns the account stored on the app info, unlike getLoginInfo, which also requires valid
     * tokens; null before Init.
     */
    public final MiAccountInfo getMiAccountInfo() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 517,
                new Class[0], MiAccountInfo.class);
        if (result.isSupported) {
            return (MiAccountInfo) result.result;
        }
        return appInfo != null ? appInfo.getAccount() : null;
    }

    public final MiAppInfo getMiAppInfo() {
        return appInfo;
    }

    public final boolean isAlertDialogDisplay() {
        return this.mAlertDialogDisplay;
    }

    public final boolean isToastDisplay() {
        return this.mToastDisplay;
    }

    /**
     * Game login entry: it does not log in directly, but runs _init with a LoginTask, wrapping
     * these arguments, as the init listener. _init receives the activity given to Init, not the
     * one passed here, and needs appInfo to be set already.
     */
    @Keep
    public final void miLogin(Activity activity, OnLoginProcessListener listener, int loginMode, String accountType,
            String extra) {
        if (!PatchProxy.proxy(new Object[]{activity, listener, loginMode, accountType, extra}, this,
                changeQuickRedirect, false, 518,
                new Class[]{Activity.class, OnLoginProcessListener.class, int.class, String.class,
                        String.class}, void.class)
                .isSupported) {
            Log.i(Logger.TAG, "miLogin called. miAccountType:" + accountType);
            _init(this.mActivity, appInfo, new LoginTask(this, activity, listener, loginMode, accountType, extra));
        }
    }

    /**
     * Subscription payment, checking in order. No network tells the listener -4000 and returns 0.
     * A busy flag tells the listener -1001 and returns -1. Passed init sets mTouch, starts the
     * subscription and returns 0. Otherwise -2002 is posted to loginCallbackHandler and -1 is
     * returned. appInfo, miBuyInfo and listener must be non-null, as they are used on these paths.
     */
    @Keep
    public final int miSubscribe(Activity activity, MiBuyInfo miBuyInfo, OnPayProcessListener listener) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{activity, miBuyInfo, listener}, this,
                changeQuickRedirect, false, 522,
                new Class[]{Activity.class, MiBuyInfo.class, OnPayProcessListener.class}, int.class);
        if (result.isSupported) {
            return (Integer) result.result;
        }
        Thread.currentThread().setUncaughtExceptionHandler(new MiSDKUncaughtExceptionHandler());
        // Opens the pay statistics event; the network and busy exits end it here, and
        // callbackHandler ends it on a what 300 result.
        StatisticsManager.getInstance().startEvent(appInfo.getAppId(), "pay", ReporterUtils.getIndex());
        Logger.info(Logger.TAG_PAY, "start pay miSubscribe called.");
        Logger.info(Logger.TAG_PAY, "订阅支付购买信息：" + miBuyInfo.toString());
        PaySDK.init(activity, appInfo.getAppId(), appInfo.getAppKey());
        this.mOnPayProcessListener = listener;
        // No network still returns 0, the same value as a started subscription, so callers must
        // read the listener code to tell them apart.
        if (!NetworkUtils2.isConnected(activity)) {
            Handler handler = this.toastHandler;
            if (handler != null) {
                handler.sendEmptyMessage(1001);
            }
            Logger.info(Logger.TAG_PAY, "订阅支付时网络错误");
            StatisticsManager.getInstance().endEvent(appInfo.getAppId(), "pay");
            listener.finishPayProcess(-4000, null);
            return 0;
        } else if (this.mTouch) {
            Logger.info(Logger.TAG_PAY, "订阅支付动作正在执行");
            StatisticsManager.getInstance().endEvent(appInfo.getAppId(), "pay");
            listener.finishPayProcess(-1001, null);
            return -1;
        } else if (!mInitNotPassed) {
            this.mTouch = true;
            SDKSubscribeUtil.startSubscribePayment(activity, miBuyInfo, appInfo);
            return 0;
        } else {
            // On this path the pay listener is not called; the -2002 refusal goes to the login
            // handler instead.
            if (this.loginCallbackHandler != null) {
                Handler handler = this.loginCallbackHandler;
                handler.sendMessage(handler.obtainMessage(200, -2002, -1));
            }
            return -1;
        }
    }

    /**
     * Same checks, codes and return values as miSubscribe. It also initialises IndependentPay and
     * starts a local payment through SDKPaymentUtil.startLocalPayment.
     */
    @Keep
    public final int miUniPay(Activity activity, MiBuyInfo miBuyInfo, OnPayProcessListener listener) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{activity, miBuyInfo, listener}, this,
                changeQuickRedirect, false, 520,
                new Class[]{Activity.class, MiBuyInfo.class, OnPayProcessListener.class}, int.class);
        if (result.isSupported) {
            return (Integer) result.result;
        }
        Thread.currentThread().setUncaughtExceptionHandler(new MiSDKUncaughtExceptionHandler());
        StatisticsManager.getInstance().startEvent(appInfo.getAppId(), "pay", ReporterUtils.getIndex());
        Logger.info(Logger.TAG_PAY, "start pay miUniPay called.");
        Logger.info(Logger.TAG_PAY, "支付购买信息：" + miBuyInfo.toString());
        IndependentPay.init(activity, appInfo.getAppId(), appInfo.getAppKey());
        PaySDK.init(activity, appInfo.getAppId(), appInfo.getAppKey());
        this.mOnPayProcessListener = listener;
        if (!NetworkUtils2.isConnected(activity)) {
            Handler handler = this.toastHandler;
            if (handler != null) {
                handler.sendEmptyMessage(1001);
            }
            Logger.info(Logger.TAG_PAY, "支付时网络错误");
            StatisticsManager.getInstance().endEvent(appInfo.getAppId(), "pay");
            listener.finishPayProcess(-4000, null);
            return 0;
        } else if (this.mTouch) {
            Logger.info(Logger.TAG_PAY, "支付动作正在执行");
            StatisticsManager.getInstance().endEvent(appInfo.getAppId(), "pay");
            listener.finishPayProcess(-1001, null);
            return -1;
        } else if (!mInitNotPassed) {
            // Only this branch sets mTouch. It stays set until setTouch(false), for example from
            // callbackHandler's what 300 payment result.
            this.mTouch = true;
            SDKPaymentUtil.startLocalPayment(activity, miBuyInfo, appInfo);
            return 0;
        } else {
            if (this.loginCallbackHandler != null) {
                Handler handler = this.loginCallbackHandler;
                handler.sendMessage(handler.obtainMessage(200, -2002, -1));
            }
            return -1;
        }
    }

    /**
     * Clears only the init and alert listeners; the login and pay listeners are kept.
     */
    public final void removeAllListener() {
        this.mOnInitProcessListener = null;
        this.mOnAlertListener = null;
    }

    public final void setAlertDialogDisplay(boolean display) {
        // The proxy receives the boolean as a byte, 1 for true and 0 for false; setToastDisplay
        // does the same.
        if (!PatchProxy.proxy(new Object[]{display ? (byte) 1 : (byte) 0}, this,
                changeQuickRedirect, false, 533, new Class[]{boolean.class}, void.class).isSupported) {
            Logger.info(Logger.TAG, "setAlertDialogDisplay called. showAlertDialog:" + display);
            this.mAlertDialogDisplay = display;
        }
    }

    public final void setOnAlertListener(OnAlertListener listener) {
        if (!PatchProxy.proxy(new Object[]{listener}, this, changeQuickRedirect, false, 531,
                new Class[]{OnAlertListener.class}, void.class).isSupported) {
            Logger.info(Logger.TAG, "setOnAlertListener called.");
            this.mOnAlertListener = listener;
        }
    }

    public final void setToastDisplay(boolean display) {
        if (!PatchProxy.proxy(new Object[]{display ? (byte) 1 : (byte) 0}, this,
                changeQuickRedirect, false, 532, new Class[]{boolean.class}, void.class).isSupported) {
            Logger.info(Logger.TAG, "setToastDisplay called. showToast:" + display);
            this.mToastDisplay = display;
        }
    }

    /**
     * Sets the busy flag checked by realLogin and the pay methods; callbackHandler calls it with
     * false when a payment result arrives.
     */
    public final void setTouch(boolean touch) {
        this.mTouch = touch;
    }

    /**
     * Writes into the shared static appInfo, so Init must have run first.
     */
    public final void updateScreenOrientation(ScreenOrientation screenOrientation) {
        if (!PatchProxy.proxy(new Object[]{screenOrientation}, this, changeQuickRedirect, false, 523,
                new Class[]{ScreenOrientation.class}, void.class)
                .isSupported) {
            appInfo.setOrientation(screenOrientation);
        }
    }

    /**
     * Variant with extra arguments: the same checks and return codes as the three-argument
     * miUniPay. On success it calls SDKPaymentUtil.startPayment with the listener, extraInfo and
     * an empty final string.
     */
    @Keep
    public final int miUniPay(Activity activity, MiBuyInfo miBuyInfo, OnPayProcessListener listener, String extraInfo,
            String reserved) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{activity, miBuyInfo, listener, extraInfo, reserved},
                this, changeQuickRedirect, false, 521,
                new Class[]{Activity.class, MiBuyInfo.class, OnPayProcessListener.class, String.class,
                        String.class}, int.class);
        if (result.isSupported) {
            return (Integer) result.result;
        }
        Thread.currentThread().setUncaughtExceptionHandler(new MiSDKUncaughtExceptionHandler());
        StatisticsManager.getInstance().startEvent(appInfo.getAppId(), "pay", ReporterUtils.getIndex());
        Logger.info(Logger.TAG_PAY, "start pay miUniPay called.");
        Logger.info(Logger.TAG_PAY, "支付购买信息：" + miBuyInfo.toString());
        IndependentPay.init(activity, appInfo.getAppId(), appInfo.getAppKey());
        PaySDK.init(activity, appInfo.getAppId(), appInfo.getAppKey());
        this.mOnPayProcessListener = listener;
        if (!NetworkUtils2.isConnected(activity)) {
            Handler handler = this.toastHandler;
            if (handler != null) {
                handler.sendEmptyMessage(1001);
            }
            Logger.info(Logger.TAG_PAY, "支付时网络错误");
            StatisticsManager.getInstance().endEvent(appInfo.getAppId(), "pay");
            listener.finishPayProcess(-4000, null);
            return 0;
        } else if (this.mTouch) {
            Logger.info(Logger.TAG_PAY, "支付动作正在执行");
            StatisticsManager.getInstance().endEvent(appInfo.getAppId(), "pay");
            listener.finishPayProcess(-1001, null);
            return -1;
        } else if (!mInitNotPassed) {
            this.mTouch = true;
            SDKPaymentUtil.startPayment(activity, miBuyInfo, listener, appInfo, extraInfo, "");
            return 0;
        } else {
            if (this.loginCallbackHandler != null) {
                Handler handler = this.loginCallbackHandler;
                handler.sendMessage(handler.obtainMessage(200, -2002, -1));
            }
            return -1;
        }
    }

    /**
     * True when a file named .ThisIsJustForOpenMilinkLog exists in the app's files directory; only
     * its existence is checked, not its contents.
     */
    private static boolean checkWhetherShowMilinkLog(Context context) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true, 529,
                new Class[]{Context.class}, boolean.class);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        return new File(context.getFilesDir() + File.separator + ".ThisIsJustForOpenMilinkLog").exists();
    }

    public static String getChannel(Context context) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true, 527,
                new Class[]{Context.class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        return AppInfoUtils.getChannel(context);
    }

    /**
     * Hands the string to MiLinkCommand.registerUrls unchanged; its expected format is set there.
     */
    public static void registerMilinkUrls(String urls) {
        if (!PatchProxy.proxy(new Object[]{urls}, null, changeQuickRedirect, true, 528,
                new Class[]{String.class}, void.class).isSupported) {
            MiLinkCommand.registerUrls(urls);
        }
    }
}
