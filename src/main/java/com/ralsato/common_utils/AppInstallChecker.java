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

    /** Where a saved image went: ImageFileUtils' SavedImage, with setters that keep this type. */
    public static class SaveResult extends SavedImage {
        @Override
        public SaveResult setFile(java.io.File file) {
            super.setFile(file);
            return this;
        }

        @Override
        public SaveResult setUri(android.net.Uri uri) {
            super.setUri(uri);
            return this;
        }
    }
}
