/*
 * Static bitmap helpers for an Android app: alpha masking and compositing through shared Paint
 * objects set up once in the static initializer, checkerboard shader paints, drawable-to-bitmap
 * conversion, a most-frequent-color estimate, and pixel/density conversions. Compositing methods
 * borrow a Canvas from a synchronized pool with obtainCanvas, point it at the target bitmap, draw,
 * and give it back with releaseCanvas, which clears the canvas state before pooling it. Density
 * and screen metrics come from appContext's resources once setContext has stored a context, and
 * from system resources until then.
 */
package com.ralsato.common_utils;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Bitmap.Config;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Paint.Style;
import android.graphics.PorterDuff.Mode;
import android.graphics.PorterDuffColorFilter;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Shader.TileMode;
import android.graphics.drawable.Drawable;
import android.util.DisplayMetrics;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map.Entry;

import static android.graphics.Bitmap.Config.ALPHA_8;
import static android.graphics.Bitmap.Config.ARGB_8888;

public class ImageUtils3 {

    /**
     * Shared by all callers; written by setContext and read by getResources, which falls back to
     * system resources while it is null.
     */
    public static Context appContext;
    public static final Paint darkenPaint;
    public static final Paint srcInPaint;
    public static final Paint dstInPaint;

    // Canvases handed out by obtainCanvas and returned by releaseCanvas for reuse.
    public static final List<Canvas> bitmapCanvasPool = new ArrayList<>(5);

