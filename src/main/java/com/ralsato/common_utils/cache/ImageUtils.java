package com.ralsato.common_utils.cache;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.view.View;

/** The image conversions MediaConverter hands on to: utilcode's ImageUtils, and a decode with options. */
public class ImageUtils {

    public static byte[] compressBitmap(Bitmap bitmap, Bitmap.CompressFormat format, int quality) {
        return com.blankj.utilcode.util.ImageUtils.bitmap2Bytes(bitmap, format, quality);
    }

    public static Drawable bitmapToDrawable(Bitmap bitmap) {
        return com.blankj.utilcode.util.ImageUtils.bitmap2Drawable(bitmap);
    }

    public static byte[] compressDrawable(Drawable drawable, Bitmap.CompressFormat format, int quality) {
        return com.blankj.utilcode.util.ImageUtils.drawable2Bytes(drawable, format, quality);
    }

    public static Bitmap viewToBitmap(View view) {
        return com.blankj.utilcode.util.ImageUtils.view2Bitmap(view);
    }

    public static byte[] bitmapToBytes(Bitmap bitmap) {
        return com.blankj.utilcode.util.ImageUtils.bitmap2Bytes(bitmap);
    }

    public static Drawable bytesToDrawable(byte[] bytes) {
        return com.blankj.utilcode.util.ImageUtils.bytes2Drawable(bytes);
    }

    public static Bitmap drawableToBitmap(Drawable drawable) {
        return com.blankj.utilcode.util.ImageUtils.drawable2Bitmap(drawable);
    }

    public static Bitmap bytesToBitmap(byte[] bytes) {
        return com.blankj.utilcode.util.ImageUtils.bytes2Bitmap(bytes);
    }

    public static byte[] drawableToBytes(Drawable drawable) {
        return com.blankj.utilcode.util.ImageUtils.drawable2Bytes(drawable);
    }

    public static Bitmap decodeBitmap(byte[] bytes, BitmapFactory.Options options) {
        return BitmapFactory.decodeByteArray(bytes, 0, bytes.length, options);
    }
}
