/*
 * Static bitmap helpers. One draws a drawable resource into a bitmap at its intrinsic size. One
 * decodes a file with a power-of-two downsample so neither side exceeds 2048 px. Two write a
 * bitmap to the app cache as JPEG or PNG under the current millisecond time and return the path,
 * or null if writing fails.
 */
package com.ralbenex.design.cup.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;

import androidx.core.content.ContextCompat;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Bitmaps of the cup design: from drawables, from files (downsampled), and to the cache.
 */
public class BitmapUtils {
    private static final int MAX_SIDE = 2048;

    public static Bitmap bitmapDrawable(Context context, int resId) {
        return bitmapByDrawableResId(context, resId);
    }

    /** Draws any drawable (picture or shape) at its own size, 1x1 at least. */
    public static Bitmap bitmapByDrawableResId(Context context, int resId) {
        Drawable d = ContextCompat.getDrawable(context, resId);
        if (d == null) return null;
        // Shape and colour drawables report an intrinsic size of -1, so each side is clamped to at
        // least 1 px.
        int w = Math.max(1, d.getIntrinsicWidth()), h = Math.max(1, d.getIntrinsicHeight());
        Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        d.setBounds(0, 0, w, h);
        d.draw(new Canvas(bitmap));
        return bitmap;
    }

    /** Decodes the file with a power-of-two sample size that keeps both sides within MAX_SIDE. */
    public static Bitmap compressImageToBitmapAuto(String path) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        // The bounds-only pass reads the size without allocating pixels; an unreadable file leaves
        // the sizes at -1, so the loop stops at 1 and the second decode returns null.
        BitmapFactory.decodeFile(path, options);
        int sample = 1;
        while (options.outWidth / sample > MAX_SIDE || options.outHeight / sample > MAX_SIDE) sample *= 2;
        options.inJustDecodeBounds = false;
        options.inSampleSize = sample;
        return BitmapFactory.decodeFile(path, options);
    }

    public static String viewForCache(Context context, Bitmap bitmap) {
        return toCache(context, bitmap, Bitmap.CompressFormat.JPEG, ".jpg");
    }

    public static String viewForCachePNG(Context context, Bitmap bitmap) {
        return toCache(context, bitmap, Bitmap.CompressFormat.PNG, ".png");
    }

    private static String toCache(Context context, Bitmap bitmap, Bitmap.CompressFormat format, String suffix) {
        // The name is the current time in milliseconds with the format's suffix.
        File file = new File(context.getCacheDir(), System.currentTimeMillis() + suffix);
        try (FileOutputStream out = new FileOutputStream(file)) {
            // Quality 100 is the best JPEG quality; PNG is lossless and ignores it.
            bitmap.compress(format, 100, out);
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
        return file.getAbsolutePath();
    }
}
