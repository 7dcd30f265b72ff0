package com.ralsato.account.utils;

/**
 * Whether the account login may be offered at all; App.isLoginReady adds the channel and the
 * login provider to this. Nothing in the app switches it off.
 */
public class LoginUtils {
    public static boolean isLoginEnabled() {
        return true;
    }
}
