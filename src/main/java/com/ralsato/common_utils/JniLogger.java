/*
 * Forwards a message to Android's error log using the fixed tag jni.
 */
package com.ralsato.common_utils;

import android.util.Log;

public class JniLogger {
    // 以 "jni" 为标签输出错误日志
    public void logError(String msg) {
        Log.e("jni", msg);
    }
}
