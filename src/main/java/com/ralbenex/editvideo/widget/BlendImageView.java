/*
 * A view that draws a bitmap through a Matrix, first scaled to cover the whole view and centred,
 * then dragged with one finger and pinch-zoomed with two. The bitmap is drawn at alpha 150 while
 * touched and fully transparent otherwise. On release, if the image is smaller than its cover
 * scale or leaves a gap at an edge, a 300 ms animator eases it back. After that, or straight away,
 * the visible region is cropped and passed to the ClipBitmapCallback. The matrix and the cached
 * left, top, scale and scaled size form the shared state, which postScale and postTranslate keep
 * in step. Zeroing scale makes the next onDraw rebuild the layout.
 */
package com.ralbenex.editvideo.widget;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PointF;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;

import androidx.annotation.IntRange;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.lang.ref.SoftReference;

public class BlendImageView extends View {


    Paint paint;

    Matrix matrix;


    /**
     * Held softly, so the platform may clear it under memory pressure. That is why each use checks
     * get() for null.
     */
    SoftReference<Bitmap> bitmap;

    /**
     * Last touch position. Each move event is turned into a delta against it and then overwrites
     * it.
     */
    PointF currClickP = new PointF();

    /**
     * Offset of the bitmap's top-left corner in view pixels, read back from the matrix after every
     * translation.
     */
    float left;
    float top;

    /**
     * Bitmap size at the current scale, used to test whether the image still covers the view.
     */
    float bitmapWidth ;
    float bitmapHeight ;

    /**
     * A scale of 0 means the layout must be recomputed. scaleInit is the cover scale found by
     * calculation and is the smallest scale the reset animation allows.
     */
    float scale;
    float scaleInit;

    int videoViewWidth = 0;
    int videoViewHeight = 0;

    /**
     * Starts at hideAlpha, 0, so the bitmap is invisible until the first touch. Touch handling
     * switches it between showAlpha and hideAlpha.
     */
    int alpha = 0;
    int showAlpha = 150;
    int hideAlpha = 0;

    ClipBitmapCallback clipBitmapCallback ;

    ValueAnimator valueAnimator;



    public BlendImageView(Context context) {
        this(context,null);
    }

