/*
 * Builds one ColorMatrix from saturation, contrast and brightness, and draws the source bitmap
 * through it into a new ARGB_8888 bitmap, leaving the source as it was.
 */
package com.ralbenex.design.phone.utils;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Paint;

/**
 * Brightness, saturation and contrast of one bitmap. Each value runs 0..255 with 128 leaving the
 * image as it is; handleImage applies all three to the bitmap that setmBitmap gave.
 */
public class PhotoEnhance {
    private Bitmap mBitmap;
    private int brightness = 128;
    private int saturation = 128;
    private int contrast = 128;

    public void setmBitmap(Bitmap bitmap) {
        mBitmap = bitmap;
    }

    public void setBrightness(int brightness) {
        this.brightness = brightness;
    }

    public void setSaturation(int saturation) {
        this.saturation = saturation;
    }

    public void setContrast(int contrast) {
        this.contrast = contrast;
    }

    public Bitmap handleImage(int mode) {
        // Without a bitmap from setmBitmap there is nothing to draw.
        if (mBitmap == null) return null;
        ColorMatrix matrix = new ColorMatrix();
        matrix.setSaturation(saturation / 128f);
        float scale = contrast / 128f;
        float offset = (brightness - 128) + 128 * (1 - scale);
        // postConcat applies the saturation first, then scales each colour channel around 128 and
        // shifts it. Contrast 192 gives scale 1.5 and offset -64, so 128 stays 128 and 200 becomes
        // 236; brightness 160 then adds 32 more.
        matrix.postConcat(new ColorMatrix(new float[]{
                scale, 0, 0, 0, offset,
                0, scale, 0, 0, offset,
                0, 0, scale, 0, offset,
                0, 0, 0, 1, 0}));
        Bitmap out = Bitmap.createBitmap(mBitmap.getWidth(), mBitmap.getHeight(), Bitmap.Config.ARGB_8888);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColorFilter(new ColorMatrixColorFilter(matrix));
        new Canvas(out).drawBitmap(mBitmap, 0, 0, paint);
        return out;
    }
}
