// Stand-in for com.xiaomi.gamecenter.appjoint.ActivityLifecycleTracker, part of the Xiaomi
// game-center SDK (vendor) that no registry serves: tells whether an activity of the app is started.
package com.xiaomi.gamecenter.appjoint;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import com.xiaomi.gamecenter.sdk.robust.ChangeQuickRedirect;

public class ActivityLifecycleTracker implements Application.ActivityLifecycleCallbacks {
    public static ChangeQuickRedirect changeQuickRedirect;
    public static final ActivityLifecycleTracker instance = new ActivityLifecycleTracker();
    public static boolean isForeground;
    private int started;

    @Override public void onActivityCreated(Activity activity, Bundle state) { }
    @Override public void onActivityStarted(Activity activity) { isForeground = ++started > 0; }
    @Override public void onActivityResumed(Activity activity) { }
    @Override public void onActivityPaused(Activity activity) { }
    @Override public void onActivityStopped(Activity activity) { isForeground = --started > 0; }
    @Override public void onActivitySaveInstanceState(Activity activity, Bundle state) { }
    @Override public void onActivityDestroyed(Activity activity) { }
}
