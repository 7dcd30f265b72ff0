package com.ralsato.common_utils;

import android.content.Context;
import android.content.Intent;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import java.util.HashMap;
import java.util.Map;

/**
 * Sign-in through other platforms (channel codes such as 10101 QQ, 10103 Xiaomi, 10104 Huawei).
 * Each platform registers a LoginHandle in handlers; no platform SDK ships here, so a channel
 * without a handle answers with a failure and never logs in.
 */
public final class ThirdPartyLogin {
    public static final Map<Integer, LoginHandle> handlers = new HashMap<>();

    private ThirdPartyLogin() {
    }

    /** Told the outcome; either family of names may be overridden. */
    public interface LoginCallback {
        default void onSuccess(int type, LoginHandle handle, String openId, String token, Object... params) {
            onLoginSuccess(type, handle, openId, token, params);
        }

        default void onFailure(int type, int errorCode, String errorMsg, Object... params) {
            onLoginFailure(type, errorCode, errorMsg, params);
        }

        default void onLoginSuccess(int type, LoginHandle handle, String openId, String token, Object... params) {
        }

        default void onLoginFailure(int type, int errorCode, String errorMsg, Object... params) {
        }
    }

    /** One platform's sign-in. */
    public interface LoginHandle {
        void prepare(AppCompatActivity activity);

        boolean supportsSilentLogin();

        String getName();

        boolean isLoggedIn();

        void login(Context activity, Fragment fragment, LoginCallback loginCallback);

        void autoLogin(Context activity, Fragment fragment, LoginCallback loginCallback);

        boolean onActivityResult(int requestCode, int resultCode, Intent intent);
    }

    /** A platform's authorisation page. */
    public interface AuthPage {
        void showPage(AppCompatActivity activity);
    }

    public static boolean hasLogin(int type) {
        LoginHandle handle = handlers.get(type);
        return handle != null && handle.isLoggedIn();
    }

    public static boolean isSdkAvailable(int type) {
        return handlers.containsKey(type);
    }

    /** True when the channel's handle can sign in silently; null for an unknown channel. */
    public static Boolean getAuthSupport(int type) {
        LoginHandle handle = handlers.get(type);
        return handle == null ? null : handle.supportsSilentLogin();
    }

    /** The channel's page; without a platform it shows nothing. */
    public static AuthPage getAuthPage(int type) {
        return activity -> {
        };
    }

    /** Starts the channel's interactive sign-in; an unknown channel fails at once. */
    public static void login(Context context, Fragment fragment, int type, LoginCallback callback) {
        LoginHandle handle = handlers.get(type);
        if (handle == null) {
            callback.onFailure(type, -1, "");
            return;
        }
        handle.login(context, fragment, callback);
    }

    /** Silent sign-in where the channel supports it, else the interactive one. */
    public static void startLogin(Context context, Fragment fragment, int type, LoginCallback callback) {
        LoginHandle handle = handlers.get(type);
        if (handle != null && handle.supportsSilentLogin()) {
            handle.autoLogin(context, fragment, callback);
        } else {
            login(context, fragment, type, callback);
        }
    }

    public static void startThirdLogin(Context context, Fragment fragment, int type, LoginCallback callback) {
        login(context, fragment, type, callback);
    }

    public static void startThirdPartyLogin(Context context, Fragment fragment, int type, LoginCallback callback) {
        startLogin(context, fragment, type, callback);
    }

    public static void startOtherThirdPartyLogin(Context context, Fragment fragment, int type, LoginCallback callback) {
        login(context, fragment, type, callback);
    }

    /** Hands the result to the channel's handle; false when none takes it. */
    public static boolean handleActivityResult(int requestCode, int resultCode, int channel, Intent data) {
        LoginHandle handle = handlers.get(channel);
        return handle != null && handle.onActivityResult(requestCode, resultCode, data);
    }
}