    /**
     * Replaces dst's alpha with src's alpha, stretching src over dst's full size while dst's
     * colors stay. dst must be mutable and src non-null, otherwise only a debug message is logged;
     * any exception is printed rather than thrown.
     */
    public static void applyAlphaFrom(Bitmap dst, Bitmap src) {
        try {
            if (dst.isMutable() && src != null) {
                dst.setHasAlpha(true);
                Bitmap original = src;
                // ALPHA_8 sources are drawn from a mutable ARGB_8888 copy instead.
                if (src.getConfig() ==ALPHA_8 )
                    src = src.copy(ARGB_8888,true);
                Canvas canvas = obtainCanvas();
                canvas.setBitmap(dst);
                canvas.drawBitmap(src, null, new RectF(0, 0, dst.getWidth(), dst.getHeight()), dstInPaint);
                releaseCanvas(canvas);
                // Only that temporary copy is recycled; when no copy was made, src is still the
                // caller's bitmap and is left alone.
                if (src != original && !src.isRecycled()) {
                    src.recycle();
                }
            } else {
                DebugLog.report("======src is not mutable");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Cuts source to mask's shape: mask is stretched to the result size and drawn blackened, then
     * source is drawn at the origin, unscaled, keeping only pixels where the mask has alpha.
     * result is reused only when it matches source's size, otherwise a new ARGB_8888 bitmap is
     * made, so callers must use the returned bitmap. If any bitmap is recycled, nothing is drawn
     * and result is returned as is.
     */
    public static Bitmap applyMask(@NonNull Bitmap source, @NonNull Bitmap mask, @Nullable Bitmap result) {
        if (result == null || source.getWidth() != result.getWidth() || source.getHeight() != result.getHeight()) {
            result = Bitmap.createBitmap(source.getWidth(), source.getHeight(), Config.ARGB_8888);
        }
        if (source != null && !source.isRecycled() && mask != null && !mask.isRecycled() && result != null && !result.isRecycled()) {
            Canvas canvas = obtainCanvas();
            // Clears leftovers from a reused result so earlier content cannot show through
            // transparent mask areas.
            result.eraseColor(0);
            canvas.setBitmap(result);
            canvas.drawBitmap(mask, null, new Rect(0, 0, result.getWidth(), result.getHeight()), darkenPaint);
            canvas.drawBitmap(source, 0, 0, srcInPaint);
            releaseCanvas(canvas);
        }

        return result;
    }

    /**
     * Returns a mutable copy in the same config; a null source, or one whose getConfig is null,
     * comes back as the same instance, not a copy.
     */
    public static Bitmap copyBitmap(Bitmap source) {
        return source != null && source.getConfig() != null ? source.copy(source.getConfig(), true) : source;
    }


    /**
     * Flag 1 is Paint.ANTI_ALIAS_FLAG; size must be positive for setCheckerShader to create its
     * tile bitmap.
     */
    public static Paint createCheckerPaint(int size, int checkerColor1, int checkerColor2) {
        Paint sePaint = new Paint(1);
        setCheckerShader(size, checkerColor1, checkerColor2, sePaint);
        return sePaint;
    }

    /**
     * Example: 16 dp at density 3.0 gives 48 px.
     */
    public static float dpToPx(float dp) {
        return dp * getDensity();
    }

    /**
     * Renders the drawable at its intrinsic size, so a drawable without a positive intrinsic width
     * and height makes createBitmap throw. Opacity -1 is PixelFormat.OPAQUE: opaque drawables get
     * RGB_565 with no alpha, all others ARGB_8888.
     */
    public static Bitmap drawableToBitmap(Drawable drawable) {
        Bitmap bitmap = Bitmap.createBitmap(drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight(), drawable.getOpacity() != -1 ? Config.ARGB_8888 : Config.RGB_565);
        Canvas canvas = new Canvas(bitmap);
        drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
        drawable.draw(canvas);
        return bitmap;
    }

    /**
     * Works on a quarter-size copy, which cuts the pixel count by sixteen, counts each color from
     * getColorList and returns the one with the highest count. Ties go to whichever entry the
     * HashMap iterates first; if every pixel is white or black the list is empty and 0 is
     * returned.
     */
    public static int dominantColor(Bitmap img) {
        Bitmap scaled = scaleDownQuarter(img);
        ArrayList<Integer> colorList = getColorList(scaled);

        HashMap<Integer, Integer> dominantColors = new HashMap();
        Iterator colorIterator = colorList.iterator();

        while (colorIterator.hasNext()) {
            Integer x = (Integer) colorIterator.next();
            if (dominantColors.containsKey(x)) {
                Integer value = (Integer) dominantColors.get(x) + 1;
                dominantColors.remove(x);
                dominantColors.put(x, value);
            } else {
                dominantColors.put(x, 1);
            }
        }

        int dominantColor = 0;
        int max = 0;
        Iterator entryIterator = dominantColors.entrySet().iterator();

        while (entryIterator.hasNext()) {
            Entry<Integer, Integer> colorSet = (Entry) entryIterator.next();
            if (max < (Integer) colorSet.getValue()) {
                max = (Integer) colorSet.getValue();
                dominantColor = (Integer) colorSet.getKey();
            }
        }

        return dominantColor;
    }

    /**
     * Takes the most recently released canvas or makes a new one. The emptiness check and the
     * removal are separate synchronized blocks, so another thread can empty the pool in between;
     * the exception remove then throws is caught and a new Canvas is returned instead.
     */
    public static Canvas obtainCanvas() {
        boolean isEmpty;
        synchronized (bitmapCanvasPool) {
            isEmpty = bitmapCanvasPool.isEmpty();
        }
        if (isEmpty)
            return new Canvas();
        else {
            try {
                synchronized (bitmapCanvasPool) {
                    return bitmapCanvasPool.remove(bitmapCanvasPool.size() - 1);
                }
            } catch (Exception e) {
                return new Canvas();
            }
        }
    }

    /**
     * Pixels-per-dp factor from getResources that every dp/px conversion here relies on.
     */
    public static float getDensity() {
        DisplayMetrics dm = getResources().getDisplayMetrics();
        return dm.density;
    }

    public static ArrayList<Integer> getColorList(Bitmap modifyingImage) {
        int w = modifyingImage.getWidth();
        int h = modifyingImage.getHeight();
        int[] pixels = new int[w * h];
        // Reads all pixels row by row into one array of width times height ints.
        modifyingImage.getPixels(pixels, 0, w, 0, 0, w, h);
        ArrayList<Integer> colorList = new ArrayList();
        int red = 0;
        int green = 0;
        int blue = 0;

        // Collects opaque RGB values, skipping pure white and pure black.
        for (int i = 0; i < pixels.length; ++i) {
            // The masks drop the alpha byte and Color.rgb rebuilds the pixel as opaque, so a
            // half-transparent 0x80FF0000 becomes 0xFFFF0000, while fully transparent pixels with
            // zero RGB become black and are skipped.
            red = (pixels[i] & 16711680) >> 16;
            green = (pixels[i] & '\uff00') >> 8;
            blue = (pixels[i] & 255) >> 0;
            int color = Color.rgb(red, green, blue);
            if (color != -1 && color != Color.BLACK) {
                colorList.add(color);
            }
        }

        return colorList;
    }

    /**
     * Display height in pixels from the same resources as getDensity.
     */
    public static int getScreenHeight() {
        DisplayMetrics dm = getResources().getDisplayMetrics();
        return dm.heightPixels;
    }

    public static int getScreenWidth() {
        DisplayMetrics dm = getResources().getDisplayMetrics();
        return dm.widthPixels;
    }

    static {
        // Runs when the class is first loaded, so the three final paints exist before any method
        // uses them; flag 1 is ANTI_ALIAS_FLAG.
        darkenPaint = new Paint(1);
        // -16777216 is 0xFF000000, opaque black; MULTIPLY with it zeroes the color channels and
        // keeps each pixel's alpha, which applyMask relies on when drawing the mask.
        darkenPaint.setColorFilter(new PorterDuffColorFilter(-16777216, Mode.MULTIPLY));

        srcInPaint = new Paint(1);
        // SRC_IN keeps drawn pixels only where the target already has alpha.
        srcInPaint.setXfermode(new PorterDuffXfermode(Mode.SRC_IN));

        // Flag 5 combines ANTI_ALIAS_FLAG and DITHER_FLAG; DST_IN scales the target's pixels by
        // the drawn bitmap's alpha.
        dstInPaint = new Paint(5);
        dstInPaint.setXfermode(new PorterDuffXfermode(Mode.DST_IN));
    }

    public static Bitmap getAlphaMask(Bitmap src) {
        return createAlphaMask(src, false);
    }

    /**
     * Builds an ALPHA_8 copy of bitmap, so drawing keeps only transparency and drops colors. With
     * invert, an XOR fill in the paint's default opaque black turns each alpha a into 1 - a, so
     * 0.25 becomes 0.75 and fully opaque areas turn transparent.
     */
    public static Bitmap createAlphaMask(Bitmap bitmap, boolean invert) {
        Bitmap newMask = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), ALPHA_8);
        Canvas c = obtainCanvas();
        c.setBitmap(newMask);
        Paint paint = new Paint();
        c.drawBitmap(bitmap, 0f, 0f, paint);
        if (invert) {
            paint.setXfermode(new PorterDuffXfermode(Mode.XOR));
            c.drawRect(0f, 0f, newMask.getWidth(), newMask.getHeight(), paint);
            paint.setXfermode(null);
        }
        releaseCanvas(c);
        return newMask;
    }

    public static Resources getResources() {
        return appContext != null ? appContext.getResources() : Resources.getSystem();
    }

    /**
     * Clears the bitmap, matrix and draw filter so the next obtainCanvas caller gets a canvas that
     * neither holds the old bitmap nor keeps its transforms; the pool has no size limit.
     */
    public static void releaseCanvas(Canvas canvas) {
        canvas.setBitmap(null);
        canvas.setMatrix(null);
        canvas.setDrawFilter(null);

        synchronized (bitmapCanvasPool) {
            bitmapCanvasPool.add(canvas);
        }
    }


    /**
     * Paints a tile two cells square with checkerColor1 in the top-left and bottom-right cells and
     * checkerColor2 in the other two, sets it on sePaint as a shader repeated both ways, and
     * returns that same paint.
     */
    public static Paint setCheckerShader(int checkerSize, int checkerColor1, int checkerColor2, Paint sePaint) {
        Bitmap bitmap = Bitmap.createBitmap(checkerSize * 2, checkerSize * 2, Config.ARGB_8888);
        Paint paint = new Paint(1);
        paint.setStyle(Style.FILL);
        paint.setColor(checkerColor1);
        Canvas canvas = new Canvas(bitmap);
        Rect rect = new Rect(0, 0, checkerSize, checkerSize);
        canvas.drawRect(rect, paint);
        // The rect moves from (0,0)-(s,s) to (s,s)-(2s,2s), then (s,0)-(2s,s), then (0,s)-(s,2s),
        // visiting the four cells in turn.
        rect.offset(checkerSize, checkerSize);
        canvas.drawRect(rect, paint);
        paint.setColor(checkerColor2);
        rect.offset(0, -checkerSize);
        canvas.drawRect(rect, paint);
        rect.offset(-checkerSize, checkerSize);
        canvas.drawRect(rect, paint);
        sePaint.setShader(new BitmapShader(bitmap, TileMode.REPEAT, TileMode.REPEAT));
        return sePaint;
    }

    /**
     * Returns a filtered copy at a quarter of each side; 400×200 becomes 100×50.
     */
    public static Bitmap scaleDownQuarter(Bitmap srcImage) {
        float scalex = 0.25F;
        float scaley = 0.25F;
        Matrix matrix = new Matrix();
        matrix.postScale(scalex, scaley);
        return Bitmap.createBitmap(srcImage, 0, 0, srcImage.getWidth(), srcImage.getHeight(), matrix, true);
    }

    /**
     * Example: 100 px at density 2.0 gives 50 dp.
     */
    public static float pxToDp(int px) {
        return (float) px / getDensity();
    }

    /**
     * An instance method that writes the static appContext, so it changes getResources for every
     * caller.
     */
    public void setContext(Context context) {
        appContext = context;
    }
}
