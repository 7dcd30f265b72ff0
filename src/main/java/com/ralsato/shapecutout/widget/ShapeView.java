/*
 * Displays a source bitmap masked by a shape bitmap and exports the masked result. setSrc,
 * loadImgSource and setShape fit each bitmap centred in the view through update, which writes
 * srcMatrix or shapeMatrix and their on-screen bounds srcRect or shapeRect. Touch events go to a
 * MultiTouchDetector whose listener recomputes srcRect from srcMatrix as gestures change it.
 * onDraw masks src with the shape inside shapeRect, and renderBitmap repeats that mask offscreen
 * on a bitmap chosen by the PreviewScaler, sized to the shape's share of the fitted source.
 * viewWidth and viewHeight are set only in onSizeChanged, so fitting before layout uses a
 * zero-sized view.
 */
package com.ralsato.shapecutout.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PaintFlagsDrawFilter;
import android.graphics.Point;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.annotation.Nullable;

import com.ralsato.common_utils.CanvasPool;
import com.ralsato.common_utils.DebugLog;
import com.ralsato.common_utils.ImageUtils2;
import com.ralsato.cutout.R;

import app.callback.DetectorRect;
import app.callback.MultiTouchDetector;

import events.LoadingUtils;

import image.source.BitmapDecodeKt;
import image.source.ImageSource2;
import image.source.PreviewResult;
import image.source.PreviewScaler;

/**
 * Shape overlay for shape cutout
 */
public class ShapeView extends View {
    public static final int MAX_SIZE = 1024;

    public ImageSource2 imgSource;
    /**
     * Picks between a full decode of imgSource and the preview src; null means src is used
     * directly.
     */
    public PreviewScaler hdRenderer;
    public Bitmap src;
    public Bitmap shape;
    public Paint paint;
    public PorterDuffXfermode dstInMode;
    public PorterDuffXfermode srcInMode;
    public Matrix srcMatrix;
    public Matrix shapeMatrix;
    /**
     * srcRect and shapeRect hold the bitmap bounds mapped into view coordinates by their matrices.
     */
    public RectF srcRect;
    public RectF shapeRect;
    /**
     * Offscreen buffer reused across getDrawBitmap calls while the view size is unchanged.
     */
    public Bitmap drawBuffer;

    public int viewWidth;
    public int viewHeight;
    public MultiTouchDetector gestureHandler;
    public DetectorRect sizer;

    public PaintFlagsDrawFilter drawFilter;

    public ShapeView(Context context) {
        super(context);
        initialize();
    }

