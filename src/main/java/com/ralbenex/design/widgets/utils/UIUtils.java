package com.ralbenex.design.widgets.utils;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;

import androidx.core.content.ContextCompat;

import com.ralsato.common_utils.BaseApp;

/**
 * Resources of the design screens, read through the application context.
 */
public class UIUtils {

    public static int getColor(int resId) {
        return ContextCompat.getColor(BaseApp.getContext(), resId);
    }

    public static Drawable getDrawable(int resId) {
        return ContextCompat.getDrawable(BaseApp.getContext(), resId);
    }

    /** Decodes a picture resource with the largest power-of-two sample that keeps it at least reqWidth x reqHeight. */
    public static Bitmap decodeResource(Resources res, int resId, int reqWidth, int reqHeight) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeResource(res, resId, options);
        int sample = 1;
        while (options.outWidth / (sample * 2) >= reqWidth && options.outHeight / (sample * 2) >= reqHeight) sample *= 2;
        options.inJustDecodeBounds = false;
        options.inSampleSize = sample;
        return BitmapFactory.decodeResource(res, resId, options);
    }
}