    public BlendImageView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs,0);
    }

    public BlendImageView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        init();


    }


    /**
     * For either orientation of bitmap, a view wider than tall gives scale
     * viewHeight/bitmapHeight, and any other view gives viewWidth/bitmapWidth. A square bitmap
     * skips both branches and keeps the current scale, which is 0 after a reset.
     */
    public void calculation(){

        if (bitmap == null || bitmap.get() == null)
            return;

        Bitmap temp = bitmap.get();

        if (temp.getWidth() > temp.getHeight()){
            if (getWidth() > getHeight()){
                scale = getHeight() * 1.0f / ( temp.getHeight());
            }else {
                scale = getWidth() * 1.0f / ( temp.getWidth());
            }
        }else if ( temp.getWidth() < temp.getHeight()){
            if (getWidth() > getHeight()){
                scale = getHeight() * 1.0f / ( temp.getHeight());
            }else {
                scale = getWidth() * 1.0f / ( temp.getWidth());
            }
        }
        // Raises the scale in 0.01 steps until both sides cover the view. For a 1000x500 bitmap in
        // a 400x600 view, 0.4 grows to about 1.2, where the height reaches 600.
        while (temp.getWidth() * scale < getWidth() || temp.getHeight() * scale < getHeight() ){
            scale = scale + 0.01f;
        }
        // Negative offsets split the overflow evenly to centre the image. In that example left =
        // -(1200-400)/2 = -400 and top = 0.
        left = -(temp.getWidth() * scale - getWidth()) / 2f;
        top = -(temp.getHeight() * scale -  getHeight()) / 2f;

        scaleInit = scale;

        // The matrix is rebuilt from scratch, scaling about the origin first so that the
        // translation is applied in view pixels.
        matrix.reset();
        matrix.postScale(scale,scale);
        matrix.postTranslate(left,top);

        bitmapWidth = this.bitmap.get().getWidth() * scale;
        bitmapHeight = this.bitmap.get().getHeight() * scale;

        // The callback gets the first crop as soon as the layout exists.
        clipBitmapToVideo();

    }


    public void clearBitmap(){
        if (bitmap != null){
            bitmap.clear();
            bitmap = null;
        }
    }

    /**
     * Maps the view rectangle back into bitmap pixels by dividing the offsets and the view size by
     * scale. In the 1.2 example this gives x 333, y 0 and a 333x500 region. The absolute value
     * relies on the offsets being zero or negative, which holds whenever a crop is sent.
     */
    public Bitmap clipBitmap(){
        int left = (int) (Math.abs(this.left) / scale);
        int top = (int) (Math.abs(this.top )/ scale);

        int width =  (int)(getWidth() / scale);
        int height = (int)(getHeight() / scale);
        if (bitmap == null || bitmap.get() == null)
            return null;
        Bitmap clipBitmap = null;
        try {
            clipBitmap = Bitmap.createBitmap(bitmap.get(), left, top, width, height);
        }catch (Exception e){
            // If createBitmap rejects the rectangle, for instance because rounding pushes it past
            // an edge, the whole bitmap is returned instead.
            return bitmap.get();
        }
        return clipBitmap;
    }

    public void clipBitmapToVideo(){
        // Any exception from cropping or from the callback is logged and swallowed, so a touch or
        // draw path is never interrupted.
        if (clipBitmapCallback != null){
            try {
                if (bitmap != null && bitmap.get() != null){

                    clipBitmapCallback.clipBitmap(clipBitmap());
                }
            }catch (Exception e){
                e.printStackTrace();
            }
        }
    }

    /**
     * Rotation in degrees from the skew and scale entries, negated. It is 0 for a matrix that only
     * scales and translates, as here.
     */
    public static float getMatrixAngle(@NonNull Matrix matrix){
        return (float) -(Math.atan2(getMatrixValue(matrix, Matrix.MSKEW_X), getMatrixValue(matrix, Matrix.MSCALE_X)) * (180 / Math.PI));
    }

    /**
     * Length of the first column, so a uniform scale is still measured correctly under rotation.
     */
    public static float getMatrixScale(@NonNull Matrix matrix){
        return (float) Math.sqrt(Math.pow(getMatrixValue(matrix, Matrix.MSCALE_X), 2) + Math.pow(getMatrixValue(matrix, Matrix.MSKEW_Y), 2));
    }


    public static PointF getMatrixScaleP(@NonNull Matrix matrix){
        PointF point = new PointF();
        point.set(getMatrixScaleX(matrix),getMatrixScaleY(matrix));
        return point;
    }


    public static float getMatrixScaleX(@NonNull Matrix matrix){
        return (float) Math.sqrt(Math.pow(getMatrixValue(matrix, Matrix.MSCALE_X), 2) + Math.pow(getMatrixValue(matrix, Matrix.MSKEW_Y), 2));
    }
    public static float getMatrixScaleY(@NonNull Matrix matrix){
        return  (float) Math.sqrt(Math.pow(getMatrixValue(matrix, Matrix.MSCALE_Y), 2) + Math.pow(getMatrixValue(matrix, Matrix.MSKEW_X), 2));
    }

    public static PointF getMatrixTran(@NonNull Matrix matrix){
        return new PointF(getMatrixValue(matrix, Matrix.MTRANS_X),getMatrixValue(matrix, Matrix.MTRANS_Y));
    }

    /**
     * One buffer is shared by every call and instance. Each call fills it with all nine values and
     * then reads one entry.
     */
    private static final float[] mMatrixValues = new float[9];
    public static float getMatrixValue(@NonNull Matrix matrix, @IntRange(from = 0, to = 9) int valueIndex){
        matrix.getValues(mMatrixValues);
        return mMatrixValues[valueIndex];
    }


    /**
     * Animates a value from 1 to 0 over 300 ms. When it ends, the bitmap is hidden, redrawn and
     * cropped for the callback.
     */
    public void initResetAnimator() {
        valueAnimator = ValueAnimator.ofFloat(1, 0f);
        valueAnimator.addUpdateListener(resetAnimator);

        valueAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                alpha = hideAlpha;
                invalidate();
                clipBitmapToVideo();

            }
        });
        valueAnimator.setDuration(300);

    }

    /**
     * Each frame applies a correction relative to the current state, and the correction grows as
     * the value falls, so gaps close step by step. At value 0, s equals scaleInit/scale and mtX
     * equals -left, restoring the cover scale and edge exactly.
     */
    public ValueAnimator.AnimatorUpdateListener resetAnimator = new ValueAnimator.AnimatorUpdateListener() {
        @Override
        public void onAnimationUpdate(ValueAnimator animation) {

            if (bitmap == null || bitmap.get()  == null)
                return;

            float value = (float) animation.getAnimatedValue();
            float s = 1f;
            float mtX = 0;
            float mtY = 0;

            // Example: with scaleInit 1.2, scale 1.0 and value 0.8, s = 1 + 0.2*0.2 = 1.04.
            // Because scale is updated after each frame, repeated factors converge on scaleInit.
            if (scaleInit > scale) s = (1f + (scaleInit / scale - 1f) * (1 - value));

            if (left > 0) mtX = left * value - left;
            if (top > 0) mtY = top * value - top;

            // A gap on the right or bottom overrides the left or top shift set above for the same
            // axis.
            if (left + bitmapWidth < getWidth()) mtX = (getWidth() - Math.abs(left +bitmapWidth)) * (1 - value);
            if (top + bitmapHeight < getHeight()) mtY = (getHeight() - Math.abs(top +bitmapHeight)) * (1 - value);

            postScale(s);
            postTranslate(mtX, mtY);

            invalidate();
        }
    };

    /**
     * Zooms about the view centre, then reads the true scale back from the matrix and refreshes
     * the scaled size. The overload below pivots on a given point instead.
     */
    public void postScale(float off){
        matrix.postScale(off,off,(getWidth() / 2f), (getHeight() / 2f));
        scale = getMatrixScaleX(matrix);
        Log.e("scale_","====   " + scale + "  bw:" + bitmapWidth + " bh:" + bitmapHeight);
        bitmapWidth = this.bitmap.get().getWidth() * scale;
        bitmapHeight = this.bitmap.get().getHeight() * scale;
    }


    public void postScale(float off,PointF p){
        matrix.postScale(off,off,p.x,p.y);
        scale = getMatrixScaleX(matrix);
        Log.e("scale_","====   " + scale + "  bw:" + bitmapWidth + " bh:" + bitmapHeight);
        bitmapWidth = this.bitmap.get().getWidth() * scale;
        bitmapHeight = this.bitmap.get().getHeight() * scale;
    }

    /**
     * After a pivoted scale the matrix translation already includes the pivot's effect. Reading it
     * back keeps left and top equal to the bitmap corner.
     */
    public void postTranslate(float left ,float top){
        matrix.postTranslate(left,top);
        PointF matrixTran = getMatrixTran(matrix);
        this.left = matrixTran.x;
        this.top = matrixTran.y;

    }

    /**
     * The animator is built once per view and restarted on each release.
     */
    private void init(){

        matrix = new Matrix();
        initResetAnimator();

        paint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.DITHER_FLAG);
    }


    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // Recomputes the cover layout before drawing. calculation returns on its own when no
        // bitmap is held.
        if (scale == 0){
            calculation();
        }

        if (bitmap == null || bitmap.get()  == null)
            return;

        paint.setAlpha(alpha);
        canvas.drawBitmap(bitmap.get(), matrix, paint);


    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Any size change discards the current pan and zoom and forces a fresh layout.
        scale = 0;
        invalidate();
    }

    /**
     * Finger distance at the last pinch step. A value of 0 means no pinch is in progress.
     */
    float distanceScale ;


    @Override
    public boolean onTouchEvent(MotionEvent event) {


        if (bitmap == null)
            return false;

        if (bitmap.get()  == null)
            return false;


        switch (event.getActionMasked()){
            case MotionEvent.ACTION_DOWN:
                // A new gesture shows the bitmap, ends any pinch and anchors the drag at the touch
                // point.
                alpha = showAlpha;
                distanceScale = 0;
                currClickP.set(event.getX(), event.getY());
                break;
            case MotionEvent.ACTION_MOVE:
                alpha = showAlpha;
                float fx = event.getX() - currClickP.x;
                float fy = event.getY() - currClickP.y;
                currClickP.set(event.getX(), event.getY());

                //双指放大缩小
                if (distanceScale != 0){
                    // The ratio of the new finger distance to the previous one is the step's zoom;
                    // fingers moving from 200 to 220 px apart give 1.1, pivoted at their midpoint.
                    // The stored distance is then updated so the next step is relative.
                    postScale(distanceP(event.getX(0),event.getY(0),event.getX(1),event.getY(1))/distanceScale,
                            midP(event.getX(0),event.getY(0),event.getX(1),event.getY(1)));

                    distanceScale = distanceP(event.getX(0),event.getY(0),event.getX(1),event.getY(1));
                }

                // The one-finger delta is applied during a pinch as well, tracking pointer index
                // 0.
                postTranslate(fx, fy);

                break;
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP:
                distanceScale = 0;

                // Animates back if the image is zoomed below its cover scale or any edge leaves a
                // gap. Otherwise it hides the bitmap and crops immediately.
                if (scaleInit > scale || left > 0 || top > 0 || left + bitmapWidth < getWidth() || top + bitmapHeight  < getHeight() ){
                    valueAnimator.start();
                }else {
                    alpha = hideAlpha;
                    clipBitmapToVideo();
                }

                break;

            case MotionEvent.ACTION_POINTER_DOWN:
                alpha = showAlpha;
                // A second finger starts a pinch. Only pointers 0 and 1 are measured.
                distanceScale = distanceP(event.getX(0),event.getY(0),event.getX(1),event.getY(1));
                break;


            case MotionEvent.ACTION_POINTER_UP:
                distanceScale = 0;
                // The finger still down becomes the drag anchor, so the next move doesn't jump by
                // the distance between the fingers.
                int remainIndex = event.getActionIndex() == 0 ? 1 : 0;
                currClickP.set(event.getX(remainIndex), event.getY(remainIndex));
                break;

            default:

                break;
        }

        // Every handled event redraws, and returning true keeps the rest of the gesture coming to
        // this view.
        invalidate();
        return true;
    }


    public float distanceP(float x1,float y1, float x2, float y2){
        return  (float) Math.sqrt(Math.pow(x2 - x1,2) + Math.pow(y2 - y1,2));
    }

    public PointF midP(float x1,float y1, float x2, float y2){
        // The smaller coordinate plus half the difference, which equals the plain average of the
        // two points.
        return new PointF(Math.abs(x2 - x1) / 2+ (x1 > x2? x2 : x1),Math.abs(y2 - y1) / 2+ (y1 > y2? y2 : y1));
    }


    /**
     * Drops the user's pan and zoom; the next draw recomputes the cover layout and sends a new
     * crop.
     */
    public void refreshBitmap(){
        scale = 0;
        invalidate();
    }

    /**
     * Clearing the old SoftReference only drops this view's hold on that bitmap. The zeroed scale
     * makes the next draw lay out and crop the new one.
     */
    public void setBitmap(Bitmap bitmap){
        scale = 0;
        if (this.bitmap != null)
            this.bitmap.clear();

        this.bitmap = new SoftReference<>(bitmap);
        invalidate();
    }


    public void setClipBitmapCallback(ClipBitmapCallback clipBitmapCallback) {
        this.clipBitmapCallback = clipBitmapCallback;
    }

    /**
     * Receives the visible crop, or the whole bitmap when the crop rectangle is rejected. It is
     * called from drawing, touch and animation-end paths.
     */
    public interface ClipBitmapCallback{
        void clipBitmap(Bitmap bitmap);
    }
}