    public ShapeView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initialize();
    }

    public final void initialize() {
        srcMatrix = new Matrix();
        shapeMatrix = new Matrix();

        paint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.DITHER_FLAG);

        drawFilter = new PaintFlagsDrawFilter(0, Paint.ANTI_ALIAS_FLAG |
                Paint.FILTER_BITMAP_FLAG | Paint.DITHER_FLAG);

        paint.setStyle(Paint.Style.FILL);
        dstInMode = new PorterDuffXfermode(PorterDuff.Mode.DST_IN);
        srcInMode = new PorterDuffXfermode(PorterDuff.Mode.SRC_IN);

        gestureHandler = new MultiTouchDetector();
        // The detector works on srcMatrix itself, so gestures move only the source and never the
        // shape.
        sizer = new DetectorRect(1, 1, srcMatrix);

        gestureHandler.setListener(new MultiTouchDetector.RectTransformListener(sizer) {
            @Override
            public void onChanged() {
                // initial is false, so the matrix keeps the gesture's changes and only srcRect is
                // recomputed from it.
                update(ShapeView.this.src, ShapeView.this.srcMatrix, ShapeView.this.srcRect, false);
            }
        });

        srcRect = new RectF();
        shapeRect = new RectF();
    }

    /**
     * With initial, the matrix is reset to centre the bitmap and scale it uniformly to fit the
     * view. Example: view 1000x800, bitmap 500x500: translate (250,150), sx=2 gives height
     * 1000>800, so sx=1.6 about (500,400), mapping the bitmap to (100,0)-(900,800).
     */
    private void update(Bitmap bitmap, Matrix matrix, @Nullable RectF rect, boolean initial) {
        if (bitmap == null)
            return;

        float width = bitmap.getWidth();
        float height = bitmap.getHeight();

        if (initial) {
            matrix.reset();
            matrix.postTranslate((viewWidth - width) / 2, (viewHeight - height) / 2);
            float sx = viewWidth / width;
            if (height * sx > viewHeight)
                sx = viewHeight / height;
            matrix.postScale(sx, sx, viewWidth / 2f, viewHeight / 2f);
        }

        // A null rect leaves only the matrix updated.
        if (rect != null) {
            rect.set(0f, 0f, width, height);
            matrix.mapRect(rect);
        }
    }

    public final void updateWithMatrix(Bitmap bitmap, Matrix matrix, @Nullable RectF rect) {
        update(bitmap, matrix, rect, true);
    }

    @Nullable
    private Bitmap getDrawBitmap() {
        int width = getWidth();
        int height = getHeight();
        if (width == 0 || height == 0 || shape == null || src == null)
            return null;

        // A new buffer is made only when the size differs; otherwise clearing to transparent stops
        // the previous frame showing through.
        if (drawBuffer == null || drawBuffer.getWidth() != width || drawBuffer.getHeight() != height) {
            drawBuffer = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        } else
            drawBuffer.eraseColor(0x0);

        Canvas canvas = CanvasPool.obtainCanvas();
        canvas.setBitmap(drawBuffer);
        canvas.drawBitmap(src, srcMatrix, paint);
        // DST_IN keeps the src pixels drawn so far only where the shape is opaque, scaled by the
        // shape's alpha.
        paint.setXfermode(dstInMode);
        canvas.drawBitmap(shape, shapeMatrix, paint);
        paint.setXfermode(null);
        CanvasPool.releaseCanvas(canvas);
        return drawBuffer;
    }

    /**
     * Returns the pixel size renderBitmap would produce for the chosen bitmap, or null when none
     * is available.
     */
    public Point getHdSize() {
        //use the preview scaler to pick the source bitmap
        Bitmap hdSrc = hdRenderer != null ? hdRenderer.pickBitmap(true,
                this::decodeImgSource,
                this::provideSrc) : src;
        if (hdSrc == null)
            return null;
        Matrix dstMatrix = new Matrix();
        Matrix invMatrix = new Matrix();
        RectF dstSrcRect = new RectF();

        // Refits src into fresh objects to get its untransformed on-screen rect without touching
        // srcMatrix.
        updateWithMatrix(src, dstMatrix, dstSrcRect);
        dstMatrix.invert(invMatrix);

        dstMatrix.reset();
        dstMatrix.set(srcMatrix);
        dstMatrix.postConcat(invMatrix);

        float scale = 1.f * hdSrc.getWidth();
        float srcScale = 1.f * hdSrc.getHeight();
        // Each size is the chosen bitmap's dimension times shapeRect over the fitted src rect.
        // Example: width 4000, fitted src 800 wide, shape 400 wide gives 4000/2 = 2000.
        float dstScale = dstSrcRect.width() / shapeRect.width();
        float srcDstScale = dstSrcRect.height() / shapeRect.height();
        Point hdSize = new Point();
        hdSize.set((int) (scale / dstScale), (int) (srcScale / srcDstScale));
        return hdSize;
    }

    public ImageSource2 getImgSource() {
        return imgSource;
    }

    public Bitmap getShape() {
        return shape;
    }

    public Bitmap getSrc() {
        return src;
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        if (src == null)
            return;

        canvas.setDrawFilter(drawFilter);

        if (shape != null) {
            // The clip stays on the canvas for the rest of this draw, so nothing is drawn outside
            // the shape bounds.
            canvas.clipRect(shapeRect);
            // The layer isolates the DST_IN mask so it clears only the layer's src pixels, not
            // whatever the view already drew.
            int dstLayer = canvas.saveLayer(shapeRect, paint);
            canvas.drawBitmap(src, srcMatrix, paint);
            paint.setXfermode(dstInMode);
            canvas.drawBitmap(shape, shapeMatrix, paint);
            canvas.restoreToCount(dstLayer);
            // The xfermode is reset after the layer is composited, so later draws with paint blend
            // normally.
            paint.setXfermode(null);
        } else {
            canvas.drawBitmap(src, srcMatrix, paint);
        }
    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        viewWidth = w;
        viewHeight = h;

        // Both bitmaps are refitted, which discards any gesture transform applied to srcMatrix.
        updateWithMatrix(src, srcMatrix, srcRect);
        updateWithMatrix(shape, shapeMatrix, shapeRect);
    }


    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        super.onTouchEvent(event);
        // Every event is passed to the detector and the view is redrawn, and returning true keeps
        // the rest of the gesture coming to this view.
        gestureHandler.onTouchEvent(event);

        invalidate();
        return true;
    }

    public void setShape(@Nullable Bitmap shape) {
        // Marking the shape as having alpha makes its transparent areas take effect when it is
        // used as the DST_IN mask.
        if (shape != null && !shape.hasAlpha())
            shape.setHasAlpha(true);
        this.shape = shape;
        updateWithMatrix(shape, shapeMatrix, shapeRect);
        invalidate();
    }

    public void setSrc(@Nullable Bitmap src) {
        // Odd dimensions are rounded down to even by a scaled copy. Example: 1001x750 becomes
        // 1000x750.
        if (src != null && ((src.getWidth() % 2) != 0 || (src.getHeight() % 2) != 0)) {
            int w = src.getWidth();
            int h = src.getHeight();
            int nW = w;
            int nH = h;

            if ((w % 2) != 0)
                nW -= 1;

            if ((h % 2) != 0)
                nH -= 1;

            this.src = Bitmap.createScaledBitmap(src, nW, nH, true);
        } else
            this.src = src;

        // The sizer receives the dimensions of the bitmap as passed, before any rounding.
        if (src != null)
            sizer.setSize(src.getWidth(), src.getHeight());

        updateWithMatrix(this.src, srcMatrix, srcRect);
        invalidate();
    }

    /**
     * Builds the masked output offscreen; hqAvailable only allows the full-resolution decode when
     * the scaler also reports the source as oversized.
     */
    public Bitmap renderBitmap(boolean hqAvailable) {
        if (src == null)
            return null;
        hqAvailable &= isHighQualityAvailable();

        Bitmap originSrc = hdRenderer != null ? hdRenderer.pickBitmap(hqAvailable,
                this::decodeShapeSource,
                this::provideSrcFallback) : src;
        if (originSrc == null)
            return null;

        Matrix dstMatrix = new Matrix();
        Matrix shapeSrcMatrix = new Matrix();
        Matrix invMatrix = new Matrix();
        RectF dstSrcRect = new RectF();

        updateWithMatrix(src, dstMatrix, dstSrcRect);
        // dstMatrix becomes the fitted matrix's inverse applied after srcMatrix, which is the
        // user's gesture in src bitmap coordinates and identity when no gesture was made.
        dstMatrix.invert(invMatrix);

        dstMatrix.reset();
        dstMatrix.set(srcMatrix);
        dstMatrix.postConcat(invMatrix);

        Bitmap bitmap = null;
        Canvas canvas = CanvasPool.obtainCanvas();

        if (shape != null) {
            float width, height;
            width = 1.f * originSrc.getWidth();
            height = 1.f * originSrc.getHeight();
            float scale = width / src.getWidth();
            float srcScale = height / src.getHeight();
            // Output keeps the shape's share of the fitted src. Example: originSrc 4000x3000, src
            // 1000x750 (scale 4), fitted src 800x600, shapeRect 400x400 gives dstScale 2 and
            // srcDstScale 1.5, so output is 2000x2000.
            float dstScale = dstSrcRect.width() / shapeRect.width();
            float srcDstScale = dstSrcRect.height() / shapeRect.height();
            float dstRectW = width / dstScale;
            float dstRectH = height / srcDstScale;
            bitmap = Bitmap.createBitmap((int) dstRectW,
                    (int) dstRectH, Bitmap.Config.ARGB_8888);
            canvas.setBitmap(bitmap);
            int dstLayer = canvas.saveLayer(0, 0, dstRectW, dstRectH, paint);

            shapeSrcMatrix.reset();
            // Centres the src-sized frame in the output, matching how shape and fitted src share
            // the view centre. With the example this is (500,625).
            shapeSrcMatrix.postTranslate((dstRectW - src.getWidth()) / 2, (dstRectH - src.getHeight()) / 2);
            dstMatrix.postConcat(shapeSrcMatrix);
            // preScale shrinks originSrc to src pixel size so the gesture matrix applies, then
            // postScale about the output centre restores full resolution.
            dstMatrix.preScale(1.0f / scale, 1.0f / srcScale, 0, 0);
            dstMatrix.postScale(scale, srcScale, dstRectW / 2, dstRectH / 2);

            canvas.drawBitmap(originSrc, dstMatrix, paint);
            paint.setXfermode(dstInMode);
            dstMatrix.reset();
            // The shape is centred and stretched to fill the whole output, so its aspect ratio
            // follows the output rather than the shape bitmap.
            dstMatrix.postTranslate((dstRectW - shape.getWidth()) / 2, (dstRectH - shape.getHeight()) / 2);
            dstMatrix.postScale(dstRectW / shape.getWidth(), dstRectH / shape.getHeight(),
                    dstRectW / 2, dstRectH / 2);

            canvas.drawBitmap(shape, dstMatrix, paint);
            paint.setXfermode(null);
            canvas.restoreToCount(dstLayer);
        } else {

            // Without a shape the output is the full chosen bitmap size, and the gesture transform
            // is applied around its centre the same way.
            float width = originSrc.getWidth() * 1f;
            float height = originSrc.getHeight() * 1f;
            float scale = width / src.getWidth();
            float srcScale = height / src.getHeight();
            bitmap = Bitmap.createBitmap((int) width,
                    (int) height, Bitmap.Config.ARGB_8888);
            canvas.setBitmap(bitmap);

            shapeSrcMatrix.reset();
            shapeSrcMatrix.postTranslate((width - src.getWidth()) / 2, (height - src.getHeight()) / 2);
            dstMatrix.postConcat(shapeSrcMatrix);
            dstMatrix.preScale(1.0f / scale, 1.0f / srcScale, 0, 0);
            dstMatrix.postScale(scale, srcScale, width / 2, height / 2);
            canvas.drawBitmap(originSrc, dstMatrix, paint);
        }

        CanvasPool.releaseCanvas(canvas);
        return bitmap;
    }

    /**
     * Without a scaler only the preview exists, so high quality is reported unavailable.
     */
    public boolean isHighQualityAvailable() {
        if (hdRenderer == null)
            return false;
        return hdRenderer.getOversized();
    }

    /**
     * Decodes imgSource fully, returning null on any decode failure and src when no source was
     * loaded.
     */
    public final Bitmap decodeImgSource() {
        if (imgSource != null) {
            try {
                return ImageUtils2.decode(imgSource);
            } catch (Exception e) {
                e.printStackTrace();
                return null;
            }
        }
        return src;
    }

    public final Bitmap provideSrc() {
        return src;
    }

    /**
     * Same decoding as decodeImgSource; renderBitmap passes this one to the scaler.
     */
    public final Bitmap decodeShapeSource() {
        if (imgSource != null) {
            try {
                return ImageUtils2.decode(imgSource);
            } catch (Exception e) {
                e.printStackTrace();
                return null;
            }
        }
        return src;
    }

    public final Bitmap provideSrcFallback() {
        return src;
    }

    public boolean loadImgSource(ImageSource2 source) {
        try {
            // A null result or an exception shows the error toast and returns false, leaving src,
            // hdRenderer and imgSource unchanged.
            PreviewResult result = BitmapDecodeKt.decodeScaled(source);
            if (result != null) {
                Bitmap bmp = result.getResultBitmap();
                // The preview scaler is applied only once the decoded bitmap is known to be non-empty.
                PreviewScaler scaler = BitmapDecodeKt.toPreviewScaler(result);
                if (bmp.getWidth() == 0 || bmp.getHeight() == 0) { //failed
                    LoadingUtils.showToastRes(R.string.shape_label_error_setting_picture);
                    return false;
                }
                // setSrc runs before hdRenderer and imgSource are replaced, so the scaler and
                // source are only updated after the new preview is set.
                setSrc(bmp);
                hdRenderer = scaler;
                imgSource = source;
                return true;
            }

            LoadingUtils.showToastRes(R.string.shape_label_error_setting_picture);
            return false;
        } catch (Exception e) {
            DebugLog.logError("-------e" + e);
            e.printStackTrace();
        }
        LoadingUtils.showToastRes(R.string.shape_label_error_setting_picture);
        return false;
    }

}
