/*
 * Classifies a login string by regex. A null or empty string fails both checks, and isValidName
 * accepts either form.
 */
package com.ralsato.account.utils;

import android.text.TextUtils;

import java.util.regex.Pattern;

/** Tells the login names apart: a phone number (digits only) or an email address. */
public class DeviceUtils {
    /**
     * Matches the whole string as five to fifteen ASCII digits. For example, "12345" passes, while
     * "1234" and "+12345" fail.
     */
    private static final Pattern PHONE = Pattern.compile("^\\d{5,15}$");
    private static final Pattern EMAIL = Pattern.compile("^[A-Za-z0-9._%+-]+@[A-Za-z0-9.-]+\\.[A-Za-z]{2,}$");

    public static boolean isPhoneNumber(String name) {
        return !TextUtils.isEmpty(name) && PHONE.matcher(name).matches();
    }

    public static boolean isEmailAddress(String name) {
        return !TextUtils.isEmpty(name) && EMAIL.matcher(name).matches();
    }

    public static boolean isEmail(String name) {
        return isEmailAddress(name);
    }

    public static boolean isValidName(String name) {
        return isPhoneNumber(name) || isEmailAddress(name);
    }
}
