/*
 * Shows a decoded image through an alpha mask over a checkerboard, lets the user pan, zoom and
 * rotate it by touch, and exports the masked result. loadImage decodes a scaled preview into src,
 * creates the PreviewScaler and a default mask, then fitImageToView centres and scales the image
 * into the view through matrix. onDraw draws src through matrix into a layer, then the mask with
 * maskXfermode: DST_IN keeps only masked pixels, XOR applies when showExternal is on. setMask,
 * paintMask, applyMask and resetMask swap the mask, and setMask rescales any non-null mask to
 * imgWidth×imgHeight, so setImgSize must have run before a mask is built.
 */
package com.ralsato.aicutout.witget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PaintFlagsDrawFilter;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.blankj.utilcode.util.ThreadUtils;
import com.ralsato.common_ui.R;
import com.ralsato.common_utils.ImageUtils2;
import com.ralsato.common_utils.ImageUtils3;
import com.ralsato.touch.TouchDetector;
import com.ralsato.touch.TouchPoint;

import kotlin.coroutines.Continuation;

import image.source.BitmapDecodeKt;
import image.source.ImageSource2;
import image.source.PreviewResult;
import image.source.PreviewScaler;

public class PortraitView extends View implements TouchDetector.TouchListener {

    public static final int MAX_SIZE = 1024;

    public TouchDetector touchDetector = new TouchDetector();

    public TouchDetector.TouchListener touchListener = null;

    /**
     * Last source given to loadImage; decodeImgSource decodes it again for high-quality export.
     */
    public ImageSource2 imgSource;

    /**
     * Preview bitmap whose pixel size is imgWidth×imgHeight.
     */
    public Bitmap src;

    /**
     * Same size as src, and only its alpha matters when it is composited over src.
     */
    public Bitmap mask;

    public Paint paint;

    /**
     * Maps image pixels to view pixels; fitImageToView resets it and the gesture callbacks
     * post-concatenate onto it.
     */
    public Matrix matrix;

    /**
     * Pixel size of src; zero means no image, and onDraw and fitImageToView then stop early.
     */
    public float imgWidth, imgHeight;

    public float viewWidth, viewHeight;

    /**
     * Mask built by loadImage; paintMask replaces it rather than drawing on it, and applyMask
     * never writes into it.
     */
    public Bitmap defaultMask;

    /**
     * Points at xorMode or dstInMode, and only updateXfermode switches it after init.
     */
    public PorterDuffXfermode maskXfermode;

    public PorterDuffXfermode xorMode;

    public PorterDuffXfermode dstInMode;

    public boolean showExternal;

    /**
     * Image bounds mapped through matrix when setImgSize last ran; later gestures do not update
     * it.
     */
    public RectF imgRect;

    /**
     * Created by loadImage; while it is null, exportResult returns a plain copy of src.
     */
    public PreviewScaler cutoutEngine;

    public ImageSource2 getImgSource() {
        return imgSource;
    }

    public Bitmap getMask() {
        return mask;
    }

    /**
     * Blank ALPHA_8 bitmap at the current image size; Bitmap.createBitmap throws when imgWidth or
     * imgHeight is 0, so an image must be set first.
     */
    public Bitmap getNewMaskBmp() {
        return Bitmap.createBitmap((int) imgWidth, (int) imgHeight, Bitmap.Config.ALPHA_8);
    }

    public Bitmap getSrc() {
        return src;
    }

    public PortraitView(Context context) {
        super(context);
        init();
    }

    /**
     * Posts the redraw when called off the main thread, so the mask setters can run on worker
     * threads.
     */
    @Override
    public void invalidate() {
        if(ThreadUtils.isMainThread()) {
            super.invalidate();
        }else {
            this.postInvalidate();
        }
    }

    public PortraitView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public PortraitView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // 背景
        canvas.drawRect(0, 0, viewWidth, viewHeight, paint);

        if(imgWidth == 0 || imgHeight == 0) {
            return;
        }
        // The layer confines the mask's DST_IN or XOR to the src pixels; without it the mask would
        // also erase the checkerboard behind them.
        final int layerId = canvas.saveLayer(0,0, viewWidth, viewHeight, paint);

        // 原图
        canvas.drawBitmap(src, matrix, paint);

        paint.setXfermode(maskXfermode);

        canvas.drawBitmap(mask, matrix, paint);

        // Cleared so the next frame's background fill draws with normal blending.
        paint.setXfermode(null);

