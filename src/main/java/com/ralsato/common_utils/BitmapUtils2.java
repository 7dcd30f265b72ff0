/*
 * Loads, resizes and rotates bitmaps: raw resources and assets are decoded through the application
 * context from BaseApp, while files get a bounds-only pass first and a sample size that grows on
 * memory failure, then EXIF rotation. The resize helpers build a new bitmap from a scale Matrix,
 * and downscaleBitmap returns its results in a map keyed by the three DECODE constants. Most
 * failures are caught and turned into null, a zero Point or the unchanged input rather than
 * thrown.
 */
package com.ralsato.common_utils;

import android.content.Context;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Point;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.media.ExifInterface;

import androidx.annotation.DrawableRes;
import androidx.core.content.ContextCompat;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

public class BitmapUtils2 {
    /**
     * Keys of the map downscaleBitmap returns: 0 holds the float scale, 1 the int divisor, 2 the
     * output Bitmap.
     */
    public static final int DECODE_ORIGINAL = 0;
    public static final int DECODE_SCALED = 1;
    public static final int DECODE_SAMPLED = 2;

    public static Bitmap loadRawBitmap(int id) {
        BitmapFactory.Options opts = new BitmapFactory.Options();
        opts.inPreferredConfig = Bitmap.Config.ARGB_8888;
        opts.inPurgeable = true;
        opts.inInputShareable = true;
        opts.inMutable = true;
        return decodeRawResource(id, opts);
    }

    public static Bitmap loadScaledBitmap(int id, int scaleWidth, int scaleHeight) {
        BitmapFactory.Options opts = new BitmapFactory.Options();
        opts.inPreferredConfig = Bitmap.Config.ARGB_8888;
        opts.inPurgeable = true;
        opts.inInputShareable = true;

        Bitmap bitmap = decodeRawResource(id, opts);

        // Scales only when the decode is smaller than the target on either side, and then to
        // exactly scaleWidth by scaleHeight, so aspect can change: 100x300 with a 200x200 target
        // becomes 200x200, while 400x400 is returned as is. The id must name a decodable image.
        if (bitmap.getWidth() < scaleWidth || bitmap.getHeight() < scaleHeight) {
            bitmap = Bitmap.createScaledBitmap(bitmap, scaleWidth, scaleHeight, true);
        }
        return bitmap;
    }

