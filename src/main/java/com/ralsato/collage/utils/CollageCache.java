/*
 * Wraps two named BitmapCache instances: one holds source images and drawables keyed by their
 * path, and the other holds the finished collage under one key. Every method looks up its instance
 * by name on each call, so the names in the static fields decide where data goes.
 */
package com.ralsato.collage.utils;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import com.ralsato.common_utils.cache.BitmapCache;

import java.io.File;

public class CollageCache {
    public static String CACHE_KEY = "collage";
    public static String RESULT_CACHE_KEY = "collageResult";
    public static String RESULT_FILE_KEY = "collage_result";

    public static Bitmap loadBitmap(String path) {
        return BitmapCache.getInstance(CACHE_KEY).getBitmap(path);
    }

    public static Drawable loadDrawable(String path) {
        return BitmapCache.getInstance(CACHE_KEY).getDrawable(path);
    }

    /**
     * The result is written under RESULT_FILE_KEY, and the method then returns the path of the
     * last file that listFiles reports in that cache's directory.
     */
    public static String saveResultBitmap(Bitmap bitmap) {
        BitmapCache.getInstance(RESULT_CACHE_KEY).putBitmap(RESULT_FILE_KEY, bitmap);

        File[] files = BitmapCache.getInstance(RESULT_CACHE_KEY).getDirectory().listFiles();

        if (files != null && files.length > 0) {
            return files[files.length - 1].getPath();
        }

        // An empty string is returned when the cache directory cannot be listed or is empty.
        return "";
    }

    public static boolean hasBitmap(String imagePath) {
        return BitmapCache.getInstance(CACHE_KEY).getBitmap(imagePath) != null;
    }

    public static void removeBitmap(String imagePath) {
        BitmapCache.getInstance(CACHE_KEY).remove(imagePath);
    }

    public static void cacheBitmapIfAbsent(String imagePath, Bitmap bitmap) {
        // An entry that already exists for the path is kept and only a miss writes, whereas
        // cacheDrawable overwrites.
        if (!hasBitmap(imagePath)) {
            BitmapCache.getInstance(CACHE_KEY).putBitmap(imagePath, bitmap);
        }
    }

    public static void cacheDrawable(String imagePath, Drawable bitmap) {
        BitmapCache.getInstance(CACHE_KEY).putDrawable(imagePath, bitmap);
    }

}