        canvas.restoreToCount(layerId);
    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        viewWidth = w;
        viewHeight = h;
        // The fit depends on the view size, so it is recomputed whenever the size changes.
        fitImageToView();
    }

    @Override
    public boolean onTouchEvent(MotionEvent e) {
        // The detector calls back into onScroll, onScale and onRotate, which change matrix;
        // returning true keeps the rest of the gesture coming to this view.
        touchDetector.onTouchEvent(e);
        invalidate();
        return true;
    }

    @Override
    public boolean onDown(@NonNull MotionEvent e) {
        return true;
    }

    @Override
    public boolean onSingleTap(@NonNull MotionEvent e) {
        return true;
    }

    @Override
    public boolean onDoubleTap(@NonNull MotionEvent e1, @NonNull MotionEvent e2) {
        return true;
    }

    @Override
    public boolean onScroll(@NonNull MotionEvent e1, @NonNull MotionEvent e2, float distanceX, float distanceY, boolean isPointer) {
        matrix.postTranslate(distanceX, distanceY);
        return true;
    }

    @Override
    public boolean onFling(@NonNull MotionEvent e1, @NonNull MotionEvent e2) {
        return true;
    }

    @Nullable
    @Override
    public Object onMoveAsync(@NonNull MotionEvent e, float distanceX, float distanceY, @NonNull Continuation<? super Boolean> $completion) {
        return null;
    }

    @Override
    public boolean onPointerDown(@NonNull MotionEvent e, @Nullable TouchPoint p1, @Nullable TouchPoint p2) {
        return true;
    }

    @Override
    public boolean onScale(@NonNull TouchPoint one, @NonNull TouchPoint two, float scale, float curPointerCenterX, float curPointerCenterY) {
        // Scales about the view centre, not the pointer centre that is passed in.
        matrix.postScale(scale, scale, viewWidth / 2, viewHeight / 2);
        return true;
    }

    @Override
    public boolean onRotate(@NonNull TouchPoint one, @NonNull TouchPoint two, float degree, float curPointerCenterX, float curPointerCenterY) {
        matrix.postRotate(degree, viewWidth / 2, viewHeight / 2);
        return true;
    }

    /**
     * A null mask leaves the current mask unchanged but still redraws. For example, a 512×512 mask
     * on a 1024×768 image is rescaled with filtering to 1024×768.
     */
    public void setMask(Bitmap mask) {
        if(mask != null) {
            if(mask.getWidth() != imgWidth || mask.getHeight() != imgHeight) {
                this.mask = Bitmap.createScaledBitmap(mask, (int) imgWidth, (int) imgHeight, true);
            } else {
                this.mask = mask;
            }
        }
        invalidate();
    }

    /**
     * Installs an image without loadImage: the mask becomes fully opaque, so the whole image
     * shows, while defaultMask and cutoutEngine are left as they were.
     */
    public void setSrc(Bitmap src) {
        this.src = src;
        if(src != null) {
            setImgSize(src.getWidth(), src.getHeight());
        } else {
            setImgSize(0, 0);
        }
        fitImageToView();
        mask = src != null ? getNewMaskBmp() : null;
        if(mask != null) {
            // On ALPHA_8, white sets every alpha to 255.
            mask.eraseColor(Color.WHITE);
        }
        invalidate();
    }

    /**
     * Requires a non-null mask and returns a mutable ALPHA_8 copy.
     */
    public Bitmap copyMask() {
        return mask.copy(Bitmap.Config.ALPHA_8, true);
    }

    public Bitmap copySrc() {
        return ImageUtils3.copyBitmap(src);
    }

    /**
     * Renders in image coordinates, so pan, zoom and rotation are not applied. Any exception
     * returns null, and the canvas is always released.
     */
    public Bitmap exportResult(boolean highQuality) {
        if(cutoutEngine == null) {
            if(src == null) {
                return null;
            }
            return src.copy(Bitmap.Config.ARGB_8888, true);
        }
        Canvas canvas = null;
        try {
            canvas = ImageUtils3.obtainCanvas();
            canvas.setDrawFilter(new PaintFlagsDrawFilter(0,
                    Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG | Paint.DITHER_FLAG));

            Matrix mat = new Matrix();

            // The lambdas let the engine choose between the preview and a full decode of imgSource
            // according to highQuality.
            final Bitmap bitmap = cutoutEngine.pickBitmap(highQuality, ()-> getSrcBitmap(),
                    ()-> decodeImgSource());
            if(bitmap == null) {
                return null;
            }

            final int width = bitmap.getWidth();
            final int height = bitmap.getHeight();

            // Stretches the preview-sized mask to the picked bitmap. For example, a 4000×3000
            // bitmap against a 1000×750 preview gives a scale of 4 on both axes.
            final float scaleX = width / imgWidth;
            final float scaleY = height / imgHeight;

            mat.postScale(scaleX, scaleY, 0, 0);

            Bitmap targetBmp = Bitmap.createBitmap(width, height, bitmap.getConfig());
            canvas.setBitmap(targetBmp);

            // 原图
            final int layerId = canvas.saveLayer(0, 0, width, height, paint);

            canvas.drawBitmap(bitmap, 0, 0, paint);

            paint.setXfermode(maskXfermode);
            Bitmap b = mask;
            boolean needRelease = false;
            // An ALPHA_8 mask is drawn from an ARGB_8888 copy, and that temporary copy is recycled
            // after drawing.
            if(b.getConfig() == Bitmap.Config.ALPHA_8) {
                b = b.copy(Bitmap.Config.ARGB_8888, true);
                needRelease = true;
            }
            canvas.drawBitmap(b, mat, paint);
            paint.setXfermode(null);

            canvas.restoreToCount(layerId);

            if(needRelease) {
                b.recycle();
            }

            return targetBmp;
        }catch (Exception e) {
            e.printStackTrace();
            // On any failure, this returns null.
            return null;
        } finally {
            if(canvas != null) {
                ImageUtils3.releaseCanvas(canvas);
            }
        }

    }

    public void init() {
        // Checker squares are 10 dp, and this paint is also used for the layers and bitmap draws.
        paint = ImageUtils3.createCheckerPaint((int) ImageUtils3.dpToPx(10),
                ContextCompat.getColor(getContext(), R.color.chessboard_0),
                ContextCompat.getColor(getContext(), R.color.chessboard_1));

        matrix = new Matrix();
        paint.setStyle(Paint.Style.FILL);
        xorMode = new PorterDuffXfermode(PorterDuff.Mode.XOR);
        // DST_IN is the starting mode, which matches showExternal starting out false.
        maskXfermode = dstInMode = new PorterDuffXfermode(PorterDuff.Mode.DST_IN);
        imgRect = new RectF();

        touchDetector.listener = this;
    }

    /**
     * True only when an engine exists and reports getOversized.
     */
    public boolean isReady() {
        return cutoutEngine == null ? false : cutoutEngine.getOversized();
    }

    public final Bitmap getSrcBitmap() {
        return this.src;
    }

    public final Bitmap decodeImgSource() {
        return ImageUtils2.decode(imgSource);
    }

    public void paintMask(Bitmap bitmap) {
        Canvas canvas = ImageUtils3.obtainCanvas();
        // still the default mask: replace it instead of drawing onto it
        if(defaultMask != null && mask.hashCode() == defaultMask.hashCode()) {
            setMask(bitmap);
        }else {
            Bitmap target = null;
            // An immutable mask is copied, because a Canvas can only draw into a mutable bitmap.
            if(mask.isMutable())  {
                target = mask;
                canvas.setBitmap(target);
            }else {
                target = mask.copy(mask.getConfig(), true);
                canvas.setBitmap(target);
            }

            Matrix mat = new Matrix();
            // Stretches the incoming bitmap to image size; for example, a 256×256 stroke on a
            // 1024×768 image is scaled by 4 across and 3 down.
            if(bitmap.getWidth() != imgWidth || bitmap.getHeight() != imgHeight) {
                mat.postScale(imgWidth / bitmap.getWidth(), imgHeight / bitmap.getHeight(),
                        0, 0);
            }

            // Drawn with normal source-over blending, so the new strokes are added to the mask's
            // existing coverage.
            canvas.drawBitmap(bitmap, mat, paint);

            setMask(target);
        }

    }

    /**
     * With no defaultMask yet, the mask stays as it is and the view only redraws.
     */
    public void resetMask() {
        setMask(defaultMask);
    }

    /**
     * Returns false when decoding fails, the result is empty, or anything throws; imgSource is
     * replaced even when loading fails.
     */
    public boolean loadImage(ImageSource2 source) {
        try {
            this.imgSource = source;
            PreviewResult result = BitmapDecodeKt.decodeScaled(source);
            if(result == null) {
                return false;
            }
            src = result.getResultBitmap();
            if(src.getWidth() == 0 || src.getHeight() == 0) {
                return false;
            }
            setImgSize(src.getWidth(), src.getHeight());
            cutoutEngine = new PreviewScaler(result);

            fitImageToView();
            Bitmap bmp = getNewMaskBmp();
            Canvas canvas = ImageUtils3.obtainCanvas();
            canvas.setBitmap(bmp);
            Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.DITHER_FLAG);
            // Drawing src into the ALPHA_8 bitmap copies only src's alpha.
            if(src != null) {
                canvas.drawBitmap(src, 0, 0, paint);
            }

            paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));

            // An existing mask of the same size is kept, so loading a same-size image carries the
            // previous coverage into the new default mask.
            if(mask == null || mask.getWidth() != imgWidth || mask.getHeight() != imgHeight) {
                mask = getNewMaskBmp();
                mask.eraseColor(Color.WHITE);
            }

            // SRC_IN keeps the alpha where both src and the mask are opaque; the result becomes
            // the default mask.
            canvas.drawBitmap(mask, 0, 0, paint);

            defaultMask = bmp;
            setMask(bmp);
            return true;

        }catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    public  boolean isShowExternal() {
        return showExternal;
    }

    /**
     * When showExternal is true the incoming mask is stored inverted and drawn in XOR mode;
     * otherwise it is drawn into the mask buffer and shown with DST_IN.
     */
    public void applyMask(Bitmap mask, boolean showExternal) {
        if(showExternal) {
            final Bitmap newMask = getNewMaskBmp();
            final Canvas canvas = ImageUtils3.obtainCanvas();
            canvas.setBitmap(newMask);
            canvas.drawBitmap(mask, new Rect(0, 0, mask.getWidth(), mask.getHeight()),
                    new RectF(0, 0, imgWidth, imgHeight), paint);
            // SRC_OUT with white inverts the alpha: a pixel with alpha 255 becomes 0, and one with
            // alpha 0 becomes 255.
            canvas.drawColor(0XFFFFFFFF, PorterDuff.Mode.SRC_OUT);
            setMask(newMask);
        }else {
            final Canvas canvas = ImageUtils3.obtainCanvas();
            Bitmap bmp;
            // Reuses the current buffer only when it is not the default mask, so defaultMask is
            // left as it was.
            if(this.mask == null || this.mask == defaultMask) {
                bmp = getNewMaskBmp();
            } else {
                this.mask.eraseColor(0);
                bmp = this.mask;
            }
            canvas.setBitmap(bmp);
            // Drawn at its own size from the top-left corner, without scaling.
            canvas.drawBitmap(mask, 0, 0, null);
            ImageUtils3.releaseCanvas(canvas);
            setMask(bmp);
        }

        setShowExternal(showExternal);
    }

    public void setShowExternal(boolean showExternal) {
        updateXfermode(showExternal, true);
    }

    /**
     * Does nothing when the mode is unchanged; passing refresh as false lets a caller change the
     * mode without redrawing yet.
     */
    public void updateXfermode(boolean showExternal, boolean refresh) {
        if(this.showExternal != showExternal) {
            this.showExternal = showExternal;

            if (showExternal) {
                maskXfermode = xorMode;
            } else {
                maskXfermode = dstInMode;
            }

            if(refresh)  {
                invalidate();
            }
        }
    }

    public final void fitImageToView() {
        if(imgWidth == 0 || imgHeight == 0) {
            return;
        }
        matrix.reset();

        // Centres the image first, so the scale that follows can pivot on the view centre.
        matrix.postTranslate((viewWidth - imgWidth) / 2, (viewHeight - imgHeight) / 2);

        float s = 0;
        // A view wider than the image's aspect ratio fits to height, otherwise to width. For
        // example, a 1080×1920 view with a 1000×500 image needs a width of 3840 at full height, so
        // s = 1080/1000 = 1.08.
        if(viewWidth >= imgWidth / imgHeight * viewHeight) {
            // 适配高度
            s = viewHeight / imgHeight;
        }else {
            // 适配宽度
            s = viewWidth / imgWidth;
        }
        matrix.postScale(s, s, viewWidth / 2, viewHeight / 2);

        // Recomputes imgRect under the new matrix.
        setImgSize((int) imgWidth, (int)imgHeight);
    }

    public final void setImgSize(int width, int height) {
        imgWidth = width;
        imgHeight = height;
        imgRect.set(0, 0, imgWidth, imgHeight);
        // Uses the matrix as it stands; setSrc and loadImage call this before fitImageToView,
        // which then refreshes imgRect.
        matrix.mapRect(imgRect);
    }
}
