/*
 * Serves as the account module's AppModule entry point. initSdk must run first, because it fills
 * the static context, channel and session id that the static getters read. initSdk also tries to
 * load a Huawei LoginProvider by reflection, and on channels other than Huawei it installs an
 * auto-operation strategy before initializing AutoOperationManager. isLoginReady reports login as
 * usable only when the channel, the loaded provider and the login setting all allow it.
 */
package com.ralsato.account;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import com.ralsato.account.autooperation.ProductCacheLocal;
import com.ralsato.account.autooperation.SpecialAutoOperation;
import com.ralsato.account.autooperation.UniversalAutoOperation;
import com.ralsato.account.utils.LoginUtils;
import com.ralsato.account.utils.update.UpdateUtils;
import com.ralsato.autooperation.AutoOperationManager;
import com.ralsato.common_utils.ChannelConfig;
import com.ralsato.common_utils.ChannelUtils;

import java.util.UUID;

import appmodule.AppModule;

public class App implements AppModule {
    /**
     * Stays null when the helper class can't be found or instantiated in initSdk, which is why
     * isLoginReady checks it.
     */
    public static LoginProvider loginProvider;
    public static Context appContext;
    public static String channel;
    public static String sessionId;
    /** WeChat app id for payment: none is configured here. */
    public static String WXID = "";

    public static Context getContext() {
        return App.appContext;
    }

    /**
     * Returns the same field as getContext; both return null until initSdk has run.
     */
    public static Context getAppContext() {
        return appContext;
    }

    /**
     * Returns 0 in two cases: before initSdk sets the context, and when the package lookup fails.
     * Otherwise it returns the int versionCode of this app's own package.
     */
    public static int getVersionCode() {
        if (appContext == null) {
            return 0;
        }
        try {
            PackageManager packageManager = appContext.getPackageManager();
            PackageInfo packageInfo = packageManager.getPackageInfo(appContext.getPackageName(), 0);
            return packageInfo.versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            return 0;
        }
    }

    /** Records whether a member asked to be reminded before the membership expires. */
    public static void setExpireReminder(Context context, boolean enabled) {
        // Writes to the private "account_reminder" preferences file; apply() saves asynchronously,
        // so the call returns before the value reaches disk.
        context.getSharedPreferences("account_reminder", Context.MODE_PRIVATE).edit().putBoolean("expire_reminder", enabled).apply();
    }

    public static boolean isLoginReady() {
        // All three checks must pass, and && stops at the first failure, so on any channel other
        // than Huawei this is always false without looking at the provider.
        return ChannelUtils.isHuaweiChannel() && App.loginProvider != null && LoginUtils.isLoginEnabled();
    }

    @Override
    public void initSdk(Application application) {
        // Each initSdk call creates a fresh random session id, replacing any earlier one.
        sessionId = UUID.randomUUID().toString();
        appContext = application.getApplicationContext();
        channel = ChannelConfig.getInstance().getChannel();

        UpdateUtils.init();

        // The Huawei helper is looked up by reflection and may be absent
        try {
            Class<?> helperClass = Class.forName("com.ralsato.account.huawei.HuaweiHelper");
            Object instance = helperClass.newInstance();
            // Only the three reflective exceptions are handled, and each is just printed; in those
            // cases loginProvider keeps its previous value, which is null on a first call.
            loginProvider = (LoginProvider) instance;
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (InstantiationException e) {
            e.printStackTrace();
        }
        // Huawei channels set no operation here; any other channel picks the universal or the
        // special strategy before AutoOperationManager.init runs below.
        if (!ChannelUtils.isHuaweiChannel()) {
            if (ChannelUtils.isUniversalChannel()) {
                AutoOperationManager.INSTANCE.setOperation(new UniversalAutoOperation())
              ;
            } else {
                AutoOperationManager.INSTANCE.setOperation(new SpecialAutoOperation())
              ;
            }
        }
        // Runs on every channel, and always after any operation has been set.
        AutoOperationManager.init(application);

    }

    /**
     * Every activity event is ignored.
     */
    @Override
    public void onActivityEvent(Activity activity, int activityCode, Object... args) {

    }

    @Override
    public void clearProductCache(Application application) {
        new ProductCacheLocal().initLocalCache(null);
    }

}
