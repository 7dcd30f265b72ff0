package com.ralbenex.design.widgets.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

/**
 * Decodes the phone-case model pictures.
 */
public class BitmapDecodeUtil {

    /** The resource at full size in ARGB_8888, so its transparent parts stay transparent. */
    public static Bitmap decodeBitmap(Context context, int resId) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inPreferredConfig = Bitmap.Config.ARGB_8888;
        options.inScaled = false;
        return BitmapFactory.decodeResource(context.getResources(), resId, options);
    }
}
