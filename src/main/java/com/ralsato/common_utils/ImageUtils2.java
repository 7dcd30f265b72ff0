/*
 * Decodes images from an ImageSource2 into Bitmaps under memory limits and applies the EXIF
 * orientation. decodeWithSizeLimit does a bounds-only pass to learn the raw size and picks a
 * sample size with computeSize for large images. It then hands the prepared Options to
 * rotateResult, which reads the orientation, decodes with halving retries on OutOfMemoryError, and
 * redraws the pixels through a Matrix onto a new bitmap, optionally capped to a maximum side. The
 * rest are standalone helpers for encoding, sample sizes, EXIF reads and shrinking.
 */
package com.ralsato.common_utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PaintFlagsDrawFilter;
import android.graphics.Point;
import android.graphics.Rect;
import android.os.ParcelFileDescriptor;
import android.util.Log;

import androidx.annotation.Nullable;
import androidx.exifinterface.media.ExifInterface;

import com.blankj.utilcode.util.LogUtils;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

import image.source.ImageSource2;

public class ImageUtils2 {
    public static int previewSize=1500;
    public static int maxSize=3548;

    /**
     * PNG is lossless, so the quality of 100 has no effect; with needRecycle true the input is
     * recycled after encoding and must not be used again by the caller.
     */
    public static byte[] bmpToByteArray(Bitmap bmp, boolean needRecycle) {
        ByteArrayOutputStream output = new ByteArrayOutputStream();
        bmp.compress(Bitmap.CompressFormat.PNG, 100, output);
        if (needRecycle) {
            bmp.recycle();
        }

        byte[] result = output.toByteArray();
        try {
            output.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * Odd sides are first rounded up to even, then the short/long ratio picks one of three bands.
     * The result can be any positive int, such as 3, while BitmapFactory applies sample sizes as
     * powers of two.
     */
    public static int computeSize(int w, int h) {

        if (w % 2 == 1) {
            w += 1;
        }
        if (h % 2 == 1) {
            h += 1;
        }
        Log.i("test_", " ------- w: " + w + "     h: " + h);

        int longSide = Math.max(w, h);
        int shortSide = Math.min(w, h);
        Log.i("test_", " ------- longSide: " + longSide + "     shortSide: " + shortSide);

        float scale = ((float) shortSide / longSide);

        Log.i("test_", " ------- scale: " + scale);


        // Near-square band, ratio above 9:16 (0.5625): fixed steps by long side; e.g. 4000x3000
        // has ratio 0.75 and long side under 4990, so 2.
        if (scale <= 1 && scale > 0.5625) {
            if (longSide < 1664) {
                return 1;
            } else if (longSide < 4990) {
                return 2;
            } else if (longSide < 10240) {
                return 4;
            } else {
                int ss = longSide / 1920;
                return ss == 0 ? 1 : ss;
            }
        } else if (scale <= 0.5625 && scale > 0.5) {
            int ss = longSide / 1920;
            return ss == 0 ? 1 : ss;
        } else {
            return (int) Math.ceil(longSide / (1920.0f / scale));
        }

    }


    private static final int ETC1_SIZE_LIMIT = 3;

    /**
     * Bounds-only pass first, then a full decode whose sample size starts at 2 for images over
     * 60,000,000 pixels and at 1 otherwise. Returns null when the source yields no bitmap or when
     * doubling passes 8.
     */
    public static Bitmap decode(ImageSource2 source) {
        final BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;

        source.decodeBitmap(options);


        options.inJustDecodeBounds = false;
        options.inMutable = true;
        if (options.outWidth * options.outHeight > 3000 * 20000) {
            options.inSampleSize = 2;
        } else {
            options.inSampleSize = 1;
        }

        Bitmap bitmap = null;
        // On OutOfMemoryError the sample size doubles and is retried at once; if that fails too,
        // the loop retries the same size at the top. So sizes 2, 4 and 8 are tried twice each, and
        // the next doubling to 16 breaks out with bitmap still null.
        do {
            try {
                bitmap = source.decodeWithOptions(options);
                if (bitmap == null) {
                    return null;
                }

            } catch (OutOfMemoryError e) {
                e.printStackTrace();
                options.inSampleSize *= 2;
                if (options.inSampleSize > 8) {
                    break;
                }
                try {
                    bitmap = source.decodeWithOptions(options);
                } catch (OutOfMemoryError e2) {
                    e2.printStackTrace();
                }
            }
        } while (bitmap == null);


        return bitmap;

    }

    /**
     * The bounds pass uses a descriptor from the source that is closed right away, and the check
     * below returns null unless it yields a positive width and height. When both sides fit within
     * expectLongSide the image decodes at full size with only the EXIF rotation; otherwise it gets
     * a computeSize sample size and goes through the overload that caps the output's long side at
     * expectLongSide.
     */
    public static Bitmap decodeWithSizeLimit(ImageSource2 source, final int expectLongSide, final int expectShortSide) {

        final BitmapFactory.Options options = new BitmapFactory.Options();
        options.inScaled = false;
        options.inJustDecodeBounds = true;
        Log.e("image_", "inJustDecodeBounds start thread:" + Thread.currentThread().getName());

        ParcelFileDescriptor pfd = source.openFileDescriptor2();
        if (null != pfd) {
            BitmapFactory.decodeFileDescriptor(pfd.getFileDescriptor(), null, options);
        }
        closeQuietly(pfd);

        Log.e("image_", "inJustDecodeBounds end options.outWidth："+options.outWidth +"  options.outHeight:"+options.outHeight);

        options.inMutable = true;
        int rawWidth = options.outWidth;
        int rawHeight = options.outHeight;
        if(rawWidth<=0||rawHeight<=0){
            return null;
        }

        options.inJustDecodeBounds = false;
        if (rawWidth <= expectLongSide && rawHeight<=expectLongSide) {
            return rotateResult(source, options);
        } else {
            int inSampleSize = computeSize(rawWidth, rawHeight);
            Log.e("image_", "decodeWithSizeLimit: " + inSampleSize);
            options.inSampleSize = inSampleSize;
            return rotateResult(source, options,expectLongSide);
        }
    }


    /**
     * 计算 扣取图像 的 scale  *inSampleSize必须为 1, 2, 4, 8, ...
     *
     * @param size        图像的宽或高
     * @param limit       期望值
     * @param ignoreLimit 缩小后的尺寸若小于该值，则不再继续缩小
     * @return scale
     */
    public static int calcSampleSize(int size, int limit, int ignoreLimit) {
        // Halves while above limit, doubling scale, but stops before a halving that falls below
        // ignoreLimit; e.g. 5000, limit 1000, ignoreLimit 500 steps 2500, 1250, 625 for 8, while
        // ignoreLimit 700 rejects 625 and gives 4.
        int scale = 1;
        for (int boundary = size; boundary > limit; ) {
            if ((boundary /= 2) < ignoreLimit) {
                break;
            }
            scale *= 2;
        }
        return scale;
    }


    /**
     * True only when a bounds-only probe reports positive width and height; a null source gives
     * false.
     */
    public static boolean isNotEmptyBmp(ImageSource2 src) {
        if (src == null) {
            return false;
        }

        final BitmapFactory.Options options = new BitmapFactory.Options();
        options.inScaled = false;
        options.inJustDecodeBounds = true;
        src.decodeBitmap(options);


        if (options.outWidth > 0 && options.outHeight > 0) {
            return true;
        }
        return false;
    }



    /**
     * Options must already carry nonzero outWidth and outHeight from a bounds-only pass, or the
     * method returns null before decoding; decodeWithSizeLimit also clears inJustDecodeBounds
     * first.
     */
    public static Bitmap rotateResult(ImageSource2 source, @Nullable BitmapFactory.Options options
    ) {
        long startTime=System.currentTimeMillis();
        // The shared LogUtils stack depth is raised for one line and then set to 1, replacing any
        // depth configured elsewhere.
        LogUtils.getConfig().setStackDeep(5);
        LogUtils.e("image_", "------------------rotateResult: start");
        LogUtils.getConfig().setStackDeep(1);
        Log.e("image_", "rotateResult: start");

        // Orientation is read through its own descriptor, closed right after; a null descriptor or
        // read error yields 1.
        ParcelFileDescriptor orientationPfd = source.openFileDescriptor2();
        int orientation = getOrientation(orientationPfd);
        closeQuietly(orientationPfd);
        Log.e("image_", "rotateResult: get orientation "+orientation+"  耗时："+(System.currentTimeMillis()-startTime) );

        if (options == null) {
            options = new BitmapFactory.Options();
        }

        if (options.outWidth == 0 || options.outHeight == 0) {
            return null;
        }

        Bitmap bitmap = null;
        // Same retry scheme as decode, except a null result ends the loop; the null check below
        // covers that and exhausted retries.
        do {
            try {
                Log.e("image_", "rotateResult: start get bitmap   耗时："+(System.currentTimeMillis()-startTime) );
                bitmap = source.decodeBitmap(options);
                if (bitmap == null) {
                    break;
                }
                Log.e("image_", "rotateResult: get bitmap success  耗时："+(System.currentTimeMillis()-startTime) );
            } catch (OutOfMemoryError e) {
                e.printStackTrace();
                options.inSampleSize *= 2;
                if (options.inSampleSize > 8) {
                    break;
                }
                try {
                    bitmap = source.decodeBitmap(options);
                } catch (OutOfMemoryError e2) {
                    e2.printStackTrace();
                }
            }
        } while (bitmap == null);



        if(bitmap == null){
            return null;
        }

        Log.e("image_", "orientation： " + orientation+"  bitmap: "+bitmap.getWidth()+"*"+bitmap.getHeight());

        // Moves the bitmap centre to the origin, rotates or mirrors there, then moves it to the
        // centre of the output. E.g. 4000x3000 with orientation 6 rotates 90 degrees, so corners
        // land at x in [-1500,1500] and y in [-2000,2000], and the shift by (1500,2000) fills a
        // 3000x4000 output.
        Matrix matrix = new Matrix();
        matrix.postTranslate(-bitmap.getWidth()/2.0f,-bitmap.getHeight()/2.0f);
        // Cases follow EXIF orientation values 1 to 8; any other value, 0 included, leaves the
        // image untransformed.
        switch (orientation) {
            case 6:
                matrix.postRotate(90);
                break;
            case 1:
                break;
            case 8:
                matrix.postRotate(270);
                break;
            case 3:
                matrix.postRotate(180);
                break;
            case 5:
                matrix.postRotate(90);
                matrix.postScale(-1, 1);
                break;
            case 7:
                matrix.postRotate(270);
                matrix.postScale(-1, 1);
                break;
            case 2:
                matrix.postScale(-1, 1);
                break;
            case 4:
                matrix.postScale(1, -1);
                break;
        }

        int areaWidth;
        int areaHeight;

        // ORIENTATION_TRANSPOSE is 5, so values 5 to 8, which all include a quarter turn, swap
        // width and height.
        if(ExifInterface.ORIENTATION_TRANSPOSE>orientation){
            areaWidth = bitmap.getWidth();
            areaHeight = bitmap.getHeight();
        }else {
            areaWidth = bitmap.getHeight();
            areaHeight = bitmap.getWidth();
        }


        matrix.postTranslate(areaWidth/2.0f,areaHeight/2.0f);
        // createBitmap rejects sizes of zero or less, hence the clamp to 100.
        if(areaWidth <=0){
            areaWidth=100;
        }
        if(areaHeight <=0){
            areaHeight=100;
        }
        try {
            final Bitmap exif = Bitmap.createBitmap(areaWidth, areaHeight, Bitmap.Config.ARGB_8888);


            Canvas canvas = CanvasPool.obtainCanvas();

            canvas.setBitmap(exif);

            //创建画布快速抗锯齿
            canvas.setDrawFilter(new PaintFlagsDrawFilter(0, Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG));

            canvas.drawBitmap(bitmap, matrix, null);

            // Only the rotated copy stays alive; the pooled canvas goes back for reuse.
            bitmap.recycle();
            CanvasPool.releaseCanvas(canvas);
            Log.e("image_", "rotateResult  end bitmap get: " + exif.getWidth()+"*"+exif.getHeight());
            return exif;
        }catch (OutOfMemoryError e){
            Log.e("image_", "rotateResult  end bitmap get: oom "+bitmap.getWidth()+"*"+bitmap.getHeight());
            return bitmap;
        }

    }

    /**
     * Adds a uniform downscale so neither output side exceeds maxSize; this parameter hides the
     * static field of the same name.
     */
    public static Bitmap rotateResult(ImageSource2 source, @Nullable BitmapFactory.Options options,
                                      int maxSize) {
        long startTime=System.currentTimeMillis();
        Log.e("image_", "rotateResult: start");
        LogUtils.getConfig().setStackDeep(5);
        LogUtils.e("image_", "------------------rotateResult: start");
        LogUtils.getConfig().setStackDeep(1);

        ParcelFileDescriptor orientationPfd = source.openFileDescriptor2();
        int orientation = getOrientation(orientationPfd);
        closeQuietly(orientationPfd);
        Log.e("image_", "rotateResult: get orientation "+orientation+"  耗时："+(System.currentTimeMillis()-startTime) );

        if (options == null) {
            options = new BitmapFactory.Options();
        }

        if (options.outWidth == 0 || options.outHeight == 0) {
            return null;
        }

        Bitmap bitmap = null;
        do {
            try {
                Log.e("image_", "rotateResult: start get bitmap   耗时："+(System.currentTimeMillis()-startTime) );
                bitmap = source.decodeBitmap(options);
                if (bitmap == null) {
                    break;
                }
                Log.e("image_", "rotateResult: get bitmap success  耗时："+(System.currentTimeMillis()-startTime) );
            } catch (OutOfMemoryError e) {
                e.printStackTrace();
                options.inSampleSize *= 2;
                if (options.inSampleSize > 8) {
                    break;
                }
                try {
                    bitmap = source.decodeBitmap(options);
                } catch (OutOfMemoryError e2) {
                    e2.printStackTrace();
                }
            }
        } while (bitmap == null);



        if(bitmap == null){
            return null;
        }

        Log.e("image_", "orientation： " + orientation+" maxSize:"+maxSize+"  bitmap: "+bitmap.getWidth()+"*"+bitmap.getHeight());

        Matrix matrix = new Matrix();
        matrix.postTranslate(-bitmap.getWidth()/2.0f,-bitmap.getHeight()/2.0f);
        switch (orientation) {
            case 6:
                matrix.postRotate(90);
                break;
            case 1:
                break;
            case 8:
                matrix.postRotate(270);
                break;
            case 3:
                matrix.postRotate(180);
                break;
            case 5:
                matrix.postRotate(90);
                matrix.postScale(-1, 1);
                break;
            case 7:
                matrix.postRotate(270);
                matrix.postScale(-1, 1);
                break;
            case 2:
                matrix.postScale(-1, 1);
                break;
            case 4:
                matrix.postScale(1, -1);
                break;
        }

        int areaWidth;
        int areaHeight;

        if(ExifInterface.ORIENTATION_TRANSPOSE>orientation){
            areaWidth = bitmap.getWidth();
            areaHeight = bitmap.getHeight();
        }else {
            areaWidth = bitmap.getHeight();
            areaHeight = bitmap.getWidth();
        }
        matrix.postTranslate(areaWidth/2.0f,areaHeight/2.0f);

        // The scale is applied after the centring shift, about the origin, so the drawing shrinks
        // toward the top-left just as the area does; e.g. a 3000x4000 area with maxSize 2000
        // becomes 1500x2000 at scale 0.5, with integer division truncating the shorter side.
        if(areaWidth >maxSize||areaHeight >maxSize) {
            //缩放到maxSize
            int newWidth, newHeight;

            float scale;
            if (areaWidth >= areaHeight) {
                newWidth = maxSize;
                newHeight = maxSize * areaHeight / areaWidth;

                scale = (float) maxSize / (float) areaWidth;
            } else {
                newWidth = maxSize * areaWidth / areaHeight;
                newHeight = maxSize;

                scale = (float) maxSize / (float) areaHeight;
            }
            areaWidth = newWidth;
            areaHeight = newHeight;

            matrix.postScale(scale, scale);
        }

        Log.e("image_", "scaledImage: " + areaWidth + "*" + areaHeight);
        if(areaWidth <=0){
            areaWidth=100;
        }
        if(areaHeight <=0){
            areaHeight=100;
        }
        try {
            final Bitmap exif = Bitmap.createBitmap(areaWidth, areaHeight, Bitmap.Config.ARGB_8888);


            Canvas canvas = CanvasPool.obtainCanvas();

            canvas.setBitmap(exif);

            //创建画布快速抗锯齿
            canvas.setDrawFilter(new PaintFlagsDrawFilter(0, Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG));

            canvas.drawBitmap(bitmap, matrix, null);

            bitmap.recycle();
            CanvasPool.releaseCanvas(canvas);
            Log.e("image_", "rotateResult  end bitmap get: " + exif.getWidth()+"*"+exif.getHeight());
            return exif;
        }catch (OutOfMemoryError e){
            Log.e("image_", "rotateResult  end bitmap get: oom "+bitmap.getWidth()+"*"+bitmap.getHeight());
            return bitmap;
        }

    }





    /**
     * Returns ORIENTATION_NORMAL (1) when the tag is absent, the descriptor is null or reading
     * throws; the descriptor is left open.
     */
    public static int getOrientation(ParcelFileDescriptor pfd) {
        if (null != pfd) {
            try {
                ExifInterface exif = new ExifInterface(pfd.getFileDescriptor());
                return exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        //未获得
        return 1;
    }

    /**
     * Same lookup from a stream, which stays open and belongs to the caller.
     */
    public static int getOrientation(InputStream stream) {
        if (null != stream) {
            try {
                ExifInterface exif = new ExifInterface(stream);
                return exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        //未获得
        return 1;
    }

    /**
     * Returns src itself when it already fits, so recycling the result also recycles src.
     * Otherwise cropMode.computeSize picks the size from the target and source sizes, and the
     * whole src is stretched into it on a new bitmap, leaving src intact.
     */
    public static Bitmap shrinkImage(Bitmap src, int targetWidth, int targetHeight, CropStrategy cropMode) {
        if (src != null && ! src.isRecycled()) {
            final int bitmapWidth = src.getWidth();
            final int bitmapHeight = src.getHeight();
            if (bitmapWidth <= targetWidth && bitmapHeight <= targetHeight) {
                return src;
            }

            Point point = cropMode.computeSize(
                    new Point(targetWidth, targetHeight), new Point(bitmapWidth, bitmapHeight));

            Bitmap ret = Bitmap.createBitmap(point.x, point.y, Bitmap.Config.ARGB_8888);
            Canvas canvas = CanvasPool.obtainCanvas();
            canvas.setBitmap(ret);
            canvas.drawBitmap(src, null, new Rect(0, 0, point.x, point.y), null);
            CanvasPool.releaseCanvas(canvas);
            return ret;
        }
        // A null or recycled source gives a blank bitmap of the target size, with non-positive
        // targets clamped to 100.
        if(targetWidth<=0){
            targetWidth=100;
        }
        if(targetHeight<=0){
            targetHeight=100;
        }
        return Bitmap.createBitmap(targetWidth, targetHeight, Bitmap.Config.ARGB_8888);
    }

    /**
     * Accepts null from a failed open and only logs an IOException on close.
     */
    private static void closeQuietly(ParcelFileDescriptor pfd) {
        if (pfd != null) {
            try {
                pfd.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }
}
