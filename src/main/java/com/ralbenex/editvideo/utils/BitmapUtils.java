/*
 * Decodes bitmaps from two sources: raw or drawable resources opened through the application
 * context held by BaseApp, and files in a given context's assets folder. The one-argument resource
 * method builds default decode options and delegates to the two-argument form. Both paths close
 * their input stream in a finally block, so the stream is released whether decoding returns
 * normally or throws.
 */
package com.ralbenex.editvideo.utils;

import android.content.Context;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.ralsato.common_utils.BaseApp;

import java.io.IOException;
import java.io.InputStream;

public class BitmapUtils {

    
    public static Bitmap bitmapByDrawableResId(int resId) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inPreferredConfig = Bitmap.Config.ARGB_8888; // 默认config
        options.inPurgeable = true;
        options.inInputShareable = true;
        // inMutable asks the decoder for a bitmap that can be drawn on or changed after decoding,
        // rather than an immutable one.
        options.inMutable = true;

        return bitmapByDrawableResId(resId, options);
    }

    public static Bitmap bitmapByDrawableResId(int resId, BitmapFactory.Options options) {
        // openRawResource runs before the try, so a Resources.NotFoundException for an unknown id
        // reaches the caller and no stream is left open.
        InputStream input = BaseApp.getContext().getResources().openRawResource(resId);
        try {
            // decodeStream returns null when the data can't be decoded, and that null is passed
            // straight back to the caller.
            Bitmap bitmap = BitmapFactory.decodeStream(input, null, options);
            return bitmap;
        } finally {
            try {
                input.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    public static Bitmap getAssetsBitmap(Context context, String fileName) {
        AssetManager assetManager = context.getAssets();
        InputStream inputStream = null;
        try {
            inputStream = assetManager.open(fileName);
            Bitmap bitmap = BitmapFactory.decodeStream(inputStream);
            return bitmap;
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }

        return null;
    }


}
