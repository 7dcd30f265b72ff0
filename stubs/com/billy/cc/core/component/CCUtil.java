// Stand-in for the CC component bus library (com.billy.android:cc): opens an activity for a call
// and lets that activity read the call's parameters and id (to send the result later).
package com.billy.cc.core.component;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public final class CCUtil {
    public static final String EXTRA_KEY_CALL_ID = "cc_extra_call_id";

    /** Parameters of the calls that opened an activity, by call id (objects need not be Parcelable). */
    private static final Map<String, Map<String, Object>> NAVIGATE_PARAMS = new ConcurrentHashMap<>();

    private CCUtil() {
    }

    public static Intent createNavigateIntent(CC cc, Class<?> activityClass) {
        Context context = cc.getContext();
        Intent intent = new Intent(context, activityClass);
        if (!(context instanceof Activity)) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra(EXTRA_KEY_CALL_ID, cc.getCallId());
        NAVIGATE_PARAMS.put(cc.getCallId(), cc.getParams());
        return intent;
    }

    public static void navigateTo(CC cc, Class<? extends Activity> activityClass) {
        cc.getContext().startActivity(createNavigateIntent(cc, activityClass));
    }

    public static String getNavigateCallId(Activity activity) {
        Intent intent = activity == null ? null : activity.getIntent();
        return intent == null ? null : intent.getStringExtra(EXTRA_KEY_CALL_ID);
    }

    /** The call's parameter, else an intent extra of that name, else defaultValue. */
    @SuppressWarnings("unchecked")
    public static <T> T getNavigateParam(Activity activity, String key, T defaultValue) {
        Map<String, Object> params = NAVIGATE_PARAMS.get(String.valueOf(getNavigateCallId(activity)));
        Object value = params == null ? null : params.get(key);
        if (value == null && activity != null && activity.getIntent() != null) {
            Bundle extras = activity.getIntent().getExtras();
            if (extras != null) value = extras.get(key);
        }
        return value == null ? defaultValue : (T) value;
    }

    static Object navigateParams(String callId, String key) {
        Map<String, Object> params = NAVIGATE_PARAMS.get(String.valueOf(callId));
        return params == null ? null : params.get(key);
    }

    /** The id of the call that made this navigate intent (the cutout entry parser answers the call under it). */
    public static String getNavigateCallId(Intent intent) {
        return intent == null ? null : intent.getStringExtra(EXTRA_KEY_CALL_ID);
    }

    /** A navigate parameter read through an intent's extras: the call's parameter, else the extra, else defaultValue. */
    @SuppressWarnings("unchecked")
    public static <T> T getNavigateParam(Bundle extras, String key, T defaultValue) {
        if (extras == null) return defaultValue;
        Object value = navigateParams(extras.getString(EXTRA_KEY_CALL_ID), key);
        if (value == null) value = extras.get(key);
        return value == null ? defaultValue : (T) value;
    }
}
