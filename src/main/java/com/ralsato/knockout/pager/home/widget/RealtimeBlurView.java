/*
 * Shows a blurred copy of what the activity window draws behind this view, under a translucent
 * overlay. A pre-draw listener on the activity's decor view sizes the bitmaps via prepare, renders
 * the decor view into sourceBitmap shifted so the area under this view lands at its origin, blurs
 * that into blurredBitmap and invalidates when needed; onDraw scales the result onto the view. The
 * drawing flag and static drawDepth keep the capture from recursing into blur views, and detaching
 * removes the listener and recycles both bitmaps.
 */
package com.ralsato.knockout.pager.home.widget;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.util.Log;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewTreeObserver;

import androidx.annotation.Nullable;

import com.ralsato.toolkit.Toolkit;

public class RealtimeBlurView extends View {

    public float blurRadius;

    public float downsampleFactor; // default 4
    public int overlayColor;
    public Paint overlayPaint;

    /**
     * True only while this instance is rendering the decor view into its source canvas; draw
     * checks it to cut that rendering off when it reaches this view.
     */
    public boolean drawing;

    /**
     * Shared by every instance and raised during any capture, so all blur views skip drawing while
     * one of them is capturing.
     */
    public static int drawDepth;
    public Canvas sourceCanvas;
    public Bitmap sourceBitmap;

    public Bitmap blurredBitmap;

    /**
     * True when this view sits in a different view hierarchy from the activity decor view, so a
     * decor redraw does not by itself redraw this view.
     */
    public boolean decorViewNotRoot;

    public View decorView;
    public boolean radiusChanged;
    public final Rect blurredSrcRect = new Rect();
    public final Rect destRect = new Rect();
    /**
     * A single preallocated exception thrown to unwind the decor view's draw, so no exception is
     * allocated each frame.
     */
    public static StopException stopException = new StopException();

    public static class StopException extends RuntimeException {

    }

    public RealtimeBlurView(Context context) {
        super(context);
        initDefaults();
    }