    public static Bitmap decodeRawResource(int id, BitmapFactory.Options opt) {
        // The stream is closed in finally even when decoding throws; data BitmapFactory cannot
        // decode yields null.
        InputStream inputStream = (BaseApp.getContext().getResources().openRawResource(id));
        try {
            return BitmapFactory.decodeStream(inputStream, null, opt);
        } finally {
            try {
                inputStream.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    public static Drawable loadDrawable(@DrawableRes int id, int scaleWidth, int scaleHeight, boolean rendered) {
        BitmapFactory.Options opts = new BitmapFactory.Options();
        opts.inPreferredConfig = Bitmap.Config.ARGB_8888;
        Bitmap bitmap = decodeRawResource(id, opts);
        // A resource BitmapFactory cannot decode is drawn instead through renderDrawable at the
        // requested size; with a zero size there, the drawable comes back unrendered.
        if (bitmap == null || bitmap.getWidth() == 0 || bitmap.getHeight() == 0) {
            DebugLog.logObjects(new Serializable[]{"bitmap is null ", scaleWidth, scaleHeight});
            return renderDrawable(ContextCompat.getDrawable(BaseApp.getContext(), id), scaleWidth, scaleHeight);
        } else {
            DebugLog.logObjects(new Serializable[]{"bitmap:  ", bitmap.getWidth(), bitmap.getHeight()});
        }

        // Both sizes must be positive to scale; otherwise the bitmap keeps its decoded size.
        if (scaleWidth > 0 && scaleHeight > 0) {
            bitmap = Bitmap.createScaledBitmap(bitmap, scaleWidth, scaleHeight, true);
        }
        return new BitmapDrawable(BaseApp.getContext().getResources(), bitmap);
    }

    public static Bitmap decodeFileSampled(String path) {
        final BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        // Bounds-only pass: no pixels are allocated, and a zero dimension ends here with null.
        if (options.outWidth == 0 || options.outHeight == 0) {
            return null;
        }
        int sampleSize = ImageUtils2.computeSize(options.outWidth, options.outHeight);
        Bitmap bm = null;
        boolean outOfMemory;
        options.inJustDecodeBounds = false;
        options.inSampleSize = sampleSize;
        // On OutOfMemoryError the sample size grows by one and decoding retries, e.g. 2 then 3
        // then 4, until a decode fits or returns null.
        do {
            try {
                outOfMemory = false;
                bm = BitmapFactory.decodeFile(path, options);
                if (bm == null) {
                    return null;
                }
            } catch (OutOfMemoryError e) {
                options.inSampleSize = ++sampleSize;
                outOfMemory = true;
            }
        } while (outOfMemory);
        return BitmapUtils2.rotateBitmapByExif(path, bm);
    }


    public static Drawable renderDrawable(Drawable drawable, int w, int h) {
        DebugLog.logObjects(new Serializable[]{"drawableUpdateSize：", drawable.getIntrinsicWidth()});
        try {
            Bitmap.Config config = Bitmap.Config.ARGB_8888;
            // createBitmap throws for a zero or negative w or h; the catch then returns the
            // original drawable unrendered.
            Bitmap bitmap = Bitmap.createBitmap(w, h, config);
            Canvas canvas = new Canvas(bitmap);
            drawable.setBounds(0, 0, w, h);
            drawable.draw(canvas);
            return new BitmapDrawable(BaseApp.getContext().getResources(), bitmap);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return drawable;
    }

    public static Bitmap loadAssetBitmap(Context context, String fileName) {
        AssetManager assetManager = context.getAssets();

        // try-with-resources closes the asset stream; an IOException or an undecodable asset gives
        // null.
        try (InputStream open = assetManager.open(fileName)) {
            return BitmapFactory.decodeStream(open);
        } catch (IOException e) {
            e.printStackTrace();
        }
        return null;
    }

    public static Point getImageSize(File src) {
        try {
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = true;
            // Reads only the header, so sizes land in outWidth and outHeight without pixel memory;
            // an exception, such as from a null src, gives Point(0, 0).
            BitmapFactory.decodeFile(src.getAbsolutePath(), options);
            return new Point(options.outWidth, options.outHeight);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return new Point(0, 0);
    }

    /**
     * 旋转图片针对exif数据（拍照旋转）
     */
    public static Bitmap rotateBitmapByExif(String filepath, Bitmap src) {
        try {
            ExifInterface exifInterface = new ExifInterface(filepath);
            int rotate = 0;
            Matrix matrix = new Matrix();
            int attribute = exifInterface.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);
            // Only the three plain rotations are handled; every other orientation value, mirrored
            // ones included, leaves rotate at 0 and the copy unrotated.
            switch (attribute) {
                case ExifInterface.ORIENTATION_ROTATE_90:
                    rotate = 90;
                    break;
                case ExifInterface.ORIENTATION_ROTATE_180:
                    rotate = 180;
                    break;
                case ExifInterface.ORIENTATION_ROTATE_270:
                    rotate = 270;
                    break;
                default:
                    break;
            }
            matrix.postRotate(rotate);
            return Bitmap.createBitmap(src, 0, 0, src.getWidth(), src.getHeight(), matrix, true);
        } catch (IOException e) {
            return src;
        }
    }

    /**
     * 缩放checkX
     */
    public static Map<Integer, Object> downscaleBitmap(Bitmap input) {
        int downscaleNumber = 1;
        float scaleNumber = 1.0F;
        // Keeps the largest divisor from 1 to 9 that leaves both sides at least 200: for 1000x800,
        // i = 4 gives 250x200 and i = 5 gives 200x160, so the divisor is 4 and the scale 0.25. An
        // image under 200 on either side keeps divisor 1 and scale 1.0.
        for (int i = 1; i < 10; i++) {
            int checkX = input.getWidth() / i;
            int checkY = input.getHeight() / i;
            if (checkX >= 200 && checkY >= 200) {
                // The scale comes from the integer-divided width, so for 1001 wide at i = 4 it is
                // 250 / 1001, slightly under 0.25.
                scaleNumber = checkX * 1.0F / input.getWidth() * 1.0F;
                downscaleNumber = i;
            }
        }
        Matrix matrix = new Matrix();
        matrix.postScale(scaleNumber, scaleNumber);
        Bitmap output = Bitmap.createBitmap(input, 0, 0, input.getWidth(), input.getHeight(), matrix, true);
        Map<Integer, Object> mapResult = new HashMap<>();
        mapResult.put(DECODE_ORIGINAL, scaleNumber);
        mapResult.put(DECODE_SCALED, downscaleNumber);
        mapResult.put(DECODE_SAMPLED, output);
        return mapResult;
    }

    /**
     * 保持图片质量
     */
    public static Bitmap resizeBitmap(Bitmap bitmap, int newW, int newH) {
        int w = bitmap.getWidth();
        int h = bitmap.getHeight();
        // Width and height scale separately, so the result is exactly newW by newH even when the
        // aspect changes; an exception during creation returns null.
        float scaleW = ((float) newW) / w;
        float scaleH = ((float) newH) / h;
        Matrix matrix = new Matrix();
        matrix.postScale(scaleW, scaleH);
        try {
            Bitmap nbmp2 = Bitmap.createBitmap(bitmap, 0, 0, w, h, matrix, true);
            return nbmp2;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }


}
