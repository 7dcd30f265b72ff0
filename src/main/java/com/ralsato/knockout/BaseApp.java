package com.ralsato.knockout;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

import com.billy.cc.core.component.CCResult;
import com.tencent.mmkv.MMKV;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import app.config4.ComponentNavigator;
import module.AppModule;

/**
 * The application: keeps itself and its context for the modules, counts started activities,
 * remembers the privacy answer and the main screen's start, and answers membership through the
 * user-center component.
 */
public class BaseApp extends Hilt_BaseApp {
    public static BaseApp instance;
    public static Context appContext;
    /** The channel SDK helper, when the build's channel has one. */
    public static AppModule appHelper;
    public static int startedActivityCount;
    public static boolean isPrivacyAgreed;
    private static boolean mainStarted;
    private static final List<Activity> activities = new ArrayList<>();

    /** Set before the manifest's Initializers run (they run before onCreate and read the instance). */
    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        instance = this;
        appContext = this;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // The modules' hook (common_utils' BaseApp) gets the application before any module asks it.
        com.ralsato.common_utils.BaseApp.getOrCreateInstance().onCreate(this);
        isPrivacyAgreed = MMKV.defaultMMKV().decodeBool("privacy_agreed", false);
        registerActivityLifecycleCallbacks(new ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                activities.add(activity);
            }

            @Override
            public void onActivityStarted(Activity activity) {
                startedActivityCount++;
            }

            @Override
            public void onActivityResumed(Activity activity) {
            }

            @Override
            public void onActivityPaused(Activity activity) {
            }

            @Override
            public void onActivityStopped(Activity activity) {
                startedActivityCount--;
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
                activities.remove(activity);
            }
        });
    }

    public static BaseApp getInstance() {
        return instance;
    }

    public static AppModule getAppHelper() {
        return appHelper;
    }

    /** The latest activity still alive, or the application context when there is none. */
    public static Context getActivities() {
        return activities.isEmpty() ? appContext : activities.get(activities.size() - 1);
    }

    /** Membership as the user-center component answers it; no answer means not a member. */
    public static boolean isMember() {
        try {
            CCResult result = ComponentNavigator.buildUserCenterRoute();
            return result != null && result.isSuccess() && Boolean.TRUE.equals(result.י());
        } catch (Exception e) {
            return false;
        }
    }

    public static void setMainStarted(boolean started) {
        mainStarted = started;
    }

    public static void updatePrivacyAgreed(boolean agreed) {
        isPrivacyAgreed = agreed;
        MMKV.defaultMMKV().encode("privacy_agreed", agreed);
    }

    /** Puts back a lock file that was deleted because another process held it. */
    public static void createFileIfNeeded(File file, boolean deleted) {
        try {
            if (deleted && !file.exists()) {
                file.createNewFile();
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /** Starts the analytics SDK once the privacy policy is agreed; this build carries none. */
    public void initUmSdks() {
    }
}