    public RealtimeBlurView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initDefaults();
    }

    public RealtimeBlurView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        initDefaults();
    }

    @Override
    public void draw(Canvas canvas) {
        // Abort when the decor view tries to draw this view into its own source canvas
        if (drawing) {
            throw stopException;
        } else if (drawDepth > 0) {
            return;
        }
        super.draw(canvas);
    }

    public View getActivityDecorView() {
        Context ctx = getContext();
        // Unwraps at most four ContextWrapper layers looking for the Activity; with none found, no
        // listener is registered and nothing is captured.
        for (int i = 0; i < 4 && ctx != null && !(ctx instanceof Activity) && ctx instanceof ContextWrapper; i++)
            ctx = ((ContextWrapper) ctx).getBaseContext();
        if (ctx instanceof Activity)
            return ((Activity) ctx).getWindow().getDecorView();
        else
            return null;
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();

        decorView = getActivityDecorView();
        if (decorView != null) {
            decorView.getViewTreeObserver().addOnPreDrawListener(preDrawListener);
            decorViewNotRoot = decorView.getRootView() != getRootView();
            // A separate hierarchy needs the decor view invalidated so a pre-draw pass runs and
            // produces the first capture.
            if (decorViewNotRoot) {
                decorView.postInvalidate();
            }
        } else {
            decorViewNotRoot = false;
        }
    }

    @Override
    public void onDetachedFromWindow() {
        if (decorView != null) {
            // The listener is removed before the bitmaps are recycled so no later pre-draw pass
            // uses freed bitmaps.
            decorView.getViewTreeObserver().removeOnPreDrawListener(preDrawListener);
        }
        release();
        super.onDetachedFromWindow();
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        drawBlurredBitmap(canvas, blurredBitmap, overlayColor);
    }

    public void setBlurRadius(float radius) {
        if (this.blurRadius != radius) {
            this.blurRadius = radius;
            radiusChanged = true;
            invalidate();
        }
    }

    public void setDownsampleFactor(float factor) {
        if (factor <= 0) {
            throw new IllegalArgumentException("Downsample factor must be greater than 0.");
        }
        if (downsampleFactor != factor) {
            downsampleFactor = factor;
            radiusChanged = true;
            recycleBitmaps();
            invalidate();
        }
    }

    public void setOverlayColor(int color) {
        if (overlayColor != color) {
            overlayColor = color;
            invalidate();
        }
    }

    /**
     * Passes the fixed local radius 10 to Toolkit.blur, writing from bmp into out.
     */
    public void blurBitmap(Bitmap bmp, Bitmap out) {
        int blurRadius = 10;
        Toolkit.blur(bmp, out, blurRadius);
    }

    public void drawBlurredBitmap(Canvas canvas, Bitmap blurredBitmap, int overlayColor) {
        // Without a usable bitmap, destRect keeps its previous size, which is empty before the
        // first capture, so the overlay then covers nothing.
        if (blurredBitmap != null && !blurredBitmap.isRecycled()) {
            blurredSrcRect.right = blurredBitmap.getWidth();
            blurredSrcRect.bottom = blurredBitmap.getHeight();
            destRect.right = getWidth();
            destRect.bottom = getHeight();
            Log.e("TAG", "drawBlurredBitmap: " + blurredSrcRect + "   " + destRect);
            canvas.drawBitmap(blurredBitmap, blurredSrcRect, destRect, null);
        }

        if (overlayPaint != null) {
            overlayPaint.setColor(overlayColor);
            canvas.drawRect(destRect, overlayPaint);
        }
    }

    public void initDefaults() {
        blurRadius = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10, getResources().getDisplayMetrics());
        downsampleFactor = 4;
        overlayColor = Color.parseColor("#88000000");
        overlayPaint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.DITHER_FLAG);
    }

    public boolean prepare() {

        float radius = blurRadius;
        Log.e("TAG", "mBlurRadius: " + radius);

        // the radius is always reset to a fixed value
        radius = blurRadius = 30;

        if (radius == 0) {
            release();
            return false;
        }

        if (radiusChanged) {
            radiusChanged = false;
        }

        int width = getWidth();
        int height = getHeight();

        // Clamping to at least 1 avoids Bitmap.createBitmap rejecting a zero width or height
        // before layout.
        int scaledWidth = Math.max(1, width);
        int scaledHeight = Math.max(1, height);

        Log.e("TAG", "prepare: " + scaledWidth + " " + scaledHeight);

        if (sourceCanvas != null && blurredBitmap != null) {
            if (blurredBitmap.getWidth() == scaledWidth && blurredBitmap.getHeight() == scaledHeight)
                return true;
        }

        recycleBitmaps();
        try {

            sourceBitmap = Bitmap.createBitmap(scaledWidth, scaledHeight, Bitmap.Config.ARGB_8888);
            if (sourceBitmap == null) {
                Log.e("TAG", "r: " + false);
                recycleBitmaps();
                return false;
            }
            sourceCanvas = new Canvas(sourceBitmap);

            blurredBitmap = Bitmap.createBitmap(scaledWidth, scaledHeight, Bitmap.Config.ARGB_8888);
            if (blurredBitmap == null) {
                Log.e("TAG", "r: " + false);
                recycleBitmaps();
                return false;
            }
        } catch (OutOfMemoryError e) {
            Log.e("TAG", "r: " + false);
            recycleBitmaps();
            return false;
        } catch (Throwable e) {
            Log.e("TAG", "r: " + false);
            recycleBitmaps();
            return false;
        }

        Log.e("TAG", "r: " + true);
        return true;
    }

    public void release() {
        recycleBitmaps();
    }

    public final void recycleBitmaps() {
        if (sourceBitmap != null) {
            sourceBitmap.recycle();
            sourceBitmap = null;
        }

        if (blurredBitmap != null) {
            blurredBitmap.recycle();
            blurredBitmap = null;
        }
    }

    public final ViewTreeObserver.OnPreDrawListener preDrawListener = new ViewTreeObserver.OnPreDrawListener() {
        @Override
        public boolean onPreDraw() {
            Bitmap oldBmp = blurredBitmap;
            boolean r = prepare();
            Log.e("TAG", "onPreDraw: " + r + "  " + isShown());
            final int[] locations = new int[2];
            final View decor = decorView;
            if (decor != null && isShown() && r) {
                boolean redrawBitmap = blurredBitmap != oldBmp;
                decor.getLocationOnScreen(locations);
                // x and y end up as this view's offset from the decor view's top left corner; a
                // decor at (0, 50) and this view at (20, 250) give x = 20, y = 200.
                int x = -locations[0];
                int y = -locations[1];

                getLocationOnScreen(locations);
                x += locations[0];
                y += locations[1];

                // just erase transparent
                sourceBitmap.eraseColor(overlayColor & 0xffffff);

                int rc = sourceCanvas.save();
                drawing = true;
                ++drawDepth;
                try {
                    // Translating by the negative offset makes the area under this view land at
                    // the bitmap's origin, and restoreToCount in finally undoes it even when the
                    // draw is cut short.
                    sourceCanvas.translate(-x, -y);
                    if (decor.getBackground() != null) {
                        decor.getBackground().draw(sourceCanvas);
                    }
                    // When the traversal reaches this view, draw throws stopException, which is
                    // caught below, so views drawn after it are left out of the capture.
                    decor.draw(sourceCanvas);
                } catch (StopException e) {
                } finally {
                    drawing = false;
                    --drawDepth;
                    sourceCanvas.restoreToCount(rc);
                }
                Log.e("TAG", "onPreDraw: " + blurredBitmap.getWidth() + " " + blurredBitmap.getHeight());
                blurBitmap(sourceBitmap, blurredBitmap);

                // A new bitmap or a separate hierarchy means this view would not otherwise be
                // redrawn with the fresh blur.
                if (redrawBitmap || decorViewNotRoot) {
                    invalidate();
                }
            }

            return true;
        }
    };
}
