package com.ralsato.common_utils;

import android.app.Application;
import android.graphics.Bitmap;
import android.net.Uri;

import com.blankj.utilcode.util.Utils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;

/** The app, and saving bitmaps into the app's cache. */
public final class AppInstallChecker {
    private AppInstallChecker() {
    }

    public static Application getApp() {
        return Utils.getApp();
    }

    /**
     * Writes the bitmap to cacheDir/dirName/fileName(.png or .jpg): PNG when png, transparent or
     * keepAlpha is set, else JPEG at quality 90. The bitmap is recycled after
     * when recycle is set. A failed write gives a result with no file.
     */
    public static SaveResult saveToCache(Bitmap bitmap, String dirName, String fileName, boolean png,
                                         boolean transparent, boolean keepAlpha, boolean recycle) {
        SaveResult result = new SaveResult();
        File dir = new File(getApp().getCacheDir(), dirName);
        boolean asPng = png || transparent || keepAlpha;
        File file = new File(dir, fileName + (asPng ? ".png" : ".jpg"));
        if ((dir.isDirectory() || dir.mkdirs())) {
            try (OutputStream out = new FileOutputStream(file)) {
                if (bitmap.compress(asPng ? Bitmap.CompressFormat.PNG : Bitmap.CompressFormat.JPEG, asPng ? 100 : 90, out)) {
                    result.setFile(file).setUri(Uri.fromFile(file));
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        if (recycle) bitmap.recycle();
        return result;
    }

    /** Where a saved image went: its file and uri (either may be null). */
    public static class SaveResult {
        private File file;
        private Uri uri;

        public SaveResult setFile(File file) {
            this.file = file;
            return this;
        }

        public File getFile() {
            return file;
        }

        public SaveResult setUri(Uri uri) {
            this.uri = uri;
            return this;
        }

        public Uri getUri() {
            return uri;
        }
    }
}
