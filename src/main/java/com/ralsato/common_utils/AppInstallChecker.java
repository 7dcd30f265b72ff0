package com.ralsato.common_utils;

import android.app.Application;

import com.blankj.utilcode.util.Utils;

/**
 * ImageFileUtils (saving bitmaps, app checks) under the name these callers use, with the app
 * they reach through it.
 */
public class AppInstallChecker extends ImageFileUtils {

    public static Application getApp() {
        return Utils.getApp();
    }
}
