/*
 * Logging methods with empty bodies, so calls have no effect; TAG holds a default tag string.
 */
package com.ralsato.collage.utils;

/**
 * 日志封装类
 */
public class PuzzleLog {

    /**
     * 默认TAG
     */
    public static String TAG = "puzzle";

    public static void log(String message) {
    }

    public static void logWithTag(String tag, String message) {
    }


}
